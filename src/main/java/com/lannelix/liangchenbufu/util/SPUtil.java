/*
 * Stores and reads values in the private preferences file "share_data". put picks the typed setter
 * from the value's class, and get picks the typed getter from the default's class. A value must
 * therefore be read with a default of the type it was stored with. The user and profile savers and
 * the flag accessors all go through these two methods.
 */
package com.lannelix.liangchenbufu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannelix.liangchenbufu.entity.User;
import com.lannelix.liangchenbufu.result.UserResult;

import java.util.Map;

/**
 * The app's shared preferences: a value is read back in the type of its default.
 */
public class SPUtil {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        // MODE_PRIVATE makes the file readable by this app only.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, null included, is stored as its String.valueOf text, so it reads
            // back only through a String default or a non-typed one.
            editor.putString(key, String.valueOf(object));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // Reading a key with a default of a different type than it was stored with makes the
        // preferences getter throw ClassCastException; an Integer stored value read with a Long
        // default fails, for example.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or one of an unhandled type, reads the key as a String, with null when
        // the key is absent.
        return sp.getString(key, null);
    }

    /**
     * Stores each entry of the map.
     */
    public static void save(Map<String, Object> params, Context context) {
        // Each entry goes through put, so each one is applied separately and typed by its own
        // value's class.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            put(context, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Stores the signed-in user and marks the app as signed in.
     */
    public static void saveUser(Context context, User user) {
        // userId is stored in whatever type put receives, so it must be read back with a default
        // of that same type.
        put(context, "USER_ID", user.userId);
        // String.valueOf stores a null field as the text "null". The fields from auth onward store
        // "" for null instead.
        put(context, "USER_NAME", String.valueOf(user.userName));
        put(context, "USER_ICON", String.valueOf(user.headIcon));
        put(context, "USER_GENDER", String.valueOf(user.gender));
        put(context, "USER_NOTE", String.valueOf(user.note));
        put(context, "USER_locaUserState", String.valueOf(user.locaUserState));
        put(context, "USER_ISHAVEGOODADDRESS", String.valueOf(user.isHaveGoodAddress));
        put(context, "auth", user.auth == null ? "" : user.auth);
        put(context, "showid", user.showid == null ? "" : user.showid);
        put(context, "USRE_unionid", user.unionId == null ? "" : user.unionId);
        put(context, "bangdingphonenum", user.phone == null ? "" : user.phone);
        // Marks the app as signed in; it is read as a Boolean, so it needs a Boolean default.
        put(context, "islogin", true);
    }

    /**
     * Stores the profile that the user-info service answered.
     */
    public static void saveUserInfo(Context context, UserResult.ServerDataBean info) {
        put(context, "UserInfo_user_guid", String.valueOf(info.getUser_guid()));
        put(context, "UserInfo_token", String.valueOf(info.getToken()));
        put(context, "UserInfo_nick_name", String.valueOf(info.getNick_name()));
        put(context, "UserInfo_header_img", String.valueOf(info.getHeader_img()));
        // Sex and age are stored in the types their getters return, so reads need defaults of
        // those types.
        put(context, "UserInfo_sex", info.getSex());
        put(context, "UserInfo_age", info.getAge());
    }

    /**
     * The member level of the signed-in user.
     */
    public static String getLevel(Context context) {
        // The level is the stored "auth" value, or "" when no user has been saved.
        return (String) get(context, "auth", "");
    }

    public static boolean getSwithPo(Context context) {
        // The switch flags read false until they are set. The cast works because the Boolean
        // default makes get use the Boolean getter.
        return (Boolean) get(context, "swith_po", false);
    }

    public static void setSwithPo(Context context, boolean newApi) {
        put(context, "swith_po", newApi);
    }

    public static boolean getSwithProductIsNewApi(Context context) {
        return (Boolean) get(context, "swith_product_is_new_api", false);
    }

    public static void setSwithProductIsNewApi(Context context, boolean newApi) {
        put(context, "swith_product_is_new_api", newApi);
    }

    public static boolean getSwithIncomeIsNewApi(Context context) {
        return (Boolean) get(context, "swith_income_is_new_api", false);
    }

    public static void setSwithIncomeIsNewApi(Context context, boolean newApi) {
        put(context, "swith_income_is_new_api", newApi);
    }
}
