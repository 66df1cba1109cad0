package com.bralefen.sdk.imchat.face.faceview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.R;

/**
 * The emoji panel under the comment field; its send button sends what is typed.
 */
public class FaceView extends LinearLayout {

    public interface SendClick {
        void onClickSend();
    }

    private SendClick sendClick;

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button send = new Button(context);
        send.setText(R.string.hj_ui_chat_send);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendClick != null) {
                    sendClick.onClickSend();
                }
            }
        });
        addView(send);
    }

    public void setEmojiOnSendListener(SendClick sendClick) {
        this.sendClick = sendClick;
    }

    /** While a finger is on the panel, the pages behind it do not turn. */
    public void setScrollController(final ScrollController controller) {
        ScrollController.lockWhileTouched(this, controller);
    }
}
