package com.bralefen.sdk.hjbase.env;

import com.bralefen.sdk.hjbase.partner.PartnerLiveMessageCallback;
import com.bralefen.sdk.hjbase.partner.PartnerLivePlayMessageCallback;

/**
 * The SDK's settings made by the partner app through HJSDK: keys, the signed-in user, the partner
 * callbacks and which parts of the play screens are shown (UI flags, all shown at first).
 */
public class SDKCore {
    public static final int UI_SHOW_FOLLOW_VIEW = 1;
    public static final int UI_SHOW_SHARE_BUTTON = 1 << 1;
    public static final int UI_SHOW_ACTIVITY_LABEL = 1 << 2;
    public static final int UI_SHOW_GIFT_VIEW = 1 << 3;
    public static final int UI_SHOW_POCKET_VIEW = 1 << 4;
    public static final int UI_SHOW_DANMU_BTN = 1 << 5;
    public static final int UI_SHOW_ANCHOR_VIEW = 1 << 6;
    public static final int UI_SHOW_ClEAR_SCREEN_BTN = 1 << 7;
    public static final int UI_SHOW_REPLAY_PLAY_CONTROL = 1 << 8;
    public static final int UI_SHOW_REPLAY_FAVORITE_BTN = 1 << 9;

    private static final SDKCore INSTANCE = new SDKCore();

    public String appId;
    public String appKey;
    public String channel;
    /** uid and token of the signed-in partner user; null while nobody is signed in. */
    public String uid;
    public String token;
    public String nickname;
    public int level;
    public int loginStyle;
    public boolean showSecretLive = true;
    /** Broadcasting from glasses: landscape, the preview starts a moment late. */
    public boolean isGlassesMode;
    /** Label test mode (a debug build given a test label): every live shows this label. */
    public String testLabelImage;
    public String testLabelUrl;
    public PartnerLivePlayMessageCallback mPartnerLivePlayMessageCallback;
    public PartnerLiveMessageCallback mPartnerLiveMessageCallback;
    public PartnerLoginCallback mPartnerLoginCallback;
    private int uiFlags = ~0;

    public static SDKCore getInstance() {
        return INSTANCE;
    }

    public static boolean isDebugMode() {
        return com.bralefen.sdk.base.utils.AppConfig.DEBUG;
    }

    public boolean isEnableLabelTest() {
        return isDebugMode() && testLabelImage != null;
    }

    public boolean isUIFlagSet(int flag) {
        return (uiFlags & flag) != 0;
    }

    public void setUIFlag(int flag, boolean show) {
        uiFlags = show ? uiFlags | flag : uiFlags & ~flag;
    }
}
