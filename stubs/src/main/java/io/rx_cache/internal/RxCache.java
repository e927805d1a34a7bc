// Stand-in for RxCache's io.rx_cache.internal.RxCache (RxCache is not served by any registry): builds a
// proxy of a providers interface. A provider method takes the source rx.Observable, a DynamicKeyGroup
// and an EvictDynamicKeyGroup; it emits the record stored on disk (JSON, one file per method, key and
// group) while it is younger than the method's @LifeCache and not evicted, otherwise it subscribes to
// the source, stores what the source emits and emits it.
package io.rx_cache.internal;

import io.rx_cache.DynamicKeyGroup;
import io.rx_cache.EvictDynamicKeyGroup;
import io.rx_cache.LifeCache;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.InvalidParameterException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public final class RxCache {

    private final File cacheDirectory;
    private final JolyglotGenerics jolyglot;

    private RxCache(File cacheDirectory, JolyglotGenerics jolyglot) {
        this.cacheDirectory = cacheDirectory;
        this.jolyglot = jolyglot;
    }

    public static class Builder {
        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            if (cacheDirectory == null) {
                throw new InvalidParameterException("File cache directory can not be null");
            }
            if (!cacheDirectory.exists() || !cacheDirectory.canWrite()) {
                throw new InvalidParameterException("File cache directory does not exist or is not writable");
            }
            if (jolyglot == null) {
                throw new InvalidParameterException("JolyglotGenerics can not be null");
            }
            return new RxCache(cacheDirectory, jolyglot);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> classProviders) {
        return (T) Proxy.newProxyInstance(classProviders.getClassLoader(), new Class<?>[]{classProviders},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        return provide(method, args);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private Observable<Object> provide(Method method, Object[] args) {
        Observable<Object> source = null;
        Object dynamicKey = "";
        Object group = "";
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                source = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKeyGroup) {
                dynamicKey = ((DynamicKeyGroup) arg).getDynamicKey();
                group = ((DynamicKeyGroup) arg).getGroup();
            } else if (arg instanceof EvictDynamicKeyGroup) {
                evict = ((EvictDynamicKeyGroup) arg).evict();
            }
        }
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final long lifeMillis = lifeCache == null ? 0 : lifeCache.timeUnit().toMillis(lifeCache.duration());
        final Type dataType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        final File record = new File(cacheDirectory, encode(method.getName()) + "$d$" + encode(String.valueOf(dynamicKey))
                + "$g$" + encode(String.valueOf(group)));
        final Observable<Object> loader = source;
        final boolean evictRecord = evict;
        // Each subscription looks only at the file on disk. RxCache also keeps records in memory
        // and can cap the disk space they use (setMaxMBPersistenceCache); this stub does neither.
        return Observable.defer(new Func0<Observable<Object>>() {
            @Override
            public Observable<Object> call() {
                if (evictRecord) {
                    record.delete();
                } else if (record.exists()
                        && (lifeMillis == 0 || System.currentTimeMillis() - record.lastModified() < lifeMillis)) {
                    Object data = jolyglot.fromJson(read(record), dataType);
                    if (data != null) {
                        return Observable.just(data);
                    }
                }
                return loader.doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object data) {
                        // A null item is passed on without being stored. RxCache instead fails
                        // with an error when the loader gives no data and no record is cached.
                        if (data != null) {
                            write(record, jolyglot.toJson(data, dataType));
                        }
                    }
                });
            }
        });
    }

    private static String encode(String part) {
        try {
            return URLEncoder.encode(part, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File file) {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File file, String json) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            file.delete();
        }
    }
}
