/*
 * Shows a list of goods categories and returns the one the user picks. When it opens, it registers
 * a broadcast receiver, attaches an empty adapter and posts a category request with the app token.
 * A successful reply refreshes the adapter. The picked category does not come back through a list
 * listener. A broadcast with action "com.lannelix.typeactivity.item" carries it in the "type"
 * extra, and the receiver sets it as this activity's result and finishes. The receiver is
 * unregistered in `onDestroy`.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.TypeBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.TypeActivityAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.SonCategory;
import com.lannelix.liangchenbufu.entity.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类别
 */
public class TypeActivity extends BaseActivity {

    private ImageView iv_back;
    private ListView lv_size;
    /**
     * Starts empty and is replaced by the server's list when the request returns status 200.
     */
    private List<Type> typeList;
    private TypeActivityAdapter adapter;
    private BroaCast broaCast;
    /**
     * Last category taken from a received broadcast; it is also sent back as the result.
     */
    private SonCategory type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_type);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initView`, which always runs from `onCreate`, so a
        // receiver is registered whenever this runs.
        unregisterReceiver(broaCast);
    }

    private void initView(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lannelix.typeactivity.item");
        broaCast = new BroaCast();
        // Registered before any data loads, so a matching broadcast can end the screen even while
        // the list is still loading.
        registerReceiver(broaCast, intentFilter);
        iv_back = (ImageView) findViewById(R.id.back);
        lv_size = (ListView) findViewById(R.id.listview);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void initData(){
        // The loading dialog is dismissed in onSuccess, whatever the returned status, and in onFailure.
        this.dialog.setContent(getString(R.string.isloading));
        this.dialog.show();
        // The adapter is set with an empty list first, so the ListView has an adapter before the
        // asynchronous reply fills it.
        typeList = new ArrayList<>();
        adapter = new TypeActivityAdapter(this,typeList);
        lv_size.setAdapter(adapter);
        GetType();
    }

    //加载网络数据
    private void GetType() {
        RequestParams request = new RequestParams();
        // The only body parameter is the shared token constant; the request carries no
        // user-specific value.
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH
                        + "goods/showCategory",
                request,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        TypeBean typeBean = new TypeBean(responseInfo.result);
                        // A status other than 200 leaves the list as it was, empty on first load,
                        // and shows no message.
                        if (typeBean.status == 200) {
                            typeList = typeBean.typeList;
                            adapter.refreshAdapter(typeList);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Failures log the stack trace, close the loading dialog, then show a
                        // network error toast.
                        e.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }
                });

    }

    private class BroaCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            // The extra is cast to `SonCategory` and passed on unchanged, including when it is
            // null.
            type = (SonCategory) intent.getSerializableExtra("type");
            Intent intent1 = new Intent();
            intent1.putExtra("type",type);
            // Result code 0 is `Activity.RESULT_CANCELED`, so the caller must read the "type"
            // extra rather than check for `RESULT_OK`.
            TypeActivity.this.setResult(0,intent1);
            finish();
        }
    }

}
