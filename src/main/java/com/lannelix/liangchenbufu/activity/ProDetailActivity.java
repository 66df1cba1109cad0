/*
 * Shows a goods item's detail page: a header with an image banner, price, title and counts above a
 * two-column grid of related videos. onCreate reads the goods id and builds the views, and
 * initData starts GetDetail; a status-200 reply replaces goodsBean, the video list and the share
 * data, then setData fills the header. Pull-to-refresh repeats GetDetail from page 1, while
 * load-more fetches later pages with GetMore and appends them. The favourite, share and submit
 * clicks read goodsBean or share, so their listeners are attached only after the first successful
 * detail.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.GoodsBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ProVideoAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Share;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

public class ProDetailActivity extends BaseActivity implements View.OnClickListener {
    private ConvenientBanner convenientBanner;
    private List<String> imgList;
    private TextView tv_price, tv_collection_num, tv_video_num, tv_detail, tv_share;
    private ImageView iv_collection, iv_back, iv_xuanhuo, iv_jiaocheng;
    /**
     * The grid shows top_view as its header, so the banner and the text views scroll together with
     * the videos.
     */
    private XRecyclerView gv_pro;
    private GoodsBean goodsBean;
    /**
     * The list the adapter shows: a status-200 GetDetail reply replaces it with that reply's
     * videos and GetMore appends to it.
     */
    private List<Video> videoList;
    private ProVideoAdapter proAdapter;
    private int windowHeight, windowWidth;
    /**
     * Read from the launching intent, 0 when the extra is missing, and sent with every request
     * this screen makes.
     */
    private int goodsId;
    /**
     * The last video page requested, starting at 1; pageAll is the page count from the latest
     * status-200 reply and bounds load-more.
     */
    private int page = 1;
    private int pageAll;
    /**
     * Favourite count from the latest detail, shown in the header.
     */
    private int collectionNum;
    private Share share;
    private View top_view;
    /**
     * Set once the header's click listeners have been attached, so later refreshes do not attach
     * them again.
     */
    private boolean isFristSetListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_prodetail);
        goodsId = getIntent().getIntExtra("com.lannelix.intent.id", 0);
        initView();
        initData();
    }

    private void initView() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The screen width in pixels sizes the banner and is handed to the video adapter.
        windowWidth = wm.getDefaultDisplay().getWidth();
        windowHeight = wm.getDefaultDisplay().getHeight();
        top_view = LayoutInflater.from(this).inflate(R.layout.hrz_pro_top, null);
        // iv_collection, iv_jiaocheng and back come from the activity layout, while the other
        // views are looked up in the inflated header.
        iv_collection = (ImageView) findViewById(R.id.collection);
        tv_collection_num = (TextView) top_view.findViewById(R.id.collection_num);
        tv_video_num = (TextView) top_view.findViewById(R.id.video_num);
        tv_detail = (TextView) top_view.findViewById(R.id.pro_jieshao);
        convenientBanner = (ConvenientBanner) top_view.findViewById(R.id.convenientBanner);
        // The banner is made square with the screen width as its side, e.g. 1080 × 1080 on a
        // 1080-pixel-wide screen.
        convenientBanner.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, windowWidth));
        tv_price = (TextView) top_view.findViewById(R.id.pro_price);
        gv_pro = (XRecyclerView) findViewById(R.id.recyclerview);
        gv_pro.addHeaderView(top_view, false);
        tv_share = (TextView) top_view.findViewById(R.id.tv_share);
        iv_jiaocheng = (ImageView) findViewById(R.id.iv_jiaocheng);
        iv_jiaocheng.setOnClickListener(this);
        iv_xuanhuo = (ImageView) top_view.findViewById(R.id.iv_xuanhuo);
        gv_pro.setLayoutManager(new GridLayoutManager(this, 2));
        gv_pro.setRefreshProgressStyle(22);    //设置下拉刷新Progress的样式
        gv_pro.setLoadingMoreProgressStyle(7);
        gv_pro.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, and GetDetail's reply then replaces the whole
                // video list and the header.
                page = 1;
                GetDetail();
            }

            @Override
            public void onLoadMore() {
                // Load-more stops at the last page: with pageAll 3 and page 3 a toast says there
                // is no more data and the footer closes; with page 2 the counter becomes 3 and
                // GetMore asks for that page.
                if (page >= pageAll) {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    gv_pro.loadMoreComplete();
                } else {
                    page++;
                    GetMore();
                }
            }
        });
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);

    }



    /**
     * Attached only after the first successful detail, because each of these clicks reads
     * goodsBean or share, which are null before then.
     */
    private void setListener() {
        iv_collection.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        iv_xuanhuo.setOnClickListener(this);
    }

    private void clearListener() {
        iv_collection.setOnClickListener(null);
    }

    /**
     * The adapter is created over an empty list before the first request, so the grid has an
     * adapter while the detail loads.
     */
    private void initData() {
        videoList = new ArrayList<>();
        proAdapter = new ProVideoAdapter(this, windowWidth, videoList);
        gv_pro.setAdapter(proAdapter);
        imgList = new ArrayList<>();
        GetDetail();
    }

    /**
     * Called on every status 200 detail response, including refreshes.
     */
    private void setData() {
        // The guard keeps setListener to a single run across refreshes.
        if (!isFristSetListener) {
            isFristSetListener = true;
            setListener();
        }
        // The tutorial overlay appears only the first time any goods detail is filled: the stored
        // flag defaults to true and is written false as soon as it is read as true.
        boolean fist_jiaocheng_smallpro = (boolean) SPUtil.get(this, "com.tongkuan.smallpro", true);
        if (fist_jiaocheng_smallpro) {
            SPUtil.put(this, "com.tongkuan.smallpro", false);
            iv_jiaocheng.setVisibility(View.VISIBLE);
        } else {
            iv_jiaocheng.setVisibility(View.GONE);
        }
        // The icon is chosen from favoGoods: the value "not" shows the selected image and anything
        // else the normal one; onClick uses the same value to choose between removing and adding.
        if (goodsBean.favoGoods.equals("not")) {
            iv_collection.setImageResource(R.mipmap.lcbf_collection_select);
        } else {
            iv_collection.setImageResource(R.mipmap.lcbf_collection_noraml);
        }
        try {
            // videoList comes straight from the reply; when it is null the refresh is skipped and
            // the grid keeps its old items.
            if (videoList != null) {
                proAdapter.refreshAdapter(videoList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in collectionNum, which Collection writes back to the header after a successful
        // add.
        collectionNum = goodsBean.favourites;
        tv_collection_num.setText("" + collectionNum);
        tv_video_num.setText("" + goodsBean.count);
        tv_price.setText("¥" + goodsBean.price);
        tv_detail.setText(goodsBean.title);
        //设置广告数据
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            // Each banner page is drawn by a new NetworkImageHolderView over goodsBean.thumbList,
            // and the two indicator images mark the idle and focused dots.
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, goodsBean.thumbList).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Auto-paging runs only while the screen is in front: it starts here with a 5000 ms interval
     * and onPause stops it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(5000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    /**
     * Removes this goods from the favourites using the stored user id, the device UUID and the
     * token; on status 200 the icon turns to the normal image, any other status only shows a
     * failure toast. goodsBean.favoGoods was already changed by onClick and is left as it is
     * whatever the reply.
     */
    private void CancelCollection() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "goods");
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.UUID);
        params.addBodyParameter("id", "" + goodsId);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "favourite/delete", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // A body that is not JSON or has no "status" key ends in the catch
                            // without any toast.
                            int status = new JSONObject(responseInfo.result).getInt("status");
                            if (status == 200) {
                                iv_collection.setImageResource(R.mipmap.lcbf_collection_noraml);
                                showToast(R.string.cancelcollectionsuccess, Toast.LENGTH_SHORT);
                            } else {
                                showToast(R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });

    }

    /**
     * Works like CancelCollection against the favourite/add path; on status 200 it shows the
     * selected icon and writes collectionNum back to the count text.
     */
    private void Collection() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "goods");
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.UUID);
        params.addBodyParameter("id", "" + goodsId);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "favourite/add", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            int status = new JSONObject(responseInfo.result).getInt("status");
                            if (status == 200) {
                                tv_collection_num.setText("" + collectionNum);
                                iv_collection.setImageResource(R.mipmap.lcbf_collection_select);
                                showToast(R.string.collectionsuccess, Toast.LENGTH_SHORT);
                            } else {
                                showToast(R.string.collectionfail, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Fetches the detail for goodsId at the current page; the user id is added only when the
     * stored login flag is true.
     */
    private void GetDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", "" + goodsId);
        params.addBodyParameter("type", "goods");
        params.addBodyParameter("page", "" + page);
        if ((boolean) SPUtil.get(this, "islogin", false)) {
            params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        }
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "discovery/show", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // goodsBean is replaced only by a status 200 response: the header's
                        // clicks read it.
                        GoodsBean bean = new GoodsBean(responseInfo.result);
                        if (bean.status == 200) {
                            goodsBean = bean;
                        }
                        // Switching on bean rather than goodsBean also covers a first reply that
                        // is not 200, while goodsBean is still null: a 400 closes the screen and
                        // shows the server's reason, any other status changes nothing.
                        switch (bean.status) {
                            case 200:
                                pageAll = goodsBean.pageAll;
                                videoList = goodsBean.videoList;
                                share = goodsBean.share;
                                setData();
                                break;
                            case 400:
                                finish();
                                showToast(bean.reason, Toast.LENGTH_SHORT);
                                break;
                            default:
                                break;
                        }
                        // Runs after every reply, and the failure path does the same, so the
                        // pull-down spinner always stops.
                        gv_pro.refreshComplete();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        gv_pro.refreshComplete();
                    }
                });
    }

    /**
     * Fetches one more page of videos from a separate endpoint that takes the id as "goodsid"; the
     * reply is parsed into a local GoodsBean, so the goodsBean field and the header stay
     * unchanged.
     */
    private void GetMore() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("goodsid", "" + goodsId);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "video/videoTk", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        GoodsBean goodsBean = new GoodsBean(responseInfo.result);
                        switch (goodsBean.status) {
                            case 200:
                                pageAll = goodsBean.pageAll;
                                // New videos are appended and the adapter is refreshed with the
                                // whole list, e.g. a second page of 10 after a first page of 10
                                // leaves 20 items.
                                videoList.addAll(goodsBean.videoList);
                                proAdapter.refreshAdapter(videoList);
                                break;
                            // On 400 only a toast is shown; unlike a network failure, page keeps
                            // its increment, so the next load-more asks for the page after it.
                            case 400:
                                showToast(goodsBean.reason, Toast.LENGTH_SHORT);
                                break;
                            default:
                                break;
                        }
                        gv_pro.loadMoreComplete();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        e.printStackTrace();
                        // The failed page is asked for again by the next load-more.
                        page--;
                        gv_pro.loadMoreComplete();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_share:
                // share holds the data from the latest status-200 detail; its link, title,
                // thumbnail and introduction become the web page handed to ShareAction.
                UMWeb web = new UMWeb(share.linkurl);
                web.setTitle(share.shareTitle);
                web.setThumb(new UMImage(getApplicationContext(), share.thumb));  //缩略图
                web.setDescription(share.introduce);
                new ShareAction(this)
                        .setDisplayList(displaylist)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.collection:
                // Toggling a favourite needs a login; without it the login screen opens instead.
                boolean login_state = (boolean) SPUtil.get(this, "islogin", false);
                if (!login_state) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // favoGoods is flipped before the request is sent, so the next tap takes the
                    // other branch whatever the server answers; "not" leads to a removal and any
                    // other value to an add.
                    if (goodsBean.favoGoods.equals("not")) {
                        goodsBean.favoGoods = "favourite";
                        CancelCollection();
                    } else {
                        goodsBean.favoGoods = "not";
                        Collection();
                    }
                }
                break;
            case R.id.iv_jiaocheng:
                // Tapping the tutorial overlay hides it; setData shows it only on the first fill
                // ever.
                iv_jiaocheng.setVisibility(View.GONE);
                break;
            case R.id.iv_xuanhuo:
                boolean islong_tag = (boolean) SPUtil.get(this, "islogin", false);
                if (!islong_tag) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(this, SubmitXuanHuoActivity.class);
                    // The first thumbnail is passed on, so goodsBean.thumbList must hold at least
                    // one entry, as get(0) throws on an empty list; title, price, profile and
                    // goods id go along as extras.
                    intent.putExtra("com.lannelix.submitxuanhuo.thumb", goodsBean.thumbList.get(0));
                    intent.putExtra("com.lannelix.submitxuanhuo.detail", goodsBean.title);
                    intent.putExtra("com.lannelix.submitxuanhuo.price", goodsBean.price);
                    intent.putExtra("com.lannelix.submitxuanhuo.fanli", goodsBean.profile);
                    intent.putExtra("com.lannelix.intent.id", goodsId);
                    startActivity(intent);
                }
                break;
        }
    }


}
