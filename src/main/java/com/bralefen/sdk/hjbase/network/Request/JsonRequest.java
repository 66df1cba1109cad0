/*
 * Takes the callback's parseResult first. If that gives null, it converts the data field into the
 * type argument the callback's class declares for HttpClient.Callback.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A request whose reply goes to an HttpClient.Callback as an HttpResponse (errno, errmsg, data),
 * whatever its errno; only a request that got no reply fails.
 */
public class JsonRequest extends ModelRequest<Object> {
    private final HttpClient.Callback callback;

    public JsonRequest(int method, String url, HttpClient.Callback callback) {
        super(method, url, null);
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(int httpCode, String body) {
        JSONObject json;
        try {
            json = JSON.parseObject(body);
        } catch (Exception e) {
            json = null;
        }
        // A non-200 status or a body that is not a JSON object goes to onRequestFailed with only
        // the status text.
        if (httpCode != 200 || json == null) {
            deliverError(new HttpError("http " + httpCode), httpCode, body);
            return;
        }
        HttpResponse response = new HttpResponse();
        // A missing errno reads as 0, the success number.
        response.errno = json.getIntValue("errno");
        response.errmsg = json.getString("errmsg");
        // parseResult runs on the main thread with the full body text. A non-null result wins over
        // the automatic conversion.
        response.data = callback.parseResult(body);
        Type t = modelType();
        if (response.data == null && t != null && json.get("data") != null) {
            response.data = JSON.parseObject(JSON.toJSONString(json.get("data")), t);
        }
        callback.onRequestSuccess(response);
    }

    @Override
    public void deliverError(HttpError error, int httpCode, String response) {
        callback.onRequestFailed(error);
    }

    private Type modelType() {
        // Only interfaces that the callback's own class declares are checked. A raw callback, or
        // one that inherits Callback from a superclass, gets null and keeps data null unless
        // parseResult filled it.
        for (Type i : callback.getClass().getGenericInterfaces()) {
            if (i instanceof ParameterizedType && ((ParameterizedType) i).getRawType() == HttpClient.Callback.class) {
                return ((ParameterizedType) i).getActualTypeArguments()[0];
            }
        }
        return null;
    }
}
