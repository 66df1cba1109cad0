/*
 * Hands a payment off to a WeChat mini program as soon as the screen is created. The payer and
 * payee IDs are read from intent extras, which startMinProgram puts there, and joined into the
 * mini program path as query parameters. The class also holds setup for an order form (initView)
 * and a coupon popup (initYhqPop with initPopView). Clicks on the coupon row, the popup's close
 * button and the submit button all route through the single onClick switch. The popup is kept in
 * buyPop between opening and closing.
 */
package com.lannelix.liangchenbufu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.YhqAdpater;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.util.AppToMinprogramUtil;

import xrecyclerview.XRecyclerView;

public class XdzSubmitOrderActivity extends TitleBaseActivity implements View.OnClickListener {

    private AppCompatEditText tv_money_count;
    private AppCompatEditText tv_reaMoney;
    private AppCompatImageView iv_select;
    private RelativeLayout rl_quan;
    private AppCompatTextView tv_quan;
    private AppCompatTextView tv_fukuan;
    private AppCompatTextView tv_submit;
    private PopupWindow buyPop;
    private TextView tv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_activity_new_submitorder);
        // getStringExtra returns null when the extra is absent, and string concatenation then puts
        // the text "null" into the path.
        String userId=getIntent().getStringExtra("mediaUserId");
        String merchantId=getIntent().getStringExtra("payeeid");
        // The mediaUserId and payeeid query values are the extras read just above; the rest of the
        // path and the last argument are passed through unchanged.
        AppToMinprogramUtil.appToMinprogram("YOUR_MINIPROGRAM_ID", "/pages/pay/pay?mediaUserId="+userId+"&payeeid="+merchantId+"&mid=88888888&mtags=11111111", 2);
    }

    @Override
    public String getTitleName() {
        return "商家名称";
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        tv_money_count = (AppCompatEditText) findViewById(R.id.tv_money_count);
        //设置提示文字大小
        SpannableString ss = new SpannableString("询问服务员后输入");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(33, true);//设置字体大小 true表示单位是dp
        // The size span covers the hint from index 0 to its full length, so only the hint text is
        // drawn at 33dp and typed text keeps the field's own size.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_money_count.setHint(new SpannedString(ss));
        iv_select = (AppCompatImageView) findViewById(R.id.iv_select);
        tv_reaMoney = (AppCompatEditText) findViewById(R.id.tv_reaMoney);
        rl_quan = (RelativeLayout) findViewById(R.id.rl_quan);
        // The coupon row and the submit button both use this activity as their listener, so their
        // handling lives in onClick.
        rl_quan.setOnClickListener(this);
        tv_quan = (AppCompatTextView) findViewById(R.id.tv_quan);
        tv_fukuan = (AppCompatTextView) findViewById(R.id.tv_fukuan);
        tv_submit = (AppCompatTextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Intent is built on every click but only the tv_submit case uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_quan:
                initYhqPop();
                break;
            // tv_close exists only inside the inflated popup view and gets its listener in
            // initPopView, so this case can only fire after initYhqPop has run.
            case R.id.tv_close:
                if (buyPop != null) {
                    // Dismissal is skipped while the activity is finishing; clearing buyPop
                    // afterwards lets the next coupon click build a fresh popup.
                    if (this != null && !this.isFinishing()) {
                        buyPop.dismiss();
                        buyPop = null;
                    }
                }
                break;
            case R.id.tv_submit:
                intent.setClass(this, SuccessOrderActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Each call inflates a new view and replaces buyPop with a new full-screen, focusable
     * PopupWindow.
     */
    private void initYhqPop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = mLayoutInflater.inflate(R.layout.hrz_activity_yhq_pop, null, true);
        initPopView(menuView);
        // 实例化popupWindow
        buyPop = new PopupWindow(menuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // 设置弹出窗体可点击
        buyPop.setTouchable(true);
        // 设置软键盘选择模式
        buyPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        buyPop.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        buyPop.setBackgroundDrawable(colorDrawable);
        // The BitmapDrawable set here replaces the transparent ColorDrawable set on the previous
        // line as the popup's background.
        buyPop.setBackgroundDrawable(new BitmapDrawable());
        buyPop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the popup's normal handling instead of
                // consuming it here.
                return false;
            }
        });
        // iv_select is only used to find the window to attach to; it is assigned in initView,
        // which must have run before this call.
        buyPop.showAtLocation(iv_select, Gravity.BOTTOM, 0, 0);
    }

    private void initPopView(View menuView) {
        tv_close = (TextView) menuView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
        // The coupon list has pull-to-refresh and load-more turned off, and its adapter is created
        // with only a context, so no data is supplied here.
        XRecyclerView xrecyclerview1 = (XRecyclerView) menuView.findViewById(R.id.xrecyclerview);
        xrecyclerview1.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview1.setLoadingMoreEnabled(false);
        xrecyclerview1.setPullRefreshEnabled(false);
        YhqAdpater yhqAdpater = new YhqAdpater(this);
        xrecyclerview1.setAdapter(yhqAdpater);
    }

    /**
     * Puts the two IDs under the extra keys that onCreate reads, so launching through this method
     * supplies the values for the mini program path.
     */
    public static void startMinProgram(Context context,String mediaUserId, String merchantId) {
        Intent intent = new Intent(context, XdzSubmitOrderActivity.class);
        intent.putExtra("mediaUserId",mediaUserId);
        intent.putExtra("payeeid",merchantId);
        context.startActivity(intent);
    }
}
