/*
 * Shows one merchant's referral commission status and lets the referring user propose a new
 * commission. onCreate reads the merchant id and a retry flag from the intent, builds a Retrofit
 * service and reads the stored user id. initView then binds the views, and initData fetches a
 * ProfitEntity for this merchant and user. setData reveals the panel that matches the returned
 * status code and wires that panel's buttons. Submitting a value from 1 to 99 opens a confirmation
 * dialog whose callback sends it through goChangeProfit; both a successful change and the fail
 * panel's retry finish this screen and start a fresh copy, which fetches again.
 */
package com.lannelix.liangchenbufu.alliance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.KeFuActivity;
import com.lannelix.liangchenbufu.alliance.entity.BaseEntity;
import com.lannelix.liangchenbufu.alliance.entity.ProfitEntity;
import com.lannelix.liangchenbufu.alliance.service.LinkListService;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.MyIntentBuilder;
import com.lannelix.liangchenbufu.util.PhoneUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChangeProfitActivtiy extends BaseActivity implements View.OnClickListener {

    private RelativeLayout fail_kefu;
    private AppCompatTextView text_titl_fail;
    private AppCompatTextView first_submit;
    private AppCompatTextView fail_submit;
    private AppCompatTextView iv_phone_call;
    private AppCompatImageView back;
    private AppCompatTextView first_profit;
    private AppCompatTextView now_profit;
    private AppCompatTextView text_status_wait;
    private AppCompatTextView sort;
    private TextView alliance_linkstore_item_store_address;
    private TextView alliance_linkstore_item_store_name;
    private AppCompatImageView change_icon;
    /**
     * Read from the intent extra "com.lannelix.merchantId", with 0 when absent. It is sent by the
     * first fetch and passed on each time this screen restarts itself.
     */
    private int merchantId;//商家Id
    private LinkListService linkListService;
    /**
     * Stored user id as text, "0" when none is saved. Both requests send it as referrerUserid.
     */
    private String userid;
    private ProfitEntity profitEntity;
    /**
     * Stays null until a response with data arrives, because the fetch is asynchronous; the phone
     * and submit handlers read from it.
     */
    private ProfitEntity.DataBean profitEntityData;
    private AppCompatEditText et_profit;
    private RelativeLayout rl_wait;
    private RelativeLayout rl_first;
    private AppCompatImageView store_icon;
    private RelativeLayout rl_fail;
    private AppCompatTextView text_title_first;
    private AppCompatTextView text_status_first;
    private AppCompatTextView text_status_fail;
    private RelativeLayout rl_suceess;
    private AppCompatTextView text_title_success;
    private AppCompatTextView text_status_success;
    private AppCompatTextView text_title_wait;
    private RelativeLayout success_kefu;
    /**
     * True only when the fail panel's retry started this screen. It lets status 1 show the edit
     * form again instead of the failure panel.
     */
    private boolean isFailStart;
    /**
     * Set by the submit handler just before the dialog opens: the dialog message and whether the
     * dialog should use its changed colouring.
     */
    private String content;
    private boolean isChangColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.lannelix.liangchenbufu.util.StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.hrz_changeprofit_activity);
        isFailStart = getIntent().getBooleanExtra("IsFailStart", false);
        merchantId = getIntent().getIntExtra("com.lannelix.merchantId", 0);
        // Each instance builds its own Retrofit client on Contant.REQUEST_PATH, with Gson used to
        // turn JSON responses into entities.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Contant.REQUEST_PATH)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        linkListService = retrofit.create(LinkListService.class);
        userid = SPUtil.get(this, "USER_ID", 0) + "";
        // initView must run before initData, because setData, reached from the network callback,
        // writes into the views that initView binds.
        initView();
        initData();
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                default:
                    break;
            }
        }
    };

    private void initData() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body is the JSON object {"merchantId": id, "referrerUserid": userid}, sent as
            // UTF-8 JSON.
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("referrerUserid", userid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            Call<ProfitEntity> call = linkListService.getInfo(body);
            // On Android, Retrofit delivers these callbacks on the main thread, so setData can
            // change views directly.
            call.enqueue(new retrofit2.Callback<ProfitEntity>() {
                @Override
                public void onResponse(Call<ProfitEntity> call, Response<ProfitEntity> response) {
                    // When the body is null, for example on a non-2xx response, setData is never
                    // called and no panel state changes.
                    if (EmptyUtils.isNotEmpty(response.body())) {
                        profitEntity = response.body();
                        setData(profitEntity);
                    }
                }

                // A network failure is dropped without any message, so the screen stays as
                // initView left it.
                @Override
                public void onFailure(Call<ProfitEntity> call, Throwable t) {

                }
            });
        } catch (JSONException e) {
        }


    }

    private void setData(ProfitEntity profitEntity) {
        // All four panels are hidden first, so at most one is visible afterwards; a status outside
        // 0 to 4 leaves all of them hidden.
        rl_first.setVisibility(View.GONE);
        rl_fail.setVisibility(View.GONE);
        rl_suceess.setVisibility(View.GONE);
        rl_wait.setVisibility(View.GONE);
        if (EmptyUtils.isNotEmpty(profitEntity.getData())) {
            profitEntityData = profitEntity.getData();
            if (EmptyUtils.isNotEmpty(profitEntityData.getStoreImg())) {
                Glide.with(this).load(profitEntityData.getStoreImg()).into(store_icon);
            }
            if (EmptyUtils.isNotEmpty(profitEntityData.getStoreName())) {
                alliance_linkstore_item_store_name.setText(profitEntityData.getStoreName());
            }
            if (EmptyUtils.isNotEmpty(profitEntityData.getAddress())) {
                alliance_linkstore_item_store_address.setText(profitEntityData.getAddress());
            }
            if (EmptyUtils.isNotEmpty(profitEntityData.getStatus())) {
                switch (profitEntityData.getStatus()) {
                    case 0://原商家首次编辑佣金
                        if (EmptyUtils.isNotEmpty(profitEntityData.getOldCommission())) {
                            // Only this first-edit state labels the value as the original
                            // commission; the other states label it simply as commission.
                            first_profit.setText("原佣金:" + profitEntityData.getOldCommissionString());
                        }
                        rl_first.setVisibility(View.VISIBLE);
                        text_title_first.setText("请填写协议佣金");
                        // The category tip appears only when both the category name and the
                        // recommended commission are present; otherwise sort keeps its layout
                        // text.
                        if (EmptyUtils.isNotEmpty(profitEntityData.getSecondIndustryName()) && EmptyUtils.isNotEmpty(profitEntityData.getRecommendCommissionString())) {
                            String content = "* 店铺当前类目为“" + profitEntityData.getSecondIndustryName() + "”,建议新佣金为" + profitEntityData.getRecommendCommissionString() + "请与商家协商修改。";
                            SpannableString ss = new SpannableString(content);
                            // The two spans colour the first nine characters, the prefix "*
                            // 店铺当前类目为", and the last nine, "请与商家协商修改。", so the category name and
                            // the recommendation between them keep the view's own colour.
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_333333)), 0, 9, 33);
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_333333)), content.length() - 9, content.length(), 33);
                            sort.setText(ss);
                        }
                        first_submit.setOnClickListener(this);
                        break;
                    case 1://佣金修改失败
                        if (EmptyUtils.isNotEmpty(profitEntityData.getOldCommission())) {
                            first_profit.setText("佣金:" + profitEntityData.getOldCommissionString());
                        }
                        // A failed change can be retried only on a retry start. With failCount 3
                        // the edit form appears again; with 4, or on a normal start, the failure
                        // panel with its retry button is shown.
                        if (isFailStart && profitEntityData.getFailCount() <= 3) {//从失败页重新进入且失败次数不超过3次,可再次修改
                            rl_first.setVisibility(View.VISIBLE);
                            text_title_first.setText("请填写协议佣金");
                            if (EmptyUtils.isNotEmpty(profitEntityData.getSecondIndustryName()) && EmptyUtils.isNotEmpty(profitEntityData.getRecommendCommissionString())) {
                                String content = "* 店铺当前类目为“" + profitEntityData.getSecondIndustryName() + "”,建议新佣金为" + profitEntityData.getRecommendCommissionString() + "请与商家协商修改。";
                                SpannableString ss = new SpannableString(content);
                                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_333333)), 0, 9, 33);
                                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_333333)), content.length() - 9, content.length(), 33);
                                sort.setText(ss);
                            }

                            first_submit.setOnClickListener(this);
                        } else {
                            rl_fail.setVisibility(View.VISIBLE);
                            change_icon.setVisibility(View.VISIBLE);
                            now_profit.setVisibility(View.VISIBLE);
                            // In this branch the retry button is the way forward, so the support
                            // entry is hidden.
                            fail_kefu.setVisibility(View.GONE);
                            now_profit.setText(profitEntityData.getNewCommissionString());
                            fail_submit.setOnClickListener(this);
                            text_status_fail.setText(profitEntityData.getStatusName());
                            text_titl_fail.setText("修改失败");
                        }
                        break;
                    case 2://修改失败,只能联系客服
                        if (EmptyUtils.isNotEmpty(profitEntityData.getOldCommission())) {
                            first_profit.setText("佣金:" + profitEntityData.getOldCommissionString());
                        }
                        // Here the support entry is wired and the retry button is hidden, so
                        // contacting support is the only action offered.
                        fail_kefu.setOnClickListener(this);
                        fail_submit.setVisibility(View.GONE);
                        rl_fail.setVisibility(View.VISIBLE);
                        change_icon.setVisibility(View.VISIBLE);
                        now_profit.setVisibility(View.VISIBLE);
                        now_profit.setText(profitEntityData.getNewCommissionString());
                        text_status_fail.setText(profitEntityData.getStatusName());
                        text_titl_fail.setText("修改失败");
                        break;
                    case 3://佣金修改成功
                        if (EmptyUtils.isNotEmpty(profitEntityData.getOldCommission())) {
                            first_profit.setText("佣金:" + profitEntityData.getOldCommissionString());
                        }
                        rl_suceess.setVisibility(View.VISIBLE);
                        change_icon.setVisibility(View.VISIBLE);
                        now_profit.setVisibility(View.VISIBLE);
                        // The success panel offers a support entry but no submit action.
                        success_kefu.setOnClickListener(this);
                        now_profit.setText(profitEntityData.getNewCommissionString());
                        text_status_success.setText(profitEntityData.getStatusName());
                        text_title_success.setText("修改成功");
                        break;
                    case 4://等待商家确认
                        if (EmptyUtils.isNotEmpty(profitEntityData.getOldCommission())) {
                            first_profit.setText("佣金:" + profitEntityData.getOldCommissionString());
                        }
                        // The waiting panel wires no buttons; it shows the proposed commission and
                        // the status text only.
                        rl_wait.setVisibility(View.VISIBLE);
                        change_icon.setVisibility(View.VISIBLE);
                        now_profit.setVisibility(View.VISIBLE);
                        text_status_wait.setText(profitEntityData.getStatusName());
                        now_profit.setText(profitEntityData.getNewCommissionString());
                        text_title_wait.setText("等待商家确认");
                        break;
                    default:
                        break;
                }
            }

        }
    }

    private void initView() {
        back = (AppCompatImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        alliance_linkstore_item_store_name = (TextView) findViewById(R.id.alliance_linkstore_item_store_name);
        first_profit = (AppCompatTextView) findViewById(R.id.first_profit);
        iv_phone_call = (AppCompatTextView) findViewById(R.id.iv_phone_call);
        iv_phone_call.setOnClickListener(this);
        alliance_linkstore_item_store_address = (TextView) findViewById(R.id.alliance_linkstore_item_store_address);
        store_icon = (AppCompatImageView) findViewById(R.id.store_icon);
        change_icon = (AppCompatImageView) findViewById(R.id.change_icon);
        now_profit = (AppCompatTextView) findViewById(R.id.now_profit);

        //首次填写部分
        first_submit = (AppCompatTextView) findViewById(R.id.first_submit);
        rl_first = (RelativeLayout) findViewById(R.id.rl_first);
        text_title_first = (AppCompatTextView) findViewById(R.id.text_title_first);
        text_status_first = (AppCompatTextView) findViewById(R.id.text_status_first);
        et_profit = (AppCompatEditText) findViewById(R.id.et_profit);
        // The editor action only logs; returning false leaves the keyboard action to its default
        // handling.
        et_profit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("输入完点击确认执行该方法", "输入结束");
                return false;
            }
        });
        et_profit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is skipped, so clearing the field gives no toast. Out-of-range text
                // such as "0" or "120" only triggers a warning and stays in the field; the submit
                // handler checks the range again.
                if (!"".equals(s.toString())) {
                    if (Integer.valueOf(s.toString()) > 99 || Integer.valueOf(s.toString()) < 1) {
                        showToast("请输入1-99之间整数", Toast.LENGTH_SHORT);
                    }
                }

            }
        });
        sort = (AppCompatTextView) findViewById(R.id.sort);
        //修改失败部分
        rl_fail = (RelativeLayout) findViewById(R.id.rl_fail);
        text_titl_fail = (AppCompatTextView) findViewById(R.id.text_titl_fail);
        text_status_fail = (AppCompatTextView) findViewById(R.id.text_status_fail);
        fail_kefu = (RelativeLayout) findViewById(R.id.fail_kefu);
        fail_submit = (AppCompatTextView) findViewById(R.id.fail_submit);
        //修改成功部分
        rl_suceess = (RelativeLayout) findViewById(R.id.rl_suceess);
        text_title_success = (AppCompatTextView) findViewById(R.id.text_title_success);
        text_status_success = (AppCompatTextView) findViewById(R.id.text_status_success);
        success_kefu = (RelativeLayout) findViewById(R.id.success_kefu);
        //等待商家确认部分
        rl_wait = (RelativeLayout) findViewById(R.id.rl_wait);
        text_title_wait = (AppCompatTextView) findViewById(R.id.text_title_wait);
        text_status_wait = (AppCompatTextView) findViewById(R.id.text_status_wait);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_phone_call:
                // Guards against a tap that arrives before the fetch has filled profitEntityData.
                if (EmptyUtils.isNotEmpty(profitEntityData)) {
                    PhoneUtil.callWithView(this, profitEntityData.getTelephone());
                }
                break;
            case R.id.fail_kefu:
            case R.id.success_kefu:
                try {
                    // The helpdesk client logs in only once. Later taps skip straight to marking
                    // conversations read and opening the chat.
                    if (!ChatClient.getInstance().isLoggedInBefore()) {
                        // The username is the stored user id as text, and the password is the MD5
                        // value of that same text, so both come from SPUtil.
                        ChatClient.getInstance().login(String.valueOf(SPUtil.get(this, "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(this, "USER_ID", 0))), new com.hyphenate.helpdesk.callback.Callback() {
                            @Override
                            public void onSuccess() {
                                // Every conversation is marked read before the chat opens, which
                                // clears the unread counts.
                                for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                                    //把此会话的未读数置为0
                                    conversation.markAllMessagesAsRead();
                                }
                                // This builder sets no target class, while the already-logged-in
                                // branch below targets KeFuActivity explicitly.
                                Intent intent = new MyIntentBuilder(ChangeProfitActivtiy.this).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build();
                                startActivity(intent);
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    } else {
                        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
                            //把此会话的未读数置为0
                            conversation.markAllMessagesAsRead();
                        }
                        Intent intent = new MyIntentBuilder(this).setTargetClass(KeFuActivity.class).setServiceIMNumber("YOUR_SERVICE_IM_NUMBER").build();
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.fail_submit:
                // Closes this screen and starts a fresh copy with IsFailStart true. The new
                // instance fetches again, and status 1 with failCount at most 3 then shows the
                // edit form.
                finish();
                Intent intent = new Intent(this, ChangeProfitActivtiy.class);
                intent.putExtra("com.lannelix.merchantId", merchantId);
                intent.putExtra("IsFailStart", true);
                startActivity(intent);
                break;
            case R.id.first_submit:
                // An empty field only prompts for a commission; no dialog opens.
                if (EmptyUtils.isEmpty(et_profit.getText().toString())) {
                    showToast("请先输入协议佣金", Toast.LENGTH_SHORT);
                } else {
                    try {
                        // Accepts only whole numbers from 1 to 99 inclusive. Text that is not an
                        // integer makes Integer.valueOf throw, which the catch below absorbs.
                        if (Integer.valueOf(et_profit.getText().toString()) <= 99 && Integer.valueOf(et_profit.getText().toString()) >= 1) {

                            // The entry is treated as a percent and turned into a fraction, e.g.
                            // "5" gives 0.05, so it can be compared with getOldCommission.
                            double now_profit = Double.valueOf(et_profit.getText().toString()) / 100;

                            // Example: entering 5 against an old commission of 0.08 gives 0.05 <
                            // 0.08, so the dialog says the new rate takes effect after the
                            // merchant agrees. Entering 10 goes to the else branch, which quotes
                            // the recommended commission and turns on the colour flag.
                            if (now_profit < profitEntityData.getOldCommission()) {
                                content = "商家同意后新佣金将生效";
                                isChangColor = false;
                            } else {
                                content = "当前店铺类目建议佣金为" + profitEntityData.getRecommendCommissionString();
                                isChangColor = true;
                            }
                            // The percent label comes from the parsed double, e.g. "5" gives 5.0,
                            // and 5.0 % 100 stays 5.0, giving "5.0%". The modulo leaves any value
                            // from 1 to 99 unchanged.
                            DialogUtil.showChangeProfitDialog(this,content , Double.valueOf(et_profit.getText().toString()) % 100 + "%", new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    // The field is read again when the user confirms, so the raw
                                    // text, such as "5", is sent rather than the 0.05 fraction.
                                    goChangeProfit(et_profit.getText().toString());
                                }
                            }, isChangColor);
                        } else {
                            showToast("请输入正确协议佣金", Toast.LENGTH_SHORT);
                        }

                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Posts the proposed commission. The merchant id comes from the fetched data, while restarts
     * still pass the intent's merchantId.
     */
    private void goChangeProfit(String nowprofit) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("merchantId", profitEntityData.getMerchantId());
            jsonObject.put("referrerUserid",userid);
            // newCommission is sent as the entered string, a whole percent, not as a fraction.
            jsonObject.put("newCommission", nowprofit);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());
            Call<BaseEntity> call = linkListService.getRespose(body);
            call.enqueue(new retrofit2.Callback<BaseEntity>() {
                @Override
                public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                    if(EmptyUtils.isNotEmpty(response.body())){
                        BaseEntity baseEntity = response.body();
                        // "00000" marks success. The screen restarts without IsFailStart, so the
                        // new instance shows whatever state the server now reports, without the
                        // retry form.
                        if (baseEntity.getCode().equals("00000")){
                            finish();
                            Intent intent = new Intent(ChangeProfitActivtiy.this, ChangeProfitActivtiy.class);
                            intent.putExtra("com.lannelix.merchantId", merchantId);
                            startActivity(intent);
                        }else{
                            // For any other code the server's message is shown, and this screen
                            // stays open so the user can try again.
                            ToastUtils.show(ChangeProfitActivtiy.this,baseEntity.getMsg(),Toast.LENGTH_SHORT);
                        }
                    }else{
                        // A null body, for example on a non-2xx response, closes the screen
                        // without any message.
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseEntity> call, Throwable t) {
                    // Transport failures are only logged under the tag "TTT", and the user sees no
                    // change.
                    Log.i("TTT", t.getMessage());
                }
            });
        } catch (Exception e) {
        }
    }
}
