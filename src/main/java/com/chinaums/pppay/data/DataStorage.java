/*
 * Persists payment-session data in the app's default SharedPreferences, using three storage
 * styles. Service state, POS view state, POS info and coupon hex number are written plainly and
 * cached in static fields after their first read or write. Selected pay card, park card and coupon
 * info are Base64-encoded, while bind-card user info and the two amount limits go through the
 * DESede helpers in Common. Most accessors hold one shared lock and commit synchronously. Readers
 * of the Base64 entries decode and parse JSON, and the card readers also decrypt the nested seed
 * field before returning the record.
 */
package com.chinaums.pppay.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.chinaums.pppay.app.SessionManager;
import com.chinaums.pppay.encrypt.ConstantDefine;
import com.chinaums.pppay.encrypt.EncryptUtil;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.util.Common;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DataStorage {
    private static final String TAG = "DataStorage";

    private static final String WITHOUT_PIN_AMOUNT = "withoutPinAmt";
    private static final String PASSWORD_LESS_AMT = "passwordLessAmt";
    private static final String PASSWORD_LESS_AMT_DEFAULT_VALUE = "0";
    private static final String PREF_POS_INFO = "pos_info";
    private static final String SERVICE_STATE = "service_state";
    private static final String POSPASSPORT_VIEW_STATE = "pospassport_view_state";
    private static final String COUPON_HEX_NO = "coupon_hex_no";

    private static final String SELECT_PARKCARD_PAY_INFO = "select_parkcard_pay_info";

    private static final String ALL_USER_BINDCARD_INFO = "all_user_bindcard_info";

    /**
     * -1 marks the cache as not loaded, so a stored value of -1 would be re-read from preferences
     * on every call.
     */
    private static int serviceStateValue = -1;
    private static final int DEFAULT_SERVICE_STATE = 1;

    private static int pospassportViewStateValue = -1;
    private static final int DEFAULT_POSPASSPORT_VIEW_STATE = 16;

    /**
     * null marks not loaded; an empty string from preferences counts as loaded.
     */
    private static String defaultPosInfoDataValue = null;
    private static final String DEFAULT_VALUE = "";

    private static String defaultCouponHexNo = null;
    //选中的支付卡
    private static final String DEFAULT_USER_PAYCARD_INFO = "default_user_paycard_info";
    /**
     * One lock guards all synchronized accessors here, so reads and writes of different keys also
     * wait for each other.
     */
    private static final Object sLock = new Object();

    public static void setServiceStateValue(Context context,int value) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putInt(SERVICE_STATE, value)
                    .commit();
            // Writes the value to the cache after committing it, so the getter skips preferences
            // from then on.
            serviceStateValue = value;
        }
    }

    public static int getServiceStateValue(Context context) {
        synchronized (sLock) {
            // The first call loads the stored state, defaulting to 1, and later calls return the
            // cached copy without reading preferences.
            if(serviceStateValue == -1){
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                int result = sp.getInt(SERVICE_STATE, DEFAULT_SERVICE_STATE);
                serviceStateValue = result;
            }
            return serviceStateValue;
        }
    }

    public static void setPOSPassportViewStateValue(Context context, int value) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putInt(POSPASSPORT_VIEW_STATE, value)
                    .commit();
            pospassportViewStateValue = value;
        }
    }

    public static int getPOSPassportViewStateValue(Context context) {
        synchronized (sLock) {
            // Same lazy load as the service state, with 16 as the default when nothing is stored.
            if(pospassportViewStateValue == -1){
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                int result = sp.getInt(POSPASSPORT_VIEW_STATE, DEFAULT_POSPASSPORT_VIEW_STATE);
                pospassportViewStateValue = result;
            }
            return pospassportViewStateValue;
        }
    }

    /**
     * 保存用户选择的支付卡信息
     * @param context
     * @param value
     */
    public static void setDefaultPayCardInfo(Context context,String value){
        // value must be non-null because its bytes are taken before encoding. The record is stored
        // Base64-encoded, and any seed inside it must already be in DESede-encrypted form, since
        // the reader decrypts it.
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putString(DEFAULT_USER_PAYCARD_INFO, EncryptUtil.encodeFromBase64(value.getBytes()))
                    .commit();
        }
    }

    public static String getDefaultPayCardInfo(Context context){
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String result = sp.getString(DEFAULT_USER_PAYCARD_INFO, DEFAULT_VALUE);
            try {

                // The decoded text is assigned to result before parsing, so if parsing or the seed
                // lookup throws, the caller receives that decoded JSON text unchanged.
                result = new String(EncryptUtil.decodeFromBase64(result), ConstantDefine.UTF_8);
                JSONObject object = new JSONObject(result);
                // The seed test is a substring search over the whole text, so a record mentioning
                // seed anywhere passes it; if there is no seed key, getString throws and the
                // decoded text is returned as is.
                if(!TextUtils.isEmpty(result) && result.contains("seed")){
                    String seed = object.getString("seed");
                    seed = Common.decodeLocalInfoWithDESede(seed);
                    object.put("seed", seed);
                    // For example, a stored record {"seed":X,...} comes back with X replaced by
                    // its decrypted form and the other keys untouched.
                    result = object.toString();
                }else {
                    // Decoded text without any seed substring is treated as no selection and
                    // returns an empty string.
                    result = DEFAULT_VALUE;
                }
            } catch (UnsupportedEncodingException e) {
                // 解析失败时返回当前值
            } catch (JSONException e) {
                // 解析失败时返回当前值
            }
            return result;
        }
    }

    public static boolean isSaveSeedOffLine(Context context){
        boolean isFlag = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String result = sp.getString(DEFAULT_USER_PAYCARD_INFO, DEFAULT_VALUE);
        try {

            result = new String(EncryptUtil.decodeFromBase64(result), ConstantDefine.UTF_8);
            // Both key names must appear in the text before parsing; otherwise the flag stays
            // false.
            if(!TextUtils.isEmpty(result) && result.contains("seed") && result.contains("usrsysid")){
                JSONObject object = new JSONObject(result);
                String customerId = SessionManager.getCustomerId();
                // The seed is only checked for being non-empty, not decrypted, and the owner must
                // match the current customer id. With no user set, getCustomerId returns an empty
                // string, so only a record with an empty usrsysid would match.
                if(!TextUtils.isEmpty(object.getString("seed"))&&customerId.equals(object.getString("usrsysid"))){
                    isFlag = true;
                }else{
                    isFlag =false;
                }
            }else {
                isFlag =false;
            }
        } catch (UnsupportedEncodingException e) {
            // Any decode or parse failure counts as no usable seed.
            e.printStackTrace();
            isFlag =false;
        } catch (JSONException e) {
            e.printStackTrace();
            isFlag =false;
        }
        return isFlag;
    }

    public static boolean hasOffLineSeed(Context context){
        boolean isFlag = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String result = sp.getString(DEFAULT_USER_PAYCARD_INFO, DEFAULT_VALUE);
        try {

            result = new String(EncryptUtil.decodeFromBase64(result), ConstantDefine.UTF_8);
            if(!TextUtils.isEmpty(result) && result.contains("seed") && result.contains("usrsysid")){
                JSONObject object = new JSONObject(result);
                // Unlike isSaveSeedOffLine, any non-empty owner id qualifies, so this reports a
                // stored seed whichever user saved it.
                if(!TextUtils.isEmpty(object.getString("seed"))&& !TextUtils.isEmpty(object.getString("usrsysid"))){
                    isFlag = true;
                }else{
                    isFlag =false;
                }
            }else {
                isFlag =false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            isFlag =false;
        } catch (JSONException e) {
            e.printStackTrace();
            isFlag =false;
        }
        return isFlag;
    }


    public static void setSelectParkCardPayInfo(Context context,String value) {
        // Stores the selected park-card record Base64-encoded; value must be non-null.
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putString(SELECT_PARKCARD_PAY_INFO, EncryptUtil.encodeFromBase64(value.getBytes()))
                    .commit();
        }
    }

    public static String getSelectParkCardPayInfo(Context context) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String result = sp.getString(SELECT_PARKCARD_PAY_INFO, DEFAULT_VALUE);
            try {
                // Mirrors getDefaultPayCardInfo. Decoded text is returned as is when parsing
                // fails, text without seed yields an empty string, and otherwise the seed field is
                // decrypted in place.
                result = new String(EncryptUtil.decodeFromBase64(result), ConstantDefine.UTF_8);
                JSONObject object = new JSONObject(result);
                if (!TextUtils.isEmpty(result) && result.contains("seed")) {
                    String seed = object.getString("seed");
                    seed = Common.decodeLocalInfoWithDESede(seed);
                    object.put("seed", seed);
                    result = object.toString();
                } else {
                    result = DEFAULT_VALUE;
                }
            } catch (UnsupportedEncodingException e) {
                // 解析失败时返回当前值
            } catch (JSONException e) {
                // 解析失败时返回当前值
            }
            return result;
        }
    }

    /**
     * 保存POS信息，同时缓存在静态变量中
     * @param context
     * @param value
     */
    public static void setPOSInfo(Context context,String value) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putString(PREF_POS_INFO, value)
                    .commit();
            // The cache takes the new value only after the commit, so a later getPOSInfo returns
            // it without reading preferences.
            defaultPosInfoDataValue = value;
        }
    }

    /**
     * 获取POS信息，优先读取静态缓存
     * @param context
     * @return
     */
    public static String getPOSInfo(Context context) {
        synchronized (sLock) {
            // The first read loads and caches the stored text, or an empty string when nothing was
            // saved.
            if (defaultPosInfoDataValue == null) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                String result = sp.getString(PREF_POS_INFO, DEFAULT_VALUE);
                defaultPosInfoDataValue = result;
            }
            return defaultPosInfoDataValue;
        }
    }


    //优惠券
    public static void setCouponInfo(Context context, String value) {
        // value must be non-null; the coupon record is stored Base64-encoded with no further
        // encryption.
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putString(SELECT_COUPON_INFO, EncryptUtil.encodeFromBase64(value.getBytes()))
                    .commit();
        }
    }

    private static final String SELECT_COUPON_INFO = "select_coupon_info";

    public static String getCouponInfo(Context context) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String result = sp.getString(SELECT_COUPON_INFO, DEFAULT_VALUE);

            try {
                result = new String(EncryptUtil.decodeFromBase64(result), ConstantDefine.UTF_8);
                JSONObject object = new JSONObject(result);
                // couponNo is rewritten with optString, so the returned JSON always carries it and
                // defaults to an empty string. couponHexNo is read with getString, so a record
                // lacking that key throws and the decoded text is returned unchanged.
                if (!TextUtils.isEmpty(result) && result.contains("couponHexNo")) {
                    String couponNo=object.optString("couponNo","");
                    object.put("couponNo", couponNo);

                    String couponHexNo = object.getString("couponHexNo");
                    object.put("couponHexNo", couponHexNo);

                    result = object.toString();
                } else {
                    // Text that never mentions couponHexNo returns an empty string.
                    result = DEFAULT_VALUE;
                }
            } catch (UnsupportedEncodingException e) {
                // 解析失败时返回当前值
            } catch (JSONException e) {
                // 解析失败时返回当前值
            }
            return result;
        }
    }

    public static void setCouponHexNo(Context context,String value) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putString(COUPON_HEX_NO, value)
                    .commit();
            // Cached after the commit; getCouponHexNo uses this copy from then on.
            defaultCouponHexNo = value;
        }
    }

    public static String getCouponHexNo(Context context) {
        synchronized (sLock) {
            if (defaultCouponHexNo == null) {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                String result = sp.getString(COUPON_HEX_NO, DEFAULT_VALUE);
                defaultCouponHexNo = result;
            }
            return defaultCouponHexNo;
        }
    }

    /**
     * Parses the four required POS fields from a JSON string into a new PosInfo; malformed JSON, a
     * missing key or any other exception returns null instead of a partly filled object.
     */
    public static PosInfo getPosInfoClass(String posPayData) {
        PosInfo posInfo = null;
        JSONObject object;
        try {
            posInfo = new PosInfo();
            object = new JSONObject(posPayData);
            posInfo.payAmount = object.getString("payAmount");
            posInfo.posCurrentTime = object.getString("posCurrentTime");
            posInfo.securityModuleNum = object.getString("securityModuleNum");
            posInfo.posVersionNum = object.getString("posVersionNum");
        } catch (Exception e1) {
            // Resetting to null here discards fields set before the failing one.
            posInfo = null;
        }
        return posInfo;
    }

    /**
     * 保存项目中所有用户信息
     * @param context
     * @param userInfo
     */
    public static void setBindCardUserInfo(Context context,String userInfo) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The whole string is encrypted with the DESede helper before storing, and the getter
            // decrypts it back.
            sp.edit()
                    .putString(ALL_USER_BINDCARD_INFO, Common.encodeLocalInfoWithDESede(userInfo))
                    .commit();
        }
    }

    public static String getBindCardUserInfo(Context context) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String result = sp.getString(ALL_USER_BINDCARD_INFO, DEFAULT_VALUE);
            // When nothing is stored, the empty default is passed through the decrypt helper too,
            // so the result then depends on that helper.
            result = Common.decodeLocalInfoWithDESede(result);
            return result;
        }
    }

    /**
     * 单笔无需输入密码金额
     */
    public static void setWithoutPinAmt(Context context,String dataValue) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Stored encrypted; getWithoutPinAmt decrypts it with the matching helper.
            sp.edit()
                    .putString(WITHOUT_PIN_AMOUNT, Common.encodeLocalInfoWithDESede(dataValue))
                    .commit();
        }
    }

    /**
     * 获取单笔无需输入密码金额
     */
    public static String getWithoutPinAmt(Context context) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String result = sp.getString(WITHOUT_PIN_AMOUNT, DEFAULT_VALUE);
            result = Common.decodeLocalInfoWithDESede(result);
            return result;
        }
    }


    /**
     * 免密金额
     */
    public static void setPasswordLessAmt(Context context,String dataValue) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit()
                    .putString(PASSWORD_LESS_AMT, Common.encodeLocalInfoWithDESede(dataValue))
                    .commit();
        }
    }

    /**
     * 获取免密金额
     */
    public static String getPasswordLessAmt(Context context) {
        synchronized (sLock) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The default "0" is plain text, yet it is passed to the decrypt helper just like a
            // stored encrypted value.
            String result = sp.getString(PASSWORD_LESS_AMT, PASSWORD_LESS_AMT_DEFAULT_VALUE);
            result = Common.decodeLocalInfoWithDESede(result);
            return result;
        }
    }
}
