package com.lannelix.liangchenbufu.util.jcvideolib;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * JCVideoPlayer with the title shown along its top, a type and a mobile-data warning.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    private final TextView titleTextView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(0xffffffff);
        titleTextView.setSingleLine();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        titleTextView.setPadding(padding, padding, padding, padding);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    public void setUp(String url, String title) {
        super.setUp(url, title);
        titleTextView.setText(title);
    }

    /** 1: a short clip that plays over and over; otherwise it plays once. */
    public void setType(int type) {
        looping = type == 1;
    }

    /** Tells the user the video would play over mobile data; whether to play is the caller's choice. */
    public void showWifiDialog() {
        new AlertDialog.Builder(getContext()).setMessage("当前不是WiFi网络，播放视频将消耗流量").setPositiveButton("知道了", null).show();
    }
}
