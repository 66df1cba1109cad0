/*
 * Lets the signed-in user move account data by authorizing a QQ or Sina Weibo login and sending
 * the resulting id to the server. A row tap records the choice in moveStatus and swaps the check
 * images; the move button sets platform and posts message 0 to the handler, which starts
 * UMShareAPI authorization. After authorization a platform-info request stores openid and posts
 * MSG_AUTH_COMPLETE, whose handling shows the dialog and calls getDataMove. On a 200 status the
 * returned user is saved, subscribers are notified through EventBus and the screen closes. The
 * lifecycle overrides forward results, saved state and release to UMShareAPI, which the login flow
 * relies on.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.DataMoveApi;
import com.lannelix.liangchenbufu.retrofit.result.DataMoveResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DataMoveActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back, iv_qq, iv_wb, iv_qq_check, iv_wb_check;
    private TextView tv_move;
    private RelativeLayout rl_qq, rl_wb;
    /**
     * 0 selects QQ and 1 Sina Weibo; as an int field it starts at 0, so QQ is used if no row was
     * tapped.
     */
    private int moveStatus;
    /**
     * Set just before authorization starts and read by the handler when it calls doOauthVerify.
     */
    private SHARE_MEDIA platform = null;
    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private static final int DISMISS_DIALOG = 5;
    private static final int SHOW_DIALOG = 6;
    /**
     * Created in onCreate on the main thread so SDK callbacks can post work back to it; it exists
     * before any click can reach onClick.
     */
    private Handler handler;
    /**
     * Filled by the platform-info callback and sent as the open parameter by getDataMove.
     */
    private String openid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_datamove);
        initView();
        initData();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_AUTH_COMPLETE:
                        dialog.setContent("正在迁移，请稍等");
                        dialog.show();
                        getDataMove();
                        break;

                    // Message 0 comes from onClick and starts authorization for the platform
                    // chosen there.
                    case 0:
                        UMShareAPI.get(getApplicationContext()).doOauthVerify(DataMoveActivity.this, platform, umAuthListener);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String,String> data) {
            // A successful authorization is followed by a platform-info request, and only that
            // second result fills openid.
            UMShareAPI.get(getApplicationContext()).getPlatformInfo(DataMoveActivity.this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    // The id key depends on the platform name: a WEIXIN result uses openid and any
                    // other uses uid, which covers the QQ and SINA choices this screen makes.
                    if (share_media.toString().equals("WEIXIN")) {
                        openid = map.get("openid");
                    } else {
                        openid = map.get("uid");
                    }
                    msg.obj = new Object[]{share_media.toString(), map};
                    // Posting to the handler moves the dialog and the network call onto the main
                    // thread's message queue.
                    handler.sendMessage(msg);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    showToast("登录失败", Toast.LENGTH_SHORT);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showToast("登录失败", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets UMShareAPI pass the outcome of the login screen it launched
        // to the listeners above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's hold on this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        iv_wb = (ImageView) findViewById(R.id.iv_wb);

        tv_move = (TextView) findViewById(R.id.tv_move);
        tv_move.setOnClickListener(this);

        rl_wb = (RelativeLayout) findViewById(R.id.rl_wb);
        rl_wb.setOnClickListener(this);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_qq.setOnClickListener(this);

        iv_qq_check = (ImageView) findViewById(R.id.iv_qq_check);
        iv_wb_check = (ImageView) findViewById(R.id.iv_wb_check);
    }

    private void initData() {
    }

    private void setData(DataMoveResult mDataMoVeResult) {
        //回传user数据参数的刷新
        EventBus.getDefault().post(new UpdateLevelEvent());
        // The user returned by the server is stored through SPUtil, then the screen closes.
        SPUtil.saveUser(DataMoveActivity.this, mDataMoVeResult.getData());

        finish();
    }

    private void getDataMove() {
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        // openid is whatever the last platform-info callback stored.
        postMap.put("open", openid);
        Retrofit mRetrofit = RetrofitSingle.getInstance(this).retrofit;
        DataMoveApi mDataMoveApi = mRetrofit.create(DataMoveApi.class);
        Call<DataMoveResult> call = mDataMoveApi.getDataMove(postMap);
        call.enqueue(new Callback<DataMoveResult>() {
            @Override
            public void onResponse(Call<DataMoveResult> call, Response<DataMoveResult> response) {
                if (response.body() != null) {
                    DataMoveResult mDataMoVeResult = response.body();
                    // The dialog is dismissed before the status is checked, so it closes on both
                    // success and a server-reported failure.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (mDataMoVeResult.getStatus() == 200) {
                        // setData finishes the activity before the success toast is requested.
                        setData(mDataMoVeResult);
                        showToast("迁移成功", Toast.LENGTH_SHORT);
                    } else {
                        showToast(mDataMoVeResult.getReason(), Toast.LENGTH_SHORT);
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<DataMoveResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_qq:
                moveStatus = 0;
                // Each row tap marks one check image selected and the other normal, so the two
                // always show opposite states after a tap.
                iv_qq_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_wb_check.setImageResource(R.mipmap.hrz_tiyan_buy_nomal);
                break;
            case R.id.rl_wb:
                iv_wb_check.setImageResource(R.mipmap.hrz_tiyan_buy_select);
                iv_qq_check.setImageResource(R.mipmap.hrz_tiyan_buy_nomal);
                moveStatus = 1;
                break;
            case R.id.tv_move:
                // Both branches post the same message; only the platform differs.
                if (moveStatus == 0) {
                    platform = SHARE_MEDIA.QQ;
                    handler.sendEmptyMessage(0);
                } else {
                    platform = SHARE_MEDIA.SINA;
                    handler.sendEmptyMessage(0);
                }
                break;
        }

    }
}
