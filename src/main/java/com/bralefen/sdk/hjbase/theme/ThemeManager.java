package com.bralefen.sdk.hjbase.theme;

import android.content.Context;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.live.R;

/**
 * Texts a partner may rename (the currency); the SDK's own strings until then.
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public String getCurrencyName() {
        Context c = AppConfig.getAppContext();
        return c == null ? "" : c.getString(R.string.hj_ui_payment_currency_name);
    }
}
