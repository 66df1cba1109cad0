package com.bralefen.sdk.shell;

import com.bralefen.sdk.shell.bean.HJUserInfo;
import com.bralefen.sdk.shell.exception.HjSdkException;

/**
 * The end of HJSDK.Login.checkLogin: the signed-in user, why the sign-in failed, or cancelled.
 */
public interface HJLoginCallback {
    void onSuccess(HJUserInfo result);

    void onError(HjSdkException exception);

    void onCancel();
}
