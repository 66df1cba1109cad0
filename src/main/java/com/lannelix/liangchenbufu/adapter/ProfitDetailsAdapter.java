/*
 * Shows lists of earnings records in a RecyclerView, using one of four row layouts at a time. The
 * choice comes from a single mode value, `type`, which is replaced by whichever setter ran last.
 * Each setter swaps in one list, sets the mode and asks the view to rebind every row. Row count,
 * view type, holder creation and binding all read that same mode. In mode 3 they also read the
 * stored "auth" preference through SPUtil to choose between two layouts and two lists. Inside a
 * layout, each record's state string decides which status labels, times and colours appear.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseRecyclerAdapter;
import com.lannelix.liangchenbufu.entity.DianpuEntity;
import com.lannelix.liangchenbufu.entity.RevenueEntity;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.view.YuShouHintDialog;
import com.lannelix.liangchenbufu.weight.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode table followed by every method below: type 1 uses revenueEntities with MyViewHolderForFans.
 * Type 2 uses revenueEntityListActivity with MyViewHolderJiangLi. Type 3 uses revenueEntitiesshop
 * with MyViewHolderFenSi when auth is "0", otherwise revenueEntityhuangguan with
 * MyViewHolderHuangguan. Any other type uses revenueEntitiesshop with MyViewHolderFenSi plus the
 * shop badge.
 */
public class ProfitDetailsAdapter extends BaseRecyclerAdapter {
    /**
     * Mode shared by every row. It starts at 1, so before any setter runs the adapter counts and
     * binds revenueEntities. Values other than 1, 2 and 3 all behave as mode 4.
     */
    private int type = 1;
    private List<RevenueEntity> revenueEntities;
    /**
     * Read both by mode 4 and by mode 3 when auth is "0", so either setter that fills it feeds
     * both of those layouts.
     */
    private List<RevenueEntity> revenueEntitiesshop;
    private Context mContext;
    private List<DianpuEntity.DataListBean> dataList;
    /**
     * Not created in the constructor, so it stays null until setRevenueEntitieshuangguan runs.
     * getItemCount absorbs the resulting exception and reports 0 rows.
     */
    private List<RevenueEntity> revenueEntityhuangguan;
    /**
     * Also null until setRevenueEntitiesActivity runs; in mode 2 the row count is 0 until then.
     */
    private List<RevenueEntity> revenueEntityListActivity;

    /**
     * Only three of the five lists start empty here. The crown and activity lists get their first
     * value from their setters.
     */
    public ProfitDetailsAdapter(Context context) {
        mContext = context;
        revenueEntities = new ArrayList<>();
        revenueEntitiesshop = new ArrayList<>();
        dataList = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list reference. Changes made through it show only after a notify
     * call triggers a rebind.
     */
    public List<RevenueEntity> getRevenueEntities() {
        return revenueEntities;
    }

    /**
     * Stores the given reference and the mode, then rebinds all rows. The mode alone picks which
     * list is read. For example, setRevenueEntities(list, 4) stores list here, but rows are drawn
     * from revenueEntitiesshop. A later call to any other setter also switches the display away
     * from this list.
     */
    public void setRevenueEntities(List<RevenueEntity> revenueEntities, int type) {
        this.revenueEntities = revenueEntities;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Same contract as the setter above, for the list read by mode 4 and by mode 3 when auth is
     * "0". Passing type 3 here shows these rows only while auth is "0".
     */
    public void setRevenueEntitiesShop(List<RevenueEntity> revenueEntities, int type) {
        this.revenueEntitiesshop = revenueEntities;
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Fills the list read only in mode 3 when auth is anything other than "0". With auth "0", mode
     * 3 shows revenueEntitiesshop instead.
     */
    public void setRevenueEntitieshuangguan(List<RevenueEntity> revenueEntities, int type) {
        this.revenueEntityhuangguan = revenueEntities;
        this.type = type;
        notifyDataSetChanged();
    }
    /**
     * Fills the list read only in mode 2. Passing a different type stores the list without showing
     * it.
     */
    public void setRevenueEntitiesActivity(List<RevenueEntity> revenueEntities, int type) {
        this.revenueEntityListActivity = revenueEntities;
        this.type = type;
        notifyDataSetChanged();
    }
    public List<DianpuEntity.DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Replaces the store list and the shared mode, then rebinds all rows; the mode set here also
     * governs which RevenueEntity list the rows come from.
     */
    public void setDataList(List<DianpuEntity.DataListBean> dataList, int type) {
        this.dataList = dataList;
        this.type = type;
        notifyDataSetChanged();
    }
    /**
     * One dialog for the whole adapter, built on the first tap of a presale badge and then reused.
     * Its title and text are the tips of the row that was tapped first.
     */
    YuShouHintDialog mDialog;
    /**
     * Fills one recycled holder. The outer switch uses the mode-derived view type, and position
     * indexes the list that getItemCount measured for the same mode. The state branches set
     * visibility explicitly, because a recycled holder keeps whatever the previous row left on it.
     */
    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getItemViewType ignores position, so this switch takes the same branch for every row
        // under the current mode.
        switch (getItemViewType(position)) {
            case 1://粉丝
                // The cast holds because onMyCreateViewHolder builds MyViewHolderForFans for view
                // type 1.
                final MyViewHolderForFans itemone = (MyViewHolderForFans) holder;
                itemone.ll_top.setVisibility(View.VISIBLE);
                final RevenueEntity revenueEntityone = revenueEntities.get(position);
                Glide.with(mContext).load(revenueEntityone.getThumb()).into(itemone.icon);
                itemone.goodName.setText(revenueEntityone.getTitle());
                itemone.relation.setText("来源:" + revenueEntityone.getMall());
                itemone.createTime.setText("创建时间:" + revenueEntityone.getTime());
                itemone.tv_fanmoney.setText(revenueEntityone.getProfile());
                // The price-compare label appears only when the value is exactly "1". It is set
                // both ways, so a recycled row never keeps a stale label.
                itemone.tv_bijia.setVisibility(revenueEntityone.getMiniProfile().equals("1")? View.VISIBLE: View.GONE);//比价的标识
                itemone.tv_xiaofei.setText(revenueEntityone.getTitlep());//消费收益
                //淘宝预售提示
                if (!TextUtils.isEmpty(revenueEntityone.getTaobaoYushou())) {
                    if (revenueEntityone.getTaobaoYushou().equals("1")) {
                        itemone.yushouLayout.setVisibility(View.VISIBLE);

                        // The listener is attached on each bind while the flag is "1", so it
                        // captures this row's entity. That capture matters only when the dialog is
                        // first created.
                        itemone.yushouLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (mDialog==null){
                                    // The title and body come from this row's tips object. They
                                    // are read only when no dialog exists yet.
                                    mDialog= new YuShouHintDialog(mContext,R.style.dialog,revenueEntityone.getTips().getTaobaoYushouTitle(),revenueEntityone.getTips().getTaobaoYushouText());
                                    mDialog.setGravity(true);
                                    mDialog.setmOkListener(new YuShouHintDialog.OnOkListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                }
                                // The isShowing check keeps repeated taps from calling show on a
                                // dialog already on screen.
                                if (!mDialog.isShowing()) {
                                    mDialog.show();
                                }
                            }
                        });

                    } else {

                        itemone.yushouLayout.setVisibility(View.GONE);

                    }
                }else {
                    itemone.yushouLayout.setVisibility(View.GONE);

                }


                // States handled here are "1" to "6". Any other value matches no case and leaves
                // the status views as the recycled holder had them.
                switch (revenueEntityone.getState()) {
                    case "1":

                        itemone.notsettle.setText("待结算");
                        itemone.usertuihuo.setVisibility(View.GONE);
                        itemone.notsettle.setVisibility(View.VISIBLE);
                        itemone.already.setVisibility(View.GONE);
                        itemone.tv_tuihuo.setVisibility(View.GONE);
                        itemone.endTime.setVisibility(View.VISIBLE);
                        itemone.userweiquan.setVisibility(View.GONE);
                        itemone.tv_weiquan.setVisibility(View.GONE);
                        // An empty or null time clears the label instead of printing the prefix
                        // alone. For example, "" gives "", while "X" gives "预计到账时间:X".
                        if (!TextUtils.isEmpty(revenueEntityone.getTimeprofile())) {
                            itemone.endTime.setText("预计到账时间:" + revenueEntityone.getTimeprofile());
                        } else {
                            itemone.endTime.setText("");
                        }
                        break;
                    case "2":
                        itemone.notsettle.setText("已到账");
                        itemone.usertuihuo.setVisibility(View.GONE);
                        itemone.notsettle.setVisibility(View.GONE);
                        itemone.tv_tuihuo.setVisibility(View.GONE);
                        itemone.already.setVisibility(View.VISIBLE);
                        // A recycled holder may still carry the image that state 5 put there.
                        // Setting the drawable captured at inflation brings back the original
                        // picture.
                        itemone.already.setImageDrawable(itemone.alreadyImage);
                        itemone.userweiquan.setVisibility(View.GONE);
                        itemone.tv_weiquan.setVisibility(View.GONE);
                        itemone.endTime.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(revenueEntityone.getTimeprofile())) {
                            itemone.endTime.setText("到账时间:" + revenueEntityone.getTimeprofile());
                        } else {
                            itemone.endTime.setText("");
                        }
                        break;
                    // The return state shows both return labels and greys out the amount and its
                    // sign. INVISIBLE keeps the end-time line's space, whereas GONE would collapse
                    // it.
                    case "3"://退货信息
                        itemone.usertuihuo.setVisibility(View.VISIBLE);
                        itemone.notsettle.setVisibility(View.GONE);
                        itemone.tv_tuihuo.setVisibility(View.VISIBLE);
                        itemone.already.setVisibility(View.GONE);
                        itemone.userweiquan.setVisibility(View.GONE);
                        itemone.tv_weiquan.setVisibility(View.GONE);
                        itemone.endTime.setVisibility(View.INVISIBLE);
                        itemone.tv_fanmoney.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                        itemone.tv_fu.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                        break;
                    // Same layout as the return state, but with the two rights-protection labels
                    // shown instead of the return labels.
                    case "4":
                        itemone.usertuihuo.setVisibility(View.GONE);
                        itemone.tv_tuihuo.setVisibility(View.GONE);
                        itemone.notsettle.setVisibility(View.GONE);
                        itemone.already.setVisibility(View.GONE);
                        itemone.userweiquan.setVisibility(View.VISIBLE);
                        itemone.tv_weiquan.setVisibility(View.VISIBLE);
                        itemone.endTime.setVisibility(View.INVISIBLE);
                        itemone.tv_fanmoney.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                        itemone.tv_fu.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                        break;
                    // State 5 changes the createTime label text and replaces the image in already,
                    // unlike state 2, which shows it with the image it was inflated with.
                    case "5":
                        // This overwrites the creation-time text set before the switch, so state 5
                        // rows carry this label. Moving the earlier line below the switch would
                        // undo it.
                        itemone.createTime.setText("消费时间:" + revenueEntityone.getTime());
                        itemone.usertuihuo.setVisibility(View.GONE);
                        itemone.notsettle.setVisibility(View.GONE);
                        itemone.already.setVisibility(View.VISIBLE);
                        itemone.already.setImageResource(R.mipmap.spended);
                        itemone.userweiquan.setVisibility(View.GONE);
                        itemone.tv_weiquan.setVisibility(View.GONE);
                        itemone.endTime.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(revenueEntityone.getTimeprofile())) {
                            itemone.endTime.setText("预计到账:" + revenueEntityone.getTimeprofile());
                        } else {
                            itemone.endTime.setText("");
                        }
                        itemone.tv_tuihuo.setVisibility(View.GONE);
                        break;
                    // Reuses the pending label with different text, so pending and settled rows
                    // share one view.
                    case "6":
                        itemone.usertuihuo.setVisibility(View.GONE);
                        itemone.notsettle.setVisibility(View.VISIBLE);
                        itemone.notsettle.setText("已结算");
                        itemone.already.setVisibility(View.GONE);
                        itemone.endTime.setVisibility(View.VISIBLE);
                        itemone.userweiquan.setVisibility(View.GONE);
                        itemone.tv_weiquan.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(revenueEntityone.getTimeprofile())) {
                            itemone.endTime.setText("到账时间:" + revenueEntityone.getTimeprofile());
                        } else {
                            itemone.endTime.setText("");
                        }
                        itemone.tv_tuihuo.setVisibility(View.GONE);
                        break;


                }
                break;
            // The activity branch reads only revenueEntityListActivity, indexed by the same
            // position used for counting.
            case 2://红包活动

                MyViewHolderJiangLi itemtwo = (MyViewHolderJiangLi) holder;
                final RevenueEntity revenueEntityActivity = revenueEntityListActivity.get(position);
                // Loading with the application context ties the image request to the app's
                // lifetime rather than to the screen's.
                Glide.with(mContext.getApplicationContext()).load(revenueEntityActivity.getThumb()).into(itemtwo.iv_money);
                itemtwo.origin.setText("来源:" + revenueEntityActivity.getMall());
                itemtwo.createTime.setText("创建时间:" + revenueEntityActivity.getTime());
                itemtwo.tv_xiaofei.setText(revenueEntityActivity.getTitlep());//消费收益
                itemtwo.tv_fanmoney.setText(revenueEntityActivity.getProfile());


                // This layout handles states "1", "2", "3" and "6"; other values leave its status
                // views unchanged. Its holder has no rights-protection or return-tip views to
                // toggle.
                switch (revenueEntityActivity.getState()) {
                    case "1":
                        itemtwo.notsettle.setText("待结算");
                        itemtwo.usertuihuo.setVisibility(View.GONE);
                        itemtwo.notsettle.setVisibility(View.VISIBLE);
                        itemtwo.already.setVisibility(View.GONE);
                        itemtwo.endTime.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(revenueEntityActivity.getTimeprofile())) {
                            itemtwo.endTime.setText("预计到账时间:" + revenueEntityActivity.getTimeprofile());
                        } else {
                            itemtwo.endTime.setText("");
                        }
                        break;
                    case "2":
                        itemtwo.notsettle.setText("已到账");
                        itemtwo.usertuihuo.setVisibility(View.GONE);
                        itemtwo.notsettle.setVisibility(View.GONE);
                        itemtwo.already.setVisibility(View.VISIBLE);
                        itemtwo.endTime.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(revenueEntityActivity.getTimeprofile())) {
                            itemtwo.endTime.setText("到账时间:" + revenueEntityActivity.getTimeprofile());
                        } else {
                            itemtwo.endTime.setText("");
                        }
                        break;
                    // Hidden with INVISIBLE, so the row keeps its height when the end time is not
                    // shown.
                    case "3"://退货信息
                        itemtwo.usertuihuo.setVisibility(View.VISIBLE);
                        itemtwo.notsettle.setVisibility(View.GONE);
                        itemtwo.already.setVisibility(View.GONE);
                        itemtwo.endTime.setVisibility(View.INVISIBLE);
                        itemtwo.tv_fanmoney.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                        itemtwo.tv_fu.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                        break;
                    case "6":
                        itemtwo.notsettle.setText("已结算");
                        itemtwo.usertuihuo.setVisibility(View.GONE);
                        itemtwo.notsettle.setVisibility(View.VISIBLE);
                        itemtwo.already.setVisibility(View.GONE);
                        itemtwo.endTime.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(revenueEntityActivity.getTimeprofile())) {
                            itemtwo.endTime.setText("预计到账时间:" + revenueEntityActivity.getTimeprofile());
                        } else {
                            itemtwo.endTime.setText("");
                        }
                        break;

                }

                break;
            // SPUtil's result is concatenated onto "", so a stored non-String value is compared by
            // its string form, and the default "" also picks the crown branch.
            // onMyCreateViewHolder and getItemCount repeat this exact check. If auth changed
            // between creating, counting and binding, this cast and list would not match the
            // holder.
            case 3:
                if ("0".equals("" + SPUtil.get(mContext, "auth", ""))) {
                    // The auth "0" case uses the fan layout and the shop list, the same pair mode
                    // 4 uses, but without the shop badge.
                    MyViewHolderFenSi myViewHolderFenSi = (MyViewHolderFenSi) holder;
                    RevenueEntity revenueEntityFans = revenueEntitiesshop.get(position);
                    Glide.with(mContext.getApplicationContext()).load(revenueEntityFans.getThumb()).into(myViewHolderFenSi.iv_icon);
                    myViewHolderFenSi.origin.setText("来源:" + revenueEntityFans.getMall());
                    myViewHolderFenSi.tv_fanmoney.setText(revenueEntityFans.getProfile());
                    myViewHolderFenSi.createTime.setText("创建时间:" + revenueEntityFans.getTime());
                    // Long titles are cut to their first six chars (UTF-16 units) plus an
                    // ellipsis. For example, "ABCDEFGH" becomes "ABCDEF...的消费收益", while "ABCDEF"
                    // stays whole as "ABCDEF的消费收益".
                    if (revenueEntityFans.getTitlep().length() > 6) {
                        String tv_xiaofei = revenueEntityFans.getTitlep().substring(0, 6);
                        myViewHolderFenSi.tv_xiaofei.setText(tv_xiaofei + "...的消费收益");
                    } else {
                        myViewHolderFenSi.tv_xiaofei.setText(revenueEntityFans.getTitlep() + "的消费收益");
                    }
                    // Fan rows handle states "1", "2", "3", "4" and "6"; state "5" matches nothing
                    // here.
                    switch (revenueEntityFans.getState()) {
                        case "1":
                            myViewHolderFenSi.notsettle.setText("待结算");
                            myViewHolderFenSi.usertuihuo.setVisibility(View.GONE);
                            myViewHolderFenSi.notsettle.setVisibility(View.VISIBLE);
                            myViewHolderFenSi.tv_tuihuo.setVisibility(View.GONE);
                            myViewHolderFenSi.already.setVisibility(View.GONE);
                            myViewHolderFenSi.endTime.setVisibility(View.VISIBLE);
                            myViewHolderFenSi.userweiquan.setVisibility(View.GONE);
                            myViewHolderFenSi.tv_weiquan.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(revenueEntityFans.getTimeprofile())) {
                                myViewHolderFenSi.endTime.setText("预计到账时间:" + revenueEntityFans.getTimeprofile());
                            } else {
                                myViewHolderFenSi.endTime.setText("");
                            }
                            break;
                        case "2":
                            myViewHolderFenSi.usertuihuo.setVisibility(View.GONE);
                            myViewHolderFenSi.notsettle.setVisibility(View.GONE);
                            myViewHolderFenSi.already.setVisibility(View.VISIBLE);
                            myViewHolderFenSi.endTime.setVisibility(View.VISIBLE);
                            myViewHolderFenSi.tv_tuihuo.setVisibility(View.GONE);
                            myViewHolderFenSi.userweiquan.setVisibility(View.GONE);
                            myViewHolderFenSi.tv_weiquan.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(revenueEntityFans.getTimeprofile())) {
                                myViewHolderFenSi.endTime.setText("到账时间:" + revenueEntityFans.getTimeprofile());
                            } else {
                                myViewHolderFenSi.endTime.setText("");
                            }
                            break;
                        case "3":
                            myViewHolderFenSi.usertuihuo.setVisibility(View.VISIBLE);
                            myViewHolderFenSi.notsettle.setVisibility(View.GONE);
                            myViewHolderFenSi.already.setVisibility(View.GONE);
                            myViewHolderFenSi.endTime.setVisibility(View.INVISIBLE);
                            myViewHolderFenSi.userweiquan.setVisibility(View.GONE);
                            myViewHolderFenSi.tv_weiquan.setVisibility(View.GONE);
                            myViewHolderFenSi.tv_fanmoney.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                            myViewHolderFenSi.tv_fu.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                            myViewHolderFenSi.tv_tuihuo.setVisibility(View.VISIBLE);
                            break;
                        case "4":
                            myViewHolderFenSi.usertuihuo.setVisibility(View.GONE);
                            myViewHolderFenSi.tv_tuihuo.setVisibility(View.GONE);
                            myViewHolderFenSi.notsettle.setVisibility(View.GONE);
                            myViewHolderFenSi.already.setVisibility(View.GONE);
                            myViewHolderFenSi.userweiquan.setVisibility(View.VISIBLE);
                            myViewHolderFenSi.tv_weiquan.setVisibility(View.VISIBLE);
                            myViewHolderFenSi.endTime.setVisibility(View.INVISIBLE);
                            myViewHolderFenSi.tv_fanmoney.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                            myViewHolderFenSi.tv_fu.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                            break;
                        case "6":
                            myViewHolderFenSi.notsettle.setText("已结算");
                            myViewHolderFenSi.usertuihuo.setVisibility(View.GONE);
                            myViewHolderFenSi.notsettle.setVisibility(View.VISIBLE);
                            myViewHolderFenSi.already.setVisibility(View.GONE);
                            myViewHolderFenSi.endTime.setVisibility(View.VISIBLE);
                            myViewHolderFenSi.userweiquan.setVisibility(View.GONE);
                            myViewHolderFenSi.tv_weiquan.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(revenueEntityFans.getTimeprofile())) {
                                myViewHolderFenSi.endTime.setText("预计到账时间:" + revenueEntityFans.getTimeprofile());
                            } else {
                                myViewHolderFenSi.endTime.setText("");
                            }
                            myViewHolderFenSi.tv_tuihuo.setVisibility(View.GONE);
                            break;
                    }
                    // The top block is made visible after the state switch for every record in
                    // this branch.
                    myViewHolderFenSi.rl_top.setVisibility(View.VISIBLE);
                } else {
                    // The cast relies on onMyCreateViewHolder having built the crown holder for
                    // the same non-"0" auth value.
                    MyViewHolderHuangguan holderHuangguan = (MyViewHolderHuangguan) holder;
                    RevenueEntity dataListBeanhuangguan = revenueEntityhuangguan.get(position);
                    Glide.with(mContext.getApplicationContext()).load(dataListBeanhuangguan.getThumb()).into(holderHuangguan.iv_icon);
                    holderHuangguan.tv_fanmoney.setText(dataListBeanhuangguan.getProfile());
                    holderHuangguan.createTime.setText("创建时间:" + dataListBeanhuangguan.getTime());


                    // The end time is filled before the state switch, so every crown state shares
                    // the 预计到账时间 prefix. State 3 later hides it.
                    if (!TextUtils.isEmpty(dataListBeanhuangguan.getTimeprofile())) {
                        holderHuangguan.endTime.setText("预计到账时间:" + dataListBeanhuangguan.getTimeprofile());
                    } else {
                        holderHuangguan.endTime.setText("");
                    }

                    holderHuangguan.rl_top.setVisibility(View.VISIBLE);
                    // When real_title is "1", the title shows in full whatever its length.
                    // Otherwise it is cut like the fan title and given the crown suffix. For
                    // example, "ABCDEFGHIJ" with "0" gives "ABCDEF...升级皇冠收益", and with "1" it
                    // gives "ABCDEFGHIJ".
                    String real_title = dataListBeanhuangguan.getReal_title();
                    if (dataListBeanhuangguan.getTitlep().length() > 6) {
                        String tv_xiaofei = dataListBeanhuangguan.getTitlep().substring(0, 6);
                        if (real_title.equals("1")) {
                            holderHuangguan.tv_xiaofei.setText(dataListBeanhuangguan.getTitlep());
                        } else {
                            holderHuangguan.tv_xiaofei.setText(tv_xiaofei + "...升级皇冠收益");
                        }
                    } else {
                        if (real_title.equals("1")) {
                            holderHuangguan.tv_xiaofei.setText(dataListBeanhuangguan.getTitlep());
                        } else {
                            holderHuangguan.tv_xiaofei.setText(dataListBeanhuangguan.getTitlep() + "升级皇冠收益");
                        }
                    }
                    holderHuangguan.origin.setText("来源:" + dataListBeanhuangguan.getMall());
                    // Crown rows handle only states "1", "2" and "3". None of them sets text on
                    // the pending label.
                    switch (dataListBeanhuangguan.getState()) {
                        case "1":
                            holderHuangguan.usertuihuo.setVisibility(View.GONE);
                            holderHuangguan.notsettle.setVisibility(View.VISIBLE);
                            holderHuangguan.already.setVisibility(View.GONE);
                            holderHuangguan.endTime.setVisibility(View.VISIBLE);
                            holderHuangguan.tv_tuihuo.setVisibility(View.GONE);
                            break;
                        case "2":
                            holderHuangguan.usertuihuo.setVisibility(View.GONE);
                            holderHuangguan.notsettle.setVisibility(View.GONE);
                            holderHuangguan.already.setVisibility(View.VISIBLE);
                            holderHuangguan.endTime.setVisibility(View.VISIBLE);
                            holderHuangguan.tv_tuihuo.setVisibility(View.GONE);
                            break;
                        case "3"://退货信息

                            holderHuangguan.usertuihuo.setVisibility(View.VISIBLE);
                            holderHuangguan.notsettle.setVisibility(View.GONE);
                            holderHuangguan.already.setVisibility(View.GONE);
                            holderHuangguan.endTime.setVisibility(View.INVISIBLE);
                            holderHuangguan.tv_tuihuo.setVisibility(View.VISIBLE);
                            holderHuangguan.tv_fanmoney.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                            holderHuangguan.tv_fu.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                            break;

                    }
                }

                break;
            // Reached for every mode other than 1, 2 and 3. It reads revenueEntitiesshop, the same
            // list the mode 3 fan branch reads.
            case 4:
                MyViewHolderFenSi myViewHolderFenSi = (MyViewHolderFenSi) holder;
                RevenueEntity revenueEntityshop = revenueEntitiesshop.get(position);
                myViewHolderFenSi.tv_xiaofei.setText("xxx的消费收益");
                myViewHolderFenSi.tv_fanmoney.setText(revenueEntityshop.getProfile());
                Glide.with(mContext.getApplicationContext()).load(revenueEntityshop.getThumb()).into(myViewHolderFenSi.iv_icon);
                myViewHolderFenSi.createTime.setText("创建时间:" + revenueEntityshop.getTime());
                myViewHolderFenSi.origin.setText("来源:" + revenueEntityshop.getMall());
                myViewHolderFenSi.rl_top.setVisibility(View.VISIBLE);
                // The shop badge is visible only for status "1" and hidden otherwise, so recycled
                // rows reset it.
                if (revenueEntityshop.getStatus().equals("1")) {
                    myViewHolderFenSi.tv_dianpu.setVisibility(View.VISIBLE);
                } else {
                    myViewHolderFenSi.tv_dianpu.setVisibility(View.GONE);
                }
                // Same six-char truncation as the mode 3 fan branch. Because it runs after the
                // fixed text, this result is what appears.
                if (revenueEntityshop.getTitlep().length() > 6) {
                    String tv_xiaofei = revenueEntityshop.getTitlep().substring(0, 6);
                    myViewHolderFenSi.tv_xiaofei.setText(tv_xiaofei + "...的消费收益");
                } else {
                    myViewHolderFenSi.tv_xiaofei.setText(revenueEntityshop.getTitlep() + "的消费收益");
                }
                // Mode 4 handles states "1", "2", "3", "4" and "6". Unlike mode 3, states 3 and 4
                // hide the end time with GONE, so the row shrinks.
                switch (revenueEntityshop.getState()) {


                    case "1":
                        myViewHolderFenSi.notsettle.setText("待结算");
                        myViewHolderFenSi.usertuihuo.setVisibility(View.GONE);
                        myViewHolderFenSi.notsettle.setVisibility(View.VISIBLE);
                        myViewHolderFenSi.already.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(revenueEntityshop.getTimeprofile())) {
                            myViewHolderFenSi.endTime.setText("预计到账时间:" + revenueEntityshop.getTimeprofile());
                        } else {
                            myViewHolderFenSi.endTime.setText("");
                        }

                        myViewHolderFenSi.endTime.setVisibility(View.VISIBLE);
                        myViewHolderFenSi.tv_tuihuo.setVisibility(View.GONE);
                        myViewHolderFenSi.userweiquan.setVisibility(View.GONE);
                        myViewHolderFenSi.tv_weiquan.setVisibility(View.GONE);
                        break;
                    // In mode 4, an arrived record's time also uses the 预计到账时间 prefix.
                    case "2":
                        myViewHolderFenSi.usertuihuo.setVisibility(View.GONE);
                        myViewHolderFenSi.notsettle.setVisibility(View.GONE);
                        myViewHolderFenSi.already.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(revenueEntityshop.getTimeprofile())) {
                            myViewHolderFenSi.endTime.setText("预计到账时间:" + revenueEntityshop.getTimeprofile());
                        } else {
                            myViewHolderFenSi.endTime.setText("");
                        }

                        myViewHolderFenSi.endTime.setVisibility(View.VISIBLE);
                        myViewHolderFenSi.tv_tuihuo.setVisibility(View.GONE);
                        myViewHolderFenSi.userweiquan.setVisibility(View.GONE);
                        myViewHolderFenSi.tv_weiquan.setVisibility(View.GONE);
                        break;
                    case "3":
                        myViewHolderFenSi.usertuihuo.setVisibility(View.VISIBLE);
                        myViewHolderFenSi.notsettle.setVisibility(View.GONE);
                        myViewHolderFenSi.already.setVisibility(View.GONE);
                        myViewHolderFenSi.endTime.setVisibility(View.GONE);
                        myViewHolderFenSi.tv_fanmoney.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                        myViewHolderFenSi.tv_fu.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                        myViewHolderFenSi.tv_tuihuo.setVisibility(View.VISIBLE);
                        myViewHolderFenSi.userweiquan.setVisibility(View.GONE);
                        myViewHolderFenSi.tv_weiquan.setVisibility(View.GONE);
                        break;
                    case "4":
                        myViewHolderFenSi.usertuihuo.setVisibility(View.GONE);
                        myViewHolderFenSi.tv_tuihuo.setVisibility(View.GONE);
                        myViewHolderFenSi.notsettle.setVisibility(View.GONE);
                        myViewHolderFenSi.already.setVisibility(View.GONE);
                        myViewHolderFenSi.endTime.setVisibility(View.GONE);
                        myViewHolderFenSi.tv_fanmoney.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                        myViewHolderFenSi.tv_fu.setTextColor(mContext.getResources().getColor(R.color.gray_nomal));
                        myViewHolderFenSi.userweiquan.setVisibility(View.VISIBLE);
                        myViewHolderFenSi.tv_weiquan.setVisibility(View.VISIBLE);
                        break;
                    case "6":
                        myViewHolderFenSi.notsettle.setText("已结算");
                        myViewHolderFenSi.usertuihuo.setVisibility(View.GONE);
                        myViewHolderFenSi.notsettle.setVisibility(View.VISIBLE);
                        myViewHolderFenSi.already.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(revenueEntityshop.getTimeprofile())) {
                            myViewHolderFenSi.endTime.setText("预计到账时间:" + revenueEntityshop.getTimeprofile());
                        } else {
                            myViewHolderFenSi.endTime.setText("");
                        }
                        myViewHolderFenSi.endTime.setVisibility(View.VISIBLE);
                        myViewHolderFenSi.tv_tuihuo.setVisibility(View.GONE);
                        myViewHolderFenSi.userweiquan.setVisibility(View.GONE);
                        myViewHolderFenSi.tv_weiquan.setVisibility(View.GONE);
                        break;


                }
                break;
        }
    }

    /**
     * The nested conditionals map view type to holder: 1 gives ForFans, 2 gives JiangLi, 3 gives
     * FenSi when auth is "0" or Huangguan otherwise, and anything else gives FenSi. Bind casts
     * rely on this mapping. Passing parent with attachToRoot false gives the row correct layout
     * params without adding it twice.
     */
    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ?
                new MyViewHolderForFans(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_newshareexcepted_item, parent, false)) :

                viewType == 2 ?
                        new MyViewHolderJiangLi(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_newhuodong_item, parent, false)) :
                        viewType == 3 ? "0".equals("" + SPUtil.get(mContext, "auth", "")) ?
                                new MyViewHolderFenSi(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_newfensi_item, parent, false))
                                : new MyViewHolderHuangguan(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_newhuangguan_item, parent, false))
                                : new MyViewHolderFenSi(LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_newfensi_item, parent, false));
    }

    /**
     * Returns null at every position; binding reads the lists directly instead of going through
     * this method.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The result depends only on the mode, so all rows share one view type. For example, type 0 or
     * 7 both give 4.
     */
    @Override
    public int getItemViewType(int position) {
        return type == 1 ? 1 : type == 2 ? 2 : type == 3 ? 3 : 4;
    }

    /**
     * Picks the list for the current mode, using the same auth check as binding in mode 3. The
     * catch turns any exception, such as a still-null crown or activity list, into a count of 0.
     * For example, mode 2 before setRevenueEntitiesActivity shows no rows.
     */
    @Override
    public int getItemCount() {

        int size = 0;
        try {
            size = type == 1 ? revenueEntities.size() : type == 2 ? revenueEntityListActivity.size() : type == 3 ? "0".equals("" + SPUtil.get(mContext, "auth", "")) ? revenueEntitiesshop.size() : revenueEntityhuangguan.size() : revenueEntitiesshop.size();
        } catch (Exception e) {

        }
        return size;
    }

    /**
     * Looks up the mode 1 row's views once at creation, so later binds only set their contents.
     */
    class MyViewHolderForFans extends RecyclerView.ViewHolder {
        private TextView tv_bijia;
        private TextView yushouTv;
        private LinearLayout ll_top;
        private AppCompatTextView status;
        private AppCompatTextView userStatus;
        private AppCompatImageView icon;
        private AppCompatTextView goodName;
        private AppCompatTextView relation;
        private AppCompatTextView payMoneyInt;
        private AppCompatTextView payMoneyFloat;
        private AppCompatTextView downInt;
        private AppCompatTextView downFloat;
        private AppCompatTextView createTime;
        private AppCompatTextView tv_fanmoney;
        private AppCompatImageView already;
        private Drawable alreadyImage;
        private AppCompatTextView notsettle;
        private AppCompatTextView usertuihuo;
        private AppCompatTextView endTime;
        private AppCompatTextView tv_fu;
        private AppCompatTextView tv_xiaofei;
        private AppCompatTextView tv_tuihuo;
        private AppCompatTextView userweiquan;
        private AppCompatTextView tv_weiquan;
        private LinearLayout yushouLayout;

        private MyViewHolderForFans(View itemView) {
            super(itemView);
            tv_bijia = (TextView) itemView.findViewById(R.id.tv_bijia);
            ll_top = (LinearLayout) itemView.findViewById(R.id.ll_top);
            status = (AppCompatTextView) itemView.findViewById(R.id.status);
            userStatus = (AppCompatTextView) itemView.findViewById(R.id.userStatus);
            icon = (AppCompatImageView) itemView.findViewById(R.id.goodIcon);
            goodName = (AppCompatTextView) itemView.findViewById(R.id.goodName);
            relation = (AppCompatTextView) itemView.findViewById(R.id.relation);
            payMoneyInt = (AppCompatTextView) itemView.findViewById(R.id.payMoneyInt);
            payMoneyFloat = (AppCompatTextView) itemView.findViewById(R.id.payMoneyFloat);
            downInt = (AppCompatTextView) itemView.findViewById(R.id.downInt);
            downFloat = (AppCompatTextView) itemView.findViewById(R.id.downFloat);
            createTime = (AppCompatTextView) itemView.findViewById(R.id.createTime);
            tv_fanmoney = (AppCompatTextView) itemView.findViewById(R.id.tv_fanmoney);
            already = (AppCompatImageView) itemView.findViewById(R.id.already);
            // Captures the layout's own drawable before any bind changes it. State 2 uses it to
            // restore the image that state 5 replaces.
            alreadyImage = already.getDrawable();
            notsettle = (AppCompatTextView) itemView.findViewById(R.id.notsettle);
            usertuihuo = (AppCompatTextView) itemView.findViewById(R.id.usertuihuo);
            endTime = (AppCompatTextView) itemView.findViewById(R.id.endTime);
            tv_fu = (AppCompatTextView) itemView.findViewById(R.id.tv_fu);
            tv_xiaofei = (AppCompatTextView) itemView.findViewById(R.id.tv_xiaofei);
            tv_tuihuo = (AppCompatTextView) itemView.findViewById(R.id.tv_tuihuo);
            userweiquan = (AppCompatTextView) itemView.findViewById(R.id.userweiquan);
            tv_weiquan = (AppCompatTextView) itemView.findViewById(R.id.tv_weiquan);
            // These two lookups use the generic findViewById, so no cast is written.
            yushouTv=itemView.findViewById(R.id.yushouTv);
            yushouLayout=itemView.findViewById(R.id.yushouLayout);
        }
    }

    /**
     * Used by mode 4 and by mode 3 when auth is "0". The shop badge is toggled only by the mode 4
     * branch.
     */
    class MyViewHolderFenSi extends RecyclerView.ViewHolder {
        private CircleImageView iv_icon;
        private AppCompatTextView tv_xiaofei;
        private AppCompatTextView tv_fu;
        private AppCompatTextView tv_fanmoney;
        private AppCompatTextView origin;
        private AppCompatTextView createTime;
        private AppCompatTextView endTime;
        private AppCompatTextView tv_tuihuo;
        private AppCompatImageView already;
        private AppCompatTextView userStatus;
        private AppCompatTextView usertuihuo;
        private RelativeLayout rl_top;
        private AppCompatTextView notsettle;
        private AppCompatTextView tv_dianpu;
        private AppCompatTextView userweiquan;
        private AppCompatTextView tv_weiquan;

        public MyViewHolderFenSi(View itemView) {
            super(itemView);

            iv_icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            tv_xiaofei = (AppCompatTextView) itemView.findViewById(R.id.tv_xiaofei);
            tv_fu = (AppCompatTextView) itemView.findViewById(R.id.tv_fu);
            tv_fanmoney = (AppCompatTextView) itemView.findViewById(R.id.tv_fanmoney);
            origin = (AppCompatTextView) itemView.findViewById(R.id.origin);
            createTime = (AppCompatTextView) itemView.findViewById(R.id.createTime);
            endTime = (AppCompatTextView) itemView.findViewById(R.id.endTime);
            tv_tuihuo = (AppCompatTextView) itemView.findViewById(R.id.tv_tuihuo);
            already = (AppCompatImageView) itemView.findViewById(R.id.already);
            userStatus = (AppCompatTextView) itemView.findViewById(R.id.userStatus);
            usertuihuo = (AppCompatTextView) itemView.findViewById(R.id.usertuihuo);
            rl_top = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            notsettle = (AppCompatTextView) itemView.findViewById(R.id.notsettle);
            tv_dianpu = (AppCompatTextView) itemView.findViewById(R.id.tv_dianpu);
            userweiquan = (AppCompatTextView) itemView.findViewById(R.id.userweiquan);
            tv_weiquan = (AppCompatTextView) itemView.findViewById(R.id.tv_weiquan);
        }
    }

    /**
     * Looks up a number, date, money and detail text plus a round head image once, when the holder
     * is created.
     */
    class MyViewHolderForShoper extends RecyclerView.ViewHolder {

        TextView tv_num, tv_date, tv_money, tv_detail;
        CircleImageView cv_head;

        public MyViewHolderForShoper(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            cv_head = (CircleImageView) itemView.findViewById(R.id.cv_head);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Holder for mode 3 when auth is not "0", built on the crown layout. Its views are found once
     * at construction.
     */
    class MyViewHolderHuangguan extends RecyclerView.ViewHolder {

        private RelativeLayout rl_top;
        private AppCompatTextView tv_fanmoney;
        private AppCompatTextView origin;
        private AppCompatTextView createTime;
        private AppCompatTextView endTime;
        private AppCompatImageView already;
        private CircleImageView iv_icon;
        private AppCompatTextView usertuihuo;
        private AppCompatTextView notsettle;
        private AppCompatTextView tv_title;
        private AppCompatTextView tv_fu;
        private AppCompatTextView tv_xiaofei;
        private AppCompatTextView tv_tuihuo;

        public MyViewHolderHuangguan(View itemView) {
            super(itemView);

            rl_top = itemView.findViewById(R.id.rl_top);
            tv_fanmoney = (AppCompatTextView) itemView.findViewById(R.id.tv_fanmoney);
            origin = (AppCompatTextView) itemView.findViewById(R.id.origin);
            createTime = (AppCompatTextView) itemView.findViewById(R.id.createTime);
            endTime = (AppCompatTextView) itemView.findViewById(R.id.endTime);
            already = (AppCompatImageView) itemView.findViewById(R.id.already);
            iv_icon = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            usertuihuo = (AppCompatTextView) itemView.findViewById(R.id.usertuihuo);

            notsettle = (AppCompatTextView) itemView.findViewById(R.id.notsettle);
            tv_title = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
            tv_fu = (AppCompatTextView) itemView.findViewById(R.id.tv_fu);
            tv_xiaofei = (AppCompatTextView) itemView.findViewById(R.id.tv_xiaofei);
            tv_tuihuo = (AppCompatTextView) itemView.findViewById(R.id.tv_tuihuo);

        }
    }


    /**
     * Holder for mode 2. All of its view fields are final, assigned only in the constructor, and
     * iv_money receives the record's thumbnail.
     */
    class MyViewHolderJiangLi extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_top;
        private final AppCompatTextView tv_fanmoney;
        private final AppCompatTextView origin;
        private final AppCompatTextView createTime;
        private final AppCompatTextView endTime;
        private final AppCompatImageView already;
        private final CircleImageView iv_money;
        private final AppCompatTextView tv_fu;
        private final AppCompatTextView notsettle;
        private final AppCompatTextView usertuihuo;
        private final AppCompatTextView tv_xiaofei;

        public MyViewHolderJiangLi(View itemView) {
            super(itemView);

            rl_top = itemView.findViewById(R.id.rl_top);
            tv_fanmoney = (AppCompatTextView) itemView.findViewById(R.id.tv_fanmoney);
            origin = (AppCompatTextView) itemView.findViewById(R.id.origin);
            createTime = (AppCompatTextView) itemView.findViewById(R.id.createTime);
            endTime = (AppCompatTextView) itemView.findViewById(R.id.endTime);
            already = (AppCompatImageView) itemView.findViewById(R.id.already);
            iv_money = (CircleImageView) itemView.findViewById(R.id.iv_money);
            tv_fu = (AppCompatTextView) itemView.findViewById(R.id.tv_fu);
            notsettle = (AppCompatTextView) itemView.findViewById(R.id.notsettle);
            usertuihuo = (AppCompatTextView) itemView.findViewById(R.id.usertuihuo);
            tv_xiaofei = (AppCompatTextView) itemView.findViewById(R.id.tv_xiaofei);
        }
    }
}
