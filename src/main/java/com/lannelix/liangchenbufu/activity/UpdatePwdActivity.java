/*
 * Lets a signed-in user either set a first password or change an existing one, with the mode
 * chosen once in onCreate from a boolean intent extra. In set mode the first field alone carries
 * the new password. In change mode it holds the old password, and two more fields hold the new one
 * and its confirmation. onClick checks the fields, copies them into password and newPassword, and
 * then SetPwd or UpdatePwd posts MD5 hashes to the server. The server's status decides whether the
 * screen closes and what is saved locally.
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
import com.lannelix.liangchenbufu.db.UserManagerDao;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_oldpwd, et_newpwd, et_qrnewpwd;
    private ImageView iv_back;
    private TextView tv_login, tv_title;
    /**
     * Text from the first field: the new password in set mode and the old one in change mode.
     * onClick fills it just before a request.
     */
    private String password;
    private String newPassword;//新密码
    /**
     * True when the screen is opened with the extra "com.lannelix.setting" set. A missing extra
     * means change mode.
     */
    private boolean isSetting;
    private UserManagerDao userManagerDao;
    private View view_oldpwd, view_newpwd, view_qrnewpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_newupdatepwd);

        isSetting = getIntent().getBooleanExtra("com.lannelix.setting", false);

        // Local user store, used only after a successful change to keep the saved credential in
        // step with the server.
        userManagerDao = new UserManagerDao(this);

        initView();
    }

    //控件初始化
    private void initView() {

        tv_title = (TextView) findViewById(R.id.txt_title);
        et_oldpwd = (EditText) findViewById(R.id.old_pwd);
        view_oldpwd = (View) findViewById(R.id.view_oldpwd);
        et_newpwd = (EditText) findViewById(R.id.new_pwd);
        view_newpwd = (View) findViewById(R.id.veiw_newpwd);
        et_qrnewpwd = (EditText) findViewById(R.id.qr_new_pwd);
        view_qrnewpwd = (View) findViewById(R.id.veiw_qr_newpwd);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);

        tv_login = (TextView) findViewById(R.id.lg_btn);
        tv_login.setOnClickListener(this);

        //针对没有密码的情况下
        if (isSetting) {
            // The loading dialog comes from BaseActivity; only its text is chosen here, to match
            // the mode.
            dialog.setContent("正在设置");
            tv_title.setText("设置密码");
            et_oldpwd.setHint("密码");
            et_newpwd.setVisibility(View.GONE);
            // Each GONE change is also reported to VdsAgent, so the tracking layer sees the same
            // visibility as the view.
            VdsAgent.onSetViewVisibility(et_newpwd, View.GONE);
            view_newpwd.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view_newpwd, View.GONE);
            et_qrnewpwd.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(et_qrnewpwd, View.GONE);
            view_qrnewpwd.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view_qrnewpwd, View.GONE);
        } else {
            dialog.setContent("正在修改");
        }

    }


    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.lg_btn://校验输入并提交
                if (isSetting) {
                    // Set mode rejects empty or blank input, then requires at least 6 characters.
                    // The length is counted on the untrimmed text, while the trimmed text is what
                    // gets stored.
                    if (et_oldpwd.getText().toString().trim().equals("")) {
                        showToast(R.string.passwordisnull, Toast.LENGTH_SHORT);
                        return;
                    }
                    if (et_oldpwd.getText().toString().length() < 6) {
                        showToast(getString(R.string.pwdisshot), Toast.LENGTH_SHORT);
                        return;
                    }
                    password = et_oldpwd.getText().toString().trim();
                    SetPwd();
                } else {
                    // In change mode the old password only has to be non-blank. The new one must
                    // have at least 6 characters and match the confirmation exactly, with no
                    // trimming, so "abc123" and "abc123 " count as different.
                    if (et_oldpwd.getText().toString().trim().equals("")) {

                        showToast(R.string.passwordisnull, Toast.LENGTH_SHORT);
                        return;
                    }

                    if (et_newpwd.getText().toString().length() < 6) {
                        showToast("密码至少设置6位", Toast.LENGTH_SHORT);
                        return;
                    }

                    if (!(et_newpwd.getText().toString().equals(et_qrnewpwd.getText().toString()))) {
                        showToast("俩次密码输入不一致", Toast.LENGTH_SHORT);
                        return;
                    }

                    // The old and new values are kept untrimmed here, so any spaces become part of
                    // what is hashed.
                    password = et_oldpwd.getText().toString();
                    newPassword = et_newpwd.getText().toString();
                    UpdatePwd();
                }


                break;

        }
    }

    //设置密码
    private void SetPwd() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uuid", BaseApplication.UUID);
        // USER_ID comes from shared preferences. With none stored it defaults to 0 and is sent as
        // "0".
        params.addBodyParameter("userid", (int) SPUtil.get(this, "USER_ID", 0) + "");
        // Only the MD5 hash of the password is sent, not the plain text.
        String md5Value = MD5Util.getMd5Value(password);
        params.addBodyParameter("password", md5Value);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        // Set mode posts to the user/bindPhone endpoint. The reply is a JSON string with an
        // integer status and, when the status is not 200, a reason.
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/bindPhone", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo arg0) {
                try {
                    JSONObject jsonObject = new JSONObject((String) arg0.result);

                    int status = jsonObject.getInt("status");

                    // Only status 200 counts as success. Any other status shows the server's
                    // reason and keeps the screen open for another try.
                    if (status == 200) {
                        // Records locally that this account now has a password.
                        SPUtil.put(UpdatePwdActivity.this, "hassetpwd", "hasSet");

                        Intent intent = new Intent();
                        intent.putExtra("com.lannelix.settingpwd", true);
                        // Result code 0 is the value of Activity.RESULT_CANCELED, so success is
                        // carried by the "com.lannelix.settingpwd" extra rather than by the code.
                        setResult(0, intent);
                        showToast("设置成功", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        String reason = jsonObject.getString("reason");
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only logs the error and shows a toast; the entered values stay
                // in the fields.
                error.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    //修改密码
    private void UpdatePwd() {
        RequestParams params = new RequestParams();

        params.addBodyParameter("uuid", BaseApplication.UUID);
        params.addBodyParameter("userid", (int) SPUtil.get(this, "USER_ID", 0) + "");
        // The old and new passwords are both hashed the same way as in SetPwd before being sent.
        String md5Value = MD5Util.getMd5Value(password);

        params.addBodyParameter("oldPassword", md5Value);
        params.addBodyParameter("newPassword", MD5Util.getMd5Value(newPassword));
        params.addBodyParameter("token", Contant.TOKEN_TAG);

        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/updatePassword", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo arg0) {
                try {
                    JSONObject jsonObject = new JSONObject((String) arg0.result);
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        // Records a Umeng analytics event for a successful change.
                        MobclickAgent.onEvent(UpdatePwdActivity.this, "Hrz_mine_set_2_31");
                        // Replaces the stored hash for the user keyed by the "showid" preference,
                        // and the "pwd" preference, so the locally saved credentials match the new
                        // password on the server.
                        userManagerDao.UpdateUserInfo((String) SPUtil.get(UpdatePwdActivity.this, "showid", ""), MD5Util.getMd5Value(newPassword));
                        SPUtil.put(UpdatePwdActivity.this, "pwd", MD5Util.getMd5Value(newPassword));
                        showToast("修改密码成功", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        String reason = jsonObject.getString("reason");
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }
}
