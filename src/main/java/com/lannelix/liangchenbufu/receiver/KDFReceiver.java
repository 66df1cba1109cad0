/*
 * Handles a broadcast whose "data" extra holds a JSON object, and acts on its "action" field.
 * "share" opens ShareKdfActivity with the object's "param" string, and "login" posts a KDFEvent on
 * the default EventBus. Any other action, or a missing or empty extra, does nothing.
 */
package com.lannelix.liangchenbufu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lannelix.liangchenbufu.activity.ShareKdfActivity;
import com.lannelix.liangchenbufu.eventMessage.KDFEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class KDFReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getStringExtra("data");
        try {
           if (!TextUtils.isEmpty(data)){
               JSONObject jsonObject = new JSONObject(data);
               // getString throws JSONException when a key is absent, so a payload without
               // "action", or a share without "param", ends in the catch below.
               String action = jsonObject.getString("action");
               if ("share".equals(action)){
                   String param = jsonObject.getString("param");
                   Log.e("KDFInfo------",param);
                   Intent intent1 = new Intent();
                   intent1.putExtra("param",param);
                   intent1.setClass(context, ShareKdfActivity.class);
                   context.startActivity(intent1);
               }else if ("login".equals(action)){
                   EventBus.getDefault().post(new KDFEvent());
               }

           }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}
