/*
 * Captures the payment request passed in a Bundle and serves its fields to the rest of the flow.
 * initData must run first: it overwrites every request field at once, and the getters just return
 * what it stored. The fields are static, so the values are shared across the whole process
 * whichever instance reads them. A second initData replaces the earlier request entirely. The
 * login response is stored separately through initLoginDirectResponse.
 */
package com.chinaums.pppay.data;

import android.os.Bundle;

import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.net.action.LoginDirectAction;

public class DataCenter {

    /**
     * 单例
     */
    private static DataCenter mInstance;

    private DataCenter() {
    }

    /**
     * Lazily creates the single instance, checking again inside the class lock so two racing
     * threads do not both construct one.
     */
    public static DataCenter getInstance(){
        if (mInstance == null) {
            synchronized(DataCenter.class){
                if (mInstance == null) {
                    mInstance = new DataCenter();
                }
            }
        }
        return mInstance;
    }

    private static final String MERCHANT_ID_QMF_3G = "000000000000000";
    /**
     * These two stay null until initData runs, while the other string fields start as empty
     * strings.
     */
    private static String mQuickPayTimeOut;
    private static String mOrderId;
    private static String mMobile = "";
    private static String mMerchantId = "";
    private static String mAgentMerchantId = "";
    private static String mMerchantUserId= "";
    private static String mMerOrderId = "";
    private static String mAmount = "";
    private static String mNotifyUrl = "";
    private static String mSign = "";
    private static String mSignType = "";
    private static String mSpecifiedPaymentMedium = "";
    private static String mSpecifiedAddtionMode = "";
    private static String mMode = "";
    /**
     * Public and static, so it can also be set or read without going through
     * initLoginDirectResponse.
     */
    public static LoginDirectAction.Response mLoginDirectResponse;

    public static boolean mBindCard = false;

    public void initData(WelcomeActivity context, Bundle mBundle) {
        // Keys read without a containsKey check become null when absent, because Bundle.getString
        // returns null for a missing key; for example, a bundle without "mobile" leaves getMobile
        // returning null.
        mMerchantId = mBundle.getString("merchantId");
        // Optional keys fall back to an empty string, so a missing agentMerchantId yields ""
        // rather than null.
        mAgentMerchantId = mBundle.containsKey("agentMerchantId") ? mBundle.getString("agentMerchantId") : "";
        mMerchantUserId = mBundle.getString("merchantUserId");
        mMerOrderId = mBundle.getString("merOrderId");
        mMobile = mBundle.getString("mobile");
        mAmount = mBundle.getString("amount");
        mMode = mBundle.getString("mode");
        mSign = mBundle.getString("sign");
        mSignType = mBundle.containsKey("signType") ? mBundle.getString("signType") : "";
        mNotifyUrl = mBundle.getString("notifyUrl");
        mSpecifiedPaymentMedium = mBundle.containsKey("specifiedPaymentMedium") ? mBundle.getString("specifiedPaymentMedium") : "";
        mSpecifiedAddtionMode = mBundle.containsKey("specifiedAddtionMode") ? mBundle.getString("specifiedAddtionMode") : "";
        mQuickPayTimeOut = mBundle.containsKey("timeOut") ? mBundle.getString("timeOut") : "";
        mOrderId = mBundle.containsKey("orderId") ? mBundle.getString("orderId") : "";

        // An absent key leaves the flag false.
        mBindCard = mBundle.containsKey("mBindCard") ? mBundle.getBoolean("mBindCard") : false;
        
    }

    public void initLoginDirectResponse(WelcomeActivity context, LoginDirectAction.Response response) {
        mLoginDirectResponse = response;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getAgentMerchantId() {
        return mAgentMerchantId;
    }

    public String getMerchantUserId() {
        return mMerchantUserId;
    }

    public String getMerOrderId() {
        return mMerOrderId;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getNotifyUrl() {
        return mNotifyUrl;
    }

    public String getSign() {
        return mSign;
    }

    public String getSignType() {
        return mSignType;
    }

    public String getSpecifiedPaymentMedium() {
        return mSpecifiedPaymentMedium;
    }

    public String getSpecifiedAddtionMode() {
        return mSpecifiedAddtionMode;
    }

    public String getMode() {
        return mMode;
    }

    public String getQuickPayTimeOut() {
        return mQuickPayTimeOut;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public boolean isBindCard() {
        return mBindCard;
    }

    public LoginDirectAction.Response getLoginDirectResponse() {
        return mLoginDirectResponse;
    }
}
