/*
 * Fronts the SDK for a partner app: init and the debug flag go into AppConfig and SDKCore, Login
 * signs users in either silently through LoginManager or with a LoginDialog, UI toggles display
 * flags held in SDKCore, and Square and Favorite send requests through HttpClient. Sign-in state
 * is shared through SDKCore, whose uid decides isLogin and fills the HJUserInfo handed back by
 * checkLogin. LivePlay starts the live or replay screen by class name and passes the bundle on.
 */
package com.bralefen.sdk.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjdata.bean.FocusData;
import com.bralefen.sdk.login.LoginDialog;
import com.bralefen.sdk.login.LoginListener;
import com.bralefen.sdk.shell.bean.HJUserInfo;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.login.LoginCallback;
import com.bralefen.sdk.user.login.LoginManager;

/**
 * The live-video SDK as the partner app calls it: set-up, sign-in of the app's user, which parts
 * of the play screens show, feed lists and opening a live or replay.
 */
public class HJSDK {

    /**
     * Only appId, appKey and channel are kept, on the shared SDKCore; the application becomes
     * AppConfig's context first.
     */
    public static void init(Application app, String appId, String appKey, String esKey, String channel,
                            Object extra1, Object extra2) {
        AppConfig.setAppContext(app);
        SDKCore core = SDKCore.getInstance();
        core.appId = appId;
        core.appKey = appKey;
        core.channel = channel;
    }

    public static void enableDebugMode(boolean debug) {
        AppConfig.DEBUG = debug;
    }

    public static class Login {

        public static boolean isLogin() {
            // Signed in means SDKCore holds a uid, which UserHttpManager's Keep sets when the
            // server answers with a user.
            return SDKCore.getInstance().uid != null;
        }

        public static void setLoginDialogWaitingStyle(int style) {
            SDKCore.getInstance().loginStyle = style;
        }

        /** Goes on with the signed-in user: at once when one is, else after a sign-in with the partner's account. */
        public static void checkLogin(Activity activity, final HJLoginCallback callback) throws HjSdkException {
            // A null activity fails before any sign-in is tried, so the callback hears nothing.
            if (activity == null) {
                throw new HjSdkException("no activity");
            }
            LoginManager.login(activity, new LoginCallback() {
                @Override
                public void onLoginSuccess(int from, String sn, String token, long expires, long uid) {
                    // The user is built from SDKCore rather than from the arguments of
                    // onLoginSuccess; only onSuccess and onError are called from here.
                    HJUserInfo user = new HJUserInfo();
                    user.uid = SDKCore.getInstance().uid;
                    user.nickname = SDKCore.getInstance().nickname;
                    callback.onSuccess(user);
                }

                @Override
                public void onLoginFail(int errorno) {
                    // The code from LoginManager goes into the message; for example 2005 gives
                    // "login failed 2005".
                    callback.onError(new HjSdkException("login failed " + errorno));
                }
            });
        }

        public static void setPartnerLoginCallback(PartnerLoginCallback callback) {
            SDKCore.getInstance().mPartnerLoginCallback = callback;
        }

        /**
         * Signs the partner's user (its id and token) in to the SDK's server, showing the login
         * dialog meanwhile; the result code of the dialog (LoginListener) other than 0 is a failure.
         */
        public static void login(Activity activity, String partnerUid, String partnerToken,
                                 final PartnerResultCallback<Boolean> callback) {
            AppConfig.setAppContext(activity);
            // The partner id and token are stored in UserManager before the dialog starts its
            // sign-in.
            UserManager.getInstance().setPartnerInfo(partnerUid, partnerToken);
            LoginDialog dialog = LoginDialog.newInstance(activity, new LoginListener() {
                @Override
                public void onLoginResult(int code) {
                    // A null callback drops the result; the dialog still runs.
                    if (callback == null) {
                        return;
                    }
                    // Only code 0 is a success; 2003 (cancelled) goes to onFailure like 2001 and
                    // 2005, with the code in both arguments.
                    if (code == 0) {
                        callback.onSuccess(true);
                    } else {
                        callback.onFailure(code, "login result " + code);
                    }
                }
            });
            // The dialog is shown before login is called on it.
            dialog.show();
            dialog.login();
        }
    }

    public static class UI {
        /**
         * Same value as SDKCore's follow-view flag, for passing to setViewShow.
         */
        public static final int UI_FOLLOW_VIEW = SDKCore.UI_SHOW_FOLLOW_VIEW;
        private static Object profileCardCallback;

        public static void setViewShow(int flag, boolean show) {
            // Each show helper below comes down to this call with its own SDKCore flag.
            SDKCore.getInstance().setUIFlag(flag, show);
        }

        public static void showShareButton(boolean show) {
            setViewShow(SDKCore.UI_SHOW_SHARE_BUTTON, show);
        }

        public static void showActivityLabelView(boolean show) {
            setViewShow(SDKCore.UI_SHOW_ACTIVITY_LABEL, show);
        }

        public static void showGiftView(boolean show) {
            setViewShow(SDKCore.UI_SHOW_GIFT_VIEW, show);
        }

        public static void showPocketView(boolean show) {
            setViewShow(SDKCore.UI_SHOW_POCKET_VIEW, show);
        }

        /** A partner's own profile card; null keeps the SDK's. */
        public static void setCustomizedProfileCardCallback(Object callback) {
            profileCardCallback = callback;
        }
    }

    /** The SDK's plugins (by type): each is built in here, as PluginProxy loads them. */
    public static class Plugin {
        public static boolean isPluginValid(int type) {
            // Any type is reported valid.
            return true;
        }
    }

    public static class Square {

        /** A page of the feeds under a tag (newest first when isNew), after offset (null: first page). */
        public static void getTagFeeds(String tag, boolean isNew, int pageSize, String offset,
                                       final PartnerResultCallback<FocusData> callback) {
            // The callback is used without a null check on both paths, so it must be given; a
            // successful request with no body becomes onFailure(-1, "no data").
            ModelRequest<FocusData> request = new ModelRequest<>(HttpConstant.FEED.TAG_FEEDS, new ModelRequestListener<FocusData>() {
                @Override
                public void onResponse(FocusData model) {
                    if (model == null) {
                        callback.onFailure(-1, "no data");
                    } else {
                        callback.onSuccess(model);
                    }
                }

                @Override
                public void onFailure(HttpError error, int httpCode, String response) {
                    // The HTTP code and the error's message pass through unchanged.
                    callback.onFailure(httpCode, error.getMessage());
                }
            });
            request.addGetParameter("tag", tag);
            // Example: tag "music", isNew true, pageSize 20, offset null sends tag=music, new=1,
            // num=20 and an empty offset.
            request.addGetParameter("new", isNew ? "1" : "0");
            request.addGetParameter("num", String.valueOf(pageSize));
            request.addGetParameter("offset", offset == null ? "" : offset);
            HttpClient.addRequest(request);
        }
    }

    public static class Favorite {

        /**
         * Follows the user; the outcome is posted on the SDK's event bus as a UserBean of type 3
         * (errno 0 on success).
         */
        public static void followUser(Activity activity, String uid) {
            AppConfig.setAppContext(activity);
            // Nothing is returned to the caller; listeners read the outcome from the event bus.
            ModelRequest<Object> request = new ModelRequest<>(1, HttpConstant.USER.FOLLOW, new ModelRequestListener<Object>() {
                @Override
                public void onResponse(Object model) {
                    EventBusManager.getEventBus().post(new UserBean(3, 0, ""));
                }

                @Override
                public void onFailure(HttpError error, int httpCode, String response) {
                    // On failure errno carries the HTTP code and errmsg the error's message.
                    EventBusManager.getEventBus().post(new UserBean(3, httpCode, error.getMessage()));
                }
            });
            request.addPostParameter("followid", uid);
            HttpClient.addRequest(request);
        }
    }

    public static class LivePlay {
        /**
         * The screens are named by string and started with setClassName, so renaming those
         * activities breaks this without a compile error.
         */
        static final String LIVE_PLAY = "com.bralefen.sdk.liveplay.liveplay.LivePlayActivity";
        static final String REPLAY = "com.bralefen.sdk.liveplay.replay.ReplayActivity";

        /** Opens the live (type 1) or the replay (type 2) that the bundle names. */
        public static void watchLive(Activity activity, Bundle bundle) {
            Intent intent = new Intent();
            // A missing type counts as 1, and any value but 2 opens the live screen: type 3 also
            // lands on LivePlayActivity.
            intent.setClassName(activity, bundle.getInt("type", 1) == 2 ? REPLAY : LIVE_PLAY);
            // The whole bundle goes on as extras, so the opened screen gets every key the caller
            // put in.
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
