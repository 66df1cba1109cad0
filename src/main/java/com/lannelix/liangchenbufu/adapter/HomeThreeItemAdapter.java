/*
 * Binds goods rows for one shop source at a time into a single row layout. The source is chosen by
 * the adapter-wide type: 1, 2 and 7 are kept, and any other value is treated as 3. Callers pass
 * the list and type through setData, or change only the type with setType, and both trigger a full
 * rebind. Each bind fills, in order, the presale text, watermark and thumbnail, then the coupon
 * and price block, then a source label span with the title appended. Glide loads are tied to the
 * Activity when one is set and not finishing, and to the constructor Context otherwise.
 */
package com.lannelix.liangchenbufu.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.util.SpanUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeThreeItemAdapter extends BaseRecyclerAdapter {

    /**
     * Rows to show. It starts as an empty list, so getItemCount is 0 before setData, and setData
     * replaces it by reference.
     */
    private List<CustomGoodsEntity> realtaobaoGoodList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Source selector read by getItemViewType. It defaults to 1, so rows bind as type 1 until
     * setType or setData changes it.
     */
    private int type = 1;
    private int width;
    /**
     * Optional. While it is set and not finishing, Glide requests are bound to it instead of
     * mContext.
     */
    private Activity mActivity;

    public HomeThreeItemAdapter(Context mContext, int width) {
        this.mContext = mContext;
        this.width = width;
        this.realtaobaoGoodList = new ArrayList<>();
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Must be called before rows bind for their image loads to use the Activity; until then
     * mContext is used.
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, not a copy, together with the type, then rebinds every row
     * once.
     */
    public void setData(List<CustomGoodsEntity> taobaoGoodList, int type) {
        this.realtaobaoGoodList = taobaoGoodList;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return realtaobaoGoodList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The result depends only on the type field and never on position, so every row shares one
        // view type. For example, type 5 maps to 3 and type 7 stays 7.
        int itemType = 3;
        try {
            if (type == 1) {
                itemType = 1;
            } else if (type == 2) {
                itemType = 2;
            } else if(type==7){
                itemType = 7;
            }else {
                itemType = 3;
            }
        } catch (Exception e) {
        }
        return itemType;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception thrown while binding is caught here and ends the bind, leaving the row's
        // views as they were at that point.
        try {
            if (realtaobaoGoodList != null) {
                final CustomGoodsEntity taobaoGood = realtaobaoGoodList.get(position);
                if (taobaoGood != null) {
                    // This cast holds because onMyCreateViewHolder builds this holder for every
                    // viewType.
                    MyViewHolderTaoBao myViewHolder = (MyViewHolderTaoBao) holder;
                    if (!TextUtils.isEmpty(taobaoGood.getPreSaleFlag()) && taobaoGood.getPreSaleFlag().equals("1")) {
                        myViewHolder.earnMoneyTv.setVisibility(View.VISIBLE);
                        // TextView.setHeight(0) in the other branch pins both the minimum and
                        // maximum height to 0. A recycled holder must have both reset here or the
                        // presale text would stay collapsed.
                        myViewHolder.earnMoneyTv.setMinHeight(0);
                        myViewHolder.earnMoneyTv.setMaxHeight(Integer.MAX_VALUE);
                        // If the presale info or its text is missing, the view keeps whatever text
                        // it showed before.
                        if (taobaoGood.getPreSaleinfo() != null && !TextUtils.isEmpty(taobaoGood.getPreSaleinfo().getPresaleDiscountFeeTextSub())) {
                            myViewHolder.earnMoneyTv.setText(taobaoGood.getPreSaleinfo().getPresaleDiscountFeeTextSub());
                        }
                    } else {
                        // Rows that are not presale get empty text, zero height and INVISIBLE, so
                        // the view stays in the layout but takes no vertical room.
                        myViewHolder.earnMoneyTv.setText("");
                        myViewHolder.earnMoneyTv.setHeight(0);
                        myViewHolder.earnMoneyTv.setVisibility(View.INVISIBLE);
                    }
                    // The watermark is loaded only for a non-empty URL. Otherwise it is set to
                    // GONE so it takes no space.
                    if (EmptyUtils.isNotEmpty(taobaoGood.getWaterMark()) && !"".equals(taobaoGood.getWaterMark())) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            Glide.with(mActivity).load(taobaoGood.getWaterMark()).into(myViewHolder.waterMark);
                        } else {
                            Glide.with(mContext).load(taobaoGood.getWaterMark()).into(myViewHolder.waterMark);
                        }
                        myViewHolder.waterMark.setVisibility(View.VISIBLE);
                    } else {
                        myViewHolder.waterMark.setVisibility(View.GONE);
                    }
                    // Uses the same Activity-or-Context choice as the watermark, so no load is
                    // bound to a finishing Activity.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        Glide.with(mActivity).load(taobaoGood.getThumb()).into(myViewHolder.iv_icon);
                    } else {
                        Glide.with(mContext).load(taobaoGood.getThumb()).into(myViewHolder.iv_icon);
                    }
                    //折后价
                    myViewHolder.tv_price.setText(taobaoGood.getAfterprice());
                    myViewHolder.tv_share_text.setText("预估奖 ");
                    myViewHolder.tv_quan_bz.setText("券后价 ");

                    Log.i("Test", "test\t" + getItemViewType(position) + "\t" + taobaoGood.getCouponMoney());
                    // An empty coupon string means no coupon and goes to the else branch. The
                    // value "0" enters here, and the block further down then lays it out like the
                    // no-coupon case.
                    if (!"".equals(taobaoGood.getCouponMoney())) {
                        myViewHolder.rl_oldprice.setVisibility(View.GONE);
                        myViewHolder.old_rel.setVisibility(View.VISIBLE);
                        myViewHolder.tv_oldprice.setVisibility(View.VISIBLE);
                        myViewHolder.tv_oldprice.setText(taobaoGood.getOriginalprice());
                        myViewHolder.text.setVisibility(View.VISIBLE);
                        try {
                            // A decimal amount shows only its integer part and no yen sign, e.g.
                            // "5.50" becomes "5".
                            if (taobaoGood.getCouponMoney().contains(".")) {
                                String[] taobao = taobaoGood.getCouponMoney().split("\\.");
                                myViewHolder.text.setText(taobao[0]);
                            } else {
                                // A whole amount up to 10000 shows as "¥" plus the raw string.
                                // Above 10000 it is divided by 10000 and suffixed with 万, e.g.
                                // "25000" gives 2.5 and shows "¥2.5万". A string that does not
                                // parse as an int leaves the badge text unchanged.
                                int realquan = Integer.valueOf(taobaoGood.getCouponMoney());
                                if (realquan < 100) {
                                    myViewHolder.text.setText("¥" + taobaoGood.getCouponMoney());
                                } else if (realquan == 100) {
                                    myViewHolder.text.setText("¥" + taobaoGood.getCouponMoney());
                                } else if (realquan < 1000) {
                                    myViewHolder.text.setText("¥" + taobaoGood.getCouponMoney());
                                } else if (realquan >= 1000 && realquan <= 10000) {
                                    myViewHolder.text.setText("¥" + taobaoGood.getCouponMoney());
                                } else if (realquan > 10000) {
                                    float payquan = (float) ((float) realquan / (float) 10000);
                                    myViewHolder.text.setText("¥" + payquan + "万");
                                }
                            }
                        } catch (NumberFormatException e) {
                        }

                        // This is the coupon layout: the coupon area and the main price block are
                        // visible, and the struck original-price row is hidden.
                        myViewHolder.ll_quan.setVisibility(View.VISIBLE);
                        myViewHolder.tv_quan_oldprice.setText("原价 ");
                        myViewHolder.rl_price.setVisibility(View.VISIBLE);
                        // 卷后价至为0
                        if ("0".equals(taobaoGood.getCouponMoney())) {
                            myViewHolder.rl_oldprice.setVisibility(View.VISIBLE);
                            int typeview = getItemViewType(position);
                            // For types 1, 2 and 7, the original price and coupon area become
                            // INVISIBLE and keep their space. Other types remove the coupon area
                            // and show the struck original price, with the price row labelled 折后价.
                            if (typeview == 1 || typeview == 2 || typeview==7) {
                                myViewHolder.old_rel.setVisibility(View.INVISIBLE);
                                myViewHolder.tv_quan_oldprice.setText("原价 ");
                                myViewHolder.ll_quan.setVisibility(View.INVISIBLE);
                            } else {
                                myViewHolder.ll_quan.setVisibility(View.GONE);
                                myViewHolder.old_rel.setVisibility(View.VISIBLE);
                                myViewHolder.tv_oldprice.setVisibility(View.VISIBLE);
                                myViewHolder.tv_oldprice.setText(taobaoGood.getOriginalprice());
                                myViewHolder.tv_quan_oldprice.setText("折后价 ");
                            }
                            // Without a real coupon, the after-price moves into the old-price row
                            // and the main price block is hidden.
                            myViewHolder.tv_price_oldprice.setText(taobaoGood.getAfterprice());
                            myViewHolder.rl_price.setVisibility(View.GONE);
                            // 没有券价格为券后价
                            myViewHolder.text.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // The no-coupon layout matches the zero-coupon case above.
                        myViewHolder.rl_oldprice.setVisibility(View.VISIBLE);
                        int typeview = getItemViewType(position);
                        if (typeview == 1 || typeview == 2 || typeview==7) {
                            myViewHolder.old_rel.setVisibility(View.INVISIBLE);
                            myViewHolder.tv_quan_oldprice.setText("原价 ");
                            myViewHolder.ll_quan.setVisibility(View.INVISIBLE);
                        } else {
                            myViewHolder.ll_quan.setVisibility(View.GONE);
                            myViewHolder.old_rel.setVisibility(View.VISIBLE);
                            myViewHolder.tv_oldprice.setVisibility(View.VISIBLE);
                            myViewHolder.tv_oldprice.setText(taobaoGood.getOriginalprice());
                            myViewHolder.tv_quan_oldprice.setText("折后价 ");
                        }
                        myViewHolder.tv_price_oldprice.setText(taobaoGood.getAfterprice());
                        myViewHolder.rl_price.setVisibility(View.GONE);
                        // 没有券价格为券后价
                        myViewHolder.text.setVisibility(View.INVISIBLE);
                    }

                    myViewHolder.rl_right.setVisibility(View.VISIBLE);
                    // setFlags replaces every paint flag at once, so anti-aliasing has to be
                    // re-enabled after it, not before.
                    myViewHolder.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 中间横线
                    myViewHolder.tv_oldprice.getPaint().setAntiAlias(true);//抗锯齿
                    myViewHolder.tv_oldprice.setTextColor(Color.parseColor("#888888"));
                    myViewHolder.tv_guyongprice.setText(taobaoGood.getRate());
                    // 底下label
                    switch (getItemViewType(position)) {
                        case 1:
                            if (taobaoGood.getProfileMoney() != null && !"".equals(taobaoGood.getProfileMoney())) {
                                myViewHolder.tv_share_price.setText(taobaoGood.getProfileMoney());
                            }
                            // For type 1, mall "0" and "1" choose different label spans. Any other
                            // value clears tv_title before the append.
                            switch (taobaoGood.getMall()) {
                                case "0":
                                    myViewHolder.tv_title.setText(SpanUtil.getTmllSpan(mContext));
                                    break;
                                case "1":
                                    myViewHolder.tv_title.setText(SpanUtil.getTbjSpan(mContext));
                                    break;
                                default:
                                    myViewHolder.tv_title.setText("");
                                    break;
                            }
                            // Type 1 always shows the sold line, even when the sale value is
                            // empty, e.g. "已售 " followed by nothing.
                            myViewHolder.tv_sale.setVisibility(View.VISIBLE);
                            myViewHolder.tv_sale.setText("已售 " + taobaoGood.getSale());
                            break;
                        case 2:
                            myViewHolder.tv_title.setText(SpanUtil.getjdSpan(mContext));
                            if (taobaoGood.getProfileMoney() != null && !"".equals(taobaoGood.getProfileMoney())) {
                                myViewHolder.tv_share_price.setText(taobaoGood.getProfileMoney());
                            }
                            // Types 2 and 7 change tv_sale only when sale is non-empty; otherwise
                            // its text and visibility stay as last bound.
                            if (EmptyUtils.isNotEmpty(taobaoGood.getSale())) {
                                myViewHolder.tv_sale.setText("已售 " + taobaoGood.getSale());
                                myViewHolder.tv_sale.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 7:
                            myViewHolder.tv_title.setText(SpanUtil.getpddSpan(mContext));
                            if (taobaoGood.getProfileMoney() != null && !"".equals(taobaoGood.getProfileMoney())) {
                                myViewHolder.tv_share_price.setText(taobaoGood.getProfileMoney());
                            }
                            if (EmptyUtils.isNotEmpty(taobaoGood.getSale())) {
                                myViewHolder.tv_sale.setText("已售 " + taobaoGood.getSale());
                                myViewHolder.tv_sale.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            myViewHolder.tv_title.setText(SpanUtil.getvipSpan(mContext));
                            if (taobaoGood.getProfileMoney() != null && !"".equals(taobaoGood.getProfileMoney())) {
                                myViewHolder.tv_share_price.setText(taobaoGood.getProfileMoney());
                            }
                            // Any other type puts the discount value into tv_sale and leaves its
                            // visibility unchanged.
                            myViewHolder.tv_sale.setText(taobaoGood.getDicount());
                            break;
                    }
                    // Appending after the switch keeps the source label in front of the title.
                    // With no title, only the label is shown.
                    if (EmptyUtils.isNotEmpty(taobaoGood.getTitle())) {
                        myViewHolder.tv_title.append(taobaoGood.getTitle());
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored: every row uses the same layout and holder class.
        return new MyViewHolderTaoBao(mLayoutInflater.inflate(R.layout.hrz_adapter_homenewthree_item, parent, false));
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the position is out of range.
        Object item = null;
        try {
            item = realtaobaoGoodList.get(position);
        } catch (Exception e) {
        }
        return item;
    }

    /**
     * Looks up each view by id once per inflated row. The views are then reused across binds,
     * which is why binding resets heights, texts and visibilities each time.
     */
    class MyViewHolderTaoBao extends RecyclerView.ViewHolder {
        private TextView tv_oldprice;
        private TextView tv_share_text;
        private AppCompatImageView waterMark;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView text;
        private TextView tv_price;
        private TextView tv_share_price;
        private RelativeLayout rl_top_all;
        private TextView tv_sale;
        private TextView tv_quan_bz;

        private RelativeLayout rl_oldprice;
        private RelativeLayout old_rel;
        private TextView tv_guyongprice;
        private RelativeLayout rl_rightprice;
        private TextView tv_quan_oldprice;// 原价label
        private TextView tv_price_oldprice;
        private RelativeLayout rl_price;// 用于卷后价格切换消失
        private RelativeLayout rl_right;
        private TextView tv_share_pricefloat;
        private LinearLayout ll_quan;
        private TextView earnMoneyTv;


        public MyViewHolderTaoBao(View itemView) {
            super(itemView);
            ll_quan = (LinearLayout) itemView.findViewById(R.id.ll_quan);
            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);
            rl_oldprice = (RelativeLayout) itemView.findViewById(R.id.rl_oldprice);
            tv_quan_oldprice = (TextView) itemView.findViewById(R.id.tv_quan_oldprice);
            tv_price_oldprice = (TextView) itemView.findViewById(R.id.tv_price_oldprice);
            old_rel = (RelativeLayout) itemView.findViewById(R.id.old_rel);
            tv_guyongprice = (TextView) itemView.findViewById(R.id.tv_guyongprice);
            rl_rightprice = (RelativeLayout) itemView.findViewById(R.id.rl_rightprice);


            tv_oldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            tv_share_text = (TextView) itemView.findViewById(R.id.tv_share_text);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            text = (TextView) itemView.findViewById(R.id.text);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_share_price = (TextView) itemView.findViewById(R.id.tv_share_price);
            rl_top_all = (RelativeLayout) itemView.findViewById(R.id.rl_top_all);
            tv_quan_bz = (TextView) itemView.findViewById(R.id.tv_quan_bz);

            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            rl_price = (RelativeLayout) itemView.findViewById(R.id.rl_price);
            tv_share_pricefloat = (TextView) itemView.findViewById(R.id.tv_share_pricefloat);
            waterMark = (AppCompatImageView) itemView.findViewById(R.id.waterMark);
            earnMoneyTv = (TextView) itemView.findViewById(R.id.earnMoneyTv);
        }

    }

    /**
     * Looks up a subset of the same view ids as MyViewHolderTaoBao; waterMark is final and
     * assigned once in the constructor.
     */
    class MyViewHolderOther extends RecyclerView.ViewHolder {
        private TextView tv_oldprice;
        private final AppCompatImageView waterMark;
        private TextView tv_share_text;
        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_share_price;
        private RelativeLayout rl_top_all;

        private RelativeLayout rl_rightprice;
        private RelativeLayout rl_right;
        private TextView tv_guyongprice;
        private TextView tv_quan_bz;
        private RelativeLayout rl_price;// 用于卷后价格切换消失

        private TextView tv_share_pricefloat;


        public MyViewHolderOther(View itemView) {
            super(itemView);

            tv_oldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            tv_share_text = (TextView) itemView.findViewById(R.id.tv_share_text);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_share_price = (TextView) itemView.findViewById(R.id.tv_share_price);
            rl_top_all = (RelativeLayout) itemView.findViewById(R.id.rl_top_all);
            rl_right = (RelativeLayout) itemView.findViewById(R.id.rl_right);
            tv_share_pricefloat = (TextView) itemView.findViewById(R.id.tv_share_pricefloat);
            waterMark = (AppCompatImageView) itemView.findViewById(R.id.waterMark);
        }

    }
}
