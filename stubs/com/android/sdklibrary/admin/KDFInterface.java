// Stand-in for the KDF card-store SDK's KDFInterface. A sign-in service that can't be had here: no one is ever
// signed in, a sign-in answers onError, and the SDK's own screens do not exist.
package com.android.sdklibrary.admin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class KDFInterface {
    private static final KDFInterface INSTANCE = new KDFInterface();

    public static KDFInterface getInstance() {
        return INSTANCE;
    }

    public boolean isLogin(Context context, String uid) {
        return false;
    }

    public void login(Context context, String code, String bonusRate, String level, String show, String shareRate, OnComplete onComplete) {
        onComplete.onError("card store service not available");
    }

    public void toCardStoreActivity(Activity activity, Bundle bundle) {
    }

    public void toOrderActivity(Activity activity, Bundle bundle) {
    }
}
