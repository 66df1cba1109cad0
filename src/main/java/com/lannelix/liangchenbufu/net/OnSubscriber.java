package com.lannelix.liangchenbufu.net;

/**
 * What a screen does with the answers of its requests; "what" tells the requests of one screen apart.
 */
public interface OnSubscriber<T> {

    void onCompleted(int what);

    void onError(Throwable e, int what);

    void onNext(T t, int what);
}
