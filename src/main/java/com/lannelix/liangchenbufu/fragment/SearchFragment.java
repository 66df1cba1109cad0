package com.lannelix.liangchenbufu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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

public class SearchFragment extends NewBaseFragment implements View.OnClickListener {

    private View headerView;
    public static final int timeOut = 15;
    private RelativeLayout rl_top_banner;
    private BGABanner iBanner;
    private RelativeLayout rl_top;
    private TextView recommend_text;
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
    private List<Tag> hotList;
    private List<Tag> historytagList;
    private LinearLayout ll_history;
    private TagListView tag_history;
    private TagListView tag_hot;
    private List<Tag> tbtagList;
    private List<Tag> tagList;
    private ImageView iv_icon;
    private List<SearchType> searchTypeList;
    private Activity mActivity;
    private Context mContext;
    private LinearLayout ll_tb_history;
    private TagListView tb_historytagview;
    private TagListView tb_all_search;
    private TextView tv_tb_delete_history;
    private LinearLayout ll_all;
    private String text;
    private Dialog dialog1;
    private ImageView iv_down;
    private ImageView iv_tb_search;

    private EditText et_tb_search;

    private TextView tv_gojd;
    private TextView tv__jd_no;
    private AnimationDrawable animationDrawable;
    private ImageView iv_jd_cancel;

    private SearchIndexBean searchIndexBean;

    private TranslateAnimation mTranslateReback;
    private SearchHistoryDao tbhistoryDao;
    private SearchHistoryDao searchHistoryDao;

    private AddTaoKouLingResult result;
    private TbKouLingResult tbKouLingResult;

    private Dialog tklDialog;
    private float screenWidth;
    //弹窗
    private PopupWindow pop;
    private int width;
    private PopupWindow vippop;
    private PopupWindow jdpop;
    private PopupWindow pddPop;

    private String jdmedia;
    private ClipboardManager mClipboard;
    private String whichTpye = "";
    private String orderId;
    private String refer;
    private PopupWindow popupWindow;
    private int height;
    private JDKouLingResult taoKouLingResult;
    private VipKouLingResult vipWebDetailResult;
    private TbQuanResult tbQuanResult;
    private int platforType;
    private String finalText;
    private String platforTypename = "";
    private String searchType;
    private String taoCode = "";
    private List<TestBean> testBeanList1 = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 7 is acted on, and all other codes are ignored. It does nothing unless
            // taoKouLingResult carries a URL.
            switch (msg.what) {
                case 7:
                    // 打开京东商品页
                    if (taoKouLingResult != null && taoKouLingResult.getData() != null
                            && taoKouLingResult.getData().getUrl() != null) {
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

    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, String url) {
            // onStatus may be called off the main thread. Posting to the handler runs the check on
            // the thread that constructed this fragment, which is also where startActivity is
            // called.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mActivity = getActivity();
        // When no code is stored, the default "" makes taoCode an empty string instead of null.
        taoCode = SPUtil.get(getActivity(), "TaoCode", "").toString();
        // getArguments() must be non-null and should carry "SearchType". Refer stays null when the
        // argument is absent.
        whichTpye = getArguments().getString("SearchType");
        if (getArguments().getString("Refer") != null) {
            refer = getArguments().getString("Refer");
        }
        // Registered once per onCreate and unregistered in onDestroy. EventBus throws if the same
        // subscriber registers twice.
        EventBus.getDefault().register(this);
        mClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        tbhistoryDao = new SearchHistoryDao(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // An animation that keeps running would keep invalidating its ImageView after the fragment
        // is gone.
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }

        if (dialog1 != null) {
            dialog1.dismiss();
        }

        if (pop != null) {
            pop.dismiss();
            // Setting pop to null lets later null checks treat the popup as closed.
            pop = null;
        }

        // Pending message 7 and posted status runnables are dropped here, so they never run after
        // the fragment is gone and getActivity() can return null.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUpdateIndex(UpdateIndex updateIndex) {
        // This updates views created in initView, so it expects events only after onCreateView has
        // run.
        tbtagList = tbhistoryDao.getHistory("tb");
        tb_historytagview.setTags(tbtagList);
        GetSearch();
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id is sent as a string, and it is "0" when none is stored.
            jsonObject.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
            SortManager.getInstance().getTbHotTab(getSubscriber(1), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The input is cleared before the clipboard is read on every return to this screen.
        et_tb_search.setText("");
        getCilpo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // headerView gets container's layout params without being attached. mView is inflated with
        // no parent, so its root layout params are dropped. Both must exist before initView and
        // initData run.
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
        // Once detached, mContext and getActivity() cannot be used to build or show the popup.
        if (!isAdded()) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.hrz_activity_main_tkl_pop, null);

        // With MATCH_PARENT in both directions the popup covers the whole window. Turning clipping
        // off lets it extend past the screen edges, such as under the status bar.
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow获取焦点
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setClippingEnabled(false);
        pop.update();
        // A transparent background drawable is set because PopupWindow needs a background to
        // dismiss on outside touches and the back key on older platform versions.
        ColorDrawable dw = new ColorDrawable(0);
        pop.setBackgroundDrawable(dw);
        // 设置PopupWindow的显示和消失动画
        pop.setAnimationStyle(R.style.multPopShowTheme);

        // Nothing is shown on a finishing activity, because showing a window for it fails. Here
        // the data is filled in after the popup appears.
        if (pop != null && !getActivity().isFinishing()) {
            pop.showAtLocation(ll_all, Gravity.CENTER, 0, 0);
            inintPopData(layout, result);
        }
    }

    /**
     * 详情数据展示
     */
    private void inintPopData(View view, final TbKouLingResult result) {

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

        // The thumb list needs at least one entry, because get(0) throws on an empty list. The
        // application context keeps the image load from holding on to the activity.
        Glide.with(mContext.getApplicationContext()).load(result.getData().getThumb().get(0)).apply(GlideUtil.setskipMemoryCache()).into(iv_pro);

        tv_pro.setText(result.getData().getTitle());
        tv_price.setText("¥" + result.getData().getPrice());
        tv_no.setOnClickListener(this);
        TextView tv_quanmoney = (TextView) view.findViewById(R.id.tv_quanmoney);
        tv_quanmoney.setText(result.getData().getCouponMoney());
        TextView tv_next = (TextView) view.findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        TextView right_quan = (TextView) view.findViewById(R.id.right_quan);
        right_quan.setOnClickListener(this);
        RelativeLayout rl_quan = (RelativeLayout) view.findViewById(R.id.rl_quan);
        AppCompatTextView no_profit = (AppCompatTextView) view.findViewById(R.id.no_profit);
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

        // A null coupon leaves right_quan's label untouched. Both branches hide rl_quan, and an
        // empty coupon string only changes the label to a plain buy action.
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
        go_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clipboard is cleared only when the popup is dismissed here; the search
                // screen is started in either case.
                if (pop != null && getActivity() != null && !getActivity().isFinishing()) {
                    pop.dismiss();
                    mClipboard.setText("");
                }

                Intent intent = new Intent();
                intent.setClass(mContext, TBGoodsSearchActivity.class);
                intent.putExtra("Refer", "");
                intent.putExtra("ISHOME", true);
                // This reads the tbKouLingResult field, not the result parameter, so that field
                // must be set by the time the button is tapped.
                intent.putExtra("catname", tbKouLingResult.getData().getTitle());
                intent.putExtra("tkl", finalText);
                startActivity(intent);
            }
        });

        // The profit block runs only when profile is non-empty. Otherwise every view it touches
        // keeps its state from the inflated layout.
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
                // Profile has to parse as a number here, since Double.valueOf throws
                // NumberFormatException on any other text. A zero profit swaps the bottom buy bar
                // for the no_profit button.
                if (NumberUtils.isDoubleZero(Double.valueOf(result.getData().getProfile()))) {
                    no_profit.setVisibility(View.VISIBLE);
                    ll_bottom_buy.setVisibility(View.GONE);
                } else {
                    no_profit.setVisibility(View.GONE);
                    ll_bottom_buy.setVisibility(View.VISIBLE);
                    share_price.setVisibility(View.VISIBLE);
                    // The split takes a regex, so the dot is escaped. A profile of "12.50" gives
                    // "12" and "50", so the yen sign is drawn at 0.7, the integer part at 1.1 and
                    // ".50" at 0.8 of the normal text size.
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
     * The dialog has no title bar. Back cancels it, but touching outside does not.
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
     * Builds a looping frame animation that goes forward over frames 1 to 10 at 100 ms each, then
     * back over 9 to 1 at 50 ms each. One cycle is 10×100 + 9×50 = 1450 ms. Frame 1 ends one pass
     * and starts the next, so it stays up for 150 ms at each seam.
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
        // setOneShot(false) makes the animation repeat until stop() is called, which onDestroy
        // does.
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
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.hrz_activity_main_vip_pop, null);

        vippop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置PopupWindow获取焦点
        vippop.setFocusable(true);
        vippop.setOutsideTouchable(true);
        vippop.update();
        ColorDrawable dw = new ColorDrawable(0);
        vippop.setBackgroundDrawable(dw);
        vippop.setAnimationStyle(R.style.multPopShowTheme);

        // Unlike the taobao popup, data is bound before showing, so the first frame already has
        // content.
        if (vippop != null && !getActivity().isFinishing()) {
            inintVipData(layout, finalText, vipWebDetailResult);
            vippop.showAtLocation(ll_all, Gravity.CENTER, 0, 0);
        }
    }


}
