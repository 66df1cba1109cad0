/*
 * Shows the accounts saved by UserManagerDao and lets the user switch to one, add a new one (at
 * most 5) or delete one. Tapping a row outside edit mode stores it in selectLoginUser and logs out
 * the current EMClient session; when that succeeds, Login or ShareSdkLogin posts the stored
 * credentials, chosen by the row's state field. On a good reply the profile goes to SPUtil
 * preferences, the account row is inserted again and loginIm signs in to the chat service, then
 * broadcasts the result and closes the screen. Edit mode is driven by the isUpdate flag together
 * with per-row isUpdate and isDelete flags that the adapter reads. The "com.lannelix.usermanager"
 * broadcast reloads the list from the database.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.LoginBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.UserManagerAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.db.UserManagerDao;
import com.lannelix.liangchenbufu.entity.LoginUser;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 账号管理
 */

public class UserManagerActivity extends BaseActivity implements View.OnClickListener, UserManagerAdapter.UserDeleteListener {


    private ListView mListView;
    private RelativeLayout rl_add;
    private TextView tv_update;
    private ImageView iv_back;
    /**
     * The same list object is given to the adapter and mutated in place, then handed to
     * refreshAdapter; BroCast can replace it with a freshly loaded list.
     */
    private List<LoginUser> userList;
    private UserManagerAdapter adapter;
    /**
     * True while the screen is in edit mode; item taps then edit delete flags instead of switching
     * accounts.
     */
    private boolean isUpdate;
    private UserManagerDao userManagerDao;
    private BroCast broCast;
    /**
     * Account chosen for switching; set before the logout call and read later inside the
     * asynchronous logout and HTTP callbacks.
     */
    private LoginUser selectLoginUser;
    private Dialog deleteDialog;
    /**
     * Built while the activity is constructed on the main thread, so its messages are handled on
     * that thread.
     */
    private StaticHandler mHandler = new StaticHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_usermanager);
        // The DAO and receiver are created before initView and initData; the receiver's onReceive
        // uses the adapter, which initData sets before onCreate returns and before any broadcast
        // can be handled.
        userManagerDao = new UserManagerDao(this);
        broCast = new BroCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannelix.usermanager");
        registerReceiver(broCast, intentFilter);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
        // activity.
        unregisterReceiver(broCast);
    }

    private void initView() {
        // dialog comes from BaseActivity; its text is set once here and it is reused as the
        // progress indicator for every account switch.
        dialog.setContent("正在切换账号");
        mListView = (ListView) findViewById(R.id.listview);
        rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setOnClickListener(this);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
    }

    private void initData() {
        userList = userManagerDao.getUserList();
        adapter = new UserManagerAdapter(this, userList);
        adapter.setUserDeleteListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                VdsAgent.onItemClick(this, adapterView, view, position, l);
                // In edit mode a tap only matters for a row already marked isDelete: it goes back
                // to the plain editable state, cancelling the pending delete. Taps on other rows
                // in edit mode do nothing.
                LoginUser loginUser = userList.get(position);
                if (isUpdate) {
                    if (loginUser.isDelete) {
                        loginUser.isUpdate = true;
                        loginUser.isDelete = false;
                        adapter.refreshAdapter(userList);
                    }
                } else {
                    selectLoginUser = loginUser;
                    if (dialog != null)
                        dialog.show();
                    // The current chat session is closed first; the server login for the chosen
                    // account only starts from this logout's onSuccess.
                    EMClient.getInstance().logout(false, new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            // "0" is the state Login writes for phone accounts and "1" the one
                            // ShareSdkLogin writes for third-party accounts; any other value
                            // starts no request.
                            switch (selectLoginUser.state) {
                                case "0":
                                    Login();
                                    break;
                                case "1":
                                    ShareSdkLogin();
                                    break;
                            }
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            // The chat SDK callback may not run on the UI thread, so dismissing
                            // the dialog and showing the toast are posted with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    Toast toast = Toast.makeText(UserManagerActivity.this, "切换失败,请重新操作", Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_update:
                // Entering edit mode marks every row isUpdate so the adapter can show edit
                // controls, and hides the add row so no account is added while editing.
                if (!isUpdate) {
                    isUpdate = true;
                    tv_update.setText("完成");
                    int listSize = userList.size();
                    for (int i = 0; i < listSize; i++) {
                        userList.get(i).isUpdate = true;
                    }
                    rl_add.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_add, View.GONE);
                    adapter.refreshAdapter(userList);
                } else {
                    // Leaving edit mode clears both flags on every row, which drops any rows still
                    // marked for deletion without deleting them.
                    isUpdate = false;
                    tv_update.setText("编辑");
                    int listSize = userList.size();
                    for (int i = 0; i < listSize; i++) {
                        userList.get(i).isUpdate = false;
                        userList.get(i).isDelete = false;
                    }
                    rl_add.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_add, View.VISIBLE);
                    adapter.refreshAdapter(userList);
                }
                break;
            case R.id.rl_add:
                // The cap is checked with == against the list loaded from the DAO, so adding is
                // refused once exactly 5 accounts are stored.
                if (userList.size() == 5) {
                    showToast("最多只能添加5个账号",Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(this, LoginActivity.class);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 第三方登录
     */
    private void ShareSdkLogin() {
        // Sends the stored third-party identity (usernum as "open", plus name, gender and avatar)
        // to the user/open endpoint to get a session for that account.
        RequestParams request = new RequestParams();
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("open", selectLoginUser.usernum);
        request.addBodyParameter("username", selectLoginUser.username);
        request.addBodyParameter("gender", selectLoginUser.gender);
        request.addBodyParameter("avatar", selectLoginUser.avatar);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/open", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LoginBean loginBean = new LoginBean(responseInfo.result);
                // Only status 400 counts as failure and shows the server's reason; every other
                // status is handled as a successful login.
                if (loginBean.status == 400) {
                    showToast(loginBean.resaon,Toast.LENGTH_SHORT);
                } else {
                    MobclickAgent.onProfileSignIn(selectLoginUser.platform, loginBean.user.userId + "");
                    // openId and platform are stored before saveUser and loginIm; loginIm reads
                    // USER_ID back from preferences, so the user must be saved before it runs.
                    SPUtil.put(UserManagerActivity.this, "openId", selectLoginUser.usernum);
                    SPUtil.put(UserManagerActivity.this, "platform", selectLoginUser.platform);
                    SPUtil.saveUser(UserManagerActivity.this, loginBean.user);
                    //登录环信
                    loginIm();
                    // A new row is built from the server's profile plus the stored open id and
                    // platform, with state "1" so a later tap on it routes back to ShareSdkLogin.
                    LoginUser loginUser = new LoginUser();
                    loginUser.username = loginBean.user.userName;
                    loginUser.state = "1";
                    loginUser.gender = loginBean.user.gender;
                    loginUser.avatar = loginBean.user.headIcon;
                    loginUser.usernum = selectLoginUser.usernum;
                    loginUser.showid = loginBean.user.showid;
                    loginUser.platform = selectLoginUser.platform;
                    loginUser.auth = loginBean.user.auth;
                    userManagerDao.insertUser(loginUser);
                    adapter.refreshAdapter(userList);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The success message is shown only after the progress dialog is dismissed; the
                // failure reason was already shown above.
                if (loginBean.status != 400) {
                    showToast(loginBean.resaon, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 手机号登录
     */
    private void Login() {
        // Posts the stored phone number and password to user/login for phone-number accounts.
        RequestParams request = new RequestParams();
        request.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        request.addBodyParameter("phonenum", selectLoginUser.usernum);
        request.addBodyParameter("password", selectLoginUser.pwd);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/login", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LoginBean loginBean = new LoginBean(responseInfo.result);
                if (loginBean.status != 400) {
                    MobclickAgent.onProfileSignIn(loginBean.user.userId + "");
                    // openId is cleared and isLoginById set to false, marking the stored session
                    // as a phone login rather than a third-party one.
                    SPUtil.put(UserManagerActivity.this, "openId", "");
                    SPUtil.put(UserManagerActivity.this, "phone", selectLoginUser.usernum);
                    SPUtil.put(UserManagerActivity.this, "pwd", selectLoginUser.pwd);
                    SPUtil.put(UserManagerActivity.this, "isLoginById", false);
                    SPUtil.saveUser(UserManagerActivity.this, loginBean.user);
                    //登录环信
                    loginIm();
                    LoginUser loginUser = new LoginUser();
                    loginUser.username = loginBean.user.userName;
                    // State "0" makes a later tap on this row call Login again; the stored
                    // password is copied so that switch can be repeated.
                    loginUser.state = "0";
                    loginUser.gender = loginBean.user.gender;
                    loginUser.avatar = loginBean.user.headIcon;
                    loginUser.usernum = selectLoginUser.usernum;
                    loginUser.pwd = selectLoginUser.pwd;
                    loginUser.showid = loginBean.user.showid;
                    loginUser.auth = loginBean.user.auth;
                    userManagerDao.insertUser(loginUser);
                    // Flags the tapped row as the logged-in one for the adapter's next refresh.
                    selectLoginUser.isLogin = true;
                    adapter.refreshAdapter(userList);
                }
                // The server's reason is shown for both success and failure, unlike ShareSdkLogin.
                showToast(loginBean.resaon,Toast.LENGTH_SHORT);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error,Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (data != null) {
                    // LoginActivity reports success through this extra; if it is true this screen
                    // closes too. Null data or a false extra leaves the screen open.
                    boolean isSuccess = data.getBooleanExtra("com.lannelix.mefrag.islogin", false);
                    if (isSuccess) {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 登录环信
     */
    private void loginIm() {
        // The chat user name is the stored USER_ID as a string (default 0) and the password is the
        // MD5 of that same string; for example, USER_ID 42 logs in as "42" with the MD5 of "42" as
        // password.
        EMClient.getInstance().login(String.valueOf(SPUtil.get(this, "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(UserManagerActivity.this, "USER_ID", 0))), new EMCallBack() {

            @Override
            public void onSuccess() {
                // The global flag is set on the callback thread before the UI work is posted.
                BaseApplication.IM_IS_LOGIN = true;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Groups and conversations are loaded into memory before listeners are
                        // told the login finished.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Intent boradIntent = new Intent();
                        boradIntent.setAction("com.lannelix.mefrag.login");
                        boradIntent.putExtra("com.lannelix.mefrag.islogin", true);
                        sendBroadcast(boradIntent);
                        Intent intent = new Intent();
                        // Result code 1 with an empty intent is returned to the caller before the
                        // screen closes.
                        setResult(1, intent);
                        finish();
                        showToast("登录成功",Toast.LENGTH_SHORT);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // Reached after the server login has already succeeded and been saved, so
                // listeners are still told the user is logged in; only the chat flag records the
                // failure.
                BaseApplication.IM_IS_LOGIN = false;
                runOnUiThread(new Runnable() {
                    public void run() {
                        Intent boradIntent = new Intent();
                        boradIntent.setAction("com.lannelix.mefrag.login");
                        boradIntent.putExtra("com.lannelix.mefrag.islogin", true);
                        sendBroadcast(boradIntent);
                        // The same intent is sent again with its action changed, which reaches
                        // this activity's BroCast and reloads the list; unlike onSuccess, the
                        // screen stays open.
                        boradIntent.setAction("com.lannelix.usermanager");
                        sendBroadcast(boradIntent);
                        if (dialog != null)
                            dialog.dismiss();
                        showToast("登录成功",Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    @Override
    public void deleteUser(final LoginUser loginUser) {
        // Asks for confirmation first; everything below runs only when the user confirms in the
        // dialog.
        deleteDialog = DialogUtil.isDeleteUserDialog(this, new DialogCallBack() {
            @Override
            public void onCallBack() {
                // When the row is the account currently signed in (same showid as in preferences),
                // the chat session must be logged out before the row is removed.
                if (SPUtil.get(UserManagerActivity.this, "showid", "").equals(loginUser.showid)) {
                    EMClient.getInstance().logout(false, new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            // The database row is deleted on the callback thread, while the list
                            // change and refresh are posted to the UI thread.
                            userManagerDao.deleteUserByShowId(loginUser.showid);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    userList.remove(loginUser);
                                    // Message 0 refreshes the adapter; message 1 also leaves edit
                                    // mode once the last account is gone.
                                    mHandler.sendEmptyMessage(0);
                                    if (userList.size() == 0) {
                                        mHandler.sendEmptyMessage(1);
                                    }
                                }
                            });
                            // The stored login flag is cleared and listeners are told the user is
                            // now logged out.
                            SPUtil.put(UserManagerActivity.this, "islogin", false);
                            Intent boradIntent = new Intent();
                            boradIntent.setAction("com.lannelix.mefrag.login");
                            boradIntent.putExtra("com.lannelix.mefrag.islogin", false);
                            sendBroadcast(boradIntent);
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {
                            // If logout fails nothing is deleted, so the row stays in both the
                            // database and the list.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast toast = Toast.makeText(UserManagerActivity.this, "退出失败,请重新退出", Toast.LENGTH_SHORT);
                                    toast.show();
                                    VdsAgent.showToast(toast);
                                }
                            });
                        }
                    });
                } else {
                    // Any other account is removed right away from the database and the list
                    // without touching the chat session.
                    userManagerDao.deleteUserByShowId(loginUser.showid);
                    userList.remove(loginUser);
                    adapter.refreshAdapter(userList);
                    // With no accounts left, edit mode is reset the same way as handler message 1,
                    // so the add row shows again.
                    if (userList.size() == 0) {
                        isUpdate = false;
                        tv_update.setText("编辑");
                        rl_add.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rl_add, View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Static with a weak reference, so messages still waiting in the queue do not keep the
     * activity alive.
     */
    public static class StaticHandler extends Handler {
        private final WeakReference<UserManagerActivity> mActivity;

        public StaticHandler(UserManagerActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserManagerActivity userManagerActivity = mActivity.get();
            switch (msg.what) {
                // Redraws rows from the activity's current userList after a removal.
                case 0:
                    userManagerActivity.adapter.refreshAdapter(userManagerActivity.userList);
                    break;
                // Resets the edit button and add row after the last account was deleted.
                case 1:
                    userManagerActivity.isUpdate = false;
                    userManagerActivity.tv_update.setText("编辑");
                    userManagerActivity.rl_add.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(userManagerActivity.rl_add, View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Registered in onCreate for the "com.lannelix.usermanager" action, which loginIm sends when
     * the chat login fails.
     */
    private class BroCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("com.lannelix.usermanager")) {
                // Replaces the shared list with a fresh copy from the database; later clicks and
                // deletes work on this new list object.
                userList = userManagerDao.getUserList();
                adapter.refreshAdapter(userList);
            }
        }
    }
}
