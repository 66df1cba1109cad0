/*
 * Builds and shows a OnekeyShare dialog for one post made of a title, text, a network image and a
 * link. It reports the result as a toast and to an optional caller listener. getInstance lazily
 * creates and returns a single instance, so every caller shares the listener stored by
 * setCallBackListener.
 */
package com.lannelix.liangchenbufu.util;

import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;

import java.util.HashMap;

import onekeyshare.OnekeyShare;

/**
 * 封装分享工具类
 */

public class ShareUtils {
    /**
     * The callback reads this field when a share finishes, not when the dialog opens, so setting
     * it again later changes who gets the result of a dialog already open; null means only the
     * toast is shown.
     */
    private PlatformActionListener listener;


    private BaseActivity mBaseActivity;

    private static ShareUtils shareUtils = null;

    /**
     * 单例模式的分享工具类
     */
    public static synchronized ShareUtils getInstance() {
        // The instance is created only on the first call; synchronized stops two threads from each
        // creating one.
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }
        return shareUtils;
    }

    /**
     * @param listener 回调对象传递
     */
    public void setCallBackListener(PlatformActionListener listener) {
        this.listener = listener;
    }


    /**
     * 分享给定图片文字
     * context 上下文
     * title   分享标题
     * content 分享内容
     * url     分享图片链接
     * shareUrl 分享链接
     */
    public void showImgShare(final BaseActivity context, String title, String content, String url, String shareUrl) {
        Log.i(Contant.TAG, "shareurl" + shareUrl);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);//标题
        // The same shareUrl serves as the title's link and as the shared link.
        oks.setTitleUrl(shareUrl); // 用来做跳转链接
        oks.setImageUrl(url); // 使用网络图片
        oks.setText(content);
        oks.setUrl(shareUrl);// 设置链接
        oks.setComment("我是测试评论文本");
        // The site name comes from the app_name string of the activity passed in.
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");
        oks.show(context);
        // Each outcome shows a short toast on the activity passed in, not on mBaseActivity,
        // and is then passed on to the listener set through setCallBackListener, if any.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onError(arg0, arg1, arg2);
                }
            }

            @Override
            public void onComplete(Platform platform, int code,
                                   HashMap<String, Object> data) {
                Toast.makeText(context, "分享成功！", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onComplete(platform, code, data);
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Toast.makeText(context, "取消分享！", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onCancel(arg0, arg1);
                }
            }
        });
    }

}
