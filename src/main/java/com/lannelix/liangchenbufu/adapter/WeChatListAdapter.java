/*
 * Renders share-feed entries (ShareEnitity) as rows: a media area, the poster's name, time and
 * text, and a goods card with prices and a reward amount. Each bind first hides all three media
 * views, then shows exactly one: a video thumbnail if the entity has at least one video, otherwise
 * a single large image, a two-column grid for two or four images, or a three-column grid for other
 * counts. The screen width read once in the constructor sizes the video and single-image views.
 * Taps open the video screen, a photo viewer, or the goods detail screen after logging to Firebase
 * and Umeng, while the share button hands the row position to the ShareToFriend callback set
 * through setShare.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.NewVideoActivity;
import com.lannelix.liangchenbufu.alliance.activity.PhotoViewActivity;
import com.lannelix.liangchenbufu.alliance.utils.DeviceUtils;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.ShareEnitity;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.FormatCurrentData;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 微信分享列表数据
public class WeChatListAdapter extends BaseRecyclerAdapter<WeChatListAdapter.MyViewHolder> {

    /**
     * Default display width in pixels, captured once when the adapter is created and not updated
     * if the display later changes.
     */
    private int width;
    private List<ShareEnitity> mList = new ArrayList<>();
    public List<ShareEnitity> getmList() {
        return mList;
    }
    /**
     * Replaces the list reference without copying and redraws all rows; the list is expected to be
     * non-null because getItemCount calls size on it.
     */
    public void setmList(List<ShareEnitity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
    private Context mContext;
    /**
     * Reassigned on every multi-image bind, so it only refers to the grid adapter of the most
     * recently bound multi-image row.
     */
    private CustomShareImageAdapter adapter;

    /**
     * The context must be able to supply a WindowManager, since the display width is read here.
     */
    public WeChatListAdapter(Context context) {
        this.mContext = context;
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
    }


    @Override
    public void onMyBindViewHolder(final MyViewHolder holder, final int position) {
        final ShareEnitity enitity = mList.get(position);
        // All three media views are hidden up front because holders are recycled; without this
        // reset, a row could keep the video or grid of a previous entity when its own media list
        // is empty or absent.
        holder.videoLayout.setVisibility(View.GONE);
        holder.shareImage.setVisibility(View.GONE);
        holder.imageRecycler.setVisibility(View.GONE);
        if(enitity.getImgList()!=null){
            // Videos take precedence: when both videos and images are present, only the first
            // video is shown and the images are ignored.
            if (enitity.getImgList().getVideo() != null && !"".equals(enitity.getImgList().getVideo()) && enitity.getImgList().getVideo().size() > 0) {
                // A videoCss of "1" gives a full-width thumbnail 165dp tall with 16dp side
                // margins; any other value uses the portrait size derived from the screen width
                // below.
                if (enitity.getImgList().getVideo().get(0).getVideoCss().equals("1")){
                    holder.video.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(mContext, 165)));
                    RelativeLayout.LayoutParams rl =  (RelativeLayout.LayoutParams) holder.video.getLayoutParams();
                    rl.setMargins(DeviceUtils.dip2px(mContext,16), 0, DeviceUtils.dip2px(mContext,16), 15);
                    holder.video.setLayoutParams(rl);

                    // Measuring tv_bg with UNSPECIFIED specs yields its natural height before
                    // layout, which is needed to push the caption down to the bottom edge of the
                    // thumbnail.
                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    holder.tv_bg.measure(w, h);
                    holder.tv_bg.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    RelativeLayout.LayoutParams rll =  (RelativeLayout.LayoutParams) holder.tv_bg.getLayoutParams();
                    // The top margin equals the 165dp video height minus the caption's measured
                    // height, so the caption's bottom lines up with the thumbnail's bottom.
                    rll.setMargins(DeviceUtils.dip2px(mContext,16), DeviceUtils.dip2px(mContext,165)-holder.tv_bg.getMeasuredHeight(), DeviceUtils.dip2px(mContext,16), 0);
                    holder.tv_bg.setLayoutParams(rll);
                }else {
                    // Width available after 16dp on each side; the thumbnail takes 3/5 of it and
                    // is 21/25 of it tall, for example if width is 1080 and dip2px(32) returns 96,
                    // widthImage is 984, giving 590 by 826 pixels after integer division.
                    int widthImage = width - DeviceUtils.dip2px(mContext, 32);
                    holder.video.setLayoutParams(new RelativeLayout.LayoutParams(widthImage *3/5, widthImage * 21 /25));
                    RelativeLayout.LayoutParams rl =  (RelativeLayout.LayoutParams) holder.video.getLayoutParams();
                    rl.setMargins(DeviceUtils.dip2px(mContext,16), 0, DeviceUtils.dip2px(mContext,3), 15);
                    holder.video.setLayoutParams(rl);

                    int w = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    holder.tv_bg.measure(w, h);
                    holder.tv_bg.setLayoutParams(new RelativeLayout.LayoutParams(widthImage*3/5, ViewGroup.LayoutParams.WRAP_CONTENT));
                    RelativeLayout.LayoutParams rll =  (RelativeLayout.LayoutParams) holder.tv_bg.getLayoutParams();
                    // Same bottom alignment as the wide case but against the computed height, for
                    // example 826 minus a measured caption height of 60 gives a top margin of 766.
                    rll.setMargins(DeviceUtils.dip2px(mContext,16), widthImage * 21 /25-holder.tv_bg.getMeasuredHeight(), DeviceUtils.dip2px(mContext,3), 0);
                    holder.tv_bg.setLayoutParams(rll);
                }

                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.shareImage.setVisibility(View.GONE);
                holder.imageRecycler.setVisibility(View.GONE);
                Glide.with(mContext).load(enitity.getImgList().getVideo().get(0).getImgUrl()).into(holder.video);
                holder.tv_bg.setText(enitity.getImgList().getVideo().get(0).getName());
                // The listener reads the first video from the entity captured at bind time; its
                // url is passed under two keys and its name under two keys, and the image url is
                // passed as well.
                holder.video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击之后去视频界面
                        Intent intent = new Intent(mContext, NewVideoActivity.class);
                        intent.putExtra("com.lannelix.intent.id", enitity.getImgList().getVideo().get(0).getUrl());
                        intent.putExtra("com.lannelix.title", enitity.getImgList().getVideo().get(0).getName());
                        intent.putExtra("com.lannelix.searchtaobaoActivity.linkurl", enitity.getImgList().getVideo().get(0).getUrl());
                        intent.putExtra("com.lannelix.search.txt", enitity.getImgList().getVideo().get(0).getName());
                        intent.putExtra("com.lannelix.ISWXIMG", enitity.getImgList().getVideo().get(0).getImgUrl());
                        mContext.startActivity(intent);
                    }
                });
            } else if (enitity.getImgList().getImg() != null && !"".equals(enitity.getImgList().getImg()) && enitity.getImgList().getImg().size() > 0) {
                //根据图片的大小，设置不同规格的图片控件。
                if (enitity.getImgList().getImg().size() == 1) {
                    // A single image uses the same 3/5 by 21/25 portrait size as a non-wide video.
                    int widthImage = width - DeviceUtils.dip2px(mContext, 32);
                    holder.shareImage.setLayoutParams(new LinearLayout.LayoutParams(widthImage *3/5, widthImage * 21 /25));
                    LinearLayout.LayoutParams rl =  (LinearLayout.LayoutParams) holder.shareImage.getLayoutParams();
                    rl.setMargins(DeviceUtils.dip2px(mContext,16), 0, DeviceUtils.dip2px(mContext,3), 15);
                    holder.shareImage.setLayoutParams(rl);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.shareImage.setVisibility(View.VISIBLE);
                    holder.imageRecycler.setVisibility(View.GONE);
                    Glide.with(mContext).load(enitity.getImgList().getImg().get(0)).into(holder.shareImage);
                    // Opens the photo viewer with the entity's full image list converted to an
                    // array, starting at index 0.
                    holder.shareImage.setOnClickListener(v -> PhotoViewActivity.startSelf(
                            mContext, enitity.getImgList().getImg().toArray(new String[enitity.getImgList().getImg().size()]), 0));
                } else if (enitity.getImgList().getImg().size() == 2 || enitity.getImgList().getImg().size() == 4) {
                    // Two or four images are shown in a two-column grid with grid type 0, so they
                    // form one or two full rows.
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.shareImage.setVisibility(View.GONE);
                    holder.imageRecycler.setVisibility(View.VISIBLE);
                    adapter = new CustomShareImageAdapter(mContext);
                    adapter.setType(0);
                    GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                    holder.imageRecycler.setLayoutManager(manager);
                    holder.imageRecycler.setAdapter(adapter);
                    adapter.setImgsList(enitity.getImgList().getImg());
                } else {
                    // Any other image count, three or five and more, goes to a three-column grid
                    // with type 1.
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.shareImage.setVisibility(View.GONE);
                    holder.imageRecycler.setVisibility(View.VISIBLE);
                    adapter = new CustomShareImageAdapter(mContext);
                    adapter.setType(1);
                    GridLayoutManager manager = new GridLayoutManager(mContext, 3);
                    holder.imageRecycler.setLayoutManager(manager);
                    holder.imageRecycler.setAdapter(adapter);
                    adapter.setImgsList(enitity.getImgList().getImg());
                }
            }
        }

        //名字
        holder.name.setText(enitity.getName());
        //计算时间，根据天数。
        holder.time.setText(FormatCurrentData.getTimeRange(enitity.getDateTime()));
        //内容如果为空那么，这边隐藏。
        if (!("".equals(enitity.getContent())) && enitity.getContent() != null) {
            // Content is shown only when it is non-null and not empty; otherwise the view is
            // hidden so a recycled row loses old text.
            holder.content.setText(enitity.getContent());
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        //头像
        Glide.with(mContext).load(enitity.getImgList() != null ? enitity.getImgList().getLogo() : null).into(holder.icon);
        // The goods card reads getGoods without a null branch, so every entity in the list is
        // expected to carry a goods object.
        Glide.with(mContext).load(enitity.getGoods().getImageUrl()).into(holder.iv_icon);
        holder.tv_title.setText(enitity.getGoods().getTitle());
        // 原价
        holder.tv_oldprice.setText(enitity.getGoods().getPrice());
        // The coupon amount is shown without its fractional part, for example "12.50" splits on
        // the dot to give "¥12", while "8" is shown as "¥8".
        if (enitity.getGoods().getCouponMoney().contains(".")) {
            String[] taobao = enitity.getGoods().getCouponMoney().split("\\.");
            holder.text.setText("¥" + taobao[0]);
        }else {
            holder.text.setText("¥" + enitity.getGoods().getCouponMoney());

        }
        holder.tv_price.setText("¥" + enitity.getGoods().getProfileMoney());
        holder.tv_share_text.setText("预估奖¥" + enitity.getGoods().getRewardMoney());
        // The position is the one captured at bind time, and the listener is whatever was last
        // passed to setShare.
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share.shareToFs(position);
            }
        });
        // Logs the same item-view event to Firebase and Umeng with the goods' coupon, id, price
        // and commission plus the stored member level and id, then opens the goods detail screen
        // with the goods id as a string.
        holder.goodsLayout.setOnClickListener(v -> {
            Bundle bundleProfile = new Bundle();
            bundleProfile.putString("Coupon", enitity.getGoods().getCouponMoney());
            bundleProfile.putString("Platform", "淘宝/TB");
            bundleProfile.putString("HRZ_GoodsID", enitity.getGoods().getGoodsId());
            bundleProfile.putString("Price", enitity.getGoods().getPrice());
            // SPUtil values fall back to an empty string for auth and 0 for USER_ID, and are
            // prefixed with "" so they are stored as strings.
            bundleProfile.putString("Member_Level", "" + SPUtil.get(mContext, "auth", ""));
            bundleProfile.putString("Member_ID", "" + SPUtil.get(mContext, "USER_ID", 0));
            bundleProfile.putString("Refer", "Share");
            bundleProfile.putString("Category", "");
            bundleProfile.putString("Commission", enitity.getGoods().getProfileMoney());
            FirebaseLogUtils.Log("Share_ShareShare_ViewItemGroup_ViewItem", bundleProfile);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Coupon", enitity.getGoods().getCouponMoney());
            hashMap.put("Platform", "淘宝/TB");
            hashMap.put("HRZ_GoodsID", enitity.getGoods().getGoodsId());
            hashMap.put("Price", enitity.getGoods().getPrice());
            hashMap.put("Member_Level", "" + SPUtil.get(mContext, "auth", ""));
            hashMap.put("Member_ID", "" + SPUtil.get(mContext, "USER_ID", 0));
            hashMap.put("Refer", "分享");
            hashMap.put("Category", "");
            hashMap.put("Commission", enitity.getGoods().getProfileMoney());
            MobclickAgent.onEvent(mContext, "Share_ShareShare_ViewItemGroup_ViewItem", hashMap);
            Intent intent_b = new Intent(mContext, NewTBGoodsDetailActivity.class);
            intent_b.putExtra("Refer", "分享微信好友淘宝商品点击");
            intent_b.putExtra("com.lannelix.uploadtype", "1");
            intent_b.putExtra("com.lannelix.goodActivity.goodsid", "" + enitity.getGoods().getGoodsId());
            mContext.startActivity(intent_b);
        });
    }

    /**
     * Rows are inflated from wechatshare_item with the parent passed but not attached, leaving
     * attachment to the RecyclerView.
     */
    @Override
    public MyViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.wechatshare_item, parent, false));
    }

    /**
     * Returns the raw entity at the given index; an index outside the current list throws.
     */
    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds every view of one row, looked up once in the constructor so binds do not repeat
     * findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView icon;
        private AppCompatTextView time;
        private AppCompatTextView name;
        private AppCompatTextView share;
        private AppCompatTextView content;
        private AppCompatImageView shareImage;
        private RecyclerView imageRecycler;
        private RelativeLayout videoLayout;
        private AppCompatImageView video;
        private AppCompatTextView tv_bg;
        private RelativeLayout goodsLayout;
        private AppCompatImageView iv_icon;
        private AppCompatTextView tv_title;
        private AppCompatTextView tv_oldprice;
        private AppCompatTextView text;
        private AppCompatTextView tv_price;
        private AppCompatTextView tv_share_text;


        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            time = itemView.findViewById(R.id.time);
            name = itemView.findViewById(R.id.name);
            share = itemView.findViewById(R.id.share);
            content = itemView.findViewById(R.id.content);
            shareImage = itemView.findViewById(R.id.shareImage);
            videoLayout = itemView.findViewById(R.id.videoLayout);
            video = itemView.findViewById(R.id.video);
            tv_bg = itemView.findViewById(R.id.tv_bg);
            imageRecycler = itemView.findViewById(R.id.imageRecycler);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_oldprice = itemView.findViewById(R.id.tv_oldprice);
            text = itemView.findViewById(R.id.text);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_share_text = itemView.findViewById(R.id.tv_share_text);
            goodsLayout = itemView.findViewById(R.id.goodsLayout);
        }
    }

    /**
     * Receives share-button taps; it must be set through setShare before a share button is tapped,
     * because the click handler calls it directly.
     */
    private ShareToFriend share;

    public void setShare(ShareToFriend share) {
        this.share = share;
    }

    /**
     * Implemented by the host to share the entry at the given adapter position.
     */
    public interface ShareToFriend {
        void shareToFs(int position);
    }

}
