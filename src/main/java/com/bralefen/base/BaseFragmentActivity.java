package com.bralefen.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the SDK's screens that host fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
