/*
 * Shows a "friendly reminder" dialog that cannot be dismissed and tells the user that the account
 * cancellation request has been received and will be handled within three working days. The
 * confirm button opens this app's system details settings page. The cancel button finishes every
 * task of the app and terminates the process. Views are found and both buttons wired in onCreate,
 * and show() then writes the message into the body.
 */
package com.lannelix.liangchenbufu.weight;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;

import java.util.List;

public class HrzTokenInvalidDialog extends Dialog {
    private EditText etInput;
    private TextView tv_text;
    private Context mContext;

    public HrzTokenInvalidDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public HrzTokenInvalidDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public String getEditText() {
        return etInput.getText().toString();
    }

    private onSureListener onSureListener;

    public onSureListener getOnSureListener() {
        return onSureListener;
    }

    public void setOnSureListener(onSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_zxinvalid_dialog);
        // With back and outside-touch cancelling both off, the only exits are the two buttons
        // wired below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText("温馨提示");
        TextView tvSure = findViewById(R.id.tv_sure);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvSure.setText("去设置");
        tv_text = findViewById(R.id.tv_text);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                // Finishing and removing each AppTask clears the app from the recents list as
                // well, and System.exit(0) then kills the process. getAppTasks requires API 21,
                // which matches the RequiresApi annotation.
                ActivityManager activityManager = (ActivityManager) (mContext.getApplicationContext()
                        .getSystemService(android.content.Context.ACTIVITY_SERVICE));
                List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
                for (ActivityManager.AppTask appTask : appTaskList) {
                    appTask.finishAndRemoveTask();
                }
                System.exit(0);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent();
                // The new-task flag is needed because mContext may not be an Activity.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // GINGERBREAD is API 9 and FROYO is API 8, so API 9 and above uses the
                // details-settings action with a package URI. API 8 and below targets
                // InstalledAppDetails with the package name as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                mContext.startActivity(localIntent);
                cancel();
            }
        });
    }

    @Override
    public void show() {
        // Calling super.show first makes sure onCreate has run and tv_text is set. The try block
        // silently drops any failure from setText.
        super.show();
        try {

            tv_text.setText("你的账号已申请注销，我们将在三个工作日内为你处理");
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface onSureListener {
        void onSure();
    }
}
