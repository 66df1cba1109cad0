/*
 * Lists tutorial entries fetched with an xUtils POST and opens the tapped entry's link in
 * SettingWebViewActivity. initView must run before initData, because initData attaches the adapter
 * to the ListView that initView looks up. GetDetail sends the token to the "jiaocheng/index10"
 * path and parses the raw response string into a JiaoChengBean. On status 200 the bean's list
 * becomes the field and is handed to the adapter. The click handler reads the same field, so a
 * tap's position indexes the list the adapter was last given.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.JiaoChengBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.JiaoChengAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.JiaoCheng;

import java.util.ArrayList;
import java.util.List;

public class JiaoChengActivity extends BaseActivity {

    private ListView lv_jiaocheng;
    private ImageView iv_back;
    private JiaoChengAdapter adapter;
    /**
     * Starts empty; it is reassigned only on a status-200 response, so before that the list is
     * empty.
     */
    private List<JiaoCheng> jiaoChengList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_jiaocheng);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        iv_back = findViewById(R.id.back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        lv_jiaocheng = findViewById(R.id.lv_jiaocheng);
        lv_jiaocheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(JiaoChengActivity.this, SettingWebViewActivity.class);
                // The position is looked up in the field that was last passed to refreshAdapter,
                // which keeps row positions and entries in step.
                JiaoCheng jiaoCheng = jiaoChengList.get(position);
                // The title and the link travel under these string keys, so SettingWebViewActivity
                // has to read them with the same names.
                intent.putExtra("com.lannelix.webview.name", jiaoCheng.title);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", jiaoCheng.linkurl);
                startActivity(intent);
            }
        });


    }

    private void initData() {
        jiaoChengList = new ArrayList<>();
        adapter = new JiaoChengAdapter(this, jiaoChengList);
        lv_jiaocheng.setAdapter(adapter);
        GetDetail();
    }

    private void GetDetail() {
        RequestParams request = new RequestParams();
        // Only the constant token is sent; the request carries no user or paging fields.
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "jiaocheng/index10",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // JiaoChengBean parses the raw response string; any status other than 200
                        // leaves the current list and adapter unchanged.
                        JiaoChengBean jiaoChengBean = new JiaoChengBean(responseInfo.result);
                        if (jiaoChengBean.status == 200) {
                            jiaoChengList = jiaoChengBean.jiaoChengList;
                            adapter.refreshAdapter(jiaoChengList);
                        }
                        // dialog belongs to the base activity and may be null, hence the check
                        // before dismissing it.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // Failure only logs the exception and closes the dialog, so the list stays
                        // empty or keeps its previous rows.
                        e.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }
}
