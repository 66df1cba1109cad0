/*
 * Receives callbacks from the push SDK by extending MzPushMessageReceiver: raw broadcasts,
 * pass-through messages, notification arrival, click and deletion, and the results of register,
 * unregister, push switch, tag and alias requests. Most callbacks only log their arguments at
 * error level, and several also hand on to the superclass handler. A notification tap is the one
 * path that acts: it looks for JMessageExtra.m_content.n_extras.scheme in the message's
 * self-defined JSON and opens that URI as an activity. The callbacks share no state beyond the log
 * tag.
 */
package com.lannelix.liangchenbufu.TuiSDK.jpushsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMzReceiver extends MzPushMessageReceiver {

    private static final String TAG = "MyMzReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports the broadcast to the analytics agent first, then lets the base receiver handle
        // it before the data string is inspected here.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        super.onReceive(context, intent);

        if (intent != null) {
            if (intent != null && intent.getDataString() != null) {
                // The data string is treated as a JSON object and each top-level key is logged
                // with its value; text that does not parse throws JSONException, which is only
                // printed, so nothing else happens.
                String jsonStr = intent.getDataString();
                Log.e(TAG, "onReceive : intent.getDataString() => " + jsonStr);

                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    Iterator iterator = jsonObject.keys();

                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        Log.e(TAG, key + " - " + jsonObject.getString(key));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }


    }

    @Override
    public void onMessage(Context context, String s, String s1) {
        Log.e(TAG, "onMessage :  s => "+s+" s1 =>"+s1);
        super.onMessage(context, s, s1);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.e(TAG, "onMessage :  intent =>"+intent.toString());
        super.onMessage(context, intent);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationClicked(context, mzPushMessage);
        Log.e(TAG, "onNotificationClicked : mzPushMessage => "+mzPushMessage);
        String selfDefineContent = mzPushMessage.getSelfDefineContentString();

        try {
            JSONObject jsonObject = new JSONObject(selfDefineContent);
            Log.e(TAG, "jsonObject.toString() => "+jsonObject.toString());
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                Log.e(TAG, key + " - " + jsonObject.getString(key));
                if (key.equals("JMessageExtra")){
                    JSONObject JMessageExtra = jsonObject.getJSONObject("JMessageExtra");
                    JSONObject m_content = JMessageExtra.getJSONObject("m_content");
                    JSONObject n_extras = m_content.getJSONObject("n_extras");
                    String scheme = n_extras.getString("scheme");

                    Log.e(TAG, "scheme => "+ scheme);

                    Intent intent = new Intent();
                    // The receiver's context is not an Activity, and starting an activity from
                    // such a context without FLAG_ACTIVITY_NEW_TASK throws at runtime.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent names no component or action, so the system resolves the target
                    // only from the scheme URI set as its data.
                    intent.setData(Uri.parse(scheme));
                    context.startActivity(intent);

                }
            }
        } catch (JSONException e) {
            // Unparsable content or a missing nested key ends the search here; the raw content is
            // still logged afterwards.
            Log.e(TAG, "errorMessage => "+e.getMessage());
            e.printStackTrace();
        }
        Log.e(TAG, "selfDefineContent => "+selfDefineContent);

    }

    /**
     * Arrival, deletion and notify-message callbacks add nothing and leave all handling to the
     * base receiver.
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationArrived(context, mzPushMessage);
    }

    @Override
    public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {
        super.onNotificationDeleted(context, mzPushMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, String s) {
        super.onNotifyMessageArrived(context, s);
    }

    @Override
    public void onRegister(Context context, String s) {
        // Unlike the message callbacks, registration and unregistration only log and do not call
        // the superclass.
        Log.e(TAG, "onRegister :  s =>"+s);

    }

    @Override
    public void onUnRegister(Context context, boolean b) {
        Log.e(TAG, "onUnRegister :  b =>"+b);

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        // Logs the push switch result's code, message and push id.
        Log.e(TAG, "onRegisterStatus :  code =>"+pushSwitchStatus.code+" message =>"+pushSwitchStatus.message+" pushId =>"+pushSwitchStatus.getPushId());

    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.e(TAG, "onRegisterStatus :  code =>"+registerStatus.code+" message =>"+registerStatus.message+" pushId =>"+registerStatus.getPushId());

    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.e(TAG, "onUnRegisterStatus :  code =>"+unRegisterStatus.code+" message =>"+unRegisterStatus.message);

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        // Tag and alias subscription results are only logged, with their code and message.
        Log.e(TAG, "onSubTagsStatus :  code =>" + subTagsStatus.code + " message =>" + subTagsStatus.message);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.e(TAG, "onSubAliasStatus :  code =>" + subAliasStatus.code + " message =>" + subAliasStatus.message);
    }


}
