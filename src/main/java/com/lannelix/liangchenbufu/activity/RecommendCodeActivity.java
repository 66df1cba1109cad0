/*
 * Shows the signed-in user's own recommendation code and a QR image, copies that code to the
 * clipboard, and submits a code the user types in. Each request picks one of two paths from
 * SPUtil.getSwithPo: a JSON string sent through UserManager with a base-activity subscriber tagged
 * by a request code, whose results return through onNext and onError, or a direct Retrofit call
 * whose callbacks update the views themselves. The QR request always goes through UserManager,
 * using getBindFansUrl or getRCode. Request codes 1, 3 and 4 are shared by getShareQr, submitData
 * and getCodeData and by the onNext and onError dispatch. rCodeResult and rCodeResultData are
 * written by both paths.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.journeyapps.barcodescanner.CodeUtils;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.CodeApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.SubmitDataApi;
import com.lannelix.liangchenbufu.retrofit.result.CodeBean;
import com.lannelix.liangchenbufu.retrofit.result.NewCodeBean;
import com.lannelix.liangchenbufu.retrofit.result.RCodeResult;
import com.lannelix.liangchenbufu.retrofit.result.SubmitResult;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Subscriber;

public class RecommendCodeActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageView back;
    private ImageView erCode;
    private EditText et_recode;
    private TextView tv_submit, tv_code;
    /**
     * Last own-code response; set either by the Retrofit callback in getCodeData or by onNext for
     * request 4.
     */
    private RCodeResult rCodeResult;
    /**
     * Code text of the last own-code response whose status was "200".
     */
    private String rCodeResultData;
    private ClipboardManager clipManager;
    private TextView tv_copy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_recommendcode);
        // Keeps the keyboard hidden on entry even though the layout holds an input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        clipManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Views must be found before the requests start, because their asynchronous results write
        // into tv_code and erCode.
        initView();
        inintData();
    }

    /**
     * Starts the QR request and then the own-code request; both are asynchronous, so they can
     * finish in either order.
     */
    private void inintData() {

        getShareQr();
        getCodeData();
    }

    private void getCodeData() {
        if (SPUtil.getSwithPo(this)) {
            HashMap<String, String> codeMap = new HashMap<>();
            codeMap.put("token", Contant.TOKEN_TAG);
            // The stored user id defaults to 0, so with no id saved the string "0" is sent.
            codeMap.put("userid", SPUtil.get(RecommendCodeActivity.this, "USER_ID", 0) + "");
            codeMap.put("uuid", BaseApplication.UUID);
            String json = JSONUtils.toJson(codeMap);
            // Tag 4 routes the reply into the first branch of onNext.
            UserManager.getInstance().getTuijianCode(getSubscriber(4), json);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            Retrofit build = RetrofitSingle.getInstance(this).retrofit;
            CodeApi asd = build.create(CodeApi.class);
            Call<RCodeResult> call = asd.getRCodeResult(params);
            call.enqueue(new Callback<RCodeResult>() {
                @Override
                public void onResponse(Call<RCodeResult> call, Response<RCodeResult> response) {
                    if (response.body() != null) {
                        rCodeResult = response.body();
                        // Status is compared as the string "200"; any other status leaves tv_code
                        // as it was.
                        if (rCodeResult.getStatus().equals("200")) {
                            rCodeResultData = rCodeResult.getData();
                            tv_code.setText(rCodeResult.getData());
                        }
                    }
                }

                // A network failure shows the network error, and the code text stays as the layout left it.
                @Override
                public void onFailure(Call<RCodeResult> call, Throwable t) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            });

        }

    }

    /**
     * A JSONException can only come from JSONObject.put in the second branch; in that case no
     * request is sent and erCode keeps its layout image.
     */
    public void getShareQr() {
        try {
            if (SPUtil.getSwithPo(this)) {
                HashMap<String, String> codeMap = new HashMap<>();
                codeMap.put("token", Contant.TOKEN_TAG);
                codeMap.put("userid", SPUtil.get(RecommendCodeActivity.this, "USER_ID", 0) + "");
                codeMap.put("uuid", BaseApplication.UUID);
                String json = JSONUtils.toJson(codeMap);
                // Both branches use tag 1, so onNext's final branch accepts either a NewCodeBean
                // or a CodeBean.
                UserManager.getInstance().getBindFansUrl(getSubscriber(1), json);
            } else {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("userid", SPUtil.get(RecommendCodeActivity.this, "USER_ID", 0) + "");
                UserManager.getInstance().getRCode(getSubscriber(1), jsonParams.toString());
            }
        } catch (JSONException e) {

        }
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        erCode = (ImageView) findViewById(R.id.codeEr);
        et_recode = (EditText) findViewById(R.id.et_recode);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                //切换软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is toggled before the input is checked, so each tap shows or hides
                // it depending on its current state.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                // Only an exactly empty string is rejected; input of spaces alone is still
                // submitted.
                if (et_recode.getText().toString().equals("")) {
                    showToast("请填写推荐码", Toast.LENGTH_SHORT);
                } else {
                    submitData();
                }
                break;
            case R.id.tv_copy:
                // The clip is set even when tv_code is empty; the toast appears only for non-empty
                // text.
                ClipData clip = ClipData.newPlainText("copy", tv_code.getText().toString());
                clipManager.setPrimaryClip(clip);

                if (!tv_code.getText().toString().equals("")) {
                    showToast("复制成功", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the typed code together with the user id. The first path starts from OmsParamUtils'
     * common parameters and adds token and uuid, and its reply comes back to onNext as request 3.
     * The other path posts a form-style map and shows the server's reason itself.
     */
    private void submitData() {
        if (SPUtil.getSwithPo(this)) {
            HashMap<String, String> commonParamMap = OmsParamUtils.addCommonParamMap();
            commonParamMap.put("userid", SPUtil.get(RecommendCodeActivity.this, "USER_ID", 0) + "");
            commonParamMap.put("code", et_recode.getText().toString());
            commonParamMap.put("token", Contant.TOKEN_TAG);
            commonParamMap.put("uuid", BaseApplication.UUID);
            String json = JSONUtils.toJson(commonParamMap);
            UserManager.getInstance().getFansCode(getSubscriber(3), json);

        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            params.put("code", et_recode.getText().toString());
            Log.i(Contant.TAG, "推荐码：\t" + et_recode.getText().toString());
            Retrofit build = RetrofitSingle.getInstance(this).retrofit;
            SubmitDataApi asd = build.create(SubmitDataApi.class);
            Call<SubmitResult> call = asd.getSubmitResult(params);
            call.enqueue(new Callback<SubmitResult>() {
                @Override
                public void onResponse(Call<SubmitResult> call, Response<SubmitResult> response) {
                    Log.i(Contant.TAG, "推荐asfdafafa码：\t");
                    if (response.body() != null) {
                        SubmitResult submitResult = response.body();
                        Log.i(Contant.TAG, "推荐码是否成功：\t" + submitResult.getReason());
                        // The reason is shown whatever the outcome, so success and rejection both
                        // reach the user this way.
                        showToast(submitResult.getReason(), Toast.LENGTH_SHORT);

                    }
                }

                @Override
                public void onFailure(Call<SubmitResult> call, Throwable t) {
                    // A failed submission is only logged; the user sees no message.
                    Log.i(Contant.TAG, "推荐码错误：\t" + t.getMessage());
                }
            });

        }

    }

    @Override
    public void onCompleted(int requestCode) {

    }

    @Override
    public void onError(Throwable e, int requestCode) {
        // Only a failure of the QR request (code 1) hides the QR image.
        if (requestCode == 1) {
            erCode.setVisibility(View.GONE);
        }
        if (e != null && e.getMessage() != null) {
            showToast(e.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onNext(Object o, int requestCode) {
        if (requestCode == 4) {
            // If the value is not an RCodeResult, the previously stored rCodeResult is checked
            // again.
            if (o instanceof RCodeResult) {
                rCodeResult = (RCodeResult) o;
            }
            if (rCodeResult.getStatus().equals("200")) {
                rCodeResultData = rCodeResult.getData();
                tv_code.setText(rCodeResult.getData());
            }
        } else if (requestCode == 3) {
            if (o != null && o instanceof SubmitResult) {
                SubmitResult submitResult = (SubmitResult) o;
                Log.i(Contant.TAG, "推荐码是否成功：\t" + submitResult.getReason());
                showToast(submitResult.getReason(), Toast.LENGTH_SHORT);
            }
        } else {
            // Any value that is not a NewCodeBean is cast directly to CodeBean.
            CodeBean data = null;
            if (o instanceof NewCodeBean) {
                NewCodeBean newCodeBean = (NewCodeBean) o;
                data = newCodeBean.getData();
            } else {
                data = (CodeBean) o;
            }

            // The URL is drawn as a 200 by 200 pixel QR bitmap.
            erCode.setImageBitmap(CodeUtils.generateBlackBitmap(data.getUrl(), 200, 200));
        }
    }


}
