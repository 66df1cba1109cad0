package com.lannelix.liangchenbufu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ProfitResourceEntity;
import com.lannelix.liangchenbufu.Bean.SearchIndexBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BannerWebActivity;
import com.lannelix.liangchenbufu.activity.JDSearchActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.NewJdGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewPddGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewSearchProActivity;
import com.lannelix.liangchenbufu.activity.NewSearchStoreActivity;
import com.lannelix.liangchenbufu.activity.NewSearchVideoActivity;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewVipGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.PddGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.TBGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.VipSearchActivity;
import com.lannelix.liangchenbufu.adapter.NewGoodsdetailAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.entity.TbHotEntity;
import com.lannelix.liangchenbufu.retrofit.result.AddTaoKouLingResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.Tag;
import com.lannelix.liangchenbufu.weight.TagListView;
import com.lannelix.liangchenbufu.weight.TagView;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import java.util.List;

import xrecyclerview.XRecyclerView;

/**
 * Search landing page. It shows a top banner, tags from the search index, platform hot words and
 * recommended Taobao goods. Each of them opens the matching search or detail page.
 */
public class SearchFragment extends NewBaseFragment implements View.OnClickListener {
    private TranslateAnimation mTranslateReback;
    /**
     * Width used to size the top banner, in the same units as its layout params.
     */
    private float screenWidth;
    private SearchIndexBean searchIndexBean;
    // 热搜词实体类
    private TbHotEntity tbHotEntity;
    // tag标签集合
    private List<Tag> tagList;
    private TagListView tag_hot;
    // 热搜词列表
    private List<Tag> hotList;
    // 全部搜索
    private TagListView tb_all_search;
    private Context mContext;
    private Activity mActivity;
    private XRecyclerView recyclerview;
    private NewGoodsdetailAdapter all_adapter;
    private AddTaoKouLingResult result;
    private String refer;
    private BGABanner iBanner;
    private RelativeLayout rl_top_banner;
    /**
     * Selects which platform's search page a hot-word tap opens.
     */
    private int platforType;

    @Override
    public void onNext(Object object, int what) {
        // Both refresh and load-more are ended before the empty check, so the list stops its
        // indicators even when the result is empty.
        recyclerview.refreshComplete();
        recyclerview.loadMoreComplete();
        // Results with no content are ignored, so the views keep what they showed before.
        if (EmptyUtils.isNotEmpty(object)) {
            switch (what) {
                // What 1 carries is the hot words and the recommended goods.
                case 1:
                    tbHotEntity = (TbHotEntity) object;
                    setHotDataAndRecommend();
                    break;
                // What 5 carries is the list for the top banner. An empty list hides the banner
                // area.
                case 5:
                    final List<ProfitResourceEntity> bannerList = (List<ProfitResourceEntity>) object;
                    if (bannerList != null && bannerList.size() <= 0) {
                        rl_top_banner.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(rl_top_banner, View.GONE);
                        break;
                    }
                    rl_top_banner.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_top_banner, View.VISIBLE);
                    // This cast holds only while the banner's parent is a LinearLayout. Any other
                    // parent makes it throw ClassCastException.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_top_banner.getLayoutParams();
                    // The banner keeps a fixed 4.41:1 width-to-height ratio across the full screen
                    // width. For example, a 1080 px width gives a height of 244 px after
                    // truncation.
                    lp.height = (int) (screenWidth / 4.41);
                    lp.width = (int) screenWidth;
                    rl_top_banner.setLayoutParams(lp);
                    iBanner.setData(R.layout.vip_banner_item, bannerList, null);
                    // Auto-play cycles only when there is more than one banner, every 3000 ms. A
                    // single banner stays still.
                    if (bannerList.size() > 1) {
                        iBanner.setAutoPlayAble(true);
                        iBanner.setAutoPlayInterval(3000);
                    } else {
                        iBanner.setAutoPlayAble(false);
                    }
                    iBanner.setAdapter((BGABanner.Adapter<View, ProfitResourceEntity>) (banner, itemView, model, position) -> {
                        ImageView simpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                        // Glide.with refuses an activity that is already destroyed. The image load
                        // is therefore skipped once the host activity is finishing or gone.
                        if (mActivity != null && mActivity.isFinishing() == false) {
                            Glide.with(mActivity).load(model.getImg()).into(simpleDraweeView);
                        }
                    });
                    // A banner tap is routed by its route value. If needLogin is absent, there is
                    // no login check. If it is "1", the user must be logged in, and otherwise is
                    // sent to the login page. Any other value is treated like absent.
                    iBanner.setDelegate((BGABanner.Delegate<View, ProfitResourceEntity>) (banner, itemView, model, position) -> {
                        try {
                            Intent intent = new Intent();
                            if (model.getRouteValue().getNeedLogin() == null) {
                                // Type "H5" opens the web page at param_url. Every other type
                                // opens a goods detail page chosen by productPlatform.
                                if (model.getRouteValue().getType().equals("H5")) {
                                    intent.setClass(mContext, BannerWebActivity.class);
                                    intent.putExtra("IsActivity", true);
                                    intent.putExtra("Refer", "");
                                    intent.putExtra("com.lannelix.webview.name", "");
                                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                } else {
                                    // Platform "2" opens the Taobao page, "3" the JD page and "4"
                                    // the Vip page. Any other value, including an unknown one,
                                    // falls through to the Pdd page.
                                    if (model.getRouteValue().getProductPlatform().equals("2")) {
                                        intent.setClass(mContext, NewTBGoodsDetailActivity.class);
                                        intent.putExtra("Refer", "");
                                        intent.putExtra("com.lannelix.uploadtype", "1");
                                        intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                    } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                        intent.setClass(mContext, NewJdGoodsDetailActivity.class);
                                        intent.putExtra("Refer", "");
                                        intent.putExtra("com.lannelix.uploadtype", "1");
                                        intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                    } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                        intent.setClass(mContext, NewVipGoodsDetailActivity.class);
                                        intent.putExtra("Refer", "");
                                        intent.putExtra("com.lannelix.uploadtype", "1");
                                        intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                    } else {
                                        intent.setClass(mContext, NewPddGoodsDetailActivity.class);
                                        intent.putExtra("Refer", "");
                                        intent.putExtra("com.lannelix.uploadtype", "1");
                                        intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                    }
                                }
                                startActivity(intent);
                            } else {
                                if (model.getRouteValue().getNeedLogin().equals("1")) {
                                    // The login flag is read from SPUtil with false as the
                                    // default, so a user with no stored flag counts as logged out.
                                    if ((boolean) SPUtil.get(mContext, "islogin", false) == false) {
                                        showToast(R.string.not_login, 0);
                                        intent.setClass(mContext, LoginActivity.class);
                                        mContext.startActivity(intent);
                                    } else {
                                        if (model.getRouteValue().getType().equals("H5")) {
                                            intent.setClass(mContext, BannerWebActivity.class);
                                            intent.putExtra("IsActivity", true);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.webview.name", "");
                                            intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                        } else {
                                            if (model.getRouteValue().getProductPlatform().equals("2")) {
                                                intent.setClass(mContext, NewTBGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                                intent.setClass(mContext, NewJdGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                                intent.setClass(mContext, NewVipGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            } else {
                                                intent.setClass(mContext, NewPddGoodsDetailActivity.class);
                                                intent.putExtra("Refer", "");
                                                intent.putExtra("com.lannelix.uploadtype", "1");
                                                intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                            }
                                        }
                                        startActivity(intent);
                                    }
                                } else {
                                    if (model.getRouteValue().getType().equals("H5")) {
                                        intent.setClass(mContext, BannerWebActivity.class);
                                        intent.putExtra("IsActivity", true);
                                        intent.putExtra("Refer", "");
                                        intent.putExtra("com.lannelix.webview.name", "");
                                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", model.getRouteValue().getParam_url());
                                    } else {
                                        if (model.getRouteValue().getProductPlatform().equals("2")) {
                                            intent.setClass(mContext, NewTBGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("3")) {
                                            intent.setClass(mContext, NewJdGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else if (model.getRouteValue().getProductPlatform().equals("4")) {
                                            intent.setClass(mContext, NewVipGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        } else {
                                            intent.setClass(mContext, NewPddGoodsDetailActivity.class);
                                            intent.putExtra("Refer", "");
                                            intent.putExtra("com.lannelix.uploadtype", "1");
                                            intent.putExtra("com.lannelix.goodActivity.goodsid", model.getRouteValue().getItemId());
                                        }
                                    }
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                        }
                    });
                    break;
            }
        }
    }

    /**
     * 热搜词与推荐商品
     */
    private void setHotDataAndRecommend() {
        if (EmptyUtils.isNotEmpty(tbHotEntity)) {
            FirebaseLogUtils.putNoParamer(mContext, "SearchPage_RecommendItemsQueryTimes");
            // The hot words are rebuilt from scratch on each result. Each tag's id is its index in
            // the keyword list.
            hotList.clear();
            List<String> keywords = tbHotEntity.getKeywords();
            for (int i = 0; i < keywords.size(); i++) {
                Tag tag = new Tag(i, keywords.get(i));
                hotList.add(tag);
            }
            tb_all_search.setTags(hotList);
            /**
             * 推荐商品
             */
            final List<TbHotEntity.GoodsBean> tbHotEntityGoods = tbHotEntity.getGoods();
            // Replaces the adapter's goods with this result. The click listener below reads the
            // same list, so taps stay in step with what is shown.
            all_adapter.setNewData(tbHotEntityGoods);
            all_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("Refer", refer);
                        // Adapter positions run two ahead of the goods list, so position 2 opens
                        // the first item. A position that maps outside the list throws here, and
                        // the catch below drops that tap.
                        bundle.putString("Coupon ", tbHotEntityGoods.get(position - 2).getCouponMoney());
                        bundle.putString("Price", tbHotEntityGoods.get(position - 2).getPrice());
                        bundle.putString("Property", tbHotEntityGoods.get(position - 2).getSale());
                        bundle.putString("ItemID", tbHotEntityGoods.get(position - 2).getGoodsid());
                        bundle.putString("ItemName", tbHotEntityGoods.get(position - 2).getTitle());
                        // Every recommended item is logged as a Taobao item, and the tap always
                        // opens the Taobao detail page.
                        bundle.putString("Platform", "淘宝/TB");
                        FirebaseLogUtils.Log("SearchPage_RecommendItems", bundle);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("Refer", refer);
                        map.put("Coupon", tbHotEntityGoods.get(position - 2).getCouponMoney());
                        map.put("Price", tbHotEntityGoods.get(position - 2).getPrice());
                        map.put("Property", tbHotEntityGoods.get(position - 2).getSale());
                        map.put("ItemID", tbHotEntityGoods.get(position - 2).getGoodsid());
                        map.put("Platform", "淘宝/TB");
                        map.put("ItemName", tbHotEntityGoods.get(position - 2).getTitle());
                        MobclickAgent.onEvent(mContext, "temDetails_RecommendItems", map);

                        Intent intent = new Intent();
                        intent.setClass(getActivity(), NewTBGoodsDetailActivity.class);
                        intent.putExtra("Refer", "搜索猜你喜欢");
                        intent.putExtra("com.lannelix.uploadtype", "0");
                        intent.putExtra("com.lannelix.goodActivity.goodsid", tbHotEntityGoods.get(position - 2).getGoodsid());
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            /**
             * 热搜点击
             */
            tb_all_search.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(TagView tagView, final Tag tag) {
                    final String searchTxt = tag.title;
                    Intent intent = new Intent();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Refer", refer);
                    map.put("Keyword", searchTxt);
                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", refer);
                    bundle.putString("Keyword", searchTxt);
                    FirebaseLogUtils.putHasparamer(mContext, "SearchPage_RecommendedKeyword", map, bundle);
                    // platforType picks which store the hot word is searched in: 0 for Taobao, 1
                    // for JD, 2 for Vip and 3 for Pdd. Any other value still logs the click but
                    // opens nothing.
                    switch (platforType) {
                        case 0:
                            intent.setClass(mContext, TBGoodsSearchActivity.class);
                            intent.putExtra("Refer", "搜索页热搜商品点击");
                            intent.putExtra("catname", searchTxt);
                            intent.putExtra("tkl", "");
                            startActivity(intent);
                            break;
                        case 1:
                            intent.setClass(mContext, JDSearchActivity.class);
                            intent.putExtra("Refer", "搜索页热搜商品点击");
                            intent.putExtra("com.lannelix.search.txt", searchTxt);
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            intent.setClass(mContext, VipSearchActivity.class);
                            intent.putExtra("Refer", "搜索页热搜商品点击");
                            intent.putExtra("com.lannelix.search.txt", searchTxt);
                            startActivity(intent);
                            break;
                        case 3:
                            intent.setClass(mContext, PddGoodsSearchActivity.class);
                            intent.putExtra("catname", searchTxt);
                            startActivity(intent);
                            break;
                    }
                }
            });
        }
    }

    private void initAnim() {
        // Slides the view from one full own height above its place down into place. fillAfter
        // keeps it at the end position after the 500 ms run.
        mTranslateReback = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mTranslateReback.setDuration(500);
        mTranslateReback.setFillAfter(true);
    }

    /**
     * 渲染逻辑
     */
    private void setData() {

        // The tags come from the search index result. This method runs only after a status 200
        // response.
        tagList = searchIndexBean.tagList;

        // tag标签集合

        tag_hot.setTags(tagList);

        // 设置tag点击事件，按tag类型打开对应的搜索页
        tag_hot.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, final Tag tag) {
                Intent intent = new Intent();
                String searchTxt = tag.title;
                intent.putExtra("com.lannelix.search.txt", searchTxt);
                // The tag's type picks the search page: goods, video or store. An unknown type
                // opens nothing. Every page receives the tag title under the same search-text key.
                switch (tag.type) {
                    case "goods":
                        intent.setClass(mContext, NewSearchProActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case "video":
                        intent.setClass(mContext, NewSearchVideoActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case "store":
                        intent.setClass(mContext, NewSearchStoreActivity.class);
                        mContext.startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 搜索主页
     */
    private void GetSearch() {
        // Requests the search index with the fixed token, the device UUID and the stored user id.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        params.addBodyParameter("uuid", BaseApplication.UUID);
        // When no user id is stored, 0 is sent, and the value is always posted as a string.
        params.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "search/show10", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        searchIndexBean = new SearchIndexBean(responseInfo.result);
                        // Only status 200 renders the tags. Any other status shows the server's
                        // reason text instead.
                        switch (searchIndexBean.status) {
                            case 200:
                                setData();
                                break;
                            default:
                                showToast(searchIndexBean.reason, 0);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // getResources needs the fragment to be attached, so the error toast is
                        // skipped once it has been detached.
                        if (isAdded()) {
                            showToast(getResources().getString(R.string.network_error), 0);
                        }
                    }
                });


    }
}
