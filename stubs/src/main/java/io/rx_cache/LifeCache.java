// Stand-in for RxCache's io.rx_cache.LifeCache (RxCache is not served by any registry): how long the
// records of a provider method stay valid.
package io.rx_cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LifeCache {
    long duration();

    TimeUnit timeUnit();
}
