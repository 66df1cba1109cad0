/*
 * Shows a dialog that cannot be dismissed, telling the user that file read/write permission has
 * been lost. It offers only two ways out. The confirm button opens this app's system details
 * settings page so the permission can be granted again. The cancel button removes every task of
 * the app and ends the process. onCreate looks up the views and wires both buttons, and show()
 * fills in the body text afterwards.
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

public class HrzPermissionInvalidDialog extends Dialog {
    private EditText etInput;
    private TextView tv_text;
    private Context mContext;

    public HrzPermissionInvalidDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public HrzPermissionInvalidDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public String getEditText() {
        return etInput.getText().toString();
    }

    private onSureListener onSureListener;

    public HrzPermissionInvalidDialog.onSureListener getOnSureListener() {
        return onSureListener;
    }

    public void setOnSureListener(HrzPermissionInvalidDialog.onSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_tokeninvalid_dialog);
        // Back and outside touches are both disabled, so the user must press one of the two
        // buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText("读写权限失效");
        TextView tvSure = findViewById(R.id.tv_sure);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvSure.setText("去设置");
        tv_text = findViewById(R.id.tv_text);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
                // Each of this app's tasks is finished and removed from recents before System.exit
                // ends the process. ActivityManager.getAppTasks needs API 21, which is why
                // onCreate carries RequiresApi LOLLIPOP.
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
                // NEW_TASK lets startActivity succeed even when mContext is an application or
                // service context rather than an Activity.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and above uses the standard application-details action with a package URI.
                // API 8 and below opens the settings app's InstalledAppDetails component by class
                // name. Every API level therefore takes one branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                mContext.startActivity(localIntent);
                // The dialog closes only after the settings screen has been launched, so returning
                // from settings lands on the screen underneath.
                cancel();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on first display, so tv_text is already found when it is
        // written here. Any exception from the write is swallowed, and the dialog stays visible.
        try {

            tv_text.setText("文件读写权限拒绝后红人装极速版部分功能无法正常使用");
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
