/*
 * Wraps Android runtime permission handling. requestPermission drops the permissions RxPermissions
 * already reports as granted and calls success at once if none are left. Otherwise it requests the
 * rest and reports either success or the first denial through a RequestPermission callback. The
 * named helpers fix the permission lists. requestStoragePermission and requestStoragePermissionNew
 * use ActivityCompat directly, so their results reach the activity's own result callback. The
 * check methods only read the current grant state.
 */
package com.lannelix.liangchenbufu.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import rx.Subscriber;

/**
 * 通过Rxjava获取权限的用法
 * <p>the usage：
 * <pre>
 * PermissionUtil.launchCamera(
 *             new RequestPermission() {
 *                 &#064;Override
 *                 public void onRequestPermissionSuccess() {//请求权限成功
 *
 *                 }
 *
 *                 &#064;Override
 *                 public void onRequestPermissionFailure(List&lt;String> permissions) {//请求权限失败
 *
 *                 }
 *
 *                 &#064;Override
 *                 public void onRequestPermissionFailureWithAskNeverAgain(List&lt;String> permissions) {//请求权限失败,并且已点击以后不再提醒,这时只能提醒用户手动在权限中心打开
 *
 *                 }
 *             },
 *             rxPermissions, mErrorHandler);
 * </pre>
 */
public class PermissionUtil {
    /**
     * Throws even if the constructor is reached through reflection.
     */
    private PermissionUtil() {
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static final String     TAG            = "Permission";

    public static void requestPermission(final RequestPermission requestPermission, final RxPermissions rxPermissions, RxErrorHandler errorHandler,
                                         final String... permissions) {

        // A null or empty array returns without calling any callback.
        if (permissions == null || permissions.length == 0) return;
        List<String> needRequest = new ArrayList<>();
        for (String per : permissions) {
            if (!rxPermissions.isGranted(per)) {
                needRequest.add(per);
            }
        }
        // If everything is already granted, success is reported synchronously and no system dialog
        // is shown.
        if (needRequest.isEmpty()) {  //全了有权限，直接回调
            requestPermission.onRequestPermissionSuccess();
            return;
        }
        // Only the missing permissions are requested, and buffer groups their results so onNext
        // can judge them together. errorHandler is not used, and an error ends the stream without
        // any callback to requestPermission.
        rxPermissions
                .requestEach(needRequest.toArray(new String[needRequest.size()]))
                .buffer(permissions.length)
                .subscribe(new Subscriber<List<Permission>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Permission> permissions) {
                        // At most one failure callback is made, and it carries only the first
                        // denied permission. Success is reported only when no permission in the
                        // buffered list was denied.
                        for (Permission p : permissions) {
                            if (!p.granted) {
                                // A rationale flag of true means the user denied the permission
                                // without choosing never to be asked again, so asking again can
                                // still show the dialog.
                                if (p.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』回调用户手动授予该权限的操作
                                    requestPermission.onRequestPermissionFailure(Arrays.asList(p.name));
                                } else {
                                    // 用户拒绝了该权限，并且选中『不再询问』回调用户手动授予该权限的操作
                                    requestPermission.onRequestPermissionFailureWithAskNeverAgain(Arrays.asList(p.name));
                                }
                                return;
                            }
                        }
                        requestPermission.onRequestPermissionSuccess();

                    }
                });

    }

    /**
     * 请求照相机权限
     *
     * @param mRxErrorHandler
     */
    public static void launchCamera(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler mRxErrorHandler) {
        // Asks for external-storage write and camera together, so success means both are granted.
        PermissionUtil.requestPermission(requestPermission, rxPermissions,
                mRxErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    /**
     * 拉起存储权限
     *
     * @param requestPermission
     * @param mRxErrorHandler
     */
    public static void externalStorage(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler mRxErrorHandler) {
        PermissionUtil.requestPermission(requestPermission, rxPermissions,
                mRxErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 请求存储权限
     *
     * @param context     activity
     * @param requestCode requestCode
     */
    public static void requestStoragePermission(Activity context, int requestCode) {
        // Asks for storage write, phone state and fine location in one dialog. The outcome arrives
        // in the activity's onRequestPermissionsResult with this requestCode, not through
        // RequestPermission.
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE ,Manifest.permission.READ_PHONE_STATE ,Manifest.permission.ACCESS_FINE_LOCATION},
                requestCode);
    }

    public static void requestStoragePermissionNew(Activity context, int requestCode) {
        // Same mechanism as above, limited to external-storage write.
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE },
                requestCode);
    }


    /**
     * 请求短信权限
     *
     * @param requestPermission
     * @param mRxErrorHandler
     */
    public static void sendSms(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler mRxErrorHandler) {
        PermissionUtil.requestPermission(requestPermission, rxPermissions,
                mRxErrorHandler, Manifest.permission.SEND_SMS);
    }


    /**
     * 拨号权限
     *
     * @param requestPermission
     * @param mRxErrorHandler
     */
    public static void callPhone(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler mRxErrorHandler) {
        PermissionUtil.requestPermission(requestPermission, rxPermissions,
                mRxErrorHandler, Manifest.permission.CALL_PHONE);
    }


    public static void readPhonestate(RequestPermission requestPermission, RxPermissions rxPermissions, RxErrorHandler mRxErrorHandler) {
        PermissionUtil.requestPermission(requestPermission, rxPermissions,
                mRxErrorHandler, Manifest.permission.READ_PHONE_STATE);
    }


    /**
     * 判断存储权限
     * @param context
     * @return
     */
    public static boolean checkStoragePermission(Context context) {
        // Returns true only when both write and read external storage are granted.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    public static boolean checkPhoneStatePermission(Context context){
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }




    /**
     * 请求权限的结果处理接口
     */
    public interface RequestPermission {
        //请求权限成功
        void onRequestPermissionSuccess();

        /**
         * 请求权限失败
         *
         * @param permissions 用户拒绝的权限
         */
        void onRequestPermissionFailure(List<String> permissions);

        /**
         * 请求权限失败,并且以后不再提醒.
         *
         */
        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }
}
