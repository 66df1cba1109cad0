/*
 * Sets up process-wide state once in onCreate and exposes it as statics or through getInstance:
 * the two HTTP clients, a device id, storage paths, the WeChat API and the push message handler.
 * The static flags and fields are read and written directly by other code, with no locking.
 * LruJsonCache keeps up to 64 values in memory, each with an expiry time that is checked only when
 * it is read.
 */
package com.lannelix.liangchenbufu.base;

import android.app.Application;
import android.provider.Settings;
import android.util.LruCache;

import com.lannelix.liangchenbufu.TuiSDK.MyUmengMessageHandler;
import com.lannelix.liangchenbufu.entity.User;
import com.lidroid.xutils.HttpUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.message.PushAgent;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * The application: the shared HTTP clients (xUtils 2 and 3), the device id, the folders the app
 * writes to, a small cache of answers, the WeChat API, and the flags that the screens share.
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the application is created.
     */
    private static BaseApplication instance;

    public static HttpUtils HTTP_UTIL;
    public static String UUID;
    public static String SDIMGFILE;
    public static String LOCAL_FILE;
    public static LruJsonCache lruJsonCacheA = new LruJsonCache();
    public static IWXAPI iwxapi;

    public static boolean isLogin;
    public static boolean isLoginWechat;
    public static boolean isLoginXiaoNeng;
    public static boolean IM_IS_LOGIN;
    public static boolean isShow = true;
    public static boolean isShowOTher;
    public static boolean isLocation;
    public static boolean isHOME;
    public static int videoid;
    public static String regeditPhone;
    public static String regeditCode;

    public String CACHE_FILE;
    public String TOKEN = Contant.TOKEN_TAG;
    public User USER = new User();
    public int sxVideoId;
    public List<?> goodsList;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        HTTP_UTIL = new HttpUtils();
        // Uses the secure Android id; if that is null, a random UUID is used instead, made new on
        // each start because nothing stores it.
        UUID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (UUID == null) {
            UUID = java.util.UUID.randomUUID().toString();
        }
        File external = getExternalFilesDir(null);
        // getExternalFilesDir can return null when external storage is not available, so internal
        // storage is used then.
        File base = external != null ? external : getFilesDir();
        SDIMGFILE = new File(base, "hongrenzhuang").getPath();
        LOCAL_FILE = new File(base, "local").getPath();
        // Only the local folder is created here; the image folder path is set but not made.
        new File(LOCAL_FILE).mkdirs();
        CACHE_FILE = getCacheDir().getPath();
        // Creates the WeChat API once and registers it under Constant.APP_ID.
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.APP_ID, true);
        iwxapi.registerApp(Constant.APP_ID);
        PushAgent.getInstance(this).setMessageHandler(new MyUmengMessageHandler());
    }

    public String getCache_File() {
        return CACHE_FILE;
    }

    /**
     * Answers kept in memory by key, some for a number of seconds only.
     */
    public static class LruJsonCache {

        /**
         * Holds at most 64 entries and drops the least recently used first; each entry is {value,
         * expiry in epoch milliseconds}.
         */
        private final LruCache<String, Object[]> cache = new LruCache<>(64);

        public void put(String key, Serializable value) {
            // Long.MAX_VALUE as expiry means the entry never times out and leaves only through
            // eviction or replacement.
            cache.put(key, new Object[]{value, Long.MAX_VALUE});
        }

        public void put(String key, String value, int saveTimeSeconds) {
            // Expiry is now plus the seconds in milliseconds, e.g. 60 s gives now + 60,000; the
            // long multiply keeps large counts such as 3,000,000 s from wrapping, and 0 or a
            // negative count expires at once.
            cache.put(key, new Object[]{value, System.currentTimeMillis() + saveTimeSeconds * 1000L});
        }

        public Object getAsObject(String key) {
            Object[] entry = cache.get(key);
            if (entry == null) {
                return null;
            }
            // An expired entry is removed when read and reported as null, the same as a missing
            // key; nothing sweeps expired entries in the background.
            if (System.currentTimeMillis() > (Long) entry[1]) {
                cache.remove(key);
                return null;
            }
            return entry[0];
        }
    }
}
