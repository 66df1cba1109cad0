/*
 * Builds the merchant-alliance screen, which has two tabs: an activity introduction with a
 * role-dependent action button, and a query for partner merchants. onCreate runs initView and then
 * inintData, which loads the top data through UserManager; the result arrives in onNext with what
 * == 1 and fills the images and the submit button. Every other step is a tap that starts an xUtils
 * GET request. Its callback parses the JSON and, for pickers, opens an OptionsPickerView whose
 * selection may chain into the next request. The chain is province → city → industry → commission
 * rate or merchant list, and the links share cityid, industryid, isShop and newShopEntityList.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.NewShopListAdapter;
import com.lannelix.liangchenbufu.adapter.TextAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.CityEntity;
import com.lannelix.liangchenbufu.entity.CmsIndustryPos;
import com.lannelix.liangchenbufu.entity.HomeTypeEntity;
import com.lannelix.liangchenbufu.entity.IndustryEntity;
import com.lannelix.liangchenbufu.entity.NewShopEntity;
import com.lannelix.liangchenbufu.entity.PersonIndexTop;
import com.lannelix.liangchenbufu.entity.ProvEntity;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.GlideUtil;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.StatusBarUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.vipmodule.bean.NewPersonIndexTop;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

import xrecyclerview.XRecyclerView;

/**
 * Implements the tab and click listeners itself, so one onTabSelected and one onClick switch on
 * view id serve every registered tab and view.
 */
public class NewPersonInfoActivity extends NewBaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    private List<HomeTypeEntity> tabTitle;
    private ImageView iv_imgicon;
    private TextView tv_huodong, tv_rule, tv_worker, tv_area, tv_yongji;
    private LinearLayout ll_area, ll_worker;
    private RecyclerView recyclerview_intro, recyclerview_zhu;
    private XRecyclerView xrecyclerview;
    private TabLayout middel_layout;

    private LinearLayoutManager linearLayoutManager_intro;
    /**
     * Filled in parallel by getindustry: options2Items[i] holds the sub-industries of
     * options1Items[i], so the picker can link its second column to the first by index.
     */
    private ArrayList<IndustryEntity> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CmsIndustryPos>> options2Items = new ArrayList<>();
    /**
     * Refilled by getProvince; the province picker's index selects into this list.
     */
    private ArrayList<ProvEntity> provItems = new ArrayList<>();
    /**
     * Refilled by getCity; the city picker's index selects into this list, and its entry supplies
     * cityid.
     */
    private ArrayList<CityEntity> cityItems = new ArrayList<>();
    private String area;
    /**
     * Set from the chosen second-level industry in the industry picker; used as industryId by
     * getProfile and as tradeid by getShopdata.
     */
    private String industryid;
    private TextAdapter textAdapter, textAdapter2;
    private ImageView iv_back, iv_icon, thumb;
    private TextView tv_titlebar, tv_title;
    private LinearLayout ll_top, ll_middle, ll_right, ll_shop, ll_shop_worker;
    private RelativeLayout rl_yong, rl_top;
    private TextView shop_area, shop_worker;
    /**
     * Index of the last selected tab: 0 is the introduction and 1 is the merchant query.
     */
    private int position;
    GestureDetector mDetector;
    private NewShopListAdapter shopListAdapter;
    /**
     * Backs shopListAdapter and is shared by SearchData and getShopdata; both clear it before a
     * request and append the parsed results to it.
     */
    private List<NewShopEntity> newShopEntityList = new ArrayList<>();
    /**
     * Stays null until the top data arrives in onNext; the submit handler checks for null so taps
     * before then do nothing.
     */
    private PersonIndexTop personIndexTop;
    /**
     * isShop is set only by the ll_shop_worker tap and is cleared once the industry picker has
     * used it to load the merchant list.
     */
    private boolean isFirst, isShop;
    private AppCompatTextView submit;
    private PopupWindow pop;
    private EditText tv_search;
    private String stringList;
    /**
     * Reset to null whenever a province is picked and set only when a city is picked, so
     * getProfile can refuse to run until the area has been chosen down to city level.
     */
    private String cityid;
    private String industry;
    private List<String> stringList2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置软键盘模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        StatusBarUtil.setStatusBarWhite(this);
        setContentView(R.layout.hrz_activity_newpersoninfo);
        // initView must run first, because inintData attaches the adapter to xrecyclerview, which
        // initView looks up and configures.
        initView();
        inintData();
    }

    /**
     * 数据
     */
    private void inintData() {
        // The adapter holds the same list instance that the search and trade queries later fill
        // and then refresh.
        shopListAdapter = new NewShopListAdapter(this, newShopEntityList);
        xrecyclerview.setAdapter(shopListAdapter);
        getTopData();
    }

    private void getTopData() {
        // The SPUtil switch picks one of two endpoints for the top data. One sends token, userid
        // and uuid as a JSON map to getBecomeDocking; the other sends only userid to
        // getTopIntroduce. Both deliver to subscriber 1, so onNext handles both reply shapes.
        if (SPUtil.getSwithPo(this)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", Contant.TOKEN_TAG);
            map.put("userid", SPUtil.get(this, "USER_ID", 0).toString());
            map.put("uuid", BaseApplication.UUID);
            String string = JSONUtils.toJson(map);
            // The double cast through the raw Subscriber type only adapts the generic type of
            // getSubscriber's result to the Subscriber<Object> parameter.
            UserManager.getInstance().getBecomeDocking((Subscriber<Object>) (Subscriber) getSubscriber(1), string);
        } else {
            JSONObject object = new JSONObject();
            try {
                // The empty-string prefix turns the stored user id into a String; 0 is used if no
                // id has been saved.
                object.put("userid", "" + SPUtil.get(NewPersonInfoActivity.this, "USER_ID", 0));
                //顶部数据
                UserManager.getInstance().getTopIntroduce((Subscriber<Object>) (Subscriber) getSubscriber(1), object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        // Shows the "Loading" dialog while the top data is fetched; onNext or onError dismisses
        // it.
        if (dialog != null) {
            dialog.setContent("正在加载");
            dialog.show();
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        iv_imgicon = findViewById(R.id.iv_imgicon);
        thumb = findViewById(R.id.iv_icon);
        tv_titlebar = findViewById(R.id.tv_titlebar);
        tv_title = findViewById(R.id.tv_title);
        rl_yong = findViewById(R.id.rl_yong);
        tv_huodong = findViewById(R.id.tv_huodong);
        tv_rule = findViewById(R.id.tv_rule);
        tv_area = findViewById(R.id.tv_area);
        ll_area = findViewById(R.id.ll_area);
        ll_area.setOnClickListener(this);
        shop_area = findViewById(R.id.shop_area);
        tv_worker = findViewById(R.id.tv_worker);
        rl_top = findViewById(R.id.rl_top);
        ll_worker = findViewById(R.id.ll_worker);
        ll_worker.setOnClickListener(this);
        ll_shop = findViewById(R.id.ll_shop);
        ll_shop.setOnClickListener(this);
        ll_shop_worker = findViewById(R.id.ll_shop_worker);
        ll_shop_worker.setOnClickListener(this);
        shop_worker = findViewById(R.id.shop_worker);
        tv_yongji = findViewById(R.id.tv_yongji);
        tv_titlebar.setText("商家联盟");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        middel_layout = findViewById(R.id.middel_layout);
        tabTitle = new ArrayList<>();
        tabTitle.add(new HomeTypeEntity("活动介绍", 1));
        tabTitle.add(new HomeTypeEntity("对接商家查询", 3));
        // The second constructor argument of each HomeTypeEntity is not read here, and
        // onTabSelected switches on the tab position instead. The tabs are added before the
        // listener is registered, so the automatic selection of the first tab does not reach
        // onTabSelected.
        Observable.from(tabTitle).subscribe(typeTitles -> middel_layout.addTab(middel_layout.newTab().setText(typeTitles.getTitleName())));
        middel_layout.addOnTabSelectedListener(this);
        recyclerview_intro = findViewById(R.id.recyclerview_intro);
        recyclerview_intro.setNestedScrollingEnabled(false);
        recyclerview_intro.setFocusable(false);
        linearLayoutManager_intro = new LinearLayoutManager(this);
        linearLayoutManager_intro.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_zhu = findViewById(R.id.recyclerview_zhu);
        recyclerview_zhu.setNestedScrollingEnabled(false);
        recyclerview_zhu.setFocusable(false);
        LinearLayoutManager linearLayoutManager_izhu = new LinearLayoutManager(this);
        linearLayoutManager_izhu.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview = findViewById(R.id.xrecyclerview);
        xrecyclerview.setNestedScrollingEnabled(false);
        // Refresh and load-more are off because each query loads its full result list in one
        // response.
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingMoreEnabled(false);
        xrecyclerview.setFocusable(false);
        LinearLayoutManager linearLayoutManager_VIKEW = new LinearLayoutManager(this);
        linearLayoutManager_VIKEW.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(linearLayoutManager_VIKEW);
        ll_top = findViewById(R.id.ll_top);
        ll_middle = findViewById(R.id.ll_middle);
        ll_right = findViewById(R.id.ll_right);

        iv_icon = findViewById(R.id.iv_icon);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);

        tv_search = findViewById(R.id.tv_search);
        tv_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; any other action returns false so
                // the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(NewPersonInfoActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The list is cleared before the empty-text check, so an empty search still
                    // leaves the merchant list blank, with a prompt asking for a merchant name.
                    newShopEntityList.clear();
                    shopListAdapter.notifyDataSetChanged();
                    if (tv_search.getText().toString().equals("")) {
                        showToast("请输入商家名称", Toast.LENGTH_SHORT);
                    } else {
                        SearchData();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 商家查询
     */
    private void SearchData() {
        RequestParams params = new RequestParams();
        // The typed text is sent unchanged as the storeName query parameter.
        params.addQueryStringParameter("storeName", tv_search.getText().toString());
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.GET,
                Contant.REQUEST_PATH + "merchant/getByName.htm", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("code");
                            String reason = json.getString("msg");
                            Log.i(Contant.TAG, "SearchData" + "\t" + json.toString());
                            // Only the 10000 branch parses "data"; for any other code the server's
                            // msg is shown as a toast. Each array element becomes a NewShopEntity
                            // from its storeName and address.
                            if (status == 10000) {
                                JSONArray jsonArray = json.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String storeName = jsonObject.getString("storeName");
                                    String address = jsonObject.getString("address");
                                    NewShopEntity newShopEntity = new NewShopEntity(address, storeName);
                                    newShopEntityList.add(newShopEntity);
                                }
                                shopListAdapter.refreshAdapter(newShopEntityList);
                            } else {
                                showToast(reason, Toast.LENGTH_SHORT);
                            }
                            // The dialog is dismissed only when the body parses; a JSONException
                            // skips this and is only printed.
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A transport failure shows the generic network error and leaves the
                        // already-cleared list empty.
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Covers failures of the top-data request; the loading dialog is closed first so the
        // screen is not left blocked.
        showToast(R.string.network_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNext(Object entity, int what) {
        // Only what == 1 is handled; it is the tag passed to getSubscriber in getTopData.
        switch (what) {
            case 1:  //顶部数据
                // Depending on the endpoint used, the reply is either a PersonIndexTop or a
                // NewPersonIndexTop wrapper whose getData supplies the same object.
                if (entity instanceof PersonIndexTop) {
                    personIndexTop = (PersonIndexTop) entity;
                } else {
                    NewPersonIndexTop newPersonIndexTop = (NewPersonIndexTop) entity;
                    personIndexTop = newPersonIndexTop.getData();
                }
                if (personIndexTop != null) {
                    Log.i(Contant.TAG, "thumbtext" + "\t" + personIndexTop.getThumbtext());
                    // The banner image skips the memory cache, so a changed image behind the same
                    // URL is reloaded instead of being served from memory.
                    Glide.with(getApplicationContext()).load(personIndexTop.getThumbtext()).apply(GlideUtil.setskipMemoryCache()).into(iv_imgicon);
                    if (personIndexTop.getThumb() != null) {
                        Glide.with(getApplicationContext()).load(personIndexTop.getThumb()).into(thumb);
                    }
                    // Hrz360 sets the button label: "0" means no permission, "1" means apply to
                    // become a partner, and "2" means view my invitation code. Any other value
                    // keeps the label from the layout.
                    if (personIndexTop.getHrz360() != null) {
                        if ("0".equals(personIndexTop.getHrz360())) {
                            submit.setText("您暂时没有权限");
                        } else if ("1".equals(personIndexTop.getHrz360())) {
                            submit.setText("申请并成为对接人");
                        } else if ("2".equals(personIndexTop.getHrz360())) {
                            submit.setText("查看我的邀请码");
                        }
                    }
                }
                // The dialog is dismissed even if personIndexTop came back null, so the screen
                // never stays stuck on loading.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        position = tab.getPosition();
        // isFirst is set to true just before the check below, so the else branch runs and iv_icon
        // is hidden on every tab selection.
        isFirst = true;
        // Tab 0 shows the introduction block and banner; tab 1 shows the merchant area and
        // industry selectors and the right-hand block. ll_middle is hidden in both.
        switch (position) {
            case 0://0介绍
                ll_shop.setVisibility(View.GONE);
                ll_shop_worker.setVisibility(View.GONE);
                ll_top.setVisibility(View.VISIBLE);
                iv_imgicon.setVisibility(View.VISIBLE);
                ll_middle.setVisibility(View.GONE);
                ll_right.setVisibility(View.GONE);
                break;
            case 1://1对接商家查询
                ll_shop.setVisibility(View.VISIBLE);
                ll_shop_worker.setVisibility(View.VISIBLE);
                ll_top.setVisibility(View.GONE);
                iv_imgicon.setVisibility(View.GONE);
                ll_middle.setVisibility(View.GONE);
                ll_right.setVisibility(View.VISIBLE);
                break;
        }
        if (!isFirst) {
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            iv_icon.setVisibility(View.GONE);
        }
    }

    private void getProfile() {
        // A picked province alone is not enough, because getProfile needs the city id that only
        // the city picker sets.
        if (cityid == null) {
            showToast("请先选择地区", Toast.LENGTH_SHORT);
            return;
        }
        RequestParams params = new RequestParams();
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.GET,
                Contant.REQUEST_PATH + "cmsHire/get.htm?cityId=" + cityid + "&&industryId=" + industryid, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("code");
                            String reason = json.getString("msg");
                            if (status == 10000) {
                                rl_yong.setVisibility(View.VISIBLE);
                                double data = json.getDouble("data");
                                Log.i(Contant.TAG, "date" + "\t" + data);
                                // The rate is shown as a percentage without trailing zeros. For
                                // example, 0.125 × 100 = 12.500, stripped to 12.5, shows "12.5%".
                                // For 0.1 the product 10.0 strips to 1E+1, and toPlainString turns
                                // it back into "10%".
                                tv_yongji.setText(BigDecimal.valueOf(data).multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString() + "%");
                            } else {
                                showToast(reason, Toast.LENGTH_SHORT);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both area selectors start the same province → city chain, which writes to both area
            // labels.
            case R.id.ll_area:
            case R.id.ll_shop:
                getProvince();
                break;
            case R.id.ll_worker:
                // The industry picker needs an area first; the two area labels are always written
                // together, so either check works after a full pick.
                if (tv_area.getText().toString().equals("")) {
                    showToast("请先选择地区", Toast.LENGTH_SHORT);
                } else {
                    getindustry();
                }
                break;
            case R.id.ll_shop_worker:
                // Marks that the industry picker was opened from the merchant query, so its
                // selection also loads the merchant list.
                isShop = true;
                if (shop_area.getText().toString().equals("")) {
                    showToast("请先选择地区", Toast.LENGTH_SHORT);
                } else {
                    getindustry();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.submit:
                // top data not loaded yet
                if (personIndexTop == null || personIndexTop.getHrz360() == null) {
                    break;
                }
                if (personIndexTop.getHrz360().equals("0")) {
                    ToastUtils.showShort(this, "您暂时没有权限");
                } else if (personIndexTop.getHrz360().equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(this, SqCodeActivity.class);
                    LogUtils.e(SPUtil.get(NewPersonInfoActivity.this, "USER_NAME", "") + "------");
                    intent.putExtra("com.lannelix.fenleidetailactivity.fenleiname", "" + SPUtil.get(NewPersonInfoActivity.this, "USER_NAME", ""));
                    startActivity(intent);
                } else if (personIndexTop.getHrz360().equals("2")) {
                    Intent intent = new Intent();
                    intent.setClass(this, SqCodeActivity.class);
                    intent.putExtra("com.lannelix.fenleidetailactivity.fenleiname", "" + SPUtil.get(this, "USER_NAME", ""));
                    startActivity(intent);
                }
                break;
            // The yes and no buttons come from the popup built in initPop. Yes opens
            // SqCodeActivity with an empty name unless the activity is finishing; no closes this
            // screen.
            case R.id.yes:
                if (pop != null) {
                    if (!this.isFinishing()) {
                        Intent intent = new Intent(this, SqCodeActivity.class);
                        intent.putExtra("com.lannelix.fenleidetailactivity.fenleiname", "");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.no:
                finish();
                break;
            default:
                break;
        }
    }

    private void initPop() {
        //设置contentView
        View contentView = getLayoutInflater().inflate(R.layout.public_dialog_comfirm_layout5, null);
        // The popup fills the screen and has a transparent background. Because it is focusable and
        // touchable outside, an outside tap dismisses it.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        pop.setBackgroundDrawable(dw);
        pop.setAnimationStyle(R.style.multPopShowTheme);
        if (pop != null) {
            if (!this.isFinishing()) {
                TextView tv_no = contentView.findViewById(R.id.no);
                TextView tv_yes = contentView.findViewById(R.id.yes);
                tv_no.setOnClickListener(this);
                tv_yes.setOnClickListener(this);
                // The buttons are wired to this activity's onClick before the popup is shown,
                // centred over rl_top.
                pop.showAtLocation(rl_top, Gravity.CENTER, 0, 0);
            }
        }
    }


    /**
     * Builds a Dialog without a title bar from the given layout resource id; the caller must show
     * it.
     */
    public static Dialog getDialog(NewPersonInfoActivity context, int view) {
        final Dialog dlgs = new Dialog(context);
        dlgs.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgs.setContentView(view);
        return dlgs;
    }


    /**
     * 服务行业
     */
    private void getindustry() {
        RequestParams params = new RequestParams();
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.GET,
                Contant.REQUEST_PATH + "industry.htm?", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("code");
                            String reason = json.getString("msg");
                            if (status == 10000) {
                                JSONArray data = json.getJSONArray("data");
                                List<IndustryEntity> industryEntityList = JSON.parseObject(data.toString(), new TypeReference<List<IndustryEntity>>() {
                                });
                                // Both lists are cleared together so that repeated taps neither
                                // duplicate entries nor break the index pairing between them.
                                options1Items.clear();
                                options2Items.clear();
                                Log.i(Contant.TAG, "industryEntityList" + industryEntityList.toString());
                                // Each top-level industry is added at the same index as the copy
                                // of its getCmsIndustryPos list, which keeps the two picker
                                // columns aligned.
                                for (int i = 0; i < industryEntityList.size(); i++) {
                                    options1Items.add(industryEntityList.get(i));
                                    ArrayList<CmsIndustryPos> industryEntities = new ArrayList<>();
                                    industryEntities.addAll(industryEntityList.get(i).getCmsIndustryPos());
                                    options2Items.add(industryEntities);
                                }
                                OptionsPickerView pvOptions = new OptionsPickerView.Builder(NewPersonInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        //返回的分别是三个级别的选中位置
                                        String tx = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(option2).getName();
                                        // The label joins the first-level and second-level names
                                        // with no separator, and both industry labels get the same
                                        // text.
                                        tv_worker.setText("" + tx);
                                        shop_worker.setText("" + tx);
                                        // The id comes from the second-level entry only; the
                                        // first-level selection just narrows which list it is
                                        // taken from.
                                        industryid = options2Items.get(options1).get(option2).getId();
                                        // The flag is cleared right after use, so a later pick
                                        // from the other selector does not reload the merchant
                                        // list.
                                        if (isShop) {
                                            getShopdata();
                                            isShop = false;
                                        }
                                        // The commission-rate lookup runs after every industry
                                        // pick; without a selected city it only shows the "select
                                        // area first" toast.
                                        getProfile();
                                    }
                                }).build();
                                pvOptions.setPicker(options1Items, options2Items);
                                pvOptions.show();
                            } else {
                                showToast(reason, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i(Contant.TAG, "error" + "\t" + s);
                    }
                });
    }

    /**
     * 商家数据
     */
    private void getShopdata() {
        // The list is emptied and the view refreshed before the request, so the previous trade's
        // merchants disappear even if this request fails.
        newShopEntityList.clear();
        shopListAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams();
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.GET,
                Contant.REQUEST_PATH + "merchant/findByTrade.htm?tradeid=" + industryid, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("code");
                            String reason = json.getString("msg");
                            Log.i(Contant.TAG, "getShopdata" + "\t" + json.toString());
                            if (status == 10000) {
                                JSONArray jsonArray = json.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String storeName = jsonObject.getString("storeName");
                                    String address = jsonObject.getString("address");
                                    NewShopEntity newShopEntity = new NewShopEntity(address, storeName);
                                    newShopEntityList.add(newShopEntity);
                                }
                                // The list title becomes visible once any merchant has loaded;
                                // this method never hides it again.
                                if (newShopEntityList.size() != 0) {
                                    tv_title.setVisibility(View.VISIBLE);
                                }
                                shopListAdapter.refreshAdapter(newShopEntityList);
                            } else {
                                showToast(reason, Toast.LENGTH_SHORT);
                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * 获取省份
     */
    private void getProvince() {
        RequestParams params = new RequestParams();
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.GET,
                Contant.REQUEST_PATH + "city/provinces.htm?", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("code");
                            String reason = json.getString("msg");
                            Log.i(Contant.TAG, "json" + "\t" + json);
                            if (status == 10000) {
                                JSONArray data = json.getJSONArray("data");
                                List<ProvEntity> industryEntityList = JSON.parseObject(data.toString(), new TypeReference<List<ProvEntity>>() {
                                });
                                provItems.clear();
                                Log.i(Contant.TAG, "industryEntityList" + industryEntityList.toString());
                                for (int i = 0; i < industryEntityList.size(); i++) {
                                    provItems.add(industryEntityList.get(i));
                                }
                                OptionsPickerView pvOptions = new OptionsPickerView.Builder(NewPersonInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        //返回的分别是三个级别的选中位置
                                        String tx = provItems.get(options1).getPickerViewText();
                                        // The province name replaces both area labels. The city
                                        // picker then appends to them, so province "A" and city
                                        // "B" show as "AB".
                                        shop_area.setText("" + tx);
                                        tv_area.setText("" + tx);
                                        // Clears the previous city's id so that getProfile cannot
                                        // run with a city from an earlier province.
                                        cityid = null;
                                        // The province's getNum value is passed to getCity as
                                        // provincesId.
                                        getCity(provItems.get(options1).getNum());
                                    }
                                }).build();
                                pvOptions.setPicker(provItems);
                                pvOptions.show();
                            } else {
                                showToast(reason, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i(Contant.TAG, "error" + "\t" + s);
                    }
                });
    }

    /**
     * 获取城市
     */
    private void getCity(String provincesId) {
        RequestParams params = new RequestParams();
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.GET,
                Contant.REQUEST_PATH + "city/citites.htm?provincesId=" + provincesId, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("code");
                            String reason = json.getString("msg");
                            if (status == 10000) {
                                JSONArray data = json.getJSONArray("data");
                                List<CityEntity> industryEntityList = JSON.parseObject(data.toString(), new TypeReference<List<CityEntity>>() {
                                });
                                cityItems.clear();
                                Log.i(Contant.TAG, "industryEntityList" + industryEntityList.toString());
                                for (int i = 0; i < industryEntityList.size(); i++) {
                                    cityItems.add(industryEntityList.get(i));
                                }
                                OptionsPickerView pvOptions = new OptionsPickerView.Builder(NewPersonInfoActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        //返回的分别是三个级别的选中位置
                                        String tx = cityItems.get(options1).getPickerViewText();
                                        // append adds the city name after the province name that
                                        // getProvince just wrote.
                                        shop_area.append("" + tx);
                                        tv_area.append("" + tx);
                                        // Picking a city is the only step that sets cityid, which
                                        // lets getProfile proceed.
                                        cityid = cityItems.get(options1).getCityid();
                                    }
                                }).build();
                                pvOptions.setPicker(cityItems);
                                pvOptions.show();
                            } else {
                                showToast(reason, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.i(Contant.TAG, "error" + "\t" + s);
                    }
                });
    }
}
