/*
 * Binds a mixed list of goods into a RecyclerView and picks a row layout from each entity's type
 * string. setData swaps in the list, records a label mode and a one-shot flag, then triggers a
 * full rebind. Type-1 rows show a product card with its image and price after coupon, and a tap on
 * the card opens FirstFaBuActivity. Type-3 rows host a nested two-column grid that gets the whole
 * list through one shared HomeThreeItemAdapter. Type-2 rows get no binding. The width given to the
 * constructor sets the height of the card image.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.FirstFaBuActivity;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.util.MySpacesItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    List<CustomGoodsEntity> goodsList;
    /**
     * Label mode from setData: values 1, 2 and 3 choose the share caption on type-1 rows, and the
     * value is also passed on to the nested grid adapter.
     */
    private int type=1;
    /**
     * One instance is shared by every type-3 row, so each setData on it changes what every type-3
     * grid shows.
     */
    private HomeThreeItemAdapter homeThreeItemAdapter;
    /**
     * One-shot flag: when true, the next type-3 bind fills the nested grid, then clears it. A new
     * type-3 holder fills its grid whatever the flag.
     */
    private boolean isShow=false;
    /**
     * Pixel width used to size the card image area; HomeGoodsItemView passes the display width.
     */
    private int width=0;
    private boolean isFirst=true;


    public HomeGoodsAdapter(Context context, int width) {
        this.mContext = context;
        this.width = width;
        goodsList = new ArrayList<CustomGoodsEntity>();
        homeThreeItemAdapter = new HomeThreeItemAdapter(context,width);
        isFirst=true;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to it show up on the
     * next bind. The full notifyDataSetChanged rebinds every visible row, and that rebind is when
     * a true isShow takes effect.
     */
    public void setData(List<CustomGoodsEntity> goodsEntityList, boolean isShow, int type) {
        this.goodsList = goodsEntityList;
        this.isShow = isShow;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // Any exception while binding is caught and dropped, so a row can keep part of what it
       // showed for its previous item.
       try {

           // A fresh Intent is made on each bind and captured by this row's click listener, so
           // rows never share extras.
           final Intent intent = new Intent();
           switch (getItemViewType(position)) {
               case 1:
                   // Image area height is width / 2.21 truncated to an int; for a width of 1080
                   // that is 488.687..., which gives 488 pixels.
                   android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width / 2.21));
                   ((MyViewOneHolder) holder).rl_top.setLayoutParams(layoutParams);
                   final CustomGoodsEntity good = goodsList.get(position);
                   ((MyViewOneHolder) holder).goodTitle.setText(good.getTitle());
                   ((MyViewOneHolder) holder).tv_buy_num.setText(good.getText());
                   Glide.with(mContext.getApplicationContext()).load(good.getThumb()).into(((MyViewOneHolder) holder).thumb);


                   ((MyViewOneHolder) holder).rl_quan.setVisibility(View.VISIBLE);
                   VdsAgent.onSetViewVisibility(((MyViewOneHolder) holder).rl_quan, View.VISIBLE);
                   // Only an empty coupon string counts as "no coupon". A null or non-numeric
                   // price or coupon shows the raw price without a coupon.
                   if (!"".equals(good.getCouponMoney()) && isNumber(good.getPrice()) && isNumber(good.getCouponMoney())) {
                       // BigDecimal.valueOf works from the double's decimal string, so a price of
                       // "19.9" minus a coupon of "5" subtracts as exactly 14.9 before it turns
                       // back into a double.
                       double quanprice = BigDecimal.valueOf(Double.valueOf(good.getPrice())).subtract(BigDecimal.valueOf(Double.valueOf(good.getCouponMoney()))).doubleValue();
                       ((MyViewOneHolder) holder).tv_quan_price.setText("" + (quanprice));
                       ((MyViewOneHolder) holder).tv_quan.setVisibility(View.VISIBLE);
                       VdsAgent.onSetViewVisibility(((MyViewOneHolder) holder).tv_quan, View.VISIBLE);
                       ((MyViewOneHolder) holder).text.setVisibility(View.VISIBLE);
                       VdsAgent.onSetViewVisibility(((MyViewOneHolder) holder).text, View.VISIBLE);
                       ((MyViewOneHolder) holder).text.setText(good.getCouponMoney() + "元");
                   } else {
                       ((MyViewOneHolder) holder).tv_quan_price.setText("" + good.getPrice());
                       ((MyViewOneHolder) holder).text.setVisibility(View.INVISIBLE);
                       VdsAgent.onSetViewVisibility(((MyViewOneHolder) holder).text, View.INVISIBLE);
                       ((MyViewOneHolder) holder).tv_quan.setVisibility(View.INVISIBLE);
                       VdsAgent.onSetViewVisibility(((MyViewOneHolder) holder).tv_quan, View.INVISIBLE);
                   }
                   ((MyViewOneHolder) holder).rl_quan_price.setVisibility(View.VISIBLE);
                   VdsAgent.onSetViewVisibility(((MyViewOneHolder) holder).rl_quan_price, View.VISIBLE);
                   ((MyViewOneHolder) holder).tv_share_price.setText(good.getProfileMoney());


                   ((MyViewOneHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                       @Override
                       @Instrumented
                       public void onClick(View v) {
                           VdsAgent.onClick(this, v);
                           // The goods id travels as the extra "com.lannelix.intent.id"; this
                           // listener replaces any listener set earlier on the recycled row.
                           intent.setClass(mContext, FirstFaBuActivity.class);
                           intent.putExtra("com.lannelix.intent.id", good.getGoodsid());
                           mContext.startActivity(intent);
                       }
                   });
                   // Type 1 picks one caption and types 2 and 3 share the other; any other value
                   // leaves whatever text the recycled row already had.
                   switch (type) {
                       case 1:
                           ((MyViewOneHolder) holder).tv_share_text.setText("分享赚");
                           break;
                       case 2:
                           ((MyViewOneHolder) holder).tv_share_text.setText("当前返");
                           break;
                       case 3:
                           ((MyViewOneHolder) holder).tv_share_text.setText("当前返");
                           break;
                   }
                   break;
               case 3:
                   // Setting up the grid again on every rebind would stack another item
                   // decoration. The flag limits it to once per setData(..., true, ...), and a
                   // holder whose grid has no adapter yet gets it set up too.
                   if (isShow || ((MyViewThreeHolder) holder).recyclerview.getAdapter() == null) {
                       // The nested adapter is handed the whole goodsList, not just this row's
                       // entity.
                       homeThreeItemAdapter.setType(type);
                       homeThreeItemAdapter.setData(goodsList,type);
                       ((MyViewThreeHolder) holder).recyclerview.setAdapter(homeThreeItemAdapter);
                       ((MyViewThreeHolder) holder).recyclerview.setLayoutManager(new GridLayoutManager(mContext, 2));
                       MySpacesItemDecoration spacesItemDecoration = new MySpacesItemDecoration(4);
                       ((MyViewThreeHolder) holder).recyclerview.addItemDecoration(spacesItemDecoration);
                       isShow = false;
                   }
                   break;
           }
       }catch (Exception e){

       }
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type outside 1 to 3, including the 4 that getItemViewType
        // returns on failure, and also when inflation throws.
        RecyclerView.ViewHolder holder=null;
        try {
            if (viewType == 1) {
                holder = new MyViewOneHolder(LayoutInflater.from(mContext).inflate(R.layout.home_good_item, parent, false));
            } else if (viewType == 2) {
                holder = new MyViewTwoHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_home_good2_item, parent, false));
            } else if (viewType == 3) {
                holder = new MyViewThreeHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_home_good3_item, parent, false));
            }
        }catch (Exception e){

        }
        return  holder;
    }

    @Override
    public int getItemViewType(int position) {
       // Type "1" maps to 1, "2" to 2 and any other string to 3. A null type or a bad position
       // throws inside the try and leaves the default of 4.
       int type=4;//默认为4类型



        try {
            if (goodsList.get(position).getType().equals("1")) {
                type = 1;
            } else if (goodsList.get(position).getType().equals("2")) {
                type = 2;
            } else {
                type = 3;
            }
        }catch (Exception e){

        }
        return  type;
    }

    @Override
    public Object getItem(int position) {
        // Reads goodsList directly, so an out-of-range position throws IndexOutOfBoundsException
        // here, unlike the guarded getItemViewType.
        return goodsList.get(position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Double.valueOf accepts "NaN" and "Infinity", so those are rejected separately; null or
     * unparsable text throws and yields false. For example, "12.5" passes and "abc" fails.
     */
    private static boolean isNumber(String s) {
        try {
            double d = Double.valueOf(s);
            return !Double.isNaN(d) && !Double.isInfinite(d);
        } catch (Exception e) {
            return false;
        }
    }



    /**
     * Looks up every card view once, when the row is created, so each bind only sets content.
     */
    class MyViewOneHolder extends RecyclerView.ViewHolder {
        private TextView goodTitle;
        private TextView tv_buy_num;
        private ImageView thumb;
        private RelativeLayout rl_top;
        private TextView tv_share_text;
        private TextView text;
        private RelativeLayout rl_quan;
        private TextView tv_quan_price;
        private TextView tv_quan;
        private RelativeLayout rl_quan_price;
        private TextView tv_share_price;
        private RelativeLayout itemLayout;
        public MyViewOneHolder(View itemView) {
            super(itemView);
            goodTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tv_buy_num = (TextView) itemView.findViewById(R.id.tv_buy_num);
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            tv_share_text = (TextView) itemView.findViewById(R.id.tv_share_text);
            text = (TextView) itemView.findViewById(R.id.text);
            rl_quan = (RelativeLayout) itemView.findViewById(R.id.rl_quan);
            tv_quan_price = (TextView) itemView.findViewById(R.id.tv_quan_price);
            tv_quan = (TextView) itemView.findViewById(R.id.tv_quan);
            rl_quan_price = (RelativeLayout) itemView.findViewById(R.id.rl_quan_price);
            tv_share_price = (TextView) itemView.findViewById(R.id.tv_share_price);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemLayout);
        }
    }

    /**
     * Holds no views; type-2 rows show their layout as inflated.
     */
    class MyViewTwoHolder extends RecyclerView.ViewHolder {
        public MyViewTwoHolder(View itemView) {
            super(itemView);
        }
    }



    /**
     * Wraps the nested RecyclerView that type-3 binds fill with the shared grid adapter.
     */
    class MyViewThreeHolder extends RecyclerView.ViewHolder {
        private final RecyclerView recyclerview;

        public MyViewThreeHolder(View itemView) {
            super(itemView);
            recyclerview = (RecyclerView) itemView.findViewById(R.id.recyclerview);
        }
    }

}
