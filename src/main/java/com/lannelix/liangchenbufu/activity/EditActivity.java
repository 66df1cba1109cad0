/*
 * Account settings screen: it shows the Taobao authorization state, avatar, nickname and app
 * version. It handles taps for profile, phone and password changes, Taobao login toggling, update
 * download and logout. onCreate inflates the layout, injects the views through ButterKnife,
 * registers on the default EventBus and calls inintData, which reads everything from SPUtil
 * preferences; each UpdateLevelEvent reruns inintData, and onDestroy unregisters. inintData also
 * leaves the matcher m and the stored version in fields that the update-check tap reuses. Phone
 * and password screens are started for result 101 so that a successful change closes this screen
 * too.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.service.DownloadService;
import com.lannelix.liangchenbufu.util.NumUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_icon)
    CircleImageView ivIcon;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_detail)
    TextView tvDetail;
    @InjectView(R.id.rl_person)
    RelativeLayout rlPerson;
    @InjectView(R.id.tv_changephone)
    TextView tvChangephone;
    @InjectView(R.id.tv_changpassword)
    TextView tvChangpassword;
    @InjectView(R.id.tv_other)
    TextView tvOther;
    @InjectView(R.id.tv_check)
    TextView tv_check;
    @InjectView(R.id.rl_check)
    RelativeLayout rlCheck;
    @InjectView(R.id.tv_exit)
    TextView tvExit;
    @InjectView(R.id.tv_tb)
    TextView tvTb;
    @InjectView(R.id.tv_tbstate)
    TextView tvTbstate;
    @InjectView(R.id.rl_exchange_tb)
    RelativeLayout rlExchangeTb;
    @InjectView(R.id.iv_new)
    ImageView ivNew;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Matcher over Contant.VER_CODE built in inintData; replaceAll resets it each time, so reusing
     * it in the update check yields the same digits.
     */
    private Matcher m;
    /**
     * Newest version code saved under UPDATEVERSON, or 0 when none is stored.
     */
    private int verson;
    /**
     * Download address read from preferences when a newer version exists, later passed to
     * DownloadService.
     */
    private String downloadUrl;
    private String wxhead;
    private String wxnick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_bianji_index);
        // Views must be injected before inintData, which writes to them, and before the bus can
        // deliver an event that calls it.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        inintData();
    }

    /**
     * Runs on each UpdateLevelEvent, including the one this screen posts on logout, to reload the
     * shown values.
     */
    @Subscribe
    public void onUpdateUer(UpdateLevelEvent updateLevelEvent){
        inintData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void inintData() {
       boolean tbStatus = (boolean) SPUtil.get(this, "TB_LOGIN", false);
        // The label follows AlibcLogin's current session, not the TB_LOGIN preference read just
        // above.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        boolean islogin = alibcLogin.isLogin();
        if (islogin) {
            tvTbstate.setText("已授权登录");
        } else {
            tvTbstate.setText("未授权登录");
        }
      String headimg= (String) SPUtil.get(this, "UserInfo_header_img", "");
        // Avatar choice: a stored header containing http is loaded as it is; otherwise the WXHEAD
        // value if saved, else a fixed default image. For example, an empty header has no http, so
        // WXHEAD is tried next.
        if(!headimg.contains("http")){
        wxhead= (String) SPUtil.get(this,"com.lannelix.WXHEAD","");
        if(!wxhead.equals("")){
            Glide.with(getApplicationContext()).load(wxhead).into(ivIcon);

        }else{
            Glide.with(getApplicationContext()).load("http://videocdn.app.example/thumb/2016-06-07/14652895711709.png").into(ivIcon);
                }
            }else{
            Glide.with(getApplicationContext()).load(SPUtil.get(this, "UserInfo_header_img","")).into(ivIcon);
        }
       // A stored nick is decoded with NumUtil.base64Decode before display; when it is empty,
       // WXNICK is used, then FIRSTNICK, which may itself be empty.
       String nick = (String) SPUtil.get(this, "UserInfo_nick_name", "");
       if(nick.equals("")){
           wxnick= (String) SPUtil.get(this,"com.lannelix.WXNICK","");
           if(!wxnick.equals("")){
               tvName.setText(wxnick);
           }else{
               String firstnick= (String) SPUtil.get(this,"com.lannelix.FIRSTNICK","");
               tvName.setText(firstnick);
           }
       }else{
           String realnick= NumUtil.base64Decode(nick);
           tvName.setText(realnick);
       }
       verson = (int) SPUtil.get(this, "com.lannelix.UPDATEVERSON",0);
       // Strips every non-digit from VER_CODE to get a comparable number, so 2.1.5 would become
       // 215, and the stored version must use the same digit scheme. A VER_CODE with no digits
       // leaves an empty string, which parseInt rejects with NumberFormatException.
       String regEx = "[^0-9]";
       Pattern p = Pattern.compile(regEx);
       m = p.matcher(Contant.VER_CODE);
       tvVersion.setText("v " + Contant.VER_CODE);
       // Only a strictly greater stored version shows the new-version marker and loads the
       // download URL; an equal or lower one hides the marker.
       if (verson > Integer.parseInt(m.replaceAll("").trim())) {
          ivNew.setVisibility(View.VISIBLE);
          downloadUrl = (String) SPUtil.get(this, "com.lannelix.DOWNLOADURL", "");
           } else
          ivNew.setVisibility(View.GONE);
          }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is shared by the phone and password screens, so a successful change from either
        // closes this screen as well.
        if(requestCode==101&&resultCode==RESULT_OK){
           finish();
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_person, R.id.rl_exchange_tb, R.id.tv_changephone, R.id.tv_changpassword, R.id.tv_other, R.id.rl_check, R.id.tv_exit, R.id.tv_check})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_person:
                intent.setClass(this, PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_exchange_tb:
                // Toggles Taobao authorization based on the live session, not the saved flag.
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                boolean islogin = alibcLogin.isLogin();
                if (islogin) {//取消登录
                    if (dialog != null) {
                        dialog.setContent("正在退出登录");
                        dialog.show();
                    }
                    // Logout success and failure both end with the label set to unauthorized and
                    // the dialog dismissed; the failure path also shows a toast.
                    alibcLogin.logout(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int code, String message, String s2) {
                            tvTbstate.setText("未授权登录");
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(int code, String s1) {
                            dialog.dismiss();
                            tvTbstate.setText("未授权登录");
                            showToast("登录淘宝失败", Toast.LENGTH_SHORT);

                        }
                    });
                } else {
                    alibcLogin.showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String userId) {
                            // Only this login path writes TB_LOGIN; the logout path leaves it as
                            // it was.
                            SPUtil.put(EditActivity.this, "TB_LOGIN", true);
                            tvTbstate.setText("已授权登录");
                            showToast("登录淘宝成功", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            tvTbstate.setText("未授权登录");
                            // Other failure codes only reset the label, with no toast.
                            switch (code) {
                                // 取消授权
                                case 10004:
                                    showToast("取消了登录淘宝", Toast.LENGTH_SHORT);
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.tv_changephone:
                intent.setClass(this, UpdatePhoneActivity.class);
                // Started for result so that onActivityResult can close this screen after the
                // change.
                startActivityForResult(intent,101);

                break;
            case R.id.tv_changpassword:
                intent.setClass(this, UpdatePwActivity.class);
                startActivityForResult(intent,101);

                break;
            case R.id.tv_other:
                intent.setClass(this, OtherAmontActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_check:
                // Repeats inintData's comparison against the stored version; a newer one starts
                // DownloadService with the URL under the linkurl extra key.
                if (verson > Integer.parseInt(m.replaceAll("").trim())) {
                    ivNew.setVisibility(View.VISIBLE);
                    downloadUrl = (String) SPUtil.get(this, "com.lannelix.DOWNLOADURL",   "");
                    showToast("正在后台下载", Toast.LENGTH_SHORT);
                    Intent it = new Intent(this, DownloadService.class);
                    it.putExtra("com.lannelix.searchtaobaoActivity.linkurl",downloadUrl);
                    startService(it);
                } else
                    showToast("这已经是最新版本了", Toast.LENGTH_SHORT);
                break;
            case R.id.tv_exit:

                // The logout call returns at once; the preference write, event and finish below
                // run without waiting for its callbacks.
                EMClient.getInstance().logout(true, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // After the first logout succeeds, the helpdesk client is logged out if it
                        // had a session, then EMClient logout is called again with false; all of
                        // their callbacks are empty.
                        if (ChatClient.getInstance() != null && ChatClient.getInstance().isLoggedInBefore()) {
                            com.hyphenate.helpdesk.callback.Callback callback = new com.hyphenate.helpdesk.callback.Callback() {

                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            };
                            ChatClient.getInstance().logout(false, callback);
                        }
                        EMClient.getInstance().logout(false, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });

                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
                // islogin is cleared before the event is posted, so any subscriber that reads it
                // sees false.
                SPUtil.put(EditActivity.this,"islogin",false);
                // This screen is still registered, so its own onUpdateUer receives the event and
                // reruns inintData before finish is called.
                EventBus.getDefault().post(new UpdateLevelEvent());
                finish();
                break;
        }
    }

    /**
     * Bound only to tv_version; its empty body means that tap does nothing beyond the click report
     * in the injector.
     */
    @OnClick(R.id.tv_version)
    public void onViewClicked() {
    }
}
