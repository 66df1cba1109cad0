/*
 * Builds the home screen's list of sections. Each row shows a section's icon, title and a
 * full-width banner, plus a horizontal RecyclerView of that section's goods driven by a nested
 * HrdIndexGoodsAdapter. The banner's width comes from the constructor and its height from
 * SizeUtil.getIndexItemBg, so every banner gets the same size. Tapping a banner routes by the
 * section's type string. The goods adapter receives the same id, type and title, so its own taps
 * can route the same way. The list is set through the constructor or refreshAdapter, and null
 * becomes an empty list.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.IndexDetailActivity;
import com.lannelix.liangchenbufu.activity.JDJingxuanMoreActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MgjjingxuanMoreActivity;
import com.lannelix.liangchenbufu.retrofit.result.IndexResult;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class HrdIndexAdapter extends RecyclerView.Adapter<HrdIndexAdapter.MyViewHolder>{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    public List<IndexResult.JingXuan> jingXuanList;
    private int width;
    public HrdIndexAdapter(Context mContext, List<IndexResult.JingXuan> jingXuanList,int width){
        this.mContext=mContext;
        // width sets every banner's layout width in pixels. No setter changes it, so it stays
        // fixed for the adapter's life.
        this.width=width;
        if(jingXuanList ==null){
            this.jingXuanList =new ArrayList<>();
        }else{
            this. jingXuanList =jingXuanList;
        }
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the section list and rebinds all rows. Rebinding also rebuilds each row's nested
     * goods adapter.
     */
    public void refreshAdapter(List<IndexResult.JingXuan> jingXuanList){
        if(jingXuanList ==null){

            this.jingXuanList =new ArrayList<>();
        }else{

            this. jingXuanList =jingXuanList;
        }

        notifyDataSetChanged();

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(mLayoutInflater.inflate(R.layout.hrz_frag_index_item, parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final IndexResult.JingXuan jingXuan= jingXuanList.get(position);
        Glide.with(mContext).load(jingXuan.getIcon()).into(holder.iv_icon);
        holder.tv_title.setText(jingXuan.getTitle());
       // The banner's layout params are replaced on every bind: width is fixed and height is
       // derived from it, so the banner keeps one shape whatever the layout file declares.
       // LinearLayout.LayoutParams matches a LinearLayout parent.
       holder.iv_bg.setLayoutParams(new LinearLayout.LayoutParams(width, SizeUtil.getIndexItemBg(width)));
       holder.iv_bg.setOnClickListener(new View.OnClickListener() {
           @Override
           @Instrumented
           public void onClick(View v) {
               VdsAgent.onClick(this, v);
               Intent intent =new Intent();
               // The section type is compared as a string. Each case only fills the shared intent,
               // and the single startActivity after the switch launches it.
               switch (jingXuan.getType()){
                   case "1":
                       // The login flag is read through SPUtil under the key islogin with false as
                       // the default, so a missing value counts as logged out. A logged-out user
                       // gets a toast and the login screen instead of the detail page.
                       boolean isLogin = (boolean) SPUtil.get(mContext, "islogin", false);
                       if (isLogin) {
                           intent.setClass(mContext, IndexDetailActivity.class);
                           intent.putExtra("com.lannelix.intent.id", jingXuan.getId());
                           intent.putExtra("com.lannelix.title", jingXuan.getTitle());
                       }else{
                           Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
                           toast.show();
                           VdsAgent.showToast(toast);
                           intent.setClass(mContext, LoginActivity.class);

                       }
                       break;
                   case "2":
                       // Type 2 passes the literal "2" as the id rather than the section id, and
                       // passes the section title under the uploadtype key.
                       intent.setClass(mContext, JDJingxuanMoreActivity.class);
                       intent.putExtra("com.lannelix.intent.id", "2");
                       intent.putExtra("com.lannelix.uploadtype", jingXuan.getTitle());

                       break;

                   case "3":
                       // Type 3 ignores the section's own id and title and sends fixed values for
                       // both extras.
                       intent.setClass(mContext, MgjjingxuanMoreActivity.class);
                       intent.putExtra("com.lannelix.uploadtype", "3");
                       intent.putExtra("com.lannelix.title", "蘑菇街");

                       break;


               }
               mContext.startActivity(intent);
           }
       });
        // A new goods adapter is built on every bind, so a recycled holder's inner list always
        // shows this row's section. The section id, type and title are passed in for that
        // adapter's click routing.
        HrdIndexGoodsAdapter goodsAdapter=new HrdIndexGoodsAdapter(mContext, jingXuan.getGoodslist(),jingXuan.getId(),jingXuan.getType(),jingXuan.getTitle());
        holder.rv_goods.setAdapter(goodsAdapter);


    }

    @Override
    public int getItemCount() {
        return jingXuanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_icon;
        private TextView tv_title;
        private ImageView iv_bg;
        private RecyclerView rv_goods;
        public MyViewHolder(View view)
        {
            super(view);

            iv_icon = (ImageView)view.findViewById(R.id.iv_icon);
            tv_title= (TextView) view.findViewById(R.id.tv_title);
            iv_bg= (ImageView) view.findViewById(R.id.iv_bg);
            rv_goods= (RecyclerView) view.findViewById(R.id.rv_goods);
            // The layout manager is set once, when the holder is created, because each holder owns
            // its own nested list. Turning off focus keeps the horizontal list from taking focus
            // inside the outer list.
            rv_goods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
            rv_goods.setFocusable(false);

        }
    }
}
