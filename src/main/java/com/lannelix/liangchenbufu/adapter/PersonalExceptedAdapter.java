/*
 * Shows trade records, each with a thumbnail, title, mall, time, time profile, and two amounts:
 * pay and profile. Each amount is split into an integer text view and a fraction text view. The
 * class plugs into BaseRecyclerAdapter through the onMyCreateViewHolder and onMyBindViewHolder
 * hooks, and exposes each row's bean through getItem. The list starts empty, and setmList replaces
 * it and redraws.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.LeijDetilEntity;

import java.util.ArrayList;
import java.util.List;

public class PersonalExceptedAdapter extends BaseRecyclerAdapter<PersonalExceptedAdapter.MyViewHolder> {
    private Context mContext;
    private List<LeijDetilEntity.TradelistBean> myList;

    public PersonalExceptedAdapter(Context context) {
        this.mContext = context;
        // Starting with an empty list means getItemCount is 0 until setmList provides data.
        myList = new ArrayList<>();
    }

    @Override
    public void onMyBindViewHolder(MyViewHolder holder, int position) {
        LeijDetilEntity.TradelistBean tradelistBean=myList.get(position);
        Glide.with(mContext.getApplicationContext()).load(tradelistBean.getThumb()).into(holder.goodIcon);
        holder.goodName.setText(tradelistBean.getTitle());
        holder.relation.setText(tradelistBean.getMall());
        holder.createTime.setText(tradelistBean.getTime());
        holder.getTime.setText(tradelistBean.getTimeprofile());
        // The status view is made visible on every bind, but no text is set here, so it shows
        // whatever text the layout gives it.
        holder.status.setVisibility(View.VISIBLE);
        // When pay is null, both amount pairs are left untouched. They then keep the layout's text
        // or the values from the row this holder showed before.
        if (tradelistBean!=null && tradelistBean.getPay()!=null ){
            setAmount(holder.payMoneyInt, holder.payMoneyFloat, tradelistBean.getPay());
            // Profile is guarded only by the pay check. setAmount calls split on it, so profile
            // must not be null whenever pay is set.
            setAmount(holder.downInt, holder.downFloat, tradelistBean.getProfile());
        }

    }

    /**
     * Shows an amount split at its dot. split takes a regex, so the dot is escaped. "12.50" gives
     * "12" and ".50". A value with no dot or several dots is shown whole in the integer view with
     * an empty fraction view.
     */
    private void setAmount(AppCompatTextView intView, AppCompatTextView floatView, String amount) {
        String [] parts=amount.split("\\.");
        if (parts.length==2){
            intView.setText(parts[0]);
            floatView.setText("."+parts[1]);
        }else {
            intView.setText(amount);
            floatView.setText("");
        }
    }

    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.allshareexcepted_item, parent, false));
    }

    /**
     * Returns the raw bean for a position. Like List.get, it throws for a position outside the
     * list.
     */
    @Override
    public Object getItem(int position) {
        return myList.get(position);
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * The list is stored by reference with no null guard. It must not be null, because
     * getItemCount reads its size.
     */
    public void setmList(List<LeijDetilEntity.TradelistBean> list){
        this.myList=list;
        notifyDataSetChanged();
    }

    /**
     * The views are looked up once per holder. The generic findViewById returns them as AppCompat
     * types without explicit casts.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView goodIcon;
        private AppCompatTextView goodName;
        private  AppCompatTextView relation;
        private  AppCompatTextView createTime;
        private  AppCompatTextView status;
        private  AppCompatTextView payMoneyInt;
        private AppCompatTextView  payMoneyFloat;
        private AppCompatTextView  downInt;
        private  AppCompatTextView downFloat;
        private AppCompatTextView getTime;
        public MyViewHolder(View itemView) {
            super(itemView);
            goodIcon=itemView.findViewById(R.id.goodIcon);
            goodName=itemView.findViewById(R.id.goodName);
            relation=itemView.findViewById(R.id.relation);
            createTime=itemView.findViewById(R.id.createTime);
            status=itemView.findViewById(R.id.status);
            payMoneyInt=itemView.findViewById(R.id.payMoneyInt);
            payMoneyFloat=itemView.findViewById(R.id.payMoneyFloat);
            downInt=itemView.findViewById(R.id.downInt);
            downFloat=itemView.findViewById(R.id.downFloat);
            getTime=itemView.findViewById(R.id.getTime);
        }
    }
}
