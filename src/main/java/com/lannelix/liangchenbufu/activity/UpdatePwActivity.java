/*
 * Lets a logged-in user change the account password by entering the old password and the new one
 * twice. onViewClicked handles three views: the back icon, the bottom view that hides the
 * keyboard, and the submit text. On submit it copies the three inputs into fields, checks them,
 * and calls submit only if every check passes. submit sends the inputs, a timestamp and the stored
 * guid and token through UpdatepwdLoader. A 200 status clears the login flag, posts
 * UpdateLevelEvent, returns RESULT_OK and closes the screen; any other status shows the server's
 * message.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.loader.UpdatepwdLoader;
import com.lannelix.liangchenbufu.result.UpdatePwdResult;
import com.lannelix.liangchenbufu.util.QuestUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class UpdatePwActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.et_oldpassword)
    EditText etOldpassword;
    @InjectView(R.id.et_newpassword)
    EditText etNewpassword;
    @InjectView(R.id.et_repassword)
    EditText etRepassword;
    @InjectView(R.id.v_bottom)
    View vBottom;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    @InjectView(R.id.rl_submitchange)
    RelativeLayout rlSubmitchange;
    /**
     * Input snapshots from the last submit click, which submit reads when it builds the request.
     */
    private String oldpwd;
    private String newpwd;
    private String repwd;
    private UpdatepwdLoader updatePwService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_updatepw_index);
        ButterKnife.inject(this);
        inintData();
    }

    private void inintData() {
        // Created in onCreate so the loader exists before submit dereferences it.
        updatePwService = new UpdatepwdLoader();
    }

    @OnClick({R.id.iv_back, R.id.v_bottom, R.id.tv_submit})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.v_bottom:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus returns null when no view has focus, so the keyboard is hidden
                // only when a focused view supplies a window token.
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.tv_submit:
                oldpwd = etOldpassword.getText().toString();
                newpwd = etNewpassword.getText().toString();
                repwd = etRepassword.getText().toString();
                // Checks run in order and stop at the first failure: old password empty, new
                // empty, confirmation empty, then mismatch. For example, new abc1 with
                // confirmation abc2 passes all three empty checks, fails the equality check, and
                // nothing is sent.
                if (oldpwd.equals("")) {
                    showToast("旧密码不能为空", Toast.LENGTH_SHORT);
                } else if (newpwd.equals("")) {
                    showToast("新密码不能为空", Toast.LENGTH_SHORT);
                } else if (repwd.equals("")) {
                    showToast("确认密码不能为空", Toast.LENGTH_SHORT);
                } else if (!repwd.equals(newpwd)) {
                    showToast("新密码和确认密码不一致，请重新输入", Toast.LENGTH_SHORT);
                } else {
                    submit();
                }
                break;
        }

    }


    private void submit() {
        Map<String, String> map = new HashMap<>();
        // The new password and its repeat are both sent; guid and token default to empty strings
        // when preferences hold none.
        map.put("oldPassword", oldpwd);
        map.put("newPassword", newpwd);
        map.put("newRePassword", repwd);
        map.put("time", StringUtil.getTime());
        map.put("guid", (String) SPUtil.get(UpdatePwActivity.this, "UserInfo_user_guid", ""));
        map.put("token", (String) SPUtil.get(UpdatePwActivity.this, "UserInfo_token", ""));

        RequestBody questBody = QuestUtil.getQuestBody(map);
        updatePwService.getChangeResult(questBody)
                .subscribe(new Subscriber<UpdatePwdResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is logged and the user sees a toast.
                        Log.i(Contant.TAG, "错误的信息\t" + e.getMessage());
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onNext(UpdatePwdResult updatePwdResult) {
                        Log.i(Contant.TAG, "更新密码\t" + updatePwdResult.getServerNo() + "\t原因\t" + updatePwdResult.getServerMsg());

                        // Only 200 counts as success; every other status just shows the server
                        // message and keeps the screen open for another try.
                        switch (updatePwdResult.getServerNo()) {
                            case 200:
                                SPUtil.put(UpdatePwActivity.this, "islogin", false);
                                //事件通知其他页面
                                EventBus.getDefault().post(new UpdateLevelEvent());
                                Intent intent = new Intent(UpdatePwActivity.this, EditActivity.class);
                                // The result intent carries no extras, so the caller learns only
                                // that the change succeeded.
                                setResult(RESULT_OK, intent);
                                showToast("密码更改成功，请重新去登录", Toast.LENGTH_SHORT);
                                finish();

                                break;
                            default:
                                showToast(updatePwdResult.getServerMsg(), Toast.LENGTH_SHORT);
                                break;
                        }
                    }
                });


    }


}
