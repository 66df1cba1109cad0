/*
 * Wraps one WeChat SDK API object, created and registered with Constant.APP_ID when build() runs,
 * and passes each request to it through wxShare. isWeixinAvilible separately checks whether the
 * WeChat package is installed.
 */
package com.lannelix.liangchenbufu.util.wxhelper;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lannelix.liangchenbufu.base.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends requests to WeChat: WeiXinHelper.getBuilder(context).build().wxShare(req).
 */
public class WeiXinHelper {
    private final IWXAPI api;

    private WeiXinHelper(Builder builder) {
        // The third argument asks the SDK to check the app signature; registering straight away
        // lets requests go out as soon as the helper is built.
        api = WXAPIFactory.createWXAPI(builder.context, Constant.APP_ID, true);
        api.registerApp(Constant.APP_ID);
    }

    public static Builder getBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package with no flags and returns true on the first WeChat package
        // name.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if ("com.tencent.mm".equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }

    public void wxShare(BaseReq req) {
        api.sendReq(req);
    }

    public static class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public WeiXinHelper build() {
            return new WeiXinHelper(this);
        }
    }
}
