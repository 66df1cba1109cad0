/*
 * Counts seconds down and shows them as two number-and-unit pairs, ticking once a second on a
 * Handler bound to the thread that built the view. setTime stores the seconds and starts the tick
 * runnable, which decrements the count, formats it through formatLongToTimeStr and reposts itself.
 * isZero marks that a countdown is in progress, so repeated setTime calls do not start a second
 * chain. Detaching removes the pending tick and attaching posts it again while seconds remain, so
 * no time passes while the view is detached.
 */
package com.lannelix.liangchenbufu.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lannelix.liangchenbufu.R;

public class VipCountdownView extends LinearLayout {

    /**
     * tv_day and tv_muntaint hold the two numbers, and tv_daytext and tv_hour_time hold their unit
     * labels, whichever units the tick chooses.
     */
    private AppCompatTextView tv_day, tv_muntaint, tv_daytext, tv_hour_time;
    private AppCompatTextView hourId, minutesId, secondsId, hourtext, minutestext;
    private Context mContext;
    private TimeChangListener timeChangListener;
    public VipCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public VipCountdownView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.vipcountdown_layout, this);

        tv_day = mView.findViewById(R.id.tv_day);
        tv_daytext = mView.findViewById(R.id.tv_daytext);
        tv_muntaint = mView.findViewById(R.id.tv_muntaint);

        tv_hour_time = mView.findViewById(R.id.tv_hour_time);

    }

    /**
     * Remaining seconds. setTime replaces this default before any tick runs, since only setTime
     * and onAttachedToWindow post the runnable, and onAttachedToWindow requires isZero.
     */
    private long time = 100000l;
    private boolean isShow, isStart;

    /**
     * Created along with the view, so it posts to that thread's Looper, which the text updates run
     * on.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };
    /**
     * Each run takes one second off and redraws, then reposts itself after 1000 ms while time > 0.
     * At zero it resets isZero and notifies the listener once, if a listener is set.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            time--;
            // Splits on the full-width colon that formatLongToTimeStr writes, giving s[0] hours,
            // s[1] minutes, s[2] seconds and s[3] days.
            String[] s = formatLongToTimeStr(time).split("：");
            for (int i = 0; i < s.length; i++) {
                // Under one hour it shows minutes and seconds, under one day hours and minutes,
                // otherwise days and hours. For example, 125 s shows 2 分钟 5 秒, and 90061 s
                // shows 1 天 1 小时.
                if (Integer.valueOf(s[3]) < 1) {
                    if (Integer.valueOf(s[0]) < 1) {

                        tv_day.setText("" +s[1]);
                        tv_muntaint.setText("" + s[2]);

                        tv_daytext.setText("分钟");
                        tv_hour_time.setText("秒");

                    } else {
                        tv_day.setText("" +s[0]);
                        tv_muntaint.setText("" + s[1]);

                        tv_daytext.setText("小时");
                        tv_hour_time.setText("分钟");
                    }
                } else {
                    tv_day.setText("" + s[3] + "");
                    tv_muntaint.setText("" + s[0]);
                    tv_daytext.setText("天");
                    tv_hour_time.setText("小时");
                }

            }

            // For example, setTime(3, true) gives ticks that leave 2, 1 and 0; the third tick
            // shows 0 分钟 0 秒 and notifies the listener.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }else {
                isZero = false;
                if (timeChangListener!=null){
                    timeChangListener.setTimeChangListener();
                }

            }
        }
    };
    /**
     * True while a tick chain is scheduled; setTime sets it, and the tick that reaches zero clears
     * it.
     */
    private boolean isZero;

    /**
     * 设置倒计时的方法
     */
    public void setTime(long t, boolean iStart) {
        this.time = Long.valueOf(t);
        this.isStart = iStart;
        // While a chain is running, only the new time is stored and the running chain counts down
        // from it. A t of 0 starts nothing and leaves the display as it was.
        if (!isZero) {
            if (t != 0) {
                isZero = true;
                handler.postDelayed(runnable, 1000);
            }
        }
    }
    public void setTimeChangListener(TimeChangListener timeChangListener){
        this.timeChangListener = timeChangListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the pending tick first means an attach after setTime cannot leave two chains
        // queued.
        handler.removeCallbacks(runnable);
        if (isZero && time > 0) {
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    public interface TimeChangListener{
        void setTimeChangListener();
    }
    /**
     * 将秒数格式化为 "时：分：秒：天"
     *
     * @param time 秒数
     * @return 格式化后的字符串
     */
    public String formatLongToTimeStr(Long time) {
        int minute = 0;
        // intValue keeps the low 32 bits of the Long. For example, 3725 gives minute 62 and second
        // 5, then hour 1 and minute 2 with day 0, so the result is "1：2：5：0".
        int second = time.intValue();
        if (second >= 60) {
            //获取分钟，除以60取整数，得到整数分钟
            minute = second / 60;
            //获取秒数，秒数取余，得到整数秒数
            second = second % 60;
        }

        int hour = 0;
        if (minute >= 60) {
            //获取小时，除以60取整数，得到整数小时
            hour = minute / 60;
            //获取分钟，分钟取余，得到整数分钟
            minute = minute % 60;
        }
        int da = hour / 24;
        //选了天数之后剩余多少小时
        hour = hour % 24;
        // Logs on every call, and the tick calls this once a second.
        Log.i("formatLongToTimeStr", "day\t" + da + "\thours\t" + hour+"\tmin\t"+ minute+"\tsec\t"+second);
        String timeStr = hour + "：" + minute + "：" + second+"："+ da ;
        return timeStr;
    }
}
