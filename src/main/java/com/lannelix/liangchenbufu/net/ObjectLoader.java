package com.lannelix.liangchenbufu.net;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Base of the loaders: a request runs on the io threads and answers on the main thread.
 */
public class ObjectLoader {
    protected <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(NetServiceUtils.mainThread());
    }
}
