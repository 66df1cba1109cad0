/*
 * Wraps a themed loading dialog that has a spinning frame animation and a message line, and holds
 * a reference to at most one such dialog at a time. Each show path builds a fresh inner dialog and
 * cancels or dismisses the one held before. The inner dialog's constructor starts its animation
 * and stores it in the outer animationDrawable, so dismiss can stop it. show and dismiss first
 * walk the context chain down to an Activity, and skip the window call while that Activity is
 * finishing. The optional Handler decides on which thread update changes the text.
 */
package com.lannelix.liangchenbufu.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;

public class ProgressCustomDialog {

    /**
     * The first time getActivity runs, this is replaced by the unwrapped Activity, so later
     * dialogs are built on that Activity rather than on the wrapper passed in.
     */
    private Context mContext;
    private CustomProgressDialog mCustomProgressDialog;
    private Handler mHandler;
    private String mContent;
    /**
     * Each CustomProgressDialog constructor writes this, so it holds the animation of the most
     * recently built dialog.
     */
    private AnimationDrawable animationDrawable;
    /**
     * When false, the dialog dismisses itself as soon as its window loses focus; only the
     * two-argument setContent can set it.
     */
    private boolean enableFocus;

    public CustomProgressDialog dialog() {
        return mCustomProgressDialog;
    }

    public ProgressCustomDialog(Context context) {
        this.mContext = context;
    }

    public ProgressCustomDialog(Context context, Handler handler) {
        this.mContext = context;
        mHandler = handler;
    }

    public ProgressCustomDialog setContent(String str) {
        mContent = str;
        return this;
    }

    public ProgressCustomDialog setContent(String str, boolean enableFocus) {
        mContent = str;
        this.enableFocus = enableFocus;
        return this;
    }

    /**
     * Uses the given message rather than mContent, and cancels any previous dialog before
     * replacing the reference.
     */
    public ProgressCustomDialog showProgressDialog(String strMessage) {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.cancel();
        }
        mCustomProgressDialog = new CustomProgressDialog(mContext, strMessage);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialog.show();
        VdsAgent.showDialog(mCustomProgressDialog);
        return this;
    }

    /**
     * Runs the same steps as showProgressDialog, so the new dialog appears at once.
     */
    public ProgressCustomDialog showDelayProgressDialog(String strMessage) {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.cancel();
        }
        mCustomProgressDialog = new CustomProgressDialog(mContext, strMessage);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialog.show();
        VdsAgent.showDialog(mCustomProgressDialog);
        return this;
    }

    /**
     * Shows mContent. If the context chain holds no Activity, getActivity throws and the empty
     * catch ends the call with nothing shown; nothing is shown either while the Activity is
     * finishing.
     */
    public void show() {
        try {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                if (mCustomProgressDialog != null) {
                    mCustomProgressDialog.dismiss();
                }
                mCustomProgressDialog = new CustomProgressDialog(mContext, mContent);
                mCustomProgressDialog.show();
                VdsAgent.showDialog(mCustomProgressDialog);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing before the first show; after that, text changes go through the dialog's
     * updateContent.
     */
    public void update(String txt) {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.updateContent(txt);
        }
    }

    private Activity getActivity() throws Exception {
        // Unwraps one ContextWrapper layer per pass until it reaches an Activity or a context that
        // is not a wrapper.
        while (!(mContext instanceof Activity) && mContext instanceof ContextWrapper) {
            mContext = ((ContextWrapper) mContext).getBaseContext();
        }
        if (!(mContext instanceof Activity)) {
            throw new Exception("Unable to get Activity.");
        }
        return (Activity) mContext;
    }

    /**
     * Stops the animation even when the window step is skipped. Unlike cancel, it keeps the dialog
     * reference, so isShow still reads that dialog and a later show replaces it.
     */
    public void dismiss() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        try {
            if (mCustomProgressDialog != null) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    mCustomProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    public void cancel() {
        // Clears the reference, so after cancel, update does nothing and isShow returns false.
        if (mContext != null && mCustomProgressDialog != null) {
            mCustomProgressDialog.cancel();
            mCustomProgressDialog = null;
        }
    }

    public boolean isShow(){
        return mCustomProgressDialog != null && mCustomProgressDialog.isShowing();
    }

    /**
     * Inner class, so it can read mHandler and enableFocus and write animationDrawable on its
     * outer instance.
     */
    public class CustomProgressDialog extends Dialog {

        private TextView tvMsg;

        public CustomProgressDialog(Context context, String strMessage) {
            this(context, R.style.Custom_Progress, strMessage);
        }

        public CustomProgressDialog(Context context, int theme, String strMessage) {
            super(context, theme);
            // Must come before findViewById, which searches the inflated layout.
            this.setContentView(R.layout.public_dialog_progress_lay1);

            getWindow().getAttributes().gravity = Gravity.CENTER;
            tvMsg = (TextView) findViewById(R.id.progress_content);
            if (tvMsg != null) {
                tvMsg.setText(strMessage);
            }
            setCanceledOnTouchOutside(false);
            ImageView progress_loadingimg = (ImageView) findViewById(R.id.progress_loadingimg);
            // The cast assumes the loading image's drawable is an AnimationDrawable; start and
            // stop then drive its frames.
            animationDrawable = (AnimationDrawable) progress_loadingimg.getDrawable();
            animationDrawable.start();
        }

        /**
         * 更新加载文字
         *
         * @param txt 加载的文字
         */
        public void updateContent(final String txt) {
            // With a Handler, the text change runs on that Handler's thread; without one, it runs
            // on the caller's thread.
            if (mHandler != null) {
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (tvMsg != null) {
                            tvMsg.setText(txt);
                        }
                    }
                });
            } else {
                if (tvMsg != null) {
                    tvMsg.setText(txt);
                }
            }
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Losing focus, for example to another dialog, dismisses this one unless enableFocus
            // was set.
            if (!hasFocus && !enableFocus) {
                dismiss();
            }
        }
    }
}
