package com.lannelix.liangchenbufu.util;

import com.lannelix.liangchenbufu.base.BaseApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class AppToMinprogramUtil {

    /**
     * Opens the WeChat mini program userName at path; type 0 release, 1 test, 2 preview.
     */
    public static void appToMinprogram(String userName, String path, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = type;
        BaseApplication.iwxapi.sendReq(req);
    }
}
