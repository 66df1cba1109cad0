package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

/**
 * Sign-in requests: active (a partner account signs in the first time) and fast (the signed-in
 * user renews the session). The user the server answers is kept as the signed-in user before the
 * listener hears of it.
 */
public class UserHttpManager {
    private static final UserHttpManager INSTANCE = new UserHttpManager();

    public static UserHttpManager getInstance() {
        return INSTANCE;
    }

    public void active(String thirdId, String source, String thirdToken, ModelRequestListener listener) {
        ModelRequest<AuthorBean> request = new ModelRequest<>(1, HttpConstant.USER.LOGIN, new Keep(listener));
        request.addPostParameter("partner_uid", thirdId);
        request.addPostParameter("partner_token", thirdToken);
        request.addPostParameter("source", source);
        HttpClient.addRequest(request);
    }

    public void fastLogin(ModelRequestListener listener) {
        ModelRequest<AuthorBean> request = new ModelRequest<>(1, HttpConstant.USER.FAST_LOGIN, new Keep(listener));
        HttpClient.addRequest(request);
    }

    /** Keeps the signed-in user, then hands the answer on. */
    static class Keep implements ModelRequestListener<AuthorBean> {
        final ModelRequestListener listener;

        Keep(ModelRequestListener listener) {
            this.listener = listener;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onResponse(AuthorBean user) {
            if (user != null) {
                SDKCore.getInstance().uid = user.uid;
                SDKCore.getInstance().token = user.token;
                SDKCore.getInstance().nickname = user.nickname;
                UserManager.isLoginSuccess = true;
            }
            listener.onResponse(user);
        }

        @Override
        public void onFailure(HttpError error, int httpCode, String response) {
            listener.onFailure(error, httpCode, response);
        }
    }
}
