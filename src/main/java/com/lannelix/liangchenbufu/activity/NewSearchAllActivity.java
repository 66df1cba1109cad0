/*
 * Shows one combined search result screen for the query text passed in the launching intent, with
 * four grids: goods, users, stores and videos. onCreate binds the views, then initData builds
 * empty lists and adapters, attaches the item-click navigation and sends a single POST for page 1
 * with type "all". On a 200 status the response lists replace the list fields, and headers and
 * "more" links are shown or hidden by each list's size before the adapters are refreshed. The
 * "more" links and the back button go through onClick. The dialog shown in initView is dismissed
 * once the request succeeds or fails.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.SearchAllBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.SearchAllProAdapter;
import com.lannelix.liangchenbufu.adapter.SearchAllStoreAdapter;
import com.lannelix.liangchenbufu.adapter.SearchAllUserAdapter;
import com.lannelix.liangchenbufu.adapter.SearchAllVideoAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Store;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.util.MeStartIntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the back button, the rl_tb layout and any "more" link
 * that onSuccess enables.
 */
public class NewSearchAllActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, tv_pro_more, tv_no_data, tv_hongren_more,
            tv_video_more, tv_brand_more, tv_pro, tv_video, tv_hongren,
            tv_brand;
    private GridView gv_pro, gv_hongren, gv_video, gv_brand;
    /**
     * Search text from the intent extra "com.lannelix.search.txt". It is sent as the request's
     * title, shown in the title bar and passed on to the per-category screens.
     */
    private String title;
    /**
     * Each list field starts empty in initData and is replaced by the response's list on success.
     * The click listeners read these fields, not the adapters, so positions resolve against the
     * latest data.
     */
    private List<SearchAllBean.Goods> goodsList;
    private List<SearchAllBean.User> userList;
    private List<Video> videoList;
    private List<Store> storeList;
    private SearchAllProAdapter searchAllProAdapter;
    private SearchAllStoreAdapter searchAllStoreAdapter;
    private SearchAllUserAdapter searchAllUserAdapter;
    private SearchAllVideoAdapter searchAllVideoAdapter;
    private RelativeLayout rl_tb;
    private ScrollView scrollview;
    /**
     * Screen width in pixels, read in initView and given to all four adapters; it must be set
     * before initData builds them.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_searchall);
        // Read before initView so the title bar can show it, and before initData so the request
        // can send it.
        title = getIntent().getStringExtra("com.lannelix.search.txt");
        initView();
        initData();

    }

    /**
     * Shows the "正在请求" dialog first. It stays up until GetSearch's callback dismisses it.
     */
    private void initView() {
        dialog.setContent("正在请求");
        dialog.show();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_pro_more = (TextView) findViewById(R.id.tv_promore);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        tv_hongren_more = (TextView) findViewById(R.id.tv_hongrenmore);
        tv_video_more = (TextView) findViewById(R.id.tv_videomore);
        tv_brand_more = (TextView) findViewById(R.id.tv_brandmore);
        gv_pro = (GridView) findViewById(R.id.gv_pro);
        gv_hongren = (GridView) findViewById(R.id.gv_hongren);
        gv_video = (GridView) findViewById(R.id.gv_video);
        gv_brand = (GridView) findViewById(R.id.gv_brand);
        tv_pro = (TextView) findViewById(R.id.tv_pro);
        tv_video = (TextView) findViewById(R.id.tv_video);
        rl_tb = (RelativeLayout) findViewById(R.id.rl_tb);
        rl_tb.setOnClickListener(this);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_hongren = (TextView) findViewById(R.id.tv_hongren);
    }

    private void initData() {
        goodsList = new ArrayList<>();
        // The adapter starts with an empty list; the grid shows nothing until refreshAdapter is
        // called with the server's goods.
        searchAllProAdapter = new SearchAllProAdapter(this, goodsList, width);
        gv_pro.setAdapter(searchAllProAdapter);
        gv_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SearchAllBean.Goods pro = goodsList.get(position);
                // Passes the item's shoufa flag and goodsid to the shared helper, which picks and
                // starts the product screen.
                MeStartIntentUtil.ProStartActivity(NewSearchAllActivity.this, pro.shoufa,
                        pro.goodsid);
            }
        });
        userList = new ArrayList<>();
        searchAllUserAdapter = new SearchAllUserAdapter(this, width, userList);
        gv_hongren.setAdapter(searchAllUserAdapter);
        gv_hongren.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent it = new Intent();
                it.setClass(NewSearchAllActivity.this, PersonDetailActivity.class);
                // Looks up the user through the current userList field, which after a successful
                // search is the response's list.
                it.putExtra("com.lannelix.persondetailactivity.userid",
                        userList.get(position).userid);
                startActivity(it);
            }
        });
        storeList = new ArrayList<>();
        searchAllStoreAdapter = new SearchAllStoreAdapter(this, width, storeList);
        gv_brand.setAdapter(searchAllStoreAdapter);
        gv_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the brand detail screen, passing the tapped store's storeid under
                // "com.lannelix.intent.id".
                Intent it = new Intent(NewSearchAllActivity.this, BrandDetailActivity.class);
                it.putExtra("com.lannelix.intent.id", storeList.get(position).storeid);
                startActivity(it);
            }
        });
        videoList = new ArrayList<>();
        searchAllVideoAdapter = new SearchAllVideoAdapter(this, width, videoList);
        // The video grid gets an adapter but no item-click listener here.
        gv_video.setAdapter(searchAllVideoAdapter);
        // Called last so every adapter exists before a response can try to refresh one.
        GetSearch();
    }

    /**
     * Sends one POST to search/index10 with the token, query title, type "all" and page "1". The
     * callback runs the UI updates and dismisses the dialog.
     */
    private void GetSearch() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("title", title);
        params.addBodyParameter("type", "all");
        params.addBodyParameter("page", "1");

        BaseApplication.getInstance().HTTP_UTIL.send(
                HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "search/index10",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // SearchAllBean parses the raw response string; status and reason come
                        // from that parse.
                        SearchAllBean searchAllBean = new SearchAllBean(responseInfo.result);
                        switch (searchAllBean.status) {
                            case 200:
                                // Reassigns the fields instead of copying into the adapters'
                                // lists, so refreshAdapter below must be given the new lists.
                                goodsList = searchAllBean.goodsList;
                                storeList = searchAllBean.storeList;
                                videoList = searchAllBean.videoList;
                                userList = searchAllBean.userList;
                                // Goods, stores and videos show a "more" link only at 4 or more
                                // items. For example, 3 goods hides the link but keeps the header;
                                // 0 goods also hides the tv_pro header and rl_tb.
                                if (goodsList.size() < 4) {
                                    if (goodsList.size() == 0) {
                                        tv_pro.setVisibility(View.GONE);
                                        rl_tb.setVisibility(View.GONE);
                                    }
                                    tv_pro_more.setVisibility(View.GONE);
                                } else {
                                    tv_pro_more.setVisibility(View.VISIBLE);
                                    // The listener is attached only when the link is made visible,
                                    // so a hidden link never reaches onClick.
                                    tv_pro_more.setOnClickListener(NewSearchAllActivity.this);
                                }
                                if (storeList.size() < 4) {
                                    if (storeList.size() == 0) {
                                        tv_brand.setVisibility(View.GONE);
                                    }
                                    tv_brand_more.setVisibility(View.GONE);
                                } else {
                                    tv_brand_more.setVisibility(View.VISIBLE);
                                    tv_brand_more.setOnClickListener(NewSearchAllActivity.this);
                                }
                                // Users use a lower threshold: 3 or more shows tv_hongren_more, so
                                // 2 users hides the link and 0 also hides the tv_hongren header.
                                if (userList.size() < 3) {
                                    tv_hongren_more.setVisibility(View.GONE);
                                    if (userList.size() == 0) {
                                        tv_hongren.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_hongren_more.setOnClickListener(NewSearchAllActivity.this);
                                    tv_hongren_more.setVisibility(View.VISIBLE);
                                }
                                if (videoList.size() < 4) {
                                    if (videoList.size() == 0) {
                                        tv_video.setVisibility(View.GONE);
                                    }
                                    tv_video_more.setVisibility(View.GONE);
                                } else {
                                    tv_video_more.setOnClickListener(NewSearchAllActivity.this);
                                    tv_video_more.setVisibility(View.VISIBLE);
                                }
                                // Only when all four lists are empty is the whole scroll view
                                // swapped for the no-data text. Any single non-empty list keeps
                                // the sections visible.
                                if (videoList.size() == 0 && storeList.size() == 0
                                        && userList.size() == 0
                                        && goodsList.size() == 0) {
                                    tv_no_data.setVisibility(View.VISIBLE);
                                    scrollview.setVisibility(View.GONE);
                                }
                                // Hands each adapter the list just taken from the response, so the
                                // grids redraw with the new data.
                                searchAllProAdapter.refreshAdapter(goodsList);
                                searchAllUserAdapter.refreshAdapter(userList);
                                searchAllStoreAdapter.refreshAdapter(storeList);
                                searchAllVideoAdapter.refreshAdapter(videoList);
                                break;
                            default:
                                // Any status other than 200 shows the server's reason and leaves
                                // the lists and sections unchanged.
                                showToast(searchAllBean.reason, Toast.LENGTH_SHORT);
                                break;
                        }
                        // Runs after both switch branches, so the dialog closes whatever status
                        // came back.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a network failure only a toast is shown; the grids stay empty and all
                        // headers keep their layout visibility.
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        error.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Every target screen gets the same query text under the same key this activity reads in
        // onCreate, so the category screens search for the same text.
        intent.putExtra("com.lannelix.search.txt", title);
        switch (v.getId()) {
            // Back closes this screen. The extra is added above but not used on this path.
            case R.id.back:
                finish();
                break;
            case R.id.tv_promore:
                intent.setClass(this, NewSearchProActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_hongrenmore:
                intent.setClass(this, SearchUserActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_brandmore:
                intent.setClass(this, NewSearchStoreActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_videomore:
                intent.setClass(this, NewSearchVideoActivity.class);
                startActivity(intent);
                break;
            // rl_tb has this activity as its click listener, but its id has no case, so clicks on
            // it end here and do nothing.
            default:
                break;
        }
    }
}
