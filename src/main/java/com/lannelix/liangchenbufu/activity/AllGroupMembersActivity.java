/*
 * Shows a group's member list. getInfo asks the app server for one page of group detail, and
 * onNext puts the members that ChatManager holds in a static list into the adapter. Scrolling to
 * the end of the list calls getInfo again for the next page, so the list grows. A separate
 * background thread fetches the same group's members from the Hyphenate chat SDK and writes them
 * only to the log. onDestroy empties ChatManager's static list.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.AllGroupAdapter;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.manager.ChatManager;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import xrecyclerview.XRecyclerView;

public class AllGroupMembersActivity extends TitleBaseActivity{

    private XRecyclerView xrecyclerview;
    private List<String>memberList=new ArrayList<>();
    private String groupId;
    private AllGroupAdapter adapter;
    private List<EaseUser> members=new ArrayList<>();
    /**
     * The next page to ask the server for; it starts at 1 and grows by one after each reply that
     * carries data.
     */
    private int page=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allmembers);
        adapter=new AllGroupAdapter(this);
        xrecyclerview = (XRecyclerView) findViewById(R.id.allmembers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(linearLayoutManager);

        xrecyclerview.setAdapter(adapter);
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingMoreProgressStyle(7);

        // Requires a "groupID" extra; without it, get returns null and toString throws.
        groupId = getIntent().getExtras().get("groupID").toString();
        getInfo();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMCursorResult<String> result = null;
                    // Cursor paging, 20 members at a time: the first call passes an empty cursor
                    // and each later call passes the cursor from the previous result, until the
                    // server returns a null or empty cursor. A HyphenateException ends the loop.
                    do {
                        //每次从服务器获取20条群组成员
                        result = EMClient.getInstance().groupManager()
                                .fetchGroupMembers(groupId,
                                        result != null ? result.getCursor() : "",
                                        20);
                        LogUtils.e("fetchGroupMembers result.size:"+result.getData().size());
                        LogUtils.e("fetchGroupMembers result.size:"+result.getData().toString());
                    } while (result.getCursor()!=null && !result.getCursor().isEmpty());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }).start();


        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                getInfo();
            }
        });
    }

    @Override
    public String getTitleName() {
        return "群成员列表";
    }



    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        if(object!=null){
            // A null result leaves page unchanged, so the next scroll asks for the same page
            // again.
            page++;
            xrecyclerview.loadMoreComplete();
        }else{
            xrecyclerview.loadMoreComplete();
        }
        // The adapter always gets the whole list gathered in ChatManager, not only this page.
        if(ChatManager.getMemberEntityList()!=null){
            adapter.setmList(ChatManager.getMemberEntityList());
            LogUtils.e(ChatManager.getMemberEntityList().size()+"aaaaaaaa");
        }

    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        xrecyclerview.loadMoreComplete();
        // Every failure, from the network or elsewhere, is reported to the user as "no more data".
        ToastUtils.showShort(AllGroupMembersActivity.this, "没有更多数据");
    }

    public void getInfo(){
        // 加载群信息
        JSONObject object = new JSONObject();
        try {
            object.put("groupid",groupId);
            object.put("userid",""+SPUtil.get(this,"USER_ID",0));
            object.put("page",page);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ChatManager.getInstance().groupDetail(getSubscriber(),object.toString());


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears ChatManager's shared member list when the screen goes away.
        ChatManager.getMemberEntityList().clear();
    }
}
