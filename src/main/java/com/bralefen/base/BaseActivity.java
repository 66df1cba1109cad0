package com.bralefen.base;

import android.app.Activity;
import android.os.Bundle;

import com.bralefen.sdk.base.utils.AppConfig;

/**
 * Base of the SDK's plain screens: the SDK knows the app's context from the first of its screens
 * on.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.setAppContext(this);
    }
}
