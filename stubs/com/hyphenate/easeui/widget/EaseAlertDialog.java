// Stand-in for Hyphenate EaseUI's EaseAlertDialog: a dialog showing one message.
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class EaseAlertDialog extends Dialog {
    public EaseAlertDialog(Context context, int msgId) {
        super(context);
        TextView text = new TextView(context);
        text.setText(msgId);
        text.setPadding(40, 40, 40, 40);
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
