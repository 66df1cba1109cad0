/*
 * Shows one user's profile: a header view with avatar, name, counts and three tabs, above an
 * XRecyclerView whose adapter and layout manager change with the selected tab. onCreate reads the
 * profile owner's id from the intent, initView binds the header widgets and the paging listener,
 * and initData sets up the own-profile or other-profile UI and sends three POSTs to the same
 * user/show13 endpoint, with type topic, fuli and clothes. Each response fills or extends its own
 * list and adapter, and the first topic page also drives updateData, which sets the follow state,
 * header texts and starting tab, and attaches the click listeners once. The per-tab page counters
 * are shared between the load-more listener and the callbacks, and the callbacks step a counter
 * back when a later page fails. onClick handles following, chat login, sharing, the avatar popup
 * with image saving, blacklisting and the web pages.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.PersonDetailAllBean;
import com.lannelix.liangchenbufu.Bean.PersonDetailBean;
import com.lannelix.liangchenbufu.Bean.PersonDetailClothesBean;
import com.lannelix.liangchenbufu.Bean.PersonDetailFuLiBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.PersonDetailclothesAdapter;
import com.lannelix.liangchenbufu.adapter.PersonDetailfensiAdapter;
import com.lannelix.liangchenbufu.adapter.PersonZhuanTiAdapter;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.db.SearchHistoryDao;
import com.lannelix.liangchenbufu.entity.Message;
import com.lannelix.liangchenbufu.entity.PersonDetail;
import com.lannelix.liangchenbufu.entity.Video;
import com.lannelix.liangchenbufu.entity.ZhuanTiItem;
import com.lannelix.liangchenbufu.util.MD5Util;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import xrecyclerview.XRecyclerView;

/**
 * Shows a user's profile with its topic, clothes and fuli video tabs.
 */
public class PersonDetailActivity extends BaseActivity implements View.OnClickListener, PersonZhuanTiAdapter.OnZhuanTiClickListener, PersonDetailfensiAdapter.OnVideoClickListener, PersonDetailclothesAdapter.OnClothesVideoClickListener {
    /**
     * Parsed topic-page response, replaced on every GetDetail success, including later pages.
     * updateData, the avatar popup, the chat launch and the web-page buttons all read their fields
     * from whichever response came last.
     */
    private PersonDetailBean personDetailBean;
    /**
     * Fuli-tab response; it is read only inside the GetFuLiData success callback.
     */
    private PersonDetailFuLiBean personDetailFuLiBean;
    /**
     * Clothes-tab response; it is read only inside the GetClothesData success callback.
     */
    private PersonDetailClothesBean personDetailClothesBean;

    /**
     * Top block of the header, sized in initView to the full window width and the height from
     * SizeUtil.
     */
    private RelativeLayout rl_top;

    private LinearLayout ll_top;

    private View view_top_shop;

    private ImageView iv_back;

    /**
     * Share button in the activity layout; onClick handles it the same way as iv_share.
     */
    private RelativeLayout rl_share;

    private ImageView iv_share;

    /**
     * On the owner's own profile this opens WebActivity with the tui URL from personDetailBean.
     */
    private TextView tv_tuiguang;

    /**
     * Follow toggle in the activity layout; a click calls GuanZhu with an action chosen from flag.
     */
    private RelativeLayout rl_guanzhu;

    /**
     * Bottom bar; initData hides it when the viewer is the profile owner.
     */
    private LinearLayout ll_bottom;

    private View view_bottom;

    /**
     * Chat button; needs an app login, and also a chat SDK login, before MessageActivity opens.
     */
    private RelativeLayout rl_msg;

    /**
     * Label of the follow toggle; updateData, GuanZhu and StaticHandler switch its text, and the
     * first two also switch its left icon.
     */
    private TextView tv_guanzhu;

    /**
     * Shows focusCount and opens the user list with list type 1.
     */
    private TextView txt_guanzhu;

    /**
     * Visible only on other users' profiles; it opens the settings popup.
     */
    private ImageView iv_more;

    /**
     * Tab switches: topics, clothes, fuli
     */
    private LinearLayout rl_alllayout;
    /**
     * Selects type 1, the clothes grid.
     */
    private LinearLayout clothesLayout;
    /**
     * Selects type 2, the fuli grid.
     */
    private LinearLayout fensiLayout;

    /**
     * Avatar; a click opens the full-width picture popup.
     */
    private CircleImageView cv_icon;

    /**
     * Shows fanCount and opens the user list with list type 3.
     */
    private TextView tv_fensi;

    private TextView tv_name;

    private ImageView iv_gender;

    private TextView tv_person_detail;

    /**
     * Item counts shown on the tabs
     */
    private TextView tv_all_count;
    /**
     * Count texts are coloured by changeMenu to mark the active tab.
     */
    private TextView tv_fuli_count;
    private TextView tv_clothes_count;


    /**
     * Backs fensiAdapter with fuli videos. Page 1 replaces this reference with the bean's list, so
     * the adapter is always refreshed with the new reference instead of relying on the one from
     * its constructor.
     */
    private List<Video> fensiVideoList;
    /**
     * Backs clothesAdapter; page 1 swaps the reference and later pages append to it, as with the
     * fuli list.
     */
    private List<Video> colthesGoodsList;

    private PersonDetailfensiAdapter fensiAdapter;
    private PersonDetailclothesAdapter clothesAdapter;

    private TextView tv_fuli_txt;

    private TextView tv_clothes_txt;

    private TextView tv_zhuanti_txt;

    /**
     * Starts at 1 so that the clothes grid shows before the profile arrives. changeMenu and
     * onLoadMore both switch on it, and values outside 0 to 2 fall through both switches.
     */
    private int type = 1;//type = 0 topics, type = 1 clothes, type = 2 fuli

    private XRecyclerView mRecyclerView;
    /**
     * Header inflated in onCreate. Most widgets are looked up inside it rather than in the
     * activity layout, so it must exist before initView runs.
     */
    private View view_person;

    /**
     * Topic items backing zhuanTiAdapter; page 1 replaces the reference and later pages append.
     */
    private List<ZhuanTiItem> zhuanTiItemList;
    private PersonZhuanTiAdapter zhuanTiAdapter;

    /**
     * Window size in pixels, read once in initView; the adapters and the square avatar view take
     * the width.
     */
    private int windowWidth;
    private int windowHeight;
    /**
     * Header height derived from windowWidth by SizeUtil and given to both rl_top and ll_top.
     */
    private int top_height;


    //"add" to follow, "delete" to unfollow
    private String guanzhuAction;
    /**
     * Profile owner's id from the intent, 0 if the extra is missing. It is sent as touserid, or as
     * id when following, and it is compared with the stored USER_ID to detect the viewer's own
     * profile.
     */
    private int userid;

    /**
     * Follow state. "not" means the viewer already follows, so the next click sends "delete"; any
     * other value makes updateData choose "add", and onClick sends "add" only on "focus". It is
     * set from the profile response and after each follow response.
     */
    private String flag = "focus";
    private boolean isMe;
    /**
     * Shown only when the viewer is the profile owner.
     */
    private LinearLayout ll_middle;
    /**
     * Hidden until updateData fills it with "ID:" plus showid; a click opens a help web page.
     */
    private TextView tv_id;
    private TextView tv_meinv;
    private TextView tv_shangjia;
    /**
     * One-based page counters, one per tab. They are raised before a load-more request, lowered
     * again when that page fails, and reset to 1 after a deletion result.
     */
    private int allPage = 1;
    private int clothesPage = 1;
    private int fuliPage = 1;
    /**
     * Total page counts from the server. Load-more continues only while page < count, so with a
     * count of 3 and the page at 3 the user gets the no-more-data toast.
     */
    private int zhuantiPageCount;
    private int clothesPageCount;
    private int fuliPageCount;

    /**
     * User level
     */
    private TextView tv_dengji;

    /**
     * Icon drawn left of the follow label while the viewer does not follow.
     */
    private Drawable adddrawable;
    /**
     * Starts as an empty PersonDetail so that the share handler has an object before updateData
     * replaces it with the server's.
     */
    private PersonDetail personDetail;
    /**
     * Guards setLisner so listeners are attached once, on the first successful profile load. Until
     * then, only the back arrow and the tabs' scroll paging react.
     */
    private boolean isFirstSetListener;
    private Dialog deleteDialog;
    /**
     * Avatar bitmap decoded on a worker thread after request code 2; the back button recycles it.
     */
    private Bitmap bmUserImage = null;
    /**
     * Handler holding the activity only weakly; the avatar worker thread posts message 1 to it.
     */
    private StaticHandler handler = new StaticHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflate the header before initView, because initView looks up most of its widgets inside
        // view_person.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcbf_activity_persondetail);
        new IntentFilter();
        view_person = LayoutInflater.from(this).inflate(R.layout.hrz_person_top, null);
        // Missing extra yields 0 for the owner id and false for the person flag.
        userid = getIntent().getIntExtra("com.lannelix.persondetailactivity.userid", 0);
        isMe = getIntent().getBooleanExtra("com.lannelix.isPerson", false);
        // initView must run first, since initData uses mRecyclerView, windowWidth and the views it
        // binds.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void zhuanTiClick(ZhuanTiItem zhuanTiItem) {
        Intent intent = new Intent();
        switch (zhuanTiItem.type) {
            case "shangxin":
                intent.setClass(this, ShangXinVideoActivity.class);
                intent.putExtra("com.lannelix.intent.id", Integer.parseInt(zhuanTiItem.id));
                startActivity(intent);

                break;
            case "dapian":
                intent.setClass(this, DaPianActivtiy.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", Integer.parseInt(zhuanTiItem.id));
                startActivity(intent);
                break;
            case "h5":
                //H5
                intent.setClass(this, H5WebViewActivity.class);
                // Fixed referral tag read by H5WebViewActivity; it does not depend on the item.
                intent.putExtra("Refer", "\u9996\u9875_\u83dc\u5355\u5165\u53e3\u70b9\u51fb");
                intent.putExtra("com.lannelix.webview.name", zhuanTiItem.title);
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", zhuanTiItem.linkurl);
                intent.putExtra("com.lannelix.shretitle", zhuanTiItem.shareTitle);
                intent.putExtra("com.lannelix.sharethumb", zhuanTiItem.shareThumb);
                intent.putExtra("com.lannelix.sharetxt", zhuanTiItem.shareText);
                intent.putExtra("com.lannelix.sharelinkurl", zhuanTiItem.shareLinkurl);
                startActivity(intent);
                break;
        }

    }


    @Override
    public void onVideoClick(Video video) {
        Intent intent = new Intent();
        intent.setClass(this, FuLiVideoActivity.class);
        intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
        intent.putExtra("com.lannelix.persondetailactivity.userid", video.userId);
        intent.putExtra("com.lannelix.isPerson", true);
        startActivityForResult(intent, 1);
    }


    @Override
    public void onCloseVideoClick(Video video) {
        Intent intent = new Intent();
        switch (video.type) {
            case "kcvideo":
                intent.setClass(this, KcVideoActivity.class);
                intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                intent.putExtra("com.lannelix.isPerson", true);
                break;
            default:
                intent.setClass(this, VideoDetailActivity.class);
                intent.putExtra("com.lannelix.videodetailActivity.type", "person");
                intent.putExtra("com.lannelix.videodetailactivity.video", video.id);
                break;
        }
        startActivityForResult(intent, 3);
    }

    /**
     * Binds widgets from the header and from the activity layout, sizes the header, and wires the
     * paging listener. Click listeners, except the back arrow, wait for setLisner.
     */
    private void initView() {
        adddrawable = getResources().getDrawable(R.mipmap.hrz_person_weiguanzhu);
        tv_dengji = (TextView) view_person.findViewById(R.id.tv_dengji);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // Loading dialog shown right away; updateData dismisses it, as does a failed or non-200
        // first profile page.
        dialog.setContent("\u6b63\u5728\u52a0\u8f7d...");
        dialog.show();

        iv_share = (ImageView) view_person.findViewById(R.id.iv_share);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Pixel size of the default display, used for the header size and handed to the adapters.
        windowWidth = wm.getDefaultDisplay().getWidth();
        windowHeight = wm.getDefaultDisplay().getHeight();
        top_height = SizeUtil.getDaPianHeight(windowWidth);

        rl_top = (RelativeLayout) view_person.findViewById(R.id.rl_top);
        // rl_top and ll_top get identical width and height so the two layers of the header overlap
        // exactly.
        rl_top.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, top_height));

        ll_top = (LinearLayout) view_person.findViewById(R.id.ll_top);
        tv_id = (TextView) view_person.findViewById(R.id.tv_id);
        ll_middle = (LinearLayout) view_person.findViewById(R.id.ll_middle);
        tv_meinv = (TextView) view_person.findViewById(R.id.tv_meinv);
        tv_tuiguang = (TextView) view_person.findViewById(R.id.tv_tuiguang);
        tv_shangjia = (TextView) view_person.findViewById(R.id.tv_shangjia);
        ll_top.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, top_height));

        view_top_shop = view_person.findViewById(R.id.view_top_shop);

        rl_share = (RelativeLayout) findViewById(R.id.rl_share);

        view_bottom = findViewById(R.id.view_bottom);

        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerview);
        // The profile header scrolls as the first item of the list, above whichever adapter is
        // active.
        mRecyclerView.addHeaderView(view_person, false);
        // Pull-to-refresh is disabled, so in practice only load-more paging is driven by the user.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // Resets all three page counters and refetches every tab; the page-1 branches of the
            // callbacks then replace the lists.
            @Override
            public void onRefresh() {
                allPage = 1;
                clothesPage = 1;
                fuliPage = 1;
                GetDetail();
                GetFuLiData();
                GetClothesData();
            }

            // Pages only the active tab. For example, with clothesPageCount 2 and clothesPage 1,
            // the page becomes 2 and GetClothesData appends. The next scroll finds 2 < 2 false,
            // shows the toast and calls loadMoreComplete to stop the footer spinner.
            @Override
            public void onLoadMore() {
                switch (type) {
                    case 0:
                        if (allPage < zhuantiPageCount) {
                            allPage++;
                            GetDetail();
                        } else {
                            showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                            mRecyclerView.loadMoreComplete();
                        }
                        break;
                    case 1:
                        if (clothesPage < clothesPageCount) {
                            clothesPage++;
                            GetClothesData();
                        } else {
                            showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                            mRecyclerView.loadMoreComplete();
                        }
                        break;
                    case 2:
                        if (fuliPage < fuliPageCount) {
                            fuliPage++;
                            GetFuLiData();
                        } else {
                            showToast(R.string.no_more_data, Toast.LENGTH_SHORT);
                            mRecyclerView.loadMoreComplete();
                        }
                        break;
                }
            }
        });

        tv_all_count = (TextView) view_person.findViewById(R.id.allcount);
        tv_clothes_count = (TextView) view_person.findViewById(R.id.clothescount);
        tv_fuli_count = (TextView) view_person.findViewById(R.id.fulicount);

        tv_fensi = (TextView) view_person.findViewById(R.id.tv_fensi);

        txt_guanzhu = (TextView) view_person.findViewById(R.id.txt_guanzhu);

        tv_person_detail = (TextView) view_person.findViewById(R.id.person_detail);

        iv_gender = (ImageView) view_person.findViewById(R.id.gender);

        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);

        iv_back = (ImageView) view_person.findViewById(R.id.iv_back);
        // The back arrow gets its listener now rather than in setLisner, so the user can leave
        // while the profile is still loading.
        iv_back.setOnClickListener(this);

        tv_name = (TextView) view_person.findViewById(R.id.username);

        rl_guanzhu = (RelativeLayout) findViewById(R.id.rl_guanzhu);
        rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);

        rl_alllayout = (LinearLayout) view_person.findViewById(R.id.alllayout);
        clothesLayout = (LinearLayout) view_person.findViewById(R.id.clothes_layout);
        fensiLayout = (LinearLayout) view_person.findViewById(R.id.fensi_layout);


        cv_icon = (CircleImageView) view_person.findViewById(R.id.user_icon);


        tv_zhuanti_txt = (TextView) view_person.findViewById(R.id.zhuantitxt);
        tv_clothes_txt = (TextView) view_person.findViewById(R.id.clothestxt);
        tv_fuli_txt = (TextView) view_person.findViewById(R.id.fuli_txt);


        iv_more = (ImageView) view_person.findViewById(R.id.more);

    }


    /**
     * Registers click listeners once the profile has loaded
     */
    private void setLisner() {
        // Every handler routes to onClick. Several branches read personDetailBean, which is why
        // these listeners are attached only after a profile response has been parsed.
        iv_share.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        txt_guanzhu.setOnClickListener(this);
        rl_guanzhu.setOnClickListener(this);
        cv_icon.setOnClickListener(this);
        rl_msg.setOnClickListener(this);
        tv_fensi.setOnClickListener(this);
        rl_alllayout.setOnClickListener(this);
        clothesLayout.setOnClickListener(this);
        fensiLayout.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        tv_meinv.setOnClickListener(this);
        tv_tuiguang.setOnClickListener(this);
        tv_shangjia.setOnClickListener(this);
        tv_id.setOnClickListener(this);
    }


    /**
     * Sets up own-profile versus other-profile views, creates the three lists and adapters, shows
     * the clothes grid, and starts all three requests.
     */
    private void initData() {
        // The viewer is the owner when the stored USER_ID, default 0, equals the intent's userid.
        // The owner gets the share icon and middle links, and other viewers get the more button
        // and bottom bar.
        if ((int) SPUtil.get(this, "USER_ID", 0) == userid) {
            view_bottom.setVisibility(View.GONE);
            // Each visibility change is mirrored to VdsAgent so the analytics layer sees the same
            // state.
            VdsAgent.onSetViewVisibility(view_bottom, View.GONE);
            iv_more.setVisibility(View.GONE);
            iv_share.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_bottom, View.GONE);
            ll_middle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_middle, View.VISIBLE);
        } else {
            iv_share.setVisibility(View.GONE);
            iv_more.setVisibility(View.VISIBLE);
            ll_middle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_middle, View.GONE);
        }


        personDetail = new PersonDetail();

        zhuanTiItemList = new ArrayList<>();
        fensiVideoList = new ArrayList<>();
        colthesGoodsList = new ArrayList<>();

        // Each adapter receives the window width and a list reference; later swaps of the list are
        // pushed through refreshAdapter.
        zhuanTiAdapter = new PersonZhuanTiAdapter(this, windowWidth, zhuanTiItemList);
        zhuanTiAdapter.setOnZhuangTilickListener(this);

        clothesAdapter = new PersonDetailclothesAdapter(this, windowWidth, colthesGoodsList);
        clothesAdapter.setOnVideoClickListener(this);

        fensiAdapter = new PersonDetailfensiAdapter(this, windowWidth, fensiVideoList);
        fensiAdapter.setOnVideoClickListener(this);

        // The clothes adapter is installed first to match the initial type 1; changeMenu below
        // sets the grid layout and colours.
        mRecyclerView.setAdapter(clothesAdapter);

        changeMenu();

        // The three requests run independently and may complete in any order, since each writes
        // only its own list, adapter and page count.
        GetDetail();
        GetFuLiData();
        GetClothesData();
    }

    @RequiresApi(api = 17)
    private void updateData() {
        // setLisner runs on the first call only, so repeated refreshes don't re-register
        // listeners.
        if (!isFirstSetListener) {
            isFirstSetListener = true;
            setLisner();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        personDetail = personDetailBean.personDetail;

        // "not" puts the button in the followed state with no icon and sets the next action to
        // delete; any other value shows the add icon with action add.
        flag = personDetailBean.personDetail.focus;
        tv_dengji.setText("V" + personDetail.level);

        if (flag.equals("not")) {
            tv_guanzhu.setText("\u5df2\u5173\u6ce8");
            guanzhuAction = "delete";
            // Relative compound drawables are what tie this method to API 17.
            tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            guanzhuAction = "add";
            tv_guanzhu.setText("\u5173\u6ce8");
            tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(adddrawable, null, null, null);
        }

        // The topic page total comes from this response; the topic list itself was already swapped
        // in by GetDetail.
        zhuantiPageCount = personDetailBean.zhuantiPageAll;
        zhuanTiAdapter.refreshAdapter(zhuanTiItemList);

        Glide.with(getApplicationContext()).load(personDetail.avatar).thumbnail(1.0f).into(cv_icon);

        tv_name.setText(personDetail.username);

        tv_person_detail.setText(personDetail.note);

        // Any gender other than "woman", including an empty string, gets the boy icon.
        if (personDetail.gender.equals("woman")) {
            iv_gender.setImageResource(R.mipmap.lcbf_person_gril);
        } else {
            iv_gender.setImageResource(R.mipmap.lcbf_person_boy);
        }

        /**
         * Pick the first non-empty tab; "wanghong" accounts also have the topic tab
         */
        if (personDetailBean.personDetail.auth.equals("wanghong")) {
            // Example: a "wanghong" account with allCount 0 and clothesCount 5 opens on type 1.
            // Other accounts never start on the topic tab from here, and when all counts are zero
            // they fall back to clothes.
            if (personDetailBean.allCount > 0) {
                type = 0;
                changeMenu();
            } else if (personDetailBean.clothesCount > 0) {
                type = 1;
                changeMenu();
            } else if (personDetailBean.fuliCount > 0) {
                type = 2;
                changeMenu();
            } else {
                type = 0;
                changeMenu();
            }
        } else {
            if (personDetailBean.clothesCount > 0) {
                type = 1;
                changeMenu();
            } else if (personDetailBean.fuliCount > 0) {
                type = 2;
                changeMenu();
            } else {
                type = 1;
                changeMenu();
            }

        }

        tv_fensi.setText("\u7ea2\u7c89:" + personDetail.fanCount);

        txt_guanzhu.setText("\u5173\u6ce8:" + personDetail.focusCount);

        // Counts are concatenated with an empty string because setText(int) would treat the number
        // as a string resource id.
        tv_all_count.setText(personDetailBean.allCount + "");
        tv_fuli_count.setText(personDetailBean.fuliCount + "");
        tv_clothes_count.setText(personDetailBean.clothesCount + "");
        tv_id.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tv_id, View.VISIBLE);
        tv_id.setText("ID:" + personDetail.showid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A child that finished without setting a result delivers null data, so no reload
                // happens then.
                if (data != null) {
                    boolean isDelete = data.getBooleanExtra("com.lannelix.fulivideodetailactivity.delete", false);
                    if (isDelete) {
                        allPage = 1;
                        clothesPage = 1;
                        fuliPage = 1;
                        GetDetail();
                        GetFuLiData();
                        GetClothesData();
                    }
                }
                break;
            case 2:
                // Header fields are rebuilt from saved preferences instead of a new request; the
                // gender icons here differ from those in updateData.
                Glide.with(getApplicationContext()).load(SPUtil.get(this, "USER_ICON", "")).thumbnail(1.0f).into(cv_icon);
                tv_name.setText(SPUtil.get(this, "USER_NAME", "") + "");
                tv_person_detail.setText(SPUtil.get(this, "USER_NOTE", "") + "");
                if (((String) SPUtil.get(this, "USER_GENDER", "")).equals("woman")) {
                    iv_gender.setImageResource(R.mipmap.lcbf_icon_gril);
                } else {
                    iv_gender.setImageResource(R.mipmap.lcbf_icon_boy);
                }
                // Opening a URL stream is network I/O, which Android forbids on the main thread,
                // so the avatar is decoded on a worker thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        InputStream is = null;
                        try {
                            // An empty USER_ICON makes the URL constructor throw
                            // MalformedURLException, an IOException, so it is caught here and the
                            // bitmap stays as it was.
                            URL url = new URL((String) SPUtil.get(PersonDetailActivity.this, "USER_ICON", ""));
                            is = url.openStream();
                            bmUserImage = BitmapFactory.decodeStream(is);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        // Posted after the stream is closed, whether or not decoding succeeded.
                        handler.sendEmptyMessage(1);
                    }
                }.start();
                break;
            case 3:
                if (data != null) {
                    boolean isDelete = data.getBooleanExtra("com.lannelix.videodetaildelete", false);
                    if (isDelete) {
                        allPage = 1;
                        clothesPage = 1;
                        fuliPage = 1;
                        GetDetail();
                        GetFuLiData();
                        GetClothesData();
                    }
                }
                break;
        }
    }

    /**
     * Loads the profile and its topic list
     */
    private void GetDetail() {
        // userid is the viewer and touserid the profile owner; page carries allPage so the same
        // call serves both the first load and load-more.
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", (int) SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("page", allPage + "");
        request.addBodyParameter("type", "topic");
        request.addBodyParameter("touserid", userid + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);

        // All three tab loaders post to this one endpoint and differ only in the type and page
        // fields.
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/show13",
                request, new RequestCallBack<String>() {
                    @RequiresApi(api = 17)
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The bean is built with the current page number, so it parses the
                        // response according to whether this is the first page or a later one.
                        personDetailBean = new PersonDetailBean(responseInfo.result, allPage);
                        // Status 400 shows the server's reason and closes the screen.
                        if (personDetailBean.status == 400) {
                            showToast(personDetailBean.reason, Toast.LENGTH_SHORT);
                            finish();
                        }

                        // First page: refreshComplete and a list swap on success, otherwise only
                        // the loading dialog is dismissed.
                        if (allPage == 1) {
                            mRecyclerView.refreshComplete();

                            if (personDetailBean.status == 200) {
                                zhuanTiItemList = personDetailBean.zhuantiList;
                                zhuanTiAdapter.refreshAdapter(zhuanTiItemList);

                                updateData();
                            } else if (dialog != null) {
                                dialog.dismiss();
                            }
                        } else if (personDetailBean.status != 200) {
                            allPage--;
                            mRecyclerView.loadMoreComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                            // Later pages are parsed a second time as PersonDetailAllBean to get
                            // only the new topic items, which are appended.
                            PersonDetailAllBean allBean = new PersonDetailAllBean(responseInfo.result);

                            zhuanTiItemList.addAll(allBean.zhuanTiItemList);
                            zhuanTiAdapter.refreshAdapter(zhuanTiItemList);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failure keeps page 1 as is but steps a later page back so that
                        // it can be retried.
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (allPage > 1) {
                            allPage--;
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                });
    }


    /**
     * Loads the fuli video list
     */
    private void GetFuLiData() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", (int) SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("page", fuliPage + "");
        request.addBodyParameter("type", "fuli");
        request.addBodyParameter("touserid", userid + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/show13",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Unlike the clothes loader, the page total is updated only when the
                        // status is 200.
                        personDetailFuLiBean = new PersonDetailFuLiBean(responseInfo.result);
                        if (personDetailFuLiBean.status == 200) {
                            fuliPageCount = personDetailFuLiBean.fuliPageAll;

                            if (fuliPage == 1) {
                                mRecyclerView.refreshComplete();
                                fensiVideoList = personDetailFuLiBean.fuliList;
                                // Only the first page guards against a null list; later pages
                                // append the bean's list directly.
                                if (fensiVideoList != null)
                                    fensiAdapter.refreshAdapter(fensiVideoList);
                            } else {

                                mRecyclerView.loadMoreComplete();
                                fensiVideoList.addAll(personDetailFuLiBean.fuliList);
                                fensiAdapter.refreshAdapter(fensiVideoList);
                            }

                        } else {
                            // Non-200 shows the server's reason; a later page is also stepped back
                            // so it can be requested again.
                            showToast(personDetailFuLiBean.reason, Toast.LENGTH_SHORT);
                            if (fuliPage > 1) {
                                fuliPage--;
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                        if (fuliPage > 1) {
                            fuliPage--;
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Loads the clothes video list
     */
    private void GetClothesData() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", (int) SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("page", clothesPage + "");
        request.addBodyParameter("type", "clothes");
        request.addBodyParameter("touserid", userid + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/show13",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The page total is copied before the status check, so a non-200 response
                        // also overwrites clothesPageCount.
                        personDetailClothesBean = new PersonDetailClothesBean(responseInfo.result);
                        clothesPageCount = personDetailClothesBean.clothesPageAll;
                        if (personDetailClothesBean.status == 200) {
                            if (clothesPage == 1) {
                                mRecyclerView.refreshComplete();
                                colthesGoodsList = personDetailClothesBean.clothesList;
                                clothesAdapter.refreshAdapter(colthesGoodsList);
                            } else {
                                mRecyclerView.loadMoreComplete();
                                colthesGoodsList.addAll(personDetailClothesBean.clothesList);
                                clothesAdapter.refreshAdapter(colthesGoodsList);
                            }

                        } else if (clothesPage > 1) {
                            clothesPage--;
                            mRecyclerView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                        if (clothesPage > 1) {
                            clothesPage--;
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Sends the follow or unfollow request using guanzhuAction, which onClick sets just before the
     * call. The reply status, not the action sent, decides the new label, icon and flag.
     */
    private void GuanZhu() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", (int) SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("id", userid + "");
        request.addBodyParameter("action", guanzhuAction);
        request.addBodyParameter("uuid", BaseApplication.UUID);
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "focus/index",
                request, new RequestCallBack<String>() {
                    @RequiresApi(api = 17)
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("status");
                            // 200 moves to the followed state and 201 to the not-followed state;
                            // any other status leaves the UI as it was but still shows the reason.
                            switch (status) {
                                //200: followed, 201: unfollowed
                                case 200:
                                    tv_guanzhu.setText("\u5df2\u5173\u6ce8");
                                    flag = "not";
                                    tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                                    break;
                                case 201:
                                    tv_guanzhu.setText("\u5173\u6ce8");
                                    tv_guanzhu.setCompoundDrawablesRelativeWithIntrinsicBounds(adddrawable, null, null, null);
                                    flag = "focus";

                                    break;
                            }
                            // The reason is read after the state change, so a reply without it
                            // updates the button but shows no toast.
                            String reason = json.getString("reason");
                            showToast(reason, Toast.LENGTH_SHORT);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Failures are only logged; the button keeps its previous state.
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Highlights the selected tab and shows its list
     */
    private void changeMenu() {
        // Each case colours the selected tab's count and label with the theme colour and the
        // others gray. Topics use a vertical list, and clothes and fuli a two-column grid, with a
        // new layout manager each time.
        switch (type) {
            case 0:
                tv_all_count.setTextColor(getResources().getColor(R.color.theam_color));
                tv_clothes_count.setTextColor(getResources().getColor(R.color.gray));
                tv_fuli_count.setTextColor(getResources().getColor(R.color.gray));
                tv_zhuanti_txt.setTextColor(getResources().getColor(R.color.theam_color));
                tv_fuli_txt.setTextColor(getResources().getColor(R.color.gray));
                tv_clothes_txt.setTextColor(getResources().getColor(R.color.gray));
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.setAdapter(zhuanTiAdapter);
                break;
            case 1:
                tv_zhuanti_txt.setTextColor(getResources().getColor(R.color.gray));
                tv_fuli_txt.setTextColor(getResources().getColor(R.color.gray));
                tv_clothes_txt.setTextColor(getResources().getColor(R.color.theam_color));

                tv_all_count.setTextColor(getResources().getColor(R.color.gray));
                tv_clothes_count.setTextColor(getResources().getColor(R.color.theam_color));
                tv_fuli_count.setTextColor(getResources().getColor(R.color.gray));

                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                mRecyclerView.setAdapter(clothesAdapter);
                break;
            case 2:
                tv_zhuanti_txt.setTextColor(getResources().getColor(R.color.gray));
                tv_fuli_txt.setTextColor(getResources().getColor(R.color.theam_color));
                tv_clothes_txt.setTextColor(getResources().getColor(R.color.gray));

                tv_all_count.setTextColor(getResources().getColor(R.color.gray));
                tv_clothes_count.setTextColor(getResources().getColor(R.color.gray));
                tv_fuli_count.setTextColor(getResources().getColor(R.color.theam_color));

                mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                mRecyclerView.setAdapter(fensiAdapter);
                break;
        }
    }

    /**
     * Settings popup, built on first use and reused afterwards.
     */
    private PopupWindow messagePop;


    /**
     * Shows the "more" menu popup
     */
    private void initSettingPopwindow() {
        // The view, listeners and window are created only once; later calls just show it again.
        if (messagePop == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = inflater.inflate(R.layout.lcbf_activity_person_pop, null, true);
            initPopView(menuView);
            // Full-screen and focusable, so it takes key and touch input while open.
            messagePop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            messagePop.setTouchable(true);
            messagePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            messagePop.setOutsideTouchable(true);
            // A background drawable is set so that touches outside the content can dismiss the
            // popup.
            messagePop.setBackgroundDrawable(new BitmapDrawable());
            // Returning false lets touches reach the popup normally.
            messagePop.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        messagePop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
        // The same show call is reported to VdsAgent for analytics.
        VdsAgent.showAtLocation(messagePop, iv_back, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The call and all entries only close the popup. The blacklist entry needs a login first;
     * without one it opens LoginActivity and leaves the popup open.
     */
    private void initPopView(View v) {
        LinearLayout all_llyout = (LinearLayout) v.findViewById(R.id.all_llyout);
        LinearLayout lahei_layout = (LinearLayout) v.findViewById(R.id.lahei_llyout);
        LinearLayout call_llyout = (LinearLayout) v.findViewById(R.id.call_llyout);
        call_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                messagePop.dismiss();
            }
        });
        all_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                messagePop.dismiss();
            }
        });
        lahei_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                MobclickAgent.onEvent(PersonDetailActivity.this, "Hrz_Person_lahei");
                if (!(boolean) SPUtil.get(PersonDetailActivity.this, "islogin", false)) {
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    Intent intent = new Intent(PersonDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                messagePop.dismiss();
                LaHei();
            }
        });
    }

    /**
     * Avatar preview popup, built once and shown again on later taps.
     */
    private PopupWindow bigPicPop;

    private void initBigViewPopwindow() {
        // The avatar image is loaded when the view is built, so later opens show the avatar from
        // the first time the popup was created.
        if (bigPicPop == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View bigView = inflater.inflate(R.layout.lcbf_bigpic, null, true);
            initBigClickView(bigView);
            bigPicPop = new PopupWindow(bigView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            bigPicPop.setTouchable(true);
            bigPicPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            bigPicPop.setOutsideTouchable(true);
            bigPicPop.setBackgroundDrawable(new BitmapDrawable());
            bigPicPop.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }
        // The animation is reset before each show because both dismiss handlers switch it to the
        // exit animation.
        bigPicPop.setAnimationStyle(R.anim.lcbf_big_anim);
        bigPicPop.showAtLocation(iv_back, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation(bigPicPop, iv_back, Gravity.BOTTOM, 0, 0);
    }

    private void initBigClickView(View v) {
        ImageView iv_head = (ImageView) v.findViewById(R.id.iv_head);
        // The preview is a square as wide as the window, centre-cropped.
        iv_head.setLayoutParams(new RelativeLayout.LayoutParams(windowWidth, windowWidth));
        iv_head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout rl_parent = (RelativeLayout) v.findViewById(R.id.rl_parent);
        // Tapping the background or cancel closes with the exit animation; save shows the dialog
        // and starts the download.
        rl_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                bigPicPop.setAnimationStyle(R.anim.lcbf_big_out);
                bigPicPop.dismiss();
            }
        });
        Glide.with(getApplicationContext()).load(personDetailBean.personDetail.avatar).into(iv_head);
        TextView tv_save = (TextView) v.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.setContent("\u6b63\u5728\u4fdd\u5b58");
                dialog.show();
                DownloadPic();
            }
        });
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                bigPicPop.setAnimationStyle(R.anim.lcbf_big_out);
                bigPicPop.dismiss();
            }
        });
    }

    /**
     * Downloads the current avatar into BaseApplication.SDIMGFILE, creating that directory if
     * absent.
     */
    private void DownloadPic() {
        HttpUtils httpUtils = new HttpUtils();
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        // The millisecond timestamp in the name keeps repeated saves from overwriting each other.
        // The path is kept in a field because the success callback needs it for the media scan.
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "hrz.jpg";
        httpUtils.download(personDetailBean.personDetail.avatar, imgFile, true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The media scanner broadcast makes the new file visible to gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                showToast(getString(R.string.save_success), Toast.LENGTH_SHORT);
                if (bigPicPop != null) {
                    bigPicPop.dismiss();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only the dialog closes; the preview popup stays open.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private String imgFile;

    /**
     * Posts a blacklist request for the profile owner; both success and error statuses just show
     * the server's reason, and network failures are only logged.
     */
    private void LaHei() {
        RequestParams request = new RequestParams();
        request.addBodyParameter("userid", (int) SPUtil.get(this, "USER_ID", 0) + "");
        request.addBodyParameter("touserid", userid + "");
        request.addBodyParameter("uuid", BaseApplication.UUID + "");
        request.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "user/blacklistAdd",
                request, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            int status = json.getInt("status");
                            String reason = json.getString("reason");
                            if (status == 200) {
                                showToast(reason, Toast.LENGTH_SHORT);
                            } else {
                                showToast(reason, Toast.LENGTH_SHORT);
                            }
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

    /**
     * A static nested handler with a weak reference, so queued messages don't keep a finished
     * activity in memory.
     */
    public static class StaticHandler extends Handler {
        private final WeakReference<PersonDetailActivity> mActivity;

        public StaticHandler(PersonDetailActivity activity) {
            mActivity = new WeakReference<PersonDetailActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            PersonDetailActivity personDetailActivity = mActivity.get();
            // Message 0 sets the follow label to the followed text and 2 to the not-followed text;
            // other codes change nothing.
            switch (msg.what) {
                case 0:
                    personDetailActivity.tv_guanzhu.setText("\u5df2\u5173\u6ce8");
                    break;
                case 2:
                    personDetailActivity.tv_guanzhu.setText("\u5173\u6ce8");
                    break;
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                // The decoded avatar bitmap is recycled before finishing so its pixel memory is
                // freed.
                if (bmUserImage != null && !bmUserImage.isRecycled()) {
                    bmUserImage.recycle();
                    bmUserImage = null;
                }
                finish();
                break;
            case R.id.user_icon:
                MobclickAgent.onEvent(this, "Hrz_Person_avatar");
                initBigViewPopwindow();
                break;
            case R.id.rl_msg:
                MobclickAgent.onEvent(this, "Hrz_Person_chat");
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    return;
                }
                // With an existing chat session, groups and conversations are loaded, the partner
                // is saved through SearchHistoryDao, and MessageActivity opens. Otherwise the chat
                // SDK logs in first and the same steps run inside runOnUiThread, since they start
                // an activity from the login callback.
                if (EMClient.getInstance().isLoggedInBefore()) {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Intent imIntent = new Intent();
                    imIntent.setClass(PersonDetailActivity.this, MessageActivity.class);
                    imIntent.putExtra("com.lannelix.intent.id", userid + "");
                    imIntent.putExtra("com.lannelix.mefrag.avatar", personDetailBean.personDetail.avatar);
                    imIntent.putExtra("com.lannelix.mefrag.name", personDetailBean.personDetail.username);

                    Message msg = new Message();
                    msg.userid = userid + "";
                    msg.avatar = personDetailBean.personDetail.avatar;
                    msg.username = personDetailBean.personDetail.username;
                    SearchHistoryDao dao = new SearchHistoryDao(PersonDetailActivity.this);
                    dao.insertMsg(msg);

                    PersonDetailActivity.this.startActivity(imIntent);
                } else {
                    // The chat account uses the user id and its MD5 as credentials
                    EMClient.getInstance().login(String.valueOf(SPUtil.get(PersonDetailActivity.this, "USER_ID", 0)), MD5Util.getMd5Value(String.valueOf(SPUtil.get(PersonDetailActivity.this, "USER_ID", 0))), new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            PersonDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    Intent imIntent = new Intent();
                                    imIntent.setClass(PersonDetailActivity.this, MessageActivity.class);
                                    imIntent.putExtra("com.lannelix.intent.id", userid + "");
                                    imIntent.putExtra("com.lannelix.mefrag.avatar", personDetailBean.personDetail.avatar);
                                    imIntent.putExtra("com.lannelix.mefrag.name", personDetailBean.personDetail.username);

                                    Message msg = new Message();
                                    msg.userid = userid + "";
                                    msg.avatar = personDetailBean.personDetail.avatar;
                                    msg.username = personDetailBean.personDetail.username;
                                    SearchHistoryDao dao = new SearchHistoryDao(PersonDetailActivity.this);
                                    dao.insertMsg(msg);
                                    PersonDetailActivity.this.startActivity(imIntent);
                                }
                            });

                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }

                        @Override
                        public void onError(int i, String s) {
                            // A failed chat login only shows a toast; nothing is retried.
                            showToast("\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u518d\u5c1d\u8bd5", Toast.LENGTH_SHORT);
                        }
                    });
                }
                break;
            case R.id.tv_fensi:
                MobclickAgent.onEvent(this, "Hrz_Person_fanslist");
                intent.setClass(this, UserListActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", userid);
                intent.putExtra("com.lannelix.usertitle", "\u7c89\u4e1d\u5217\u8868");
                intent.putExtra("com.lannelix.userlisttype", 3);
                startActivity(intent);
                break;
            case R.id.iv_share:
            // Both share buttons build a web share from personDetail, so before the first load
            // they use the fields of the empty placeholder.
            case R.id.rl_share:
                MobclickAgent.onEvent(this, "Hrz_Person_share");
                UMWeb web = new UMWeb(personDetail.linkurl);
                web.setTitle(personDetail.shareTitle);
                web.setThumb(new UMImage(getApplicationContext(), personDetail.thumb));
                web.setDescription(personDetail.introduce);
                new ShareAction(PersonDetailActivity.this).setDisplayList(displaylist)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.more:
                MobclickAgent.onEvent(this, "Hrz_Person_3point");
                initSettingPopwindow();
                break;
            case R.id.txt_guanzhu:
                MobclickAgent.onEvent(this, "Hrz_Person_focuslist");
                intent.setClass(this, UserListActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", userid);
                intent.putExtra("com.lannelix.usertitle", "\u5173\u6ce8\u5217\u8868");
                intent.putExtra("com.lannelix.userlisttype", 1);
                startActivity(intent);
                break;
            // Tab switches only change type and the adapter; the lists were already loaded, so no
            // request is sent.
            case R.id.alllayout:
                type = 0;
                changeMenu();
                break;
            case R.id.clothes_layout:
                type = 1;
                changeMenu();
                break;
            case R.id.fensi_layout:
                type = 2;
                changeMenu();
                break;
            case R.id.rl_guanzhu:
                // Without a login the user is sent to LoginActivity. Otherwise flag "focus" sends
                // add and any other value sends delete.
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    return;
                }

                if (flag.equals("focus")) {
                    guanzhuAction = "add";
                    GuanZhu();
                } else {
                    guanzhuAction = "delete";
                    GuanZhu();
                }
                break;
            // These four buttons open WebActivity with a URL from the latest profile response and
            // a type tag that names the page.
            case R.id.tv_meinv:
                Intent intent1 = new Intent();
                intent1.setClass(this, WebActivity.class);
                intent1.putExtra("com.lannelix.intent.DETAURL", personDetailBean.model);
                intent1.putExtra("com.lannelix.intent.DETAITYPE", "model");
                startActivity(intent1);
                break;
            case R.id.tv_tuiguang:
                Intent intent2 = new Intent();
                intent2.setClass(this, WebActivity.class);
                intent2.putExtra("com.lannelix.intent.DETAURL", personDetailBean.tui);
                intent2.putExtra("com.lannelix.intent.DETAITYPE", "tui");
                startActivity(intent2);
                break;
            case R.id.tv_shangjia:
                Intent intent3 = new Intent();
                intent3.setClass(this, WebActivity.class);
                intent3.putExtra("com.lannelix.intent.DETAURL", personDetailBean.store);
                intent3.putExtra("com.lannelix.intent.DETAITYPE", "store");
                startActivity(intent3);
                break;
            case R.id.tv_id:
                Intent intent4 = new Intent();
                intent4.setClass(this, WebActivity.class);
                intent4.putExtra("com.lannelix.intent.DETAURL", personDetailBean.showidHelp);
                intent4.putExtra("com.lannelix.intent.DETAITYPE", "jiaocheng");
                startActivity(intent4);
                break;
            default:
                break;
        }
    }
}
