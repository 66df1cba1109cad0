/*
 * Runs partner login behind a full-screen dialog. login sends an activation request when no user
 * is logged in, and a fast login otherwise; both require the partner's third-party ID and token.
 * The request listeners call onLoginSuccess, or report failure and call dismissSafely. Codes sent
 * to LoginListener are 0 for success, 2001 for missing partner credentials, 2003 when back cancels
 * and 2005 when a request fails. silentLogin sends the same requests without any dialog.
 */
package com.bralefen.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.PartnerLoginCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbaseui.dialog.CommonDialog;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.imchat.push.PushHelper;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.blacklist.BlackManager;

public class LoginDialog extends CommonDialog {

    /**
     * Bound to the main looper, so the delayed success runnable runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private CommonLoginView loginView;
    private boolean dismissDelayEnabled = true;
    /**
     * Package-private so that the listener classes can report results straight to it.
     */
    LoginListener listener;

    private LoginDialog(Activity activity, LoginListener listener) {
        super(activity);
        setOwnerActivity(activity);
        this.listener = listener;
        // Style 1 selects the black full-screen view, and style 0 or any other value selects
        // HJLoginView.
        switch (SDKCore.getInstance().loginStyle){
            case 0:
                loginView = new HJLoginView(activity);
                break;
            case 1:
                loginView = new BlackFullLoginView(activity);
                break;
            default:
                loginView = new HJLoginView(activity);
                break;
        }
        setContentView(loginView);
    }

    @Override
    protected void initDialogAttrs(Context context) {
        // Makes the dialog window fill the screen in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    public void login() {
        LogUtils.d("LoginDialog", "isLogin:", UserUtils.isLogin(), ",UserManager.isLoginSuccess:", UserManager.isLoginSuccess);
        // With no logged-in user, the dialog activates with the partner credentials; otherwise it
        // refreshes the session through fast login.
        if (!UserUtils.isLogin()){
            activeLogin();
        }else{
            fastLogin();
        }
    }

    /**激活登录*/
    private void activeLogin() {
        // TextUtils.isEmpty treats null and "" alike, so a missing ID or token fails here with
        // 2001 and no request is sent.
        if(UserManager.getInstance().getPartnerInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyID)
                || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyToken)) {
            ToastUtils.showShort(getOwnerActivity(), R.string.hj_ui_login_failed);
            listener.onLoginResult(2001);
            dismissSafely();
            return;
        }
        EventAgentWrapper.onLogingSuccessEvent(getOwnerActivity(), AppConstants.PARTNER_SOURCE);
        ActiveLoginListener modelRequestListener = new ActiveLoginListener(this);
        UserHttpManager.getInstance().active(UserManager.getInstance().getPartnerInfo().thirdPartyID, AppConstants.PARTNER_SOURCE,
                UserManager.getInstance().getPartnerInfo().thirdPartyToken, modelRequestListener);
        // The loading view appears only after the request is sent; the text argument is not shown.
        showLoading("");
    }

    /**快速登录*/
    private void fastLogin() {
        // The fast-login request does not pass the credentials, but the same check still blocks it
        // when they are missing.
        if(UserManager.getInstance().getPartnerInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyID)
                || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyToken)) {
            ToastUtils.showShort(getOwnerActivity(), R.string.hj_ui_login_failed);
            listener.onLoginResult(2001);
            dismissSafely();
            return;
        }
        FastLoginListener modelRequestListener = new FastLoginListener(this);
        UserHttpManager.getInstance().fastLogin(modelRequestListener);
        showLoading("");
    }

    @Override
    public void onBackPressed() {
        // The cancel result is reported before the default back handling closes the dialog.
        onLoginCancelled();
        super.onBackPressed();
    }

    @Override
    public void cancel() {
        // Hiding first stops HJLoginView's loading animation.
        loginView.hideView();
        super.cancel();
    }

    private void showLoading(String text) {
        loginView.showView();
    }

    private void onLoginCancelled() {
        ToastUtils.showShort(getOwnerActivity(), R.string.hj_ui_login_cancel);
        listener.onLoginResult(2003);
        dismissSafely();
    }

    /**
     * Turns off the 1500 ms success delay used by the black full-screen style.
     */
    public void disableDismissDelay() {
        this.dismissDelayEnabled = false;
    }

    final void onLoginSuccess() {
        // The result is reported before the partner callback and the follow-up setup of the
        // blacklist, push and pay.
        listener.onLoginResult(0);
        PartnerLoginCallback partnerLoginCallback = SDKCore.getInstance().mPartnerLoginCallback;
        if(partnerLoginCallback != null) {
            String uid = UserUtils.getUserId();
            partnerLoginCallback.onPartnerLoginSuccess(UserManager.getInstance().getPartnerInfo().thirdPartyID, UserManager.getInstance().getPartnerInfo().thirdPartyToken, uid);
        }
        BlackManager.getInstance().updateDatabaseBlackList();
        PushHelper.getInstance().init();
        PayHelper.initPayType(new LoginPayTypeCallback(this), false);
        // the black full-screen style keeps the dialog a moment longer unless disabled
        int delay = dismissDelayEnabled && SDKCore.getInstance().loginStyle == 1 ? 1500 : 0;
        LogUtils.d("LoginDialog", "loginSucResult");
        // For example, loginStyle 1 with the delay enabled waits 1500 ms, while style 0 gives 0
        // ms. Either way the runnable is posted and runs after the current message finishes.
        handler.postDelayed(new LoginSuccessRunnable(this), delay);
    }

    /**
     * Shows the same generic failure text for any code.
     */
    void showFailedToast(int erroeCode) {
        ToastUtils.showShort(getOwnerActivity(), R.string.hj_ui_login_failed);
    }

    /**
     * Skips the call when the owner activity is finishing; any exception from hiding or dismissing
     * is printed rather than thrown.
     */
    final void dismissSafely() {
        if (isActivityValid(getOwnerActivity())) {
            try {
                loginView.hideView();
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The only way to create the dialog, since the constructor is private.
     */
    public static LoginDialog newInstance(Activity activity, LoginListener listener) {
        return new LoginDialog(activity, listener);
    }

    private boolean isActivityValid(Activity activity) {
        LogUtils.i("LoginDialog", "isValidContext: isFinishing-->" + activity.isFinishing());
        return !activity.isFinishing();
    }

    /**
     * Runs login without UI. Missing credentials report 2001 only when a listener is given, and
     * otherwise the listener goes to SilentLoginListener.
     */
    public static void silentLogin(final LoginListener listener) {
        //校验thirdId 和 thirdToken
        if (UserManager.getInstance().getPartnerInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyID)
                || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyToken)) {
            if (listener != null) {
                listener.onLoginResult(2001);
            }
            return;
        }
        SilentLoginListener modelRequestListener = new SilentLoginListener(listener);
        // Chooses between activation and fast login the same way login does.
        if (!UserUtils.isLogin()) {
            UserHttpManager.getInstance().active(UserManager.getInstance().getPartnerInfo().thirdPartyID, AppConstants.PARTNER_SOURCE,
                    UserManager.getInstance().getPartnerInfo().thirdPartyToken, modelRequestListener);
        } else {
            UserHttpManager.getInstance().fastLogin(modelRequestListener);
        }
    }
}
