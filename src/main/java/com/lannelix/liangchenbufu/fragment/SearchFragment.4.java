package com.lannelix.liangchenbufu.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.NewJdGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewPddGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.TbQuanActivity;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TbQuanApi;
import com.lannelix.liangchenbufu.retrofit.result.JDKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.PddResult;
import com.lannelix.liangchenbufu.retrofit.result.TbQuanResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Shows product popups for pasted Pinduoduo and JD links and checks Taobao links for coupons.
 * Every path that leaves a popup for a product page or jump empties the clipboard first.
 */
public class SearchFragment extends NewBaseFragment implements View.OnClickListener {
    private String text;
    private ImageView iv_jd_cancel;
    private PopupWindow jdpop;
    private TextView tv__jd_no;
    private TextView tv_gojd;


    private ClipboardManager mClipboard;
    private TbQuanResult tbQuanResult;
    private LinearLayout ll_all;
    private Context mContext;
    private PopupWindow pddPop;


    private void showPddPop(PddResult bean, String uploadType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_main_pdd_pop, null);
        // The popup is full screen. It anchors on ll_all, so ll_all must already be laid out
        // before the popup is shown.
        pddPop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pddPop.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        pddPop.setOutsideTouchable(true);
        pddPop.setClippingEnabled(false);
        pddPop.update();
        // Color 0 is fully transparent. The popup gets a background without tinting the screen,
        // and the outside-touch setting above needs that background to work.
        ColorDrawable dw = new ColorDrawable(0);
        pddPop.setBackgroundDrawable(dw);
        //设置弹框出现消息
        pddPop.setAnimationStyle(R.style.multPopShowTheme);
        // Showing a window on a finishing activity throws BadTokenException, so the popup is only
        // shown while the host is alive.
        if (pddPop != null && !getActivity().isFinishing()) {
            // Views are filled before showAtLocation so the first frame already shows the product
            // data. The VdsAgent call only reports the show to GrowingIO and must follow the real
            // show.
            initPddData(inflate, uploadType, bean);
            pddPop.showAtLocation(ll_all, Gravity.CENTER, 0, 0);
            VdsAgent.showAtLocation(pddPop, ll_all, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Fills the Pinduoduo popup from Bean and wires its buttons. Bean.getData() must be non-null.
     * Each text field is skipped when its value is null.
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
            // Amounts are split at the dot so the integer part is drawn larger than the fraction.
            // For "12.50" the text is "¥" at 0.7, "12" at 1.1 and ".50" at 0.8. A value without a
            // dot is drawn whole at 1.1.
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
            // get(0) on an empty thumb list throws. The catch lets the popup still show, just
            // without an image.
            if (Bean.getData().getThumb() != null) {
                Glide.with(mContext).load((String) Bean.getData().getThumb().get(0)).into(iv_pdd_pro);
            }
        } catch (Exception e) {

        }
        //商品标题赋值
        if (Bean.getData().getTitle() != null) {
            tv_pdd_title.setText(Bean.getData().getTitle());
        }

        // Only an empty coupon amount shows "去购买". A null amount is not equal to "" and shows
        // "去领券".
        if ("".equals(Bean.getData().getCouponMoney())) {
            tv_govip.setText("去购买");
        } else {
            tv_govip.setText("去领券");
        }

        tv_govip.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                try {


                    // pddPop is set to null after dismissing, so the other handlers' null checks
                    // skip a second dismiss.
                    if (pddPop != null && getActivity() != null && !getActivity().isFinishing()) {
                        pddPop.dismiss();
                        pddPop = null;
                    }
                } catch (Exception e) {

                }


                mClipboard.setText("");
                // The same URL is passed for both arguments of pddJump.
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
                // "islogin" defaults to false, so a missing preference counts as logged out and
                // opens the login screen instead of the detail page.
                if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                    intent.setClass(mContext, LoginActivity.class);

                    startActivity(intent);
                    showToast(R.string.not_login, 0);

                } else {
                    mClipboard.setText("");

                    // Analytics runs inside try so a failure while logging cannot stop the detail
                    // page from opening.
                    try {
                        HashMap<String, String> event = new HashMap<>();
                        event.put("Refer", "主页/一级页面");
                        event.put("Commission", Bean.getData().getProfile());
                        event.put("Price", Bean.getData().getPrice());
                        event.put("Property", "");
                        event.put("ItemID", Bean.getData().getGoodsid());
                        event.put("ItemName", Bean.getData().getTitle());
                        event.put("Platform", "唯品会/VIPshop");

                        Bundle bundle = new Bundle();
                        bundle.putString("Refer", "主页/一级页面");
                        bundle.putString("Commission", Bean.getData().getProfile());
                        bundle.putString("Price", Bean.getData().getPrice());
                        bundle.putString("Property", "");
                        bundle.putString("ItemID", Bean.getData().getGoodsid());
                        bundle.putString("ItemName", Bean.getData().getTitle());
                        bundle.putString("Platform", "唯品会/VIPshop");

                        FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_ShareItem", event, bundle);
                    } catch (Exception e) {

                    }


                    intent.setClass(mContext, NewPddGoodsDetailActivity.class);
                    intent.putExtra("Refer", "拼多多口令点击");
                    // Opens the detail page by goods id with upload type "0". It does not use the
                    // uploadType parameter.
                    intent.putExtra("com.lannelix.uploadtype", "0");
                    intent.putExtra("com.lannelix.goodActivity.goodsid", Bean.getData().getGoodsid());
                    startActivity(intent);
                }

            }
        });
        //弹框关闭
        iv_pdd_cancel.setOnClickListener(this);

        iv_pdd_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (pddPop != null) {
                    // The clipboard is cleared only when a popup is still held. A second tap after
                    // dismissal does nothing.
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
        // With no saved USER_ID the request sends "0" as userid.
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
                    // Status is compared as the string "200". Any other status opens nothing, but
                    // the dialog below is still dismissed.
                    if (tbQuanResult.getStatus().equals("200")) {
                        // The callback can arrive after the fragment is detached. startActivity
                        // would then throw, so the coupon page is opened only while the fragment
                        // is added.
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
                // On network failure the dialog is dismissed and a toast is shown. The coupon page
                // is never opened.
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, 0);
            }
        });
    }


    private void showJDpop(JDKouLingResult Bean, String uploadtype) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_main_jd_pop, null);

        jdpop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        jdpop.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        jdpop.setOutsideTouchable(true);
        jdpop.setClippingEnabled(false);
        jdpop.update();
        ColorDrawable dw = new ColorDrawable(0);
        jdpop.setBackgroundDrawable(dw);
        //设置弹框出现消息
        jdpop.setAnimationStyle(R.style.multPopShowTheme);

        // Unlike the Pinduoduo popup, this one also checks for a null activity before checking
        // isFinishing.
        if (jdpop != null && getActivity() != null && !getActivity().isFinishing()) {
            inintjdData(inflate, uploadtype, Bean);
            jdpop.showAtLocation(ll_all, Gravity.CENTER, 0, 0);

            VdsAgent.showAtLocation(jdpop, ll_all, Gravity.CENTER, 0, 0);

        }

    }

    /**
     * Fills the JD popup from Bean and wires its buttons. It uses the same amount formatting as
     * the Pinduoduo popup, for example "12.50" becomes "12" and ".50".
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
                // Glide is given the application context, so the load is not tied to this
                // fragment's lifecycle.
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
                    // The close event is logged and text and the clipboard are cleared only while
                    // the popup is still open. A repeated tap logs nothing.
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
            // "放弃购买" is handled by this fragment's onClick.
            tv__jd_no.setOnClickListener(this);
            //去购买
            tv_gojd = iv.findViewById(R.id.tv_gojd);
            tv_gojd.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The popup is dismissed before the login check, so it closes even when the
                    // user is sent to log in.
                    if (mContext != null && !getActivity().isFinishing() && jdpop != null) {
                        jdpop.dismiss();
                        jdpop = null;

                    }

                    // The buy event is logged before the login check, so it is recorded whether or
                    // not the user is logged in.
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
                        showToast(R.string.not_login, 0);

                    } else {
                        mClipboard.setText("");
                        // Only a logged-in user gets the clipboard cleared and is sent to the JD
                        // URL.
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
                    // The popup is dismissed first, then the login check decides between the login
                    // screen and the detail page.
                    if (mContext != null && !getActivity().isFinishing() && jdpop != null) {
                        jdpop.dismiss();
                        jdpop = null;
                    }

                    if (!(boolean) SPUtil.get(mContext, "islogin", false)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                        showToast(R.string.not_login, 0);
                    } else {
                        // Unlike the buy button, the share event here is logged only for a
                        // logged-in user.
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
                        // The detail page gets the goods id with upload type "0" and a Refer
                        // naming the JD popup as its source.
                        intent.setClass(getActivity(), NewJdGoodsDetailActivity.class);
                        intent.putExtra("Refer", "京东口令弹窗点击");
                        intent.putExtra("com.lannelix.uploadtype", "0");
                        intent.putExtra("com.lannelix.goodActivity.goodsid", Bean.getData().getGoodsid());
                        startActivity(intent);


                    }


                }
            });

        }

}
