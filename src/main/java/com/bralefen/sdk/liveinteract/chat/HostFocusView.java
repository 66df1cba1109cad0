/*
 * Builds its three text views in code, in the order name, time, follow button. setData gives the
 * host whose name is shown and whose uid a follow click reports. The follow button's visibility is
 * worked out again from the followed flag and an SDK UI flag each time followedChanged or
 * showFocusTip runs. Until then it stays visible.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

/**
 * The host card of a room: the host's name, the watch count and a follow button.
 */
public class HostFocusView extends LinearLayout {
    private final TextView nameView;
    private final TextView timeView;
    private final TextView followView;
    private FocusInfo info;
    /**
     * False until followedChanged is called, so a new card counts the host as not followed.
     */
    private boolean followed;
    private OnHostFocusClickListener focusClickListener;

    public HostFocusView(Context context) {
        this(context, null);
    }

    public HostFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        timeView = new TextView(context);
        followView = new TextView(context);
        followView.setText("+");
        addView(nameView);
        addView(timeView);
        addView(followView);
        followView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setData, without a listener, or for an info without author does
                // nothing.
                if (focusClickListener != null && info != null && info.author != null) {
                    focusClickListener.onFocusClick(info.author.getUid());
                }
            }
        });
    }

    public void setOnHostFocusClickListener(OnHostFocusClickListener listener) {
        focusClickListener = listener;
    }

    public void setData(FocusInfo info) {
        this.info = info;
        // An info without author leaves the earlier name shown, although info itself is replaced.
        if (info.author != null) {
            nameView.setText(info.author.getVerifiedName());
        }
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    /**
     * Does the same as followedChanged.
     */
    public void showFocusTip(boolean followed) {
        followedChanged(followed);
    }

    public void followedChanged(boolean followed) {
        this.followed = followed;
        showFollowBtn(iShowFollowBtn());
    }

    /** The follow button shows while the host is not followed and the partner lets it show. */
    public boolean iShowFollowBtn() {
        return !followed && SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_FOLLOW_VIEW);
    }

    /**
     * This sets visibility without touching the followed flag; the next followedChanged works it
     * out again.
     */
    public void showFollowBtn(boolean show) {
        followView.setVisibility(show ? VISIBLE : GONE);
    }
}
