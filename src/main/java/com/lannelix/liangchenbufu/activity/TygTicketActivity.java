/*
 * Shows a ticket screen at full window brightness. It fetches ticket data for the stored user id
 * and fills one image and up to three text lines from the reply. `onCreate` looks up the views
 * before it starts the request, so `setData` can write into them when the reply arrives. The back
 * button closes the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TygTicketApi;
import com.lannelix.liangchenbufu.retrofit.result.TygTicketResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TygTicketActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_icon;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    /**
     * Holds the most recent response body; `onResponse` stores it before `setData` reads it, and
     * it is null when the reply had no body.
     */
    private TygTicketResult ticketResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_tygticket);
        // With 255 the brightness becomes 255 × (1/255) = 1.0, the top of the 0–1 range that
        // `screenBrightness` uses.
        setLight(this, 255);
        inintView();
        inintData();
    }

    /**
     * 设置亮度
     */
    private void setLight(Activity context, int brightness) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Scales the 0–255 input into the window's 0–1 brightness range; for example, 128 gives
        // about 0.502.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        context.getWindow().setAttributes(lp);
    }

    private void inintData() {
        getTicketData();
    }

    private void getTicketData() {
        Map<String,String> map = new HashMap<>();
        // If no user id was saved, the default 0 makes the request parameter the string "0".
        String userId = SPUtil.get(this,"USER_ID",0)+"";
        map.put("userid",userId);
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        TygTicketApi tickApi = retrofit.create(TygTicketApi.class);
        Call<TygTicketResult> call = tickApi.getTygTicketResult(map);
        call.enqueue(new Callback<TygTicketResult>() {
            @Override
            public void onResponse(Call<TygTicketResult> call, Response<TygTicketResult> response) {
                ticketResult = response.body();
                // A missing body leaves the screen untouched and shows no message.
                if(ticketResult != null){
                   // Only status 200 fills the views; any other status shows the server's reason,
                   // but only when that reason is not null.
                   if(ticketResult.getStatus() == 200){
                       setData();
                   }else{
                       if(ticketResult.getReason() != null){
                           showToast(ticketResult.getReason(),Toast.LENGTH_SHORT);
                       }
                   }
                }
            }

            // A network failure is ignored, so the image and texts keep their layout defaults.
            @Override
            public void onFailure(Call<TygTicketResult> call, Throwable t) {

            }
        });
    }

    private void setData() {
        // A missing image URL returns before the readme is read, so no text line is set even if
        // readme lines exist.
        if(ticketResult == null || ticketResult.getData() == null ||ticketResult.getData().getImg() == null){
            return;
        }
        Glide.with(getApplicationContext()).load(ticketResult.getData().getImg()).into(iv_icon);
        if(ticketResult.getData().getReadme() == null){
            return;
        }

        // Each line is checked by size before it is read; a two-item readme fills `tv_one` and
        // `tv_two` and leaves `tv_three` as it was.
        if(ticketResult.getData().getReadme().size() > 0 && ticketResult.getData().getReadme().get(0) != null){
            tv_one.setText(ticketResult.getData().getReadme().get(0));
        }
        if(ticketResult.getData().getReadme().size() > 1 && ticketResult.getData().getReadme().get(1) != null){
            tv_two.setText(ticketResult.getData().getReadme().get(1));
        }
        if(ticketResult.getData().getReadme().size() > 2 && ticketResult.getData().getReadme().get(2) != null){
            tv_three.setText(ticketResult.getData().getReadme().get(2));
        }
    }

    private void inintView() {
        ImageView iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (TextView) findViewById(R.id.tv_three);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO analytics SDK before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
