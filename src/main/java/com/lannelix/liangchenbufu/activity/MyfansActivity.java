/*
 * Shows the user's fan overview: a header with fan counts, a five-column grid of new fans, the
 * parent user's card and a paged fan list. Requests go through FansManager with subscribers tagged
 * 1 (full refresh) and 2 (load more), and both come back through onNext and onError. Rows call
 * back into privateChat and callPhone with a position. Those methods index
 * FansManager.getAllFansList(), which is also the list that load-more results are displayed from.
 * The field page is shared by getRefresh and the load-more listener.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lannelix.liangchenbufu.Listener.CallPhone;
import com.lannelix.liangchenbufu.Listener.PrivateChat;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyFansAdapter;
import com.lannelix.liangchenbufu.adapter.MyNewFansAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.BaseFansEntity;
import com.lannelix.liangchenbufu.entity.Message;
import com.lannelix.liangchenbufu.entity.MyFansEntity;
import com.lannelix.liangchenbufu.manager.FansManager;
import com.lannelix.liangchenbufu.util.ActivityUtils;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.PhoneUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StringUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import xrecyclerview.XRecyclerView;

public class MyfansActivity extends TitleBaseActivity implements View.OnClickListener,PrivateChat, CallPhone {
    private CircleImageView cv_head;
    private TextView tv_date,tv_level,tv_num,tv_name,fansCount,kingCount,shoperCounts;
    private ImageView iv_wx,iv_phone;
    private XRecyclerView mFansListView;
    private AppCompatTextView showMore;
    private RecyclerView mFansNewRyView;
    private View header;
    private RelativeLayout rl_parent;
    private LinearLayout hasNewFans;
    private MyFansAdapter mAdapter;
    private MyNewFansAdapter myNewFansAdapter;
    private MyFansEntity myFansEntity;
    private Dialog callDialog;
    /**
     * Starts at 2 because the refresh request sends no page, and the first load-more asks for page
     * 2. It only advances on a non-empty load-more result, and getRefresh resets it.
     */
    private int page = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so anything that reads it during base-class setup already
        // sees true.
        BaseApplication.isShow = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfans);
        initView();
        initData();
    }

    private void initView() {
        // The header is inflated without a parent and later added to the list. Its child views
        // must therefore be found through header.findViewById and not the activity.
        header = LayoutInflater.from(this).inflate(R.layout.myfansheadview, null);
        showMore = (AppCompatTextView)header.findViewById(R.id.showMore);
        showMore.setOnClickListener(this);
        hasNewFans = (LinearLayout) header.findViewById(R.id.hasNewFans);
        mFansNewRyView = (RecyclerView) header.findViewById(R.id.rv_menu);
        myNewFansAdapter = new MyNewFansAdapter(this);
        mFansNewRyView.setLayoutManager(new GridLayoutManager(this,5));
        mFansNewRyView.setAdapter(myNewFansAdapter);
        fansCount = (TextView) header.findViewById(R.id.fansCount);
        kingCount = (TextView)header.findViewById(R.id.kingCount);
        shoperCounts = (TextView)header.findViewById(R.id.shoperCounts);
        tv_num = (TextView) header.findViewById(R.id.tv_num);
        cv_head = (CircleImageView) header.findViewById(R.id.cv_head);
        tv_name = (TextView)header.findViewById(R.id.tv_name);
        tv_level = (TextView) header.findViewById(R.id.tv_level);
        iv_phone = (ImageView) header.findViewById(R.id.iv_phone);
        iv_wx = (ImageView) header.findViewById(R.id.iv_wx);
        tv_date = (TextView) header.findViewById(R.id.tv_date);
        rl_parent = (RelativeLayout) header.findViewById(R.id.rl_parent);
        mFansListView = (XRecyclerView) findViewById(R.id.fansRecyList);
        mFansListView.addHeaderView(header,false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mFansListView.setLayoutManager(manager);
        mAdapter = new MyFansAdapter(this);
        mFansListView.setAdapter(mAdapter);
        // The activity is registered as both row listeners. Chat and call taps on a row come back
        // to privateChat and callPhone with the row position.
        mAdapter.setmChat(this);
        mAdapter.setmCallPhone(this);
        mFansListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
              getRefresh();
            }

            @Override
            public void onLoadMore() {
                // The values are Objects because page and limit are sent as ints. Each load-more
                // asks for 20 items at the current page.
                Map<String,Object> body = new HashMap<>();
                body.put("guid",SPUtil.get(MyfansActivity.this,"UserInfo_user_guid","")+"");
                body.put("time",StringUtil.getTime());
                body.put("page",page);
                body.put("limit",20);
                body.put("token",SPUtil.get(MyfansActivity.this,"UserInfo_token","")+"");
                // Tag 2 routes the result to the load-more branch of onNext.
                FansManager.getInstance().loadMoreFans(getSubscriber(2),body);

            }
        });
    }

    /**
     * Nothing is done here; the loading indicators are ended in onNext and onError.
     */
    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Both indicators are ended, because an error for either request code arrives here and
        // either indicator may be active.
        mFansListView.refreshComplete();
        mFansListView.loadMoreComplete();
        LogUtils.e(e.getMessage()+"---");
    }

    @Override
    public void onNext(Object object, int what) {
        mFansListView.refreshComplete();
        mFansListView.loadMoreComplete();
        // A code 1 result is cast to MyFansEntity and drives the whole header through setInfo.
        if (1 == what) {
            myFansEntity = new MyFansEntity();
            myFansEntity = (MyFansEntity) object;
            setInfo();
        }
        if (2 == what) {
            // A null or empty result leaves page unchanged, so the next pull-up repeats the same
            // page number. Otherwise page advances and the adapter receives FansManager's full
            // accumulated list, not only the new page.
            if (object== null || "".equals(object)) {

            } else {
                page = page + 1;
                mAdapter.setmList(FansManager.getAllFansList());
            }

        }
    }

    private void setInfo() {
        // The new-fans label and grid are hidden or shown together. Each visibility change is also
        // reported to VdsAgent.
        if ((myFansEntity.getLogfans() == null || "".equals(myFansEntity.getLogfans()) || myFansEntity.getLogfans().size() <= 0)) {
            hasNewFans.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(hasNewFans, View.GONE);
            mFansNewRyView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mFansNewRyView, View.GONE);
        } else {
            hasNewFans.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(hasNewFans, View.VISIBLE);
            mFansNewRyView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mFansNewRyView, View.VISIBLE);
            myNewFansAdapter.setmList(myFansEntity.getLogfans());
        }

        // An empty member list leaves the adapter's current rows in place.
        if ((myFansEntity.getMembers() == null || "".equals(myFansEntity.getMembers()) || myFansEntity.getMembers().size() <= 0)) {
        } else {
            mAdapter.setmList(myFansEntity.getMembers());
        }
        // Without a count object, all three counters show "0".
        if ((myFansEntity.getFanCount() == null || "".equals(myFansEntity.getFanCount()))) {
            fansCount.setText("0");
            shoperCounts.setText("0");
            kingCount.setText("0");
        } else {
            fansCount.setText(myFansEntity.getFanCount().getFan()+"");
            shoperCounts.setText(myFansEntity.getFanCount().getShopMaster()+"");
            kingCount.setText(myFansEntity.getFanCount().getCrown()+"");
        }
        if ((myFansEntity.getFatherInfo() == null || "".equals(myFansEntity.getFatherInfo()))) {
        } else {
            Glide.with(this).load(myFansEntity.getFatherInfo().getHeader_img()).into(cv_head);
            // Replacing "T" with a space keeps the length, so the substring drops the last four
            // characters of the timestamp text. A value shorter than four characters would make
            // substring throw.
            tv_date.setText(myFansEntity.getFatherInfo().getRegister_time().replace("T", " ").substring(0,myFansEntity.getFatherInfo().getRegister_time().length() - 4));
            tv_name.setText(myFansEntity.getFatherInfo().getNick_name());
            // Codes 2 and 3 use the same labels as the crown and shop-master counters. Any other
            // code, including 1, shows the fan label.
            switch (myFansEntity.getFatherInfo().getUser_level()) {
                case 2:
                    tv_level.setText("皇冠");
                    break;
                case 3:
                    tv_level.setText("店主");
                    break;
                default:
                    tv_level.setText("粉丝");
                    break;
            }
        }

    }


    @Override
    public String getTitleName() {
        return "我的粉丝";
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch(view.getId()) {
            case R.id.showMore:
                ActivityUtils.skipActivity(this, MyfansDetailsActivity.class);
                break;
        }
    }


    @Override
    public void privateChat(final int position) {
        // position is an index into FansManager.getAllFansList(), so it relies on that list being
        // in the same order as the adapter's rows.
        final int userfansid = FansManager.getAllFansList().get(position).getOld_userid();
        final BaseFansEntity fans = FansManager.getAllFansList().get(position);
        // If the chat client is already logged in, groups and conversations are loaded and the
        // conversation is saved to SearchHistoryDao. MessageActivity then opens with the fan's id,
        // avatar and name as extras.
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            Intent imIntent = new Intent();
            imIntent.setClass(MyfansActivity.this, MessageActivity.class);
            imIntent.putExtra("com.lannelix.intent.id", "" + userfansid);
            imIntent.putExtra("com.lannelix.mefrag.avatar", fans.getHeader_img());
            imIntent.putExtra("com.lannelix.mefrag.name", fans.getNick_name());
            Message message = new Message();
            message.userid = "" + userfansid;
            message.avatar = fans.getHeader_img();
            message.username = fans.getNick_name();
            Log.i(Contant.TAG,"数据是："+"\t"+ userfansid+"\t"+ fans.getHeader_img()+"\t"+ fans.getNick_name());
            SearchHistoryDao dao = new SearchHistoryDao(MyfansActivity.this);
            dao.insertMsg(message);
            startActivity(imIntent);
        } else {
            //未登录时先登录聊天服务器，其余步骤与上面相同
            EMClient.getInstance().login( String.valueOf(SPUtil.get(this,"USER_ID",0)),MD5Util.getMd5Value( String.valueOf(SPUtil.get(this,"USER_ID",0))),new EMCallBack() {

                // The login uses the stored user id as the name and its MD5 as the password. On
                // success the same steps as the logged-in branch are posted to the UI thread,
                // whichever thread delivers the callback.
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Intent imIntent = new Intent();
                            imIntent.setClass(MyfansActivity.this, MessageActivity.class);
                            imIntent.putExtra("com.lannelix.intent.id", "" + userfansid);
                            imIntent.putExtra("com.lannelix.mefrag.avatar", fans.getHeader_img());
                            imIntent.putExtra("com.lannelix.mefrag.name", fans.getNick_name());
                            Message message = new Message();
                            message.userid = "" + userfansid;
                            message.avatar = fans.getHeader_img();
                            message.username = fans.getNick_name();
                            SearchHistoryDao dao = new SearchHistoryDao(MyfansActivity.this);
                            dao.insertMsg(message);
                            startActivity(imIntent);
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                // A failed login only shows a toast, and no chat screen opens.
                @Override
                public void onError(int code, String message) {
                    showToast("登录聊天服务器失败，请检查网络后再尝试",Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public void callPhone(final int position) {
        // An empty phone string only shows a toast. Otherwise a confirm dialog is shown, and on
        // confirm the number is dialled and the dialog is dismissed. It is kept in callDialog so
        // that the callback can reach it.
        if (!"".equals(FansManager.getAllFansList().get(position).getTelephone())) {
            callDialog = DialogUtil.isCallPhoneDialog(this, FansManager.getAllFansList().get(position).getTelephone(), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    PhoneUtil.call(MyfansActivity.this, FansManager.getAllFansList().get(position).getTelephone());
                    callDialog.dismiss();
                }
            });
        } else {
            showToast("该用户暂无手机号", Toast.LENGTH_LONG);
        }
    }

    public void initData() {
        getRefresh();
    }

    public void getRefresh() {
        // Resetting page to 2 makes the next pull-up after a refresh ask for page 2 again.
        page = 2;
        LogUtils.e(""+SPUtil.get(this,"USER_ID",0));
        Map<String,String>  body = new HashMap<>();
        body.put("guid",SPUtil.get(this,"UserInfo_user_guid","")+"");
        body.put("time",StringUtil.getTime());
        body.put("token",SPUtil.get(MyfansActivity.this,"UserInfo_token","")+"");
        // The refresh body has no page or limit. Tag 1 sends the result to setInfo.
        FansManager.getInstance().getFansAllInfo(getSubscriber(1),body);
    }
}
