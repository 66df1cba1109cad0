/*
 * Shows a list of image URLs, loading each string into a ResizableImageView through Glide.
 */
package com.lannelix.liangchenbufu.vipmodule.adapter;

import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.weight.ResizableImageView;

public class VipImageAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private LinearLayout.LayoutParams layoutParams;

    public VipImageAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ResizableImageView iv =  helper.getView(R.id.iv_pic);
        if(helper.getAdapterPosition()==0){
            }

        // The item string itself is the Glide load source, and each row holds one image.
        Glide.with(mContext).load(item).into(iv) ;
    }
}
