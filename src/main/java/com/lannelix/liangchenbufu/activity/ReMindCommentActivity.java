/*
 * Shows the user's comment notifications in two swipeable tabs, received comments at index 0 and
 * received replies at index 1, and lets the user clear either list on the server. onCreate reads
 * an intent extra, then builds the views and the pager, and opens the replies tab when that extra
 * is "yes". The clear button opens a full-screen popup whose two choices call DeleteAllComment or
 * DeleteAllHuiFu. Each sends one POST asking the server to delete every entry and, on status 200,
 * empties the matching fragment's list and closes the popup. Clicks from both the activity and the
 * popup go through a single switch on view id in onClick.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.FragmentAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.fragment.ReMindHuiFuCommentFragment;
import com.lannelix.liangchenbufu.fragment.ReMindReceiverCommentFragment;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论消息
 */

public class ReMindCommentActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTBLayout;
    private ViewPager mViewPager;
    private FragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragmentList;
    private String[] tabtitles;

    /**
     * Kept as fields so the delete methods can check the fragment's notiList before sending and
     * clear it after the server confirms.
     */
    private ReMindHuiFuCommentFragment reMindHuiFuCommentFragment;// 回复界面
    private ReMindReceiverCommentFragment reMindReceiverCommentFragment;// 收到的评论

    private TextView tv_clear;//清理消息
    private ImageView iv_back;// 返回键

    /**
     * Only the exact string "yes" selects the replies tab; null or any other value leaves the
     * pager on tab 0.
     */
    private String replyNew;// 是否有新的回复

    // 清理评论
    private PopupWindow messagePop;
    /**
     * Assigned by initPopView when the popup is first inflated, so they stay null until the clear
     * button has been pressed once.
     */
    private TextView tv_cancel,tv_comment,tv_huifu;//取消 评论 回复
    private LinearLayout ll_all;//布局

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_remind_comment);
        // Read before initData, which decides the starting tab from this value.
        replyNew = getIntent().getStringExtra("com.lannelix.smallbrandedit.selectcategory");// 是否有新的回复
        initView();
        initData();
    }

    /** 初始化控件 */
    private void initView() {
        mTBLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    /** 初始化数据 */
    private void initData() {
        reMindHuiFuCommentFragment = new ReMindHuiFuCommentFragment();
        reMindReceiverCommentFragment = new ReMindReceiverCommentFragment();
        mFragmentList = new ArrayList<>();
        // Insertion order sets the tab index: received comments go to 0 and replies to 1, matching
        // the order of tabtitles and the setCurrentItem(1) below.
        mFragmentList.add(reMindReceiverCommentFragment);
        mFragmentList.add(reMindHuiFuCommentFragment);

        tabtitles = new String[] { "我收到的评论","我收到的回复" };
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), this, mFragmentList, tabtitles);
        mViewPager.setAdapter(mFragmentAdapter);
        // The tab layout takes its tabs from the pager's adapter, so this call has to come after
        // setAdapter.
        mTBLayout.setupWithViewPager(mViewPager);
        mTBLayout.setTabMode(TabLayout.MODE_FIXED);
        mTBLayout.setScrollPosition(2, 0.0f, false);

        // 根据是否有新的回复显示不同界面
        if ("yes".equals(replyNew)) {
            // Index 1 is reMindHuiFuCommentFragment, the replies list.
            mViewPager.setCurrentItem(1);
        }
    }

    /**信息 -- 回复感谢 -- 清空所有回复 （网络请求）*/
    private void DeleteAllHuiFu() {

        // The check reads what the fragment currently holds, so an empty list sends no request and
        // only shows the toast.
        if (reMindHuiFuCommentFragment == null || reMindHuiFuCommentFragment.notiList.size() <= 0) {
            showToast("您还没有任何回复消息", Toast.LENGTH_SHORT);
        }else {
            RequestParams params = new RequestParams();
            // "all" set to "1" asks for deletion of every reply, so no single entry id is sent.
            params.addBodyParameter("all", "1");
            // The stored user id, or 0 when none is stored, is turned into text by string
            // concatenation.
            params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
            params.addBodyParameter("uuid", BaseApplication.UUID+"");
            params.addBodyParameter("token", Contant.TOKEN_TAG);

            BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/replyDelete",
                    params,
                    new RequestCallBack<String>() {
                        @Override public void onSuccess(ResponseInfo<String> responseInfo) {

                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                int status = jsonObject.getInt("status");
                                String reason = jsonObject.getString("reason");

                                switch (status) {
                                    // Only status 200 clears the local list and closes the popup;
                                    // any other status leaves both as they are, and the server's
                                    // reason is still shown below.
                                    case 200:
                                        // 清除回复界面所有历史记录
                                        reMindHuiFuCommentFragment.removeAllComment();
                                        if (messagePop != null) {
                                            messagePop.dismiss();
                                        }
                                        break;

                                    default:
                                        break;
                                }

                                showToast(reason, Toast.LENGTH_SHORT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        // On a network failure the popup stays open, so the user can pick the same
                        // option again.
                        @Override public void onFailure(HttpException e, String s) {
                            showToast(R.string.network_error, Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**消息 -- 评论 -- 清空所有评论（网络请求）*/
    private void DeleteAllComment() {

        // Same guard as DeleteAllHuiFu, applied to the received-comments fragment.
        if (reMindReceiverCommentFragment == null || reMindReceiverCommentFragment.notiList.size() <= 0) {
            showToast("你还没有任何评论消息", Toast.LENGTH_SHORT);
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("all", "1");
            params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
            params.addBodyParameter("uuid", BaseApplication.UUID+"");
            params.addBodyParameter("token", Contant.TOKEN_TAG);

            // Mirrors DeleteAllHuiFu except for the commentDelete endpoint and the fragment that
            // is cleared on success.
            BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "notification/commentDelete",
                    params,
                    new RequestCallBack<String>() {
                        @Override public void onSuccess(ResponseInfo<String> responseInfo) {

                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo.result);
                                int status = jsonObject.getInt("status");
                                String reason = jsonObject.getString("reason");

                                switch (status) {
                                    case 200:
                                        // 清除评论界面所有历史记录
                                        reMindReceiverCommentFragment.removeAllComment();
                                        if (messagePop != null) {
                                            messagePop.dismiss();
                                        }
                                        break;

                                    default:
                                        break;
                                }
                                showToast(reason, Toast.LENGTH_SHORT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override public void onFailure(HttpException e, String s) {
                            showToast(R.string.network_error, Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    });
            }
        }

    // 清空所有评论和回复的对话框
    private void initSettingPopwindow() {
        // The popup is built once and reused, so initPopView and its listener setup run only on
        // the first press; later presses just show it again.
        if (messagePop == null) {
            LayoutInflater mLayoutInflater =
                    (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView =
                    mLayoutInflater.inflate(R.layout.hrz_comment_clear_all, null, true);
            initPopView(menuView);
            // It is full screen and focusable, so a tap outside the buttons lands on all_llyout,
            // whose click closes the popup.
            messagePop = new PopupWindow(menuView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);

            messagePop.setTouchable(true);
            messagePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            messagePop.setOutsideTouchable(true);
            messagePop.setBackgroundDrawable(new BitmapDrawable());// 执行这句之后，返回键有用
            // Returning false lets every touch reach the popup's own views unchanged.
            messagePop.setTouchInterceptor(new View.OnTouchListener() {
                @Override public boolean onTouch(View arg0, MotionEvent arg1) {
                    return false;
                }
            });
        }
        // iv_back serves only as the anchor that supplies the window; the popup sits at the bottom
        // with no offset.
        messagePop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
    }

    private void initPopView(View v) {
        tv_cancel = (TextView)v.findViewById(R.id.tv_cancel);
        tv_comment = (TextView)v.findViewById(R.id.tv_comment);
        tv_huifu = (TextView)v.findViewById(R.id.tv_huifu);

        ll_all = (LinearLayout)v.findViewById(R.id.all_llyout);

        tv_cancel.setOnClickListener(this);
        ll_all.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_huifu.setOnClickListener(this);
    }

    /**
     * The same listener handles the activity's buttons and the popup's views, which initPopView
     * registers.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear://清空所有消息
                initSettingPopwindow();
                break;
            case R.id.iv_back:// 退出
                finish();
                break;
            // Falls through, so both cancel and a tap on the background just close the popup.
            case R.id.tv_cancel:
            case R.id.all_llyout:// 点击空白地方也退出
                if (messagePop != null) {
                    messagePop.dismiss();
                }
                break;
            case R.id.tv_huifu:
                DeleteAllHuiFu();// 清空所有回复信息
                break;
            case R.id.tv_comment:
                DeleteAllComment();// 清空所有评论信息
                break;
        }
    }
}
