package com.lannelix.liangchenbufu.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.entity.PersonalEntity;

/**
 * Button grid built from ButtonlistBean. Only the item of type "sixin" shows the count badge.
 */
public class PersonFoukAdapter extends BaseQuickAdapter<PersonalEntity.ButtonlistBean,BaseViewHolder>{

    private int message=0;

    public PersonFoukAdapter(int layoutResId) {
        super(layoutResId);
    }
    /**
     * Stores the count for the "sixin" badge and redraws all items so the badge updates.
     */
    public void setMsgListener(int  mess){
        this.message=mess;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalEntity.ButtonlistBean item) {
        AppCompatTextView fock_item_tv = helper.getView(R.id.fock_item_tv);
        AppCompatImageView fock_item_iv=helper.getView(R.id.fock_item_iv);
        fock_item_tv.setText(item.getName());
        TextView tv_message_sixin=helper.getView(R.id.tv_message_sixin);
        Glide.with(mContext).load(item.getIcon()).into(fock_item_iv);
        Log.i("test",item.getType());
        // Only "sixin" items touch the badge. getType must not return null here.
        if (item.getType().equals("sixin")){
            // A count of 0 hides the badge. A count of 3 shows "3".
            tv_message_sixin.setVisibility(message==0?View.GONE:View.VISIBLE);
            tv_message_sixin.setText(""+message);
        }
    }
}
