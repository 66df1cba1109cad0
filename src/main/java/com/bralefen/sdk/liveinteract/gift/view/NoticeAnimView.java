package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.util.LinkedList;

/**
 * The banner that announces world gifts across the room, one after another: each runs over the
 * room for its duration; a tap copies the receiving host's id.
 */
public class NoticeAnimView extends TextView {
    private final LinkedList<ChatBean> pending = new LinkedList<ChatBean>();
    boolean finished = true;

    public NoticeAnimView(Context context) {
        this(context, null);
    }

    public NoticeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.INVISIBLE);
        setOnClickListener(new NoticeCopyClickListener(this));
    }

    public void enqueue(ChatBean chat) {
        pending.add(chat);
        if (finished) {
            playNext();
        }
    }

    /** Runs the next notice over the room, if one waits. */
    final void playNext() {
        ChatBean chat = pending.poll();
        if (chat == null) {
            return;
        }
        finished = false;
        setText(chat.worldMessage);
        setTag(chat.anchorBean == null ? null : chat.anchorBean.uid);
        int width = getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator run = ObjectAnimator.ofFloat(this, "translationX", width, -width);
        run.setDuration((long) (chat.worldDuration * 1000));
        run.addListener(new NoticeAnimStartListener(this));
        run.addListener(new NoticeAnimEndListener(this));
        run.start();
    }
}
