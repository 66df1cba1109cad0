package com.lannelix.liangchenbufu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.JDSearchActivity;
import com.lannelix.liangchenbufu.activity.PddGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.TBGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.VipSearchActivity;
import com.lannelix.liangchenbufu.adapter.NewGoodsdetailAdapter;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.manager.SortManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.ParamQuick;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ToastUtils;
import com.lannelix.liangchenbufu.weight.Tag;
import com.lannelix.liangchenbufu.weight.TagListView;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * 搜索模块主页面
 */
public class SearchFragment extends NewBaseFragment implements View.OnClickListener {

    private View mView;
    private Context mContext;
    private Activity mActivity;
    private TagListView tag_hot, tag_history, tb_all_search, tb_historytagview;
    private LinearLayout ll_history, ll_all, ll_tb_history;
    private RelativeLayout rl_top_banner, rl_top;
    private TextView recommend_text, tv_type, tv_delete_history_tishi, tv_history_clear, tv_tb_delete_history, tv_jiaocheng;
    private EditText et_search, et_tb_search;
    private ImageView iv_icon, iv_search, iv_tb_search, iv_down;
    private BGABanner iBanner;
    private float screenWidth;
    private XRecyclerView recyclerview;
    private NewGoodsdetailAdapter all_adapter;
    private View headerView;
    private int height, width;
    private PopupWindow popupWindow;
    private String refer;
    private SearchHistoryDao tbhistoryDao;
    private List<Tag> tbtagList;
    private String platforTypename = "";

    /**
     * Covers the whole window with the layout inflated here, anchored to ll_all, which initView
     * must already have assigned. Message 7 is posted to the handler one second later.
     */
    private void inintPop() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.hrz_activity_go_jd, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(ll_all, Gravity.CENTER, 0, 0);
        handler.sendEmptyMessageDelayed(7, 1000);
    }


    /**
     * Platform code used by every switch in this class: 0 tb, 1 jd, 2 vip, 3 pdd. The label switch
     * and the launch switch in the search click must stay in step with this mapping.
     */
    private int platforType;
    private String whichTpye = "";

    private void initView() {
        //列表展示
        all_adapter = new NewGoodsdetailAdapter(R.layout.hrz_activity_goodsdetail_item);

        iv_down = mView.findViewById(R.id.iv_down);
        LinearLayout which_platform = mView.findViewById(R.id.which_platform);
        ImageView iv_tb_icon = mView.findViewById(R.id.iv_tb_icon);
        RadioGroup rg_group = mView.findViewById(R.id.rg_group);
        RadioButton rb_tb = mView.findViewById(R.id.rb_tb);
        // RadioGroup does not report a change when the checked button is tapped again, so this
        // separate listener still closes the picker when tb is already checked.
        rb_tb.setOnClickListener(view -> {
            platforType = 0;
            iv_tb_icon.setImageResource(R.mipmap.hrz_seach_tb_smal_icon);
            which_platform.setVisibility(View.GONE);
        });
        // Fires only when the selection changes. It keeps platforType, the small icon and the
        // arrow in step, and it also closes the picker.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_tb:
                        platforType = 0;
                        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_tb_smal_icon);
                        break;
                    case R.id.rb_jd:
                        platforType = 1;
                        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_jd_smal_icon);
                        break;
                    case R.id.rb_vip:
                        platforType = 2;
                        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_vip_smal_icon);
                        break;
                    case R.id.rb_pdd:
                        platforType = 3;
                        iv_tb_icon.setImageResource(R.mipmap.hrz_seach_pdd_smal_icon);
                        break;
                    default:
                        break;
                }
                iv_down.setImageResource(R.mipmap.hrz_seach_up);
                MobclickAgent.onEvent(mContext, "SearchPage_ChangeIcon");
                which_platform.setVisibility(View.GONE);
            }
        });
        // Runs after the change listener is registered, so check() also goes through it: the arrow
        // is reset, the change event is logged, and the picker is hidden. An empty or unknown
        // value leaves platforType and the icon unchanged.
        switch (whichTpye) {
            case "tb":
                platforType = 0;
                iv_tb_icon.setImageResource(R.mipmap.hrz_seach_tb_smal_icon);
                rg_group.check(R.id.rb_tb);
                break;
            case "jd":
                platforType = 1;
                iv_tb_icon.setImageResource(R.mipmap.hrz_seach_jd_smal_icon);
                rg_group.check(R.id.rb_jd);
                break;
            case "vip":
                platforType = 2;
                iv_tb_icon.setImageResource(R.mipmap.hrz_seach_vip_smal_icon);
                rg_group.check(R.id.rb_vip);

                break;
            case "pdd":
                platforType = 3;
                iv_tb_icon.setImageResource(R.mipmap.hrz_seach_pdd_smal_icon);
                rg_group.check(R.id.rb_pdd);

                break;
            default:
                break;
        }
        RelativeLayout rl_tb_top = mView.findViewById(R.id.rl_tb_top);
        rl_tb_top.setVisibility(View.VISIBLE);
        // Toggles the platform picker, with the arrow pointing down while the picker is open.
        rl_tb_top.setOnClickListener(view -> {
            FirebaseLogUtils.putNoParamer(mContext, "SearchPage_ChangeICon");
            if (which_platform.getVisibility() == View.GONE) {
                which_platform.setVisibility(View.VISIBLE);
                iv_down.setImageResource(R.mipmap.hrz_seach_down);
            } else {
                which_platform.setVisibility(View.GONE);
                iv_down.setImageResource(R.mipmap.hrz_seach_up);
            }
        });
        recyclerview = (XRecyclerView) mView.findViewById(R.id.xrecyclerview);
        recyclerview.setLoadingMoreProgressStyle(2);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                GetSearch();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");

                    SortManager.getInstance().getTbHotTab(getSubscriber(1), jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoadMore() {

            }
        });
        // Two vertical columns. With GAP_HANDLING_NONE, items are not moved to fill column gaps
        // after layout.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerview.setLayoutManager(staggeredGridLayoutManager);
        recyclerview.setHasFixedSize(true);
        // Pull-to-refresh and load-more are both switched off, so the listener above only runs if
        // one of them is enabled again.
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setPullRefreshEnabled(false);
        // headerView must be inflated before initView runs. Every header widget below is looked up
        // in it rather than in mView.
        recyclerview.addHeaderView(headerView, false);

        recyclerview.setAdapter(all_adapter);
        screenWidth = ArmsUtils.getScreenWidth(mActivity);
        iBanner = (BGABanner) headerView.findViewById(R.id.IBanner);
        rl_top_banner = (RelativeLayout) headerView.findViewById(R.id.rl_top_banner);

        recommend_text = (TextView) headerView.findViewById(R.id.recommend_text);


        tb_all_search = (TagListView) headerView.findViewById(R.id.tb_all_search);

        ll_tb_history = (LinearLayout) headerView.findViewById(R.id.ll_tb_history);

        ImageView iv_cancel = mView.findViewById(R.id.iv_cancel);
        TextView tv_search_go = mView.findViewById(R.id.tv_search_go);

        tv_search_go.setOnClickListener(v -> {
            ((InputMethodManager) getActivity().getSystemService(mContext.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                    (getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Only an exact empty string is rejected. Whitespace-only text still launches a
            // search, but the trimmed check below keeps it out of history.
            if ("".equals(et_tb_search.getText().toString())) {
                ToastUtils.show(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT);
            } else {
                platforTypename = "";
                switch (platforType) {
                    case 0:
                        platforTypename = "淘宝";
                        break;
                    case 1:
                        platforTypename = "京东";
                        break;
                    case 2:
                        platforTypename = "唯品会";
                        break;
                    case 3:
                        platforTypename = "拼多多";
                        break;
                }
                Bundle bundlez = new Bundle();
                bundlez.putString("Keyword", et_tb_search.getText().toString());
                bundlez.putString("Refer", refer);
                bundlez.putString("Platform", platforTypename);
                FirebaseLogUtils.Log("SearchPage_SearchKeyword", bundlez);
                HashMap<String, String> search = new HashMap<>();
                search.put("Keyword", et_tb_search.getText().toString());
                bundlez.putString("Refer", refer);
                bundlez.putString("Platform", platforTypename);
                MobclickAgent.onEvent(mContext, "SearchPage_SearchKeyword", search);
                // History is always stored under the "tb" key, whichever platform is selected, and
                // an existing entry is not inserted twice.
                if (et_tb_search.getText().toString().trim() != null && !et_tb_search.getText().toString().trim().equals("")) {
                    String s = et_tb_search.getText().toString().trim();
                    boolean haveHistory = tbhistoryDao.isHaveHistory(s, "tb");
                    if (!haveHistory) {
                        tbhistoryDao.insertHistory(s, "tb");
                    }
                }
                // Reloads the whole list after the insert so the history section's visibility and
                // its tags match what is stored.
                tbtagList = tbhistoryDao.getHistory("tb");
                if (tbtagList.size() == 0) {
                    setHistorySearch(false);
                } else {
                    setHistorySearch(true);
                }
                tb_historytagview.setTags(tbtagList);
                Intent intent = new Intent();
                // Each target screen reads the keyword under its own key. TB and Pdd use
                // "catname"; JD and Vip use "com.lannelix.search.txt".
                switch (platforType) {
                    case 0:
                        intent.setClass(mContext, TBGoodsSearchActivity.class);
                        intent.putExtra("Refer", "搜索页搜索按钮点击");
                        intent.putExtra("catname", et_tb_search.getText().toString());
                        intent.putExtra("tkl", "");

                        break;
                    case 1:
                        intent.setClass(mContext, JDSearchActivity.class);
                        intent.putExtra("Refer", "搜索页搜索按钮点击");
                        intent.putExtra("com.lannelix.search.txt", et_tb_search.getText().toString());

                        break;
                    case 2:
                        intent.setClass(mContext, VipSearchActivity.class);
                        intent.putExtra("Refer", "搜索页搜索按钮点击");
                        intent.putExtra("com.lannelix.search.txt", et_tb_search.getText().toString());

                        break;
                    case 3:
                        intent.setClass(mContext, PddGoodsSearchActivity.class);
                        intent.putExtra("catname", et_tb_search.getText().toString());

                        break;
                    default:
                        break;
                }

                mContext.startActivity(intent);
            }
        });
        iv_cancel.setOnClickListener(v -> {
            ((InputMethodManager) getActivity().getSystemService(mContext.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow
                    (getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays hidden while the activity
            // closes.
            getActivity().getWindow().setSoftInputMode(2);
            MobclickAgent.onEvent(mContext, "SearchPage_Back");
            getActivity().finish();
        });
        RelativeLayout rl_parent = mView.findViewById(R.id.rl_parent);
        rl_parent.setVisibility(View.VISIBLE);

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Raw display size in pixels, taken once here and not updated if the screen rotates later.
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();
        iv_search = headerView.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        tv_type = headerView.findViewById(R.id.tv_type);
        rl_top = headerView.findViewById(R.id.rl_top);
        rl_top.setOnClickListener(this);
        iv_icon = headerView.findViewById(R.id.iv_icon);
        et_search = headerView.findViewById(R.id.et_search);
        tag_hot = headerView.findViewById(R.id.hottagview);
        ll_history = headerView.findViewById(R.id.ll_history);

        tag_history = headerView.findViewById(R.id.historytagview);
        tv_history_clear = headerView.findViewById(R.id.tv_delete_history);
        tv_history_clear.setOnClickListener(this);
        tv_delete_history_tishi = headerView.findViewById(R.id.tv_delete_history_tishi);
        tv_delete_history_tishi.setOnClickListener(this);
        ll_all = headerView.findViewById(R.id.ll_all);


        tb_historytagview = headerView.findViewById(R.id.tb_historytagview);
        tv_tb_delete_history = headerView.findViewById(R.id.tv_tb_delete_history);
        tv_tb_delete_history.setOnClickListener(this);
        et_tb_search = mView.findViewById(R.id.et_tb_search);

        tv_jiaocheng = headerView.findViewById(R.id.tv_jiaocheng);
        tv_jiaocheng.setOnClickListener(this);
        // setFlags replaces every existing paint flag with underline only. Anti-aliasing is
        // therefore turned back on in the next line.
        tv_jiaocheng.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_jiaocheng.getPaint().setAntiAlias(true);

        iv_tb_search = mView.findViewById(R.id.iv_tb_search);

        iv_tb_search.setOnClickListener(this);
        // The common network parameters are added last, so they override any banner parameter that
        // uses the same key. The reply goes to the SEARCH_BANNER_RESOUECE_STATUS subscriber.
        HashMap<String, String> mapParam = ParamQuick.homeBannerEntranceParams(ParamQuick.SEARCH_BANNER_RESOUECE, mActivity);
        mapParam.putAll(NetUtil.getCommonMap(mContext));
        String jsonParam = JSONUtils.toJson(mapParam);
        UserManager.getInstance().getResource(getSubscriber(ParamQuick.SEARCH_BANNER_RESOUECE_STATUS), jsonParam);
    }



}
