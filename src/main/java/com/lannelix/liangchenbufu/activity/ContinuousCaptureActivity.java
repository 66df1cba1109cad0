/*
 * Runs a camera scan screen that decodes codes continuously with DecoratedBarcodeView, or decodes
 * an image chosen through the system picker, and sends each decoded text to resultText. resultText
 * picks one route by content: it returns an invite code to the caller, opens publish, web or
 * camera pages for short links and "market" payloads, looks up a shop over Retrofit and opens a
 * mini program, or posts the text to a server and shows the reply. The camera permission check
 * runs after the first layout pass. setMainMethod builds the shop service only once that
 * permission is granted. When it is denied, a dialog sends the user to a settings page chosen by
 * device brand, and the return is handled in onActivityResult under callbackNo. Server replies
 * come back through onNext or onError with what == 1, and both close the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CameraEvent;
import com.journeyapps.barcodescanner.CodeUtils;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ZxingImageUtil;
import com.lannelix.liangchenbufu.Bean.CaptureData;
import com.lannelix.liangchenbufu.Bean.LockFansOldResult;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.activity.ShopDetailActivity;
import com.lannelix.liangchenbufu.alliance.entity.AllianceDetailBeans;
import com.lannelix.liangchenbufu.alliance.service.ShopNumberService;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.CameraImageView;
import com.lannelix.liangchenbufu.manager.HomeDataManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.AppToMinprogramUtil;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

/**
 * Scan screen that decodes codes continuously from the camera, or from a picked image, and routes
 * each result by its content. With the "com.lannelix.isgoodstype" extra set, most results go
 * back to CameraActivity instead of opening a new page.
 */
public class ContinuousCaptureActivity extends NewBaseActivity implements View.OnClickListener {

    private static final String TAG = ContinuousCaptureActivity.class.getSimpleName();
    /**
     * Camera preview with a built-in decoder. onResume and onPause start and stop it, and callback
     * receives its results.
     */
    private DecoratedBarcodeView barcodeView;
    private BeepManager beepManager;
    /**
     * Text of the last accepted camera result. A decode equal to it is ignored, so a code held in
     * front of the camera is routed only once. Any different code replaces it.
     */
    private String lastText;
    /**
     * Main-thread handler. Here it is used to post mLoadingRunnable. Any Message delivered to it
     * opens ShopDetailActivity with msg.what as the argument and then closes this screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            ShopDetailActivity.startSelf(ContinuousCaptureActivity.this, msg.what);
            finish();
        }
    };
    /**
     * Copy of the most recent text passed to resultText. It is set before any routing decision.
     */
    private String realString;
    /**
     * Request code for every settings page started for result. onActivityResult compares against
     * it to decide whether to recheck the permission. Because it differs from REQUEST_IMAGE (112),
     * a picked image falls to the image branch instead.
     */
    private int callbackNo = 15;
    private ClipboardManager myClipboard;
    //相册二维码
    public static final int REQUEST_IMAGE = 112;
    private ImageView iv_back;
    private TextView tv_more;
    private Dialog toastDialog;
    private ShopNumberService shopNumberService;
    /**
     * Read from the "com.lannelix.INVCODE" extra. When true, resultText returns any non-null text
     * to the caller before it tries any other route.
     */
    private boolean isInvCodeType = false;//是否是发布邀请码
    private Runnable mLoadingRunnable = () -> {
        // 初次加载时，检查权限是否全部开启
        checkStoragePermission();
    };
    /**
     * Holds whether the CAMERA permission was granted at the last check. checkStoragePermission,
     * onRequestPermissionsResult and onActivityResult each refresh it.
     */
    private boolean mStoragePermissionGranted = false;


    /**
     * Receives every decode from barcodeView while it is in continuous mode. Results from a picked
     * image do not pass through here, so they skip the lastText check.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // Skips null text and a repeat of the previous code. For example, scanning A, A, B
            // routes A once and then B.
            if (result.getText() != null && !result.getText().equals(lastText)) {
                lastText = result.getText();
                resultText(result.getText());
                // Plays even when resultText has already called finish(), because finishing does
                // not stop this method.
                beepManager.playBeepSoundAndVibrate();
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera and decoding while the screen is hidden. onResume starts them again.
        barcodeView.pause();
    }


    //判断该设备是否支持动态权限管理
    private boolean isSpecialDevice() {
        // Returns true below API 23 (Marshmallow) whatever the brand, and otherwise only when the
        // lower-cased Build.BRAND equals one of the six listed strings. For example, API 22 gives
        // true and API 28 with an unlisted brand gives false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.BRAND.toLowerCase().equals("smartisan")
                || Build.BRAND.toLowerCase().equals("xiaomi") || Build.BRAND.toLowerCase().equals("oppo")
                || Build.BRAND.toLowerCase().equals("vivo") || Build.BRAND.toLowerCase().equals("lenovo")
                || Build.BRAND.toLowerCase().equals("meizu")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports whether Camera.open() completes without throwing. Any exception is turned into
     * false.
     */
    public boolean getCamera() {
        boolean canUse = true;
        try {
            Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        return canUse;
    }


    /**
     * 检查程序所需权限
     */
    private void checkStoragePermission() {
        // Despite the method name, only the CAMERA permission is checked. When it is already
        // granted, the shop service is built at once with no prompt.
        mStoragePermissionGranted = ActivityCompat.checkSelfPermission(ContinuousCaptureActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!mStoragePermissionGranted) {
            // Must match the requestCode == 0 test in onRequestPermissionsResult, or the answer is
            // ignored.
            final int requestCode = 0;
            String[] permissions;
            permissions = new String[]{Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(ContinuousCaptureActivity.this, permissions, requestCode);
        } else {
            setMainMethod();
        }
    }

    /**
     * Main-thread EventBus subscriber for CameraEvent. It is active only between register in
     * onCreate and unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUer(CameraEvent cameraEvent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Reads the current permission state instead of grantResults, so the outcome reflects
            // the system state at the time of the answer.
            mStoragePermissionGranted = ActivityCompat.checkSelfPermission(ContinuousCaptureActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            if (mStoragePermissionGranted) {
                setMainMethod();
            } else {
                // The dialog cannot be cancelled, so the user has to choose. "拒绝" closes the
                // screen. "去设置" opens a settings page whose return comes back to onActivityResult
                // under callbackNo.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("扫一扫需要打开相机权限才可以使用哦。\n")
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int which) {
                                VdsAgent.onClick(this, dialogInterface, which);
                                finish();
                            }
                        })
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int which) {
                                VdsAgent.onClick(this, dialogInterface, which);
                                String sdkVersion = Build.VERSION.SDK;
                                String deviceName = Build.MODEL;
                                String deviceVersion = Build.VERSION.RELEASE;
                                String brand = Build.BRAND;
                                // Brand is lower-cased before each comparison, so letter case in
                                // Build.BRAND does not matter. Brands that match none of the
                                // listed strings get the generic app-details page.
                                if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
                                    gotoMiuiPermission();
                                } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                                    gotoMeizuPermission();
                                } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
                                    gotoHuaweiPermission();
                                } else if (Build.BRAND.toLowerCase().equals("vivo")) {
                                    goVivoMainager(ContinuousCaptureActivity.this);
                                } else {
                                    startActivity(getAppDetailSettingIntent());
                                }
                            }
                        }).setCancelable(false);
                AlertDialog dialog = builder.show();
                VdsAgent.showAlertDialogBuilder(builder, dialog);
            }
        }
    }

    /**
     * 小米设备打开相机权限
     */
    public void gotoMiuiPermission() {
        // Tries two editor activity class names in turn. startActivityForResult throws
        // ActivityNotFoundException when no activity matches, which moves on to the next attempt.
        // The last fallback uses startActivity, so no callbackNo result arrives, and onResume
        // builds the service instead if the permission was granted meanwhile.
        try {
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", getPackageName());
            // On return, onActivityResult sees callbackNo and checks the permission again.
            startActivityForResult(localIntent, callbackNo);
        } catch (Exception e) {
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", getPackageName());
                startActivityForResult(localIntent, callbackNo);
            } catch (Exception e1) {
                // 否则跳转到应用详情
                startActivity(getAppDetailSettingIntent());
            }
        }
    }

    /**
     * 魅族设备
     */
    private void gotoMeizuPermission() {
        // Passes a fixed package string instead of getPackageName(). Unlike the other vendor
        // routes, its fallback to app details is started for result, so the permission is
        // rechecked when the user returns.
        try {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.lannelix.liangchenbufu");
            startActivityForResult(intent, callbackNo);
        } catch (Exception e) {
            e.printStackTrace();
            startActivityForResult(getAppDetailSettingIntent(), callbackNo);
        }
    }

    /**
     * 华为设备
     */
    public void gotoHuaweiPermission() {
        try {
            // The explicit component set below decides the target, so the action string passed
            // here does not select the activity.
            Intent intent = new Intent("com.lannelix.liangchenbufu");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            startActivityForResult(intent, callbackNo);
        } catch (Exception e) {
            e.printStackTrace();
            startActivityForResult(getAppDetailSettingIntent(), callbackNo);
        }
    }

    /**
     * vivo
     *
     * @param mContext
     */
    private void goVivoMainager(Context mContext) {
        // Picks the activity by Build.MODEL. "vivo Y85" or any model containing "vivo Y53L" gets
        // the tab activity with tabId "1". "vivo Y85A" and every other model get the detail
        // activity.
        if ((Build.MODEL.contains("Y85") && !Build.MODEL.contains("Y85A")) || Build.MODEL.contains("vivo Y53L")) {
            Intent intent = new Intent();
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            intent.putExtra("packagename", mContext.getPackageName());
            intent.putExtra("tabId", "1");
            startActivityForResult(intent, callbackNo);
        } else {
            Intent intent = new Intent();
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            intent.setAction("secure.intent.action.softPermissionDetail");
            intent.putExtra("packagename", mContext.getPackageName());
            startActivityForResult(intent, callbackNo);
        }
    }

    /**
     * 应用详情
     *
     * @return
     */
    private Intent getAppDetailSettingIntent() {
        // Builds an intent for the system page of this app. API 9 and above use
        // APPLICATION_DETAILS_SETTINGS with a package: URI, and API 8 and below use the old
        // InstalledAppDetails screen. Together the two branches cover every API level.
        Intent localIntent = new Intent();
        // Needed because this intent is also started outside an activity result flow, and it opens
        // the settings page in its own task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction("android.intent.action.VIEW");
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (beepManager != null) {
            beepManager = null;
        }
        // Checked first so that unregister runs only when the register call in onCreate took
        // effect.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Filled only when isCameraType is true, from the "com.lannelix.cameraimglist" extra. It is
     * handed back to CameraActivity as is, and it is null when that extra is missing.
     */
    private List<CameraImageView> cameraImageViewList;
    /**
     * This field and imgPath are copied from CameraActivity's extras and sent back unchanged with
     * each camera-type result.
     */
    public String videopath;
    public String imgPath;//视频和图片路径
    /**
     * Set from the "com.lannelix.isgoodstype" extra. When true, link and market results return to
     * CameraActivity instead of opening their normal pages.
     */
    private boolean isCameraType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the status bar style is set before the base activity
        // sets up the window.
        StatusBarUtil.setStatusBarWhite(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.continuous_scan);
        EventBus.getDefault().register(this);
        tv_more = findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        // Only registers the callback here. Decoding starts when onResume calls
        // barcodeView.resume().
        barcodeView.decodeContinuous(callback);
        beepManager = new BeepManager(this);
        isCameraType = getIntent().getBooleanExtra("com.lannelix.isgoodstype", false);
        isInvCodeType = getIntent().getBooleanExtra("com.lannelix.INVCODE", false);
        if (isCameraType) {
            cameraImageViewList = new ArrayList<>();
            // Replaces the empty list created just above with the extra's value. The unchecked
            // cast assumes the caller put a List of CameraImageView.
            cameraImageViewList = (List<CameraImageView>) getIntent().getSerializableExtra("com.lannelix.cameraimglist");
            videopath = getIntent().getStringExtra("com.lannelix.cameraactivity.videopath");
            imgPath = getIntent().getStringExtra("com.lannelix.cameraactivity.imagepath");
        }
        // Waits until the decor view has run its first posted pass, then queues the permission
        // check on mHandler. The permission prompt or settings dialog therefore appears after the
        // screen is shown.
        getWindow().getDecorView().post(() -> {
            mHandler.post(mLoadingRunnable);
        });
    }

    /**
     * Builds a Retrofit client with an RxJava call adapter and a Gson converter, then creates
     * ShopNumberService from it. Until this runs, shopNumberService stays null. A shop-code scan
     * then throws inside its branch's try block, and only the "sid" branch shows a toast for that.
     */
    public void setMainMethod() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.scan.example")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        shopNumberService = retrofit.create(ShopNumberService.class);

    }

    /**
     * @param rawResult 结果
     */
    private void resultText(String rawResult) {
        realString = rawResult;
        Log.i(Contant.TAG, "状态：" + rawResult);
        if (rawResult != null) {
            // Invite-code mode returns the raw text to the caller under "invCode" with RESULT_OK
            // and stops. No content checks are made in this mode.
            if (isInvCodeType) {
                //扫描邀请码
                Intent intent = new Intent();
                intent.putExtra("invCode", rawResult);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            // Split on "&" and used only by the market branch below.
            String[] result = rawResult.split("&");
            // Routes are tried in a fixed order, and the first one that matches wins: short-link
            // prefix, three-part market payload, shop page with "sid", media image, LOCK_FANS
            // action, web URL on the given domain, and finally the server lookup.
            if (rawResult.startsWith("http://shortlink.example/sl")) {
                Intent intent = new Intent();
                // "M.3" links go to the publish page, and other short links go to the web buy
                // page. In camera mode both go back to CameraActivity.
                if (rawResult.contains("http://shortlink.example/sl/M.3")) {
                    if (isCameraType) {
                        intent.setClass(ContinuousCaptureActivity.this, CameraActivity.class);
                        // CLEAR_TOP returns to the CameraActivity already in the back stack,
                        // clearing activities above it, instead of stacking a new copy. The paths
                        // and list travel back with it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", rawResult);
                        intent.putExtra("com.lannelix.ishavegoods", false);
                        intent.putExtra("com.lannelix.qr_url", true);
                        intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                        intent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                        intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                    } else {
                        intent.setClass(ContinuousCaptureActivity.this, FirstFaBuActivity.class);
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", rawResult);
                        intent.putExtra("com.lannelix.qrjinru", true);
                        intent.putExtra("com.lannelix.qr_url", true);
                    }
                    startActivity(intent);
                    finish();
                } else {
                    if (isCameraType) {
                        intent.setClass(ContinuousCaptureActivity.this, CameraActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", rawResult);
                        intent.putExtra("com.lannelix.qr_url", true);
                        intent.putExtra("com.lannelix.ishavegoods", false);
                        intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                        intent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                        intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                    } else {
                        intent.setClass(ContinuousCaptureActivity.this, QrWebViewBuyActivity.class);
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", rawResult);
                        intent.putExtra("com.lannelix.qr_url", true);
                    }
                    startActivity(intent);
                    finish();
                }
            } else if (result.length == 3 && result[0].startsWith("market")) {
                // Reached only when the text splits into exactly three parts and the first starts
                // with "market". For example, "marketbuy&12&x" gives result[0] = "marketbuy" and
                // result[1] = "12".
                Intent intent = new Intent();
                switch (result[0]) {
                    case "marketbuy":
                        if (isCameraType) {
                            intent.setClass(ContinuousCaptureActivity.this, CameraActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", rawResult);
                            intent.putExtra("com.lannelix.ishavegoods", false);
                            intent.putExtra("com.lannelix.qr_url", true);
                            intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                            intent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                            intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                        } else {
                            intent.setClass(ContinuousCaptureActivity.this, FirstFaBuActivity.class);
                            // The second part must be an integer. It is passed as the item id for
                            // the publish page.
                            intent.putExtra("com.lannelix.intent.id", Integer.parseInt(result[1]));
                            intent.putExtra("com.lannelix.qrjinru", true);
                        }
                        startActivity(intent);
                        finish();
                        break;
                    case "marketshow":
                        if (isCameraType) {
                            intent.setClass(ContinuousCaptureActivity.this, CameraActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", rawResult);
                            intent.putExtra("com.lannelix.qr_url", true);
                            intent.putExtra("com.lannelix.ishavegoods", false);
                            intent.putExtra("com.lannelix.cameraactivity.imagepath", imgPath);
                            intent.putExtra("com.lannelix.cameraactivity.videopath", videopath);
                            intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                        } else {
                            intent.setClass(ContinuousCaptureActivity.this, QrWebViewBuyActivity.class);
                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", rawResult);
                        }
                        startActivity(intent);
                        finish();
                        break;
                    // Other "market" prefixes do nothing, and the screen stays open. lastText
                    // stops the same code from being routed again while it remains in view.
                    default:
                        break;
                }
            } else if (rawResult.contains("qr.scan.example") && rawResult.contains("sid")) {
                // Covers any text containing both "qr.scan.example" and "sid". The id is taken as
                // described below and then resolved to a shop over the network.
                try {
                    // The shop id is the text between "sid=" and the next "&" after it, or the
                    // end of the string. For "...?sid=42&t=1" it is "42".
                    int start = rawResult.indexOf("sid=");
                    int last = rawResult.indexOf("&", start);
                    Log.e("ShopScan", start + "&&" + last);
                    String str_shopId = rawResult.substring(start + 4, last < 0 ? rawResult.length() : last);
                    Log.e("ShopScan", str_shopId + "!!!!");
                    Call<AllianceDetailBeans> call = shopNumberService.requestShopInfoBySid(str_shopId);
                    // enqueue runs the request off the main thread, and Retrofit on Android
                    // delivers the callbacks on the main thread, so finish() and toasts can be
                    // called there.
                    call.enqueue(new retrofit2.Callback<AllianceDetailBeans>() {
                        @Override
                        public void onResponse(Call<AllianceDetailBeans> call, Response<AllianceDetailBeans> response) {
                            if (response.body() != null) {
                                AllianceDetailBeans detailBean = response.body();
                                // Only code "10000" leads anywhere. Any other code, or a null
                                // body, leaves the screen open with no message.
                                if (detailBean.getCode().equals("10000")) {
                                    // The mini program path uses the id returned by the server,
                                    // not the scanned sid text.
                                    AppToMinprogramUtil.appToMinprogram("YOUR_MINIPROGRAM_ID", "/pages/pay/index?sid=" + detailBean.getData().getId() + "&source=hrz", 0);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AllianceDetailBeans> call, Throwable t) {
                            // Called on network or conversion failure. The screen stays open so
                            // the user can scan again.
                            showToast("获取店铺信息失败", Toast.LENGTH_SHORT);
                        }
                    });
                } catch (Exception e) {
                    // Catches errors thrown before the request is queued, such as a substring
                    // failure or a service that is not built yet.
                    showToast("获取店铺信息失败", Toast.LENGTH_SHORT);
                }

            } else if (rawResult.contains("img.media.example")) {
                try {
                    // The shop id is the text between "payQRCode/" and ".jpg". split takes a
                    // regex, so its "." matches any character. For ".../payQRCode/77.jpg", shop[1]
                    // is "77.jpg" and lasts[0] is "77".
                    String[] shop = rawResult.split("payQRCode/");
                    String[] lasts = shop[1].split(".jpg");
                    Call<AllianceDetailBeans> call = shopNumberService.requestShopInfoBySid(lasts[0]);
                    call.enqueue(new retrofit2.Callback<AllianceDetailBeans>() {
                        @Override
                        public void onResponse(Call<AllianceDetailBeans> call, Response<AllianceDetailBeans> response) {
                            if (response.body() != null) {
                                AllianceDetailBeans detailBean = response.body();
                                if (detailBean.getCode().equals("10000")) {
                                    // The success path opens a different mini program page from
                                    // the "sid" branch and passes only the returned id.
                                    AppToMinprogramUtil.appToMinprogram("YOUR_MINIPROGRAM_ID", "/pages/PlaceOrder/PlaceOrder?id=" + detailBean.getData().getId(), 0);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AllianceDetailBeans> call, Throwable t) {
                            showToast("获取店铺信息失败", Toast.LENGTH_SHORT);
                        }
                    });
                } catch (Exception e) {
                }
            } else if (rawResult.contains("action=LOCK_FANS")) {
                //老版本关注功能
                ArmsUtils.makeText(this, "此二维码属于极速版，请使用极速版APP扫码");

            } else if (isWebUrlOnDomain(rawResult, "alipay.com")) {
                // Opens the URL in the in-app web page. This is the only routing branch that does
                // not close the scan screen.
                try {
                    Intent intent = new Intent();
                    intent.setClass(ContinuousCaptureActivity.this, BannerWebActivity.class);
                    intent.putExtra("Refer", "扫一扫跳转web页");
                    intent.putExtra("IsActivity", true);
                    intent.putExtra("com.lannelix.webview.name", "");
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", rawResult);
                    startActivity(intent);
                } catch (Exception e) {

                }

            } else {
                // Any text not matched above is sent to the server. The reply arrives at onNext or
                // onError with what == 1, because getSubscriber(1) is used for both requests.
                try {
                    //展示码
                    if (!SPUtil.getSwithPo(this)) {
                        // When the stored switch is off, userid (the stored USER_ID as a string,
                        // default 0), uuid and url are sent as a JSONObject through
                        // HomeDataManager.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
                        jsonObject.put("uuid", BaseApplication.getInstance().UUID);
                        jsonObject.put("url", rawResult);
                        // The cast through the raw Subscriber type lets the base class subscriber
                        // be passed where a Subscriber<Object> is expected.
                        HomeDataManager.getInstance().getCaptureData((Subscriber<Object>) (Subscriber) this.getSubscriber(1), jsonObject.toString());
                    } else {
                        // When the switch is on, the same three fields are added to the common
                        // parameter map, converted to JSON with JSONUtils and sent through
                        // UserManager.
                        HashMap<String, String> bodyMap = OmsParamUtils.addCommonParamMap();
                        bodyMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
                        bodyMap.put("uuid", BaseApplication.getInstance().UUID);
                        bodyMap.put("url", rawResult);
                        String jsonString = JSONUtils.toJson(bodyMap);
                        UserManager.getInstance().getJavaCaptureData((Subscriber<Object>) (Subscriber) this.getSubscriber(1), jsonString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static boolean isWebUrlOnDomain(String url, String domain) {
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        host = host.toLowerCase();
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the camera first, then builds the service if it is still missing and the
        // permission is now granted. This covers returning from a settings page that was started
        // without asking for a result.
        barcodeView.resume();
        if (shopNumberService == null && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setMainMethod();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // barcodeView gets each key first, and keys it does not consume fall through to the
        // default activity handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from a settings page started with callbackNo. The permission is checked again and
        // the same choice dialog appears as after a runtime denial.
        if (requestCode == callbackNo) {
            mStoragePermissionGranted = ActivityCompat.checkSelfPermission(ContinuousCaptureActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

            if (mStoragePermissionGranted) {
                setMainMethod();
            } else {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("扫一扫需要打开相机权限才可以使用哦。\n")
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int which) {
                                VdsAgent.onClick(this, dialogInterface, which);
                                finish();
                            }
                        })
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int which) {
                                VdsAgent.onClick(this, dialogInterface, which);
                                String sdkVersion = Build.VERSION.SDK;
                                String deviceName = Build.MODEL;
                                String deviceVersion = Build.VERSION.RELEASE;
                                String brand = Build.BRAND;
                                if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
                                    gotoMiuiPermission();
                                } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                                    gotoMeizuPermission();
                                } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
                                    gotoHuaweiPermission();
                                } else if (Build.BRAND.toLowerCase().equals("vivo")) {
                                    goVivoMainager(ContinuousCaptureActivity.this);
                                } else {
                                    startActivity(getAppDetailSettingIntent());
                                }
                            }
                        }).setCancelable(false);
                AlertDialog dialog = builder.show();
                VdsAgent.showAlertDialogBuilder(builder, dialog);
            }
        } else if (data != null) {
            // Any other request that returns data, including REQUEST_IMAGE from tv_more, is
            // treated as a picked image. The content URI is resolved to a file path and decoded. A
            // cancelled pick returns null data and is skipped.
            Uri uri = data.getData();
            try {
                CodeUtils.analyzeBitmap(ZxingImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        // A decoded image result goes straight to resultText, so the lastText
                        // duplicate check does not apply to it.
                        resultText(result);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        // Shown when the picked image holds no readable code. The screen stays
                        // open.
                        Toast toast = Toast.makeText(ContinuousCaptureActivity.this, "解析二维码失败", Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // tv_more opens an image picker whose result comes back through onActivityResult. iv_back
        // closes the screen.
        switch (v.getId()) {
            case R.id.tv_more:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onCompleted(int what) {

    }

    /**
     * Handles a failed server lookup. It shows the error message only when it is non-empty, and
     * always closes the screen.
     */
    @Override
    public void onError(Throwable e, int what) {
        try {
            if (EmptyUtils.isNotEmpty(e.getMessage())) {
                ArmsUtils.makeText(this, e.getMessage());
            }
            finish();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onNext(Object object, int what) {
        // Case 1 is the server lookup from resultText. A LockFansOldResult shows its reason.
        // Otherwise the CaptureData result text is shown, or a fixed success message when that
        // text is empty. The screen closes in every case, including a null object.
        switch (what) {
            case 1:
                if (object != null) {
                    try {
                        if (object instanceof LockFansOldResult) {
                            LockFansOldResult lockFansOldResult = (LockFansOldResult) object;
                            ArmsUtils.makeText(this, lockFansOldResult.getReason());
                        } else {
                            CaptureData result = (CaptureData) object;
                            // getResult() is expected to be non-null. An exception here is
                            // swallowed by the catch, and the screen still closes below.
                            if (!result.getResult().equals("")) {
                                ArmsUtils.makeText(this, result.getResult());
                            } else {
                                ArmsUtils.makeText(this, "成功添加推荐人");
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                finish();
                break;
        }
    }

}
