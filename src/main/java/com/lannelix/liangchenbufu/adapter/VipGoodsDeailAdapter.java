/*
 * Binds each VipGoodDetailEntity.Same item into a list cell through BaseQuickAdapter, which calls
 * convert once per bound position with a possibly recycled BaseViewHolder. convert sizes the top
 * image area to a square derived from the screen width, loads the thumbnail with Glide, and fills
 * the price, a fixed shipping label and an optional commission line. It then builds the title from
 * a prefix span chosen by the mall value, followed by the item title. The same mall value decides
 * whether the coupon tag can appear at all. changeWidth only re-triggers binding, so any size
 * change reaches the cells through convert.
 */
package com.lannelix.liangchenbufu.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.entity.VipGoodDetailEntity;
import com.lannelix.liangchenbufu.util.DeviceUtils;
import com.lannelix.liangchenbufu.util.SpanUtil;

public class VipGoodsDeailAdapter extends BaseQuickAdapter<VipGoodDetailEntity.Same, BaseViewHolder> {

    /**
     * layoutResId is the item layout handed to BaseQuickAdapter; it must contain every view id
     * looked up in convert: rl_top_img, iv_img, quan, tyg_price_text, tv_type, tv_sale_num and
     * tv_tyg_title.
     */
    public VipGoodsDeailAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 如果列表数据源发生变化 调用该方法更新数据
     */
    public void changeWidth() {
        // notifyDataSetChanged makes every visible cell rebind, so convert runs again and
        // recomputes the cell size from the current screen width; the data list itself is left as
        // it is.
        notifyDataSetChanged();
    }

    /**
     * Runs for every bind, including recycled holders, which is why quan's visibility is set in
     * the branches below rather than left to the layout default.
     */
    @Override
    protected void convert(BaseViewHolder helper, VipGoodDetailEntity.Same item) {
        // 内部的子控件和数据的绑定
        RelativeLayout rl_top = helper.getView(R.id.rl_top_img);
        ImageView store_icon = helper.getView(R.id.iv_img);
        // Width and height are both (screen width minus 22.5 dp) / 2, giving a square; e.g. if the
        // screen is 1080 px and 22.5 dp converts to 67.5 px, width is (int)(1012.5 / 2.0) = 506
        // and height is (int)1012.5 / 2 = 1012 / 2 = 506.
        FrameLayout.LayoutParams framelp = new FrameLayout.LayoutParams((int) ((DeviceUtils.getScreenWidth(mContext)-DeviceUtils.dpToPixel(mContext,22.5f))/2.0f),(int) (DeviceUtils.getScreenWidth(mContext)-DeviceUtils.dpToPixel(mContext,22.5f))/2);
        // The parent of rl_top_img must be a FrameLayout, because FrameLayout.LayoutParams are
        // applied here.
        rl_top.setLayoutParams(framelp);
        // Glide ties this load to mContext's lifecycle and replaces whatever the recycled iv_img
        // was loading before.
        Glide.with(mContext).load(item.getThumb()).into(store_icon);
        TextView quan = helper.getView(R.id.quan);
        TextView tyg_price_text = helper.getView(R.id.tyg_price_text);
        // The price string is shown as delivered, with no currency sign or number formatting
        // added.
        tyg_price_text.setText(item.getPrice());
        TextView tv_type = helper.getView(R.id.tv_type);
        // Fixed label for every item; nothing in the entity changes it.
        tv_type.setText("包邮");
        TextView tv_sale_num = helper.getView(R.id.tv_sale_num);
        // Commission is shown only when profileMoney is non-null and non-empty, e.g. "3.2" gives
        // "佣金:¥3.2"; the else branch uses INVISIBLE rather than GONE, so the line keeps its space
        // and cells with and without commission stay the same height.
        if (item.getProfileMoney() != null && !"".equals(item.getProfileMoney())) {
            tv_sale_num.setText("佣金:¥"+item.getProfileMoney());
            tv_sale_num.setVisibility(View.VISIBLE);
            // Each setVisibility call is followed by VdsAgent.onSetViewVisibility with the same
            // view and value; keep the two paired when changing any visibility in this adapter.
            VdsAgent.onSetViewVisibility(tv_sale_num, View.VISIBLE);
        }else {
            tv_sale_num.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(tv_sale_num, View.INVISIBLE);
        }
        //设置标题
        TextView tv_tyg_title = helper.getView(R.id.tv_tyg_title);
        // The title prefix and the coupon tag are set only when the title is non-empty; otherwise
        // both are cleared.
        if (EmptyUtils.isNotEmpty(item.getTitle())) {
            // A null getMall() is treated like any other unknown mall value.
            switch (item.getMall() == null ? "" : item.getMall()) {
                // Mall "1": prefix from SpanUtil.getTbjSpan, then the coupon rule shared by all
                // four known mall cases: quan is hidden when couponMoney is empty or parses to
                // zero, and otherwise shows "券 ¥" plus the raw string.
                case "1":
                    tv_tyg_title.setText(SpanUtil.getTbjSpan(mContext));

                    if (EmptyUtils.isNotEmpty(item.getCouponMoney())) {
                        if (!"".equals(item.getCouponMoney())) {
                            try {
                                // Zero test on the parsed value, so "0" and "0.00" both hide the
                                // tag, while "5.50" shows "券 ¥5.50" because the raw string, not
                                // the number, is displayed; a non-numeric value throws, is caught,
                                // and no change is made to quan.
                                if (Double.parseDouble(item.getCouponMoney()) == 0) {
                                    quan.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(quan, View.GONE);
                                } else {
                                    quan.setText("券 ¥" + item.getCouponMoney());
                                    quan.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(quan, View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            quan.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(quan, View.GONE);
                        }
                    } else {
                        quan.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(quan, View.GONE);
                    }
                    break;
                // Mall "0" differs from "1" only in its prefix span (getTmllSpan); the coupon
                // handling is a copy, so a change to it has to be repeated in all four cases.
                case "0":
                    tv_tyg_title.setText(SpanUtil.getTmllSpan(mContext));
                    if (EmptyUtils.isNotEmpty(item.getCouponMoney())) {
                        if (!"".equals(item.getCouponMoney())) {
                            try {
                                if (Double.parseDouble(item.getCouponMoney()) == 0) {
                                    quan.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(quan, View.GONE);
                                } else {
                                    quan.setText("券 ¥" + item.getCouponMoney());
                                    quan.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(quan, View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            quan.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(quan, View.GONE);
                        }
                    } else {
                        quan.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(quan, View.GONE);
                    }
                    break;
                // Mall "2": prefix from SpanUtil.getjdSpan, same coupon rule as above.
                case "2":
                    tv_tyg_title.setText(SpanUtil.getjdSpan(mContext));
                    if (EmptyUtils.isNotEmpty(item.getCouponMoney())) {
                        if (!"".equals(item.getCouponMoney())) {
                            try {
                                if (Double.parseDouble(item.getCouponMoney()) == 0) {
                                    quan.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(quan, View.GONE);
                                } else {
                                    quan.setText("券 ¥" + item.getCouponMoney());
                                    quan.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(quan, View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            quan.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(quan, View.GONE);
                        }
                    } else {
                        quan.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(quan, View.GONE);
                    }
                    break;
                // Mall "7": prefix from SpanUtil.getpddSpan, same coupon rule as above.
                case "7":
                    tv_tyg_title.setText(SpanUtil.getpddSpan(mContext));
                    if (EmptyUtils.isNotEmpty(item.getCouponMoney())) {
                        if (!"".equals(item.getCouponMoney())) {
                            try {
                                if (Double.parseDouble(item.getCouponMoney()) == 0) {
                                    quan.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(quan, View.GONE);
                                } else {
                                    quan.setText("券 ¥" + item.getCouponMoney());
                                    quan.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(quan, View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            quan.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(quan, View.GONE);
                        }
                    } else {
                        quan.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(quan, View.GONE);
                    }
                    break;
                // Any other mall value, including null mapped to "", gets the getvipSpan prefix
                // and never shows a coupon, whatever couponMoney holds.
                default:
                    quan.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(quan, View.GONE);
                    tv_tyg_title.setText(SpanUtil.getvipSpan(mContext));
                    break;
            }
            // append adds the title after the prefix that setText put in each case; because each
            // case starts with setText, text left over from a recycled holder is replaced, not
            // extended.
            tv_tyg_title.append(item.getTitle());
        } else {
            // Without a title no prefix is shown and the coupon tag is hidden, whatever mall and
            // coupon values the item carries.
            tv_tyg_title.setText("");
            quan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(quan, View.GONE);
        }
    }
}
