/*
 * Builds the settings screen: each row is wired to a click handler that either opens another
 * screen or acts in place, the screen shows the cache size and two switches, and it manages the
 * user's assigned province and city. On start it fetches the saved region through one of two
 * backends chosen by SPUtil.getSwithPo, and the result comes back to onNext with tag 1. Picking a
 * new region in the CityPicker opens a confirm dialog whose callback sends putAddress, answered
 * with tag 2. Protocol page URLs are loaded by a separate POST and read later by the web-view
 * rows, while logout clears stored login keys, signs out of the chat clients, posts
 * UpdateLevelEvent and closes the screen.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lannelix.liangchenbufu.Bean.LocationEntity;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.entity.CityEntity;
import com.lannelix.liangchenbufu.entity.ProvEntity;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.CustomizationManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.FileUtil;
import com.lannelix.liangchenbufu.util.OmsParamUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.vipmodule.bean.LocationBean;
import com.lannelix.liangchenbufu.vipmodule.bean.NewLocationBean;
import com.lannelix.liangchenbufu.vipmodule.event.EventForLogin;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Serves as the click listener for the rows registered in initView and as the receiver for the
 * request tags that getAddress and putAddress pass to getSubscriber.
 */
public class SettingActivity extends NewBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_cache;
    private SwitchCompat switch_wifi, switch_push;
    private RelativeLayout rl_premission, rl_policy, rl_custom, rl_zhanghaoanquan, rl_aboutus, rl_jianyi, rl_shouhou, rl_delete_cache, rl_service,rl_user;
    private Button bt_exit;

    /**
     * Human-readable size string of the cache directory, shown in tv_cache.
     */
    private String fileCaheSize;
    /**
     * Confirmation dialog for a region change; it is created in the picker callback and dismissed
     * when the update result (tag 2) arrives.
     */
    private Dialog addAddressDialog;
    private CityPicker cityPicker;


    /**
     * The three protocol URLs start empty and are filled by GetURL's response, so a row tapped
     * before that response opens the web view with an empty link.
     */
    private String aboutUrl = "";
    private String serviceUrl = "";
    private String userUrl = "";

    /**
     * 城市实体
     */
    private ArrayList<CityEntity> cityItems = new ArrayList<>();
    /**
     * 省份实体
     */

    private ArrayList<ProvEntity> provItems = new ArrayList<>();

    /**
     * Both values are set in onSelected before the confirm dialog opens, so putAddress reads the
     * region the user just picked.
     */
    private String provinceStr = "";  //临时保存传到服务器的省
    private String cityStr = "";  //临时保存传到服务器的市

    private String selectQu = "";






    private TextView et_address;

    private RelativeLayout rl_myaddress;

    /**
     * Region as last returned by getAddress; et_address clicks and the picker compare against it,
     * and it stays null until that first result arrives.
     */
    private LocationBean locationBean;
    /**
     * Region returned by putAddress; its update_num decides canUpdata.
     */
    private LocationBean putlocationBean;

    /**
     * Province and city the picker opens on, chosen in getMainAddress.
     */
    private String locationBeanProvice, locationBeanCity;
    /**
     * Cleared once an update result reports update_num "1", which blocks further picker opens in
     * this screen instance even while locationBean still shows the old count.
     */
    private boolean canUpdata = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_setting);
        // Registered here and unregistered in onDestroy, so getEventForLogin only receives events
        // while this activity exists.
        EventBus.getDefault().register(this);
        // initView must run before initData, because initData reads the switches and tv_cache that
        // initView finds.
        initView();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        et_address = (TextView) findViewById(R.id.et_address);
        iv_back = (ImageView) findViewById(R.id.back);
        iv_back.setOnClickListener(this);

        rl_jianyi = (RelativeLayout) findViewById(R.id.rl_jianyi);
        rl_jianyi.setOnClickListener(this);

        rl_premission = (RelativeLayout) findViewById(R.id.rl_premission);
        rl_premission.setOnClickListener(this);

        rl_policy = (RelativeLayout) findViewById(R.id.rl_policy);
        rl_policy.setOnClickListener(this);

        rl_zhanghaoanquan = (RelativeLayout) findViewById(R.id.rl_zhanghaoanquan);
        rl_zhanghaoanquan.setOnClickListener(this);

        rl_custom = (RelativeLayout) findViewById(R.id.rl_custom);
        rl_custom.setOnClickListener(this);

        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        rl_service.setOnClickListener(this);
        rl_user = (RelativeLayout) findViewById(R.id.rl_user);
        rl_user.setOnClickListener(this);

        rl_aboutus = (RelativeLayout) findViewById(R.id.rl_aboutus);
        rl_aboutus.setOnClickListener(this);

        rl_shouhou = (RelativeLayout) findViewById(R.id.rl_shouhou);
        rl_shouhou.setOnClickListener(this);

        tv_cache = (TextView) findViewById(R.id.cache);
        rl_delete_cache = (RelativeLayout) findViewById(R.id.delete_cache);
        rl_delete_cache.setOnClickListener(this);

        switch_wifi = (SwitchCompat) findViewById(R.id.switch_wifi);
        switch_wifi.setOnClickListener(this);

        switch_push = (SwitchCompat) findViewById(R.id.switch_push);
        switch_push.setOnClickListener(this);

        rl_myaddress = (RelativeLayout) findViewById(R.id.rl_myaddress);
        rl_myaddress.setOnClickListener(this);

        bt_exit = (Button) findViewById(R.id.bt_exit);

        // The logout button gets a listener and the theme colour only when the stored login flag
        // is true; otherwise it is greyed and taps do nothing.
        if ((boolean) SPUtil.get(this, "islogin", false)) {
            bt_exit.setOnClickListener(this);
            bt_exit.setBackgroundColor(getResources().getColor(R.color.theam_color));
        } else {
            bt_exit.setOnClickListener(null);
            bt_exit.setBackgroundColor(getResources().getColor(R.color.gray_f0));

        }
        // The region request is sent during view setup, so et_address gets its text once the tag 1
        // result arrives.
        getAddress();
        et_address.setOnClickListener(this);

    }

    //获取当前市
    public void getAddress() {
        // Any exception while building or sending the request is discarded, leaving et_address
        // unchanged.
        try {

            // The boolean from SPUtil.getSwithPo chooses the request format: false sends a bare
            // JSON object through CustomizationManager, and true sends the common parameter map
            // plus userid and uuid through UserManager, both tagged 1.
            if (!SPUtil.getSwithPo(SettingActivity.this)) {
                JSONObject ob = new JSONObject();
                // USER_ID defaults to 0 and is sent as a string, so with no stored id the request
                // carries "0".
                ob.put("userid", SPUtil.get(SettingActivity.this, "USER_ID", 0).toString());
                CustomizationManager.getInstance().getLocation((Subscriber<Object>) (Subscriber) getSubscriber(1), ob.toString());
            } else {
                HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
                map.put("userid", SPUtil.get(SettingActivity.this, "USER_ID", 0).toString());
                map.put("uuid", BaseApplication.UUID);
                String jsonString = JSONUtils.toJson(map);
                UserManager.getInstance().getJavaLocation((Subscriber<Object>) (Subscriber) getSubscriber(1), jsonString);
            }


        } catch (Exception e) {

        }
    }

    //修改地址

    public void putAddress() {
        try {


            // Same backend switch as getAddress; both branches send provinceStr and cityStr as
            // picked in the CityPicker, and the result is tagged 2.
            if (!SPUtil.getSwithPo(SettingActivity.this)) {
                JSONObject ob = new JSONObject();
                ob.put("userid", SPUtil.get(SettingActivity.this, "USER_ID", 0).toString());
                ob.put("province", provinceStr);
                ob.put("city", cityStr);
                // Only the JSON branch sends flag 1.
                ob.put("flag", 1);
                CustomizationManager.getInstance().putLocation((Subscriber<Object>) (Subscriber) getSubscriber(2), ob.toString());
            } else {
                HashMap<String, String> map = OmsParamUtils.addCommonParamMap();
                map.put("userid", SPUtil.get(SettingActivity.this, "USER_ID", 0).toString());
                map.put("province", provinceStr);
                map.put("city", cityStr);
                String jsonString = JSONUtils.toJson(map);
                UserManager.getInstance().putJavaLocation((Subscriber<Object>) (Subscriber) getSubscriber(2), jsonString);
            }


        } catch (Exception e) {

        }
    }

    private void initData() {
        // The stored preference defaults to true, so the switch starts on until the user turns it
        // off.
        if ((boolean) SPUtil.get(this, "no_wifi_play", true)) {
            switch_wifi.setChecked(true);
        } else {
            switch_wifi.setChecked(false);
        }
        // The check listener is attached after setChecked, so setting the initial state neither
        // records an analytics event nor rewrites the preference.
        switch_wifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                MobclickAgent.onEvent(SettingActivity.this,"Hrz_mine_set_4");
                if (isChecked) {
                    SPUtil.put(SettingActivity.this, "no_wifi_play", true);
                } else {
                    SPUtil.put(SettingActivity.this, "no_wifi_play", false);
                }
            }
        });
        try {
            // A failure to measure the cache is only logged, and tv_cache keeps its layout text.
            fileCaheSize = FileUtil.getAutoFileOrFilesSize(BaseApplication.getInstance().getCache_File());
            tv_cache.setText(fileCaheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This replaces the listener set on switch_push in initView, so the activity's onClick
        // never handles it; the switch only opens system settings, and onResume later reflects the
        // real state.
        switch_push.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                try {
                    // First tries the per-app notification settings screen, passing the package
                    // and uid under both the platform extra keys and the app_package/app_uid keys.
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());

                    intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);

                    intent.putExtra("app_package", getPackageName());

                    intent.putExtra("app_uid", getApplicationInfo().uid);

                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();

                    //出现异常则跳转到应用设置界面

                    Intent intent = new Intent();

                    //下面这种方案是直接跳转到当前应用的设置界面。

                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                    // If that screen can't be started, the catch falls back to the app details
                    // page, addressed by a package: URI.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);

                    intent.setData(uri);

                    startActivity(intent);

                }

            }

        });

        // GetURL runs last and asynchronously, so initData returns before the URLs are set.
        GetURL();

    }

    /**
     * POSTs the token to the protocol-list path and copies data.service, data.about and data.user
     * into the URL fields. A JSON error or HTTP failure is only logged, and the fields keep their
     * previous values.
     */
    private void GetURL() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v38/protocol-list", request, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    JSONObject data = obj.getJSONObject("data");
                    serviceUrl = data.getString("service");
                    aboutUrl = data.getString("about");
                    userUrl = data.getString("user");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
            }
        });
    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 1 closes this screen whatever resultCode is; other codes are
        // ignored.
        switch (requestCode) {
            case 1:
                finish();
                break;
        }
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One Intent is built per click and is used only by the branches that start a screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.delete_cache:
                MobclickAgent.onEvent(this,"Hrz_mine_set_3");
                try {
                    // Deletion is skipped when the size string is already "0B"; tv_cache is reset
                    // only if DeleteFile reports success, so a failed delete leaves the old size
                    // displayed.
                    if (!FileUtil.getAutoFileOrFilesSize(BaseApplication.getInstance().CACHE_FILE).equals("0B")) {
                        boolean isSuccess = FileUtil.DeleteFile(new File(BaseApplication.getInstance().CACHE_FILE));
                        if (isSuccess) {
                            tv_cache.setText("0B");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rl_user:
                intent.setClass(SettingActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "《红人装APP用户协议》");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", userUrl);
                startActivity(intent);
                break;

            case R.id.rl_service:
                MobclickAgent.onEvent(this,"Hrz_mine_set_6");
                intent.setClass(SettingActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "隐私协议");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", serviceUrl);
                startActivity(intent);
                break;

            case R.id.et_address:
                try {
                    // A null locationBean or null update_num, as before the tag 1 result arrives,
                    // makes this tap do nothing: a null update_num skips the block, and a null
                    // bean throws into the empty catch.
                    if (locationBean.getUpdate_num() != null) {


                        String num = locationBean.getUpdate_num();
                        // Both the server count "1" and the local canUpdata flag block the picker.
                        // For example, update_num "0" with canUpdata true opens it, while a
                        // successful change earlier in this screen sets canUpdata false and blocks
                        // it, even though locationBean still says "0".
                        if("1".equals(num)){
                            ArmsUtils.makeText(SettingActivity.this,"你已修改过所属区域，不能再进行修改");
                        }else {
                            if (canUpdata) {
                                getMainAddress();
                            } else {
                                ArmsUtils.makeText(SettingActivity.this,"你已修改过所属区域，不能再进行修改");
                            }
                        }

                    }
                } catch (Exception e) {

                }
                break;

            case R.id.rl_myaddress:
                intent.setClass(this, EmptyActivity.class);
                // EmptyActivity is started with an empty MONEY extra.
                intent.putExtra("com.lannelix.MONEY", "");
                startActivity(intent);
                break;


            case R.id.rl_shouhou:
                intent.setClass(SettingActivity.this, HuanHuoActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_zhanghaoanquan:
                MobclickAgent.onEvent(this,"Hrz_mine_set_2");
                intent.setClass(SettingActivity.this, ZhangHaoAnQuanActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_custom:
                intent.setClass(SettingActivity.this, CustomSettingActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_premission:
                intent.setClass(SettingActivity.this, PermissionActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_policy:
                MobclickAgent.onEvent(this,"Hrz_mine_set_5");
                intent.setClass(SettingActivity.this, PolicyActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_jianyi:
                MobclickAgent.onEvent(this,"Hrz_mine_set_5");
                intent.setClass(SettingActivity.this, SubmitJianYiActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_aboutus:
                MobclickAgent.onEvent(this,"Hrz_mine_set_7");
                intent.setClass(SettingActivity.this, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.webview.name", "关于我们");
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", aboutUrl);
                startActivity(intent);
                break;
            case R.id.bt_exit:
                //退出登录
                BaseApplication.isLoginXiaoNeng = false;
                UMShareAPI.get(getApplicationContext()).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, null);
                SPUtil.put(SettingActivity.this, "islogin", false);
                SPUtil.put(SettingActivity.this, "USER_ID", 0);
                SPUtil.put(SettingActivity.this, "USER_NAME", "");
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    ChatClient.getInstance().logout(true, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                }
                //环信退出登录
                if (EMClient.getInstance().isLoggedInBefore()) {
                    EMClient.getInstance().logout(true, new EMCallBack() {
                        @Override
                        public void onSuccess() {


                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                }
                // UpdateLevelEvent is posted before this screen closes; the case then falls
                // through to default, which only breaks.
                EventBus.getDefault().post(new UpdateLevelEvent());
                finish();

            default:
                break;
        }

    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {

    }

    @Override
    public void onNext(Object o, int what) {
        // A null result means there is no region from the server, so the province and city stored
        // in SPUtil are shown instead.
        if (o != null) {
            switch (what) {

                case 1:
                    // Both backends' result shapes are accepted: the NewLocationBean wrapper is
                    // unwrapped with getData, and any other object is cast to LocationBean.
                    if (o instanceof NewLocationBean) {
                        NewLocationBean newLocationBean = (NewLocationBean) o;
                        locationBean = newLocationBean.getData();
                    } else {
                        locationBean = (LocationBean) o;
                    }

                    // A non-zero update_num shows the server region directly. With "0", the stored
                    // F7DAYSTAMP decides: 0 means it was never set, so the server region is shown;
                    // otherwise the server region is shown for 7 days (604,800,000 ms) after that
                    // stamp, and after that setLocation picks from the cached location list.
                    if (!locationBean.getUpdate_num().equals("0")) {
                        et_address.setText(locationBean.getProvince() + locationBean.getCity());
                    } else {
                        //获取上次设置定位时间
                        String lastLocationTime = SPUtil.get(this, "F7DAYSTAMP", "0") + "";
                        long ldateTime = Long.valueOf(lastLocationTime);  //获取到里边的时间time
                        if (ldateTime == 0) {
                            et_address.setText(locationBean.getProvince() + locationBean.getCity());
                        } else {
                            // Example: a stamp from 3 days ago gives 259,200,000 ms, which is
                            // under the limit, so the server region stays; a stamp from 8 days ago
                            // gives 691,200,000 ms, and setLocation decides.
                            if ((System.currentTimeMillis() - Long.valueOf(lastLocationTime)) < 7 * 24 * 60 * 60 * 1000) {
                                et_address.setText(locationBean.getProvince() + locationBean.getCity());
                            } else {
                                setLocation(locationBean.getProvince(), locationBean.getCity());
                            }
                        }
                    }

                    break;
                case 2:
                    if (o instanceof NewLocationBean) {
                        NewLocationBean newLocationBean = (NewLocationBean) o;
                        putlocationBean = newLocationBean.getData();
                    } else {
                        putlocationBean = (LocationBean) o;
                    }

                    et_address.setText(putlocationBean.getProvince() + putlocationBean.getCity());
                    // An update_num of "1" from the update means the one allowed change is used,
                    // so canUpdata goes false and later et_address taps show the refusal message.
                    if (putlocationBean.getUpdate_num().equals("1")) {
                        canUpdata = false;
                    } else {
                        canUpdata = true;
                    }
                    // putAddress is called only from the dialog callback in this class, so
                    // addAddressDialog is already set by the time tag 2 arrives.
                    addAddressDialog.dismiss();

                    break;


                // The new request is tagged 1, so the refreshed region is handled by the first
                // case.
                case 8:
                    //确认修改成功刷新当前页面
                    getAddress();

                    break;
            }
        } else {
            et_address.setText(SPUtil.get(SettingActivity.this, "province", "") + "" + SPUtil.get(SettingActivity.this, "city", ""));
        }
    }

    /**
     * Sorts in place by ascending count, so the entry with the largest count ends up last; for
     * example, counts 3, 7, 5 become 3, 5, 7.
     */
    public void sortByStatus(List<LocationEntity> locationEntities){
        Collections.sort(locationEntities,((o1,o2)->{
            return o1.getCount() - o2.getCount();
        }));

    }

    private void setLocation(String provice, String city) {
        // Reads the location list cached under LOCATION_LIST. When it has entries, the entry with
        // the highest count (last after sorting) is shown; otherwise the passed province and city
        // are shown. The sort also reorders the cached list itself.
        List<LocationEntity> hasList = (List<LocationEntity>) BaseApplication.getInstance().lruJsonCacheA.getAsObject("LOCATION_LIST");
        if (hasList != null && hasList.size() > 0) {
            sortByStatus(hasList);
            et_address.setText(hasList.get(hasList.size() - 1).getProvince() + hasList.get(hasList.size() - 1).getCity());
        } else {
            et_address.setText(provice + city);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so after the user changes notifications in the
        // system settings opened by switch_push, the switch matches the real state.
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            switch_push.setChecked(true);
        } else {
            switch_push.setChecked(false);
        }
    }

    /**
     * Delivered on the main thread; any EventForLogin closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventForLogin(EventForLogin event) {
        finish();
    }


    private void getMainAddress() {
        // Chooses the picker's starting region: the server's province and city if both are
        // non-empty, otherwise the ones stored in SPUtil, and a fixed default pair only when both
        // stored values are empty.
        if (EmptyUtils.isNotEmpty(locationBean.getProvince()) && EmptyUtils.isNotEmpty(locationBean.getCity())) {
            et_address.setText(locationBean.getProvince() + locationBean.getCity());
            locationBeanProvice = locationBean.getProvince();
            locationBeanCity = locationBean.getCity();
        } else {
            //最后再存储的省市
            if (SPUtil.get(SettingActivity.this, "province", "").equals("") && ("" + SPUtil.get(SettingActivity.this, "city", "")).equals("")) {
                locationBeanProvice = "陕西";
                locationBeanCity = "西安市";
            } else {
                locationBeanProvice = "" + SPUtil.get(SettingActivity.this, "province", "");
                locationBeanCity = "" + SPUtil.get(SettingActivity.this, "city", "");
            }


        }



        // Seven visible rows with non-cyclic wheels; the title starts as the starting province
        // plus city, and onScoll keeps it in step with the wheels.
        cityPicker = new CityPicker.Builder(SettingActivity.this)
                .textSize(20)
                .titleTextColor("#000000")
                .backgroundPop(0xa0000000)
                .province(locationBeanProvice)
                .city(locationBeanCity)
                .textColor(Color.parseColor("#000000"))
                .title(locationBeanProvice + locationBeanCity)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)

                .build();


        cityPicker.show();
        //先隐藏
        cityPicker.setHideQu();
        cityPicker.setmTitle(locationBeanProvice + locationBeanCity);
        cityPicker.setOnScollListener(new CityPicker.OnScollListener() {
            @Override
            public void onScoll(String province, String city) {
                cityPicker.setmTitle(province + city);
            }
        });

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {

            @Override
            public void onSelected(String... citySelected) {
                cityPicker.setmTitle(citySelected[0] + " " + citySelected[1]);
                //点击进行城市修改
                et_address.setText(citySelected[0] + " " + citySelected[1]);
                //参数值0是省  1是市   2是县
                //拿到 更改后的城市
                provinceStr = citySelected[0];
                cityStr = citySelected[1];

                //判断 缓存比较
                if ((citySelected[0].equals(locationBean.getProvince()) && citySelected[1].equals(locationBean.getCity()))) {
                    //判断 获取定位的地址的是否为空，如果获取为空就显示缓存中的地址
                    if (EmptyUtils.isEmpty(locationBean.getProvince()) && EmptyUtils.isEmpty(locationBean.getCity())) {
                        // Reached only when the pick matches a server region whose province and
                        // city are both empty, so the display falls back to the cached list
                        // through setLocation.
                        setLocation(locationBeanProvice, locationBeanCity);
                    } else {
                        et_address.setText(locationBean.getProvince() + locationBean.getCity());
                    }

                } else {
                    //提示用户是否修改得弹窗
                    addAddressDialog = DialogUtil.addAddressDialog(SettingActivity.this, citySelected[0], citySelected[1], new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            putAddress();
                        }
                    });
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
