/*
 * Sends a typed order number to the server through CheckOrderApi and reports the reply as a toast.
 * Both the submit view's click and the keyboard's Go action lead to checkOrder, which trims and
 * checks the text, shows BaseFragment's progress dialog and then calls getFanLiPro. The reply
 * callback dismisses that dialog and clears the input only on status 200. initView gives the
 * dialog its message, so it must run before any submit.
 */
package com.lannelix.liangchenbufu.fragment.fanli;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.CheckOrderApi;
import com.lannelix.liangchenbufu.retrofit.result.CheckOrderResult;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 添加提单
 */

public class AddOrderFragment extends BaseFragment implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private EditText et_order;
    private TextView tv_submit;

    /**
     * Written by checkOrder and read by getFanLiPro, which only checkOrder calls, so it holds the
     * trimmed text of the latest submit.
     */
    private String orderNum = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hrz_activity_newfanli_frag_addorder, null);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        dialog.setContent("正在提交提单...");
        tv_submit = (TextView) mView.findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_order = (EditText) mView.findViewById(R.id.et_order);
        et_order.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // Only the Go action submits and returns true to mark it handled; any other action
                // returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(mContext.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    isSearch = true;
                    checkOrder();
                }
                return isSearch;
            }
        });
        // Consumes every Enter key event, press and release, so a hardware Enter never reaches the
        // EditText's own key handling; keyboard submits come only through the Go action above.
        et_order.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 拦截回车键
                return keyCode == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    private void initData() {
    }

    private void getFanLiPro() {
        HashMap<String, String> postMap = new HashMap<>();
        // The stored user id is read with 0 passed as the default and turned into a string, sent
        // beside the trimmed orderNum.
        postMap.put("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
        postMap.put("ordernum", orderNum);
        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        CheckOrderApi mCheckOrderApi = retrofit.create(CheckOrderApi.class);
        Call<CheckOrderResult> call = mCheckOrderApi.getCheckOrder(postMap);
        call.enqueue(new Callback<CheckOrderResult>() {
            @Override
            public void onResponse(Call<CheckOrderResult> call, Response<CheckOrderResult> response) {
                // The dialog is closed before the body is checked, so an empty body ends without a
                // toast but with the dialog gone.
                if (dialog != null) {
                    dialog.dismiss();
                }
                CheckOrderResult checkOrderResult = response.body();
                if (checkOrderResult == null) {
                    return;
                }
                switch (checkOrderResult.getStatus()) {
                    // Status 200 clears the input; every status, 200 or not, shows the server's
                    // reason as a long toast.
                    case 200:
                        et_order.setText("");
                        showToast(checkOrderResult.getReason(), Toast.LENGTH_LONG);
                        break;
                    default:
                        showToast(checkOrderResult.getReason(), Toast.LENGTH_LONG);
                        break;
                }
            }

            @Override
            public void onFailure(Call<CheckOrderResult> call, Throwable t) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A transport failure shows the generic network error string and keeps the typed
                // input.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    private void checkOrder() {
        orderNum = et_order.getText().toString().trim();
        // Trimming first means input of only spaces counts as empty: a short toast, no dialog and
        // no request.
        if (orderNum == null || orderNum.equals("")) {
            showToast("订单号不能为空", Toast.LENGTH_SHORT);
        } else {
            dialog.show();
            getFanLiPro();
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_submit:
                checkOrder();
                break;
        }
    }
}
