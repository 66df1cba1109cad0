/*
 * Shows the membership benefits of three tiers: fans, crown and shop owner. The "Auth" intent
 * extra picks which of three prebuilt layouts is visible and sets the title and button text. It
 * also sets which tier's benefits are loaded first. Inside the visible layout the user can tap any
 * tier. onClick then moves the selection marker, swaps the icons and info text, and calls getInfo
 * with that tier's code. getInfo posts the tier and the stored user id to ChatManager.authlist.
 * The reply comes back through onNext, which fills the RecyclerView adapter and may hide the
 * buttons. Both the upgrade button and the renewal button post a ShoppingCarEventForFans on
 * EventBus and close the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.FanRightAdapter;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.AuthThumbList;
import com.lannelix.liangchenbufu.manager.ChatManager;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.event.ShoppingCarEventForFans;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the click listener for every tab view and the receiver of the authlist request
 * results through the NewBaseActivity callbacks onNext and onError.
 */
public class FansRightActivity extends NewBaseActivity implements View.OnClickListener {
    private FanRightAdapter mFanRightAdapter;
    private RecyclerView mRecyclerView;
    private ImageView back;
    private TextView titleName;


    /**
     * Fields with no suffix belong to the fans layout, fields ending in 1 to the crown layout, and
     * fields ending in 2 to the shop-owner layout. Only the set for the launch tier is looked up;
     * the others stay null.
     */
    private CircleImageView userIcon, userIcon1, userIcon2;
    private AppCompatImageView kingIcon, kingIcon2, shoperIcon, shoperIcon1, fansUp, fansUp1, fansUp2, kingUp, kingUp1, kingUp2, shoperUp, shoperUp1, shoperUp2, fansIcon1, fansIcon2;
    private AppCompatTextView kingText, kingText2, kingText1, shoperText, fantext, fantext1, fantext2, usertext2, shopertext1;

    private AppCompatButton upgrade;
    private AppCompatTextView info;
    private RelativeLayout fansLayout, kingLayout, shoperLayout;

    private List<String> infoList = new ArrayList<>();
    /**
     * Holds the launch tier from the intent and is not changed after onCreate. The getInfo
     * parameter of the same name shadows it, so tapping a tab does not update this field.
     */
    private String auth = "";
    /**
     * Holds the pay value from the most recent authlist reply, which onNext compares with "0".
     */
    private String pay;

    private AppCompatButton xufei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fansright);
        // The adapter starts with nothing in it; onNext fills it once a reply arrives.
        mFanRightAdapter = new FanRightAdapter(this);
        auth = getIntent().getStringExtra("Auth");//0粉丝 wanghong皇冠 其他店主
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mFanRightAdapter);
        titleName = (TextView) findViewById(R.id.titleName);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });



        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        fansLayout = (RelativeLayout) findViewById(R.id.fansLayout);
        kingLayout = (RelativeLayout) findViewById(R.id.kingLayout);
        shoperLayout = (RelativeLayout) findViewById(R.id.shoperLayout);

        upgrade = (AppCompatButton) findViewById(R.id.upgrade);
        upgrade.setOnClickListener(this);
        xufei = (AppCompatButton) findViewById(R.id.xufei);
        xufei.setOnClickListener(this);
        info = (AppCompatTextView) findViewById(R.id.info);
        // The benefits of the launch tier are requested before the layout is chosen. Any tier code
        // is sent as given, including codes that fall through to the shop-owner branch.
        getInfo(auth);
        // The Auth extra must be present, because a null auth makes this equals call throw. Any
        // value other than "0" or "wanghong", such as "2", shows the shop-owner layout.
        if (auth.equals("0")) {//普通粉丝权益

            initFansView();
            fansLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(fansLayout, View.VISIBLE);
            kingLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(kingLayout, View.GONE);
            shoperLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(shoperLayout, View.GONE);
            titleName.setText("粉丝权益");
            upgrade.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(upgrade, View.VISIBLE);
            upgrade.setText("立即升级");
            info.setText("粉丝会员专享权益");
        } else if (auth.equals("wanghong")) {//皇冠权益
            initKingView();
            fansLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fansLayout, View.GONE);
            kingLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(kingLayout, View.VISIBLE);
            shoperLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(shoperLayout, View.GONE);
            titleName.setText("皇冠权益");
            upgrade.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(upgrade, View.VISIBLE);
            upgrade.setText("立即升级");
            info.setText("皇冠会员专享权益");
        } else {//店主权益
            // This analytics event is logged only when the shop-owner layout is shown.
            FirebaseLogUtils.putNoParamer(this, "Mine_RightsExplain_Load");
            initShoperView();
            fansLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fansLayout, View.GONE);
            kingLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(kingLayout, View.GONE);
            shoperLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(shoperLayout, View.VISIBLE);
            titleName.setText("店主权益");
            upgrade.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(upgrade, View.VISIBLE);
            // Only the button text differs from the other tiers; onClick handles the upgrade
            // button the same way for every tier.
            upgrade.setText("查看详情");
            info.setText("店主会员专享权益");
        }
    }

    /**
     * In this layout the user's own avatar and text stand for the shop-owner tab, and the crown
     * and fans icons are the other two tabs. Listeners are registered only on this layout's views,
     * so onClick can only receive ids whose fields were set here.
     */
    private void initShoperView() {
        userIcon2 = (CircleImageView) findViewById(R.id.userIcon2);
        kingUp2 = (AppCompatImageView) findViewById(R.id.kingUp2);
        shoperUp2 = (AppCompatImageView) findViewById(R.id.shoperUp2);
        fansUp2 = (AppCompatImageView) findViewById(R.id.fansUp2);
        fansIcon2 = (AppCompatImageView) findViewById(R.id.fansIcon2);
        kingIcon2 = (AppCompatImageView) findViewById(R.id.kingIcon2);
        kingText2 = (AppCompatTextView) findViewById(R.id.kingText2);
        kingText2.setOnClickListener(this);
        fantext2 = (AppCompatTextView) findViewById(R.id.fantext2);
        fantext2.setOnClickListener(this);
        usertext2 = (AppCompatTextView) findViewById(R.id.usertext2);
        usertext2.setOnClickListener(this);
        userIcon2.setOnClickListener(this);
        fansIcon2.setOnClickListener(this);
        kingIcon2.setOnClickListener(this);
        // The stored avatar value is joined with an empty string so Glide receives a String.
        Glide.with(this)
                .load(SPUtil.get(this, "USER_ICON", "") + "")
                .into(userIcon2);
    }

    private void initKingView() {
        userIcon1 = (CircleImageView) findViewById(R.id.userIcon1);
        kingUp1 = (AppCompatImageView) findViewById(R.id.kingUp1);
        shoperUp1 = (AppCompatImageView) findViewById(R.id.shoperUp1);
        fansUp1 = (AppCompatImageView) findViewById(R.id.fansUp1);
        fansIcon1 = (AppCompatImageView) findViewById(R.id.fansIcon1);
        shoperIcon1 = (AppCompatImageView) findViewById(R.id.shoperIcon1);
        kingText1 = (AppCompatTextView) findViewById(R.id.kingText1);
        kingText1.setOnClickListener(this);
        fantext1 = (AppCompatTextView) findViewById(R.id.fantext1);
        fantext1.setOnClickListener(this);
        shopertext1 = (AppCompatTextView) findViewById(R.id.shopertext1);
        shopertext1.setOnClickListener(this);
        userIcon1.setOnClickListener(this);
        fansIcon1.setOnClickListener(this);
        shoperIcon1.setOnClickListener(this);
        Glide.with(this)
                .load(SPUtil.get(this, "USER_ICON", "") + "")
                .into(userIcon1);
    }

    /**
     * In this layout the user's avatar and fans text form the fans tab, with crown and shop-owner
     * icons beside them.
     */
    private void initFansView() {
        userIcon = (CircleImageView) findViewById(R.id.userIcon);
        kingUp = (AppCompatImageView) findViewById(R.id.kingUp);
        shoperUp = (AppCompatImageView) findViewById(R.id.shoperUp);
        fansUp = (AppCompatImageView) findViewById(R.id.fansUp);
        kingIcon = (AppCompatImageView) findViewById(R.id.kingIcon);
        shoperIcon = (AppCompatImageView) findViewById(R.id.shoperIcon);
        kingText = (AppCompatTextView) findViewById(R.id.kingText);
        kingText.setOnClickListener(this);
        fantext = (AppCompatTextView) findViewById(R.id.fantext);
        fantext.setOnClickListener(this);
        shoperText = (AppCompatTextView) findViewById(R.id.shoperText);
        shoperText.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        kingIcon.setOnClickListener(this);
        shoperIcon.setOnClickListener(this);
        Glide.with(this)
                .load(SPUtil.get(this, "USER_ICON", "") + "")
                .into(userIcon);
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Errors are only logged, so the list keeps whatever the last successful reply put in it.
        LogUtils.e(e.getMessage() + "onError");
    }

    @Override
    public void onNext(Object o, int what) {
        // A null reply changes nothing. Any other value is cast to AuthThumbList.
        if (o != null) {
            AuthThumbList authThumbList = (AuthThumbList) o;
            // This local list shadows the infoList field. Each reply replaces the adapter's whole
            // list, so the tab whose reply arrives last decides what is shown.
            List<String> infoList = authThumbList.getThumb();
            pay = authThumbList.getPay();
            mFanRightAdapter.setmList(infoList);
            // The check uses the launch tier, not the tab the user tapped. For example, with Auth
            // "2" and pay "0", both buttons are hidden after the first reply. Nothing in this
            // class shows them again, even if later tab taps load other tiers.
            if (auth.equals("2") && "0".equals(pay)) {
                xufei.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(xufei, View.GONE);
                upgrade.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(upgrade, View.GONE);

            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Fans layout. Each tab has two views that share a case, and each tap sets all three
            // markers so exactly one is visible. The fans tab changes no icon image because it is
            // the user's avatar.
            case R.id.userIcon:
            case R.id.fantext:
                fansUp.setVisibility(View.VISIBLE);
                kingUp.setVisibility(View.INVISIBLE);
                kingIcon.setImageResource(R.mipmap.king_unselect);
                shoperIcon.setImageResource(R.mipmap.shoper_unselect);
                shoperUp.setVisibility(View.INVISIBLE);
                info.setText("粉丝会员专享权益");
                getInfo("0");
                break;
            case R.id.kingIcon:
            case R.id.kingText:
                fansUp.setVisibility(View.INVISIBLE);
                kingUp.setVisibility(View.VISIBLE);
                kingIcon.setImageResource(R.mipmap.king_select);
                shoperIcon.setImageResource(R.mipmap.shoper_unselect);
                shoperUp.setVisibility(View.INVISIBLE);
                info.setText("皇冠会员专享权益");
                getInfo("wanghong");
                break;
            case R.id.shoperIcon:
            case R.id.shoperText:
                fansUp.setVisibility(View.INVISIBLE);
                kingIcon.setImageResource(R.mipmap.king_unselect);
                shoperIcon.setImageResource(R.mipmap.shoper_select);
                kingUp.setVisibility(View.INVISIBLE);
                shoperUp.setVisibility(View.VISIBLE);
                info.setText("店主会员专享权益");
                getInfo("2");
                break;
            // Crown layout, where the user's avatar counts as the crown tab. Here the fans and
            // shop-owner icons swap images, not the crown one.
            case R.id.userIcon1:
            case R.id.kingText1:
                fansUp1.setVisibility(View.INVISIBLE);
                kingUp1.setVisibility(View.VISIBLE);
                fansIcon1.setImageResource(R.mipmap.fans_unselect);
                shoperIcon1.setImageResource(R.mipmap.shoper_unselect);
                shoperUp1.setVisibility(View.INVISIBLE);
                info.setText("皇冠会员专享权益");
                getInfo("wanghong");
                break;
            case R.id.fansIcon1:
            case R.id.fantext1:
                fansUp1.setVisibility(View.VISIBLE);
                kingUp1.setVisibility(View.INVISIBLE);
                fansIcon1.setImageResource(R.mipmap.fans_select);
                shoperIcon1.setImageResource(R.mipmap.shoper_unselect);
                shoperUp1.setVisibility(View.INVISIBLE);
                info.setText("粉丝会员专享权益");
                getInfo("0");
                break;
            case R.id.shoperIcon1:
            case R.id.shopertext1:
                fansUp1.setVisibility(View.INVISIBLE);
                fansIcon1.setImageResource(R.mipmap.fans_unselect);
                shoperIcon1.setImageResource(R.mipmap.shoper_select);
                kingUp1.setVisibility(View.INVISIBLE);
                shoperUp1.setVisibility(View.VISIBLE);
                info.setText("店主会员专享权益");
                getInfo("2");
                break;
            case R.id.kingIcon2:
            case R.id.kingText2:
                fansUp2.setVisibility(View.INVISIBLE);
                kingIcon2.setImageResource(R.mipmap.king_select);
                fansIcon2.setImageResource(R.mipmap.fans_unselect);
                kingUp2.setVisibility(View.VISIBLE);
                shoperUp2.setVisibility(View.INVISIBLE);
                info.setText("皇冠会员专享权益");
                getInfo("wanghong");
                break;
            case R.id.fansIcon2:
            case R.id.fantext2:
                fansUp2.setVisibility(View.VISIBLE);
                kingUp2.setVisibility(View.INVISIBLE);
                kingIcon2.setImageResource(R.mipmap.king_unselect);
                fansIcon2.setImageResource(R.mipmap.fans_select);
                shoperUp2.setVisibility(View.INVISIBLE);
                info.setText("粉丝会员专享权益");
                getInfo("0");
                break;
            // Shop-owner layout, where the avatar counts as the shop-owner tab, so selecting it
            // only clears the crown and fans icons.
            case R.id.userIcon2:
            case R.id.usertext2:
                fansUp2.setVisibility(View.INVISIBLE);
                kingUp2.setVisibility(View.INVISIBLE);
                kingIcon2.setImageResource(R.mipmap.king_unselect);
                fansIcon2.setImageResource(R.mipmap.fans_unselect);
                shoperUp2.setVisibility(View.VISIBLE);
                info.setText("店主会员专享权益");
                getInfo("2");
                break;
            // The upgrade and renewal buttons do the same thing: they post the event and close,
            // and whatever listens for ShoppingCarEventForFans continues the flow.
            case R.id.upgrade:
                EventBus.getDefault().post(new ShoppingCarEventForFans());
                finish();
                break;
            case R.id.xufei:
                EventBus.getDefault().post(new ShoppingCarEventForFans());
                finish();
                break;
        }
    }

    /**
     * Sends one authlist request per call with the tier code and the stored user id. The id is
     * read with a default of 0 and sent as a string. Request code 1 is passed to getSubscriber. If
     * building the JSON throws, the error is printed and no request is made.
     */
    public void getInfo(String auth) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("auth", auth);
            jsonObject.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            ChatManager.getInstance().authlist(getSubscriber(1), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
