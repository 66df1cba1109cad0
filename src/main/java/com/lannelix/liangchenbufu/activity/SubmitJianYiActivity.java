/*
 * Runs a feedback form where the user enters a question and a contact field, then submits them to
 * the server. Submit checks that both fields are non-empty after trimming. It then copies them
 * into content and email and posts them with a token to REQUEST_PATH plus "feedback/add" through
 * the shared BaseApplication.HTTP_UTIL. Focus listeners swap each field's background between a
 * drawable when focused and plain white otherwise. On a response, the server's reason text is
 * toasted, and the screen closes only when status is 200; a network failure shows a generic error
 * toast.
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
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitJianYiActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView iv_submit;
    private EditText et_question;
    private EditText et_phone;
    /**
     * content and email are set only in onClick, right before SubmitJianYi reads them.
     */
    private String content;
    /**
     * Holds the trimmed text of the phone field, sent under the "email" key.
     */
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_submit_jianyi);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        iv_submit = (TextView) findViewById(R.id.submit);
        iv_submit.setOnClickListener(this);

        et_question = (EditText) findViewById(R.id.question);
        et_question.setOnClickListener(this);

        et_phone = (EditText) findViewById(R.id.phone);
        et_phone.setOnClickListener(this);


        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // Focused fields get the bordered drawable; losing focus restores plain white.
                    et_phone.setBackground(getResources().getDrawable(R.drawable.lcbf_jianyi_bg));

                } else {
                    et_phone.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });
        et_question.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_question.setBackground(getResources().getDrawable(R.drawable.lcbf_jianyi_bg));

                } else {
                    et_question.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

    }

    private void SubmitJianYi() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("email", email);
        request.addBodyParameter("content", content);
        request.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.getInstance();
        // Sends a form-body POST with email, content and token.
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "feedback/add", request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // If the body is not JSON or lacks status or reason, the toast below shows
                        // this unchanged value.
                        String reason = "";
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            int status = obj.getInt("status");
                            // reason is read before status is checked, so both success and error
                            // messages reach the toast.
                            reason = obj.getString("reason");
                            if (status == 200) {
                                MobclickAgent.onEvent(SubmitJianYiActivity.this, "Hrz_mine_set_5_1");
                                // The screen closes only on status 200; any other status leaves
                                // the form open for another try.
                                SubmitJianYiActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Shown after finish as well, so the server's message is visible on
                        // success too.
                        showToast(reason, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        // Transport failures show a fixed message instead of any server text.
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }
                });
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only back and submit do anything; clicks on the two edit fields match no case.
        switch (v.getId()) {
            case R.id.back:
                SubmitJianYiActivity.this.finish();
                System.gc();
                break;
            case R.id.submit:
                // Trimming means whitespace-only input counts as empty. The question is checked
                // first, so only one toast appears per tap.
                if (et_question.getText().toString().trim().equals("")) {
                    showToast("请填写问题", Toast.LENGTH_SHORT);
                } else if (et_phone.getText().toString().trim().equals("")) {
                    showToast("请填写联系方式", Toast.LENGTH_SHORT);
                } else {
                    // Both values are trimmed again here so that surrounding spaces are not sent.
                    content = et_question.getText().toString().trim();
                    email = et_phone.getText().toString().trim();
                    SubmitJianYi();
                }
                break;
        }
    }
}
