package com.bralefen.sdk.imchat.face.faceview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bralefen.detail.view.ScrollController;

/**
 * The face panel under the comment field. Its faces are the SDK's pictures, not in this build, so
 * the panel holds what its users give it: the listener of its send key and the pager whose paging
 * it locks while a finger is on it.
 */
public class FaceView extends LinearLayout {

    public interface SendClick {
        void onClickSend();
    }

    private SendClick sendClick;
    private ScrollController scrollController;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiOnSendListener(SendClick click) {
        sendClick = click;
    }

    public void setScrollController(ScrollController controller) {
        scrollController = controller;
    }
}
