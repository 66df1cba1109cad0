/*
 * On create, sends the saved user id to UserManager.getCode. When a result reaches onNext, it
 * shows the result's picture and link; a failure only shows the error message as a toast. The back
 * arrow is the only view given this click listener, so any click closes the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.SqCodeEntity;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * The docking person's invitation code of the merchant alliance: the QR code picture (url) and the
 * page it opens (h5), fetched for the signed-in user. The title names whose code it is.
 */
public class SqCodeActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageView iv_code;
    private TextView tv_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_sqcode);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("com.lannelix.fenleidetailactivity.fenleiname") + "的邀请码");
        iv_code = (ImageView) findViewById(R.id.iv_code);
        tv_link = (TextView) findViewById(R.id.tv_link);
        JSONObject object = new JSONObject();
        try {
            // The id is sent as a string, so 42 becomes {"userid":"42"}; with no saved id the
            // default 0 gives "0".
            object.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            UserManager.getInstance().getCode((Subscriber<Object>) (Subscriber) getSubscriber(1), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onCompleted(int what) {
    }

    @Override
    public void onError(Throwable e, int what) {
        showToast(e.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onNext(Object object, int what) {
        // Every result is taken as a SqCodeEntity, whatever request code comes with it.
        SqCodeEntity code = (SqCodeEntity) object;
        // Glide with the application context ties the load to the app's lifetime rather than this
        // screen's.
        Glide.with(getApplicationContext()).load(code.getUrl()).into(iv_code);
        tv_link.setText(code.getH5());
    }
}
