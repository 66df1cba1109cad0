// Stand-in for xUtils 2's HttpHandler: the handle of a running download; cancel() stops it and calls
// back onCancelled, as xUtils does, and nothing more after that.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.callback.RequestCallBack;

import okhttp3.Call;

public class HttpHandler<T> {
    private final Call call;
    private final RequestCallBack<T> callBack;

    public HttpHandler(Call call, RequestCallBack<T> callBack) {
        this.call = call;
        this.callBack = callBack;
    }

    public void cancel() {
        if (call.isCanceled()) return;
        call.cancel();
        callBack.onCancelled();
    }

    public boolean isCancelled() {
        return call.isCanceled();
    }
}
