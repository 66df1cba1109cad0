/*
 * Shows month entries as selectable text rows and hands the tapped entry to a registered listener.
 * The shared state is selectedPosition. A click stores its row's position and triggers a full
 * rebind, and onBindViewHolder then paints that row in the theme colour and restores the saved
 * default colours on every other row. setOnClickListern has to be called before any row is tapped,
 * because the click handler calls the listener directly.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;

import java.util.ArrayList;
import java.util.List;

public class CardTypeAdapter extends RecyclerView.Adapter<CardTypeAdapter.MyViewHodler> {
    private List<String> monthlist;
    private OnClickListern mOnClickListern;
    private   Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * -1 matches no adapter position, so every row keeps its default colour until the first click.
     */
    private int selectedPosition = -1;

    /**
     * 监听
     */
    public interface OnClickListern {
        void onclickItem(String s);
    }

    public void setOnClickListern(OnClickListern onClickListern) {
        mOnClickListern = onClickListern;
    }

    /** 刷新
     *
     * @param str
     */
    public void refreshAdapter(List<String> str){
        if(str!=null){
            this.monthlist =str;
        }else{
            this.monthlist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public CardTypeAdapter(Context context, List<String> str) {
        this.mContext = context;
        if(str!=null){
            this.monthlist =str;
        }else{
            this.monthlist = new ArrayList<>();
        }

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHodler myViewHodler = new MyViewHodler(mLayoutInflater.inflate(R.layout.hrz_activity_hg_fenlei_type_item, parent, false));

        return myViewHodler;
    }

    public class MyViewHodler extends RecyclerView.ViewHolder {
        private TextView type_title;
        private ColorStateList defaultColors;
        public MyViewHodler(View itemView) {
            super(itemView);
            type_title = (TextView) itemView.findViewById(R.id.type_title);
            // Captured once per holder from the inflated layout, so a recycled holder that was
            // highlighted can be put back to its original colours.
            defaultColors = type_title.getTextColors();
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHodler holder, final int position) {

        // The month suffix is added only for display, so an entry "3" shows as "3月".
        holder.type_title.setText(monthlist.get(position)+"月");
        if (position == selectedPosition) {
            holder.type_title.setTextColor(mContext.getResources().getColor(R.color.theam_color));
        } else {
            holder.type_title.setTextColor(holder.defaultColors);
        }
        //点击事件
        holder.type_title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Colours the tapped row at once. The notifyDataSetChanged below then rebinds all
                // rows, so the previously selected row goes back to its default colours.
                holder.type_title.setTextColor( mContext.getResources().getColor(R.color.theam_color));//选中的类别标题文章颜色改变
                selectedPosition = position;
                notifyDataSetChanged();
                // The listener gets the raw entry string without the "月" suffix, for example "3"
                // rather than "3月".
                mOnClickListern.onclickItem( monthlist.get(position));
            }
        });

    }


    @Override
    public int getItemCount() {
        return monthlist.size();
    }
}
