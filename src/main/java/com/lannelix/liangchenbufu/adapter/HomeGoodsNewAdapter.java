/*
 * Adapter for a list of goods entities shown with the new_goods_item layout, one row per entry.
 * The list is replaced through setGoodsList, which triggers a full refresh, and is read back
 * through getGoodsList. Each holder finds its card views and sets up its nested two-column grid
 * once, when it is created. Binding writes nothing into those views.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.CustomGoodsEntity;
import com.lannelix.liangchenbufu.util.MySpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsNewAdapter extends BaseRecyclerAdapter<HomeGoodsNewAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before any call to setGoodsList.
     */
    private List<CustomGoodsEntity> goodsList = new ArrayList<>();

    /**
     * Returns the adapter's own list object, so edits made through it change the rows without a
     * notify call.
     */
    public List<CustomGoodsEntity> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the caller's list object as it is, then rebinds every visible row.
     */
    public void setGoodsList(List<CustomGoodsEntity> goodsList) {
        this.goodsList = goodsList;
        this.notifyDataSetChanged();
    }

    public HomeGoodsNewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Leaves the holder's views untouched, so every row shows the defaults of the inflated layout.
     */
    @Override
    public void onMyBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent gives the row its layout params; attachToRoot is false because
        // RecyclerView adds the view itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.new_goods_item, parent, false));
    }


    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Inner rather than static, so it can read the outer mContext when it builds the grid manager.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private LinearLayout lin2;
        private RecyclerView mRecyclerView;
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

        public MyViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemLayout);
            lin2 = (LinearLayout) itemView.findViewById(R.id.lin3);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            // The manager and decoration are set here, once per holder, so rebinding never adds a
            // second decoration.
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            MySpacesItemDecoration spacesItemDecoration = new MySpacesItemDecoration(4);
            mRecyclerView.addItemDecoration(spacesItemDecoration);
            mRecyclerView.setLayoutManager(manager);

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


        }
    }
}
