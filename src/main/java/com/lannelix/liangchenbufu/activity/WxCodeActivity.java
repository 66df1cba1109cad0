/*
 * Lets the user enter a WeChat ID and submit it, prefilling the field with the value stored under
 * "user_wx_num" in SPUtil. The click handler turns empty input into a toast, calls setWx when
 * StringsUtil.isWxNumNoValid returns true, and shows a format error otherwise. setWx sends a JSON
 * body through UserManager using subscriber tag 1. onNext matches that tag to report success,
 * broadcast an UpdateLevelEvent on EventBus and close the screen, while onError shows the
 * exception message.
 */
package com.lannelix.liangchenbufu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.net.OnSubscriber;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StringsUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WxCodeActivity extends TitleBaseActivity implements OnSubscriber {
    private EditText wxCode;
    private TextView tv_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxcode_activity);
        wxCode = (EditText) findViewById(R.id.wxCode);
        String WxCodes = (String) SPUtil.get(this, "user_wx_num", "");
        if (EmptyUtils.isNotEmpty(WxCodes)) {
            wxCode.setText(WxCodes);
            // Moves the cursor to the end of the prefilled ID so typing continues after it rather
            // than before it.
            wxCode.setSelection(WxCodes.length());
        }
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getEditableText is read separately in each branch, so the checks and the later
                // request all see the text as it is at click time.
                if (EmptyUtils.isEmpty(wxCode.getEditableText().toString())) {
                    ArmsUtils.makeText(WxCodeActivity.this, "微信号不能为空");
                } else if (StringsUtil.isWxNumNoValid(wxCode.getEditableText().toString())) {
                    setWx();
                } else {
                    ArmsUtils.makeText(WxCodeActivity.this, "微信号格式不正确");
                }

            }
        });
    }

    @Override
    public String getTitleName() {
        return "微信号";
    }

    public void setWx() {
        HashMap<String, String> postMap = new HashMap<>();
        // The map is serialised to a JSON string such as {"channel":"2","userId":"0","code":"..."}
        // before it is sent.
        postMap.put("channel", "2");
        // SPUtil returns 0 when no USER_ID is stored, and appending "" turns it into a string, so
        // a missing ID is sent as "0".
        postMap.put("userId", SPUtil.get(this, "USER_ID", 0) + "");
        postMap.put("code", wxCode.getEditableText().toString());
        //获取json格式字符串
        String jsonString = JSONUtils.toJson(postMap);
        // The 1 passed to getSubscriber comes back as the what argument of onNext and onError,
        // which is how the result is routed.
        UserManager.getInstance().getWx(getSubscriber(1), jsonString);
    }

    @Override
    public void onNext(Object object, int what) {
        super.onNext(object, what);
        if (what == 1) {
            ArmsUtils.makeText(this, "成功");
            // The event is posted before finish so EventBus subscribers elsewhere can react to the
            // new WeChat ID while this screen closes.
            EventBus.getDefault().post(new UpdateLevelEvent());
            finish();
        }
    }

    @Override
    public void onError(Throwable e, int what) {
        super.onError(e, what);
        ArmsUtils.makeText(this, e.getMessage());
    }
}
