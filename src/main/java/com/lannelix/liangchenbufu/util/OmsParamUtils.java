/*
 * Builds signed request parameter maps. getCommonParamMap supplies a fresh nonce, the client id,
 * the platform id, the client version and a timestamp, and the caller's parameters are merged on
 * top. getSignParamStr sorts the keys with non-empty values, joins them as key=value with &,
 * appends &key=<secret> and hashes the string with MD5Utils. getHeaderMap then removes the
 * caller's own keys unless they are common names and sets the token separately, while
 * getCommonSignParamMap keeps every caller parameter and signs with an empty secret.
 */
package com.lannelix.liangchenbufu.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OmsParamUtils {

    public OmsParamUtils() {
    }
    public final static String PARAM_CLIENT_ID = "clientId" ;
    public final static String PARAM_ACCOUNT_SEC_TOKEN = "accountSecToken";
    public final static String PARAM_ACCOUNT_SEC_KEY = "key";
    public static final String PARAM_PLATFORM_ID = "sysType";
    public final static String PARAM_CLIENT_VERSION = "clientVersion";
    public final static String PARAM_NONCE_STR = "nonceStr";
    public final static String PARAM_TIME_STAMP = "timeStamp";
    public static final String APPID = "appId";
    public final static String PARAM_SIGN = "sign";

    /**
     * Same as the three-argument form with an empty secret and token, unless specParamMap itself
     * carries both key and accountSecToken.
     */
    public static HashMap<String, String> getHeaderMap(@Nullable HashMap<String, String> specParamMap) {
        return getHeaderMap(specParamMap, "", "");
    }

    public static HashMap<String, String> getHeaderMap(@Nullable HashMap<String, String> specParamMap, String accessKey, String accessToken) {
        HashMap<String, Object> paramMap = getCommonParamMap();
        // The secret and token are taken from the caller's map only when both keys are present; if
        // only one is present, neither argument is overridden.
        if (specParamMap != null && specParamMap.containsKey(PARAM_ACCOUNT_SEC_TOKEN) && specParamMap.containsKey(PARAM_ACCOUNT_SEC_KEY)) {
            accessKey = specParamMap.get(PARAM_ACCOUNT_SEC_KEY);
            accessToken = specParamMap.get(PARAM_ACCOUNT_SEC_TOKEN);
        }
        if (specParamMap != null)
            paramMap.putAll(specParamMap);
        // The signature covers the merged map as it stands here, including any token or key
        // entries the caller supplied, because those keys are still present with their values.
        paramMap.put(PARAM_SIGN, getSignParamStr(paramMap, accessKey));// 参数统一排序加密
        // The token is reset to empty after signing and put back only when accessToken is
        // non-empty, so an empty token never appears as a real value.
        paramMap.put(PARAM_ACCOUNT_SEC_TOKEN, "");
        // Caller keys named in isContainCommonParam survive, so a caller value for nonceStr or key
        // stays in the result, while all other caller keys are dropped from the header map.
        if (specParamMap != null)
            for (String key : specParamMap.keySet()) {
                if (!isContainCommonParam(key))
                    paramMap.remove(key);
            }
        if (!TextUtils.isEmpty(accessToken))
            paramMap.put(PARAM_ACCOUNT_SEC_TOKEN, accessToken);
        return (HashMap) paramMap;
    }

    /**
     * The seven names accepted as common parameters. sign and appId are not among them.
     */
    private static boolean isContainCommonParam(String key) {
        return TextUtils.equals(key, PARAM_ACCOUNT_SEC_TOKEN) ||
                TextUtils.equals(key, PARAM_PLATFORM_ID) ||
                TextUtils.equals(key, PARAM_ACCOUNT_SEC_KEY) ||
                TextUtils.equals(key, PARAM_NONCE_STR) ||
                TextUtils.equals(key, PARAM_CLIENT_ID) ||
                TextUtils.equals(key, PARAM_CLIENT_VERSION) ||
                TextUtils.equals(key, PARAM_TIME_STAMP);
    }

    /**
     * Every caller parameter stays in the result. The token is blanked before signing, so it is
     * left out of the signed string, and the secret appended to that string is empty.
     */
    public static HashMap<String, String> getCommonSignParamMap(@Nullable HashMap<String, String> specParamMap) {
        HashMap<String, Object> paramMap = getCommonParamMap();
        if (specParamMap != null)
            paramMap.putAll(specParamMap);
        paramMap.put(PARAM_ACCOUNT_SEC_TOKEN, "");
        paramMap.put(PARAM_SIGN, getSignParamStr(paramMap, ""));
        return (HashMap) paramMap;
    }

    /**
     * 获取签名参数
     *
     * @param paramMap 参数
     * @return string
     */
    public static String getSignParamStr(HashMap<String, Object> paramMap, String Key) {
        // 第一步：排序
        Iterator it = paramMap.keySet().iterator();
        // Only keys whose values pass EmptyUtils.isNotEmpty take part in the signature.
        List<String> nameList = new ArrayList<>();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (EmptyUtils.isNotEmpty(paramMap.get(key))) {
                nameList.add(key);
            }
        }
        // The comparator gives the same order as String.compareTo, which compares character codes,
        // so uppercase names sort before lowercase ones.
        Collections.sort(nameList,(str1,str2)->{
            if (str1.compareTo(str2) < 0) {
                return -1;
            } else if (str1.compareTo(str2) > 0) {
                return 1;
            } else {
                return 0;
            }
        });

        // 排序后，按照key=value 以&拼接
        StringBuffer stringBuffer = new StringBuffer();
        // For example, {b=2, a=1} with secret K becomes "a=1&b=2&key=K" before hashing.
        for (int i = 0; i < nameList.size(); i++) {
            if (i != 0) {
                stringBuffer.append("&");
            }
            String name = nameList.get(i);
            stringBuffer.append(name);
            stringBuffer.append("=");
            Object obj = paramMap.get(name);
            //过滤list对象
            if (obj instanceof Iterable) {
                obj="";
            }else if (obj instanceof Arrays){
                obj="";
            }
            stringBuffer.append(obj.toString());
        }
        // The secret is appended after the sorted pairs rather than sorted in among them, even
        // though its name is "key".
        stringBuffer.append("&");
        stringBuffer.append(PARAM_ACCOUNT_SEC_KEY);
        stringBuffer.append("=");
        stringBuffer.append(Key);

        String strOri = stringBuffer.toString();

        //第二步：MD5
        String result = MD5Utils.getMD5String(strOri);
        return result;
    }

    /**
     * A new nonce and timestamp are created on every call, so two signatures over the same
     * business parameters differ.
     */
    public static HashMap<String, Object> getCommonParamMap() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put(PARAM_NONCE_STR, NumberUtils.getNonceStr());
        paramMap.put(PARAM_CLIENT_ID, "hrz_app");
        paramMap.put(PARAM_PLATFORM_ID, "1");
        paramMap.put(PARAM_CLIENT_VERSION, "3.9.36");
        paramMap.put(PARAM_TIME_STAMP, TimeUtils.getTimeStamp());
        return paramMap;
    }

    /**
     * Returns a new, empty, mutable map.
     */
    public static HashMap<String, String> addCommonParamMap() {
        HashMap<String, String> paramMap = new HashMap<>();

        return paramMap;
    }

}
