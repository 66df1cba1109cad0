/*
 * Adapts one recording's moments to a ListView as a header row, then the item rows, then an
 * optional footer row. The activity's callback feeds it through setHead, setItems and setFoot and
 * then calls notifyDataSetChanged. The count field decides whether the footer row is counted.
 * getView inflates one layout per view type and lets the inner ViewHolder bind either the shared
 * head and foot beans or a single MomentItemBean. Row data travels to the click listeners through
 * view tags: the uid for user and follow taps, the video id for video taps.
 */
package com.bralefen.sdk.liveplay.record.moment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.NumberUtils;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.comment.CommentSender;
import com.bralefen.sdk.liveplay.record.bean.MomentFootBean;
import com.bralefen.sdk.liveplay.record.bean.MomentHeadBean;
import com.bralefen.sdk.liveplay.record.bean.MomentItemBean;
import com.makeramen.roundedimageview4hj.RoundedImageView;

import java.util.ArrayList;
import java.util.TimeZone;

public class MomentAdapter extends BaseAdapter {

    /**
     * The click listeners also read context to start activities and to call the SDK;
     * VideoClickListener reads from.
     */
    Context context;
    String from;

    private LayoutInflater inflater;

    private MomentHeadBean head;
    private MomentFootBean foot;
    /**
     * This is the activity's own list object. The activity changes it and then calls setItems and
     * notifyDataSetChanged.
     */
    private ArrayList<MomentItemBean> items;

    /**
     * getItemViewType returns the literals 0, 2 and 1 for these, while getView and bind switch on
     * the constants, so the values must stay the same.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 2;
    private final int TYPE_LOADING = 3;

    /**
     * Holds the last value set by setHead (smallvideos) or by setItems/setFoot (items.size()).
     * getItemViewType puts the footer after the last item, and getCount adds the footer only when
     * count equals items.size().
     */
    private int count = 0;

    public MomentAdapter(Context context, String from) {
        super();
        this.context = context;
        this.from = from;
        inflater = LayoutInflater.from(context);
    }

    // 第一行为头部，列表之后一行为尾部
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == (items == null ? 0 : items.size()) + 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * A null head is ignored. Setting a head moves count to smallvideos. So when this is called on
     * its own after setItems, as the follow-result handler does, the footer row stays counted only
     * if smallvideos equals items.size(). The list callback calls setHead before setItems, which
     * puts count back to the list size.
     */
    public void setHead(MomentHeadBean head) {
        if (head != null) {
            this.head = head;
            count = head.smallvideos;
        }
    }

    /**
     * A null list is ignored and the previous list is kept. Otherwise count follows the new list
     * size, so a footer that is already set is counted again.
     */
    public void setItems(ArrayList<MomentItemBean> items) {
        if (items != null) {
            this.items = items;
            count = items.size();
        }
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            if (head != null && head.userInfo != null) {
                return foot != null ? 2 : 1;
            }
            return 0;
        }
        if (count == items.size() && foot != null) {
            return items.size() + 2;
        }
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = null;
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM:
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.hj_ui_moment_item_view, parent, false);
                    holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.moment_item_layout);
                    holder.itemUserIcon = (RoundedImageView) convertView.findViewById(R.id.moment_usericon);
                    holder.itemImage = (ImageView) convertView.findViewById(R.id.moment_image);
                    holder.itemTime = (TextView) convertView.findViewById(R.id.moment_time);
                    holder.itemWatches = (TextView) convertView.findViewById(R.id.moment_watches);
                    holder.itemPraise = (TextView) convertView.findViewById(R.id.moment_praise);
                    holder.itemLabel = (TextView) convertView.findViewById(R.id.moment_one);
                    holder.itemCircle = convertView.findViewById(R.id.moment_circle);
                    convertView.setTag(holder);
                    break;
                case TYPE_FOOTER:
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.hj_ui_moment_footer_view, parent, false);
                    holder.footerIcon = (RoundedImageView) convertView.findViewById(R.id.footer_icon);
                    holder.footerDuration = (TextView) convertView.findViewById(R.id.footer_duration);
                    holder.footerWatches = (TextView) convertView.findViewById(R.id.footer_watches);
                    holder.footerPraise = (TextView) convertView.findViewById(R.id.footer_praise);
                    holder.footerCircle = convertView.findViewById(R.id.footer_circle);
                    convertView.setTag(holder);
                    break;
                case TYPE_HEADER:
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.hj_ui_moment_header_view, parent, false);
                    holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.moment_head_layout);
                    holder.userIcon = (RoundedImageView) convertView.findViewById(R.id.user_icon);
                    holder.userName = (TextView) convertView.findViewById(R.id.user_name);
                    holder.userSex = (ImageView) convertView.findViewById(R.id.user_sex);
                    holder.userCnt = (TextView) convertView.findViewById(R.id.user_time);
                    holder.userLocation = (TextView) convertView.findViewById(R.id.user_location);
                    holder.userCount = (TextView) convertView.findViewById(R.id.user_count);
                    holder.followButton = (ImageView) convertView.findViewById(R.id.moment_follow);
                    holder.followed = (ImageView) convertView.findViewById(R.id.moment_followed);
                    convertView.setTag(holder);
                    break;

            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // item stays null for header and footer rows; bind reads only head and foot for those.
        MomentItemBean item = null;
        if (type == TYPE_ITEM) {
            // 去掉头部的位置，并限制在列表范围内
            int pos = position - 1;
            if (pos < 0) {
                pos = 0;
            } else if (pos >= items.size()) {
                pos = items.size() - 1;
            }
            item = items.get(pos);
        }
        holder.bind(type, item);
        return convertView;
    }


    /**
     * Null is allowed and removes the footer row, which is what reload does. count is reset to the
     * list size, so a foot set after setHead is still counted.
     */
    public void setFoot(MomentFootBean foot) {
        this.foot = foot;
        if (items != null) {
            count = items.size();
        }
    }

    /**
     * One holder class serves all three layouts. Only the fields of the layout it was built for
     * are set, and bind touches only the fields for the type it is given. Being an inner class, it
     * reads head, foot and context from the adapter directly.
     */
    class ViewHolder {
        public void bind(int type, MomentItemBean item) {
            switch (type) {
                case TYPE_ITEM:
                    if (item != null) {
                        // The avatar's tag carries the author uid and the row's tag carries the
                        // video id, which VideoClickListener opens.
                        ImageHelper.displayImage(item.avatar, itemUserIcon);
                        itemUserIcon.setTag(item.uid);
                        itemUserIcon.setOnClickListener(userClickListener);
                        ImageHelper.displayImage(item.cover, itemImage);
                        itemLayout.setTag(item.videoid);
                        itemLayout.setOnClickListener(videoClickListener);
                        // Backgrounds and label visibility are set on every bind, so a recycled
                        // row does not keep another row's state.
                        itemCircle.setBackgroundResource(R.drawable.hj_ui_moment_item_circle);
                        itemLabel.setBackgroundResource(R.drawable.hj_ui_moment_label_renqi_normal);
                        if (item.is_best == 1) {
                            itemLabel.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(itemLabel, View.VISIBLE);
                        } else {
                            itemLabel.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(itemLabel, View.GONE);
                        }
                        // recordtime is formatted in the device's default time zone, using the
                        // format string from resources.
                        String time = TimeUtils.formatTime(item.recordtime,
                                MomentAdapter.this.context.getString(R.string.hj_ui_liveplay_moment_time_format), TimeZone.getDefault());
                        itemTime.setText(time);
                        itemWatches.setText(MomentAdapter.this.context.getString(
                                R.string.hj_ui_liveplay_moment_watch_count, NumberUtils.numberFormat(
                                        item.watches)));
                        itemPraise.setText(MomentAdapter.this.context.getString(
                                R.string.hj_ui_liveplay_moment_praise_count, NumberUtils.numberFormat(
                                        item.praises)));
                    }
                    break;
                case TYPE_FOOTER:
                    // The footer shows the author's avatar from head and the totals from foot.
                    // Each part is filled only when its bean is present.
                    if (head != null && head.userInfo != null) {
                        ImageHelper.displayImage(head.userInfo.avatar, footerIcon);
                        footerIcon.setTag(head.userInfo.getUid());
                        footerIcon.setOnClickListener(userClickListener);
                    }
                    if (foot != null) {
                        footerWatches.setText(NumberUtils.numberFormat(foot.watches));
                        footerDuration.setText(TimeUtils.getHHMMSSDurationByLong(foot.duration));
                        footerPraise.setText(NumberUtils.numberFormat(foot.praises));
                    }
                    footerCircle.setBackgroundResource(R.drawable.hj_ui_moment_item_circle);
                    break;
                case TYPE_HEADER:
                    if (head != null && head.userInfo != null) {
                        ImageHelper.displayImage(head.userInfo.avatar, userIcon);

                        userIcon.setVerified(head.userInfo.getVerifiedType(),
                                head.userInfo.getTuHaoMedal());
                        userIcon.setTag(head.userInfo.getUid());
                        userIcon.setOnClickListener(userClickListener);
                        headLayout.setTag(head.userInfo.getUid());
                        headLayout.setOnClickListener(userClickListener);
                        userName.setText(head.userInfo.getVerifiedName());
                        userCnt.setText(TimeUtils.formatTime(head.publishtime,
                                MomentAdapter.this.context.getString(R.string.hj_ui_liveplay_moment_date_format)));
                        userLocation.setText(head.location);
                        userCount.setText(MomentAdapter.this.context.getString(
                                R.string.hj_ui_liveplay_moment_count, head.smallvideos));
                        // The gender is matched on F/f and M/m. Any other value, including null,
                        // hides the icon.
                        if ("F".equals(head.userInfo.gender) || "f".equals(head.userInfo.gender)) {
                            userSex.setBackgroundResource(R.drawable.hj_ui_ic_sex_female);
                            userSex.setVisibility(View.VISIBLE);
                        } else if ("M".equals(head.userInfo.gender) || "m".equals(head.userInfo.gender)) {
                            userSex.setBackgroundResource(R.drawable.hj_ui_ic_sex_male);
                            userSex.setVisibility(View.VISIBLE);
                        } else {
                            userSex.setVisibility(View.GONE);
                        }

                        // 自己的页面不显示关注按钮
                        if (TextUtils.equals(head.userInfo.getUid(), CommentSender.getCurrentUid())) {
                            followed.setVisibility(View.GONE);
                            followButton.setVisibility(View.GONE);
                        } else {
                            // The followed mark opens the user through userClickListener, and the
                            // follow button follows through followClickListener. Both read the uid
                            // from their own tag.
                            if (head.userInfo.followed) {
                                followed.setTag(head.userInfo.getUid());
                                followed.setVisibility(View.VISIBLE);
                                followButton.setVisibility(View.GONE);
                                followed.setOnClickListener(userClickListener);
                            } else {
                                followButton.setTag(head.userInfo.getUid());
                                followed.setVisibility(View.GONE);
                                followButton.setVisibility(View.VISIBLE);
                                followButton.setBackgroundResource(R.drawable.hj_ui_follow_btn_moment_selector);
                                followButton.setOnClickListener(followClickListener);
                            }
                            // When the SDK's UI_SHOW_FOLLOW_VIEW flag is not set, both controls
                            // are hidden, whatever was chosen above.
                            if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_FOLLOW_VIEW)) {
                                followed.setVisibility(View.GONE);
                                followButton.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            }
        }

        public RelativeLayout headLayout;
        public RoundedImageView userIcon;
        public TextView userName;
        public TextView userCnt;
        public ImageView userSex;
        public TextView userLocation;
        public TextView userCount;
        public ImageView followButton;
        public ImageView followed;

        public RelativeLayout itemLayout;
        public RoundedImageView itemUserIcon;
        public ImageView itemImage;
        public TextView itemTime;
        public TextView itemWatches;
        public TextView itemPraise;
        public TextView itemLabel;
        public View itemCircle;

        public RoundedImageView footerIcon;
        public TextView footerWatches;
        public TextView footerDuration;
        public TextView footerPraise;
        public View footerCircle;
    }


    /**
     * Each action has one listener instance shared by all rows; the tag of the tapped view
     * supplies the row's data.
     */
    private View.OnClickListener userClickListener = new UserClickListener(this);

    private View.OnClickListener videoClickListener = new VideoClickListener(this);

    private View.OnClickListener followClickListener = new FollowClickListener(this);
}
