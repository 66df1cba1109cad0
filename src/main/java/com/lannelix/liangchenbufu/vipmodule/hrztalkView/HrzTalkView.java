/*
 * setDatas rebuilds the children: it stops flipping, drops the old lines and adds one single-line
 * TextView per entry.
 */
package com.lannelix.liangchenbufu.vipmodule.hrztalkView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lannelix.liangchenbufu.vipmodule.bean.TalkBean;

import java.util.List;

/**
 * One line at a time of what other members did (name, what, value, remark), turning to the next
 * line every few seconds.
 */
public class HrzTalkView extends ViewFlipper {

    public HrzTalkView(Context context) {
        super(context);
    }

    public HrzTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDatas(List<TalkBean.AccountDesListBean> datas) {
        // Stopping and clearing first keeps repeated calls from stacking old lines or leaving a
        // timer running over the new set.
        stopFlipping();
        removeAllViews();
        for (TalkBean.AccountDesListBean item : datas) {
            TextView line = new TextView(getContext());
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setSingleLine();
            line.setText(item.getNickName() + " " + item.getAddress() + " " + item.getBalance() + " " + item.getContent());
            addView(line);
        }
        // Flipping starts only with two or more lines; for example, three entries rotate every
        // 3000 ms, one entry stays still and an empty list shows nothing.
        if (datas.size() > 1) {
            setFlipInterval(3000);
            startFlipping();
        }
    }
}
