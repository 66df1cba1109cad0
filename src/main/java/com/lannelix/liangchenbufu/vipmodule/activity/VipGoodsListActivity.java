/*
 * Shows a goods list screen: a two-column grid of goods with a user header above it and a footer
 * holding a second, vertical goods list. onCreate registers with EventBus, reads the optional
 * "Refer" extra, then builds every view in initView before initData sends the first request.
 * CustomizationManager returns results to onNext with request code 1, and onNext fills the grid
 * from getJingxuan_goods and the footer from getTuijian_goods. Pull-to-refresh and
 * ShoppingCarEventForOther events re-send the same request. The refer value is attached to every
 * analytics event the screen logs.
 */
package com.lannelix.liangchenbufu.vipmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.manager.CustomizationManager;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.HomeWaterfallDividerDecoration;
import com.lannelix.liangchenbufu.vipmodule.HrzLoadView;
import com.lannelix.liangchenbufu.vipmodule.adapter.VipGoodsListFootAdapter;
import com.lannelix.liangchenbufu.vipmodule.bean.GoodsListBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipAdapter;
import com.lannelix.liangchenbufu.vipmodule.bean.VipGoodsListBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipListBean;
import com.lannelix.liangchenbufu.vipmodule.event.ShoppingCarEventForOther;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.lannelix.liangchenbufu.weight.VipRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 *goodslist专区商品页
 */
public class VipGoodsListActivity extends NewBaseActivity implements PtrHandler{
    /**
     * Adapter of the footer's nested vertical list; it stays empty until onNext supplies
     * getTuijian_goods.
     */
    private VipGoodsListFootAdapter footadapter;
    /**
     * Grid adapter that owns the header and footer views and holds the getJingxuan_goods items.
     */
    private VipAdapter mAdapter;
    /**
     * Latest response, replaced on each non-null onNext.
     */
    private VipGoodsListBean vipGoodsListBean;
    /**
     * Kept in a field so initView adds the grid decoration only once.
     */
    private HomeWaterfallDividerDecoration decoration;
    /**
     * View inside the footer that is shown only after data has arrived.
     */
    private View include;
    /**
     * Stays null when the launching intent has no "Refer" extra; every logged event then carries a
     * null source.
     */
    private String refer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_goodslist_main_layout);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (getIntent().getStringExtra("Refer")!=null){
            refer = getIntent().getStringExtra("Refer");
        }
        // initView must run before initData, because onNext writes to mAdapter, footadapter and
        // include, which initView creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps getArgumentFromShoppingCar from running on a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private void initData() {
        requestGoodslistData();
    }
    /**
     * Sends the stored USER_ID as a string, for example "0" when none is saved, in a JSON body.
     * The reply comes back through onNext with code 1. Any exception while building the body is
     * ignored, and then no request is sent.
     */
    public void requestGoodslistData(){
        try {
            JSONObject ob = new JSONObject();
            ob.put("userid", SPUtil.get(this,"USER_ID",0).toString());
            CustomizationManager.getInstance().vipGoodslistData(getSubscriber(1),ob.toString());
        } catch (Exception e) {

        }
    }
    private void initView() {
        // Logs the screen-load event with source and member level; a logging failure is ignored so
        // the screen still builds.
        try {
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("来源",refer);
            hashMap.put("会员等级", SPUtil.getLevel(this));
            Bundle bundle = new Bundle();
            bundle.putString("来源", refer);
            bundle.putString("会员等级",SPUtil.getLevel(this));
            FirebaseLogUtils.putHasparamer(this, "SpecialGoodsHome_Load",hashMap,bundle);
        } catch (Exception e) {
        }
        TextView tv_bottom_nomal = (TextView)findViewById(R.id.tv_bottom_nomal);
        // Three cases by level: "2" shows a tip with a link to ShopperStockActivity, "wanghong"
        // shows a plain tip, and any other level hides the bar.
        if (SPUtil.getLevel(this).equals("2")){//店主
            tv_bottom_nomal.setVisibility(View.VISIBLE);
            tv_bottom_nomal.setText("温馨提示:此页面仅供店主自购专区商品\n店主若需补货，请点击此处 >");
            // The builder overwrites the setText above with two coloured segments; the second, red
            // segment is the clickable part.
            RxTextTool.getBuilder("",this)
                    .append("温馨提示：本页面仅供店主自购专区商品(真实发货)。\n").setForegroundColor(getResources().getColor(R.color.black_333333))
                    .append("店主若需补货，请点击此处>").setForegroundColor(getResources().getColor(R.color.color_red_ed4143))
                    .into(tv_bottom_nomal);
            // Logs the replenishment event, then opens ShopperStockActivity with its own fixed
            // Refer value.
            tv_bottom_nomal.setOnClickListener(v ->{
                try {
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("来源",refer);
                    Bundle bundle = new Bundle();
                    bundle.putString("来源", refer);
                    FirebaseLogUtils.putHasparamer(VipGoodsListActivity.this, "SpecialGoodsHome_ShopkeeperReplenishment",hashMap,bundle);
                } catch (Exception e) {
                }
                Intent intent = new Intent();
                intent.setClass(VipGoodsListActivity.this, ShopperStockActivity.class);
                intent.putExtra("Refer", "专区商品跳转店主进货");
                startActivity(intent);
            } );
        } else if (SPUtil.getLevel(this).equals("wanghong")){//皇冠
            tv_bottom_nomal.setVisibility(View.VISIBLE);
            tv_bottom_nomal.setText("温馨提示:本页面仅供皇冠自购专区商品(真实发货)");
        } else {
            tv_bottom_nomal.setVisibility(View.GONE);
        }
        // The activity itself is the PtrHandler, so checkCanDoRefresh and onRefreshBegin below
        // control the pull gesture.
        VipRefreshLayout vip_refresh_layout = (VipRefreshLayout)findViewById(R.id.vip_refresh_layout);
        vip_refresh_layout.setPtrHandler(this);
        findViewById(R.id.tv_back).setOnClickListener(v ->{
            try {
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("来源",refer);
                Bundle bundle = new Bundle();
                bundle.putString("来源", refer);
                FirebaseLogUtils.putHasparamer(VipGoodsListActivity.this, "SpecialGoodsHome_Back",hashMap,bundle);
            } catch (Exception e) {
            }
            finish();
        } );
        TextView tv_titlebar = (TextView)findViewById(R.id.tv_titlebar);
        tv_titlebar.setText("专区商品");
        // Inflated without a parent because mAdapter attaches it as a header later.
        View headerview = LayoutInflater.from(this).inflate(R.layout.vip_goodslist_header,null);
        CircleImageView ivIcon = (CircleImageView) headerview.findViewById(R.id.ivIcon);
        TextView vip_header_login_name_tv = (TextView)headerview.findViewById(R.id.vip_header_login_name_tv);
        ImageView iv_user_level_tag = (ImageView) headerview.findViewById(R.id.iv_user_level_tag);
        vip_header_login_name_tv.setText(SPUtil.get(this,"USER_NAME","") + "");
        RelativeLayout rl_top = ( RelativeLayout) headerview.findViewById(R.id.rl_top);
        // Only "0" and "2" get their own styling; every other level, "wanghong" included, uses the
        // default branch.
        switch (SPUtil.getLevel(this)) {
            case "0":
                ivIcon.setBorderColor(getResources().getColor(R.color.fensi));
                iv_user_level_tag.setImageResource(R.drawable.vip_fans_level_tag);
                // This second border call replaces the colour set two lines above, so level "0"
                // ends with 0xffb4b4b4.
                ivIcon.setBorderColor(0xffb4b4b4);
                vip_header_login_name_tv.setTextColor(getResources().getColor(R.color.yellowefd));
                rl_top.setBackgroundResource(R.drawable.vip_level_fans_tag_bg);
                break;
            case "2":
                ivIcon.setBorderColor(getResources().getColor(R.color.dianzhu));
                iv_user_level_tag.setImageResource(R.drawable.vip_shop_level_tag);
                vip_header_login_name_tv.setTextColor(getResources().getColor(R.color.yelloweac));
                rl_top.setBackgroundResource(R.drawable.vip_level_super_tag_bg);
                break;
            default://皇冠
                ivIcon.setBorderColor(getResources().getColor(R.color.huangguan));
                iv_user_level_tag.setImageResource(R.drawable.vip_vip_level_tag);
                vip_header_login_name_tv.setTextColor(getResources().getColor(R.color.yellowefd));
                rl_top.setBackgroundResource(R.drawable.vip_level_fans_tag_bg);
                break;

        }
        // Appending "" turns the stored value into a String for Glide, giving "" when no icon is
        // saved.
        Glide.with(this).load(SPUtil.get(this,"USER_ICON","") + "").into(ivIcon);
        View footview = LayoutInflater.from(this).inflate(R.layout.vip_goodlist_foot,null);
        RecyclerView vRecyclerView = (RecyclerView) findViewById(R.id.vRecyclerView);
        // Two columns per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        vRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new VipAdapter(R.layout.common_goods_item_view);
        mAdapter.setVipTopTag(false);
        vRecyclerView.setAdapter(mAdapter);
        final ImageView ivTop = (ImageView) findViewById(R.id.iv_top);
        ivTop.setOnClickListener(v->{
            try {
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("来源",refer);
                Bundle bundle = new Bundle();
                bundle.putString("来源", refer);
                FirebaseLogUtils.putHasparamer(VipGoodsListActivity.this, "SpecialGoodsHome_BacktoTop",hashMap,bundle);
            } catch (Exception e) {
            }
            vRecyclerView.scrollToPosition(0);
        });
        vRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header takes adapter position 0, so the back-to-top button appears once
                // position 4 or later is the first visible one and hides again when the user
                // scrolls back above it.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 3){
                    ivTop.setVisibility(View.VISIBLE);
                }else {
                    ivTop.setVisibility(View.GONE);
                }
            }
        });



        // The footer carries its own RecyclerView, which is filled by footadapter independently of
        // the grid's data.
        RecyclerView foot_RecyclerView = (RecyclerView)footview.findViewById(R.id.foot_RecyclerView);
        include = footview.findViewById(R.id.include);
        foot_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        footadapter = new VipGoodsListFootAdapter(R.layout.vip_goodlist_foot_item);
        foot_RecyclerView.setAdapter(footadapter);
        // The null check keeps repeated calls from stacking decorations on the grid.
        if (decoration == null) {
            decoration = new HomeWaterfallDividerDecoration(mAdapter, this,false);
            vRecyclerView.addItemDecoration(decoration);
        }
        // Clearing first guarantees a single header and a single footer even if this setup runs
        // again.
        mAdapter.removeAllHeaderView();
        mAdapter.removeAllFooterView();
        mAdapter.addHeaderView(headerview);
        mAdapter.addFooterView(footview);
        mAdapter.setLoadMoreView(new HrzLoadView());
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items of the main grid are GoodsListBean; name and price go into the log before
                // navigation.
                GoodsListBean goodsListBean = (GoodsListBean) adapter.getItem(position);
                try {
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("来源",refer);
                    hashMap.put("商品标题",goodsListBean.getName());
                    hashMap.put("抢购价",goodsListBean.getPrice());
                    Bundle bundle = new Bundle();
                    bundle.putString("来源", refer);
                    bundle.putString("商品标题",goodsListBean.getName());
                    bundle.putString("抢购价",goodsListBean.getPrice());
                    FirebaseLogUtils.putHasparamer(VipGoodsListActivity.this, "SG_MemberSelectionBenefit_RushToBuy",hashMap,bundle);
                } catch (Exception e) {
                }

                // The detail screen receives the goods id as "goodsdetailparam" and a Refer that
                // marks the grid as the source.
                Intent intent = new Intent(VipGoodsListActivity.this , VipGoodsDetailActivity.class);
                intent.putExtra("Refer","专区商品精选商品点击");
                intent.putExtra("goodsdetailparam", goodsListBean.getId());
                startActivity(intent);
            }
        });
        footadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items of the footer list are TuijianGoodsBean, a different type from the grid
                // items.
                VipGoodsListBean.TuijianGoodsBean item =   (VipGoodsListBean.TuijianGoodsBean)adapter.getItem(position);
                try {
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("来源",refer);
                    hashMap.put("商品标题",item.getName());
                    hashMap.put("抢购价",item.getPrice());
                    Bundle bundle = new Bundle();
                    bundle.putString("来源", refer);
                    bundle.putString("商品标题",item.getName());
                    bundle.putString("抢购价",item.getPrice());
                    FirebaseLogUtils.putHasparamer(VipGoodsListActivity.this, "SG_PopularityLlist_RushToBuy",hashMap,bundle);
                } catch (Exception e) {
                }
                // Same detail screen as the grid, but with a Refer that marks the footer list as
                // the source.
                Intent intent = new Intent(VipGoodsListActivity.this , VipGoodsDetailActivity.class);
                intent.putExtra("Refer","专区商品推荐商品点击");
                intent.putExtra("goodsdetailparam", item.getId());
                startActivity(intent);
            }
        });


    }

    /**
     * Empty, so the refresh indicator is closed only by the timer in onRefreshBegin.
     */
    @Override
    public void onCompleted(int what) {

    }

    /**
     * Empty: a failed request leaves the lists as they were, with the footer include still hidden
     * if nothing has loaded yet.
     */
    @Override
    public void onError(Throwable e, int what) {

    }

    @Override
    public void onNext(Object object, int what) {
        // A null result is ignored. A VipGoodsListBean is used as it is; any other object is cast
        // to VipListBean and unwrapped through getData.
        if (object!=null){
            if (object instanceof VipGoodsListBean){
                vipGoodsListBean =( VipGoodsListBean)object;
            } else {
                VipListBean vipListBean = (VipListBean)object;
                vipGoodsListBean = vipListBean.getData();
            }
            // setNewData replaces the lists instead of appending to them, so a refresh does not
            // duplicate items.
            mAdapter.setNewData(vipGoodsListBean.getJingxuan_goods());
            footadapter.setNewData(vipGoodsListBean.getTuijian_goods());
            include.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows the pull only when the content is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The indicator closes 1500 ms after the pull whether or not the request has returned yet.
        frame.postDelayed(() -> frame.refreshComplete(), 1500);
        requestGoodslistData();
    }
    /**
     * Delivered on the main thread. The list reloads only when the stored "auth" value, "0" when
     * absent, is something other than "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArgumentFromShoppingCar(ShoppingCarEventForOther event) {
        if (!SPUtil.get(this,"auth","0").equals("0")){
            requestGoodslistData();
        }
     }
}
