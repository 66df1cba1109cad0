/*
 * Shows the signed-in user's membership rights page, with avatar, name, signature, a picture and a
 * condition text, and leads to an upgrade screen. The "auth" intent extra chooses the level badge
 * and, later, the upgrade target. On start the page posts the stored user id as JSON through
 * RegisterAndPsdManager.getLevel, using a subscriber tagged 1. The onNext and onError handlers act
 * only on that tag: onNext fills the views from the returned entity, and onError toasts the error
 * message.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.RightsEntity;
import com.lannelix.liangchenbufu.manager.RegisterAndPsdManager;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class RightsActivity extends NewBaseActivity implements View.OnClickListener {
    private ImageView back;
    private CircleImageView meIcon;
    private AppCompatTextView userName;
    private AppCompatTextView userSign;
    private AppCompatImageView userAuthIcon;
    private AppCompatImageView infoPic;
    private String auth;
    private AppCompatButton upgrade;
    private AppCompatTextView condition;
    /**
     * Starts as an empty entity and is replaced by the level response.
     */
    private RightsEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rights);
        auth = getIntent().getStringExtra("auth");
        mEntity = new RightsEntity();

        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        meIcon = (CircleImageView) findViewById(R.id.me_icon);
        userName = (AppCompatTextView) findViewById(R.id.userName);
        userSign = (AppCompatTextView) findViewById(R.id.signPersonal);
        userAuthIcon = (AppCompatImageView) findViewById(R.id.fansIcon);
        infoPic = (AppCompatImageView) findViewById(R.id.infoPic);
        condition = (AppCompatTextView) findViewById(R.id.condition);
        upgrade = (AppCompatButton) findViewById(R.id.upgrade);
        upgrade.setOnClickListener(this);

        // auth comes straight from the intent. The value "wanghong" selects the king badge, and
        // any other value selects the fans badge.
        if (auth.equals("wanghong")) {
            userAuthIcon.setImageResource(R.mipmap.hrz_king);
        } else {
            userAuthIcon.setImageResource(R.mipmap.hrz_fans);
        }
        JSONObject ob = new JSONObject();
        try {
            // The user id defaults to 0 when none is stored.
            ob.put("userid", SPUtil.get(this, "USER_ID", 0));
            // The double cast through the raw Subscriber type lets the result of getSubscriber(1)
            // be passed as a Subscriber<Object>.
            RegisterAndPsdManager.getInstance().getLevel((Subscriber<Object>) (Subscriber) getSubscriber(1), ob.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        if(what==1){
            ToastUtils.showShort(this, e.getMessage());
        }

    }

    @Override
    public void onNext(Object object, int what) {
        if(what==1){
            // A null result leaves every view as it was.
            if (object == null) return;
            mEntity = (RightsEntity) object;
            Glide.with(this).load(mEntity.getAvatar()).into(meIcon);
            Glide.with(this).load(mEntity.getThumb()).into(infoPic);
            userName.setText(mEntity.getUsername());
            // A null note shows a fixed placeholder signature instead.
            userSign.setText(mEntity.getNote() == null ? "这个人很懒。" : mEntity.getNote());
            // Appending an empty string turns the value into text before display.
            condition.setText(mEntity.getText() + "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.upgrade:
                // Logs an analytics event with the referring page and the stored member level
                // before navigating.
                Bundle bundle = new Bundle();
                bundle.putString("Refer", "Upgrade_Page1");
                bundle.putString("Member_Level", SPUtil.get(this,"auth","") + "");
                FirebaseLogUtils.Log("Upgrade_Page1_Upgrade", bundle);
                // An auth of "0" opens NormalCardActivity; any other value, including "wanghong",
                // opens OpenDzActivity.
                if ("0".equals(auth)) {
                    ActivityUtils.skipActivity(this, NormalCardActivity.class);
                }else {
                    ActivityUtils.skipActivity(this, OpenDzActivity.class);
                }
                break;
        }
    }
}
