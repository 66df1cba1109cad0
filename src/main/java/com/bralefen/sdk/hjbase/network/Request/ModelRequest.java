/*
 * Collects query and form parameters, and build turns them into an OkHttp request that HttpClient
 * sends. HttpClient then calls deliver or deliverError on the main thread. deliver reads the JSON
 * reply and converts its data field using the listener's type argument, which it finds by
 * reflection.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.utils.UserUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

/**
 * A request whose reply {errno, errmsg, data} hands data to the listener as the model the
 * listener is typed with (ModelRequestListener&lt;T&gt;). errno other than 0 is a failure.
 * Method 0 is GET, 1 is POST. The signed-in user (uid, token) goes with every request.
 */
public class ModelRequest<T> {
    private final int method;
    private final String url;
    protected final ModelRequestListener listener;
    /**
     * Insertion-ordered, so parameters are sent in the order added; a repeated key keeps its first
     * place with the last value.
     */
    private final Map<String, String> getParams = new LinkedHashMap<>();
    private final Map<String, String> postParams = new LinkedHashMap<>();

    public ModelRequest(String url, ModelRequestListener listener) {
        this(0, url, listener);
    }

    public ModelRequest(int method, String url, ModelRequestListener listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public void addGetParameter(String key, String value) {
        getParams.put(key, value);
    }

    public void addPostParameter(String key, String value) {
        postParams.put(key, value);
    }

    public okhttp3.Request build() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        // Session fields are added before the caller's own parameters, so a caller's uid or token
        // is sent as a second value, not a replacement.
        if (UserUtils.isLogin()) {
            u.addQueryParameter("uid", UserUtils.getUserId());
            u.addQueryParameter("token", UserUtils.getUserToken());
        }
        for (Map.Entry<String, String> e : getParams.entrySet()) {
            u.addQueryParameter(e.getKey(), e.getValue());
        }
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(u.build());
        // Any form parameter turns the request into a POST even when built with method 0. Method 1
        // with no parameters posts an empty form.
        if (method == 1 || !postParams.isEmpty()) {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, String> e : postParams.entrySet()) {
                // A null form value is sent as an empty string.
                f.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            b.post(f.build());
        }
        return b.build();
    }

    @SuppressWarnings("unchecked")
    public void deliver(int httpCode, String body) {
        JSONObject json;
        try {
            json = JSON.parseObject(body);
        } catch (Exception e) {
            json = null;
        }
        // A non-200 status or a body that is not a JSON object fails, with the HTTP status as its
        // code.
        if (httpCode != 200 || json == null) {
            deliverError(new HttpError("http " + httpCode), httpCode, body);
        } else if (json.getIntValue("errno") != 0) {
            deliverError(new HttpError(json.getString("errmsg")), json.getIntValue("errno"), json.getString("errmsg"));
        } else {
            Type t = modelType();
            Object data = json.get("data");
            // A null data field or an untyped listener gets the raw fastjson value. Otherwise data
            // is turned back into text and parsed into T.
            listener.onResponse(data == null || t == null ? data : JSON.parseObject(JSON.toJSONString(data), t));
        }
    }

    public void deliverError(HttpError error, int httpCode, String response) {
        listener.onFailure(error, httpCode, response);
    }

    /** T of the listener's ModelRequestListener&lt;T&gt;, null for a raw listener. */
    private Type modelType() {
        // Walks up from the listener's class, so a subclass of a typed listener still finds T; the
        // first matching interface found wins.
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type i : c.getGenericInterfaces()) {
                if (i instanceof ParameterizedType && ((ParameterizedType) i).getRawType() == ModelRequestListener.class) {
                    return ((ParameterizedType) i).getActualTypeArguments()[0];
                }
            }
        }
        return null;
    }
}
