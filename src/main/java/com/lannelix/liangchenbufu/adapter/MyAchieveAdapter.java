/*
 * Draws a row of milestone nodes, one per Node in the list. Each row has a count label, a star
 * icon with an optional multiplier text, a node image and three line segments. setList stores the
 * list together with curCount and alreadyGet, then asks the RecyclerView to rebind every row.
 * onBindViewHolder first resets the node image and some visibilities. It then picks a branch based
 * on whether curCount is an exact multiple of STAR_STEP and how alreadyGet compares with curCount
 * / STAR_STEP, and colors segments and icons from the row position. Finally it applies two
 * overrides, for rows whose count is "0" and for the last row. MyViewHolder looks up the item
 * views once so each bind can reuse them.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-view-type adapter; every row is inflated from achieve_item and bound by position against
 * the fields below, so rebinding after setList is the only way new values reach the screen.
 */
public class MyAchieveAdapter extends RecyclerView.Adapter {
    /**
     * Milestone spacing: onBindViewHolder computes curCount / STAR_STEP to find how many
     * milestones curCount has passed, e.g. 2000 / 850 = 2.
     */
    private static final int STAR_STEP = 850;
    private boolean isSelect;
    private List<Node> list = new ArrayList<>();
    /**
     * Progress value that positions the filled part of the track; it is read in every bind and
     * changed only through setList.
     */
    private int curCount = 0;
    private int curStar = 0;
    /**
     * Number of milestones already collected; it is compared with curCount / STAR_STEP to choose
     * which drawing branch applies.
     */
    private int alreadyGet = 0;
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    private Context mContext;

    public MyAchieveAdapter(Context context) {
        mContext = context;
    }

    public List<Node> getList() {
        return list;
    }

    /**
     * Stores the given list object itself, not a copy, so later changes the caller makes to it
     * show up on the next bind. notifyDataSetChanged then redraws every row, because a change to
     * curCount or alreadyGet can recolor rows that are far from any changed item.
     */
    public void setList(List<Node> list, int curCount , int alreadyGet) {
        this.list = list;
        this.curCount = curCount;
        this.alreadyGet = alreadyGet;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item layout params resolve against the
        // RecyclerView while leaving the attaching to the RecyclerView.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.achieve_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The count string is shown as-is with a fixed suffix; the same string also drives the
        // switch statements below, so it has to hold the exact text "0", "850", "1700", "2550" or
        // a plain integer.
        myViewHolder.starsale.setText(list.get(position).getCount() + "件");
        // Recycled holders may carry visibilities from another position, so these views are made
        // visible again before any branch hides them.
        myViewHolder.iv_star.setVisibility(View.VISIBLE);
        myViewHolder.middleLine.setVisibility(View.VISIBLE);
        myViewHolder.rightLine.setVisibility(View.VISIBLE);
        // Restores the node image captured when the holder was created, so a recycled row does not
        // keep progress_select unless a branch sets it again.
        myViewHolder.nodeImage.setImageDrawable(myViewHolder.nodeUnreached);

        // A first row with count "0" is the start of the track, so it gets no multiplier text and
        // no left segment.
        if (position == 0 && list.get(position).getCount().equals("0")) {
            Log.i(Contant.TAG, "获取2然后\t" + list.get(position).getCount());
            myViewHolder.tv_num.setVisibility(View.GONE);
            myViewHolder.leftLine.setVisibility(View.INVISIBLE);
        }


        // Branch for progress that sits exactly on a milestone; for example curCount 1700 gives
        // 1700 % 850 == 0 and 1700 / 850 = 2 milestones reached.
        if (curCount % STAR_STEP == 0 ) {
            // Every reached milestone is collected, e.g. curCount 1700 with alreadyGet 2; only the
            // first row is marked, and the rest are drawn white with uncollected stars.
            if (alreadyGet == (curCount / STAR_STEP)) {
                // The first row gets the selected node image, a visible label and the collected
                // star icon for its count.
                if (position == 0) {
                    myViewHolder.nodeImage.setImageResource(R.mipmap.progress_select);
                    myViewHolder.nodeName.setText("收获徽章");
                    myViewHolder.nodeName.setVisibility(View.VISIBLE);

                    // Maps fixed counts to one, two or three stars. Other counts use a single star
                    // plus an "x" multiplier, and only when they exceed 2250 and divide by 850.
                    switch (list.get(position).getCount()) {
                        case "0":
                            break;
                        case "850":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                            break;
                        case "1700":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_two);
                            break;
                        case "2550":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_three);
                            break;
                        default:
                            // Integer.valueOf throws NumberFormatException for a count that is not
                            // numeric. For "3400", 3400 > 2250 and 3400 % 850 == 0, so the text
                            // becomes "x4".
                            if (Integer.valueOf(list.get(position).getCount()) > 2250 && Integer.valueOf(list.get(position).getCount()) % 850 == 0) {
                                myViewHolder.iv_star.setVisibility(View.VISIBLE);
                                myViewHolder.tv_num.setVisibility(View.VISIBLE);
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar);
                                myViewHolder.tv_num.setText("x" + Integer.valueOf(list.get(position).getCount()) / 850);
                            }
                            break;

                    }
                } else {
                    //与 之前除第一个之外不相同
                    myViewHolder.nodeName.setVisibility(View.INVISIBLE);
                    // Rows after the first are drawn white on all three segments with the label
                    // hidden.
                    myViewHolder.leftLine.setBackgroundColor(Color.WHITE);
                    myViewHolder.middleLine.setBackgroundColor(Color.WHITE);
                    myViewHolder.rightLine.setBackgroundColor(Color.WHITE);
                    // Same count mapping as above but with the uncollected star images, because
                    // these milestones are shown as not yet claimed.
                    switch (list.get(position).getCount()) {
                        case "0":
                            break;
                        case "850":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar);
                            break;
                        case "1700":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar_two);
                            break;
                        case "2550":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar_three);
                            break;
                        default:
                            if (Integer.valueOf(list.get(position).getCount()) > 2250 && Integer.valueOf(list.get(position).getCount()) % 850 == 0) {
                                myViewHolder.iv_star.setVisibility(View.VISIBLE);
                                myViewHolder.tv_num.setVisibility(View.VISIBLE);
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar);
                                myViewHolder.tv_num.setText("x" + Integer.valueOf(list.get(position).getCount()) / 850);
                            }
                            break;

                    }

                }
            } else {
                //有间隔，这种特殊处理
                int gap = curCount / STAR_STEP;
                // The gap variable is the number of milestones reached. With alreadyGet below it,
                // the first row is still drawn fully filled and its label shown unless its count
                // is "0".
                if (position == 0) {
                    myViewHolder.nodeImage.setImageResource(R.mipmap.progress_select);
                    myViewHolder.leftLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    myViewHolder.middleLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    myViewHolder.rightLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    // A count of "0" marks the track start, so the left segment is hidden; any
                    // other first-row count keeps it.
                    if (list.get(position).getCount().equals("0")) {
                        myViewHolder.leftLine.setVisibility(View.INVISIBLE);
                    } else {
                        myViewHolder.leftLine.setVisibility(View.VISIBLE);

                    }
                    myViewHolder.nodeName.setVisibility(View.VISIBLE);

                    // A first row with count "0" hides both the star and the label, since there is
                    // nothing collected to show there.
                    switch (list.get(position).getCount()) {
                        case "0":
                            //星星数量为0，显示无星星
                            myViewHolder.iv_star.setVisibility(View.INVISIBLE);
                            myViewHolder.nodeName.setVisibility(View.INVISIBLE);
                            break;
                        case "850":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                            break;
                        case "1700":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_two);
                            break;
                        case "2550":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_three);
                            break;
                        default:
                            if (Integer.valueOf(list.get(position).getCount()) > 2250 && Integer.valueOf(list.get(position).getCount()) % 850 == 0) {
                                myViewHolder.iv_star.setVisibility(View.VISIBLE);
                                myViewHolder.tv_num.setVisibility(View.VISIBLE);
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                                myViewHolder.tv_num.setText("x" + Integer.valueOf(list.get(position).getCount()) / 850);
                            }
                            break;

                    }
                } else if (position < gap - alreadyGet) {
                    //这种情况只需要处理选中之前的节数量
                    myViewHolder.rightLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    // Rows before gap - alreadyGet are filled on every segment. For example,
                    // curCount 2550 with alreadyGet 1 gives gap 3, so rows 0 and 1 land here.
                    myViewHolder.middleLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    myViewHolder.leftLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    myViewHolder.nodeImage.setImageResource(R.mipmap.progress_select);
                    if(position == 0){
                        myViewHolder.nodeName.setVisibility(View.INVISIBLE);
                    }else{
                        Log.i(Contant.TAG, "星星最前面数量\t" + position);
                        myViewHolder.nodeName.setText("收获徽章");
                        myViewHolder.leftLine.setVisibility(View.VISIBLE);
                        myViewHolder.nodeName.setVisibility(View.VISIBLE);
                        myViewHolder.middleLine.setVisibility(View.VISIBLE);
                        myViewHolder.rightLine.setVisibility(View.VISIBLE);

                        // Each fixed-count case hides tv_num because a recycled holder may still
                        // show a multiplier from a default-case row.
                        switch (list.get(position).getCount()) {
                            case "0":
                                //星星数量为0，显示无星星
                                myViewHolder.iv_star.setVisibility(View.INVISIBLE);
                                myViewHolder.tv_num.setVisibility(View.GONE);
                                break;
                            case "850":
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                                myViewHolder.tv_num.setVisibility(View.GONE);
                                break;
                            case "1700":
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_two);
                                myViewHolder.tv_num.setVisibility(View.GONE);
                                break;
                            case "2550":
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_three);
                                myViewHolder.tv_num.setVisibility(View.GONE);
                                break;
                            default:
                                if (Integer.valueOf(list.get(position).getCount()) > 2250 && Integer.valueOf(list.get(position).getCount()) % 850 == 0) {
                                    myViewHolder.iv_star.setVisibility(View.VISIBLE);
                                    myViewHolder.tv_num.setVisibility(View.VISIBLE);
                                    myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                                    myViewHolder.tv_num.setText("x" + Integer.valueOf(list.get(position).getCount()) / 850);
                                }
                                break;

                        }

                    }
                } else if (position == (gap - alreadyGet)) {
                    //选中position = gap
                    myViewHolder.nodeImage.setImageResource(R.mipmap.progress_select);
                    // The row at gap - alreadyGet is the current point. For 2550 with alreadyGet 1
                    // that is row 2: its left segment is filled and its middle and right segments
                    // are white.
                    myViewHolder.middleLine.setVisibility(View.VISIBLE);
                    myViewHolder.leftLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    myViewHolder.leftLine.setVisibility(View.VISIBLE);
                    // White right and middle segments end the filled track at this node.
                    myViewHolder.rightLine.setBackgroundColor(Color.WHITE);
                    myViewHolder.middleLine.setBackgroundColor(Color.WHITE);
                    Log.i(Contant.TAG, "星星=数量\t" + position);
                    myViewHolder.nodeName.setText("收获徽章");
                    myViewHolder.nodeName.setVisibility(View.VISIBLE);

                    switch (list.get(position).getCount()) {
                        case "0":
                            //星星数量为0，显示无星星
                            myViewHolder.iv_star.setVisibility(View.INVISIBLE);
                            myViewHolder.tv_num.setVisibility(View.INVISIBLE);
                            break;
                        case "850":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        case "1700":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_two);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        case "2550":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_three);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        default:
                            if (Integer.valueOf(list.get(position).getCount()) > 2250 && Integer.valueOf(list.get(position).getCount()) % 850 == 0) {
                                myViewHolder.iv_star.setVisibility(View.VISIBLE);
                                myViewHolder.tv_num.setVisibility(View.VISIBLE);
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                                myViewHolder.tv_num.setText("x" + Integer.valueOf(list.get(position).getCount()) / 850);
                            }
                            break;

                    }

                } else {
                    // The midpoint expression equals gap * 850 + 425, e.g. 2550 + 425 = 2975 for
                    // gap 3. Inside this branch curCount is exactly gap * 850, so the first test
                    // holds and the middle segment stays white.
                    if (curCount <= ((gap + 1) * STAR_STEP + gap * STAR_STEP) / 2 || curCount < STAR_STEP) {
                        myViewHolder.middleLine.setBackgroundColor(Color.WHITE);
                    } else {
                        myViewHolder.middleLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    }

                    // Later rows keep a visible but white left segment so the track stays
                    // continuous past the current point.
                    myViewHolder.leftLine.setVisibility(View.VISIBLE);
                    //位置大于gap了，当前把节点处理掉
                    myViewHolder.nodeName.setVisibility(View.INVISIBLE);
                    myViewHolder.rightLine.setBackgroundColor(Color.WHITE);
                    myViewHolder.leftLine.setBackgroundColor(Color.WHITE);


                    //与 之前除第一个之外不相同
                    switch (list.get(position).getCount()) {
                        // After hiding the star, execution continues into the "850" case, which
                        // only swaps the image and hides tv_num, so the star remains invisible for
                        // a "0" row.
                        case "0":
                            //星星数量为0，显示无星星
                            myViewHolder.iv_star.setVisibility(View.INVISIBLE);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            // falls through to the 850 case
                        case "850":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        case "1700":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar_two);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        case "2550":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar_three);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        default:
                            if (Integer.valueOf(list.get(position).getCount()) > 2250 && Integer.valueOf(list.get(position).getCount()) % 850 == 0) {
                                myViewHolder.iv_star.setVisibility(View.VISIBLE);
                                myViewHolder.tv_num.setVisibility(View.VISIBLE);
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar);
                                myViewHolder.tv_num.setText("x" + Integer.valueOf(list.get(position).getCount()) / 850);
                            }
                            break;

                    }
                }

            }
        } else {
            // Progress between milestones. The first row is marked here when nothing is collected
            // and curCount is under 850, or when every reached milestone is collected, e.g.
            // curCount 1000 with alreadyGet 1.
            if (((alreadyGet == 0 && curCount < STAR_STEP) || (alreadyGet == (curCount / STAR_STEP))) && position == 0) {
                myViewHolder.rightLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                myViewHolder.nodeImage.setImageResource(R.mipmap.progress_select);
                switch (list.get(position).getCount()) {
                    case "0":
                        //星星数量为0，显示无星星
                        myViewHolder.iv_star.setVisibility(View.INVISIBLE);
                        myViewHolder.tv_num.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // The middle segment fills once progress passes half a step; 850 / 2 is 425 in
                // integer math, so curCount 500 fills it and 400 does not.
                if(curCount > 850 / 2 ){
                    myViewHolder.middleLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                }
            }   else if (alreadyGet == 0) {
                // Nothing collected yet, so rows are split around gap = curCount / STAR_STEP. For
                // curCount 2000, gap is 2: rows 0 and 1 are filled, row 2 is current and later
                // rows are white.
                int gap = curCount / STAR_STEP;
                if (position < curCount / STAR_STEP) {
                    // A "0" row at the start gets the filled node and segments but hides its left
                    // segment; other passed rows show the left segment filled.
                    if(list.get(position).getCount().equals("0")){
                        myViewHolder.middleLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                        myViewHolder.leftLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                        myViewHolder.nodeImage.setImageResource(R.mipmap.progress_select);
                        myViewHolder.leftLine.setVisibility(View.INVISIBLE);
                        myViewHolder.rightLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    }else {
                        myViewHolder.rightLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                        myViewHolder.middleLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                        myViewHolder.leftLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                        myViewHolder.nodeImage.setImageResource(R.mipmap.progress_select);
                        myViewHolder.leftLine.setVisibility(View.VISIBLE);
                    }

                    // The first passed row shows no label; later passed rows show the label and
                    // their collected star icon.
                    if(position == 0){
                        myViewHolder.nodeName.setVisibility(View.INVISIBLE);
                    }else {
                        Log.i(Contant.TAG, "星星<=数量\t" + position);
                        myViewHolder.nodeName.setText("收获徽章");
                        myViewHolder.rightLine.setVisibility(View.VISIBLE);
                        myViewHolder.middleLine.setVisibility(View.VISIBLE);
                        myViewHolder.nodeName.setVisibility(View.VISIBLE);
                        switch (list.get(position).getCount()) {
                            case "0":
                                //星星数量为0，显示无星星
                                myViewHolder.iv_star.setVisibility(View.INVISIBLE);
                                myViewHolder.tv_num.setVisibility(View.GONE);
                                break;
                            case "850":
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                                myViewHolder.tv_num.setVisibility(View.GONE);
                                break;
                            case "1700":
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_two);
                                myViewHolder.tv_num.setVisibility(View.GONE);
                                break;
                            case "2550":
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_three);
                                myViewHolder.tv_num.setVisibility(View.GONE);
                                break;
                            default:
                                if (Integer.valueOf(list.get(position).getCount()) > 2250 && Integer.valueOf(list.get(position).getCount()) % 850 == 0) {
                                    myViewHolder.tv_num.setVisibility(View.VISIBLE);
                                    myViewHolder.iv_star.setVisibility(View.VISIBLE);
                                    myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                                    myViewHolder.tv_num.setText("x" + Integer.valueOf(list.get(position).getCount()) / 850);
                                }
                                break;

                        }
                    }
                } else if (position == (curCount / STAR_STEP)) {
                    Log.i(Contant.TAG, "当前的位置:\t" + position);
                    // Uses a strict comparison against gap * 850 + 425. For curCount 2000 and gap
                    // 2 the midpoint is 2125, so 2000 leaves the middle white. At exactly 2125 the
                    // middle is filled.
                    if (curCount < ((gap + 1) * STAR_STEP + gap * STAR_STEP) / 2 || curCount < STAR_STEP) {
                        myViewHolder.middleLine.setBackgroundColor(Color.WHITE);
                    } else {
                        myViewHolder.middleLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    }
                    myViewHolder.middleLine.setVisibility(View.VISIBLE);
                    myViewHolder.nodeName.setVisibility(View.INVISIBLE);
                    // Left and right segments of the current row are filled, so the track connects
                    // into this node from the passed rows.
                    myViewHolder.rightLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    myViewHolder.leftLine.setBackgroundColor(Color.parseColor("#f5b73a"));


                    myViewHolder.nodeName.setText("收获徽章");
                    myViewHolder.rightLine.setVisibility(View.VISIBLE);
                    myViewHolder.middleLine.setVisibility(View.VISIBLE);
                    myViewHolder.nodeName.setVisibility(View.VISIBLE);
                    switch (list.get(position).getCount()) {
                        case "0":
                            //星星数量为0，显示无星星
                            myViewHolder.iv_star.setVisibility(View.INVISIBLE);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        case "850":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        case "1700":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_two);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        case "2550":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star_three);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        default:
                            if (Integer.valueOf(list.get(position).getCount()) > 2250 && Integer.valueOf(list.get(position).getCount()) % 850 == 0) {
                                myViewHolder.tv_num.setVisibility(View.VISIBLE);
                                myViewHolder.iv_star.setVisibility(View.VISIBLE);
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_star);
                                myViewHolder.tv_num.setText("x" + Integer.valueOf(list.get(position).getCount()) / 850);
                            }
                            break;

                    }

                } else {
                    //位置大于gap了，当前把节点处理掉
                    Log.i(Contant.TAG, "星星>数量\t" + curCount);
                    // A later row fills its middle segment only when three things hold: progress
                    // is past the midpoint of the current step, curCount is at least 850, and the
                    // row's own count is below curCount. For curCount 2200 and a row count of
                    // 1700, all three are true.
                    if(curCount >= ((gap + 1) * STAR_STEP + gap * STAR_STEP) / 2 && curCount >= STAR_STEP && Integer.valueOf(list.get(position).getCount()) < curCount){
                        Log.i(Contant.TAG, "星星>数量\t" + position);
                        myViewHolder.middleLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                    }else {
                        Log.i(Contant.TAG, "星星aaaaaaaaaaa数量\t" + position);
                        myViewHolder.middleLine.setBackgroundColor(Color.WHITE);
                    }
                    myViewHolder.middleLine.setVisibility(View.VISIBLE);
                    myViewHolder.nodeName.setVisibility(View.INVISIBLE);
                    myViewHolder.rightLine.setBackgroundColor(Color.WHITE);
                    myViewHolder.leftLine.setBackgroundColor(Color.WHITE);
                    //与 之前除第一个之外不相同
                    switch (list.get(position).getCount()) {
                        // A "0" row here keeps whatever star and tv_num state the reset and
                        // earlier steps left.
                        case "0":
                            break;
                        case "850":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        case "1700":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar_two);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        case "2550":
                            myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar_three);
                            myViewHolder.tv_num.setVisibility(View.GONE);
                            break;
                        default:
                            if (Integer.valueOf(list.get(position).getCount()) > 2250 && Integer.valueOf(list.get(position).getCount()) % 850 == 0) {
                                myViewHolder.tv_num.setVisibility(View.VISIBLE);
                                myViewHolder.iv_star.setVisibility(View.VISIBLE);
                                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar);
                                myViewHolder.tv_num.setText("x" + Integer.valueOf(list.get(position).getCount()) / 850);
                            }
                            break;
                    }
                }

        } else {
            //未连续，待定处理
            if (position < curCount / STAR_STEP) {
                // When some but not all reached milestones are collected, rows before
                // curCount / STAR_STEP are drawn filled and with the uncollected star icon. Later
                // rows are drawn unreached, with white segments.
                myViewHolder.rightLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                // All three segments use the same filled color as the passed rows in the other
                // branches.
                myViewHolder.middleLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                myViewHolder.leftLine.setBackgroundColor(Color.parseColor("#f5b73a"));
                myViewHolder.nodeImage.setImageResource(R.mipmap.progress_select);
                myViewHolder.nodeName.setVisibility(View.INVISIBLE);
                Log.i(Contant.TAG, "星星未知数量\t" + position);
                // Passed rows in this branch still get the uncollected star image; only the icon
                // is changed, and its visibility and tv_num are left as set before.
                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar);
            } else {
                // Rows at or after curCount / STAR_STEP are drawn as not reached, with white
                // segments and a hidden label.
                myViewHolder.rightLine.setBackgroundColor(Color.WHITE);
                myViewHolder.middleLine.setBackgroundColor(Color.WHITE);
                myViewHolder.leftLine.setBackgroundColor(Color.WHITE);
                myViewHolder.nodeName.setVisibility(View.INVISIBLE);
                myViewHolder.iv_star.setImageResource(R.mipmap.hrz_activity_unstar);
            }
        }
    }

        // Applied after every branch, so a "0" row always ends with its star and label hidden
        // whatever a branch set. A null count would throw NullPointerException at this equals
        // call.
        if(list.get(position).

    getCount()

    .equals("0")){
        myViewHolder.iv_star.setVisibility(View.INVISIBLE);
        myViewHolder.nodeName.setVisibility(View.INVISIBLE);
    }

        // The last row hides its right and middle segments so the track stops at the final node;
        // this runs last, so it overrides any branch.
        if(position == list.size()-1)

    {
        Log.i(Contant.TAG, "最后");
        myViewHolder.rightLine.setVisibility(View.INVISIBLE);
        myViewHolder.middleLine.setVisibility(View.INVISIBLE);
    }


}

    @Override
    public int getItemCount() {
        // Row count follows the stored list, so it changes only through setList.
        return list.size();
    }

    /**
     * Holds the item's views, looked up once when the holder is created, so onBindViewHolder can
     * restyle them on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView leftLine, rightLine, middleLine, nodeName;
        public ImageView nodeImage;
        private Drawable nodeUnreached;
        private TextView starsale, tv_num;
        private ImageView iv_star;
        private RelativeLayout rl_star;


        public MyViewHolder(View itemView) {
            super(itemView);
            leftLine = (TextView) itemView.findViewById(R.id.left_line);
            rightLine = (TextView) itemView.findViewById(R.id.right_line);
            middleLine = (TextView) itemView.findViewById(R.id.middle_line);
            nodeName = (TextView) itemView.findViewById(R.id.nodeName);
            nodeImage = (ImageView) itemView.findViewById(R.id.image);
            // Captured before any bind changes the image, so this holds the layout's default node
            // drawable, which onBindViewHolder restores at the start of each bind.
            nodeUnreached = nodeImage.getDrawable();
            starsale = (TextView) itemView.findViewById(R.id.starsale);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_star = (ImageView) itemView.findViewById(R.id.iv_star);
            rl_star = (RelativeLayout) itemView.findViewById(R.id.rl_star);
        }
    }
}
