/*
 * Lets the user submit an invitation code. The submit click trims the input and shows a toast when
 * it is empty. Otherwise it stores the code in message and calls Update. Update posts userid,
 * uuid, code and token to the "user/consumeRecommendCode" path under Contant.REQUEST_PATH using
 * the application's xUtils HTTP client. On success the server's "reason" text is toasted whatever
 * the outcome, and a request failure shows the network error string.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class YaoQingMaActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_input;
    /**
     * Set from the input field in onClick just before Update runs, and read by Update as the code
     * parameter.
     */
    private String message;
    private TextView tv_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_yaoqingma);
        initView();
    }

    private void initView() {
        // Sets the verification text on the dialog; dialog is dereferenced without a check, so it
        // must already exist when initView runs.
        dialog.setContent("正在验证...");
        tv_title = (TextView) findViewById(R.id.txt_brand_name);
        tv_title.setText("邀请码");
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
         et_input = (EditText) findViewById(R.id.content);
         tv_submit = (TextView) findViewById(R.id.btn_submit);
         tv_submit.setOnClickListener(this);
    }

    //更新数据
    private void Update(){
        RequestParams request = new RequestParams();
        // A missing USER_ID is sent as "0", and the UUID is turned into a string the same way.
        request.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0)+"");
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID+"");
        request.addBodyParameter("code", message);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/consumeRecommendCode",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (dialog != null)
                            dialog.dismiss();
                        try {
                            JSONObject ob = new JSONObject(responseInfo.result);
                            // getString throws JSONException when "reason" is absent; the catch
                            // then prints the stack trace and no toast is shown.
                            String reason = ob.getString("reason");
                            showToast(reason,Toast.LENGTH_SHORT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error,Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_submit:
                message = et_input.getText().toString().trim();
                // Because the text is trimmed first, input made only of spaces also counts as
                // empty.
                if (message.equals("")){
                    showToast("内容不能为空",Toast.LENGTH_SHORT);
                }else {
                    Update();
                }
                break;
        }
    }
}
