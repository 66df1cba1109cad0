package com.lannelix.liangchenbufu.fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BannerWebActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.NewTBGoodsDetailActivity;
import com.lannelix.liangchenbufu.activity.SettingWebViewActivity;
import com.lannelix.liangchenbufu.activity.TbLowPriceWebActivity;
import com.lannelix.liangchenbufu.activity.TbQuanActivity;
import com.lannelix.liangchenbufu.adapter.NewGoodsdetailAdapter;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.SearchType;
import com.lannelix.liangchenbufu.retrofit.result.AddTaoKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.TbBean;
import com.lannelix.liangchenbufu.retrofit.result.TbKouLingResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.Tag;
import com.lannelix.liangchenbufu.weight.TagListView;
import java.util.HashMap;
import java.util.List;

public class SearchFragment extends NewBaseFragment implements View.OnClickListener {

    private String search;
    private TbKouLingResult tbKouLingResult;
    private TextView tv_type;
    private String searchType;
    private List<SearchType> searchTypeList;
    private SearchHistoryDao tbhistoryDao;
    private List<Tag> tbtagList;
    private TagListView tb_historytagview;
    private TextView tv_delete_history_tishi;
    private TextView tv_history_clear;
    private NewGoodsdetailAdapter all_adapter;
    private AddTaoKouLingResult result;
    private TagListView tag_history;
    private Context mContext;
    private SearchHistoryDao searchHistoryDao;
    private List<Tag> historytagList;
    private PopupWindow pop;
    private String finalText;
    private PopupWindow jdpop;
    private ClipboardManager mClipboard;

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The adapter is null until it is created, so a configuration change before then only runs
        // the super call.
        if (all_adapter != null)
            all_adapter.changeWidth();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Stays the first statement so VdsAgent sees every click before a branch can throw.
        VdsAgent.onClick(this,v);
        // One Intent is shared by all branches; only the branches that call setClass use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_next:
                // The popup may never have been created, hence the null check before dismissing.
                if (pop != null) {
                    pop.dismiss();
                }
                intent.setClass(mContext, TbLowPriceWebActivity.class);
                // tbKouLingResult must already hold data when this button is tapped; it is read
                // without a null check.
                intent.putExtra("com.lannelix.search.txt", tbKouLingResult.getData().getAitaobao());
                startActivity(intent);
                break;
            case R.id.iv_search:
                search();
                break;
            case R.id.rl_top://弹出搜索类型选择列表
                showTypeListView();
                break;
            case R.id.iv_tb_search:
                searchTB();
                break;
            case R.id.tv_tb_delete_history://删除淘宝搜索的历史记录
                // Order: hide the history, delete the stored rows, clear the in-memory list, then
                // push the empty list so the tag view shows nothing.
                setHistorySearch(false);
                tbhistoryDao.deleteATBHistory();
                tbtagList.clear();
                tb_historytagview.setTags(tbtagList);
                break;
            case R.id.tv_delete_history://删除搜索的历史记录
                tv_delete_history_tishi.setVisibility(View.VISIBLE);
                // Each setVisibility call is paired with VdsAgent.onSetViewVisibility; keep the
                // pairs together when changing visibility.
                VdsAgent.onSetViewVisibility(tv_delete_history_tishi, View.VISIBLE);
                tag_history.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tag_history, View.GONE);
                tv_history_clear.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_history_clear, View.GONE);
                // Stored rows are deleted before the list is cleared, and setTags then gets the
                // now empty list.
                searchHistoryDao.deleteAOtherHistory();
                Log.i(Contant.TAG, "没清空zho：\t" + historytagList.size());
                historytagList.clear();
                Log.i(Contant.TAG, "没清空完成：\t" + historytagList.size());
                tag_history.setTags(historytagList);
                break;
            case R.id.iv_cancel://清空剪贴板并关闭弹窗
                // The clipboard is cleared before dismissing, so the same copied text is not
                // offered again.
                mClipboard.setText("");
                // Any exception while building the analytics parameters, such as missing result
                // data, is swallowed here, so the popup below is still dismissed.
                try {
                    // The HashMap and the Bundle carry the same seven keys and values; change them
                    // together.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Refer", "搜索页/一级页面");
                    params.put("Commission", tbKouLingResult.getData().getProfile());
                    params.put("Price", tbKouLingResult.getData().getPrice());
                    params.put("Property", "");
                    params.put("ItemID", tbKouLingResult.getData().getGoodsid());
                    params.put("ItemName", tbKouLingResult.getData().getTitle());
                    params.put("Platform", "淘宝/TB");
                    Bundle params2 =new Bundle();
                    params2.putString("Refer",  "搜索页/一级页面");
                    params2.putString("Commission", tbKouLingResult.getData().getProfile());
                    params2.putString("Price", tbKouLingResult.getData().getPrice());
                    params2.putString("Property", "");
                    params2.putString("ItemID", tbKouLingResult.getData().getGoodsid());
                    params2.putString("ItemName", tbKouLingResult.getData().getTitle() );
                    params2.putString("Platform", "淘宝/TB" );
                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Close", params, params2);

                }catch (Exception e){
                }
                if (pop != null) {
                    pop.dismiss();
                }

                break;
            case R.id.tv_jiaocheng://选货教程
                intent.setClass(mContext, SettingWebViewActivity.class);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", Contant.XUANHUO_JIAOCHENG);
                intent.putExtra("com.lannelix.webview.name", "选货教程");
                startActivity(intent);
                break;
            case R.id.tv_no:
                // An empty title shows a toast and leaves the popup open; only a non-empty title
                // closes it.
                if (result.getData().getTitle().equals("")) {
                    showToast("淘宝链接不能为空", 0);
                } else {
                    if (pop != null) {
                        pop.dismiss();
                    }
                }
                break;
            case R.id.tv_yes://查看优惠券
                if (pop != null) {
                    pop.dismiss();
                }
                // With no coupons the Taobao page is shown directly; otherwise TbQuanActivity gets
                // finalText as its link.
                if (tbKouLingResult.getData().getQuan().size() == 0) {//无优惠券
                    showTbpage();
                } else {//有优惠券
                    intent.setClass(mContext, TbQuanActivity.class);
                    intent.putExtra("com.lannelix.searchtaobaoActivity.linkurl", finalText);
                    startActivity(intent);
                }
                // Cleared after both paths, once the popup has already been dismissed.
                mClipboard.setText("");

                break;
            case R.id.tv__jd_no:
                // Dismisses and calls addProMyShop only while the hosting activity is alive;
                // otherwise the tap does nothing.
                if (jdpop != null && getActivity() != null && !getActivity().isFinishing()) {
                    jdpop.dismiss();
                    addProMyShop();
                }
                break;
            case R.id.share_price://分享赚
                // A missing "islogin" entry reads as false and is treated as logged out.
                boolean islogin = (boolean) SPUtil.get(mContext, "islogin", false);
                if (!islogin) {//未登录去登录
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    // getResources needs the fragment to be attached, so the toast is skipped once
                    // it is detached.
                    if(isAdded())
                        showToast(getResources().getString(R.string.not_login), 0);
                } else {
                    mClipboard.setText("");
                    // Only the value "0" allows sharing; any other value shows the toast.
                    if (tbKouLingResult.getData().getNoshare().equals("0")) {
                        try {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("Refer", "搜索页/一级页面");
                            params.put("Commission", tbKouLingResult.getData().getProfile());
                            params.put("Price", tbKouLingResult.getData().getPrice());
                            params.put("Property", "");
                            params.put("ItemID", tbKouLingResult.getData().getGoodsid());
                            params.put("ItemName", tbKouLingResult.getData().getTitle());
                            params.put("Platform", "淘宝/TB");
                            Bundle params2 =new Bundle();
                            params2.putString("Refer",  "搜索页/一级页面");
                            params2.putString("Commission", tbKouLingResult.getData().getProfile());
                            params2.putString("Price", tbKouLingResult.getData().getPrice());
                            params2.putString("Property", "");
                            params2.putString("ItemID", tbKouLingResult.getData().getGoodsid());
                            params2.putString("ItemName", tbKouLingResult.getData().getTitle() );
                            params2.putString("Platform", "淘宝/TB" );
                            FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_ShareItem", params, params2);
                        }catch (Exception e){
                        }
                        intent.setClass(mContext, NewTBGoodsDetailActivity.class);
                        intent.putExtra("Refer", "口令弹窗点击进入");
                        intent.putExtra("com.lannelix.uploadtype", "1");
                        intent.putExtra("com.lannelix.goodActivity.goodsid", tbKouLingResult.getData().getGoodsid());
                        startActivity(intent);
                    } else {
                        showToast("请先扫推荐人的二维码才可以使用分享赚", 0);
                    }
                }
                break;
            case R.id.right_quan://去买
                boolean islogin_right = (boolean) SPUtil.get(mContext, "islogin", false);
                if (!islogin_right) {//未登录去登录
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                    if(isAdded())
                        showToast(getResources().getString(R.string.not_login), 0);
                } else {//登录了去购买
                    try {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("Refer", "搜索页/一级页面");
                        params.put("Commission", tbKouLingResult.getData().getProfile());
                        params.put("Price", tbKouLingResult.getData().getPrice());
                        params.put("Property", "");
                        params.put("ItemID", tbKouLingResult.getData().getGoodsid());
                        params.put("ItemName", tbKouLingResult.getData().getTitle());
                        params.put("Platform", "淘宝/TB");
                        Bundle params2 =new Bundle();
                        params2.putString("Refer",  "搜索页/一级页面");
                        params2.putString("Commission", tbKouLingResult.getData().getProfile());
                        params2.putString("Price", tbKouLingResult.getData().getPrice());
                        params2.putString("Property", "");
                        params2.putString("ItemID", tbKouLingResult.getData().getGoodsid());
                        params2.putString("ItemName", tbKouLingResult.getData().getTitle() );
                        params2.putString("Platform", "淘宝/TB" );
                        FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_BuyItem", params, params2);
                    }catch (Exception e){
                    }

                    TbBean tbBean = tbKouLingResult.getData();
                    tbBean.getCouponMoney();
                    String taobaoLogin = tbBean.getTaobaoLogin();
                    // An empty taobaoLogin means no Taobao authorization is needed. A non-empty
                    // value is the URL opened in BannerWebActivity, and the clipboard is then
                    // kept.
                    if ("".equals(taobaoLogin)) {//无需淘宝授权，直接跳转
                        mClipboard.setText("");
                        SDKJumpUtil.TaobaoUrlJump(tbBean.getGoodsid(), tbBean.getClick_url(), tbBean.getOpen_iid(), "tbkouling",getActivity());
                    } else {
                        intent.setClass(mContext, BannerWebActivity.class);
                        intent.putExtra("Refer", "口令淘宝授权点击");
                        intent.putExtra("IsActivity", true);
                        intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", taobaoLogin);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the chosen search type from the type popup, then closes that popup.
     */
    private class PopOnItemClcikListener implements AdapterView.OnItemClickListener {
        private PopupWindow poupWindow;

        public PopOnItemClcikListener(PopupWindow pop) {
            this.poupWindow = pop;
        }

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            // position is used directly as an index into searchTypeList, so the list shown must
            // keep the same order.
            SearchType Type = searchTypeList.get(position);
            // searchType keeps the type code, while the label shows the title of the same entry.
            searchType = Type.type;
            tv_type.setText(Type.title);

            poupWindow.dismiss();
            poupWindow = null;
        }
    }

    /**
     * Only closes the popup it was built with; it changes no search state.
     */
    private class PopOnClickListener implements View.OnClickListener {
        private PopupWindow poupWindow;

        public PopOnClickListener(PopupWindow pop) {
            this.poupWindow = pop;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this,v);
            poupWindow.dismiss();
            poupWindow = null;
        }
    }
}
