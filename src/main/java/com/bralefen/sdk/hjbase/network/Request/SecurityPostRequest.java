/*
 * Always sends a POST. Each value is sent as its text form, so 5 goes as "5" and null as empty.
 */
package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpClient;

/**
 * A POST answered like a JsonRequest.
 */
public class SecurityPostRequest extends JsonRequest {

    public SecurityPostRequest(String url, HttpClient.Callback callback) {
        super(1, url, callback);
    }

    public void addSecurityPostParameter(String key, Object value) {
        addPostParameter(key, value == null ? "" : String.valueOf(value));
    }
}
