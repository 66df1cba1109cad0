package com.lannelix.liangchenbufu.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's plain dialogs: no title bar, a transparent window so the content layout draws
 * its own frame, centred at full width. Subclasses reach their Context as mContext.
 */
public class RxDialog extends Dialog {
    protected Context mContext;

    public RxDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RxDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
