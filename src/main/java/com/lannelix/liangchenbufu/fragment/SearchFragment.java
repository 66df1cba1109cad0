/*
 * Hosts a search screen where the user picks one of four platforms (platforType 0 to 3), types a
 * keyword, or reuses saved or hot keywords, and then opens the matching search or detail activity.
 * On each resume, and on each sticky UpdataKouLinEvent, it reads the clipboard and sends the
 * copied text to a conversion request chosen by the domain it contains. From the reply it shows a
 * product popup (pop, vippop, jdpop or pddPop) or a NoCommissionUtil popup. Views come from two
 * layouts: mView holds the platform bar and list, and headerView, added as the list header, holds
 * the banner, tags, history and the ll_all anchor used by the product popups. Replies from
 * NewBaseFragment subscribers arrive in onNext and onError keyed by an int. The fields text,
 * finalText and the last result objects are shared between the clipboard flow and the popup click
 * handlers.
 */
package com.lannelix.liangchenbufu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.bumptech.glide.Glide;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lannelix.liangchenbufu.Bean.SearchIndexBean;
import com.lannelix.liangchenbufu.Bean.TestBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.SettingWebViewActivity;
import com.lannelix.liangchenbufu.activity.TBGoodsSearchActivity;
import com.lannelix.liangchenbufu.adapter.NewGoodsdetailAdapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.SearchType;
import com.lannelix.liangchenbufu.entity.TbHotEntity;
import com.lannelix.liangchenbufu.eventMessage.UpdateIndex;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.retrofit.result.AddTaoKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.JDKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.TbKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.TbQuanResult;
import com.lannelix.liangchenbufu.retrofit.result.VipKouLingResult;
import com.lannelix.liangchenbufu.util.GlideUtil;
import com.lannelix.liangchenbufu.util.NumberUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.Tag;
import com.lannelix.liangchenbufu.weight.TagListView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import xrecyclerview.XRecyclerView;
import android.content.ClipData;
import android.text.TextUtils;
import android.widget.Toast;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.NewVipGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.VipWebViewActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdataKouLinEvent;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import java.util.HashMap;
import android.os.Build;
import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JdKouLingApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PddKouLingApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TbkouLingApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.VipKouLingApi;
import com.lannelix.liangchenbufu.retrofit.result.PddResult;
import com.lannelix.liangchenbufu.util.NoCommissionUtil;
import java.net.URLDecoder;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.lannelix.liangchenbufu.activity.NewJdGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewPddGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.TbQuanActivity;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TbQuanApi;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import retrofit2.Retrofit;
import android.graphics.Paint;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.lannelix.liangchenbufu.activity.JDSearchActivity;
import com.lannelix.liangchenbufu.activity.PddGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.VipSearchActivity;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.ParamQuick;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lannelix.liangchenbufu.activity.NewSearchProActivity;
import com.lannelix.liangchenbufu.activity.NewSearchStoreActivity;
import com.lannelix.liangchenbufu.activity.NewSearchVideoActivity;
import com.lannelix.liangchenbufu.activity.SearchUserActivity;
import com.lannelix.liangchenbufu.weight.TagView;
import java.util.Collections;
import android.view.animation.Animation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.ProfitResourceEntity;
import com.lannelix.liangchenbufu.activity.BannerWebActivity;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import android.widget.AdapterView;
import android.widget.ListView;
import com.lannelix.liangchenbufu.activity.MySmallShopActivity;
import com.lannelix.liangchenbufu.adapter.NewSearchTypeAdapter;
import com.lannelix.liangchenbufu.retrofit.apiInterface.AddProApi;
import com.lannelix.liangchenbufu.retrofit.result.AddProResult;
import android.content.res.Configuration;
import com.lannelix.liangchenbufu.activity.TbLowPriceWebActivity;
import com.lannelix.liangchenbufu.retrofit.result.TbBean;

/**
 * The fragment itself is the click listener for the search icon, type selector, history clear
 * links, tutorial link and several popup controls, and onClick picks the action by view id; other
 * views get anonymous or named listener objects. Between onCreate and onCreateView only the
 * clipboard, the DAO and the EventBus registration exist, so every view field is null until
 * initView runs.
 */
public class SearchFragment extends NewBaseFragment implements View.OnClickListener {

    /**
     * Header layout hrz_frag_newsearch, added to recyclerview in initView; most search widgets,
     * including the ll_all anchor for popups, are looked up here rather than in mView.
     */
    private View headerView;
    public static final int timeOut = 15;
    private RelativeLayout rl_top_banner;
    private BGABanner iBanner;
    private RelativeLayout rl_top;
    private TextView recommend_text;
    /**
     * Root layout returned from onCreateView; it holds the platform bar, the platform keyword box
     * et_tb_search, the back and go buttons and the list.
     */
    private View mView;
    private TextView tv_jiaocheng;
    private TextView tv_type;
    private EditText et_search;
    private ImageView iv_search;
    private String search;
    private TbHotEntity tbHotEntity;
    private XRecyclerView recyclerview;
    private NewGoodsdetailAdapter all_adapter;
    private TextView tv_history_clear;
    private TextView tv_delete_history_tishi;
    /**
     * hotList holds the hot keyword tags rebuilt by setHotDataAndRecommend, historytagList the
     * type box history, tbtagList the platform box history, and tagList the index tags from
     * setData.
     */
    private List<Tag> hotList;
    private List<Tag> historytagList;
    private LinearLayout ll_history;
    private TagListView tag_history;
    private TagListView tag_hot;
    private List<Tag> tbtagList;
    private List<Tag> tagList;
    private ImageView iv_icon;
    /**
     * Goods, video and store entries built in initData; the type picker adapter and
     * PopOnItemClcikListener both index into this same list, so row i and entry i always match.
     */
    private List<SearchType> searchTypeList;
    /**
     * Both hold the host activity captured in onCreate and serve as the context for intents,
     * dialogs, DAOs and popups; neither is cleared later.
     */
    private Activity mActivity;
    private Context mContext;
    private LinearLayout ll_tb_history;
    private TagListView tb_historytagview;
    private TagListView tb_all_search;
    private TextView tv_tb_delete_history;
    private LinearLayout ll_all;
    private String text;
    /**
     * Loading dialog with the frame animation. Only the catch-all branch of getCilpo creates it;
     * the other branches and closeLoading dismiss it when it exists.
     */
    private Dialog dialog1;
    private ImageView iv_down;
    private ImageView iv_tb_search;

    private EditText et_tb_search;

    private TextView tv_gojd;
    private TextView tv__jd_no;
    /**
     * Frame animation built by setSrc2FrameAnim on the loading dialog's image; reply callbacks,
     * closeLoading and onDestroy stop it when it is running.
     */
    private AnimationDrawable animationDrawable;
    private ImageView iv_jd_cancel;

    private SearchIndexBean searchIndexBean;

    /**
     * Slide-in animation created once by initAnim and replayed on the list each time the type
     * picker opens.
     */
    private TranslateAnimation mTranslateReback;
    /**
     * History store for the platform keyword box; every read and insert on it uses the "tb" key,
     * whatever platform is selected.
     */
    private SearchHistoryDao tbhistoryDao;
    /**
     * Second history store, created in initData, for the goods/video/store box; search() inserts
     * under the current searchType and initData reads it back with the no-argument getHistory.
     */
    private SearchHistoryDao searchHistoryDao;

    private AddTaoKouLingResult result;
    /**
     * Last reply of the catch-all clipboard conversion. The onClick cases for the popup's buttons,
     * showTbpage and onKouLingPopSearchClick read it without a null check, so they assume
     * showPopWindow was fed from it.
     */
    private TbKouLingResult tbKouLingResult;

    private Dialog tklDialog;
    /**
     * Screen width in pixels from ArmsUtils, read once in initView and used to size the banner in
     * onNext.
     */
    private float screenWidth;
    //弹窗
    private PopupWindow pop;
    private int width;
    /**
     * vippop, jdpop and pddPop each hold the popup currently shown for one platform; their dismiss
     * handlers mostly set the field to null so later checks skip a closed window.
     */
    private PopupWindow vippop;
    private PopupWindow jdpop;
    private PopupWindow pddPop;

    /**
     * Product URL copied from taoKouLingResult by handler message 7; the OpenAppAction fallback
     * reuses it as the web page link.
     */
    private String jdmedia;
    /**
     * Writing an empty string here after the user acts on a popup is what stops getCilpo from
     * converting the same copied text again on the next resume or event.
     */
    private ClipboardManager mClipboard;
    /**
     * Platform preset from the "SearchType" argument; initView maps "tb", "jd", "vip" and "pdd" to
     * platforType 0 to 3, and any other value leaves platforType at its default 0 with no radio
     * button checked by code.
     */
    private String whichTpye = "";
    private String orderId;
    /**
     * Value of the "Refer" argument, passed on in analytics events; it stays null when the
     * argument is absent.
     */
    private String refer;
    /**
     * Popup created by inintPop; onPause dismisses it and clears the field.
     */
    private PopupWindow popupWindow;
    private int height;
    /**
     * Holds the last JDKouLingResult from the "jd.com" branch of getCilpo; handler message 7 reads
     * its URL.
     */
    private JDKouLingResult taoKouLingResult;
    private VipKouLingResult vipWebDetailResult;
    private TbQuanResult tbQuanResult;
    /**
     * Selected platform index, written by the radio group listener, the SearchType preset and
     * onTbPlatformClick. Every keyword launcher switches on it, and onSearchGoClick maps it to a
     * display name for analytics.
     */
    private int platforType;
    /**
     * Snapshot of text taken when getCilpo starts a conversion. It is sent as the url, shown in
     * the no-commission popup when the reply title is empty, and later passed as "tkl" or to
     * addProMyShop, so it keeps the last converted text even after text is cleared.
     */
    private String finalText;
    private String platforTypename = "";
    /**
     * Current type of the goods/video/store box, "goods" from initData until
     * PopOnItemClcikListener changes it; search() uses it both as the history key and to pick the
     * activity.
     */
    private String searchType;
    private String taoCode = "";
    /**
     * Set true only by the delayed clipboard read on Android 10 and later, so the next getCilpo
     * call processes text instead of scheduling another read; getCilpo sets it back to false once
     * past that check.
     */
    private boolean clipTextFresh;
    private List<TestBean> testBeanList1 = new ArrayList<>();

    /**
     * Message 7 opens the URL in taoKouLingResult through KeplerApiManager's web view service,
     * with the stored USER_ID (0 when unset) as the attach parameter; nothing happens unless the
     * result, its data and its URL are all non-null. mOpenAppAction also posts its runnable here,
     * and onDestroy removes everything still queued.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7:
                    // 打开京东商品页
                    if (taoKouLingResult != null && taoKouLingResult.getData() != null
                            && taoKouLingResult.getData().getUrl() != null) {
                        // jdmedia is stored before the call so the status callback can fall back
                        // to the same URL in a web view.
                        jdmedia = taoKouLingResult.getData().getUrl();
                        try {
                            KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
                            mKeplerAttachParameter.putKeplerAttachParameter("hongrenzhuang",
                                    "" + SPUtil.get(getActivity(), "USER_ID", 0));
                            KeplerApiManager.getWebViewService().openAppWebViewPage(getActivity(), jdmedia,
                                    mKeplerAttachParameter, mOpenAppAction);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the open status from KeplerApiManager and moves the handling onto handler. Only
     * status 3 starts SettingWebViewActivity with jdmedia as the link and a fixed title; every
     * other status is only logged.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(Contant.TAG, "京东status\t" + status);
                    // 无法打开京东时改用网页打开
                    if (status != 1 && status == 3) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SettingWebViewActivity.class);
                        intent.putExtra("com.lannelix.webview.name", "商品详情");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", jdmedia);
                        startActivity(intent);
                    }
                }
            });
        }
    };

    /**
     * Runs before onCreateView, so it prepares only non-view state: the context fields, the stored
     * TaoCode, the SearchType and Refer arguments, the clipboard service and the "tb" history DAO.
     * getArguments() must be non-null and carry "SearchType", because initView switches on that
     * string.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mActivity = getActivity();
        taoCode = SPUtil.get(getActivity(), "TaoCode", "").toString();
        // The SearchType argument picks the initial platform later in initView.
        whichTpye = getArguments().getString("SearchType");
        if (getArguments().getString("Refer") != null) {
            refer = getArguments().getString("Refer");
        }
        // The clipboard is fetched before EventBus registration because the sticky
        // UpdataKouLinEvent subscriber calls getCilpo, which reads mClipboard, and EventBus
        // delivers a stored sticky event during register().
        mClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        tbhistoryDao = new SearchHistoryDao(mContext);
        EventBus.getDefault().register(this);
    }

    /**
     * Tears down what the fragment started: stops the loading animation, dismisses the loading
     * dialog and the main product popup, drops queued handler work and unregisters from EventBus,
     * matching the register() in onCreate. vippop, jdpop and pddPop are not touched here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }

        if (dialog1 != null) {
            dialog1.dismiss();
        }

        // pop is nulled after dismissal so later null checks in onPause or onClick skip the closed
        // window.
        if (pop != null) {
            pop.dismiss();
            pop = null;
        }

        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus subscriber for UpdateIndex: reloads the "tb" history tags, then repeats the two
     * requests initData makes, the search index through GetSearch and the hot keywords through
     * getTbHotTab, whose reply returns to onNext with what 1. It touches views, so it assumes
     * onCreateView has already run.
     */
    @Subscribe
    public void onUpdateIndex(UpdateIndex updateIndex) {
        tbtagList = tbhistoryDao.getHistory("tb");
        tb_historytagview.setTags(tbtagList);
        GetSearch();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
            SortManager.getInstance().getTbHotTab(getSubscriber(1), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each resume empties the platform box and checks the clipboard again, which is how a link
     * copied in another app triggers a popup when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        et_tb_search.setText("");
        getCilpo();
    }

    /**
     * headerView is inflated against the container without being attached, and mView with no
     * parent. initView must run before initData because initData attaches listeners to views that
     * initView looks up, and initView adds headerView to the list as its header.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        headerView = inflater.inflate(R.layout.hrz_frag_newsearch, container, false);
        mView = inflater.inflate(R.layout.comprehenfragment_fragment, null);
        initView();
        initData();
        return mView;
    }

    /**
     * 显示淘宝淘口令弹窗
     *
     * @param result result
     */
    private void showPopWindow(final TbKouLingResult result) {
        // Returns early once the fragment is detached, since the inflater comes from mContext and
        // the popup anchors to ll_all. Unlike the other three product popups, this one is shown
        // first and filled afterwards by inintPopData.
        if (!isAdded()) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.hrz_activity_main_tkl_pop, null);

        // MATCH_PARENT in both directions makes the popup a full-screen overlay, and
        // setClippingEnabled(false) lets it extend beyond the screen bounds.
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow获取焦点
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setClippingEnabled(false);
        pop.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        // 设置PopupWindow的显示和消失动画
        pop.setAnimationStyle(R.style.multPopShowTheme);

        // getActivity() is dereferenced here, which the isAdded check above makes safe to reach.
        if (pop != null && !getActivity().isFinishing()) {
            pop.showAtLocation(ll_all, Gravity.CENTER, 0, 0);
            inintPopData(layout, result);
        }
    }

    /**
     * 详情数据展示
     */
    private void inintPopData(View view, final TbKouLingResult result) {

        // Binds one conversion reply into the popup layout and wires its buttons. iv_cancel,
        // tv_no, tv_next, right_quan and share_price go to this fragment's onClick, where
        // tbKouLingResult supplies the data; no_profit and go_search get their own listeners. The
        // first thumbnail is loaded, so getThumb() must hold at least one URL.
        TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        RelativeLayout rl_middle = (RelativeLayout) view.findViewById(R.id.rl_middle);
        ImageView iv_pro = (ImageView) view.findViewById(R.id.iv_pro);
        TextView tv_pro = (TextView) view.findViewById(R.id.tv_pro);
        TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
        TextView tv_no = (TextView) view.findViewById(R.id.tv_no);
        TextView tv_zengson = (TextView) view.findViewById(R.id.tv_zengson);
        TextView tv_profile = (TextView) view.findViewById(R.id.tv_profile);

        ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);

        Glide.with(mContext.getApplicationContext()).load(result.getData().getThumb().get(0)).apply(GlideUtil.setskipMemoryCache()).into(iv_pro);

        tv_pro.setText(result.getData().getTitle());
        tv_price.setText("¥" + result.getData().getPrice());
        tv_no.setOnClickListener(this);
        TextView tv_quanmoney = (TextView) view.findViewById(R.id.tv_quanmoney);
        // The coupon amount is shown as the raw string from the reply.
        tv_quanmoney.setText(result.getData().getCouponMoney());
        TextView tv_next = (TextView) view.findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        TextView right_quan = (TextView) view.findViewById(R.id.right_quan);
        right_quan.setOnClickListener(this);
        RelativeLayout rl_quan = (RelativeLayout) view.findViewById(R.id.rl_quan);
        AppCompatTextView no_profit = (AppCompatTextView) view.findViewById(R.id.no_profit);
        // Shown when the product earns nothing; it opens the keyword search with the product title
        // as keyword and the copied text as "tkl". The popup is not dismissed here; onPause
        // dismisses pop when this screen is paused.
        no_profit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, TBGoodsSearchActivity.class);
                intent.putExtra("Refer", "淘宝口令弹窗无佣金时按钮点击");
                intent.putExtra("catname", result.getData().getTitle());
                intent.putExtra("tkl", finalText);
                startActivity(intent);
            }
        });

        // A null coupon keeps the layout's default button text. An empty string means no coupon
        // and labels right_quan as buy, while any other value labels it as collect coupon; rl_quan
        // is hidden either way.
        if (result.getData().getCouponMoney() != null) {
            if (result.getData().getCouponMoney().equals("")) {//无优惠券  直接购买
                rl_quan.setVisibility(View.GONE);
                right_quan.setText("去购买");
            } else {
                rl_quan.setVisibility(View.GONE);
                right_quan.setText("去领券");
            }
        }

        LinearLayout ll_bottom_buy = (LinearLayout) view.findViewById(R.id.ll_bottom_buy);
        final TextView share_price = (TextView) view.findViewById(R.id.share_price);
        share_price.setOnClickListener(this);
        LinearLayout go_search = (LinearLayout) view.findViewById(R.id.go_search);
        go_search.setOnClickListener(new SearchKouLingPopSearchClickListener(this));

        // Three profit layouts. With both profile and miniProfile present, tips, share_price and
        // go_search show a range, so miniProfile "1.2" and profile "3.5" give "¥1.2～¥3.5" on both
        // buttons. With only profile present, the range parts are hidden and the zero check below
        // chooses between no_profit and the buy bar. With an empty profile this block changes
        // nothing.
        if (EmptyUtils.isNotEmpty(result.getData().getProfile())) {
            if (EmptyUtils.isNotEmpty(result.getData().getMiniProfile())) {
                tv_tips.setText(result.getData().getTips());
                tv_tips.setVisibility(View.VISIBLE);
                share_price.setVisibility(View.VISIBLE);
                go_search.setVisibility(View.VISIBLE);
                share_price.setText("分享赚\n¥" + result.getData().getMiniProfile() + "～" + "¥" + result.getData().getProfile());
                right_quan.setText("自购省" + "\n" + "¥" + result.getData().getMiniProfile() + "～" + "¥" + result.getData().getProfile());
            } else {
                tv_tips.setVisibility(View.GONE);
                right_quan.setText("去购买");
                go_search.setVisibility(View.GONE);
                // Double.valueOf parses the profile before the zero test, so a profile of "0.00"
                // shows the no_profit button and hides ll_bottom_buy, while "2.35" keeps the buy
                // bar and the styled share price.
                if (NumberUtils.isDoubleZero(Double.valueOf(result.getData().getProfile()))) {
                    no_profit.setVisibility(View.VISIBLE);
                    ll_bottom_buy.setVisibility(View.GONE);
                } else {
                    no_profit.setVisibility(View.GONE);
                    ll_bottom_buy.setVisibility(View.VISIBLE);
                    share_price.setVisibility(View.VISIBLE);
                    // The amount is split at the dot so the integer part can be drawn larger than
                    // the decimals: "12.58" gives money[0] "12" and money[1] "58", rendered as the
                    // label at 1.0, the currency sign at 0.7, "12" at 1.1 and ".58" at 0.8 of the
                    // base size. An amount with no dot, like "12", skips the decimal span.
                    if (result.getData().getProfile().contains(".")) {
                        String[] money = result.getData().getProfile().split("\\.");
                        Log.i("Test", "money\t" + money[0] + "\tmoney2\t" + money[1]);
                        RxTextTool.getBuilder("分享赚  ", mContext).setProportion(1.0f)
                                .append("\u00a5").setProportion(0.7f)
                                .append(money[0]).setProportion(1.1f).append("." + money[1])
                                .setProportion(0.8f)
                                .into(share_price);     //放入指定TextView控件
                    } else {
                        RxTextTool.getBuilder("分享赚  ", mContext).setProportion(1.0f)
                                .append("\u00a5").setProportion(0.7f)
                                .append(result.getData().getProfile()).setProportion(1.1f)
                                .into(share_price);     //放入指定TextView控件
                    }
                }
            }
        }
    }

    /**
     * Builds a title-less Dialog around the given layout. The back key closes it but a touch
     * outside does not, so the loading dialog stays until a callback or closeLoading dismisses it.
     * Callers show it themselves.
     */
    public Dialog getDialog(Context context, int layout) {
        Dialog dlgs = new Dialog(context);
        dlgs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgs.setContentView(layout);
        dlgs.setCancelable(true);
        dlgs.setCanceledOnTouchOutside(false);
        return dlgs;
    }

    /**
     * Creates a looping loading animation as the image's background: loading1 to loading10 at 100
     * ms each, then back down from loading9 to loading1 at 50 ms each, so one cycle lasts 10 × 100
     * + 9 × 50 = 1450 ms. The field is replaced on every call, and the caller must start it.
     */
    private void setSrc2FrameAnim(ImageView imageView) {
        animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading1), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading2), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading3), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading4), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading5), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading6), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading7), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading8), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading9), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading10), 100);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading9), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading8), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading7), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading6), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading5), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading4), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading3), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading2), 50);
        animationDrawable.addFrame(getResources().getDrawable(R.drawable.loading1), 50);
        // setOneShot(false) makes the sequence repeat until stop() is called.
        animationDrawable.setOneShot(false);
        //将生成的AnimationDrawable实例设置为ImageView的背景资源
        imageView.setBackground(animationDrawable);
    }

    /**
     * 显示vip口令弹窗
     *
     * @param vipWebDetailResult 口令结果
     * @param finalText          口令文本
     */
    private void showVippop(VipKouLingResult vipWebDetailResult, String finalText) {
        // Creates the full-screen popup for a reply from the "vip.com" branch, fills it through
        // inintVipData and then shows it centred over ll_all, provided the activity is not
        // finishing.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.hrz_activity_main_vip_pop, null);

        vippop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow获取焦点
        vippop.setFocusable(true);
        vippop.setOutsideTouchable(true);
        vippop.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        vippop.setBackgroundDrawable(dw);
        vippop.setAnimationStyle(R.style.multPopShowTheme);

        if (vippop != null && !getActivity().isFinishing()) {
            inintVipData(layout, finalText, vipWebDetailResult);
            vippop.showAtLocation(ll_all, Gravity.CENTER, 0, 0);
        }
    }



    /**
     * Fills vippop: the profit into tv_high_vip as share earnings, the price into tv_fan_vip, the
     * first thumbnail and the title, skipping each when null. The close, buy and share clicks each
     * log an analytics event with the same item fields, dismiss vippop and clear the clipboard on
     * their respective paths.
     */
    private void inintVipData(View view, String vipProductUrl, VipKouLingResult result) {
        ImageView iv_vip_cancel = (ImageView) view.findViewById(R.id.iv_vip_cancel);
        ImageView iv_vip_pro = (ImageView) view.findViewById(R.id.iv_vip_pro);
        TextView tv_vip_title = (TextView) view.findViewById(R.id.tv_vip_title);
        TextView tv_fan_vip = (TextView) view.findViewById(R.id.tv_fan_vip);
        TextView tv_high_vip = (TextView) view.findViewById(R.id.tv_high_vip);
        if (result.getData().getProfile() != null) {
            if (result.getData().getProfile().contains(".")) {
                String[] money = result.getData().getProfile().split("\\.");
                RxTextTool.getBuilder("分享赚  ", mContext).setProportion(1.0f)
                        .append("¥").setProportion(0.7f)
                        .append(money[0]).setProportion(1.1f)
                        .append("." + money[1]).setProportion(0.8f)
                        .into(tv_high_vip);
            } else {
                RxTextTool.getBuilder("分享赚  ", mContext).setProportion(1.0f)
                        .append("¥").setProportion(0.7f)
                        .append(result.getData().getProfile()).setProportion(1.1f)
                        .into(tv_high_vip);
            }

        }
        // The price uses the same integer/decimal split as the profit, so "39.90" is drawn as "39"
        // at 1.1 and ".90" at 0.8 after the label.
        if (result.getData().getPrice() != null) {
            if (result.getData().getPrice().contains(".")) {
                String[] money = result.getData().getPrice().split("\\.");
                RxTextTool.getBuilder("唯品价", mContext).setProportion(1.0f)
                        .append("¥").setProportion(0.7f)
                        .append(money[0]).setProportion(1.1f)
                        .append("." + money[1]).setProportion(0.8f)
                        .into(tv_fan_vip);
            } else {
                RxTextTool.getBuilder("唯品价", mContext).setProportion(1.0f)
                        .append("¥").setProportion(0.7f)
                        .append(result.getData().getPrice()).setProportion(1.1f)
                        .into(tv_fan_vip);
            }
        }

        // Only the first thumbnail is used, so a non-null list needs at least one entry.
        if (result.getData().getThumb() != null) {
            Glide.with(mContext).load((String) result.getData().getThumb().get(0)).into(iv_vip_pro);
        }
        if (result.getData().getTitle() != null) {
            tv_vip_title.setText(result.getData().getTitle());
        }
        iv_vip_cancel.setOnClickListener(this);
        // cancel删除唯品口令
        iv_vip_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closing logs ConvertPop_Close, then clears the clipboard so the same link is not
                // offered again; logging errors are swallowed so they cannot block the dismissal.
                // Nothing happens when the activity is finishing or vippop is already null.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (vippop != null) {
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("Refer", "搜索页/一级页面");
                            map.put("Commission", result.getData().getProfile());
                            map.put("Price", result.getData().getPrice());
                            map.put("Property", "");
                            map.put("ItemID", result.getData().getGoodsid());
                            map.put("ItemName", result.getData().getTitle()
                            );
                            map.put("Platform", "唯品会/VIPshop");

                            Bundle params = new Bundle();
                            params.putString("Refer", "搜索页/一级页面");
                            params.putString("Commission", result.getData().getProfile());
                            params.putString("Price", result.getData().getPrice());
                            params.putString("Property", "");
                            params.putString("ItemID", result.getData().getGoodsid());
                            params.putString("ItemName", result.getData().getTitle()
                            );
                            params.putString("Platform", "唯品会/VIPshop");
                            FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Close", map, params);

                        } catch (Exception e) {
                        }

                        mClipboard.setText("");
                        vippop.dismiss();
                        vippop = null;
                    }
                }
            }
        });
        TextView tv_govip = (TextView) view.findViewById(R.id.tv_govip);
        tv_govip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (vippop != null) {
                        vippop.dismiss();
                        vippop = null;
                    }
                }
                // The popup is dismissed first, then login is checked from the stored "islogin"
                // flag. A logged-out user is sent to LoginActivity with a toast and the clipboard
                // keeps its text, so the link is converted again on return.
                if (!(Boolean) SPUtil.get(mContext, "islogin", false)) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(loginIntent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Clearing text and the clipboard marks the copied link as handled before the
                    // purchase page opens; an empty URL only shows a toast.
                    text = "";
                    mClipboard.setText("");
                    if (EmptyUtils.isNotEmpty(result.getData().getUrl())) {
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("Refer", "搜索页/一级页面");
                            map.put("Commission", result.getData().getProfile());
                            map.put("Price", result.getData().getPrice());
                            map.put("Property", "");
                            map.put("ItemID", result.getData().getGoodsid());
                            map.put("ItemName", result.getData().getTitle()
                            );
                            map.put("Platform", "唯品会/VIPshop");


                            Bundle params = new Bundle();
                            params.putString("Refer", "搜索页/一级页面");
                            params.putString("Commission", result.getData().getProfile());
                            params.putString("Price", result.getData().getPrice());
                            params.putString("Property", "");
                            params.putString("ItemID", result.getData().getGoodsid());
                            params.putString("ItemName", result.getData().getTitle()
                            );
                            params.putString("Platform", "唯品会/VIPshop");
                            FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_BuyItem", map, params);

                        } catch (Exception e) {
                        }


                        Intent vipIntent = new Intent();
                        vipIntent.setClass(mContext, VipWebViewActivity.class);
                        vipIntent.putExtra("com.lannelix.videoDetailActivity.linkurl", result.getData().getUrl());
                        startActivity(vipIntent);
                    } else {
                        showToast("购买链接为空", Toast.LENGTH_SHORT);
                    }
                }
            }
        });


        // Share earnings path: after login it clears text and the clipboard, logs
        // ConvertPop_ShareItem and opens NewVipGoodsDetailActivity for the goods id with
        // uploadtype "0".
        tv_high_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (vippop != null) {
                        vippop.dismiss();
                        vippop = null;
                    }
                }
                Intent vipIntent = new Intent();
                if (!(Boolean) SPUtil.get(mContext, "islogin", false)) {
                    vipIntent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(vipIntent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    text = "";
                    mClipboard.setText("");
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Refer", "搜索页/一级页面");
                        map.put("Commission", result.getData().getProfile());
                        map.put("Price", result.getData().getPrice());
                        map.put("Property", "");
                        map.put("ItemID", result.getData().getGoodsid());
                        map.put("ItemName", result.getData().getTitle()
                        );
                        map.put("Platform", "唯品会/VIPshop");


                        Bundle params = new Bundle();
                        params.putString("Refer", "搜索页/一级页面");
                        params.putString("Commission", result.getData().getProfile());
                        params.putString("Price", result.getData().getPrice());
                        params.putString("Property", "");
                        params.putString("ItemID", result.getData().getGoodsid());
                        params.putString("ItemName", result.getData().getTitle()
                        );
                        params.putString("Platform", "唯品会/VIPshop");
                        FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_ShareItem", map, params);

                    } catch (Exception e) {
                    }

                    vipIntent.setClass(getActivity(), NewVipGoodsDetailActivity.class);
                    vipIntent.putExtra("Refer", "唯品口令弹窗点击");
                    vipIntent.putExtra("com.lannelix.uploadtype", "0");
                    vipIntent.putExtra("com.lannelix.goodActivity.goodsid", result.getData().getGoodsid());
                    getActivity().startActivity(vipIntent);
                }
            }
        });
    }

    /**
     * Sticky subscriber, so an UpdataKouLinEvent posted before this fragment registered is still
     * delivered at registration; either way it only re-runs the clipboard check.
     */
    @Subscribe(sticky = true)
    public void updatakouling(UpdataKouLinEvent updataKouLinEvent) {
        getCilpo();
    }

    /**
     * Stops the loading animation and closes the loading dialog, unless the activity is going
     * away.
     */
    private void closeLoading() {
        // Used where a conversion ends without a popup; the dialog is left alone while the
        // activity is finishing.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (dialog1!=null){
                dialog1.dismiss();
            }
        }
    }

    /**
     * 获取剪贴板内容
     */
    private String getTextFromClip() {
        // Reads the first clip item as text and also stores a non-empty result in the text field.
        // Returns "" when there is no primary clip, no item, a null item or empty text, which
        // getCilpo then treats as nothing to convert.
        if (mClipboard != null && mClipboard.hasPrimaryClip()) {
            CharSequence content = "";
            ClipData clipData = mClipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() >= 1) {
                ClipData.Item item = clipData.getItemAt(0);
                return item == null ? "" : TextUtils.isEmpty(content = item.getText()) ? "" : (text = content.toString());
            }
        }
        return "";
    }

    /**
     * 获取剪切板中保存的内容
     */
    private void getCilpo() {

        // Below Q the clip is read right here. From Android 10 on, only the app with focus can
        // read the clipboard. So the read is posted to the decor view and then delayed 500 ms
        // more. That delayed read fills text on the main thread and then runs this method again,
        // so the check below sees the freshly read text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // A null or empty clip ends the check without touching text.
            ClipData data = mClipboard.getPrimaryClip();
            if (data == null || data.getItemCount() <= 0) {
                return;
            }
            // Only the first clip item is read; later items are ignored.
            ClipData.Item item = data.getItemAt(0);
            // A null item text becomes an empty string, which the empty check below stops.
            text = item.getText() == null ? "" : item.getText().toString();
        } else if (!clipTextFresh) {
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            text = getTextFromClip();
                            // When the fragment is detached by the time the delayed read runs,
                            // text is still updated but clipTextFresh stays false and no
                            // conversion starts.
                            if (isAdded()) {
                                clipTextFresh = true;
                                getCilpo();
                            }
                        }
                    }, 500);
                }
            });
            return;
        }
        // Reset here so that the next onResume or sticky event on Android 10 and later schedules a
        // fresh read instead of reusing this one.
        clipTextFresh = false;
        // From here the copied text is routed by substring, tested in order: "jd.com", then
        // "vip.com", then "yangkeduo.com" or "pinduoduo.com"; anything else, even plain words,
        // goes to the catch-all conversion with a loading dialog. A text containing both "jd.com"
        // and "vip.com" therefore takes the first branch.
        if (!EmptyUtils.isEmpty(text) && text != null && !text.equals("")) {
            finalText = text;
            /**
             * 复制京东链接
             */
            if (text.contains("jd.com")) {
                /**
                 * 走新的转链API
                 */
                if (SPUtil.getSwithProductIsNewApi(mContext)) {
                    // SPUtil.getSwithProductIsNewApi selects between two transports in every
                    // branch: UserManager with a JSON body of userid and url, whose reply reaches
                    // a MySubscriber, or a Retrofit form map sent with enqueue. Both carry the
                    // stored USER_ID, 0 when unset.
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                    postMap.put("url", finalText);
                    String postman = JSONUtils.toJson(postMap);
                    // onError adds nothing beyond the base subscriber, so an error leaves no popup
                    // and the text stays on the clipboard.
                    UserManager.getInstance().getJdKouling(new MySubscriber() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object object) {
                            super.onNext(object);
                            // Only a JDKouLingResult is handled; status "200" opens the product
                            // popup. Otherwise, when the reply has a title, NoCommissionUtil shows
                            // its popup with type 2 and the title, or finalText when the title is
                            // empty.
                            if (object instanceof JDKouLingResult) {
                                taoKouLingResult = (JDKouLingResult) object;
                                // This transport shows the popup without logging ConvertPop_Load,
                                // which the Retrofit transport below does.
                                if (taoKouLingResult.getStatus().equals("200")) {
                                    showJDpop(taoKouLingResult, finalText);

                                } else {
                                    if (taoKouLingResult != null && taoKouLingResult.getData() != null && taoKouLingResult.getData().getTitle() != null) {
                                        if (!"".equals(taoKouLingResult.getData().getTitle())) {
                                            NoCommissionUtil.showPopWindow(mActivity, taoKouLingResult.getData().getTitle(), ll_all, 2);
                                        } else {
                                            NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 2);
                                        }

                                    }
                                    // The clipboard is cleared on any non-200 reply, even when no
                                    // popup was shown, so the same text is not sent again on the
                                    // next resume.
                                    mClipboard.setText("");
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }

                                }
                            }
                        }
                    }, postman);
                } else {
                    // Old transport: the raw copied text goes into the form map without URL
                    // decoding, unlike the "vip.com" and pdd branches.
                    Map<String, String> map = new HashMap<>();
                    map.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                    map.put("url", finalText);
                    Log.i(Contant.TAG, "TAOKOULING\t" + finalText);
                    JdKouLingApi api = RetrofitSingle.getInstance(mContext).retrofit.create(JdKouLingApi.class);
                    Call<JDKouLingResult> call = api.getResult(map);
                    call.enqueue(new Callback<JDKouLingResult>() {
                        @Override
                        public void onResponse(Call<JDKouLingResult> call, Response<JDKouLingResult> response) {
                            // A null body, which Retrofit returns for an unsuccessful HTTP status,
                            // leaves everything as it is.
                            if (response.body() != null) {
                                taoKouLingResult = response.body();
                                // A successful reply first logs ConvertPop_Load with commission,
                                // price, goods id and title, then shows the popup through
                                // showJDpop.
                                if (taoKouLingResult.getStatus().equals("200")) {
                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("Refer", "搜索页/一级页面");
                                    map2.put("Commission", taoKouLingResult.getData().getProfile());
                                    map2.put("Price", taoKouLingResult.getData().getPrice());
                                    map2.put("Sales", "");
                                    map2.put("ItemID", taoKouLingResult.getData().getGoodsid());
                                    map2.put("ItemName", taoKouLingResult.getData().getTitle());
                                    map2.put("Platform", "京东/JD");
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("Refer", "搜索页/一级页面");
                                    bundle2.putString("Commission", taoKouLingResult.getData().getProfile());
                                    bundle2.putString("Price", taoKouLingResult.getData().getPrice());
                                    bundle2.putString("Sales", "");
                                    bundle2.putString("ItemID", taoKouLingResult.getData().getGoodsid());
                                    bundle2.putString("ItemName", taoKouLingResult.getData().getTitle());
                                    bundle2.putString("Platform", "京东/JD");
                                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Load", map2, bundle2);


                                    showJDpop(taoKouLingResult, finalText);

                                } else {
                                    if (taoKouLingResult != null && taoKouLingResult.getData() != null && taoKouLingResult.getData().getTitle() != null) {
                                        if (!"".equals(taoKouLingResult.getData().getTitle())) {
                                            NoCommissionUtil.showPopWindow(mActivity, taoKouLingResult.getData().getTitle(), ll_all, 2);
                                        } else {
                                            NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 2);
                                        }

                                    }
                                    mClipboard.setText("");
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }

                                }
                            }
                        }

                        // Transport failures are ignored here: no popup and no toast, and the
                        // clipboard keeps the text, so the next check tries again.
                        @Override
                        public void onFailure(Call<JDKouLingResult> call, Throwable t) {
                        }
                    });
                }
                /**
                 * 复制vip链接
                 */
            } else if (text.contains("vip.com")) {
                /**
                 * 走的是新的转链API
                 */
                if (SPUtil.getSwithProductIsNewApi(mContext)) {
                    // Same two transports for links containing "vip.com"; a non-200 reply with a
                    // title shows NoCommissionUtil type 1, clears the clipboard and closes any
                    // loading dialog.
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                    postMap.put("url", finalText);
                    String postman = JSONUtils.toJson(postMap);
                    UserManager.getInstance().getVipKouLing(new MySubscriber() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object object) {
                            super.onNext(object);
                            if (object instanceof VipKouLingResult) {
                                vipWebDetailResult = (VipKouLingResult) object;
                                // This transport logs ConvertPop_Load before calling showVippop.
                                if (vipWebDetailResult.getStatus().equals("200")) {
                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("Refer", "搜索页/一级页面");
                                    map2.put("Commission", vipWebDetailResult.getData().getProfile());
                                    map2.put("Price", vipWebDetailResult.getData().getPrice());
                                    map2.put("Sales", "");
                                    map2.put("ItemID", vipWebDetailResult.getData().getGoodsid());
                                    map2.put("ItemName", vipWebDetailResult.getData().getTitle());
                                    map2.put("Platform", "唯品会/VIPshop ");
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("Refer", "搜索页/一级页面");
                                    bundle2.putString("Commission", vipWebDetailResult.getData().getProfile());
                                    bundle2.putString("Price", vipWebDetailResult.getData().getPrice());
                                    bundle2.putString("Sales", "");
                                    bundle2.putString("ItemID", vipWebDetailResult.getData().getGoodsid());
                                    bundle2.putString("ItemName", vipWebDetailResult.getData().getTitle());
                                    bundle2.putString("Platform", "唯品会/VIPshop ");
                                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Load", map2, bundle2);

                                    showVippop(vipWebDetailResult, finalText);

                                } else if (vipWebDetailResult != null && vipWebDetailResult.getData() != null && vipWebDetailResult.getData().getTitle() != null) {
                                    // When the status is not 200 and the reply has no title, the
                                    // outer condition fails, nothing is shown and the clipboard
                                    // keeps the text.
                                    if (!"".equals(vipWebDetailResult.getData().getTitle())) {
                                        NoCommissionUtil.showPopWindow(mActivity, vipWebDetailResult.getData().getTitle(), ll_all, 1);
                                    } else {
                                        NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 1);
                                    }
                                    mClipboard.setText("");
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }

                                }

                            }
                        }
                    }, postman);
                } else {
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                        // The old transport URL-decodes the copied text first, so "a%2Fb" is sent
                        // as "a/b"; a decoding exception is swallowed by the surrounding catch and
                        // no request is sent.
                        map.put("url", URLDecoder.decode(finalText, "UTF-8"));
                        VipKouLingApi api = RetrofitSingle.getInstance(mContext).retrofit.create(VipKouLingApi.class);
                        Call<VipKouLingResult> call = api.getVipWebDetailResult(map);
                        call.enqueue(new Callback<VipKouLingResult>() {
                            @Override
                            public void onResponse(Call<VipKouLingResult> call, Response<VipKouLingResult> response) {
                                // Same handling as the UserManager transport above once a body
                                // arrives; a null body or a failure does nothing.
                                if (response.body() != null) {
                                    vipWebDetailResult = response.body();
                                    if (vipWebDetailResult.getStatus().equals("200")) {

                                        HashMap<String, String> map2 = new HashMap<>();
                                        map2.put("Refer", "搜索页/一级页面");
                                        map2.put("Commission", vipWebDetailResult.getData().getProfile());
                                        map2.put("Price", vipWebDetailResult.getData().getPrice());
                                        map2.put("Sales", "");
                                        map2.put("ItemID", vipWebDetailResult.getData().getGoodsid());
                                        map2.put("ItemName", vipWebDetailResult.getData().getTitle());
                                        map2.put("Platform", "唯品会/VIPshop ");
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("Refer", "搜索页/一级页面");
                                        bundle2.putString("Commission", vipWebDetailResult.getData().getProfile());
                                        bundle2.putString("Price", vipWebDetailResult.getData().getPrice());
                                        bundle2.putString("Sales", "");
                                        bundle2.putString("ItemID", vipWebDetailResult.getData().getGoodsid());
                                        bundle2.putString("ItemName", vipWebDetailResult.getData().getTitle());
                                        bundle2.putString("Platform", "唯品会/VIPshop ");
                                        FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Load", map2, bundle2);


                                        showVippop(vipWebDetailResult, finalText);

                                    } else if (vipWebDetailResult != null && vipWebDetailResult.getData() != null && vipWebDetailResult.getData().getTitle() != null) {
                                        if (!"".equals(vipWebDetailResult.getData().getTitle())) {
                                            NoCommissionUtil.showPopWindow(mActivity, vipWebDetailResult.getData().getTitle(), ll_all, 1);
                                        } else {
                                            NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 1);
                                        }
                                        mClipboard.setText("");
                                        if (animationDrawable != null && animationDrawable.isRunning()) {
                                            animationDrawable.stop();
                                        }
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            if (dialog1!=null){
                                                dialog1.dismiss();
                                            }
                                        }

                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<VipKouLingResult> call, Throwable t) {
                            }
                        });
                    } catch (Exception e) {
                    }
                }
                /**
                 * 复制拼多多链接
                 */
            } else if (text.contains("yangkeduo.com") || text.contains("pinduoduo.com")) {
                // The "yangkeduo.com"/"pinduoduo.com" branch wraps both transports in one try
                // block, and its old transport URL-decodes the text as the "vip.com" branch does.
                try {
                    if (SPUtil.getSwithProductIsNewApi(mContext)) {
                        Map<String, String> postMap = new HashMap<>();
                        postMap.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                        postMap.put("url", finalText);
                        String postman = JSONUtils.toJson(postMap);
                        UserManager.getInstance().getPddKouLing(new MySubscriber() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(Object object) {
                                super.onNext(object);
                                if (object instanceof PddResult) {
                                    PddResult pddKouLingResult = (PddResult) object;
                                    // Here the loading dialog is closed before the status is
                                    // checked, and a non-200 reply clears the clipboard whether or
                                    // not NoCommissionUtil (type 7) was shown.
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }
                                    // Status "200" opens showPddPop with the copied text; the
                                    // reply is not stored in a field, so only the popup's
                                    // listeners keep it.
                                    if (pddKouLingResult.getStatus().equals("200")) {
                                        showPddPop(pddKouLingResult, finalText);

                                    } else {
                                        if (pddKouLingResult != null && pddKouLingResult.getData() != null && pddKouLingResult.getData().getTitle() != null) {
                                            if (!"".equals(pddKouLingResult.getData().getTitle())) {
                                                NoCommissionUtil.showPopWindow(mActivity, pddKouLingResult.getData().getTitle(), ll_all, 7);
                                            } else {
                                                NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 7);
                                            }

                                        }
                                        mClipboard.setText("");

                                    }

                                }

                            }
                        }, postman);
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                        map.put("url", URLDecoder.decode(finalText, "UTF-8"));
                        PddKouLingApi pddKouLingApi = RetrofitSingle.getInstance(mContext).retrofit.create(PddKouLingApi.class);
                        Call<PddResult> call = pddKouLingApi.getResult(map);

                        call.enqueue(new Callback<PddResult>() {
                            @Override
                            public void onResponse(Call<PddResult> call, Response<PddResult> response) {
                                if (response.body() != null) {
                                    PddResult pddKouLingResult = response.body();
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }
                                    if (pddKouLingResult.getStatus().equals("200")) {
                                        showPddPop(pddKouLingResult, finalText);

                                    } else {
                                        if (pddKouLingResult != null && pddKouLingResult.getData() != null && pddKouLingResult.getData().getTitle() != null) {
                                            if (!"".equals(pddKouLingResult.getData().getTitle())) {
                                                NoCommissionUtil.showPopWindow(mActivity, pddKouLingResult.getData().getTitle(), ll_all, 7);
                                            } else {
                                                NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 7);
                                            }

                                        }
                                        mClipboard.setText("");

                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<PddResult> call, Throwable t) {
                            }
                        });
                    }

                } catch (Exception e) {

                }

            } else {

                /**
                 * 否则就都是显示匹配到淘宝的商品
                 */
                dialog1 = getDialog(mContext, R.layout.dialog_showan);
                // Only this branch shows a loading dialog: a fresh Dialog from getDialog replaces
                // dialog1, its image gets the frame animation, and the animation starts right
                // after show unless already running. The callbacks below dismiss it through
                // closeLoading or inline copies of the same steps.
                ImageView imageView = (ImageView) dialog1.findViewById(R.id.image);
                setSrc2FrameAnim(imageView);
                dialog1.show();
                VdsAgent.showDialog(dialog1);
                if (animationDrawable != null && !animationDrawable.isRunning()) {
                    animationDrawable.start();

                }
                if (SPUtil.getSwithProductIsNewApi(mContext)) {
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                    postMap.put("url", finalText);
                    String postman = JSONUtils.toJson(postMap);

                    UserManager.getInstance().getTbKouLing(new MySubscriber() {
                        @Override
                        public void onError(Throwable e) {
                            // An error closes the loading state only while the activity is alive;
                            // nothing else is shown and the clipboard keeps the text.
                            super.onError(e);
                            try {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }
                                }
                            } catch (Exception e1) {
                            }

                        }

                        // Replies that are not a TbKouLingResult are ignored.
                        @Override
                        public void onNext(Object object) {
                            super.onNext(object);
                            if (object instanceof TbKouLingResult) {
                                tbKouLingResult = (TbKouLingResult) object;
                                // Status "200": loading is closed before the event is logged, and
                                // showPopWindow displays the reply, which stays in tbKouLingResult
                                // for the popup's click handlers.
                                if (tbKouLingResult.getStatus().equals("200")) {
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }
                                    if ((Boolean) SPUtil.get(mContext, "islogin", false)) {
                                    }

                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("Refer", "搜索页/一级页面");
                                    map2.put("Commission", tbKouLingResult.getData().getProfile());
                                    map2.put("Price", tbKouLingResult.getData().getPrice());
                                    map2.put("Sales", "");
                                    map2.put("ItemID", tbKouLingResult.getData().getGoodsid());
                                    map2.put("ItemName", tbKouLingResult.getData().getTitle());
                                    map2.put("Platform", "淘宝/TB");
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("Refer", "搜索页/一级页面");
                                    bundle2.putString("Commission", tbKouLingResult.getData().getProfile());
                                    bundle2.putString("Price", tbKouLingResult.getData().getPrice());
                                    bundle2.putString("Sales", "");
                                    bundle2.putString("ItemID", tbKouLingResult.getData().getGoodsid());
                                    bundle2.putString("ItemName", tbKouLingResult.getData().getTitle());
                                    bundle2.putString("Platform", "淘宝/TB");
                                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Load", map2, bundle2);

                                    showPopWindow(tbKouLingResult);

                                } else if (tbKouLingResult != null && tbKouLingResult.getData() != null && tbKouLingResult.getData().getTitle() != null) {
                                    // A non-200 reply with a title shows NoCommissionUtil type 3
                                    // and clears the clipboard; one without a title only closes
                                    // the loading dialog, leaving the text for the next check.
                                    if (!"".equals(tbKouLingResult.getData().getTitle())) {
                                        NoCommissionUtil.showPopWindow(mActivity, tbKouLingResult.getData().getTitle(), ll_all, 3);
                                    } else {
                                        NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 3);

                                    }
                                    mClipboard.setText("");
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }

                                } else {
                                    closeLoading();
                                }

                            }
                        }
                    }, postman);
                } else {
                    // Old transport for the catch-all branch, again sending the raw text without
                    // decoding.
                    Map<String, String> map = new HashMap<>();
                    map.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                    map.put("url", finalText);
                    TbkouLingApi api = RetrofitSingle.getInstance(mContext).retrofit.create(TbkouLingApi.class);
                    Call<TbKouLingResult> call = api.getTbKouLingResult(map);
                    call.enqueue(new Callback<TbKouLingResult>() {
                        @Override
                        public void onResponse(Call<TbKouLingResult> call, Response<TbKouLingResult> response) {
                            // A null body skips every branch below and only closes the loading
                            // dialog.
                            if (response.body() != null) {
                                // Both transports store the reply in tbKouLingResult before
                                // branching, so onClick sees the latest reply even when no popup
                                // follows.
                                tbKouLingResult = response.body();
                                if (tbKouLingResult.getStatus().equals("200")) {
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }
                                    if ((Boolean) SPUtil.get(mContext, "islogin", false)) {
                                    }


                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("Refer", "搜索页/一级页面");
                                    map2.put("Commission", tbKouLingResult.getData().getProfile());
                                    map2.put("Price", tbKouLingResult.getData().getPrice());
                                    map2.put("Sales", "");
                                    map2.put("ItemID", tbKouLingResult.getData().getGoodsid());
                                    map2.put("ItemName", tbKouLingResult.getData().getTitle());
                                    map2.put("Platform", "淘宝/TB");
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("Refer", "搜索页/一级页面");
                                    bundle2.putString("Commission", tbKouLingResult.getData().getProfile());
                                    bundle2.putString("Price", tbKouLingResult.getData().getPrice());
                                    bundle2.putString("Sales", "");
                                    bundle2.putString("ItemID", tbKouLingResult.getData().getGoodsid());
                                    bundle2.putString("ItemName", tbKouLingResult.getData().getTitle());
                                    bundle2.putString("Platform", "淘宝/TB");
                                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Load", map2, bundle2);

                                    showPopWindow(tbKouLingResult);

                                } else if (tbKouLingResult != null && tbKouLingResult.getData() != null && tbKouLingResult.getData().getTitle() != null) {
                                    if (!"".equals(tbKouLingResult.getData().getTitle())) {
                                        NoCommissionUtil.showPopWindow(mActivity, tbKouLingResult.getData().getTitle(), ll_all, 3);
                                    } else {
                                        NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 3);
                                    }
                                    mClipboard.setText("");
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }

                                } else {
                                    closeLoading();
                                }

                            } else {
                                closeLoading();
                            }
                        }

                        // On failure the loading state is closed while the activity is alive; any
                        // exception in doing so is swallowed.
                        @Override
                        public void onFailure(Call<TbKouLingResult> call, Throwable t) {
                            try {
                                if (text.contains("jd.com")) {
                                } else {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (animationDrawable != null && animationDrawable.isRunning()) {
                                            animationDrawable.stop();
                                        }
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            if (dialog1!=null){
                                                dialog1.dismiss();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }

            }
        }
    }


    /**
     * Builds the full-screen pddPop, fills it through initPddData and shows it over ll_all when
     * the activity is not finishing; VdsAgent.showAtLocation receives the same arguments. Callers
     * pass finalText as uploadType.
     */
    private void showPddPop(PddResult bean, String uploadType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_main_pdd_pop, null);
        pddPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pddPop.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        pddPop.setOutsideTouchable(true);
        pddPop.setClippingEnabled(false);
        pddPop.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pddPop.setBackgroundDrawable(dw);
        //设置弹框出现消息
        pddPop.setAnimationStyle(R.style.multPopShowTheme);
        if (pddPop != null && !getActivity().isFinishing()) {
            initPddData(inflate, uploadType, bean);
            pddPop.showAtLocation(ll_all, Gravity.CENTER, 0, 0);
            VdsAgent.showAtLocation(pddPop, ll_all, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Reuses the vip popup view ids (tv_govip, iv_vip_cancel, iv_vip_pro and the rest) inside the
     * hrz_activity_main_pdd_pop layout. The profit goes to tv_high_vip and the price to
     * tv_fan_vip, each split at the dot for sizing; the thumbnail load is wrapped in a try, so a
     * bad thumb list leaves the image empty.
     */
    public void initPddData(View iv, String uploadType, PddResult Bean) {

        TextView tv_govip = iv.findViewById(R.id.tv_govip);
        ImageView iv_pdd_cancel = iv.findViewById(R.id.iv_vip_cancel);
        ImageView iv_pdd_pro = iv.findViewById(R.id.iv_vip_pro);
        TextView tv_pdd_title = iv.findViewById(R.id.tv_vip_title);
        TextView tv_fan_vip = iv.findViewById(R.id.tv_fan_vip);
        TextView tv_high_vip = iv.findViewById(R.id.tv_high_vip);
        //分享赚文本赋值
        if (Bean.getData().getProfile() != null) {
            if (Bean.getData().getProfile().contains(".")) {
                String[] split = Bean.getData().getProfile().split("\\.");
                RxTextTool.getBuilder("分享赚  ", mContext).setProportion(1).append("¥").setProportion(0.7f).append(split[0]).setProportion(1.1f).append("." + split[1]).setProportion(0.8f).into(tv_high_vip);
            } else {
                RxTextTool.getBuilder("分享赚  ", mContext).setProportion(1).append("¥").setProportion(0.7f).append(Bean.getData().getProfile()).setProportion(1.1f).into(tv_high_vip);
            }
        }
        //拼多多价赋值
        if (Bean.getData().getPrice() != null) {
            if (Bean.getData().getPrice().contains(".")) {
                String[] split = Bean.getData().getPrice().split("\\.");
                RxTextTool.getBuilder("拼多多价 ", mContext).setProportion(1).append("¥").setProportion(0.7f).append(split[0]).setProportion(1.1f).append("." + split[1]).setProportion(0.8f).into(tv_fan_vip);
            } else {
                RxTextTool.getBuilder("拼多多价 ", mContext).setProportion(1).append("¥").setProportion(0.7f).append(Bean.getData().getPrice()).setProportion(1.1f).into(tv_fan_vip);
            }
        }
        //商品图片
        try {
            if (Bean.getData().getThumb() != null) {
                Glide.with(mContext).load((String) Bean.getData().getThumb().get(0)).into(iv_pdd_pro);
            }
        } catch (Exception e) {

        }
        //商品标题赋值
        if (Bean.getData().getTitle() != null) {
            tv_pdd_title.setText(Bean.getData().getTitle());
        }

        // Only an exact empty coupon string gives the buy label; null or any amount gives the
        // coupon label.
        if ("".equals(Bean.getData().getCouponMoney())) {
            tv_govip.setText("去购买");
        } else {
            tv_govip.setText("去领券");
        }

        // Buying needs no app login here: the popup is closed, the clipboard cleared, and
        // SDKJumpUtil.pddJump receives the reply URL for both of its URL arguments.
        tv_govip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {


                    // Dismissal is wrapped in a try so a failure there still lets the clipboard
                    // clear and the jump below run.
                    if (pddPop != null && getActivity() != null && !getActivity().isFinishing()) {
                        pddPop.dismiss();
                        pddPop = null;
                    }
                } catch (Exception e) {

                }


                mClipboard.setText("");
                SDKJumpUtil.pddJump(Bean.getData().getUrl(), Bean.getData().getUrl(), getActivity());
            }
        });
        tv_high_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {


                    if (pddPop != null && getActivity() != null && !getActivity().isFinishing()) {
                        pddPop.dismiss();
                        pddPop = null;
                    }
                } catch (Exception e) {

                }
                Intent intent = new Intent();
                // Share earnings need login. When logged in, the clipboard is cleared,
                // ConvertPop_ShareItem is logged and NewPddGoodsDetailActivity opens for the goods
                // id with uploadtype "0"; a logged-out user leaves the clipboard text in place.
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    intent.setClass(mContext, LoginActivity.class);

                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);

                } else {
                    mClipboard.setText("");

                    try {
                        HashMap<String, String> event = new HashMap<>();
                        event.put("Refer", "主页/一级页面");
                        event.put("Commission", Bean.getData().getProfile());
                        event.put("Price", Bean.getData().getPrice());
                        event.put("Property", "");
                        event.put("ItemID", Bean.getData().getGoodsid());
                        event.put("ItemName", Bean.getData().getTitle());
                        event.put("Platform", "拼多多/PDD");

                        Bundle bundle = new Bundle();
                        bundle.putString("Refer", "主页/一级页面");
                        bundle.putString("Commission", Bean.getData().getProfile());
                        bundle.putString("Price", Bean.getData().getPrice());
                        bundle.putString("Property", "");
                        bundle.putString("ItemID", Bean.getData().getGoodsid());
                        bundle.putString("ItemName", Bean.getData().getTitle());
                        bundle.putString("Platform", "拼多多/PDD");

                        FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_ShareItem", event, bundle);
                    } catch (Exception e) {

                    }


                    intent.setClass(mContext, NewPddGoodsDetailActivity.class);
                    intent.putExtra("Refer", "拼多多口令点击");
                    intent.putExtra("com.lannelix.uploadtype", "0");
                    intent.putExtra("com.lannelix.goodActivity.goodsid", Bean.getData().getGoodsid());
                    startActivity(intent);
                }

            }
        });
        //弹框关闭
        iv_pdd_cancel.setOnClickListener(this);

        // Closing clears the clipboard whenever pddPop exists, but dismisses it only while the
        // activity is alive.
        iv_pdd_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (pddPop != null) {
                    mClipboard.setText("");

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        pddPop.dismiss();
                        pddPop=null;

                    }

                }
            }
        });

    }

    /*--------------------------------------- 淘宝判断弹框-----------------------*/
    private void getQuanData(String linkurl) {
        final Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
        map.put("url", linkurl);
        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        TbQuanApi tbQuanApi = retrofit.create(TbQuanApi.class);
        Call<TbQuanResult> tbQuanResultCall = tbQuanApi.getTbQuanResult(map);
        tbQuanResultCall.enqueue(new retrofit2.Callback<TbQuanResult>() {
            @Override
            public void onResponse(Call<TbQuanResult> call, Response<TbQuanResult> response) {
                if (response.body() != null) {
                    tbQuanResult = response.body();
                    if (tbQuanResult.getStatus().equals("200")) {
                        if (isAdded()) {
                            mClipboard.setText("");

                            Intent intent = new Intent();
                            intent.setClass(mContext, TbQuanActivity.class);
                            intent.putExtra("com.lannelix.searchtaobaoActivity.linkurl", linkurl);
                            startActivity(intent);
                        }
                    }

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            }

            @Override
            public void onFailure(Call<TbQuanResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Builds the full-screen popup for a reply from the "jd.com" branch; unlike showPddPop it also
     * checks getActivity() for null before filling and showing it.
     */
    private void showJDpop(JDKouLingResult Bean, String uploadtype) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_main_jd_pop, null);

        jdpop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        jdpop.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        jdpop.setOutsideTouchable(true);
        jdpop.setClippingEnabled(false);
        jdpop.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        jdpop.setBackgroundDrawable(dw);
        //设置弹框出现消息
        jdpop.setAnimationStyle(R.style.multPopShowTheme);

        if (jdpop != null && getActivity() != null && !getActivity().isFinishing()) {
            inintjdData(inflate, uploadtype, Bean);
            jdpop.showAtLocation(ll_all, Gravity.CENTER, 0, 0);

            VdsAgent.showAtLocation(jdpop, ll_all, Gravity.CENTER, 0, 0);

        }

    }

    /**
     * Also stores iv_jd_cancel, tv__jd_no and tv_gojd in fields. Profit and price are split at the
     * dot as in the other popups, so "5.67" draws "5" larger than ".67".
     */
    private void inintjdData(View iv, String uploadType, JDKouLingResult Bean) {
        iv_jd_cancel = iv.findViewById(R.id.iv_jd_cancel);
        ImageView iv_jd_pro = iv.findViewById(R.id.iv_jd_pro);
        TextView tv_jd_title = iv.findViewById(R.id.tv_jd_title);
        TextView tv_fan_jd = iv.findViewById(R.id.tv_fan_jd);
        TextView tv_high_jd = iv.findViewById(R.id.tv_high_jd);
        //分享赚文本赋值
        if (Bean.getData().getProfile() != null) {
            if (Bean.getData().getProfile().contains(".")) {
                String[] split = Bean.getData().getProfile().split("\\.");
                RxTextTool.getBuilder("分享赚  ", mContext).setProportion(1).append("¥").setProportion(0.7f).append(split[0]).setProportion(1.1f).append("." + split[1]).setProportion(0.8f).into(tv_high_jd);
            } else {
                RxTextTool.getBuilder("分享赚  ", mContext).setProportion(1).append("¥").setProportion(0.7f).append(Bean.getData().getProfile()).setProportion(1.1f).into(tv_high_jd);
            }
        }
        //京东价赋值
        if (Bean.getData().getPrice() != null) {
            if (Bean.getData().getPrice().contains(".")) {
                String[] split = Bean.getData().getPrice().split("\\.");
                RxTextTool.getBuilder("京东价", mContext).setProportion(1).append("¥").setProportion(0.7f).append(split[0]).setProportion(1.1f).append("." + split[1]).setProportion(0.8f).into(tv_fan_jd);
            } else {
                RxTextTool.getBuilder("京东价", mContext).setProportion(1).append("¥").setProportion(0.7f).append(Bean.getData().getPrice()).setProportion(1.1f).into(tv_fan_jd);
            }
        }
            //商品图片
            if (Bean.getData().getThumb() != null) {
                // The thumbnail load uses the application context, so the Glide request is not
                // tied to this activity's lifecycle.
                Glide.with(mContext.getApplicationContext()).load((String) Bean.getData().getThumb().get(0)).into(iv_jd_pro);
            }
            //商品标题赋值
            if (Bean.getData().getTitle() != null) {
                tv_jd_title.setText(Bean.getData().getTitle());
            }
            //弹框关闭
            iv_jd_cancel.setOnClickListener(this);


            iv_jd_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Closing logs ConvertPop_Close with the item fields, then clears text and the
                    // clipboard and drops jdpop; nothing happens once jdpop is null.
                    if (mContext != null && !getActivity().isFinishing() && jdpop != null) {

                        HashMap<String, String> event = new HashMap<>();
                        event.put("Refer", "搜索页/一级页面");
                        event.put("Commission", Bean.getData().getProfile());
                        event.put("Price", Bean.getData().getPrice());
                        event.put("Property", "");
                        event.put("ItemID", Bean.getData().getGoodsid());
                        event.put("ItemName", Bean.getData().getTitle());
                        event.put("Platform", "京东/JD");

                        Bundle bundle = new Bundle();
                        bundle.putString("Refer", "搜索页/一级页面");
                        bundle.putString("Commission", Bean.getData().getProfile());
                        bundle.putString("Price", Bean.getData().getPrice());
                        bundle.putString("Property", "");
                        bundle.putString("ItemID", Bean.getData().getGoodsid());
                        bundle.putString("ItemName", Bean.getData().getTitle());
                        bundle.putString("Platform", "京东/JD");
                        FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Close", event, bundle);


                        text = "";
                        mClipboard.setText("");
                        jdpop.dismiss();
                        jdpop = null;
                    }
                }
            });
            //放弃购买
            tv__jd_no = iv.findViewById(R.id.tv__jd_no);
            // Routed to onClick, where the tv__jd_no case dismisses jdpop and adds finalText to
            // the user's shop through addProMyShop.
            tv__jd_no.setOnClickListener(this);
            //去购买
            tv_gojd = iv.findViewById(R.id.tv_gojd);
            tv_gojd.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The buy event is logged even for a logged-out user, who is then sent to
                    // LoginActivity with the clipboard left as is; a logged-in user has the
                    // clipboard cleared and the reply URL handed to SDKJumpUtil.JdUrlJump.
                    if (mContext != null && !getActivity().isFinishing() && jdpop != null) {
                        jdpop.dismiss();
                        jdpop = null;

                    }

                    HashMap<String, String> event = new HashMap<>();
                    event.put("Refer", "搜索页/一级页面");
                    event.put("Commission", Bean.getData().getProfile());
                    event.put("Price", Bean.getData().getPrice());
                    event.put("Property", "");
                    event.put("ItemID", Bean.getData().getGoodsid());
                    event.put("ItemName", Bean.getData().getTitle());
                    event.put("Platform", "京东/JD");

                    Bundle bundle = new Bundle();
                    bundle.putString("Refer", "搜索页/一级页面");
                    bundle.putString("Commission", Bean.getData().getProfile());
                    bundle.putString("Price", Bean.getData().getPrice());
                    bundle.putString("Property", "");
                    bundle.putString("ItemID", Bean.getData().getGoodsid());
                    bundle.putString("ItemName", Bean.getData().getTitle());
                    bundle.putString("Platform", "京东/JD");
                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_BuyItem", event, bundle);


                    if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        showToast(R.string.not_login, Toast.LENGTH_SHORT);

                    } else {
                        mClipboard.setText("");
                        SDKJumpUtil.JdUrlJump(mContext, Bean.getData().getUrl());
                    }
                }
            });
//分享赚
            tv_high_jd.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (mContext != null && !getActivity().isFinishing() && jdpop != null) {
                        jdpop.dismiss();
                        jdpop = null;
                    }

                    // Share earnings require login; after clearing text and the clipboard and
                    // logging ConvertPop_ShareItem it opens NewJdGoodsDetailActivity for the goods
                    // id with uploadtype "0".
                    if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    } else {
                        text = "";
                        mClipboard.setText("");


                        HashMap<String, String> event = new HashMap<>();
                        event.put("Refer", "搜索页/一级页面");
                        event.put("Commission", Bean.getData().getProfile());
                        event.put("Price", Bean.getData().getPrice());
                        event.put("Property", "");
                        event.put("ItemID", Bean.getData().getGoodsid());
                        event.put("ItemName", Bean.getData().getTitle());
                        event.put("Platform", "京东/JD");

                        Bundle bundle = new Bundle();
                        bundle.putString("Refer", "搜索页/一级页面");
                        bundle.putString("Commission", Bean.getData().getProfile());
                        bundle.putString("Price", Bean.getData().getPrice());
                        bundle.putString("Property", "");
                        bundle.putString("ItemID", Bean.getData().getGoodsid());
                        bundle.putString("ItemName", Bean.getData().getTitle());
                        bundle.putString("Platform", "京东/JD");

                        FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_ShareItem", event, bundle);

        /*商品id传递打开*/
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), NewJdGoodsDetailActivity.class);
                        intent.putExtra("Refer", "京东口令弹窗点击");
                        intent.putExtra("com.lannelix.uploadtype", "0");
                        intent.putExtra("com.lannelix.goodActivity.goodsid", Bean.getData().getGoodsid());
                        startActivity(intent);


                    }


                }
            });

        }

    private void inintPop() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_go_jd, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(ll_all, Gravity.CENTER, 0, 0);
        handler.sendEmptyMessageDelayed(7, 1000);
    }

    /**
     * Finds and wires the views of both layouts, sets up the list with headerView as its header,
     * and ends by requesting the search banner resource, whose reply comes back to onNext. It
     * reads whichTpye and mContext, so onCreate must have run.
     */
    private void initView() {
        //列表展示
        all_adapter = new NewGoodsdetailAdapter(R.layout.hrz_activity_goodsdetail_item);

        iv_down = mView.findViewById(R.id.iv_down);
        LinearLayout which_platform = mView.findViewById(R.id.which_platform);
        ImageView iv_tb_icon = mView.findViewById(R.id.iv_tb_icon);
        RadioGroup rg_group = mView.findViewById(R.id.rg_group);
        RadioButton rb_tb = mView.findViewById(R.id.rb_tb);
        // Tapping the first radio button goes through SearchTbPlatformClickListener, which
        // receives this fragment with the icon and picker views.
        rb_tb.setOnClickListener(new SearchTbPlatformClickListener(this, iv_tb_icon, which_platform));
        // Every platform change sets platforType and the small platform icon, turns the arrow back
        // to the up image, logs SearchPage_ChangeIcon and hides the picker. It is attached before
        // the preset switch below, so rg_group.check there fires it too whenever the checked
        // button changes.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_tb:
                        platforType = 0;
                        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_tb_smal_icon);
                        break;
                    case R.id.rb_jd:
                        platforType = 1;
                        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_jd_smal_icon);
                        break;
                    case R.id.rb_vip:
                        platforType = 2;
                        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_vip_smal_icon);
                        break;
                    case R.id.rb_pdd:
                        platforType = 3;
                        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_pdd_smal_icon);
                        break;
                    default:
                        break;
                }
                iv_down.setImageResource(R.mipmap.hrz_seach_up);
                MobclickAgent.onEvent(mContext, "SearchPage_ChangeIcon");
                which_platform.setVisibility(View.GONE);
            }
        });
        // Applies the SearchType argument: "vip", for example, gives platforType 2, the matching
        // icon and a checked rb_vip.
        switch (whichTpye) {
            case "tb":
                platforType = 0;
                iv_tb_icon.setImageResource(R.mipmap.hrz_seach_tb_smal_icon);
                rg_group.check(R.id.rb_tb);
                break;
            case "jd":
                platforType = 1;
                iv_tb_icon.setImageResource(R.mipmap.hrz_seach_jd_smal_icon);
                rg_group.check(R.id.rb_jd);
                break;
            case "vip":
                platforType = 2;
                iv_tb_icon.setImageResource(R.mipmap.hrz_seach_vip_smal_icon);
                rg_group.check(R.id.rb_vip);

                break;
            case "pdd":
                platforType = 3;
                iv_tb_icon.setImageResource(R.mipmap.hrz_seach_pdd_smal_icon);
                rg_group.check(R.id.rb_pdd);

                break;
            default:
                break;
        }
        RelativeLayout rl_tb_top = mView.findViewById(R.id.rl_tb_top);
        rl_tb_top.setVisibility(View.VISIBLE);
        // The platform bar toggles the picker through SearchPlatformPickerClickListener.
        rl_tb_top.setOnClickListener(new SearchPlatformPickerClickListener(this, which_platform));
        recyclerview = (XRecyclerView) mView.findViewById(R.id.xrecyclerview);
        recyclerview.setLoadingMoreProgressStyle(2);
        // When onRefresh runs it repeats the two requests initData sends, and onNext or onError
        // ends the refresh state; loading more has no work.
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                GetSearch();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");

                    SortManager.getInstance().getTbHotTab(getSubscriber(1), jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadMore() {

            }
        });
        // Two vertical columns, with gap handling off so items are not moved between spans to fill
        // gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        // setHasFixedSize(true) tells the list that adapter changes do not change its own size.
        recyclerview.setHasFixedSize(true);
        // Both load-more and pull-to-refresh are switched off, so the list shows the header plus
        // whatever setNewData supplies.
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setPullRefreshEnabled(false);
        // headerView, holding the banner, tags, history and ll_all, scrolls as the list header
        // above the recommended goods.
        recyclerview.addHeaderView(headerView, false);

        recyclerview.setAdapter(all_adapter);
        // The width read here sizes the banner when its reply arrives.
        screenWidth = ArmsUtils.getScreenWidth(mActivity);
        iBanner = (BGABanner) headerView.findViewById(R.id.IBanner);
        rl_top_banner = (RelativeLayout) headerView.findViewById(R.id.rl_top_banner);

        recommend_text = (TextView) headerView.findViewById(R.id.recommend_text);


        tb_all_search = (TagListView) headerView.findViewById(R.id.tb_all_search);

        ll_tb_history = (LinearLayout) headerView.findViewById(R.id.ll_tb_history);

        // This iv_cancel belongs to mView and gets its own listener; the popup's iv_cancel shares
        // the id but is routed to onClick.
        ImageView iv_cancel = mView.findViewById(R.id.iv_cancel);
        TextView tv_search_go = mView.findViewById(R.id.tv_search_go);

        tv_search_go.setOnClickListener(new SearchGoClickListener(this));
        iv_cancel.setOnClickListener(new SearchBackClickListener(this));
        RelativeLayout rl_parent = mView.findViewById(R.id.rl_parent);
        rl_parent.setVisibility(View.VISIBLE);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        // Header views handled by onClick start here: the search icon, the type selector, both
        // history clear links, the tutorial link, and below them the platform search icon in
        // mView.
        iv_search = headerView.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        tv_type = headerView.findViewById(R.id.tv_type);
        rl_top = headerView.findViewById(R.id.rl_top);
        rl_top.setOnClickListener(this);
        iv_icon = headerView.findViewById(R.id.iv_icon);
        et_search = headerView.findViewById(R.id.et_search);
        tag_hot = headerView.findViewById(R.id.hottagview);
        ll_history = headerView.findViewById(R.id.ll_history);

        tag_history = headerView.findViewById(R.id.historytagview);
        tv_history_clear = headerView.findViewById(R.id.tv_delete_history);
        tv_history_clear.setOnClickListener(this);
        tv_delete_history_tishi = headerView.findViewById(R.id.tv_delete_history_tishi);
        tv_delete_history_tishi.setOnClickListener(this);
        ll_all = headerView.findViewById(R.id.ll_all);


        tb_historytagview = headerView.findViewById(R.id.tb_historytagview);
        tv_tb_delete_history = headerView.findViewById(R.id.tv_tb_delete_history);
        tv_tb_delete_history.setOnClickListener(this);
        et_tb_search = mView.findViewById(R.id.et_tb_search);

        tv_jiaocheng = headerView.findViewById(R.id.tv_jiaocheng);
        tv_jiaocheng.setOnClickListener(this);
        // Underlines the tutorial link text and turns on anti-aliasing for it.
        tv_jiaocheng.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_jiaocheng.getPaint().setAntiAlias(true);

        iv_tb_search = mView.findViewById(R.id.iv_tb_search);

        iv_tb_search.setOnClickListener(this);
        // Banner request: ParamQuick builds the resource params, NetUtil's common map is merged
        // in, and the JSON goes to UserManager.getResource with the SEARCH_BANNER_RESOUECE_STATUS
        // subscriber code.
        HashMap<String, String> mapParam = ParamQuick.homeBannerEntranceParams(ParamQuick.SEARCH_BANNER_RESOUECE, mActivity);
        mapParam.putAll(NetUtil.getCommonMap(mContext));
        String jsonParam = JSONUtils.toJson(mapParam);
        UserManager.getInstance().getResource(getSubscriber(ParamQuick.SEARCH_BANNER_RESOUECE_STATUS), jsonParam);
    }
  //0为淘宝  1为京东  2为唯品会  3为拼多多

	@Override
	public void onError(Throwable e, int what) {
		// Error callback for the base fragment's subscribers: ends any refresh or load-more state
		// and, for what 5, hides the banner area so no empty space remains.
		recyclerview.refreshComplete();
		recyclerview.loadMoreComplete();
		if (what == 5) {
			rl_top_banner.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets up listeners, search types and both history lists, then sends the search index and hot
	 * keyword requests. It needs the views from initView and creates searchHistoryDao, which
	 * search() and the history clear action use.
	 */
	private void initData() {

		initAnim();
		searchHistoryDao = new SearchHistoryDao(mContext);
		// The IME search action on the type box hides the keyboard and runs search(); other
		// actions are left to the system.
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//Enter键处理
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(mContext.INPUT_METHOD_SERVICE);
					// The keyboard is hidden with the token of the focused view, so
					// getCurrentFocus() must be non-null here.
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					//进行搜索
					search();
					return true;
				}
				return false;
			}
		});
		// Returning true consumes every Enter key event before the text view's own key handling.
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		// A tap on the platform box only logs SearchPage_InputKeyword with refer.
		et_tb_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("Refer", refer);
				//友盟统计
				Bundle bundle = new Bundle();
				bundle.putString("Refer", refer);
				FirebaseLogUtils.putHasparamer(mContext, "SearchPage_InputKeyword", hashMap, bundle);

			}
		});

		// Keyboard search on the platform box. Unlike searchTB it checks neither app login nor an
		// AlibcLogin session: after a non-empty check it logs to MobclickAgent, saves the trimmed
		// keyword under "tb" if new, refreshes the history tags, and opens the platform's search
		// activity with the untrimmed text.
		et_tb_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//Enter键处理
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					//隐藏键盘
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(mContext.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

					// Only an exactly empty text is rejected; a text of spaces continues, is not
					// saved to history, and is searched as typed.
					if(!( et_tb_search.getText().toString().equals("")
							|| et_tb_search.getText().toString()==null)){

						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("Keyword", et_tb_search.getText().toString());
						hashMap.put("Refer", "SearchPage");
						MobclickAgent.onEvent(mContext, "SearchPage_SearchKeyword", hashMap); //友盟统计
						MobclickAgent.onEvent(mContext, "SearchPage_SearchKeyword_bg", hashMap); //友盟统计

						if(et_tb_search.getText().toString().trim() != null
								&& !(et_tb_search.getText().toString().trim().equals(""))){
							String searchTxt = et_tb_search.getText().toString().trim();
							// isHaveHistory guards the insert so repeated searches do not add a
							// duplicate tag.
							if(!tbhistoryDao.isHaveHistory(searchTxt, "tb")){
								tbhistoryDao.insertHistory(searchTxt, "tb");
							}
						}

						// History is reread after the save so the tag view and section visibility
						// include the new keyword.
						tbtagList = tbhistoryDao.getHistory("tb");
						if(tbtagList.size() == 0) {
							setHistorySearch(false);
						}else {
							setHistorySearch(true);
						}
						tb_historytagview.setTags(tbtagList);

						Intent intent = new Intent();

						// Each platform expects different extras. Taobao and Pdd read "catname",
						// while JD and Vip read "com.lannelix.search.txt", and only Taobao gets
						// an empty "tkl".
						switch (platforType)
						{
							case 0:
								intent.setClass(mContext, TBGoodsSearchActivity.class);
								intent.putExtra("Refer","搜索页键盘搜索点击");
								intent.putExtra("catname", et_tb_search.getText().toString());
								intent.putExtra("tkl", "");
								break;
							case 1:
								intent.setClass(mContext, JDSearchActivity.class);
								intent.putExtra("Refer","搜索页键盘搜索点击");
								intent.putExtra("com.lannelix.search.txt", et_tb_search.getText().toString());
								break;
							case 2:
								intent.setClass(mContext, VipSearchActivity.class);
								intent.putExtra("Refer","搜索页键盘搜索点击");
								intent.putExtra("com.lannelix.search.txt", et_tb_search.getText().toString());
								break;
							case 3:
								intent.setClass(mContext, PddGoodsSearchActivity.class);
								intent.putExtra("catname", et_tb_search.getText().toString());
								break;
						}

						// Firebase gets the keyword and a fixed Refer after the intent is built,
						// and mContext starts the activity.
						Bundle bundle = new Bundle();
						bundle.putString("Keyword", et_tb_search.getText().toString());
						bundle.putString("Refer", "SearchPage");

						FirebaseLogUtils.Log("SearchPage_SearchKeyword", bundle);
						mContext.startActivity(intent);
					}else {
						ToastUtils.show(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT);
					}

					return true;
				}
				return false;
			}
		});

		et_tb_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		// Three search types for the type picker, in picker order: goods (preselected, so
		// searchType starts as "goods"), video and store.
		searchTypeList = new ArrayList<>();
		SearchType searchType1 = null;
		searchType = "goods";
		searchType1 = new SearchType();
		searchType1.title = "商品";
		searchType1.type = "goods";
		searchType1.isSelect = true;
		SearchType searchType2 = new SearchType();
		searchType2.title = "视频";
		searchType2.type = "video";
		SearchType searchType3 = new SearchType();
		searchType3.title = "品牌";
		searchType3.type = "store";
		searchTypeList.add(searchType1);
		searchTypeList.add(searchType2);
		searchTypeList.add(searchType3);

		tagList = new ArrayList<Tag>();
		historytagList = new ArrayList<Tag>();

		// The empty list assigned above is replaced by the DAO's full history, reversed before
		// display so the tags appear in the opposite order to getHistory().
		historytagList = searchHistoryDao.getHistory();
		Log.i(Contant.TAG, "没清空完成：	"+historytagList.size());
		Collections.reverse(historytagList);
		tag_history.setTags(historytagList);

		// History taps route by the text of tv_type rather than by searchType; the picker sets
		// that text to one of the titles above, and the last label case opens nothing.
		tag_history.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				Intent intent = new Intent();
				String searchTxt = tag.title;
				intent.putExtra("com.lannelix.search.txt", searchTxt);
				switch (tv_type.getText().toString()) {
					case "商品":
						intent.setClass(mContext, NewSearchProActivity.class);
						startActivity(intent);
						break;
					case "品牌":
						intent.setClass(mContext, NewSearchStoreActivity.class);
						startActivity(intent);
						break;
					case "红人":
						intent.setClass(mContext, SearchUserActivity.class);
						startActivity(intent);
						break;
					case "视频":
						intent.setClass(mContext, NewSearchVideoActivity.class);
						startActivity(intent);
						break;
					case "淘宝":
						break;
				}
			}
		});

		// Both branches keep the history tags and the cleared hint hidden; only the clear link
		// depends on whether any history exists.
		if (historytagList.size() == 0) {
			tv_delete_history_tishi.setVisibility(View.GONE);
			tag_history.setVisibility(View.GONE);
			tv_history_clear.setVisibility(View.GONE);
		} else {
			tv_delete_history_tishi.setVisibility(View.GONE);
			tag_history.setVisibility(View.GONE);
			tv_history_clear.setVisibility(View.VISIBLE);
		}

		//获取淘宝搜索
		tbtagList = new ArrayList<Tag>();
		hotList = new ArrayList<Tag>();
		Log.i(Contant.TAG, "淘宝搜索的集合:" + tbtagList.size());
		// The platform history is read under "tb", and its section is shown only when at least one
		// tag exists.
		tbtagList = tbhistoryDao.getHistory("tb");
		tb_historytagview.setTags(tbtagList);
		if(tbtagList.size() == 0) {
			setHistorySearch(false);
		}else {
			setHistorySearch(true);

		}
		// Platform history taps log SearchPage_RecommendedKeyword, then require an AlibcLogin
		// session: when logged in the search opens at once, otherwise showLogin runs and the same
		// switch runs from onSuccess. A failed login opens nothing.
		tb_historytagview.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				Intent intent = new Intent();
				String searchTxt = tag.title;
				Log.i(Contant.TAG, "搜索结果	"+ searchTxt);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("Refer", refer);
				hashMap.put("Keyword", searchTxt);
				//友盟统计
				Bundle bundle = new Bundle();
				bundle.putString("Refer", refer);
				bundle.putString("Keyword", searchTxt);
				FirebaseLogUtils.putHasparamer(mContext, "SearchPage_RecommendedKeyword", hashMap, bundle);
				AlibcLogin alibcLogin = AlibcLogin.getInstance();
				boolean isLogin = alibcLogin.isLogin();
				if (isLogin) {

					switch (platforType)
					{
						case 0:
							intent.setClass(mContext, TBGoodsSearchActivity.class);
							intent.putExtra("Refer","搜索页历史记录点击");
							intent.putExtra("catname", searchTxt);
							intent.putExtra("tkl", "");
							startActivity(intent);
							break;
						case 1:
							intent.setClass(mContext, JDSearchActivity.class);
							// Only cases 1 and 2 of the logged-in path add FLAG_ACTIVITY_NEW_TASK;
							// the onSuccess copy does not.
							intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("Refer","搜索页历史记录点击");
							intent.putExtra("com.lannelix.search.txt", searchTxt);
							mContext.startActivity(intent);
							break;
						case 2:
							intent.setClass(mContext, VipSearchActivity.class);
							intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("Refer","搜索页历史记录点击");
							intent.putExtra("com.lannelix.search.txt", searchTxt);
							startActivity(intent);
							break;
						case 3:
							intent.setClass(mContext, PddGoodsSearchActivity.class);
							intent.putExtra("catname", searchTxt);
							startActivity(intent);
							break;
					}

				} else {
					alibcLogin.showLogin(new AlibcLoginCallback() {
						@Override
						public void onSuccess(int i, String s, String s1) {
							switch (platforType)
							{
								case 0:
									intent.setClass(mContext, TBGoodsSearchActivity.class);
									intent.putExtra("Refer","搜索页历史记录点击");
									intent.putExtra("catname", searchTxt);
									intent.putExtra("tkl", "");
									startActivity(intent);
									break;
								case 1:
									intent.setClass(mContext, JDSearchActivity.class);
									intent.putExtra("com.lannelix.search.txt", searchTxt);
									intent.putExtra("Refer","搜索页历史记录点击");
									mContext.startActivity(intent);
									break;
								case 2:
									intent.setClass(mContext, VipSearchActivity.class);
									intent.putExtra("Refer","搜索页历史记录点击");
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

						@Override
						public void onFailure(int i, String s) {

						}
					});
				}
			}
		});

		// Both initial requests run on every view creation; their replies go to setData and to
		// onNext with what 1.
		GetSearch();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userid", "" + SPUtil.get(getActivity(), "USER_ID", 0));
			SortManager.getInstance().getTbHotTab(getSubscriber(1), jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

    /**
     * Success callback for the base fragment's subscribers, keyed by the what code: 1 carries a
     * TbHotEntity for hot keywords and recommended goods, and 5 a list of ProfitResourceEntity
     * banners.
     */
    @Override
    public void onNext(Object object, int what) {
        recyclerview.refreshComplete();
        recyclerview.loadMoreComplete();
        // EmptyUtils filters out null or empty objects, which only end the refresh state.
        if (EmptyUtils.isNotEmpty(object)) {
            switch (what) {
                case 1:
                    tbHotEntity = (TbHotEntity) object;
                    setHotDataAndRecommend();
                    break;
                case 5:
                    // An empty list hides the banner area and stops here; otherwise the area is
                    // shown and sized.
                    final List<ProfitResourceEntity> bannerList = (List<ProfitResourceEntity>) object;
                    if (bannerList != null && bannerList.size() <= 0) {
                        rl_top_banner.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(rl_top_banner, View.GONE);
                        break;
                    }
                    rl_top_banner.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_top_banner, View.VISIBLE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_top_banner.getLayoutParams();
                    // Banner height is the screen width divided by 4.41 and truncated, so a 1080
                    // px wide screen gives 244 px by 1080 px.
                    lp.height = (int) (screenWidth / 4.41);
                    lp.width = (int) screenWidth;
                    rl_top_banner.setLayoutParams(lp);
                    iBanner.setData(R.layout.vip_banner_item, bannerList, null);
                    // Autoplay every 3000 ms only when there is more than one banner; a single
                    // banner stays still.
                    if (bannerList.size() > 1) {
                        iBanner.setAutoPlayAble(true);
                        iBanner.setAutoPlayInterval(3000);
                    } else {
                        iBanner.setAutoPlayAble(false);
                    }
                    // Each item image is loaded with Glide only while mActivity is not finishing.
                    iBanner.setAdapter((BGABanner.Adapter<View, ProfitResourceEntity>) (banner, itemView, model, position) -> {
                        ImageView simpleDraweeView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                        if (mActivity != null && mActivity.isFinishing() == false) {
                            Glide.with(mActivity).load(model.getImg()).into(simpleDraweeView);
                        }
                    });
                    // Banner taps route by routeValue. A needLogin of null or any value other than
                    // "1" opens directly; "1" sends a logged-out user to LoginActivity first. Type
                    // "H5" opens BannerWebActivity with param_url; otherwise productPlatform "2",
                    // "3" and "4" pick NewTBGoodsDetailActivity, NewJdGoodsDetailActivity and
                    // NewVipGoodsDetailActivity, and any other value NewPddGoodsDetailActivity,
                    // each with uploadtype "1". Exceptions, such as a null routeValue, are
                    // swallowed.
                    iBanner.setDelegate((BGABanner.Delegate<View, ProfitResourceEntity>) (banner, itemView, model, position) -> {
                        try {
                            Intent intent = new Intent();
                            if (model.getRouteValue().getNeedLogin() == null) {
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
                            } else {
                                if (model.getRouteValue().getNeedLogin().equals("1")) {
                                    if ((boolean) SPUtil.get(mContext, "islogin", false) == false) {
                                        showToast(R.string.not_login, Toast.LENGTH_SHORT);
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
        // Fills the hot keyword tags and the recommended goods list from tbHotEntity and attaches
        // the click handlers that use them. Each call rebuilds hotList and re-sets both listeners,
        // so a repeated reply replaces rather than adds.
        if (EmptyUtils.isNotEmpty(tbHotEntity)) {
            FirebaseLogUtils.putNoParamer(mContext, "SearchPage_RecommendItemsQueryTimes");
            hotList.clear();
            List<String> keywords = tbHotEntity.getKeywords();
            for (int i = 0; i < keywords.size(); i++) {
                // Tag ids are the keyword positions, so keywords ["a", "b"] become tags 0 and 1.
                Tag tag = new Tag(i, keywords.get(i));
                hotList.add(tag);
            }
            // The tags are set before the goods, and the tag click listener is attached further
            // down in the same call.
            tb_all_search.setTags(hotList);
            /**
             * 推荐商品
             */
            final List<TbHotEntity.GoodsBean> tbHotEntityGoods = tbHotEntity.getGoods();
            // The listener captures this goods list, so a later reply installs a new listener with
            // the new list.
            all_adapter.setNewData(tbHotEntityGoods);
            all_adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("Refer", refer);
                        // Adapter positions are shifted by two before indexing, so the item at
                        // list position 2 is goods index 0; any exception, including an
                        // out-of-range index, is swallowed and nothing opens.
                        bundle.putString("Coupon ", tbHotEntityGoods.get(position - 2).getCouponMoney());
                        bundle.putString("Price", tbHotEntityGoods.get(position - 2).getPrice());
                        bundle.putString("Property", tbHotEntityGoods.get(position - 2).getSale());
                        bundle.putString("ItemID", tbHotEntityGoods.get(position - 2).getGoodsid());
                        bundle.putString("ItemName", tbHotEntityGoods.get(position - 2).getTitle());
                        bundle.putString("Platform", "淘宝/TB");
                        // The same item fields go to FirebaseLogUtils and MobclickAgent before the
                        // detail screen opens.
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
                        // The detail screen gets the goods id with uploadtype "0" and a fixed
                        // Refer.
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
                    // Hot keyword taps open the selected platform's search with no login check,
                    // using the same extras as the keyboard search.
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

    /**
     * Slide-down animation for the type list: it moves from one own height above to its place over
     * 500 ms and keeps the final position.
     */
    private void initAnim() {
        mTranslateReback = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mTranslateReback.setDuration(500);
        mTranslateReback.setFillAfter(true);
    }

    /**
     * 渲染逻辑
     */
    private void setData() {

        // Called only after a status 200 search index reply; the tag list from searchIndexBean
        // replaces tagList and fills the hot type tags.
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
                // Each tag carries its own type, so routing here does not depend on the picker; an
                // unknown type opens nothing.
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
        // Posts token, uuid and userid to REQUEST_PATH + "search/show10" through the shared xUtils
        // HTTP_UTIL. A status 200 reply goes to setData, any other status shows the server's
        // reason, and a failure shows the network error toast.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance();
        params.addBodyParameter("uuid", BaseApplication.UUID);
        params.addBodyParameter("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "search/show10", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        searchIndexBean = new SearchIndexBean(responseInfo.result);
                        switch (searchIndexBean.status) {
                            case 200:
                                setData();
                                break;
                            default:
                                showToast(searchIndexBean.reason, Toast.LENGTH_SHORT);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The failure toast is shown only while attached, since getResources()
                        // needs the fragment attached.
                        if (isAdded()) {
                            showToast(getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });


    }

    @Override
    public void onCompleted(int i) {

    }

    //搜索
    public void search(){
        // Goods/video/store search from the type box: an empty trimmed text shows a toast;
        // otherwise the text is saved under searchType when new, and the activity for that type
        // opens with the trimmed text.
        if (et_search.getText().toString().trim() != null && !et_search.getText().toString().trim().equals("")) {
            String trim = et_search.getText().toString().trim();
            if (!searchHistoryDao.isHaveHistory(trim,searchType)){
                searchHistoryDao.insertHistory(trim,searchType);
            }
            Intent intent=new Intent();
            intent.putExtra("com.lannelix.search.txt", trim);
            switch (searchType){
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
        }else{
            showToast(R.string.search_not_null,Toast.LENGTH_SHORT);
        }
    }
    /**
     * Dismisses the popup it was built with and drops its own reference; the caller's local
     * popView is unaffected.
     */
    private class PopOnClickListener implements View.OnClickListener{

        private PopupWindow poupWindow;

        public PopOnClickListener(PopupWindow popupWindow) {
            poupWindow = popupWindow;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            poupWindow.dismiss();
            poupWindow = null;
        }
    }
    /**
     * Row clicks pick entry i of searchTypeList, the same list given to the popup's adapter, so
     * row 1 sets searchType to "video" and tv_type to its title before the popup closes.
     */
    private class PopOnItemClcikListener implements AdapterView.OnItemClickListener {

        private PopupWindow poupWindow;

        public PopOnItemClcikListener(PopupWindow popupWindow) {
            poupWindow = popupWindow;
        }

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int i,long ln) {
            VdsAgent.onItemClick(this, adapterView, view, i, ln);
            SearchType searchType = searchTypeList.get(i);
            // SearchFragment.this is needed because the local searchType shadows the field.
            SearchFragment.this.searchType = searchType.type;
            tv_type.setText(searchType.title);
            poupWindow.dismiss();
            poupWindow = null;
        }
    }
    /**
     * Opens the type picker below tv_type. Tapping the backdrop closes it through
     * PopOnClickListener, and picking a row updates the type through PopOnItemClcikListener. The
     * shared mTranslateReback animation slides the list in each time.
     */
    private void showTypeListView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.lcbf_activity_search_fenlei_type, null);
        final PopupWindow popView = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touch enabled, so a tap outside or the back key closes the
        // picker.
        popView.setFocusable(true);
        popView.setOutsideTouchable(true);

        popView.update();

        ColorDrawable dw = new ColorDrawable(000000000);
        popView.setBackgroundDrawable(dw);
        popView.setAnimationStyle(R.style.multPopShowTheme);

        RelativeLayout csl_news_type_parent = (RelativeLayout) view.findViewById(R.id.csl_news_type_parent);
        csl_news_type_parent.setOnClickListener(new PopOnClickListener(popView));

        ListView listView = (ListView) view.findViewById(R.id.type_list);

        NewSearchTypeAdapter adapter = new NewSearchTypeAdapter(mContext, searchTypeList);
        listView.setAdapter(adapter);
        popView.showAsDropDown(tv_type);
        VdsAgent.showAsDropDown(popView, tv_type);
        listView.startAnimation(mTranslateReback);
        listView.setOnItemClickListener(new PopOnItemClcikListener(popView));
    }

    /**
     * Pausing dismisses popupWindow and the main product popup pop and clears both fields; vippop,
     * jdpop and pddPop stay as they are.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (popupWindow != null && getActivity()!= null && !getActivity().isFinishing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (pop != null){
            pop.dismiss();
            pop = null;
        }
    }
    //淘宝搜索
     public void searchTB() {
        // Search-button path for the platform box. The trimmed keyword is saved under "tb" before
        // any login check, then an app login is required, then an AlibcLogin session. With both,
        // the platform's search opens; otherwise showLogin runs and onSuccess opens it. An empty
        // keyword only shows a toast.
        if (et_tb_search.getText().toString().trim() != null && !et_tb_search.getText().toString().trim().equals("")) {
            String trim = et_tb_search.getText().toString().trim();
            if (!tbhistoryDao.isHaveHistory(trim,"tb")){
                tbhistoryDao.insertHistory(trim,"tb");
            }
        Intent intent = new Intent();
            // The app login flag is checked first; a logged-out user goes to LoginActivity with
            // the keyword already saved.
            if (!(boolean) SPUtil.get(mContext, "islogin", false)) { //未登录
                intent.setClass(mContext, LoginActivity.class);
                showToast(getResources().getString(R.string.not_login), Toast.LENGTH_SHORT);
                mContext.startActivity(intent);
            } else {
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                final boolean isLogin = alibcLogin.isLogin();//是否已经登陆过
                // With an AlibcLogin session the platform's search opens immediately; cases 0 to 3
                // match the radio buttons.
                if (isLogin) { //用户已登陆
                    // The extras differ by platform. Taobao and Pinduoduo read "catname", JD and
                    // Vipshop read "com.lannelix.search.txt", and only Taobao gets an empty
                    // "tkl".
                    switch (platforType) {
                        case 0:
                            //淘宝商品
                            intent.setClass(mContext, TBGoodsSearchActivity.class);
                            intent.putExtra("Refer", "搜索页搜索按钮点击");
                            intent.putExtra("catname", trim);
                            intent.putExtra("tkl", "");
                            startActivity(intent);
                            break;
                        case 1:
                                //京东商品
                                intent.setClass(mContext, JDSearchActivity.class);
                                intent.putExtra("Refer", "搜索页搜索按钮点击");
                                intent.putExtra("com.lannelix.search.txt", trim);
                                mContext.startActivity(intent);
                                break;
                        case 2:
                                //唯品会商品
                                intent.setClass(mContext, VipSearchActivity.class);
                                intent.putExtra("Refer", "搜索页搜索按钮点击");
                                intent.putExtra("com.lannelix.search.txt", trim);
                                startActivity(intent);
                                break;
                        case 3:
                                //拼多多商品
                                intent.setClass(mContext, PddGoodsSearchActivity.class);
                                intent.putExtra("catname", trim);
                                startActivity(intent);
                                break;
                        }
                } else {
                    // Without a session showLogin runs, and the search opens only from onSuccess;
                    // onFailure opens nothing. The intent and the trimmed keyword are captured
                    // before the login.
                    alibcLogin.showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int loginResult, String openId, String userNick) {
                            switch (platforType) {
                                case 0:
                                    //淘宝商品
                                    intent.setClass(mContext, TBGoodsSearchActivity.class);
                                    intent.putExtra("Refer", "搜索页搜索按钮点击");
                                    intent.putExtra("catname", trim);
                                    intent.putExtra("tkl", "");

                                    startActivity(intent);
                                    break;
                                case 1:
                                                //京东商品
                                                intent.setClass(mContext, JDSearchActivity.class);
                                                intent.putExtra("Refer", "搜索页搜索按钮点击");
                                                intent.putExtra("com.lannelix.search.txt", trim);
                                                mContext.startActivity(intent);
                                                break;
                                case 2:
                                                //唯品会商品
                                                intent.setClass(mContext, VipSearchActivity.class);
                                                intent.putExtra("Refer", "搜索页搜索按钮点击");
                                                intent.putExtra("com.lannelix.search.txt", trim);
                                                startActivity(intent);

                                                break;
                                case 3:
                                                //拼多多商品
                                                intent.setClass(mContext, PddGoodsSearchActivity.class);
                                                intent.putExtra("catname", trim);
                                                startActivity(intent);
                                                break;
                            }
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                        }

                    });
                }
            }
        } else {
            showToast(R.string.search_not_null, Toast.LENGTH_SHORT);
        }

    }
    /**
     * 红人装
     */
    private void addProMyShop() {
        // Sends finalText with the user id to AddProApi. Status 200 shows a confirmation and opens
        // MySmallShopActivity, other statuses show the server's reason, and a null body or a
        // failure shows the network error toast only while attached.
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
        params.put("url", finalText);
        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        AddProApi addProApi = retrofit.create(AddProApi.class);
        Call<AddProResult> addProResultCall = addProApi.getAddProResult(params);
        addProResultCall.enqueue(new Callback<AddProResult>() {
            @Override
            public void onResponse(Call<AddProResult> call, Response<AddProResult> response) {
                AddProResult addProResult = response.body();
                if (addProResult == null) {
                    if (isAdded()) {
                        showToast(getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                    }
                    return;
                }
                if (addProResult.getStatus() == 200) {
                    showToast("已经加入到您的红人装购物车", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(mContext, MySmallShopActivity.class);
                    startActivity(intent);
                } else {
                    showToast(addProResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<AddProResult> call, Throwable t) {
                if (isAdded()) {
                    showToast(getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * Opens the product from tbKouLingResult using only its open_iid, with empty strings for the
     * other SDKJumpUtil arguments.
     */
    public void showTbpage() {
        SDKJumpUtil.TaobaoUrlJump("",tbKouLingResult.getData().getOpen_iid(), "", "", getActivity());
    }
    /**
     * 设置是否显示历史搜索记录
     *
     * @param show
     */
    private void setHistorySearch(boolean show) {
        // Shows or hides the platform history section and its tags together, reporting each change
        // to VdsAgent.
        if (show) {
            ll_tb_history.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_tb_history, View.VISIBLE);
            tb_historytagview.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tb_historytagview, View.VISIBLE);
        } else {
            ll_tb_history.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_tb_history, View.GONE);
            tb_historytagview.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tb_historytagview, View.GONE);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (all_adapter != null)
            all_adapter.changeWidth();
    }


    /**
     * Single dispatcher for every view registered with this fragment as listener. A fresh Intent
     * is built per click and used only by the cases that navigate. The popup cases read
     * tbKouLingResult, so they depend on the catch-all conversion having stored it.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        Intent intent = new Intent();
        switch (v.getId()) {
            // Dismisses the popup and opens TbLowPriceWebActivity with the reply's aitaobao value
            // as the search text.
            case R.id.tv_next:
                if (pop != null) {
                    pop.dismiss();
                }
                intent.setClass(mContext, TbLowPriceWebActivity.class);
                intent.putExtra("com.lannelix.search.txt", tbKouLingResult.getData().getAitaobao());
                startActivity(intent);
                break;
            case R.id.iv_search:
                search();
                break;
            case R.id.rl_top://弹出搜索类型选择列表
                showTypeListView();
                break;
            case R.id.iv_tb_search:
                searchTB();
                break;
            // Hides the platform history section first, then clears the stored history.
            case R.id.tv_tb_delete_history://删除淘宝搜索的历史记录
                setHistorySearch(false);
                // After the DAO clears stored platform history, tbtagList is emptied and re-set on
                // the tag view.
                tbhistoryDao.deleteATBHistory();
                tbtagList.clear();
                tb_historytagview.setTags(tbtagList);
                break;
            // Clearing the type box history shows the hint, hides the tags and the clear link, and
            // empties both the DAO and historytagList.
            case R.id.tv_delete_history://删除搜索的历史记录
                tv_delete_history_tishi.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_delete_history_tishi, View.VISIBLE);
                tag_history.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tag_history, View.GONE);
                tv_history_clear.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_history_clear, View.GONE);
                searchHistoryDao.deleteAOtherHistory();
                Log.i(Contant.TAG, "没清空zho：\t" + historytagList.size());
                historytagList.clear();
                Log.i(Contant.TAG, "没清空完成：\t" + historytagList.size());
                tag_history.setTags(historytagList);
                break;
            // Only the popup's close icon reaches this case. The clipboard is cleared before
            // logging so the link is not offered again, and pop is dismissed while the field is
            // kept.
            case R.id.iv_cancel://清空剪贴板并关闭弹窗
                mClipboard.setText("");
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Refer", "搜索页/一级页面");
                    params.put("Commission", tbKouLingResult.getData().getProfile());
                    params.put("Price", tbKouLingResult.getData().getPrice());
                    params.put("Property", "");
                    params.put("ItemID", tbKouLingResult.getData().getGoodsid());
                    params.put("ItemName", tbKouLingResult.getData().getTitle());
                    params.put("Platform", "淘宝/TB");
                    Bundle params2 =new Bundle();
                    params2.putString("Refer",  "搜索页/一级页面");
                    params2.putString("Commission", tbKouLingResult.getData().getProfile());
                    params2.putString("Price", tbKouLingResult.getData().getPrice());
                    params2.putString("Property", "");
                    params2.putString("ItemID", tbKouLingResult.getData().getGoodsid());
                    params2.putString("ItemName", tbKouLingResult.getData().getTitle() );
                    params2.putString("Platform", "淘宝/TB" );
                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Close", params, params2);

                }catch (Exception e){
                }
                if (pop != null) {
                    pop.dismiss();
                }

                break;
            case R.id.tv_jiaocheng://选货教程
                intent.setClass(mContext, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", Contant.XUANHUO_JIAOCHENG);
                intent.putExtra("com.lannelix.webview.name", "选货教程");
                startActivity(intent);
                break;
            // A reply with an empty title keeps the popup open and shows a toast; any other title
            // just dismisses it.
            case R.id.tv_no:
                if (tbKouLingResult.getData().getTitle().equals("")) {
                    showToast("淘宝链接不能为空", Toast.LENGTH_SHORT);
                } else {
                    if (pop != null) {
                        pop.dismiss();
                    }
                }
                break;
            // An empty coupon list opens the product through showTbpage; otherwise TbQuanActivity
            // opens with finalText as the link. The clipboard is cleared in both cases.
            case R.id.tv_yes://查看优惠券
                if (pop != null) {
                    pop.dismiss();
                }
                // getQuan() must be non-null for this size check.
                if (tbKouLingResult.getData().getQuan().size() == 0) {//无优惠券
                    showTbpage();
                } else {//有优惠券
                    intent.setClass(mContext, TbQuanActivity.class);
                    intent.putExtra("com.lannelix.searchtaobaoActivity.linkurl", finalText);
                    startActivity(intent);
                }
                mClipboard.setText("");

                break;
            // Dismisses jdpop without clearing the field, then adds the copied link to the shop.
            case R.id.tv__jd_no:
                if (jdpop != null && getActivity() != null && !getActivity().isFinishing()) {
                    jdpop.dismiss();
                    addProMyShop();
                }
                break;
            // Share earnings on the main popup: logged-out users go to LoginActivity, with the
            // toast shown only while attached.
            case R.id.share_price://分享赚
                boolean islogin = (boolean) SPUtil.get(mContext, "islogin", false);
                if (!islogin) {//未登录去登录
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    if(isAdded())
                        showToast(getResources().getString(R.string.not_login), Toast.LENGTH_SHORT);
                } else {
                    mClipboard.setText("");
                    // Only a noshare of "0" allows sharing, logging ConvertPop_ShareItem and
                    // opening NewTBGoodsDetailActivity with uploadtype "1"; any other value only
                    // shows a toast. The clipboard is cleared before this check either way.
                    if (tbKouLingResult.getData().getNoshare().equals("0")) {
                        try {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("Refer", "搜索页/一级页面");
                            params.put("Commission", tbKouLingResult.getData().getProfile());
                            params.put("Price", tbKouLingResult.getData().getPrice());
                            params.put("Property", "");
                            params.put("ItemID", tbKouLingResult.getData().getGoodsid());
                            params.put("ItemName", tbKouLingResult.getData().getTitle());
                            params.put("Platform", "淘宝/TB");
                            Bundle params2 =new Bundle();
                            params2.putString("Refer",  "搜索页/一级页面");
                            params2.putString("Commission", tbKouLingResult.getData().getProfile());
                            params2.putString("Price", tbKouLingResult.getData().getPrice());
                            params2.putString("Property", "");
                            params2.putString("ItemID", tbKouLingResult.getData().getGoodsid());
                            params2.putString("ItemName", tbKouLingResult.getData().getTitle() );
                            params2.putString("Platform", "淘宝/TB" );
                            FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_ShareItem", params, params2);
                        }catch (Exception e){
                        }
                        intent.setClass(mContext, NewTBGoodsDetailActivity.class);
                        intent.putExtra("Refer", "口令弹窗点击进入");
                        intent.putExtra("com.lannelix.uploadtype", "1");
                        intent.putExtra("com.lannelix.goodActivity.goodsid", tbKouLingResult.getData().getGoodsid());
                        startActivity(intent);
                    } else {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.right_quan://去买
                boolean islogin_right = (boolean) SPUtil.get(mContext, "islogin", false);
                if (!islogin_right) {//未登录去登录
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    if(isAdded())
                        showToast(getResources().getString(R.string.not_login), Toast.LENGTH_SHORT);
                } else {//登录了去购买
                    try {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("Refer", "搜索页/一级页面");
                        params.put("Commission", tbKouLingResult.getData().getProfile());
                        params.put("Price", tbKouLingResult.getData().getPrice());
                        params.put("Property", "");
                        params.put("ItemID", tbKouLingResult.getData().getGoodsid());
                        params.put("ItemName", tbKouLingResult.getData().getTitle());
                        params.put("Platform", "淘宝/TB");
                        Bundle params2 =new Bundle();
                        params2.putString("Refer",  "搜索页/一级页面");
                        params2.putString("Commission", tbKouLingResult.getData().getProfile());
                        params2.putString("Price", tbKouLingResult.getData().getPrice());
                        params2.putString("Property", "");
                        params2.putString("ItemID", tbKouLingResult.getData().getGoodsid());
                        params2.putString("ItemName", tbKouLingResult.getData().getTitle() );
                        params2.putString("Platform", "淘宝/TB" );
                        FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_BuyItem", params, params2);
                    }catch (Exception e){
                    }

                    // An empty taobaoLogin string jumps straight to the product with goods id,
                    // click_url and open_iid after clearing the clipboard; a non-empty one is
                    // opened as a link in BannerWebActivity, leaving the clipboard untouched.
                    TbBean tbBean = tbKouLingResult.getData();
                    tbBean.getCouponMoney();
                    String taobaoLogin = tbBean.getTaobaoLogin();
                    if ("".equals(taobaoLogin)) {//无需淘宝授权，直接跳转
                        mClipboard.setText("");
                        SDKJumpUtil.TaobaoUrlJump(tbBean.getGoodsid(), tbBean.getClick_url(), tbBean.getOpen_iid(), "tbkouling",getActivity());
                    } else {
                        intent.setClass(mContext, BannerWebActivity.class);
                        intent.putExtra("Refer", "口令淘宝授权点击");
                        intent.putExtra("IsActivity", true);
                        intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", taobaoLogin);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Package-private handler for the popup's search action; go_search is wired to
     * SearchKouLingPopSearchClickListener built with this fragment. It clears the clipboard only
     * when it actually dismisses pop, then opens the keyword search with the reply title as
     * keyword.
     */
    final void onKouLingPopSearchClick(View view) {
                if (pop != null && getActivity() != null && !getActivity().isFinishing()) {
                    pop.dismiss();
                    mClipboard.setText("");
                }

                Intent intent = new Intent();
                intent.setClass(mContext, TBGoodsSearchActivity.class);
                intent.putExtra("Refer", "");
                intent.putExtra("ISHOME", true);
                intent.putExtra("catname", tbKouLingResult.getData().getTitle());
                // "ISHOME" true and an empty Refer set this launch apart from the no_profit
                // button, which sends a Refer text and no "ISHOME".
                intent.putExtra("tkl", finalText);
                startActivity(intent);
    }

    /**
     * Selects platform 0, shows its icon and hides the picker without touching rg_group;
     * SearchTbPlatformClickListener receives this fragment with the icon and picker views.
     */
    final void onTbPlatformClick(ImageView iv_tb_icon, LinearLayout which_platform, View view) {
            platforType = 0;
            iv_tb_icon.setImageResource(R.mipmap.hrz_seach_tb_smal_icon);
            which_platform.setVisibility(View.GONE);
    }

    /**
     * Toggles the platform picker after logging SearchPage_ChangeICon: opening shows the down
     * arrow, closing the up arrow.
     */
    final void onPlatformPickerClick(LinearLayout which_platform, View view) {
            FirebaseLogUtils.putNoParamer(mContext, "SearchPage_ChangeICon");
            if (which_platform.getVisibility() == View.GONE) {
                which_platform.setVisibility(View.VISIBLE);
                iv_down.setImageResource(R.mipmap.hrz_seach_down);
            } else {
                which_platform.setVisibility(View.GONE);
                iv_down.setImageResource(R.mipmap.hrz_seach_up);
            }
    }

    /**
     * Search-go path for the platform box. It hides the keyboard, rejects an exactly empty text,
     * logs the keyword with the platform name, saves a non-empty trimmed keyword under "tb" and
     * refreshes the history section. It then opens the platform's search activity with the
     * untrimmed text, with no login check on this path.
     */
    final void onSearchGoClick(View v) {
            ((InputMethodManager) getActivity().getSystemService(mContext.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                    (getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if ("".equals(et_tb_search.getText().toString())) {
                ToastUtils.show(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT);
            } else {
                platforTypename = "";
                // Maps 0 to 3 to the platform display names sent as "Platform" in the analytics
                // bundle; any other value sends an empty name.
                switch (platforType) {
                    case 0:
                        platforTypename = "淘宝";
                        break;
                    case 1:
                        platforTypename = "京东";
                        break;
                    case 2:
                        platforTypename = "唯品会";
                        break;
                    case 3:
                        platforTypename = "拼多多";
                        break;
                }
                Bundle bundlez = new Bundle();
                bundlez.putString("Keyword", et_tb_search.getText().toString());
                bundlez.putString("Refer", refer);
                bundlez.putString("Platform", platforTypename);
                FirebaseLogUtils.Log("SearchPage_SearchKeyword", bundlez);
                HashMap<String, String> search = new HashMap<>();
                search.put("Keyword", et_tb_search.getText().toString());
                bundlez.putString("Refer", refer);
                bundlez.putString("Platform", platforTypename);
                MobclickAgent.onEvent(mContext, "SearchPage_SearchKeyword", search);
                if (et_tb_search.getText().toString().trim() != null && !et_tb_search.getText().toString().trim().equals("")) {
                    String s = et_tb_search.getText().toString().trim();
                    boolean haveHistory = tbhistoryDao.isHaveHistory(s, "tb");
                    if (!haveHistory) {
                        tbhistoryDao.insertHistory(s, "tb");
                    }
                }
                // History is reread after the save, so the tags and section visibility include the
                // new keyword before the search screen opens.
                tbtagList = tbhistoryDao.getHistory("tb");
                if (tbtagList.size() == 0) {
                    setHistorySearch(false);
                } else {
                    setHistorySearch(true);
                }
                tb_historytagview.setTags(tbtagList);
                Intent intent = new Intent();
                // Each target screen reads the keyword under its own key. TB and Pdd use
                // "catname"; JD and Vip use "com.lannelix.search.txt".
                switch (platforType) {
                    case 0:
                        intent.setClass(mContext, TBGoodsSearchActivity.class);
                        intent.putExtra("Refer", "搜索页搜索按钮点击");
                        intent.putExtra("catname", et_tb_search.getText().toString());
                        intent.putExtra("tkl", "");

                        break;
                    case 1:
                        intent.setClass(mContext, JDSearchActivity.class);
                        intent.putExtra("Refer", "搜索页搜索按钮点击");
                        intent.putExtra("com.lannelix.search.txt", et_tb_search.getText().toString());

                        break;
                    case 2:
                        intent.setClass(mContext, VipSearchActivity.class);
                        intent.putExtra("Refer", "搜索页搜索按钮点击");
                        intent.putExtra("com.lannelix.search.txt", et_tb_search.getText().toString());

                        break;
                    case 3:
                        intent.setClass(mContext, PddGoodsSearchActivity.class);
                        intent.putExtra("catname", et_tb_search.getText().toString());

                        break;
                    default:
                        break;
                }

                mContext.startActivity(intent);
            }
    }

    /**
     * Hides the keyboard with the focused view's token, logs SearchPage_Back, and finishes the
     * host activity, closing the whole search screen rather than only this fragment.
     */
    final void onSearchBackClick(View v) {
            ((InputMethodManager) getActivity().getSystemService(mContext.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                    (getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The keyboard stays hidden while the activity closes.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            MobclickAgent.onEvent(mContext, "SearchPage_Back");
            getActivity().finish();
    }

}
