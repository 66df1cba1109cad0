package com.bralefen.sdk.hjbase.network;

import android.os.Handler;
import android.os.Looper;

import com.bralefen.sdk.hjbase.network.Request.ModelRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends the SDK's requests and answers each on the main thread.
 */
public class HttpClient {

    /**
     * Answer of a JsonRequest or SecurityPostRequest: the whole reply, its data parsed by
     * parseResult or, where that gives null, as the callback's T.
     */
    public interface Callback<T> {
        void onRequestSuccess(HttpResponse result);

        T parseResult(String response);

        void onRequestFailed(HttpError error);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void addRequest(final ModelRequest<?> request) {
        CLIENT.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliverError(new HttpError(String.valueOf(e.getMessage())), -1, "");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() == null ? "" : response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver(code, body);
                    }
                });
            }
        });
    }
}
