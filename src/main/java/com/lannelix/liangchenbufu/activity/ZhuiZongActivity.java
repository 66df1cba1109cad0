/*
 * Lets the user submit an order number to the trade/unsureness10 endpoint, and closes with a
 * result when the server accepts it. The button handler trims the input, rejects empty text with a
 * toast, stores it in orderNum and calls checkOrder. checkOrder posts the number with the stored
 * user id, the application UUID and the token. On status 200 the screen sets result code 0 with a
 * true extra and finishes. The server's "data" string is shown as a toast on 200 and on any other
 * status.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：订单追踪 页面
 */
public class ZhuiZongActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_order;
    private TextView tv_btn;

    /**
     * Trimmed order number, written in onClick just before checkOrder reads it.
     */
    private String orderNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_zhuizong);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_order = (EditText) findViewById(R.id.et_order);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(this);

    }

    /**
     * 追踪订单
     */
    private void checkOrder() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("ordernum", orderNum);
        // User id read through SPUtil under "USER_ID", defaulting to 0, sent as text.
        request.addBodyParameter("userid", SPUtil.get(ZhuiZongActivity.this, "USER_ID", 0) + "");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/unsureness10", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // "data" is read before the status check. If either key is missing, the
                    // JSONException skips both the result and the toast.
                    String reason = obj.getString("data");
                    if (obj.getInt("status") == 200) {
                        Intent intent = new Intent();
                        intent.putExtra("com.lannelix.isordersubmitsuccess",true);
                        // Result code 0 plus the "com.lannelix.isordersubmitsuccess" extra tell
                        // the caller the server accepted the order.
                        setResult(0,intent);
                        finish();
                    }
                    showToast(reason, Toast.LENGTH_LONG);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures are only printed; the user sees no toast.
                e.printStackTrace();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_btn:
                // Whitespace-only input counts as empty because the text is trimmed before
                // comparing.
                if (!et_order.getText().toString().trim().equals("")) {
                    orderNum = et_order.getText().toString().trim();
                    checkOrder();
                } else {
                    showToast("订单号不能为空", Toast.LENGTH_LONG);
                }
                break;
        }
    }


}
