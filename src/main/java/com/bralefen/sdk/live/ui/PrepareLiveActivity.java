/*
 * Sets up the broadcaster's pre-live screen. onCreate loads a hardware-encoding blacklist from
 * stored preferences, fills a fixed whitelist, turns optional latitude and longitude extras into
 * the PrepareLiveFragment's arguments, and attaches that fragment. configureHwEncoding then
 * combines those lists with HwEncodeConfig flags, the Android version and the device model to set
 * HwEncodeConfig.enabled, so it depends on onCreate having run first. Back stops the preview and
 * finishes the activity, and network callbacks are registered for the activity's lifetime.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.HwEncodeConfig;
import com.bralefen.sdk.network.NetworkChangeListener;
import com.bralefen.sdk.network.NetworkMonitor;

import java.util.Set;
import java.util.TreeSet;

public class PrepareLiveActivity extends BaseFragmentActivity implements NetworkChangeListener {

    /**
     * 直播主播用，传入各种经纬度
     */
    private PrepareLiveFragment liveFragment;
    public final static String NOT_USE_ALL_HW = "not_use_all_hw";

    public static final String SECRET_PARAM = "SECRET";

    /**
     * Both sets hold lowercased model names and are matched against the lowercased Build.MODEL by
     * exact equality.
     */
    private Set<String> blackList = new TreeSet<>();
    private Set<String> whiteList = new TreeSet<>();

    /**
     * Set when the stored config equals NOT_USE_ALL_HW, ignoring case, which disables hardware
     * encoding for every model on Lollipop and above.
     */
    boolean useAllHwBlocked = false;

    private String hwBlackListConfig = "";

    /**
     * UI接口初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_live_activity_prepare_living);
        loadHwBlackList();
        initHwWhiteList();
        Intent data = getIntent();
        liveFragment = new PrepareLiveFragment();
        // Both extras must be non-empty; for example "31.2" and "121.5" become the doubles 31.2
        // and 121.5. Arguments are set only after both values parse, so one bad value leaves the
        // fragment with no arguments and only logs the NumberFormatException.
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("latitude")) && !TextUtils.isEmpty(data.getStringExtra("longitude"))) {
            try {
                double latitude = Double.valueOf(data.getStringExtra("latitude"));
                double longitude = Double.valueOf(data.getStringExtra("longitude"));
                Bundle arguments = new Bundle();
                arguments.putDouble("latitude", latitude);
                arguments.putDouble("longitude", longitude);
                liveFragment.setArguments(arguments);
            } catch (NumberFormatException e) {
                com.bralefen.sdk.base.utils.LogUtils.printStackTrace(e);
            }
        }
        liveFragment.setListener(new PrepareListener(this));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.fg_root, liveFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fg_root, liveFragment, replaced);
        replaced.commit();
        com.bralefen.sdk.live.helper.LiveHelper.onPrepareLiveCreate();
        NetworkMonitor.getInstance().addNetworkChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        NetworkMonitor.getInstance().removeNetworkChangeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isEventHandled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The preview is stopped before finishing. Back is always consumed, and other keys
                // return false without reaching super.
                liveFragment.stopPreview();
                finish();
                break;
            default:
                isEventHandled = false;
                break;
        }
        return isEventHandled;
    }

    /**
     * 拼出来的完整的黑名单
     */
    private void loadHwBlackList() {
        String configFromServer = PreferenceManager.getNotUseHWBlackList();
        // hwBlackListConfig starts empty, so after this step it either equals the stored config or
        // stays empty; nothing is loaded when the preference is empty.
        if (!TextUtils.isEmpty(configFromServer)) {
            hwBlackListConfig += configFromServer;
        }

        if (!TextUtils.isEmpty(hwBlackListConfig) && hwBlackListConfig.equalsIgnoreCase(NOT_USE_ALL_HW)) {
            useAllHwBlocked = true;
        } else {
            // Entries are split on commas and lowercased but not trimmed: "MI 5,Nexus 6" yields
            // {"mi 5", "nexus 6"}, while "MI 5, Nexus 6" keeps a leading space on the second
            // entry. The size check means only an empty set gets filled.
            if (blackList.size() == 0 && !TextUtils.isEmpty(hwBlackListConfig)) {
                String configs[] = hwBlackListConfig.split(",");
                if (configs.length > 0) {
                    for (String key : configs) {
                        blackList.add(key.toLowerCase());
                    }
                }
            }
        }
    }


    private void initHwWhiteList() {
        // The whitelist is consulted only below Lollipop, where a model must be in it and absent
        // from the blacklist to get hardware encoding.
        whiteList.add(new String("MI 4LTE".toLowerCase()));
        whiteList.add(new String("coolpad 8675".toLowerCase()));
    }

    /**
     * The checks run in this order. If the partner flag is off, encoding is disabled outright. On
     * Lollipop and above it is on unless all models are blocked, the camera is unsupported or the
     * model is blacklisted. Below Lollipop it is off unless the model is whitelisted and not
     * blacklisted. Whatever the result, a recorded exception from PreferenceManager.GetHWException
     * turns it off last. For example, "MI 4LTE" on API 19, with the partner flag set, no blacklist
     * entry and no exception, ends enabled.
     */
    final void configureHwEncoding() {
        if (!HwEncodeConfig.partnerEnabled) {
            HwEncodeConfig.enabled = false;
            LogUtils.f("live", "not support hardware encoding, reason=partner disable");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            HwEncodeConfig.enabled = true;
            if (useAllHwBlocked || !HwEncodeConfig.cameraSupported) {
                LogUtils.f("live", "not support hardware encoding, reason=" + (useAllHwBlocked ? "black list all" : "camera not support"));
                HwEncodeConfig.enabled = false;
            } else {
                String deviceName = android.os.Build.MODEL.toLowerCase();
                if (blackList.contains(deviceName)) {
                    LogUtils.f("live", "not support hardware encoding, reason=black list");
                    HwEncodeConfig.enabled = false;
                }
            }

        } else {
            // 黑名单 当然不支持
            HwEncodeConfig.enabled = false;
            String deviceName = android.os.Build.MODEL.toLowerCase();
            if (blackList.contains(deviceName) || !whiteList.contains(deviceName)) {
                LogUtils.f("live", "not support hardware encoding, reason=version<22 && not white list");
            } else {
                LogUtils.f("live", "support hardware encoding, reason=version<22 && white list");
                HwEncodeConfig.enabled = true;
            }
        }
        if (HwEncodeConfig.enabled && PreferenceManager.GetHWException()) {
            LogUtils.f("live", "not support hardware encoding, reason=exception");
            HwEncodeConfig.enabled = false;
        }
    }

    @Override
    public void onNetworkChange(int type) {
        // Type 0 toasts the disabled-network message, type 4 shows nothing, and any other type
        // toasts the second message.
        if (type == 0) {
            ToastUtils.showShort(this, R.string.hj_ui_network_disabled);
        } else if (type != 4) {
            ToastUtils.showShort(this, R.string.hj_ui_network_3g);
        }
    }

}
