/*
 * Shows a search screen where the user picks a category, enters a query and is sent to one of five
 * result screens chosen by a category string. onCreate builds the history DAO, binds the views,
 * then initData wires the keyboard listeners, builds the category list, loads stored history into
 * tags and starts an asynchronous request for hot words. A typed query, a history tag and a hot
 * tag all end in an Intent that carries the query text under the same extra key. The searchType
 * field holds the current category; the popup item listener sets it and search() reads it.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.HotSearchBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewSearchTypeAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.SearchType;
import com.lannelix.liangchenbufu.weight.Tag;
import com.lannelix.liangchenbufu.weight.TagListView;
import com.lannelix.liangchenbufu.weight.TagView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class NewSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One animation instance, built once in initAnim and replayed on the category list each time
     * the popup opens.
     */
    private TranslateAnimation mTranslateReback;//返回动画
    /**
     * Category rows for the popup; a row's position in this list is the index the popup listener
     * reads back.
     */
    private List<SearchType> searchTypeList;
    private ImageView iv_back, iv_search;
    private RelativeLayout rl_history;
    private EditText et_search;
    private TextView tv_type, tv_delete;
    private String search;

    private TextView tv_history_tishi;//历史记录的标题，当没有搜索历史时显示
    private TagListView mReMenTagListView;//热门搜索
    private TagListView mHistoryTagListView;//搜索历史
    private List<Tag> mTags;//热门的lise
    private List<Tag> historyTags;//历史的list
    /**
     * One of "all", "goods", "video", "user" or "store"; search() routes on it and stores it with
     * each history entry.
     */
    private String searchType;//搜索类型

    /**
     * Created in onCreate before initData, because initData reads the stored history through it.
     */
    private SearchHistoryDao searchHistoryDao;//数据库操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_new_serch);
        MobclickAgent.onEvent(this, "Hrz_ad_open");
        // Must come before initData(), which calls getHistory() on this DAO.
        searchHistoryDao = new SearchHistoryDao(this);
        initView();
        initData();
    }

    private void initView() {


        rl_history = (RelativeLayout) findViewById(R.id.rl_history);


        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_history_tishi = (TextView) findViewById(R.id.tv_history_tishi);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        mReMenTagListView = (TagListView) findViewById(R.id.rementagview);
        mHistoryTagListView = (TagListView) findViewById(R.id.historytagview);
        tv_delete = (TextView) findViewById(R.id.deleteAll);
        tv_delete.setOnClickListener(this);
    }



    private void initData() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {//监听搜索键盘的搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a search; other editor actions return false and
                // fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(NewSearchActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {  // 监听软键盘的回车键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Every Enter key event is consumed here, before the EditText handles it, so a raw
                // Enter key neither inserts a line nor triggers anything else.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else
                    return false;
            }
        });
        // Builds the shared popup animation before showTypeListView can use it.
        initAnim();
        searchTypeList = new ArrayList<>();
        // Type0 is the default category: isSelect is true and searchType is set to "all" further
        // down to match.
        SearchType Type0 = new SearchType();
        Type0.title = "\u5168\u90e8";
        Type0.type = "all";
        Type0.isSelect = true;
        SearchType Type1 = new SearchType();//商品
        Type1.title = "\u5546\u54c1";
        Type1.type = "goods";
        SearchType Type2 = new SearchType();//用户
        Type2.title = "\u7ea2\u4eba";
        Type2.type = "user";
        SearchType Type3 = new SearchType();//视频
        Type3.title = "\u89c6\u9891";
        Type3.type = "video";

        SearchType Type4 = new SearchType();//品牌
        Type4.title = "\u54c1\u724c";
        Type4.type = "store";

        // Rows are added as all, goods, video, user, store, not in creation order; this order is
        // what the popup shows and what its click position indexes.
        searchTypeList.add(Type0);
        searchTypeList.add(Type1);
        searchTypeList.add(Type3);
        searchTypeList.add(Type2);
        searchTypeList.add(Type4);

        // Starts empty; GetSearch() replaces this list once the hot-word request succeeds.
        mTags = new ArrayList<>();
        historyTags = searchHistoryDao.getHistory();


        searchType = "all";



        // Hot tags route on the tag's own type, not on the currently selected category. A type
        // outside the five cases starts nothing.
        mReMenTagListView.setTags(mTags);
        mReMenTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                Intent intent = new Intent();
                String searchTxt = tag.title;
                intent.putExtra("com.lannelix.search.txt", searchTxt);
                switch (tag.type) {
                    case "goods":
                        intent.setClass(NewSearchActivity.this, NewSearchProActivity.class);
                        startActivity(intent);
                        break;
                    case "user":
                        intent.setClass(NewSearchActivity.this, SearchUserActivity.class);
                        startActivity(intent);
                        break;
                    case "video":
                        intent.setClass(NewSearchActivity.this, NewSearchVideoActivity.class);
                        startActivity(intent);
                        break;
                    case "store":
                        intent.setClass(NewSearchActivity.this, NewSearchStoreActivity.class);
                        startActivity(intent);
                        break;
                    case "all":
                        intent.setClass(NewSearchActivity.this, NewSearchAllActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

        // historyTags holds the stored history, oldest first: with none, the hint shows and the
        // history list and delete button stay hidden.
        if (historyTags.size() == 0) {//如果当前没有搜索历史
            tv_history_tishi.setVisibility(View.VISIBLE);
            mHistoryTagListView.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        } else {
            tv_history_tishi.setVisibility(View.GONE);
            mHistoryTagListView.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);

        }
        // The tag view is given the same list object that search() and the delete button later
        // mutate and pass back in.
        mHistoryTagListView.setTags(historyTags);
        mHistoryTagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                Intent intent = new Intent();
                String searchTxt = tag.title;
                intent.putExtra("com.lannelix.search.txt", searchTxt);
                switch (tag.type) {
                    case "goods":
                        intent.setClass(NewSearchActivity.this, NewSearchProActivity.class);
                        startActivity(intent);
                        break;
                    case "user":
                        intent.setClass(NewSearchActivity.this, SearchUserActivity.class);
                        startActivity(intent);
                        break;
                    case "video":
                        intent.setClass(NewSearchActivity.this, NewSearchVideoActivity.class);
                        startActivity(intent);
                        break;
                    case "store":
                        intent.setClass(NewSearchActivity.this, NewSearchStoreActivity.class);
                        startActivity(intent);
                        break;
                    case "all":
                        intent.setClass(NewSearchActivity.this, NewSearchAllActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        // Runs last, after both tag views have their listeners, so hot tags that arrive later are
        // already clickable.
        GetSearch();
    }

    /**
     * 返回动画效果
     */
    private void initAnim() {
        // Moves the view from one full height above its place (Y = -1.0 of itself) down to its
        // resting position.
        mTranslateReback = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        //          位移动画效果
        mTranslateReback.setDuration(500); //动画时间
        // Keeps the list at its final position once the 500 ms slide ends.
        mTranslateReback.setFillAfter(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                search();
                break;
            case R.id.tv_type:
                showTypeListView();
                break;
            case R.id.deleteAll:
                // Clears the stored rows and the in-memory list, then refreshes the view with the
                // now-empty list.
                tv_history_tishi.setVisibility(View.VISIBLE);
                mHistoryTagListView.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
                searchHistoryDao.deleteAllHistory();
                historyTags.clear();
                mHistoryTagListView.setTags(historyTags);
                break;
        }
    }

    /**
     * 进行搜索
     */
    private void search() {

        // This runs before the input check, so the history area is switched on whenever the hint
        // was showing, even if the query is then rejected.
        if (tv_history_tishi.getVisibility() == View.VISIBLE) {
            tv_history_tishi.setVisibility(View.GONE);
            mHistoryTagListView.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
        }


        // The text is trimmed first, so an input of only spaces counts as empty and shows the
        // toast.
        if (et_search.getText().toString().trim() != null && !et_search.getText().toString().trim().equals("")) {
            MobclickAgent.onEvent(this, "Hrz_search_go");
            // The query is saved with the category chosen at the moment of the search, so a later
            // history tap reopens the same result screen.
            searchHistoryDao.insertHistory(et_search.getText().toString().trim(), searchType);
            // Caps the in-memory list at ten entries by dropping the first one. For example, with
            // ten tags a..j, searching k removes a and appends k, leaving b..k. The same query
            // entered twice appears twice, because nothing here checks for duplicates.
            if (historyTags.size() == 10) {
                historyTags.remove(0);
            }
            Tag tag2 = new Tag();
            tag2.title = et_search.getText().toString().trim();
            tag2.type = searchType;
            historyTags.add(tag2);
            mHistoryTagListView.setTags(historyTags);
            Intent intent = new Intent();
            intent.putExtra("com.lannelix.search.txt", et_search.getText().toString().trim());
            // Same five-way routing as the tag listeners; the extra key "com.lannelix.search.txt"
            // carries the trimmed query.
            switch (searchType) {
                case "goods":
                    intent.setClass(NewSearchActivity.this, NewSearchProActivity.class);
                    startActivity(intent);
                    break;
                case "user":
                    intent.setClass(NewSearchActivity.this, SearchUserActivity.class);
                    startActivity(intent);
                    break;
                case "video":
                    intent.setClass(NewSearchActivity.this, NewSearchVideoActivity.class);
                    startActivity(intent);
                    break;
                case "store":
                    intent.setClass(NewSearchActivity.this, NewSearchStoreActivity.class);
                    startActivity(intent);
                    break;
                case "all":
                    intent.setClass(NewSearchActivity.this, NewSearchAllActivity.class);
                    startActivity(intent);
                    break;
            }


        } else {
            showToast(R.string.search_not_null, Toast.LENGTH_SHORT);
        }
    }




    /**
     * Handles a tap on a category row: it copies that row's type into searchType, shows its title
     * on the label and as the input hint, then closes the popup.
     */
    private class PopOnItemClcikListener implements AdapterView.OnItemClickListener {
        private PopupWindow poupWindow;

        public PopOnItemClcikListener(PopupWindow pop) {
            this.poupWindow = pop;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes searchTypeList directly, which is valid because the adapter was
            // built from this same list.
            SearchType Type = searchTypeList.get(position);
            searchType = Type.type;
            tv_type.setText(Type.title);
            et_search.setHint(Type.title);
            poupWindow.dismiss();
            poupWindow = null;

        }
    }

    /**
     * Bound to the popup's full-screen root layout, so a tap anywhere outside the list closes the
     * popup without changing the category.
     */
    private class PopOnClickListener implements View.OnClickListener {
        private PopupWindow poupWindow;

        public PopOnClickListener(PopupWindow pop) {
            this.poupWindow = pop;
        }

        @Override
        public void onClick(View v) {
            poupWindow.dismiss();
            poupWindow = null;
        }
    }

    private void showTypeListView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout
                .lcbf_activity_search_fenlei_type, null);
        // The popup fills the screen, so its root layout covers everything below the anchor and
        // catches taps that close it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key closes it instead of reaching the
        // activity.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // The alpha is zero, so the background is fully transparent. Setting a background drawable
        // is what lets outside touches dismiss the popup on older Android versions.
        ColorDrawable cd = new ColorDrawable(0x0000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setAnimationStyle(R.style.multPopShowTheme);
        RelativeLayout popLayout = (RelativeLayout) contentView.findViewById(R.id
                .csl_news_type_parent);

        popLayout.setOnClickListener(new PopOnClickListener(popupWindow));//添加监听事件
        ListView categoryLv = (ListView) contentView
                .findViewById(R.id.type_list);

        // A new adapter is built each time the popup opens, from the shared category list.
        final NewSearchTypeAdapter adapter = new NewSearchTypeAdapter(this, searchTypeList);
        categoryLv.setAdapter(adapter);


        // The popup is anchored under the category label; the list then slides in using the shared
        // animation.
        popupWindow.showAsDropDown(tv_type);
        categoryLv.startAnimation(mTranslateReback);

        categoryLv.setOnItemClickListener(new PopOnItemClcikListener(popupWindow));//添加监听事件

    }



    /**
     * Requests the hot-word list by POST with the token field. On success it parses the body into
     * HotSearchBean and swaps in its tags; on failure it shows a toast and the hot list stays
     * empty.
     */
    private void GetSearch() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "search/hotWord",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HotSearchBean hotSearchBean = new HotSearchBean(responseInfo.result);
                        // Replaces the empty list set in initData, then refreshes the hot tag view
                        // with it.
                        mTags = hotSearchBean.tagList;
                        mReMenTagListView.setTags(mTags);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Only a network-error toast is shown; there is no retry, so the hot
                        // section stays empty until the screen is opened again.
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });
    }
}
