/*
 * Opens from a tapped push and reads the intent's JSON "body". It passes that body's key and value
 * on as a sticky EventBus event, then launches MainActivity in a new task and closes itself. If
 * parsing fails, no event is posted, but MainActivity is still launched and this screen still
 * finishes.
 */
package com.lannelix.liangchenbufu.TuiSDK;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.MainActivity;
import com.lannelix.liangchenbufu.service.IntentMessage;
import com.umeng.message.UmengNotifyClickActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MipushTestActivity extends UmengNotifyClickActivity {
    private static String TAG = "MyUmengMessageHandler";


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mipushlayout);


    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        //获取消息主体
        String msgBody = intent.getStringExtra("body");
        //获取自定义key-value
        Log.i("Test", msgBody);
        try {
            // The body's "extra" field holds JSON as a string, so it is parsed a second time; a
            // missing extra, key or value throws into the catch below.
            JSONObject object = new JSONObject(msgBody);
            String extra = object.getString("extra");
            JSONObject extraObject = new JSONObject(extra);
            String key = extraObject.getString("key");
            String value = extraObject.getString("value");
            Log.i("Test", "key\t" + key + ",\tvalue\t" + value);
            // Posted sticky, so MainActivity still receives the event when it registers after
            // being started just below.
            EventBus.getDefault().postSticky(new IntentMessage(
                    "", value, "", "", "", "", key
            ));
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
            finish();
        } catch (Exception e) {
            Log.i("Test", "解析异常\t" + e.getMessage());
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainIntent);
            finish();
        }

    }
}
