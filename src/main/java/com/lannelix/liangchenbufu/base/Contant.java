package com.lannelix.liangchenbufu.base;

/**
 * App-wide settings: the log tag, the app token sent with each request, the backend address and the
 * values that the index and the live SDK set at run time.
 */
public class Contant {

    public static final String TAG = "liangchenbufu";

    public static final String TOKEN_TAG = "lcbf-app";

    /**
     * The one setting for the backend: host and port of the server that every request goes to.
     * Read from the system property "backend.url", else this machine.
     */
    public static final String BACKEND_URL = System.getProperty("backend.url", "http://127.0.0.1:18080/");

    public static String REQUEST_PATH = BACKEND_URL;

    public static final String VER_CODE = "1.0";

    public static String FUWU_URL = REQUEST_PATH + "H5/fuwu.html";
    public static final String XUANHUO_JIAOCHENG = REQUEST_PATH + "H5/xuanhuo.html";
    public static final String TUIJIANMA_URL = REQUEST_PATH + "H5/tuijianma.html?userid=";

    public static String TAOBAO_STYLE = "";
    public static String TAOBAOSDKSTYLE = "";

    public static double latitude;
    public static double longitude;

    public static final String AppID = "";
    public static final String secretKey = "";
    public static final String ESKey = "";
    public static final String channelID = "";
}
