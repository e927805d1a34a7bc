// Stand-in for the maker's library class com.android.business.net.AppHelper (not served by any registry): the
// Retrofit call adapter the app's API clients use, so service methods return rx.Observable (retrofit adapter-rxjava).
package com.android.business.net;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class AppHelper {
    private static final CallAdapter.Factory INSTANCE = RxJavaCallAdapterFactory.create();

    public static CallAdapter.Factory getInstance() {
        return INSTANCE;
    }
}
