package com.lannelix.liangchenbufu.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.NewVipGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.VipWebViewActivity;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.eventMessage.UpdataKouLinEvent;
import com.lannelix.liangchenbufu.retrofit.result.VipKouLingResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.RxTextTool;
import com.lannelix.liangchenbufu.util.SPUtil;
import java.util.HashMap;
import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends NewBaseFragment implements View.OnClickListener {

    private PopupWindow vippop;
    private ClipboardManager mClipboard;
    private String text;

    private Context mContext;



    /**
     * Fills the popup view from result. Profile, price, thumb and title are each shown only when
     * non-null, and the three buttons close the popup, open the buy link or open the share detail
     * page.
     */
    private void inintVipData(View view, String vipProductUrl, VipKouLingResult result) {
        ImageView iv_vip_cancel = (ImageView) view.findViewById(R.id.iv_vip_cancel);
        ImageView iv_vip_pro = (ImageView) view.findViewById(R.id.iv_vip_pro);
        TextView tv_vip_title = (TextView) view.findViewById(R.id.tv_vip_title);
        TextView tv_fan_vip = (TextView) view.findViewById(R.id.tv_fan_vip);
        TextView tv_high_vip = (TextView) view.findViewById(R.id.tv_high_vip);
        if (result.getData().getProfile() != null) {
            if (result.getData().getProfile().contains(".")) {
                // split takes a regular expression, so the dot is escaped; for "12.50" the integer
                // part "12" is drawn at 1.1 and ".50" at 0.8, while the currency sign stays at
                // 0.7.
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

        if (result.getData().getThumb() != null) {
            // Only the first thumbnail is loaded.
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
                // The popup is dismissed only while the host activity is attached and not
                // finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (vippop != null) {
                        // The analytics call is wrapped so any failure in it is swallowed and
                        // never stops the popup from closing.
                        try {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("Refer", "搜索页/一级页面");
                            // Any of these values may be null; HashMap and Bundle both accept null
                            // values.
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

                        // Emptying the clipboard makes a later getTextFromClip return "", so the
                        // same code text is not picked up again after the popup closes.
                        mClipboard.setText("");
                        vippop.dismiss();
                        // Nulling the field marks the popup as gone; every handler checks vippop
                        // != null before dismissing, so a second tap does nothing.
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

                // The popup closes before the login check, so it goes away whether or not the user
                // is logged in.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (vippop != null) {
                        vippop.dismiss();
                        vippop = null;
                    }
                }
                // A missing "islogin" entry counts as logged out.
                if (!(Boolean) SPUtil.get(mContext, "islogin", false)) {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(loginIntent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // Only the logged-in path clears text and the clipboard; when the user is sent
                    // to log in instead, the clip is left in place.
                    text = "";
                    mClipboard.setText("");
                    // With an empty url a toast is shown and no web page is opened.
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
                // One Intent serves both branches; only its target class and extras differ.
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

                    // This path starts the detail page from the activity, while the login path
                    // starts from mContext.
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
     * Sticky, so the last posted event is delivered as soon as this fragment registers, and the
     * clipboard is read again even if the event was posted earlier.
     */
    @Subscribe(sticky = true)
    public void updatakouling(UpdataKouLinEvent updataKouLinEvent) {
        getCilpo();
    }

    /**
     * 获取剪贴板内容
     */
    private String getTextFromClip() {
        if (mClipboard != null && mClipboard.hasPrimaryClip()) {
            CharSequence content = "";
            ClipData clipData = mClipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() >= 1) {
                ClipData.Item item = clipData.getItemAt(0);
                // Only the first clip item is read, and a non-empty result is also stored in the
                // field text as a side effect; a missing clipboard, no clip, zero items, a null
                // item or empty text all return "" without touching text.
                return item == null ? "" : TextUtils.isEmpty(content = item.getText()) ? "" : (text = content.toString());
            }
        }
        return "";
    }

}
