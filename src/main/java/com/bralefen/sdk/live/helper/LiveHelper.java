package com.bralefen.sdk.live.helper;

import com.bralefen.sdk.base.utils.LogUtils;

/**
 * Hooks of the broadcasting screens.
 */
public class LiveHelper {

    public static void onPrepareLiveCreate() {
        LogUtils.f("live", "prepare live create");
    }
}
