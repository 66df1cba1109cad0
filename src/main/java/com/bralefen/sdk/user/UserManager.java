package com.bralefen.sdk.user;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

/**
 * The signed-in user's dealings with the SDK's server.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    /** Whether a sign-in succeeded in this run. */
    public static boolean isLoginSuccess;
    private PartnerInfo partnerInfo;

    /** The partner app's account the SDK signs in with. */
    public static class PartnerInfo {
        public String thirdPartyID;
        public String thirdPartyToken;
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public PartnerInfo getPartnerInfo() {
        return partnerInfo;
    }

    public void setPartnerInfo(String id, String token) {
        partnerInfo = new PartnerInfo();
        partnerInfo.thirdPartyID = id;
        partnerInfo.thirdPartyToken = token;
    }

    /** Reports a live or replay (its relate id) for the reason. */
    public void reportFeed(String relateid, String reason) {
        report("relateid", relateid, reason);
    }

    /** Reports a user for the reason. */
    public void reportUser(String uid, String reason) {
        report("uid", uid, reason);
    }

    /** Praises (favorites) a replay. */
    public void addFavorite(String relateid) {
        ModelRequest<Object> request = new ModelRequest<>(1, HttpConstant.USER.ADD_FAVORITE, new ModelRequestListener<Object>() {
            @Override
            public void onResponse(Object model) {
            }

            @Override
            public void onFailure(HttpError error, int httpCode, String response) {
            }
        });
        request.addPostParameter("relateid", relateid);
        HttpClient.addRequest(request);
    }

    /** Follows the user (a live's host). */
    public void follow(String uid) {
        ModelRequest<Object> request = new ModelRequest<>(1, HttpConstant.USER.FOLLOW, new ModelRequestListener<Object>() {
            @Override
            public void onResponse(Object model) {
            }

            @Override
            public void onFailure(HttpError error, int httpCode, String response) {
            }
        });
        request.addPostParameter("author", uid);
        HttpClient.addRequest(request);
    }

    private void report(String key, String id, String reason) {
        ModelRequest<Object> request = new ModelRequest<>(1, HttpConstant.USER.REPORT, new ModelRequestListener<Object>() {
            @Override
            public void onResponse(Object model) {
            }

            @Override
            public void onFailure(HttpError error, int httpCode, String response) {
            }
        });
        request.addPostParameter(key, id);
        request.addPostParameter("reason", reason);
        HttpClient.addRequest(request);
    }
}
