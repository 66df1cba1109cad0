/*
 * Gives every screen that extends it the same start-up and tear-down. onCreate locks portrait,
 * registers the screen with AppManager and ScreenManager, and builds the dialog; onDestroy
 * dismisses the dialog, releases the share API and hands the screen to
 * ScreenManager.finishActivity. Share results come back through onActivityResult into UMShareAPI,
 * and umShareListener reports each outcome with showToast. showToast keeps one Toast per screen,
 * so a later message changes the text of that same toast instead of building another one.
 */
package com.lannelix.liangchenbufu.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.util.AppManager;
import com.lannelix.liangchenbufu.util.ScreenManager;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import xrecyclerview.XRecyclerView;

/**
 * Base of the app's screens: portrait, a loading dialog, one reused toast, share targets and their
 * listener, and the Umeng calls of each step of the screen's life.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate, so it is null before then; onDestroy dismisses it so it does not
     * outlive the window.
     */
    protected ProgressCustomDialog dialog;
    /**
     * Created on the first showToast call and reused afterwards; null until then.
     */
    private Toast mToast;

    /**
     * Six share targets, kept in this order.
     */
    public final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE
    };

    public UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Compares by enum name, so a share to WEIXIN_FAVORITE gets the saved message and
            // every other platform gets the shared one.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window is built in portrait from the start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        ScreenManager.getAppManager().addActivity(this);
        // The dialog takes this screen as its context, so each screen has its own.
        dialog = new ProgressCustomDialog(this);
    }

    /**
     * @param xRecyclerView ends its pull-to-refresh on page 1, else its load-more
     */
    protected void recyclerViewChangeStatus(XRecyclerView xRecyclerView, int page) {
        // Page 1 ends the pull-to-refresh; page 2 and every later page end the load-more footer
        // instead, so passing the wrong page leaves the other indicator spinning.
        if (page == 1) {
            xRecyclerView.refreshComplete();
        } else {
            xRecyclerView.loadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share SDK as well, after the normal handling.
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Kept paired with the onPause call below, so each visit is reported as a start and an
        // end.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Releases the share API for this screen after the dialog is gone.
        UMShareAPI.get(this).release();
        ScreenManager.getAppManager().finishActivity(this);
    }

    protected void showToast(String tip, int duration) {
        if (mToast == null) {
            // Uses the application context, so the toast holds no reference to this screen.
            mToast = Toast.makeText(getApplicationContext(), tip, duration);
        } else {
            mToast.setText(tip);
            mToast.setDuration(duration);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // A screen that is finishing shows nothing, although the toast's text is still updated.
        if (!isFinishing()) {
            mToast.show();
            // Reports the shown toast to the GrowingIO agent too.
            VdsAgent.showToast(mToast);
        }
    }

    protected void showToast(int tip, int duration) {
        // Resolves the string resource id to its text and takes the same path as the String
        // version.
        showToast(getString(tip), duration);
    }
}
