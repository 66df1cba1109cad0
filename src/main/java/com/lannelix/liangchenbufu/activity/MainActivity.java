package com.lannelix.liangchenbufu.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.eventMessage.MainTabEvent;
import com.lannelix.liangchenbufu.fragment.HomeFragment;
import com.lannelix.liangchenbufu.fragment.NewVideoFragment;
import com.lannelix.liangchenbufu.fragment.PersonalFragment;
import com.lannelix.liangchenbufu.fragment.SortFragment;
import com.lannelix.liangchenbufu.service.CheckService;
import com.lannelix.liangchenbufu.service.GetMessageService;
import com.lannelix.liangchenbufu.service.IntentMessage;
import com.lannelix.liangchenbufu.vipmodule.activity.VipFragment;
import com.lannelix.liangchenbufu.weight.RxDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: five tabs (0 home, 1 sort, 2 vip, 3 video, 4 mine) over one container, and the
 * shopper's message bar that the home tab fills. Other screens switch the tab with a MainTabEvent.
 * It starts the message service that the home tab listens to and the service that signs the stored
 * open id in again, and opens the screen of a push that was tapped while the app was not running.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public View shoperMessage;
    public TextView shoperInfo;

    private final Fragment[] fragments = new Fragment[5];
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        shoperMessage = findViewById(R.id.shoper_message);
        shoperInfo = (TextView) findViewById(R.id.shoper_info);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_sort),
                (TextView) findViewById(R.id.tab_vip), (TextView) findViewById(R.id.tab_video),
                (TextView) findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        startService(new Intent(this, GetMessageService.class));
        startService(new Intent(this, CheckService.class));
        EventBus.getDefault().register(this);
        switchTab(0);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, 1);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Back asks before leaving: cancel keeps the app open, confirm closes it.
     */
    private void showExitDialog() {
        RxDialog dialog = new RxDialog(this);
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_main_exit, null);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new ExitDialogCancelClickListener(this, dialog));
        root.findViewById(R.id.tv_confirm).setOnClickListener(new ExitDialogConfirmClickListener(this, dialog));
        dialog.setContentView(root);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    void onExitCancelClick(RxDialog dialog, View v) {
        dialog.dismiss();
    }

    void onExitConfirmClick(RxDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    /**
     * A refused permission is told in a dialog: the user may go on without it or leave.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(this).setMessage(R.string.main_permission_denied)
                        .setPositiveButton(R.string.main_permission_go_on, PermissionDialogPositiveListener.instance)
                        .setNegativeButton(R.string.main_permission_leave, new PermissionDialogNegativeListener(this))
                        .show();
                return;
            }
        }
    }

    static void onPermissionGoOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void onPermissionLeaveClick(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                switchTab(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        switchTab(event.position);
    }

    /**
     * A push tapped while the app was not running leaves a sticky IntentMessage: its type opens the
     * same screen, with the same extras, that PushReceiver opens while the app runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onIntentMessage(IntentMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        Intent intent;
        if ("web".equals(message.type)) {
            intent = new Intent(this, H5WebViewActivity.class);
            intent.putExtra("Refer", "推送web点击");
            intent.putExtra("com.lannelix.webview.name", message.title);
            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", message.linkurl);
            intent.putExtra("com.lannelix.sharelinkurl", message.sharelinkurl);
            intent.putExtra("com.lannelix.sharetxt", message.sharetxt);
            intent.putExtra("com.lannelix.sharethumb", message.sharethumb);
            intent.putExtra("com.lannelix.shretitle", message.sharetitle);
            intent.putExtra("com.muirenben.fenleidetailactivity.fenleiid", "");
        } else if ("goodDetail".equals(message.type)) {
            intent = new Intent(this, GoodsDetailActivity.class);
            intent.putExtra("com.lannelix.uploadtype", "0");
            intent.putExtra("com.lannelix.goodActivity.goodsid", message.linkurl);
        } else if ("income".equals(message.type)) {
            intent = new Intent(this, ProfitDetailsActivity.class);
        } else if ("getFans".equals(message.type)) {
            intent = new Intent(this, MyKehuActivity.class);
        } else {
            return;
        }
        startActivity(intent);
    }

    /**
     * Shows the fragment of the tab, made on first use; the others are hidden, not destroyed.
     */
    public void switchTab(int position) {
        if (position < 0 || position >= tabs.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            if (fragments[i] != null && i != position) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[position] == null) {
            fragments[position] = createFragment(position);
            if (fragments[position] != null) {
                transaction.add(R.id.main_container, fragments[position]);
            }
        } else {
            transaction.show(fragments[position]);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The fragment of each tab; null for a position that has no tab.
     */
    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new SortFragment();
            case 2:
                return new VipFragment();
            case 3:
                return new NewVideoFragment();
            case 4:
                return new PersonalFragment();
            default:
                return null;
        }
    }
}
