/*
 * Base activity that every screen built on it goes through. onCreate requests the white status bar
 * and portrait orientation, registers with AppManager and ScreenManager, and builds the progress
 * dialog, a toast handler and a Umeng share listener. When isUseUmeng returns true, lifecycle
 * callbacks forward to Umeng analytics and the share API, and onDestroy dismisses the dialog,
 * releases the share API and unregisters from ScreenManager. Request results reach the activity
 * through MySubscriber, which passes each Rx callback on to the OnSubscriber methods together with
 * a request code. Toasts reuse one Toast object and are shown by posting message 0 to the handler.
 */
package com.lannelix.liangchenbufu.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.net.OnSubscriber;
import com.lannelix.liangchenbufu.util.AppManager;
import com.lannelix.liangchenbufu.util.ScreenManager;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.Subscriber;

import xrecyclerview.XRecyclerView;

/**
 * 基类
 *
 */
public abstract class NewBaseActivity<T> extends AppCompatActivity implements OnSubscriber<T> {
    /**
     * Holds the subscriber most recently created by getSubscriber; each call replaces it.
     */
    public NewBaseActivity<T>.MySubscriber subscriber;
    protected ProgressCustomDialog dialog;
    private Handler handler;
    private Toast mToast;
    private boolean isShowTitle;

    protected final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE
    };
    protected final SHARE_MEDIA[] wxdisplaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
    };
    protected UMShareListener umShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The status bar and the orientation are requested before super.onCreate.
            StatusBarUtil.setStatusBarWhite(this);

            //竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            super.onCreate(savedInstanceState);

            AppManager.getInstance().addActivity(this);


            // The dialog is only built for an activity that is not already finishing, so it can
            // stay null; onDestroy checks for that.
            if (!isFinishing()) {
                dialog = new ProgressCustomDialog(this);
            }
            ScreenManager.getAppManager().addActivity(this);
            // Created on the thread running onCreate, the main thread, so toasts queued by
            // showToast are displayed there through message 0.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 0:
                            // A toast queued just before finish is dropped rather than shown.
                            if (mToast != null && !isFinishing()) {
                                mToast.show();
                                VdsAgent.showToast(mToast);
                            }
                            break;
                    }
                }
            };

            // Runs after the handler exists, because the listener's callbacks call showToast,
            // which posts to it.
            initUm();
        } catch (Exception e) {

        }
    }

    @Override
    public Resources getResources() {
        Resources res = null;
        try {
            res = super.getResources();
            // setToDefaults resets fields such as fontScale to 1, so text size ignores the system
            // font setting; this is reapplied on every getResources call.
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * @param xRecyclerView 恢复下拉刷新或底部加载的状态
     * @param page
     */
    protected void recyclerViewChangeStatus(XRecyclerView xRecyclerView, int page) {
        //恢复XRecyclerView的状态
        if (page == 1) {
            // Page 1 means the list was reloaded from the top, so the pull-to-refresh header is
            // closed; page 3, say, closes the load-more footer instead.
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
        }

    }

    private void initUm() {
        if (isUseUmeng()) {
            Log.i(Contant.TAG, "umShareListener:" + umShareListener);
            // A listener that is already assigned, for example by a subclass field initializer, is
            // kept.
            if (umShareListener == null) {
                umShareListener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {


                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Compares the enum name, so saving to WeChat favorites shows the "收藏"
                        // toast and every other platform shows the share toast.
                        if (platform.name().equals("WEIXIN_FAVORITE")) {
                            showToast("收藏成功啦", Toast.LENGTH_SHORT);
                        } else {
                            showToast("分享成功啦", Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        showToast("分享失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        showToast("分享取消", Toast.LENGTH_SHORT);

                    }
                };
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isUseUmeng()) {

            // Passes the result on so the Umeng share SDK can deliver its callbacks for shares
            // that opened another app.
            UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUseUmeng()) {
            // Paired with onPause below, these mark the page start and end for Umeng analytics.
            MobclickAgent.onResume(this);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isUseUmeng()) {
            MobclickAgent.onPause(this);

        }
    }

    /**
     * Subclasses return false to skip every Umeng call in this class: the share listener, result
     * forwarding, analytics and release.
     */
    protected boolean isUseUmeng() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses the dialog, finishing or not, so its window does not leak.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (isUseUmeng()) {

            UMShareAPI.get(this).release();

        }
        // Removes this activity from ScreenManager, balancing the addActivity in onCreate.
        ScreenManager.getAppManager().finishActivity(this);
    }

    protected void showToast(String tip, int duration) {
        try {
            // One Toast is reused: the first call creates it and later calls change its text and
            // duration, so rapid calls update one toast instead of stacking several.
            if (mToast == null) {
                mToast = Toast.makeText(getApplicationContext(),
                        tip, duration);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                mToast.setText(tip);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {

        }
        // The toast is shown by the handler, not here; see handleMessage case 0.
        handler.sendEmptyMessage(0);
    }

    /**
     * Same as the string overload, with the text given as a string resource id.
     */
    protected void showToast(int tip, int duration) {
        try {
            if (mToast == null) {
                mToast = Toast.makeText(getApplicationContext(),
                        tip, duration);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                mToast.setText(tip);
                mToast.setDuration(duration);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {

        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Builds a new subscriber with the default code -1, stores it in subscriber and returns it.
     */
    public NewBaseActivity<T>.MySubscriber getSubscriber() {
        subscriber = new MySubscriber();
        return subscriber;
    }

    /**
     * The code comes back in onCompleted, onError and onNext, so one activity can tell requests
     * apart, e.g. 1 for a list and 2 for a detail.
     */
    public NewBaseActivity<T>.MySubscriber getSubscriber(int what) {
        subscriber = new MySubscriber(what);
        return subscriber;
    }

    public class MySubscriber extends Subscriber<T> {

        /**
         * -1 marks a subscriber created without a request code.
         */
        private int what = -1;

        public MySubscriber() {
            super();
        }

        public MySubscriber(int what) {
            super();
            this.what = what;
        }

        @Override
        public void onCompleted() {
            NewBaseActivity.this.onCompleted(what);
        }

        @Override
        public void onError(Throwable e) {
            NewBaseActivity.this.onError(e, what);
        }

        @Override
        public void onNext(T t) {
            // Forwards each item with this subscriber's code to the activity's onNext.
            NewBaseActivity.this.onNext(t, what);
        }
    }
}
