/*
 * Shows the shop-owner membership page in one of three modes chosen by the intent extras "repay"
 * and "updataLevel", and fills the layout from a serialized VipBean or DianZhuBean. Tapping the
 * bottom buy area requires the agreement check button to be selected; it then requests an order
 * and launches Alipay with pay event 2. The payment result comes back as an AlipayEvent on the
 * EventBus. On success the activity refreshes the profile, uploads a location, queries the end
 * time and shows a success dialog that finishes the activity when it is destroyed; on failure a
 * retry popup re-runs the order request. Manager calls report back through onNext keyed by an
 * integer tag, while the address lookup and the order request use Retrofit callbacks directly.
 */
package com.lannelix.liangchenbufu.vipmodule.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.Bean.DismissEvent;
import com.lannelix.liangchenbufu.Bean.LocationEntity;
import com.lannelix.liangchenbufu.Bean.RefreshDzEvent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.PersonalEntity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.CustomizationManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.AddressApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PayZfbVipApi;
import com.lannelix.liangchenbufu.retrofit.result.AddressResult;
import com.lannelix.liangchenbufu.retrofit.result.PayZfbResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.AlipayEvent;
import com.lannelix.liangchenbufu.vipmodule.bean.DianZhuBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipHgBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipPayBean;
import com.lannelix.liangchenbufu.vipmodule.bean.VipShopBean;
import com.lannelix.liangchenbufu.vipmodule.dialog.BaseStatusPopupWindows;
import com.lannelix.liangchenbufu.vipmodule.dialog.HrzCommonAggrementDialog;
import com.lannelix.liangchenbufu.vipmodule.dialog.HrzCommonFailDialog;
import com.lannelix.liangchenbufu.vipmodule.dialog.HrzVipUpgradeDialog;
import com.lannelix.liangchenbufu.vipmodule.helper.AlipayHelper;
import com.lannelix.liangchenbufu.vipmodule.listener.LifeListener;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.lannelix.liangchenbufu.weight.HrzAggrementCheckButton;
import com.lannelix.liangchenbufu.weight.ResizableImageView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.StrBuilder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Subscriber;

/**
 * Also serves as the listener of the retry popup: its right button re-sends the order request.
 */
public class CrownUpgradeActivity extends NewBaseActivity implements BaseStatusPopupWindows.OnBaseStatusPopListener {

    private ImageView iv_notice;
    private CircleImageView civ_icon;
    private TextView tv_author;
    private TextView out_time;
    private LinearLayout ll_top;
    private TextView tv_rule;
    private LinearLayout ll_rule;
    private RelativeLayout upgrade_top;
    private ResizableImageView iv_crownup_desc;
    private TextView tv_huode;
    private TextView tv_duozhuan;
    private TextView tv_tip;
    private TextView tv_buy;
    private HrzAggrementCheckButton hrzAggrementCheckButton;
    /**
     * Created lazily on the first failure and reused afterwards, so repeated failures show the
     * same popup instance anchored to ll_bottom_buy.
     */
    private BaseStatusPopupWindows baseStatusPopupWindows;
    /**
     * Filled only in the renewal mode where repay is false and updataLevel is false; stays null in
     * the other two modes.
     */
    private DianZhuBean dianzhubean;
    private boolean iscache;
    /**
     * Success dialog, created only after a successful Alipay result; while it is null, onNext
     * skips pushing the end time into it.
     */
    private HrzVipUpgradeDialog alipaydialog;
    /**
     * Intent extra, default false; when true it takes precedence over updataLevel and selects the
     * renewal layout built from huangguanbean.
     */
    private boolean repay;
    private HrzCommonFailDialog repaydialog;
    private TextView out_time_obj_title;
    private TextView tv_titlebar;
    private TextView out_time_bottom;
    /**
     * Holds the last order response from huangGuanpayZfb; onNext also assigns it in its tag 10
     * path.
     */
    private PayZfbResult mPayZfbResult;
    private LinearLayout ll_bottom_buy;
    private LinearLayout ll_bottom;
    /**
     * Filled asynchronously by getUserInfo; setLocation reads it only when no cached location list
     * exists, so it stays null if the request fails or has not returned yet.
     */
    private AddressResult addressResult;
    private PayZfbResult mrePayZfbResult;
    /**
     * Intent extra, default true; when repay is false it picks between opening a shop (true) and
     * renewing with a DianZhuBean (false).
     */
    private boolean updataLevel;
    private TextView out_time_title;
    private LinearLayout mPrivilegesLL;
    private TextView mTvAggrement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_crown_upgrade);
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both extras must be read before initData, which branches on them, and initView must run
        // before initData because initData writes into the views it looks up.
        updataLevel = getIntent().getBooleanExtra("updataLevel", true);
        repay = getIntent().getBooleanExtra("repay", false);
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops alipayResultEvent from being delivered to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取到期时间，此逻辑不影响UI
     */
    public void getEndtime() {
        // Only levels "2" and "wanghong" trigger a request; any other stored level does nothing.
        // Failures while building the JSON body end the method silently, and the result is not
        // used to change the UI.
        switch (SPUtil.getLevel(this)) {
            case "2":
                try {
                    JSONObject ob = new JSONObject();
                    ob.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                    // onNext has a case for tag 2, which casts the result to DianZhuBean.
                    CustomizationManager.getInstance().shoplevelData(getSubscriber(2), ob.toString());
                } catch (Exception e) {
                    return;
                }
                break;
            case "wanghong":
                try {
                    JSONObject ob = new JSONObject();
                    ob.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                    // onNext has a case for tag 1, which casts the result to VipBean.
                    CustomizationManager.getInstance().viplevelData(getSubscriber(1), ob.toString());
                } catch (Exception e) {
                    return;
                }
                break;
        }
    }

    /**
     * 上传定位
     */
    private void setLocation() {
        try {
            // Reads the cached location list; a cast or cache failure falls into the empty catch,
            // so no location is uploaded.
            List<LocationEntity> hasList = (List<LocationEntity>) BaseApplication.lruJsonCacheA.getAsObject("LOCATION_LIST");
            if (hasList != null && hasList.size() > 0) {
                // The comparator sorts by count ascending, so the last element has the highest
                // count; for counts 3, 7 and 1 the order becomes 1, 3, 7 and the entry with 7 is
                // uploaded.
                sortByStatus(hasList);
                putAddress(hasList.get(hasList.size() - 1));
            } else {
                // Fallback used when the cache is empty: it needs at least two address entries and
                // passes the first two to LocationEntity with an empty string and 0 as the
                // remaining arguments.
                if (addressResult != null && addressResult.getData() != null && addressResult.getData().getAddresslist() != null && addressResult.getData().getAddresslist().size() >= 2) {
                    LocationEntity locationEntity = new LocationEntity(addressResult.getData().getAddresslist().get(0), addressResult.getData().getAddresslist().get(1), "", 0);
                    putAddress(locationEntity);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void sortByStatus(List<LocationEntity> list) {
        // Sorts the list in place; callers see the reordered list.
        Collections.sort(list, (o1, o2) -> {
            int sort1 = o1.getCount();
            int sort2 = o2.getCount();
            return sort1 - sort2;
        });
    }

    /**
     * 上传地址
     */
    public void putAddress(LocationEntity locationEntity) {
        try {
            // The stored switch picks the upload path: when it is off, a JSON body with flag 0
            // goes through CustomizationManager; when it is on, the common parameter map
            // serialized to JSON goes through UserManager. Both use tag 8, which has no case in
            // onNext.
            if (!SPUtil.getSwithPo(this)) {
                JSONObject ob = new JSONObject();
                ob.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                ob.put("province", locationEntity.getProvince());
                ob.put("city", locationEntity.getCity());
                ob.put("flag", 0);
                CustomizationManager.getInstance().putLocation(getSubscriber(8), ob.toString());
            } else {
                // The map starts from the common parameters, and userid, province and city are
                // added on top; a common parameter with the same key would be overwritten.
                HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
                map.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
                map.put("province", locationEntity.getProvince());
                map.put("city", locationEntity.getCity());
                String jsonString = JSONUtils.toJson(map);
                UserManager.getInstance().putJavaLocation(getSubscriber(8), jsonString);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delivered on the main thread, so dialog and popup work here runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipayResultEvent(final AlipayEvent alipayEvent) {//支付结果回调
        if (isFinishing()) return;
        // Pay event 2 matches the value set by every AlipayHelper launch in this activity; events
        // with other values are ignored.
        if (alipayEvent.getPayEvent() == 2) {
            if (alipayEvent.isSuccess()) {
                // The order here is: refresh the profile (tag 110), upload a location, tell other
                // screens to dismiss through DismissEvent, query the end time, then show the
                // success dialog in state 3.
                getMyInfo();
                setLocation();
                EventBus.getDefault().post(new DismissEvent());
                getEndtime();
                // The dialog's end time is filled in later by onNext, once any tagged result
                // arrives after this point.
                alipaydialog = new HrzVipUpgradeDialog(this, R.style.UpdateAppDialog);
                alipaydialog.setState(3);
                alipaydialog.show();
                alipaydialog.setLifeListener(new LifeListener() {
                    @Override
                    public void onCreate(Bundle savedInstanceState) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResume() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStop() {
                    }

                    @Override
                    public void onDestroy() {
                        // Closing the success dialog also closes this activity.
                        finish();
                    }
                });
            } else {
                if (isFinishing()) return;
                // The popup's right button calls onRightClick, which requests a new order.
                if (baseStatusPopupWindows != null) {
                    baseStatusPopupWindows.showPop(ll_bottom_buy);
                } else {
                    baseStatusPopupWindows = new BaseStatusPopupWindows(this);
                    baseStatusPopupWindows.setBaseStatusPopListener(this);
                    baseStatusPopupWindows.showPop(ll_bottom_buy);
                }
            }
        }
    }


    /**
     * Next-year end date taken from whichever bean initData used; onNext hands it to the success
     * dialog.
     */
    private String end_time_nex_year = "";

    private void initData() {
        // Renewal mode launched with repay set. The page is built from the serialized
        // "huangguanbean" extra, and the extra must be present, since the code below dereferences
        // it without a null check.
        if (repay) {
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("来源", "会员页跳转");
                Bundle bundle = new Bundle();
                bundle.putString("来源", "会员页跳转");
                FirebaseLogUtils.putHasparamer(this, "RightsExplain_Renewal_Shopkeeper_Load", params, bundle);
            } catch (Exception e) {
            }
            // huangguanbean is also read by the agreement link's click handler, so it has to stay
            // assigned for the activity's lifetime.
            huangguanbean = (VipBean) getIntent().getSerializableExtra("huangguanbean");
            tv_titlebar.setText("店主权益");
            // Level "2" shows only the multi-line notice in out_time_title and hides the identity
            // and expiry rows. Any other level shows an expired line plus the current identity
            // from the bean's userinfo.
            if (SPUtil.getLevel(this).equals("2")) {
                out_time_obj_title.setVisibility(View.GONE);
                tv_author.setVisibility(View.GONE);
                out_time.setVisibility(View.GONE);
                out_time_title.setVisibility(View.VISIBLE);
                out_time_title.setText("您的店铺将于" + huangguanbean.getEnd_time() + "到期\n请及时续费以确保您的店铺正常经营");
                out_time_obj_title.setText("您的店铺将于" + huangguanbean.getEnd_time() + "到期\n请及时续费以确保你的收益稳定");
            } else {
                out_time_obj_title.setVisibility(View.GONE);
                out_time.setVisibility(View.VISIBLE);
                out_time.setText("您的店铺已于" + huangguanbean.getEnd_time() + "过期");
                tv_author.setText("当前的身份:" + huangguanbean.getUserinfo().getAuth());
                tv_author.setVisibility(View.VISIBLE);
            }
            upgrade_top.setVisibility(View.VISIBLE);
            iv_notice.setVisibility(View.GONE);
            ll_top.setVisibility(View.GONE);

            // A transparent highlight stops the clickable span from flashing when tapped, and
            // LinkMovementMethod is what lets the span receive clicks.
            mTvAggrement.setHighlightColor(getResources().getColor(android.R.color.transparent));
            mTvAggrement.setMovementMethod(LinkMovementMethod.getInstance());
            RxTextTool.getBuilder("我已阅读并同意", this)
                    .append("《红人装店主会员协议》")
                    .setForegroundColor(getResources().getColor(R.color.color_red_ed4143))
                    .setUnderline()
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            showAggrementDialog(huangguanbean.getDainzhu().getXieyi());
                        }
                    })
                    .into(mTvAggrement);

            // The button text is fixed here; the amount actually charged comes from the order the
            // server returns in huangGuanpayZfb.
            tv_buy.setText("¥ 680/年 立即续费");
            // Stored so onNext can later pass it to the success dialog.
            end_time_nex_year = huangguanbean.getEnd_time_nex_year();
            out_time_bottom.setText("本次续费后" + huangguanbean.getEnd_time_nex_year() + "到期");
            out_time_bottom.setVisibility(View.VISIBLE);
            Glide.with(CrownUpgradeActivity.this).load(huangguanbean.getDainzhu().getQuanyi()).into(iv_crownup_desc);
            // Each rule is followed by a blank line; rules ["a", "b"] become "a\n\nb\n\n". An
            // empty rule list leaves tv_rule empty.
            StrBuilder strBuilder = new StrBuilder();
            for (int i = 0; i < huangguanbean.getDainzhu().getGuize().size(); i++) {
                strBuilder.append(huangguanbean.getDainzhu().getGuize().get(i) + "\n\n");
            }
            tv_rule.setText(strBuilder.toString());
            // Appends one row per privilege to mPrivilegesLL; because initData runs once from
            // onCreate, rows are not added twice.
            addhuangguanPrivileges();
        } else {
            // Open-shop mode (the default): shows the top sales summary and hides the renewal
            // header and bottom expiry line.
            if (updataLevel) {
                out_time_bottom.setVisibility(View.GONE);
                tv_titlebar.setText("开通店铺");
                ll_top.setVisibility(View.VISIBLE);
                iv_notice.setVisibility(View.VISIBLE);
                upgrade_top.setVisibility(View.GONE);
                // Same extra name as the repay branch; here the bean also supplies the sales,
                // earned and extra-earning amounts.
                huangguanbean = (VipBean) getIntent().getSerializableExtra("huangguanbean");
                mTvAggrement.setHighlightColor(getResources().getColor(android.R.color.transparent));
                mTvAggrement.setMovementMethod(LinkMovementMethod.getInstance());
                RxTextTool.getBuilder("我已阅读并同意", this)
                        .append("《红人装店主会员协议》")
                        .setForegroundColor(getResources().getColor(R.color.color_red_ed4143))
                        .setUnderline()
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                try {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("来源", "会员页跳转");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("来源", "会员页跳转");
                                    FirebaseLogUtils.putHasparamer(CrownUpgradeActivity.this, "RE_UpgradeShopkeeper_ReadAgreement", params, bundle);
                                } catch (Exception e) {
                                }
                                showAggrementDialog(huangguanbean.getDainzhu().getXieyi());
                            }
                        })
                        .into(mTvAggrement);
                StrBuilder strBuilder = new StrBuilder();
                for (int i = 0; i < huangguanbean.getDainzhu().getGuize().size(); i++) {
                    strBuilder.append(huangguanbean.getDainzhu().getGuize().get(i) + "\n\n");
                }
                tv_rule.setText(strBuilder.toString());


                // Splits a decimal amount so the integer part is drawn bold at 1.71x and the
                // fraction at normal size; "123.45" becomes " 123" and ".45", followed by " 元". An
                // amount such as "123." splits into one part, so nothing is written to tv_tip.
                if (huangguanbean.getDainzhu().getXiaoshou().contains(".")) {
                    String[] filter = huangguanbean.getDainzhu().getXiaoshou().split("\\.");
                    // Both operands are evaluated here, but split never returns null, so only the
                    // length check decides.
                    if (filter != null & filter.length >= 2) {
                        String finalPriceInt = filter[0];
                        String finalPriceFloat = "." + filter[1];
                        RxTextTool.getBuilder("", this)
                                .append("你的专区商品销售金额为")
                                .setProportion(1f)
                                .append(" " + finalPriceInt)
                                .setBold()
                                .setProportion(1.71f)
                                .setForegroundColor(getResources().getColor(R.color.yellowecc))
                                .append(finalPriceFloat)
                                .setProportion(1f)
                                .setForegroundColor(getResources().getColor(R.color.yellowecc))
                                .append(" 元")
                                .setProportion(1f)
                                .into(tv_tip);
                    }
                } else {
                    // An amount without a dot is drawn whole in the large bold style.
                    RxTextTool.getBuilder("", this)
                            .append("你的专区商品销售金额为")
                            .setProportion(1f)
                            .append(" " + huangguanbean.getDainzhu().getXiaoshou())
                            .setBold()
                            .setProportion(1.71f)
                            .setForegroundColor(getResources().getColor(R.color.yellowecc))
                            .append(" 元")
                            .setProportion(1f)
                            .into(tv_tip);
                }

                // Same integer and fraction split as the sales amount, applied to the earned
                // commission in tv_huode.
                if (huangguanbean.getDainzhu().getHuode().contains(".")) {
                    String[] filterhuode = huangguanbean.getDainzhu().getHuode().split("\\.");
                    if (filterhuode != null & filterhuode.length >= 2) {
                        String finalPriceInthuode = filterhuode[0];
                        String finalPriceFloathuode = "." + filterhuode[1];
                        RxTextTool.getBuilder("", this)
                                .append("你已获得")
                                .setProportion(1f)
                                .append(" " + finalPriceInthuode)
                                .setBold()
                                .setProportion(1.71f)
                                .setForegroundColor(getResources().getColor(R.color.yellowecc))
                                .append(finalPriceFloathuode)
                                .setProportion(1f)
                                .setForegroundColor(getResources().getColor(R.color.yellowecc))
                                .append(" 元佣金")
                                .setProportion(1f)
                                .into(tv_huode);
                    }
                } else {
                    RxTextTool.getBuilder("", this)
                            .append("你已获得")
                            .setProportion(1f)
                            .append(" " + huangguanbean.getDainzhu().getHuode())
                            .setBold()
                            .setProportion(1.71f)
                            .setForegroundColor(getResources().getColor(R.color.yellowecc))
                            .append(" 元佣金")
                            .setProportion(1f)
                            .into(tv_huode);
                }

                // The extra-earning value has three forms: a decimal is split like the amounts
                // above with no suffix, a percentage is handled next, and anything else is drawn
                // whole followed by " !".
                if (huangguanbean.getDainzhu().getDuozhuan().contains(".")) {
                    String[] filterhuodezhuan = huangguanbean.getDainzhu().getDuozhuan().split("\\.");
                    if (filterhuodezhuan != null & filterhuodezhuan.length >= 2) {
                        String finalPriceIntzhuan = filterhuodezhuan[0];
                        String finalPriceFloatzhuan = "." + filterhuodezhuan[1];
                        RxTextTool.getBuilder("", this)
                                .append("开通店铺后，销售专区商品最高可多赚")
                                .setProportion(1f)
                                .append(" " + finalPriceIntzhuan)
                                .setBold()
                                .setProportion(1.71f)
                                .setForegroundColor(getResources().getColor(R.color.yellowecc))
                                .append(finalPriceFloatzhuan)
                                .setProportion(1f)
                                .setForegroundColor(getResources().getColor(R.color.yellowecc))
                                .into(tv_duozhuan);
                    }
                } else if (huangguanbean.getDainzhu().getDuozhuan().contains("%")) {
                    // For "30%", the '%' is removed so " 30" is drawn large and bold, then "%" at
                    // normal size and " !".
                    RxTextTool.getBuilder("", this)
                            .append("开通店铺后，销售专区商品最高可多赚")
                            .setProportion(1f)
                            .append(" " + huangguanbean.getDainzhu().getDuozhuan().replace("%", ""))
                            .setBold()
                            .setProportion(1.71f)
                            .setForegroundColor(getResources().getColor(R.color.yellowecc))
                            .append("%")
                            .setProportion(1f)
                            .setForegroundColor(getResources().getColor(R.color.yellowecc))
                            .append(" !")
                            .setProportion(1f)
                            .into(tv_duozhuan);
                } else {
                    // Plain values such as "50" are drawn as " 50" followed by " !".
                    RxTextTool.getBuilder("", this)
                            .append("开通店铺后，销售专区商品最高可多赚")
                            .setProportion(1f)
                            .append(" " + huangguanbean.getDainzhu().getDuozhuan())
                            .setBold()
                            .setProportion(1.71f)
                            .setForegroundColor(getResources().getColor(R.color.yellowecc))
                            .append(" !")
                            .setProportion(1f)
                            .into(tv_duozhuan);
                }

                tv_buy.setText("¥ 680/年 立即开通");
                end_time_nex_year = huangguanbean.getEnd_time_nex_year();
                out_time_bottom.setVisibility(View.GONE);
                Glide.with(CrownUpgradeActivity.this).load(huangguanbean.getDainzhu().getQuanyi()).into(iv_crownup_desc);
                addhuangguanPrivileges();
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("来源", "会员页跳转");
                    Bundle bundle = new Bundle();
                    bundle.putString("来源", "会员页跳转");
                    FirebaseLogUtils.putHasparamer(CrownUpgradeActivity.this, "RightsExplain_UpgradeShopkeeper_Load", params, bundle);
                } catch (Exception e) {
                }
            } else {
                // Renewal mode without repay: the page is built from the "dianzhubean" extra,
                // which must be present for the dereferences below.
                dianzhubean = (DianZhuBean) getIntent().getSerializableExtra("dianzhubean");
                // For level "2" the expiry date and a renewal reminder are shown; for other levels
                // an expired line and the current identity are shown instead.
                if (SPUtil.getLevel(this).equals("2")) {
                    out_time_obj_title.setVisibility(View.GONE);
                    out_time.setVisibility(View.VISIBLE);
                    out_time_title.setVisibility(View.GONE);
                    out_time.setText("您的店铺将于" + dianzhubean.getEnd_time() + "到期");
                    out_time_obj_title.setText("您的店铺将于" + dianzhubean.getEnd_time() + "到期\n请及时续费以确保您的店铺正常经营");
                    tv_author.setText("请及时续费以确保您的店铺正常经营");
                    tv_author.setVisibility(View.VISIBLE);
                } else {
                    out_time_obj_title.setVisibility(View.GONE);
                    out_time.setVisibility(View.VISIBLE);
                    out_time.setText("您的店铺已于" + dianzhubean.getEnd_time() + "过期");
                    tv_author.setText("当前的身份:" + dianzhubean.getUserinfo().getAuth());
                    tv_author.setVisibility(View.VISIBLE);
                }
                upgrade_top.setVisibility(View.VISIBLE);
                iv_notice.setVisibility(View.GONE);
                ll_top.setVisibility(View.GONE);

                mTvAggrement.setHighlightColor(getResources().getColor(android.R.color.transparent));
                mTvAggrement.setMovementMethod(LinkMovementMethod.getInstance());
                RxTextTool.getBuilder("我已阅读并同意", this)
                        .append("《红人装店主会员协议》")
                        .setForegroundColor(getResources().getColor(R.color.color_red_ed4143))
                        .setUnderline()
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                showAggrementDialog(dianzhubean.getDainzhu().getXieyi());
                            }
                        })
                        .into(mTvAggrement);
                tv_titlebar.setText("店主续费");
                StrBuilder strBuilder = new StrBuilder();
                for (int i = 0; i < dianzhubean.getDainzhu().getGuize().size(); i++) {
                    strBuilder.append(dianzhubean.getDainzhu().getGuize().get(i) + "\n\n");
                }
                tv_rule.setText(strBuilder.toString());
                tv_buy.setText("¥ 680/年 立即续费");
                end_time_nex_year = dianzhubean.getEnd_time_nex_year();
                out_time_bottom.setText("本次续费后" + dianzhubean.getEnd_time_nex_year() + "到期");
                out_time_bottom.setVisibility(View.VISIBLE);
                Glide.with(CrownUpgradeActivity.this).load(dianzhubean.getDainzhu().getQuanyi()).into(iv_crownup_desc);
                // Uses the DianZhuBean privilege list; the other two modes use
                // addhuangguanPrivileges.
                adddianzhuPrivileges();
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("来源", "会员页跳转");
                    Bundle bundle = new Bundle();
                    bundle.putString("来源", "会员页跳转");
                    FirebaseLogUtils.putHasparamer(CrownUpgradeActivity.this, "RightsExplain_Renewal_Shopkeeper_Load", params, bundle);
                } catch (Exception e) {
                }
            }
        }
        // The listener is shared by all three modes; only the logged event name differs between
        // renewal and opening.
        ll_bottom_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both renewal modes (repay, or updataLevel false) log the renewal event;
                // open-shop mode logs the agreement event.
                if (repay || !updataLevel) {
                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("来源", "会员页跳转");
                        Bundle bundle = new Bundle();
                        bundle.putString("来源", "会员页跳转");
                        FirebaseLogUtils.putHasparamer(CrownUpgradeActivity.this, "RE_Renewal_Shopkeeper_RenewalNow", params, bundle);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("来源", "会员页跳转");
                        Bundle bundle = new Bundle();
                        bundle.putString("来源", "会员页跳转");
                        FirebaseLogUtils.putHasparamer(CrownUpgradeActivity.this, "RE_UpgradeShopkeeper_CheckAgreement", params, bundle);
                    } catch (Exception e) {
                    }
                }
                // Payment is gated on the agreement check button, which showAggrementDialog can
                // also select when the user agrees inside the dialog.
                if (hrzAggrementCheckButton.isSelected()) {
                    huangGuanpayZfb();
                } else {
                    showToast("请阅读并同意相关协议", Toast.LENGTH_SHORT);
                }
            }
        });
        // Starts the address lookup early so addressResult may be ready when a successful payment
        // calls setLocation.
        getUserInfo();
    }

    /**
     * 获取地址信息
     */
    private void getUserInfo() {
        // The user id is sent as its string form; the stored default 0 gives "0".
        Map<String, String> map = new HashMap<>();
        map.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        AddressApi api = retrofit.create(AddressApi.class);
        Call<AddressResult> call = api.getAddressResult(map);
        call.enqueue(new Callback<AddressResult>() {
            @Override
            public void onResponse(Call<AddressResult> call, Response<AddressResult> response) {
                // A response with a null body leaves any earlier addressResult unchanged.
                if (response.body() != null) {
                    addressResult = response.body();
                }
            }

            @Override
            public void onFailure(Call<AddressResult> call, Throwable t) {
                // A network failure only shows a toast; setLocation then finds no address list to
                // fall back on.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void initView() {
        out_time_obj_title = findViewById(R.id.out_time_obj_title);
        ll_bottom_buy = findViewById(R.id.ll_bottom_buy);
        tv_buy = findViewById(R.id.tv_buy);
        civ_icon = findViewById(R.id.civ_icon);
        // A missing icon preference loads an empty string, which is what Glide receives.
        Glide.with(CrownUpgradeActivity.this).load(SPUtil.get(this, "USER_ICON", "") + "").into(civ_icon);
        out_time = findViewById(R.id.out_time);
        out_time_bottom = findViewById(R.id.out_time_bottom);
        tv_author = findViewById(R.id.tv_author);
        out_time_title = findViewById(R.id.out_time_title);
        hrzAggrementCheckButton = findViewById(R.id.hrz_agree_checkbutton);
        tv_titlebar = findViewById(R.id.tv_titlebar);
        iv_crownup_desc = findViewById(R.id.iv_crownup_desc);
        ll_rule = findViewById(R.id.ll_rule);
        tv_rule = findViewById(R.id.tv_rule);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_top = findViewById(R.id.ll_top);
        iv_notice = findViewById(R.id.iv_notice);
        upgrade_top = findViewById(R.id.upgrade_top);
        tv_tip = findViewById(R.id.tv_tip);
        tv_huode = findViewById(R.id.tv_huode);
        tv_duozhuan = findViewById(R.id.tv_duozhuan);
        mTvAggrement = findViewById(R.id.tv_aggrement);
        // Logs the back event for the current mode, then finishes the activity; a logging failure
        // does not stop finish().
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (repay || !updataLevel) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("来源", "会员页跳转");
                        Bundle bundle = new Bundle();
                        bundle.putString("来源", "会员页跳转");
                        FirebaseLogUtils.putHasparamer(CrownUpgradeActivity.this, "RightsExplain_Renewal_Shopkeeper_Back", params, bundle);
                    } else {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("来源", "会员页跳转");
                        Bundle bundle = new Bundle();
                        bundle.putString("来源", "会员页跳转");
                        FirebaseLogUtils.putHasparamer(CrownUpgradeActivity.this, "RightsExplain_UpgradeShopkeeper_Back", params, bundle);
                    }
                } catch (Exception e) {
                }
                finish();
            }
        });


        // Privilege rows are appended into this container by the two privilege methods.
        mPrivilegesLL = findViewById(R.id.ll_privileges);
    }

    /**
     * 协议弹窗
     */
    private void showAggrementDialog(String web) {
        // The dialog shows the agreement page at the given URL; the URL comes from the bean of the
        // current mode.
        HrzCommonAggrementDialog dialog = new HrzCommonAggrementDialog(this);
        dialog.setShopUpgrade(true);
        dialog.setWebUrl(web);
        dialog.show();
        dialog.setTv_title("红人装店主会员协议");
        // Agreeing in the dialog selects the check button, which unlocks the buy click.
        dialog.setAgreementCallback(() -> hrzAggrementCheckButton.setSelected(true));
    }

    /**
     * Set in the repay and open-shop modes and read by their agreement click handlers; null in the
     * DianZhuBean renewal mode.
     */
    private VipBean huangguanbean;

    /**
     * 通用权益增加
     */
    private void addhuangguanPrivileges() {
        // One row per privilege entry; an empty list adds nothing.
        for (int i = 0; i < huangguanbean.getDainzhu().getQuanyi_list().size(); i++) {
            // Inflated without a parent, so the item layout's root layout parameters are not
            // applied until addView gives it the container's defaults.
            View view = LayoutInflater.from(this).inflate(R.layout.include_privilege_item, null);
            TextView titleTV = view.findViewById(R.id.tv_title);
            TextView subtitleTV = view.findViewById(R.id.tv_sub_title);
            ImageView iconIV = view.findViewById(R.id.iv_icon);
            VipBean.DainzhuBean.QuanyiListBean quanyiListBean = huangguanbean.getDainzhu().getQuanyi_list().get(i);
            titleTV.setText(quanyiListBean.getName());
            Glide.with(CrownUpgradeActivity.this).load(quanyiListBean.getIcon()).into(iconIV);
            subtitleTV.setText(quanyiListBean.getSub_name());
            mPrivilegesLL.addView(view);
        }
    }

    /**
     * 通用权益增加
     */
    private void adddianzhuPrivileges() {
        // Same row building as addhuangguanPrivileges, but reads the DianZhuBean entry type.
        for (int i = 0; i < dianzhubean.getDainzhu().getQuanyi_list().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.include_privilege_item, null);
            TextView titleTV = view.findViewById(R.id.tv_title);
            TextView subtitleTV = view.findViewById(R.id.tv_sub_title);
            ImageView iconIV = view.findViewById(R.id.iv_icon);
            DianZhuBean.DainzhuBean.QuanyiListBean quanyiListBean = dianzhubean.getDainzhu().getQuanyi_list().get(i);
            titleTV.setText(quanyiListBean.getName());
            Glide.with(CrownUpgradeActivity.this).load(quanyiListBean.getIcon()).into(iconIV);
            subtitleTV.setText(quanyiListBean.getSub_name());
            mPrivilegesLL.addView(view);
        }
    }

    /**
     * Required by the listener interface; no work is done on completion.
     */
    @Override
    public void onCompleted(int what) {

    }


    @Override
    public void onError(Throwable e, int what) {
        // Shows the error message only when there is one; a Throwable without a message fails
        // silently.
        iscache = true;
        if (e.getMessage() != null)
            showToast(e.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onNext(Object object, int what) {
        // A null result skips every case and also skips the end-time update below.
        if (object != null) {
            switch (what) {
                case 2://店主等级数据
                    DianZhuBean bean = (DianZhuBean) object;

                    break;
                case 1://会员等级数据
                    VipBean bean1 = (VipBean) object;

                    break;
                case 110://刷新个人信息
                    PersonalEntity personalEntity = (PersonalEntity) object;
                    // Auth "2" is checked first. If the stored level is different, the new auth is
                    // saved and UpdateLevelEvent is posted; if it already matches, RefreshDzEvent
                    // is posted.
                    if (personalEntity.getUser().getAuth().equals("2")) {//店主账户
                        // Compares the stored level with the server's auth so the level is only
                        // written and announced when it changes.
                        if (!SPUtil.getLevel(CrownUpgradeActivity.this).equals(personalEntity.getUser().getAuth())) {
                            SPUtil.put(this, "auth", personalEntity.getUser().getAuth());
                            EventBus.getDefault().post(new UpdateLevelEvent());
                        } else {
                            EventBus.getDefault().post(new RefreshDzEvent());
                        }
                    } else {
                        // Any other auth requests the profile again, so this repeats until the
                        // server reports auth "2".
                        getMyInfo();
                    }
                    break;
                case 10://支付订单结果
                    // Handles two result types: a VipPayBean whose status is compared as the
                    // string "200", or else a PayZfbResult whose status is compared as the integer
                    // 200.
                    if (object instanceof VipPayBean) {
                        VipPayBean mPayZfbResult = (VipPayBean) object;
                        if (mPayZfbResult.getStatus().equals("200")) {
                            iscache = false;
                            AlipayHelper.getBuilder(this)
                                    .setOrderInfo(mPayZfbResult.getData())
                                    .setPayEvent(2)
                                    .build()
                                    .callAliPay();
                        } else {
                            showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                            iscache = true;
                            showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                            if (baseStatusPopupWindows != null) {
                                baseStatusPopupWindows.showPop(ll_bottom_buy);
                            } else {
                                baseStatusPopupWindows = new BaseStatusPopupWindows(this);
                                baseStatusPopupWindows.setBaseStatusPopListener(this);
                                baseStatusPopupWindows.showPop(ll_bottom_buy);
                            }
                        }
                        break;
                    }
                    // Assigns the field rather than a local, so the last order result is kept the
                    // same way as in huangGuanpayZfb.
                    mPayZfbResult = (PayZfbResult) object;
                    // Status 200 launches Alipay with the order data and pay event 2; any other
                    // status shows the server reason and opens the retry popup.
                    if (mPayZfbResult.getStatus() == 200) {
                        iscache = false;
                        AlipayHelper.getBuilder(this)
                                .setOrderInfo(mPayZfbResult.getData())
                                .setPayEvent(2)
                                .build()
                                .callAliPay();
                    } else {
                        showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                        iscache = true;
                        showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                        if (baseStatusPopupWindows != null) {
                            baseStatusPopupWindows.showPop(ll_bottom_buy);
                        } else {
                            baseStatusPopupWindows = new BaseStatusPopupWindows(this);
                            baseStatusPopupWindows.setBaseStatusPopListener(this);
                            baseStatusPopupWindows.showPop(ll_bottom_buy);
                        }
                    }
                    break;
                case 11:
                    VipHgBean bean2 = (VipHgBean) object;
                    break;
                case 22:
                    VipShopBean bean3 = (VipShopBean) object;
                    break;
            }
            // Runs for every non-null tagged result, so any callback that arrives after a
            // successful payment puts end_time_nex_year into the success dialog.
            if (alipaydialog != null)
                alipaydialog.setEndTime(end_time_nex_year);
        }
    }

    /**
     * 请求支付宝订单并调起支付
     */
    private void huangGuanpayZfb() {
        // Only the user id is posted; the server decides the order contents from it.
        HashMap<String, String> postMap = new HashMap<>();
        postMap.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
        Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
        PayZfbVipApi mPayZfbVipApi = retrofit.create(PayZfbVipApi.class);
        Call<PayZfbResult> call = mPayZfbVipApi.getnewPayZfbVip(postMap);
        call.enqueue(new Callback<PayZfbResult>() {
            @Override
            public void onResponse(Call<PayZfbResult> call, Response<PayZfbResult> response) {
                // A null body, for example from an error response, shows the network error and
                // does not open the retry popup.
                mPayZfbResult = response.body();
                if (mPayZfbResult == null) {
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    return;
                }
                // Status 200 means the body carries order data, which is handed to AlipayHelper;
                // the result returns through alipayResultEvent with pay event 2.
                if (mPayZfbResult.getStatus() == 200) {
                    iscache = false;
                    AlipayHelper.getBuilder(CrownUpgradeActivity.this)
                            .setOrderInfo(mPayZfbResult.getData())
                            .setPayEvent(2)
                            .build()
                            .callAliPay();
                } else {
                    showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);
                    iscache = true;
                    showToast(mPayZfbResult.getReason(), Toast.LENGTH_SHORT);//续费失败之后弹出重试框
                    // The retry popup's right button calls onRightClick, which runs this request
                    // again.
                    if (baseStatusPopupWindows != null) {
                        baseStatusPopupWindows.showPop(ll_bottom_buy);
                    } else {
                        baseStatusPopupWindows = new BaseStatusPopupWindows(CrownUpgradeActivity.this);
                        baseStatusPopupWindows.setBaseStatusPopListener(CrownUpgradeActivity.this);
                        baseStatusPopupWindows.showPop(ll_bottom_buy);
                    }
                }
            }

            @Override
            public void onFailure(Call<PayZfbResult> call, Throwable t) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onLeftClick() {

    }

    /**
     * Called from the retry popup after an order or payment failure; it starts a new order
     * request, not a resend of the old order.
     */
    @Override
    public void onRightClick() {//弹窗重试按钮
        huangGuanpayZfb();
    }


    /**
     * 刷新个人信息
     */
    private void getMyInfo() {
        // Builds the body for the profile request; a JSONException leaves whatever fields were
        // already added.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(this, "USER_ID", 0) + "");
            // The client id is sent only for a logged-in user; otherwise the body holds just
            // userid.
            if ((boolean) SPUtil.get(this, "islogin", false))
                object.put("CID", SPUtil.get(this, "com.lannelix.CID", ""));
        } catch (JSONException ignored) {
        }
        // onNext has a case for tag 110, which updates the stored level or requests the profile
        // again.
        UserManager.getInstance().getPersonalApi(getSubscriber(110), object.toString());
    }
}
