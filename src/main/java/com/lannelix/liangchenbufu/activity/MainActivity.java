package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.eventMessage.MainTabEvent;
import com.lannelix.liangchenbufu.fragment.NewVideoFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: five tabs (0 home, 1 sort, 2 vip, 3 video, 4 mine) over one container, and the
 * shopper's message bar that the home tab fills. Other screens switch the tab with a MainTabEvent.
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
        EventBus.getDefault().register(this);
        switchTab(0);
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
     * The fragment of each tab; null for a tab whose fragment is not in the build yet.
     */
    private Fragment createFragment(int position) {
        switch (position) {
            case 3:
                return new NewVideoFragment();
            default:
                return null;
        }
    }
}
