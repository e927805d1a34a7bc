// Stand-in for the maker's library class com.android.business.subscriber.SimpleSubscriber (not served by any
// registry): an rx.Subscriber whose callbacks are overridable no-ops. onSuccess follows onNext, onComplete follows
// onCompleted, and onFinish runs after completion or failure.
package com.android.business.subscriber;

import com.android.common.log.Logger;

import rx.Subscriber;

public class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("SimpleSubscriber", String.valueOf(e));
        onFinish();
    }

    @Override
    public void onCompleted() {
        onComplete();
        onFinish();
    }

    public void onSuccess(T t) {
    }

    public void onComplete() {
    }

    public void onFinish() {
    }
}
