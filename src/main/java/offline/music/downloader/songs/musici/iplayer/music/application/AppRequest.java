/*
 * Extends Glide's RequestBuilder so that option calls can be chained straight onto a load request
 * while the chain keeps the app's own type. The three option methods each take the builder's
 * mutable options, change them, store the result back in requestOptions and return this. The
 * overrides only narrow the return type of inherited methods by casting. The casts hold because
 * Glide's builder methods return the same builder, so a chain such as load(url).override(200,
 * 200).diskCacheStrategy(ALL) stays one AppRequest from start to end.
 */
package offline.music.downloader.songs.musici.iplayer.music.application;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.Bitmap;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * A request of AppRequestManager (what Glide's annotation processor generates as GlideRequest): a
 * RequestBuilder that also takes the RequestOptions calls the app uses.
 */
public class AppRequest<T> extends RequestBuilder<T> {

    /**
     * Package-private: AppRequestManager.as creates these, passing its Glide instance, itself and
     * its context.
     */
    AppRequest(Glide glide, RequestManager requestManager, Class<T> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    public AppRequest<T> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The changed options are assigned back to requestOptions, which the request is built
        // from, so the next call in the chain sees them.
        requestOptions = getMutableOptions().diskCacheStrategy(strategy);
        return this;
    }

    public AppRequest<T> transform(@NonNull Transformation<Bitmap> transformation) {
        requestOptions = getMutableOptions().transform(transformation);
        return this;
    }

    public AppRequest<T> override(int width, int height) {
        // Both values go to RequestOptions.override unchanged. For example, override(300, 300)
        // asks for a 300 by 300 pixel result in place of the target view's size.
        requestOptions = getMutableOptions().override(width, height);
        return this;
    }

    @Override
    public AppRequest<T> apply(@NonNull RequestOptions options) {
        return (AppRequest<T>) super.apply(options);
    }

    @Override
    public AppRequest<T> transition(@NonNull TransitionOptions<?, ? super T> options) {
        return (AppRequest<T>) super.transition(options);
    }

    @Override
    public AppRequest<T> listener(RequestListener<T> listener) {
        return (AppRequest<T>) super.listener(listener);
    }

    @Override
    public AppRequest<T> load(Object model) {
        return (AppRequest<T>) super.load(model);
    }

    @Override
    public AppRequest<T> load(String string) {
        return (AppRequest<T>) super.load(string);
    }

    @Override
    public AppRequest<T> load(android.net.Uri uri) {
        return (AppRequest<T>) super.load(uri);
    }

    @Override
    public AppRequest<T> load(java.io.File file) {
        return (AppRequest<T>) super.load(file);
    }

    @Override
    public AppRequest<T> load(Integer resourceId) {
        return (AppRequest<T>) super.load(resourceId);
    }

    @Override
    public AppRequest<T> load(android.graphics.Bitmap bitmap) {
        return (AppRequest<T>) super.load(bitmap);
    }

    @Override
    public AppRequest<T> load(android.graphics.drawable.Drawable drawable) {
        return (AppRequest<T>) super.load(drawable);
    }

    @Override
    public AppRequest<T> load(java.net.URL url) {
        return (AppRequest<T>) super.load(url);
    }

    @Override
    public AppRequest<T> load(byte[] model) {
        return (AppRequest<T>) super.load(model);
    }
}
