package com.lannelix.liangchenbufu.fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.JDSearchActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.MySmallShopActivity;
import com.lannelix.liangchenbufu.activity.NewSearchProActivity;
import com.lannelix.liangchenbufu.activity.NewSearchStoreActivity;
import com.lannelix.liangchenbufu.activity.NewSearchVideoActivity;
import com.lannelix.liangchenbufu.activity.PddGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.TBGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.VipSearchActivity;
import com.lannelix.liangchenbufu.adapter.NewSearchTypeAdapter;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.SearchType;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.AddProApi;
import com.lannelix.liangchenbufu.retrofit.result.AddProResult;
import com.lannelix.liangchenbufu.retrofit.result.TbKouLingResult;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.TagListView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Search screen with two inputs: et_search searches the app's own goods, videos or stores
 * according to searchType, while et_tb_search searches an outside platform chosen by platforType
 * (0 to 3).
 */
public class SearchFragment extends NewBaseFragment implements View.OnClickListener{
    private PopupWindow popupWindow;
    private TextView tv_type;
    private TranslateAnimation mTranslateReback;
    private String searchType;
    private List<SearchType> searchTypeList;
    private EditText et_search;
    private EditText et_tb_search;
    private Context mContext;
    private PopupWindow pop;
    private String finalText;
    private SearchHistoryDao searchHistoryDao;
    private SearchHistoryDao tbhistoryDao;
    private LinearLayout ll_tb_history;
    private TagListView tb_historytagview;
    private String search;
    private int platforType;
    private TbKouLingResult tbKouLingResult;

    @Override
    public void onCompleted(int i) {

    }

    //搜索
    public void search(){
        if (et_search.getText().toString().trim() != null && !et_search.getText().toString().trim().equals("")) {
            String trim = et_search.getText().toString().trim();
            // The existence check keeps one history row per text and type pair, so repeated
            // searches add no duplicates.
            if (!searchHistoryDao.isHaveHistory(trim,searchType)){
                searchHistoryDao.insertHistory(trim,searchType);
            }
            Intent intent=new Intent();
            // All three result screens read the query from this same extra key.
            intent.putExtra("com.lannelix.search.txt", trim);
            switch (searchType){
                case "goods":
                    intent.setClass(mContext, NewSearchProActivity.class);
                    mContext.startActivity(intent);
                    break;
                case "video":
                    intent.setClass(mContext, NewSearchVideoActivity.class);
                    mContext.startActivity(intent);
                    break;
                case "store":
                    intent.setClass(mContext, NewSearchStoreActivity.class);
                    mContext.startActivity(intent);
                    break;
            }
        }else{
            showToast(R.string.search_not_null,Toast.LENGTH_SHORT);
        }
    }
    /**
     * Closes the type popup when the area around the list is tapped.
     */
    private class PopOnClickListener implements View.OnClickListener{

        private PopupWindow poupWindow;

        public PopOnClickListener(PopupWindow popupWindow) {
            poupWindow = popupWindow;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO analytics SDK before handling it.
            VdsAgent.onClick(this, v);
            poupWindow.dismiss();
            poupWindow = null;
        }
    }
    /**
     * Row index i is used directly on searchTypeList, so the adapter must be built on that same
     * list, as showTypeListView does.
     */
    private class PopOnItemClcikListener implements AdapterView.OnItemClickListener {

        private PopupWindow poupWindow;

        public PopOnItemClcikListener(PopupWindow popupWindow) {
            poupWindow = popupWindow;
        }

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> adapterView, View view, int i,long ln) {
            VdsAgent.onItemClick(this, adapterView, view, i, ln);
            SearchType searchType = searchTypeList.get(i);
            // The local variable hides the field, so the field is reached through
            // SearchFragment.this.
            SearchFragment.this.searchType = searchType.type;
            tv_type.setText(searchType.title);
            poupWindow.dismiss();
            poupWindow = null;
        }
    }
    /**
     * Builds a new popup on every call. It is referenced only by its two listeners, not by
     * popupWindow or pop.
     */
    private void showTypeListView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.lcbf_activity_search_fenlei_type, null);
        final PopupWindow popView = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, close
        // it.
        popView.setFocusable(true);
        popView.setOutsideTouchable(true);

        popView.update();

        // The literal is octal zero, a fully transparent colour. A background drawable is set so
        // outside touches can dismiss the popup.
        ColorDrawable dw = new ColorDrawable(000000000);
        popView.setBackgroundDrawable(dw);
        popView.setAnimationStyle(R.style.multPopShowTheme);

        RelativeLayout csl_news_type_parent = (RelativeLayout) view.findViewById(R.id.csl_news_type_parent);
        csl_news_type_parent.setOnClickListener(new PopOnClickListener(popView));

        ListView listView = (ListView) view.findViewById(R.id.type_list);

        NewSearchTypeAdapter adapter = new NewSearchTypeAdapter(mContext, searchTypeList);
        listView.setAdapter(adapter);
        popView.showAsDropDown(tv_type);
        VdsAgent.showAsDropDown(popView, tv_type);
        // The slide animation plays on the list each time the popup opens.
        listView.startAnimation(mTranslateReback);
        listView.setOnItemClickListener(new PopOnItemClcikListener(popView));
    }

    @Override
    public void onPause() {
        super.onPause();
        // popupWindow is dismissed only while the host activity is still alive. Both fields are
        // cleared so a later pause does not dismiss them again.
        if (popupWindow != null && getActivity()!= null && !getActivity().isFinishing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (pop != null){
            pop.dismiss();
            pop = null;
        }
    }
    //淘宝搜索
     public void searchTB() {
        if (et_tb_search.getText().toString().trim() != null && !et_tb_search.getText().toString().trim().equals("")) {
            String trim = et_tb_search.getText().toString().trim();
            if (!tbhistoryDao.isHaveHistory(trim,"tb")){
                tbhistoryDao.insertHistory(trim,"tb");
            }
        Intent intent = new Intent();
            // A missing "islogin" entry defaults to false and counts as logged out. The cast
            // requires the stored value to be a Boolean.
            if (!(boolean) SPUtil.get(mContext, "islogin", false)) { //未登录
                intent.setClass(mContext, LoginActivity.class);
                showToast(getResources().getString(R.string.not_login), Toast.LENGTH_SHORT);
                mContext.startActivity(intent);
            } else {
                AlibcLogin alibcLogin = AlibcLogin.getInstance();
                final boolean isLogin = alibcLogin.isLogin();//是否已经登陆过
                // Taobao authorization through AlibcLogin is required before searching any
                // platform, not only Taobao.
                if (isLogin) { //用户已登陆
                    // The extras differ by platform. Taobao and Pinduoduo read "catname", JD and
                    // Vipshop read "com.lannelix.search.txt", and only Taobao gets an empty
                    // "tkl".
                    switch (platforType) {
                        case 0:
                            //淘宝商品
                            intent.setClass(mContext, TBGoodsSearchActivity.class);
                            intent.putExtra("Refer", "搜索页搜索按钮点击");
                            intent.putExtra("catname", trim);
                            intent.putExtra("tkl", "");
                            startActivity(intent);
                            break;
                        case 1:
                                //京东商品
                                intent.setClass(mContext, JDSearchActivity.class);
                                intent.putExtra("Refer", "搜索页搜索按钮点击");
                                intent.putExtra("com.lannelix.search.txt", trim);
                                mContext.startActivity(intent);
                                break;
                        case 2:
                                //唯品会商品
                                intent.setClass(mContext, VipSearchActivity.class);
                                intent.putExtra("Refer", "搜索页搜索按钮点击");
                                intent.putExtra("com.lannelix.search.txt", trim);
                                startActivity(intent);
                                break;
                        case 3:
                                //拼多多商品
                                intent.setClass(mContext, PddGoodsSearchActivity.class);
                                intent.putExtra("catname", trim);
                                startActivity(intent);
                                break;
                        }
                } else {
                    // After a successful Taobao login the same dispatch runs again, so keep both
                    // switch blocks in step. intent and trim are captured here and must stay
                    // effectively final.
                    alibcLogin.showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int loginResult, String openId, String userNick) {
                            switch (platforType) {
                                case 0:
                                    //淘宝商品
                                    intent.setClass(mContext, TBGoodsSearchActivity.class);
                                    intent.putExtra("Refer", "搜索页搜索按钮点击");
                                    intent.putExtra("catname", trim);
                                    intent.putExtra("tkl", "");

                                    startActivity(intent);
                                    break;
                                case 1:
                                                //京东商品
                                                intent.setClass(mContext, JDSearchActivity.class);
                                                intent.putExtra("Refer", "搜索页搜索按钮点击");
                                                intent.putExtra("com.lannelix.search.txt", trim);
                                                mContext.startActivity(intent);
                                                break;
                                case 2:
                                                //唯品会商品
                                                intent.setClass(mContext, VipSearchActivity.class);
                                                intent.putExtra("Refer", "搜索页搜索按钮点击");
                                                intent.putExtra("com.lannelix.search.txt", trim);
                                                startActivity(intent);

                                                break;
                                case 3:
                                                //拼多多商品
                                                intent.setClass(mContext, PddGoodsSearchActivity.class);
                                                intent.putExtra("catname", trim);
                                                startActivity(intent);
                                                break;
                            }
                        }
                        @Override
                        public void onFailure(int code, String msg) {
                        }

                    });
                }
            }
        } else {
            showToast(R.string.search_not_null, Toast.LENGTH_SHORT);
        }

    }
    /**
     * 红人装
     */
    private void addProMyShop() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
        params.put("url", finalText);
        Retrofit retrofit = RetrofitSingle.getInstance(mContext).retrofit;
        AddProApi addProApi = retrofit.create(AddProApi.class);
        Call<AddProResult> addProResultCall = addProApi.getAddProResult(params);
        addProResultCall.enqueue(new Callback<AddProResult>() {
            @Override
            public void onResponse(Call<AddProResult> call, Response<AddProResult> response) {
                AddProResult addProResult = response.body();
                // Only status 200 opens the shop screen. Any other status shows the server's
                // reason text.
                if (addProResult.getStatus() == 200) {
                    showToast("已经加入到您的红人装购物车", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(mContext, MySmallShopActivity.class);
                    startActivity(intent);
                } else {
                    showToast(addProResult.getReason(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Call<AddProResult> call, Throwable t) {
                // getResources throws on a fragment that is no longer attached, so the toast is
                // skipped after the user has left.
                if (isAdded()) {
                    showToast(getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    public void showTbpage() {
        // Needs tbKouLingResult to be set beforehand. Only the open_iid is passed on, and the
        // other arguments are empty.
        SDKJumpUtil.TaobaoUrlJump("",tbKouLingResult.getData().getOpen_iid(), "", "", getActivity());
    }
    /**
     * 设置是否显示历史搜索记录
     *
     * @param show
     */
    private void setHistorySearch(boolean show) {
        // The history container and its tag view are always shown or hidden together, and each
        // change is reported to the analytics SDK.
        if (show) {
            ll_tb_history.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_tb_history, View.VISIBLE);
            tb_historytagview.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tb_historytagview, View.VISIBLE);
        } else {
            ll_tb_history.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_tb_history, View.GONE);
            tb_historytagview.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tb_historytagview, View.GONE);
        }

    }
}
