// Stand-in for xUtils 2's HttpUtils: hands each request on to OkHttp (GET with query parameters, POST as a
// form or, with files, as multipart; headers) and calls back on the main thread: the answer's loading (not
// uploading) before its success, as xUtils reports reading it; a download makes its file's folders first.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private final OkHttpClient client;

    public HttpUtils() {
        this(15000);
    }

    public HttpUtils(int connTimeout) {
        client = new OkHttpClient.Builder().connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS).build();
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * send returns nothing in this stub, so a request can't be cancelled; xUtils 2 returns an
     * HttpHandler for it, as download does here.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        Request request;
        try {
            request = build(method, url, params == null ? new RequestParams() : params);
        } catch (IllegalArgumentException e) {
            callBack.onFailure(new HttpException(0, e.getMessage(), e), e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callBack, new HttpException(0, String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                response.close();
                if (!response.isSuccessful()) {
                    fail(main, callBack, new HttpException(code, body, null));
                    return;
                }
                main.post(() -> callBack.onLoading(body.length(), body.length(), false));
                main.post(() -> callBack.onSuccess(new ResponseInfo<>((T) body, code)));
            }
        });
    }

    /**
     * autoResume and autoRename are ignored: the file is always fetched whole and written over
     * target, whereas xUtils resumes from the existing file's length and can rename it from the
     * response.
     */
    public HttpHandler<File> download(String url, final String target, boolean autoResume, boolean autoRename, final RequestCallBack<File> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callBack.onFailure(new HttpException(0, e.getMessage(), e), e.getMessage());
            return null;
        }
        final Call call = client.newCall(request);
        final HttpHandler<File> handler = new HttpHandler<>(call, callBack);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) fail(main, callBack, new HttpException(0, String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                if (!response.isSuccessful()) {
                    response.close();
                    fail(main, callBack, new HttpException(code, response.message(), null));
                    return;
                }
                final File file = new File(target);
                file.getParentFile().mkdirs();
                final long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        final long current = done += n;
                        main.post(() -> callBack.onLoading(total, current, false));
                    }
                } catch (IOException e) {
                    if (!call.isCanceled()) fail(main, callBack, new HttpException(code, String.valueOf(e.getMessage()), e));
                    return;
                } finally {
                    response.close();
                }
                main.post(() -> {
                    if (!handler.isCancelled()) callBack.onSuccess(new ResponseInfo<>(file, code));
                });
            }
        });
        return handler;
    }

    private static void fail(Handler main, final RequestCallBack<?> callBack, final HttpException e) {
        main.post(() -> callBack.onFailure(e, e.getMessage()));
    }

    private static Request build(HttpRequest.HttpMethod method, String url, RequestParams params) {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (String[] p : params.queryParams) {
            u.addQueryParameter(p[0], p[1]);
        }
        Request.Builder b = new Request.Builder().url(u.build());
        for (String[] h : params.headers) {
            b.addHeader(h[0], h[1]);
        }
        if (method == HttpRequest.HttpMethod.GET) {
            return b.get().build();
        }
        RequestBody body;
        if (params.fileParams.isEmpty()) {
            FormBody.Builder f = new FormBody.Builder();
            for (String[] p : params.bodyParams) {
                f.add(p[0], p[1] == null ? "" : p[1]);
            }
            body = f.build();
        } else {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : params.bodyParams) {
                m.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
            }
            for (Object[] p : params.fileParams) {
                File file = (File) p[1];
                m.addFormDataPart((String) p[0], file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file));
            }
            body = m.build();
        }
        return b.post(body).build();
    }
}
