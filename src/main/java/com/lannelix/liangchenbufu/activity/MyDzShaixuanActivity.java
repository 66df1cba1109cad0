/*
 * Lets the user pick either an exact date or a year and month, and hands the picked text back to
 * the calling screen. Setup fills in the views, starts both date pickers at today's date and
 * writes today's full date into the label. Each picker's change listener rewrites that label
 * through one of the two display overloads. The mode buttons swap which picker is visible and
 * redraw the label from the newly shown picker. Saving returns whatever the label holds at that
 * moment, so its format follows the mode that last drew it.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;

import java.util.Calendar;

/**
 * Date filter screen. It returns the chosen text to the caller in the "com.lannelix.uploadtype"
 * extra. The exact-date picker gives "year-month-day" and the month picker gives "year-month".
 */
public class MyDzShaixuanActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_save;
    private TextView tv_time;
    private TextView tv_shaixuan;
    private RelativeLayout rl_middle;
    private DatePicker datepicket;
    private DatePicker dateyue;
    /**
     * Today's date as read from Calendar at setup; mMonth is zero-based like Calendar.MONTH, so
     * January is 0.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int state;
    private TextView tv_juti;
    private TextView tv_yue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inintView, since every findViewById call there searches
        // it.
        setContentView(R.layout.hrz_activity_mydashaixuan);
        inintView();
    }

    private void inintView() {
        ((TextView)findViewById(R.id.tv_title)).setText("日期筛选");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_save, View.VISIBLE);
        tv_save.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_shaixuan = (TextView) findViewById(R.id.tv_shaixuan);
        tv_shaixuan.setOnClickListener(this);
        rl_middle = (RelativeLayout) findViewById(R.id.rl_middle);
        tv_juti = (TextView) findViewById(R.id.tv_juti);
        tv_juti.setOnClickListener(this);
        tv_yue = (TextView) findViewById(R.id.tv_yue);
        tv_yue.setOnClickListener(this);
        datepicket = (DatePicker) findViewById(R.id.datepicket);
        // Blocking focus for the picker's descendants keeps its inner text fields from taking
        // focus, so the soft keyboard does not open for them.
        datepicket.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        dateyue = (DatePicker) findViewById(R.id.dateyue);
        dateyue.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
        // Seeding the label with today's full date means a save without touching any picker
        // returns today in year-month-day form.
        display(mYear, mMonth, mDay);
        datepicket.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                display(year, monthOfYear, dayOfMonth);
            }
        });

        // Both pickers start from the same date but are never synced afterwards, so each keeps its
        // own selection when the user switches modes.
        dateyue.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // hide the third spinner so the picker only selects year and month
                ViewGroup rootView = (ViewGroup) view.getChildAt(0);
                // This walk expects the picker's first child to hold a group whose third child is
                // the spinner being hidden. It is redone on every change as well as in the tv_yue
                // branch of onClick.
                ViewGroup childview = (ViewGroup) rootView.getChildAt(0);
                View childat = childview.getChildAt(2);
                childat.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(childat, View.GONE);
                display(year,monthOfYear);
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so only the passed values are shown. The
     * month is shifted by one and nothing is zero-padded: month index 2 and day 5 give year-3-5.
     */
    private void display(int mYear, int mMonth, int mDay) {
        tv_time.setText(mYear + "-" + (mMonth + 1) + "-" + mDay);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // The result carries the label text, not the picker values. It is therefore
                // year-month-day or year-month depending on which picker last redrew the label.
                // The caller reads it under the same extra key.
                Intent intent = new Intent();
                intent.putExtra("com.lannelix.uploadtype", tv_time.getText().toString().trim());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_shaixuan:
                // This only reveals the picker area; nothing in this screen hides it again.
                rl_middle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rl_middle, View.VISIBLE);
                break;
            case R.id.tv_juti:
                dateyue.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(dateyue, View.GONE);
                datepicket.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(datepicket, View.VISIBLE);
                // The colours mark the active mode: theam_color on the chosen tab and black_40 on
                // the other.
                tv_juti.setTextColor(getResources().getColor(R.color.theam_color));
                tv_yue.setTextColor(getResources().getColor(R.color.black_40));
                // Resets the label to the date currently shown in datepicket.
                display(datepicket.getYear(), datepicket.getMonth(), datepicket.getDayOfMonth());
                break;
            case R.id.tv_yue:
                dateyue.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(dateyue, View.VISIBLE);
                datepicket.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(datepicket, View.GONE);
                tv_yue.setTextColor(getResources().getColor(R.color.theam_color));
                tv_juti.setTextColor(getResources().getColor(R.color.black_40));
                // hide the third spinner so the picker only selects year and month
                ViewGroup rootView = (ViewGroup) dateyue.getChildAt(0);
                ViewGroup childview = (ViewGroup) rootView.getChildAt(0);
                View childat = childview.getChildAt(2);
                childat.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(childat, View.GONE);
                // Shows year and month from the month picker's own selection.
                display(dateyue.getYear(), dateyue.getMonth());
                break;
        }
    }

    /**
     * Month-only label used by the month picker: month index 11 shows as year-12.
     */
    private void display(int year, int monthOfYear) {
        tv_time.setText(year + "-" + (monthOfYear + 1));
    }

}
