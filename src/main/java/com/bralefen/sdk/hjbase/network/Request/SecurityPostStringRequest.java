package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;

/**
 * A POST whose answer goes to the listener as the whole reply text (the listener reads errno).
 */
public class SecurityPostStringRequest extends ModelRequest<String> {

    public SecurityPostStringRequest(String url, ModelRequestListener<String> listener) {
        super(1, url, listener);
    }

    public void addSecurityPostParameter(String key, String value) {
        addPostParameter(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void deliver(int httpCode, String body) {
        if (httpCode == 200) {
            listener.onResponse(body);
        } else {
            deliverError(new HttpError("http " + httpCode), httpCode, body);
        }
    }
}
