package com.bralefen.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bralefen.sdk.base.utils.AppConfig;

/**
 * Base of the SDK's screens that host fragments: the SDK knows the app's context from the first
 * of its screens on.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.setAppContext(this);
    }
}
