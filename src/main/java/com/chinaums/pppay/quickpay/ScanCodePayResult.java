/*
 * Passes a payment result back to a page's JavaScript callback as JSON with errCode and errInfo.
 * The constructor stores the context, WebView, Function and Handler in static fields, so the last
 * instance built decides where the static returnScanCodePayResult delivers. quickPayStart opens
 * ScanCodePayActivity.
 */
package com.chinaums.pppay.quickpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodePayResult {

    private static Context mContext;
    Bundle mBundle;
    static Handler handler;
    private static WebView webView;
    private static Function function;
    public final static int FAST_PAY_RESULT = 1244;
    private static Bundle payResult;

    private static final String RESULT_KEY = "errCode";
    private static final String RESULT_INFO = "errInfo";

    /**
     * Overwrites the shared static targets; mBundle alone belongs to this instance.
     */
    public ScanCodePayResult(Context context, WebView webView, Function function, Bundle bd, Handler handler) {
        mContext = context;
        this.mBundle = bd;
        ScanCodePayResult.handler = handler;
        ScanCodePayResult.webView = webView;
        ScanCodePayResult.function = function;
    }

    public void returnResult(Bundle stat) throws RemoteException {
        JSONObject jsonStr = new JSONObject();
        // A JSONException is printed and the JavaScript callback is skipped.
        try {
            jsonStr.put(RESULT_KEY, stat.getString("resultStatus"));
            jsonStr.put(RESULT_INFO, stat.getString("resultInfo"));
            JavaScriptPlugin.callbackJS(handler, webView, function.getCallback(), jsonStr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a prior constructor call, because handler, webView and function are read from static
     * fields. The last result is also kept for getPayResult.
     */
    public static void returnScanCodePayResult(Bundle stat) throws RemoteException {
        payResult = stat;
        JSONObject jsonStr = new JSONObject();
        try {
            jsonStr.put(RESULT_KEY, stat.getString("resultStatus"));
            jsonStr.put(RESULT_INFO, stat.getString("resultInfo"));
            JavaScriptPlugin.callbackJS(handler, webView, function.getCallback(), jsonStr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static Bundle getPayResult(){
        return payResult;
    }

    public void quickPayStart(Context context, Bundle args) {
        Intent intent = new Intent(context, ScanCodePayActivity.class);
        intent.putExtra("extra_args", args);
        // NEW_TASK lets the activity start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
