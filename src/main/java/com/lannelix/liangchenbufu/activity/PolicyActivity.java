/*
 * Shows a policy-terms screen with three rows, fetches the agreement links from the server when it
 * is created, and opens the chosen link in SettingWebViewActivity. onCreate wires the rows to
 * onClick and then fires GetURL. That request runs asynchronously, and its callback fills the URL
 * fields that onClick later reads, so a row tapped before the response arrives passes the field's
 * initial value.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.TitleBaseActivity;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyActivity extends TitleBaseActivity implements View.OnClickListener{
    private RelativeLayout rl_user, rl_service, rl_vip;
    /**
     * serviceUrl and userUrl start as empty strings while authuserUrl starts as null; only the vip
     * row checks its value before opening, the other two pass theirs on unchecked.
     */
    private String serviceUrl = "", userUrl = "", authuserUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        rl_user = (RelativeLayout) findViewById(R.id.rl_user);
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        rl_vip = (RelativeLayout) findViewById(R.id.rl_vip);
        rl_user.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        rl_vip.setOnClickListener(this);
        GetURL();
        initData();
    }

    private void GetURL() {//隐私协议
        RequestParams params = new RequestParams();
        // The stored user id is sent as text, falling back to 0 when none is saved.
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0).toString());
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST,
                Contant.REQUEST_PATH + "v38/v4/app-resource/privacy-and-service-alert", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            JSONArray array = dataObject.getJSONArray("privacyList");
                            // Entries are taken by position: index 0 fills userUrl, index 1
                            // serviceUrl, and index 2, present only in a three-entry list,
                            // authuserUrl. Any other length, such as 0 or 4, leaves every URL as
                            // it was.
                            if (array.length() == 3) {
                                JSONObject jsonObject0 = (JSONObject) array.get(0);
                                userUrl = jsonObject0.getString("url");
                                JSONObject jsonObject1 = (JSONObject) array.get(1);
                                serviceUrl = jsonObject1.getString("url");
                                JSONObject jsonObject2 = (JSONObject) array.get(2);
                                authuserUrl = jsonObject2.getString("url");
                            }
                            // A two-entry list fills only userUrl and serviceUrl, so authuserUrl
                            // keeps its previous value, null until a three-entry reply arrives.
                            if (array.length() == 2) {
                                JSONObject jsonObject0 = (JSONObject) array.get(0);
                                userUrl = jsonObject0.getString("url");
                                JSONObject jsonObject1 = (JSONObject) array.get(1);
                                serviceUrl = jsonObject1.getString("url");
                            }
                        } catch (JSONException e) {
                            // A missing "data", "privacyList" or "url" key throws here; a field
                            // assigned before the throw keeps its new value, e.g. userUrl stays
                            // set when only index 1 lacks "url".
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure is only logged, so the URLs keep their initial values
                        // for the rest of this screen's life.
                        e.printStackTrace();
                    }
                });

    }




    @Override
    public String getTitleName() {
        return "政策条款";
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        // All three rows open the same web-view activity and differ only in the title extra and
        // the link extra.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_user:
                intent.setClass(PolicyActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "红人装APP用户协议");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", userUrl);
                startActivity(intent);
                break;
            case R.id.rl_service:
                // The service row also reports an analytics event through MobclickAgent before
                // opening the page.
                MobclickAgent.onEvent(this, "Hrz_mine_set_6");
                intent.setClass(PolicyActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "隐私协议");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", serviceUrl);
                startActivity(intent);
                break;
            case R.id.rl_vip:
                // The vip page opens only once a three-entry reply has set authuserUrl; until then
                // the tap does nothing.
                if (!TextUtils.isEmpty(authuserUrl)) {
                    intent.setClass(PolicyActivity.this, SettingWebViewActivity.class);
                    intent.putExtra("com.lannelix.webview.name", "会员协议");
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", authuserUrl);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
