// Stand-in for Umeng push's UmengNotifyClickActivity: an intent that carries a push "body" is handed to
// onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getIntent() != null && getIntent().hasExtra("body")) {
            onMessage(getIntent());
        }
    }

    public void onMessage(Intent intent) {
    }
}
