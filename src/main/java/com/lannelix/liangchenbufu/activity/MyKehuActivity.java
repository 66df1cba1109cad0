/*
 * Shows the signed-in user's customers (fans) as a paged list under a header that holds per-level
 * counts and the referrer's card. The screen can search by nickname, toggle a filter, and call or
 * chat with a fan or the referrer. getKeHu sends each page request on one of two network paths,
 * and the result goes to one of the two setData overloads. On page 1 setData fills the header and
 * replaces the rows; on later pages it appends rows. page, pageAll, fensiname, isSelect and
 * fansList are shared state: refresh, search and filter changes reset page to 1 and clear
 * fansList, load-more advances page, and loadFailed stops the spinners and steps a failed later
 * page back.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.MyKehuAdaapter;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.Fans;
import com.lannelix.liangchenbufu.entity.Message;
import com.lannelix.liangchenbufu.entity.NewMyKeHuResult;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.MyKeHuApi;
import com.lannelix.liangchenbufu.retrofit.result.MyKeHuResult;
import com.lannelix.liangchenbufu.util.CommonUtils;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.PhoneUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.lannelix.liangchenbufu.weight.FoucsLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Subscriber;

import xrecyclerview.XRecyclerView;

/**
 * 我的客户（粉丝）列表页
 */
public class MyKehuActivity extends NewBaseActivity implements View.OnClickListener, MyKehuAdaapter.OnWxAndPhoneClickListener {

    private ImageView iv_back;
    private CircleImageView cv_head;
    private TextView tv_kehunum;
    private TextView tv_dz;
    private TextView tv_tf;
    private TextView tv_fs;
    private EditText et_search;
    private TextView tv_search;
    /**
     * Set only by the Retrofit-path setData. goChat and the phone tap read it to find the
     * referrer.
     */
    private MyKeHuResult myKeHuResult;
    /**
     * Set in onNext on the subscriber path before its status is checked. It is the other source of
     * referrer data for goChat and the phone tap.
     */
    private NewMyKeHuResult newMyKeHuResult;
    private XRecyclerView mRecyclerView;
    /**
     * Rows the adapter shows. Page 1 replaces this reference with the server's list and later
     * pages append to it, so each setData passes the current reference to refreshAdapter.
     */
    private List<Fans> fansList;
    /**
     * Page count that arrives with page 1. onLoadMore stops asking once page reaches it.
     */
    private int pageAll;
    private MyKehuAdaapter myKehuAdaapter;
    private CircleImageView cv_head_tj;
    private TextView tv_name;
    private ImageView iv_phone;
    private ImageView iv_wx;
    private RelativeLayout rl_tjr;
    private TextView tv_level;
    private View view_top;
    /**
     * Held in a field so the confirm callback can dismiss the dialog it was built for; each new
     * call dialog replaces it.
     */
    private Dialog callDialog;
    /**
     * One-based page for the next request. loadFailed steps it back when a later page fails.
     */
    private int page = 1;
    private TextView tv_total;
    /**
     * Sent as the "title" field of every request. gosearch sets it from the search box.
     */
    private String fensiname = "";
    private ImageView iv_fensi;
    private ImageView iv_huangguan;
    private ImageView iv_dianzhu;
    private TextView tv_zhishu;
    private LinearLayout selectLayout;
    /**
     * Its text colour and end icon show whether the filter is on.
     */
    private TextView content;
    /**
     * When true, requests send isFilterExpireDz as "1", otherwise "0". The header toggle flips it.
     */
    private boolean isSelect = false;
    private String userid;

    /**
     * view_top is inflated before initView because initView looks up most controls inside it and
     * attaches it to the list. initData must run after initView because it sets the adapter on
     * mRecyclerView and sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the search box is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.hrz_activity_mykehu);
        // Inflated with no parent, so it only gets a parent later through addHeaderView.
        view_top = LayoutInflater.from(this).inflate(R.layout.hrz_activity_mykehu_top, null);
        // getKeHu and the chat login read the stored USER_ID again rather than this string.
        userid = "" + SPUtil.get(this, "USER_ID", 0);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initView() {
        // Binds the controls, then installs the refresh/load-more listener and the filter toggle.
        // The loading dialog shown here stays up until the first setData or loadFailed dismisses
        // it. The listeners use fansList and myKehuAdaapter, which initData creates right after
        // this method returns.
        if (dialog != null) {
            dialog.setContent(getResources().getString(R.string.isloading));
            dialog.show();
        }
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rl_tjr = view_top.findViewById(R.id.rl_tjr);
        tv_level = view_top.findViewById(R.id.tv_level);
        tv_zhishu = view_top.findViewById(R.id.tv_zhishu);

        tv_total = view_top.findViewById(R.id.tv_total);
        et_search = findViewById(R.id.et_search);
        et_search.setOnClickListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search and consumes the event; any other
                // action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    gosearch();
                    return true;
                }
                return false;
            }
        });
        tv_search = findViewById(R.id.tv_search);
        iv_fensi = view_top.findViewById(R.id.iv_fensi);
        iv_huangguan = view_top.findViewById(R.id.iv_huangguan);
        iv_dianzhu = view_top.findViewById(R.id.iv_dianzhu);
        tv_search.setOnClickListener(this);
        cv_head = view_top.findViewById(R.id.cv_head);
        cv_head_tj = view_top.findViewById(R.id.cv_head_tj);
        tv_kehunum = view_top.findViewById(R.id.tv_kehunum);
        tv_dz = view_top.findViewById(R.id.tv_dz);
        tv_tf = view_top.findViewById(R.id.tv_tf);
        tv_fs = view_top.findViewById(R.id.tv_fs);
        tv_name = view_top.findViewById(R.id.tv_name);
        iv_phone = view_top.findViewById(R.id.iv_phone);
        iv_wx = view_top.findViewById(R.id.iv_wx);
        mRecyclerView = findViewById(R.id.recyclerview);
        // The header is a list header rather than a row, so clearing fansList never removes it and
        // it scrolls with the fans.
        mRecyclerView.addHeaderView(view_top, false);
        mRecyclerView.setLayoutManager(new FoucsLinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新
                page = 1;
                // Page 1 makes setData rebuild the header and replace the rows. Clearing first
                // blanks the old rows while the request is in flight.
                fansList.clear();
                myKehuAdaapter.notifyDataSetChanged();
                getKeHu();
            }

            @Override
            public void onLoadMore() {
                // Example: with pageAll 3, two pulls ask for pages 2 and 3. At page 3 the check
                // fails, a "no more data" toast shows, and the footer spinner is stopped here,
                // because no request will end it.
                if (page < pageAll) {
                    page++;
                    getKeHu();
                } else {
                    showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                    mRecyclerView.loadMoreComplete();
                }
            }

        });
        selectLayout = view_top.findViewById(R.id.selectLayout);
        content = view_top.findViewById(R.id.content);
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The look is chosen from the old state and then the flag flips, so the view
                // matches the new value: turning the filter on gives red text with icon_choose,
                // turning it off gives dark grey with icon_choose_unselect.
                if (isSelect) {
                    content.setTextColor(0xFF333333);
                    content.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_choose_unselect), null);

                } else {
                    content.setTextColor(0xFFF01A50);
                    content.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_choose), null);
                }
                isSelect = !isSelect;
                // A filter change restarts from page 1 with empty rows and a loading dialog, which
                // the response handlers dismiss.
                page = 1;
                fansList.clear();
                myKehuAdaapter.notifyDataSetChanged();
                if (dialog != null) {
                    dialog.setContent(getResources().getString(R.string.isloading));
                    dialog.show();
                }
                getKeHu();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Creates the list and adapter together so both share one list, registers this Activity
        // for the adapter's phone and chat callbacks, and requests page 1.
        fansList = new ArrayList<>();
        myKehuAdaapter = new MyKehuAdaapter(this, fansList, false);
        myKehuAdaapter.setOnWxAndPhoneClickListener(this);
        mRecyclerView.setAdapter(myKehuAdaapter);
        getKeHu();
    }

    /**
     * 设置数据
     */
    private void setData(NewMyKeHuResult myKeHuResult) {
        // Fills the screen from a subscriber-path result. Page 1 sets the tip, the three level
        // icons, the counts, the referrer card, pageAll and the rows; later pages only append
        // rows. Every call ends the matching spinner and closes the loading dialog. The tip and
        // three New flags are compared with equals and the three counts are parsed as int, so they
        // must be present and the counts must be integer text.
        if (myKeHuResult.getData().getIsFilterButton() == 1) {
            // The filter toggle follows the server on every page, not just page 1: 1 shows it and
            // any other value hides it.
            selectLayout.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to the GrowingIO VdsAgent.
            VdsAgent.onSetViewVisibility(selectLayout, View.VISIBLE);
        } else {
            selectLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(selectLayout, View.GONE);
        }
        // Header fields change only with page 1, so a load-more keeps what the first page showed.
        if (page == 1) {
            Log.i(Contant.TAG, "TIPSHOW" + "\t" + myKeHuResult.getData().getTipshow());
            if (myKeHuResult.getData().getTipshow().equals("1")) {
                tv_zhishu.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_zhishu, View.VISIBLE);
                tv_zhishu.setText(myKeHuResult.getData().getTip());
            } else {
                tv_zhishu.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_zhishu, View.GONE);
            }
            // A New flag of "1" swaps that level's icon for the shared zengzhang icon; any other
            // value restores the level's own icon.
            if (myKeHuResult.getData().getDainzhuNew().equals("1")) {
                iv_dianzhu.setImageResource(R.mipmap.hrz_activity_zengzhang);
            } else {
                iv_dianzhu.setImageResource(R.mipmap.hrz_me_v2);
            }
            if (myKeHuResult.getData().getTiefenNew().equals("1")) {
                iv_huangguan.setImageResource(R.mipmap.hrz_activity_zengzhang);
            } else {
                iv_huangguan.setImageResource(R.mipmap.hrz_me_v1);
            }
            if (myKeHuResult.getData().getFensiNew().equals("1")) {
                iv_fensi.setImageResource(R.mipmap.hrz_activity_zengzhang);
            } else {
                iv_fensi.setImageResource(R.mipmap.hrz_me_v0);
            }
            Log.i(Contant.TAG, "总数:" + "\t" + myKeHuResult.getData().getFansCount());
            // Each count is shown with a 人 suffix. For example, a FansCount of "12" reads
            // 店铺粉丝总数：12人.
            tv_total.setText("店铺粉丝总数：" + myKeHuResult.getData().getFansCount() + "人");
            tv_dz.setText(myKeHuResult.getData().getDainzhuCount() + "人");
            tv_tf.setText(myKeHuResult.getData().getTiefenCount() + "人");
            tv_fs.setText(myKeHuResult.getData().getFensiCount() + "人");
            int a = Integer.parseInt(myKeHuResult.getData().getDainzhuCount());
            int b = Integer.parseInt(myKeHuResult.getData().getTiefenCount());
            int c = Integer.parseInt(myKeHuResult.getData().getFensiCount());
            int i = a + b + c;
            // A null Parentempty leaves the referrer card as it was. "0" fills and shows it, and
            // any other value hides it.
            if (myKeHuResult.getData().getParentempty() != null) {
                if (myKeHuResult.getData().getParentempty().equals("0")) {
                    Glide.with(getApplicationContext()).load(myKeHuResult.getData().getParentuser().getAvatar()).into(cv_head_tj);
                    tv_name.setText(myKeHuResult.getData().getParentuser().getUsername());
                    // 判断用户等级
                    switch (myKeHuResult.getData().getParentuser().getAuth()) {
                        case "wanghong":
                            tv_level.setText("皇冠");
                            break;
                        case "dianzhu":
                            tv_level.setText("店主");
                            break;
                        default:
                            tv_level.setText("粉丝");
                            break;
                    }
                    // The phone and chat icons only get listeners once a referrer is found, so
                    // tapping them earlier does nothing.
                    iv_phone.setOnClickListener(this);
                    iv_wx.setOnClickListener(this);
                    rl_tjr.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_tjr, View.VISIBLE);
                } else {
                    rl_tjr.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_tjr, View.GONE);
                }
            }
            // The server's list object becomes fansList itself, so later pages append to it.
            fansList = myKeHuResult.getData().getFanslist();
            pageAll = myKeHuResult.getData().getPageAll();
            Log.i(Contant.TAG, "总页数:" + pageAll);
            myKehuAdaapter.refreshAdapter(fansList);
            mRecyclerView.refreshComplete();
        } else {
            // Later pages add their rows to the existing list, hand that list back to the adapter,
            // and end the footer spinner.
            fansList.addAll(myKeHuResult.getData().getFanslist());
            myKehuAdaapter.refreshAdapter(fansList);
            mRecyclerView.loadMoreComplete();
        }

        // Closes the dialog opened by initView or the filter toggle.
        if (dialog != null) {
            dialog.dismiss();
        }

    }


    /**
     * 设置数据
     */
    private void setData(MyKeHuResult myKeHuResult) {
        // Same steps as the other overload, for a Retrofit-path result. It also keeps the result
        // in myKeHuResult so goChat and the phone tap can reach the referrer. newMyKeHuResult is
        // left as it is.
        this.myKeHuResult = myKeHuResult;
        if (myKeHuResult.getData().getIsFilterButton() == 1) {
            selectLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(selectLayout, View.VISIBLE);
        } else {
            selectLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(selectLayout, View.GONE);
        }
        if (page == 1) {
            Log.i(Contant.TAG, "TIPSHOW" + "\t" + myKeHuResult.getData().getTipshow());
            if (myKeHuResult.getData().getTipshow().equals("1")) {
                tv_zhishu.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_zhishu, View.VISIBLE);
                tv_zhishu.setText(myKeHuResult.getData().getTip());
            } else {
                tv_zhishu.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_zhishu, View.GONE);
            }
            if (myKeHuResult.getData().getDainzhuNew().equals("1")) {
                iv_dianzhu.setImageResource(R.mipmap.hrz_activity_zengzhang);
            } else {
                iv_dianzhu.setImageResource(R.mipmap.hrz_me_v2);
            }
            if (myKeHuResult.getData().getTiefenNew().equals("1")) {
                iv_huangguan.setImageResource(R.mipmap.hrz_activity_zengzhang);
            } else {
                iv_huangguan.setImageResource(R.mipmap.hrz_me_v1);
            }
            if (myKeHuResult.getData().getFensiNew().equals("1")) {
                iv_fensi.setImageResource(R.mipmap.hrz_activity_zengzhang);
            } else {
                iv_fensi.setImageResource(R.mipmap.hrz_me_v0);
            }
            Log.i(Contant.TAG, "总数:" + "\t" + myKeHuResult.getData().getFansCount());
            tv_total.setText("店铺粉丝总数：" + myKeHuResult.getData().getFansCount() + "人");
            tv_dz.setText(myKeHuResult.getData().getDainzhuCount() + "人");
            tv_tf.setText(myKeHuResult.getData().getTiefenCount() + "人");
            tv_fs.setText(myKeHuResult.getData().getFensiCount() + "人");
            int a = Integer.parseInt(myKeHuResult.getData().getDainzhuCount());
            int b = Integer.parseInt(myKeHuResult.getData().getTiefenCount());
            int c = Integer.parseInt(myKeHuResult.getData().getFensiCount());
            int i = a + b + c;
            if (myKeHuResult.getData().getParentempty() != null) {
                if (myKeHuResult.getData().getParentempty().equals("0")) {
                    Glide.with(getApplicationContext()).load(myKeHuResult.getData().getParentuser().getAvatar()).into(cv_head_tj);
                    tv_name.setText(myKeHuResult.getData().getParentuser().getUsername());
                    // 判断用户等级
                    switch (myKeHuResult.getData().getParentuser().getAuth()) {
                        case "wanghong":
                            tv_level.setText("皇冠");
                            break;
                        case "dianzhu":
                            tv_level.setText("店主");
                            break;
                        default:
                            tv_level.setText("粉丝");
                            break;
                    }
                    iv_phone.setOnClickListener(this);
                    iv_wx.setOnClickListener(this);
                    rl_tjr.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rl_tjr, View.VISIBLE);
                } else {
                    rl_tjr.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rl_tjr, View.GONE);
                }
            }
            fansList = myKeHuResult.getData().getFanslist();
            pageAll = myKeHuResult.getData().getPageAll();
            Log.i(Contant.TAG, "总页数:" + pageAll);
            myKehuAdaapter.refreshAdapter(fansList);
            mRecyclerView.refreshComplete();
        } else {
            fansList.addAll(myKeHuResult.getData().getFanslist());
            myKehuAdaapter.refreshAdapter(fansList);
            mRecyclerView.loadMoreComplete();
        }

        if (dialog != null) {
            dialog.dismiss();
        }

    }

    /**
     * 获得粉丝数据
     */
    private void getKeHu() {
        // Requests one page with the current page, keyword and filter. When SPUtil.getSwithPo is
        // true, the map plus token and uuid goes as JSON through UserManager to this Activity's
        // subscriber with what = 1, and the answer arrives in onNext or onError. Otherwise the map
        // is posted through Retrofit's MyKeHuApi and handled in the callback below. Both paths end
        // in setData or loadFailed.
        if (SPUtil.getSwithPo(this)) {
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            postMap.put("page", "" + page);
            postMap.put("title", fensiname);
            postMap.put("token", Contant.TOKEN_TAG);
            postMap.put("isFilterExpireDz", isSelect ? "1" : "0");
            postMap.put("uuid", BaseApplication.UUID);
            String jsonString = JSONUtils.toJson(postMap);
            // The double cast only changes the subscriber's generic type so UserManager accepts
            // it.
            UserManager.getInstance().getFansList((Subscriber<Object>) (Subscriber) getSubscriber(1), jsonString);
        } else {
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("userid", "" + SPUtil.get(this, "USER_ID", 0));
            postMap.put("page", "" + page);
            postMap.put("title", fensiname);
            postMap.put("isFilterExpireDz", isSelect ? "1" : "0");
            Log.i(Contant.TAG, "userid:" + SPUtil.get(this, "USER_ID", 0) + "," + "    UUID:" + BaseApplication.UUID + "\tpage\t" + page);
            Retrofit retrofit = RetrofitSingle.getInstance(MyKehuActivity.this).retrofit;
            MyKeHuApi myKeHuApi = retrofit.create(MyKeHuApi.class);
            Call<MyKeHuResult> call = myKeHuApi.getkeHu(postMap);
            call.enqueue(new Callback<MyKeHuResult>() {
                @Override
                public void onResponse(Call<MyKeHuResult> call, Response<MyKeHuResult> response) {
                    // A null body, which Retrofit gives for a non-2xx reply, fails without a
                    // toast.
                    if (response.body() != null) {
                        MyKeHuResult myKeHuResult = response.body();
                        // Status is an int on this path; the subscriber path compares the string
                        // "200".
                        if (myKeHuResult.getStatus() == 200) {
                            setData(myKeHuResult);
                        } else {
                            showToast(myKeHuResult.getReason(), Toast.LENGTH_SHORT);
                            // Any non-200 status also posts an UpdateLevelEvent on the default
                            // EventBus before the failure is handled.
                            EventBus.getDefault().post(new UpdateLevelEvent());
                            loadFailed();
                        }
                    } else {
                        loadFailed();
                    }
                }

                @Override
                public void onFailure(Call<MyKeHuResult> call, Throwable t) {
                    loadFailed();
                    showToast(R.string.network_error, Toast.LENGTH_SHORT);
                }
            });
        }

    }

    /**
     * 下载图片
     */
    private void DownloadPic(final String url) {
        // Saves the image at url into BaseApplication.SDIMGFILE as <current millis>hrz.jpg, so
        // each save gets a new name. On success it asks the media scanner to index the file so
        // galleries list it, then closes the dialog. On failure it shows a network error.
        Log.i(Contant.TAG, "url++" + url);
        dialog.setContent("正在保存");
        dialog.show();
        HttpUtils httpUtils = new HttpUtils();
        // mkdir creates only the last directory level, so the parent of SDIMGFILE must already
        // exist.
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        final String imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "hrz.jpg";
        httpUtils.download(url, imgFile, true, true, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(imgFile))));
                showToast(getString(R.string.save_success), Toast.LENGTH_SHORT);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Referrer chat target. goChat fills these fields, and the login callback's Runnable reads
     * them after goChat has returned.
     */
    String userptid = null;
    String avatar = null;
    String msgName = null;

    /**
     * Opens a chat with the referrer. Id, avatar and name come from myKeHuResult when
     * newMyKeHuResult is empty, and from newMyKeHuResult when myKeHuResult is empty; if neither
     * test passes, the fields keep their earlier values. If the chat client is already logged in,
     * it loads groups and conversations, stores a Message through SearchHistoryDao and starts
     * MessageActivity. Otherwise it first logs in with the stored user id and the MD5 of that id.
     */
    public void goChat() {
        if (EmptyUtils.isEmpty(newMyKeHuResult)) {
            userptid = myKeHuResult.getData().getParentuser().getUserid();
            avatar = myKeHuResult.getData().getParentuser().getAvatar();
            msgName = myKeHuResult.getData().getParentuser().getUsername();
        }
        if (EmptyUtils.isEmpty(myKeHuResult)) {
            userptid = newMyKeHuResult.getData().getParentuser().getUserid();
            avatar = newMyKeHuResult.getData().getParentuser().getAvatar();
            msgName = newMyKeHuResult.getData().getParentuser().getUsername();
        }
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            Intent imIntent = new Intent();
            imIntent.setClass(this, MessageActivity.class);
            imIntent.putExtra("com.lannelix.intent.id", "" + userptid);
            imIntent.putExtra("com.lannelix.mefrag.avatar", avatar);
            imIntent.putExtra("com.lannelix.mefrag.name", msgName);
            Message message = new Message();
            message.userid = "" + userptid;
            message.avatar = avatar;
            message.username = msgName;
            SearchHistoryDao dao = new SearchHistoryDao(this);
            dao.insertMsg(message);
            startActivity(imIntent);
        } else {
            EMClient.getInstance().login((String.valueOf(SPUtil.get(this, "USER_ID", 0))), MD5Util.getMd5Value(String.valueOf(SPUtil.get(this, "USER_ID", 0))), new EMCallBack() {
                @Override
                public void onSuccess() {
                    // A second tap that CommonUtils reports as a fast double click shows 请稍后再试
                    // instead of opening another chat. The chat opening is posted with
                    // runOnUiThread so the Activity is started on the main thread.
                    if (!CommonUtils.isFastDoubleClick()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                Intent imIntent = new Intent();
                                imIntent.setClass(MyKehuActivity.this, MessageActivity.class);
                                imIntent.putExtra("com.lannelix.intent.id", "" + userptid);
                                imIntent.putExtra("com.lannelix.mefrag.avatar", avatar);
                                imIntent.putExtra("com.lannelix.mefrag.name", msgName);
                                Message message = new Message();
                                message.userid = "" + userptid;
                                message.avatar = avatar;
                                message.username = msgName;
                                SearchHistoryDao dao = new SearchHistoryDao(MyKehuActivity.this);
                                dao.insertMsg(message);
                                startActivity(imIntent);
                            }
                        });
                    } else {
                        ToastUtils.show(MyKehuActivity.this, "请稍后再试", Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    // A failed login only shows a toast; no chat is opened.
                    showToast("登录聊天服务器失败，请检查网络后再尝试", Toast.LENGTH_SHORT);
                }
            });

        }
    }

    /**
     * Handles back, the search box, the search button, and the referrer's chat and phone icons.
     * The last two are only registered once setData has found a referrer.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_wx:
                goChat();
                break;

            // Tapping the box makes it focusable again, because the search button turns focus off,
            // and then opens the keyboard.
            case R.id.et_search:
                et_search.setFocusable(true);
                et_search.setFocusableInTouchMode(true);
                et_search.requestFocus();
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_search, 0);
                break;
            case R.id.tv_search:
                et_search.setFocusable(false);
                final InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);// 再次调用切换输入法的状态：显示/隐藏
                gosearch();
                break;
            case R.id.iv_phone:
                // Uses the Retrofit-path result when present, otherwise the subscriber-path one. A
                // null phone does nothing, and an empty phone shows 该用户暂无手机号.
                final String parentPhone = myKeHuResult != null ? myKeHuResult.getData().getParentuser().getPhone()
                        : newMyKeHuResult.getData().getParentuser().getPhone();
                if (parentPhone != null) {
                    if (!parentPhone.equals("")) {
                        // The confirm callback places the call through PhoneUtil first, then
                        // dismisses the dialog kept in callDialog.
                        callDialog = DialogUtil.isCallPhoneDialog(this, parentPhone,
                                new DialogCallBack() {
                                    @Override
                                    public void onCallBack() {
                                        PhoneUtil.callWithView(MyKehuActivity.this, parentPhone);
                                        callDialog.dismiss();
                                    }
                                });
                    } else {
                        showToast("该用户暂无手机号", Toast.LENGTH_LONG);
                    }
                }

                break;
        }
    }

    /**
     * 搜索
     */
    public void gosearch() {
        // Reads the keyword and, if it is non-empty, restarts from page 1 with it as the title.
        // fensiname is stored before the empty check, so after an empty search any later refresh
        // or load-more sends an empty title.
        fensiname = et_search.getText().toString();
        if (fensiname.equals("")) {
            showToast("请先输入用户昵称", Toast.LENGTH_SHORT);
        } else {
            page = 1;
            fansList.clear();
            myKehuAdaapter.notifyDataSetChanged();
            getKeHu();
        }
    }

    /**
     * Adapter callback for a fan's phone icon. An empty phone shows a toast; otherwise a confirm
     * dialog places the call. The phone must be non-null, since equals is called on it.
     */
    @Override
    public void callPhone(final Fans fans) {
        if (!fans.getPhone().equals("")) {
            callDialog = DialogUtil.isCallPhoneDialog(this, fans.getPhone(), new DialogCallBack() {
                @Override
                public void onCallBack() {
                    PhoneUtil.callWithView(MyKehuActivity.this, fans.getPhone());
                    callDialog.dismiss();
                }
            });
        } else {
            showToast("该用户暂无手机号", Toast.LENGTH_LONG);
        }


    }

    /**
     * Adapter callback for a fan's chat icon. It follows goChat's flow but takes id, avatar and
     * name from the tapped Fans, which the anonymous classes can read because the parameter is
     * final. Its login path has no double-click check.
     */
    @Override
    public void clickWx(final Fans fans) {
        final int userfansid = fans.getUserid();

        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().groupManager().loadAllGroups();
            EMClient.getInstance().chatManager().loadAllConversations();
            Intent imIntent = new Intent();
            imIntent.setClass(this, MessageActivity.class);
            imIntent.putExtra("com.lannelix.intent.id", "" + userfansid);
            imIntent.putExtra("com.lannelix.mefrag.avatar", fans.getAvatar());
            imIntent.putExtra("com.lannelix.mefrag.name", fans.getUsername());
            Message message = new Message();
            message.userid = "" + userfansid;
            message.avatar = fans.getAvatar();
            message.username = fans.getUsername();
            // Logs the target's id, auth and name before the contact is stored.
            Log.i(Contant.TAG, "数据是：" + "\t" + userfansid + "\t" + fans.getAuth() + "\t" + fans.getUsername());
            SearchHistoryDao dao = new SearchHistoryDao(this);
            dao.insertMsg(message);
            startActivity(imIntent);
        } else {
            EMClient.getInstance().login((String.valueOf(SPUtil.get(this, "USER_ID", 0))), MD5Util.getMd5Value(String.valueOf(SPUtil.get(this, "USER_ID", 0))), new EMCallBack() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Intent imIntent = new Intent();
                            imIntent.setClass(MyKehuActivity.this, MessageActivity.class);
                            imIntent.putExtra("com.lannelix.intent.id", "" + userfansid);
                            imIntent.putExtra("com.lannelix.mefrag.avatar", fans.getAvatar());
                            imIntent.putExtra("com.lannelix.mefrag.name", fans.getUsername());
                            Message message = new Message();
                            message.userid = "" + userfansid;
                            message.avatar = fans.getAvatar();
                            message.username = fans.getUsername();
                            SearchHistoryDao dao = new SearchHistoryDao(MyKehuActivity.this);
                            dao.insertMsg(message);
                            startActivity(imIntent);
                        }
                    });

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    showToast("登录聊天服务器失败，请检查网络后再尝试", Toast.LENGTH_SHORT);
                }
            });

        }
    }

    /**
     * A failed refresh or load-more closes the loading dialog and ends its spinner; a failed page is
     * asked for again by the next load-more.
     */
    private void loadFailed() {
        // Example: if page 3 fails, page becomes 2, so the next load-more asks for page 3 again. A
        // failed page 1 stays at 1 and only ends the pull-to-refresh spinner.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (page == 1) {
            mRecyclerView.refreshComplete();
        } else {
            page--;
            mRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Nothing to do here: onNext and onError already end the loading state.
     */
    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {
        // Subscriber-path failure: loadFailed ends loading, then the throwable's message is shown
        // when it has one. Any exception raised in these steps is caught and dropped.
        try {
            loadFailed();
            if (e.getMessage() != null) {
                showToast(e.getMessage(), Toast.LENGTH_SHORT);
            }
        } catch (Exception e2) {

        }
    }

    @Override
    public void onNext(Object object, int what) {
        // Only NewMyKeHuResult objects are handled; anything else is ignored and leaves the dialog
        // and spinners as they were. The result is stored before its status is checked, so goChat
        // and the phone tap can use it even when the status is not "200".
        if (object instanceof NewMyKeHuResult) {
            newMyKeHuResult = (NewMyKeHuResult) object;
            if (newMyKeHuResult.getStatus().equals("200")) {
                setData(newMyKeHuResult);
            } else {
                showToast(newMyKeHuResult.getReason(), Toast.LENGTH_SHORT);
                EventBus.getDefault().post(new UpdateLevelEvent());
                loadFailed();
            }
        }
    }
}
