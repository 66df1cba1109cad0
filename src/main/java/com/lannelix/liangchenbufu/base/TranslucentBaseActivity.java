/*
 * Base activity on the plain Activity class that locks portrait orientation, registers with
 * ScreenManager, and builds a progress dialog, a toast handler and a Umeng share listener in
 * onCreate. Umeng analytics, share result forwarding and share release run on every call, with no
 * switch to turn them off. onDestroy dismisses the dialog, releases the share API and unregisters
 * from ScreenManager. MySubscriber turns Rx callbacks into calls to the OnSubscriber methods with
 * a request code. showToast reuses one Toast and posts message 0 so the handler shows it.
 */
package com.lannelix.liangchenbufu.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.net.OnSubscriber;
import com.lannelix.liangchenbufu.util.ScreenManager;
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
public abstract class TranslucentBaseActivity<T> extends Activity implements OnSubscriber<T> {

    /**
     * Holds the subscriber last made by getSubscriber.
     */
    public MySubscriber subscriber;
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
        //竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The orientation is requested before super.onCreate.
        super.onCreate(savedInstanceState);
        // The dialog is left null for an activity already finishing; onDestroy checks for null.
        if (!isFinishing()) {
            dialog = new ProgressCustomDialog(this);
        }
        ScreenManager.getAppManager().addActivity(this);
        // Bound to the main thread's looper because onCreate runs there; message 0 shows the
        // shared toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Shows the toast whenever one exists, even after the activity has started
                        // finishing.
                        if (mToast != null) {
                            mToast.show();
                            VdsAgent.showToast(mToast);
                        }
                        break;
                }
            }
        };
        // Runs after the handler exists, because the listener callbacks go through showToast.
        initUm();
    }

    @Override
    public Resources getResources() {
        Resources res = null;
        try {
            res = super.getResources();
            Configuration config = new Configuration();
            // Resets configuration fields such as fontScale to 1 on every call, keeping text at
            // its default size.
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
            // Page 1 closes the refresh header; any other page, e.g. 2, closes the load-more
            // footer.
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
        }

    }

    private void initUm() {
        Log.i(Contant.TAG, "umShareListener:" + umShareListener);
        // Keeps a listener that was already set before onCreate.
        if (umShareListener == null) {
            umShareListener = new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {


                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // WeChat favorites gets the "收藏" toast; every other platform gets the share
                    // toast.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share SDK, whatever the request code.
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the page start for Umeng analytics; onPause records the end.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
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
        // Frees the share API state for this activity, then removes the activity from
        // ScreenManager.
        UMShareAPI.get(this).release();
        ScreenManager.getAppManager().finishActivity(this);
    }

    protected void showToast(String tip, int duration) {
        // Reuses a single Toast, so repeated calls change its text instead of stacking toasts.
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(),
                    tip, duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(tip);
            mToast.setDuration(duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Display happens in the handler, not here.
        handler.sendEmptyMessage(0);
    }

    /**
     * Takes a string resource id instead of text; otherwise it works like the method above.
     */
    protected void showToast(int tip, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(),
                    tip, duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(tip);
            mToast.setDuration(duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Replaces subscriber with a new one using code -1 and returns it.
     */
    public TranslucentBaseActivity<T>.MySubscriber getSubscriber() {
        subscriber = new MySubscriber();
        return subscriber;
    }

    /**
     * The given code is passed back with every callback, letting the activity tell requests apart.
     */
    public TranslucentBaseActivity<T>.MySubscriber getSubscriber(int what) {
        subscriber = new MySubscriber(what);
        return subscriber;
    }

    private class MySubscriber extends Subscriber<T> {

        /**
         * Stays -1 when no code was given.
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
            TranslucentBaseActivity.this.onCompleted(what);
        }

        @Override
        public void onError(Throwable e) {
            TranslucentBaseActivity.this.onError(e, what);
        }

        @Override
        public void onNext(T t) {
            // Items, errors and completion all reach the OnSubscriber methods together with what.
            TranslucentBaseActivity.this.onNext(t, what);
        }
    }
}
