// Stand-in for Alibaba auth's CallbackContext: no sign-in screen returns results here.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
