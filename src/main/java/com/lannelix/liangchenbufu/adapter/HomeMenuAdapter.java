/*
 * Shows home-screen menu buttons in a RecyclerView, giving each cell one fifth of the screen width
 * and loading its icon and title. Tapping an icon routes on the button's type string. One type
 * opens a mini program without a login check. Every other type first needs the stored "islogin"
 * flag, then logs analytics events and starts a web, search or native screen, passing the button's
 * value as the link. One type hands the tap to an outside listener instead. setInfos can swap the
 * list later and redraw every cell.
 */
package com.lannelix.liangchenbufu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.BannerWebActivity;
import com.lannelix.liangchenbufu.activity.BrandWebActivity;
import com.lannelix.liangchenbufu.activity.H5WebViewActivity;
import com.lannelix.liangchenbufu.activity.JDDetailWebActivity;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.activity.PddWebActivity;
import com.lannelix.liangchenbufu.activity.TBGoodsSearchActivity;
import com.lannelix.liangchenbufu.activity.VipDetailWebActivity;
import com.lannelix.liangchenbufu.alliance.activity.AllianceActivity;
import com.lannelix.liangchenbufu.entity.ButtonInfoEntity;
import com.lannelix.liangchenbufu.entity.HomeDataEntity;
import com.lannelix.liangchenbufu.util.AppToMinprogramUtil;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.pddUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.MyViewHolder> {

    /**
     * Activity used to inflate cells, load images, read preferences and start every screen;
     * binding checks that it is not finishing before loading an icon.
     */
    private Activity mContext;
    /**
     * The constructor and the four-argument setInfos both assign the caller's list reference, so
     * later changes to that list show up here only after a redraw.
     */
    private List<ButtonInfoEntity> buttonslist = new ArrayList<>();
    /**
     * Receives the position of a "laxinFouk" tap; it stays null until SetOnClickListern is called.
     */
    private OnClickListern onClickListern;
    private HomeDataEntity infos;
    private String searchKey;
    private String caoduofen;
    private String laxin;

    /**
     * caoduofen and laxin stay null until the four-argument setInfos is called.
     */
    public HomeMenuAdapter(Activity mContext, List<ButtonInfoEntity> homeDataEntityButtonslist,String searchKey) {
        this.mContext = mContext;
        this.buttonslist =homeDataEntityButtonslist;
        this.searchKey=searchKey;
    }

    public void SetOnClickListern(OnClickListern onClickListern) {
        this.onClickListern = onClickListern;
    }

    /**
     * OnClick receives the adapter position of the tapped button, so the listener can look it up
     * in the same list.
     */
    public interface OnClickListern {

        public void OnClick(int index);
    }
    /**
     * The whole list reference changes and no finer change is known, so notifyDataSetChanged
     * rebinds every visible cell.
     */
    public void setInfos(List<ButtonInfoEntity> buttonslist,String searchKey,String caoduofen,String laxin) {

        this.buttonslist=buttonslist;
        this.searchKey=searchKey;
        this.caoduofen=caoduofen;
        this.laxin=laxin;
        notifyDataSetChanged();
    }

    /**
     * Binding reads only buttonslist, so the redraw here shows the same buttons as before.
     */
    public void setInfos(HomeDataEntity infos) {
        this.infos = infos;
        notifyDataSetChanged();
    }

    @Override
    public HomeMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params are applied while RecyclerView
        // attaches the view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hrz_frag_index_menu_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeMenuAdapter.MyViewHolder holder, final int position) {
        // 每行显示五个菜单项

        ViewGroup.LayoutParams layoutParams = holder.rl_parent.getLayoutParams();
        // Integer division: on a 1080-pixel-wide screen each cell is 216 pixels wide; on a
        // 1082-pixel screen it is still 216, leaving 2 pixels unused.
        layoutParams.width = ArmsUtils.getScreenWidth(mContext) / 5;

        // Setting the params again makes the view request a new layout with the changed width.
        holder.rl_parent.setLayoutParams(layoutParams);
        final ButtonInfoEntity buttonInfoEntity = buttonslist.get(position);

        // The image load is skipped once the Activity is finishing, so a late bind does not start
        // a load tied to a closing screen; the title is still set.
        if (mContext != null && !mContext.isFinishing()) {
            Glide.with(mContext).load(buttonInfoEntity.getThumb()).into(holder.cv_head);
        }
        holder.tv_name.setText(buttonInfoEntity.getTitle());


        // Only the icon is clickable, not the title. The listener is replaced on every bind, so a
        // recycled holder always acts on its current item and position.
        holder.cv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to GrowingIO before the menu action runs.
                VdsAgent.onClick(this, v);
                onMenuItemClick(buttonInfoEntity,position,v);
            }

        });

    }

    /**
     * 点击
     *
     * @param buttonInfoEntity
     * @param position
     */
    final void onMenuItemClick(ButtonInfoEntity buttonInfoEntity, int position, View v) {
        // All branches share one Intent; each one sets its own target class and extras before
        // starting it.
        Intent intent = new Intent();

        // This check comes before the login gate, so this type works while logged out. It opens
        // the mini program with the button's value as its path.
        if ("chwl".equals(buttonInfoEntity.getType())) {

            MobclickAgent.onEvent(mContext, "Home_OfflineDeal");
            FirebaseLogUtils.Log("Home_OfflineDeal");
            AppToMinprogramUtil.appToMinprogram("gh_xxxxxxxxxxxx",buttonInfoEntity.getValue(), 0);
            return;
        }

        // The flag defaults to false, so a missing preference counts as logged out. The cast
        // assumes the stored value is a Boolean.
        if (!(boolean) SPUtil.get(mContext, "islogin", false)) {

            Toast toast = Toast.makeText(mContext, R.string.not_login, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);

            intent.setClass(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return;
        }

        // A type that matches no case does nothing. A null type throws NullPointerException,
        // because switch on a String calls hashCode.
        switch (buttonInfoEntity.getType()) {
            case "h5":
                // The title only decides which analytics event is logged; every h5 button opens
                // the same web screen.
                if ("红人福袋".equals(buttonInfoEntity.getTitle())) {
                    MobclickAgent.onEvent(mContext, "Home_FuDai");
                    FirebaseLogUtils.Log("Home_FuDai");
                } else if ("0元开抢".equals(buttonInfoEntity.getTitle())) {
                    MobclickAgent.onEvent(mContext, "Home_FreeGoods");
                    FirebaseLogUtils.Log("Home_FreeGoods");
                }


                intent.setClass(mContext, H5WebViewActivity.class);

                // The value becomes the link extra, and the four share fields are passed on
                // unchanged.
                intent.putExtra("Refer", "首页_淘宝菜单入口点击");
                intent.putExtra("com.lannelix.webview.name", buttonInfoEntity.getTitle());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", buttonInfoEntity.getValue());
                intent.putExtra("com.lannelix.shretitle", buttonInfoEntity.getShareTitle());
                intent.putExtra("com.lannelix.sharethumb", buttonInfoEntity.getShareThumb());
                intent.putExtra("com.lannelix.sharetxt", buttonInfoEntity.getShareText());
                intent.putExtra("com.lannelix.sharelinkurl", buttonInfoEntity.getShareLinkurl());
                mContext.startActivity(intent);
                break;
            case "taobaoNative":  //淘宝原生

                HashMap<String, String> hashMapNative = new HashMap<String, String>();
                hashMapNative.put("Refer", "首页_淘宝APP");
                MobclickAgent.onEvent(mContext, "Home_TBAPP", hashMapNative);


                // 判断是否授权过
                if ("".equals("" + SPUtil.get(mContext, "com.lannelix.taobaologin", ""))) {

                    // This runs when no Taobao authorization link is stored: the button's value
                    // goes straight to the Taobao SDK jump. Otherwise the stored link opens in a
                    // web page, after a Baichuan login if none is active.
                    SDKJumpUtil.TaobaoUrlJump("", buttonInfoEntity.getValue(), "", "taobaoNativehome",mContext);

                } else {

                    AlibcLogin alibcLogin = AlibcLogin.getInstance();
                    boolean login = alibcLogin.isLogin();
                    if (!login) {
                        // Both callbacks open the same authorization page, so a failed or
                        // cancelled login still reaches it. The anonymous class can use the outer
                        // intent because it is never reassigned.
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i, String s, String s1) {
                                //授权成功
                                intent.setClass(mContext, BannerWebActivity.class);
                                intent.putExtra("Refer", "淘宝授权web点击");
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                                // The link is read from preferences when the callback runs, not
                                // when the tap happens.
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl","" + SPUtil.get(mContext, "com.lannelix.taobaologin", ""));
                                mContext.startActivity(intent);

                            }

                            @Override
                            public void onFailure(int i, String s) {
                                intent.setClass(mContext, BannerWebActivity.class);
                                intent.putExtra("Refer", "淘宝授权web点击");
                                intent.putExtra("IsActivity", true);
                                intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                                intent.putExtra("com.lannelix.videoDetailActivity.linkurl","" + SPUtil.get(mContext, "com.lannelix.taobaologin", ""));
                                mContext.startActivity(intent);

                            }
                        });
                    } else {
                        // Already logged in to Baichuan, so the authorization page opens at once,
                        // with the same extras as the callbacks.
                        intent.setClass(mContext, BannerWebActivity.class);
                        intent.putExtra("Refer", "淘宝授权web点击");
                        intent.putExtra("IsActivity", true);
                        intent.putExtra("com.lannelix.webview.name", "淘宝授权");
                        intent.putExtra("com.lannelix.videoDetailActivity.linkurl", "" + SPUtil.get(mContext, "com.lannelix.taobaologin", ""));
                        mContext.startActivity(intent);
                    }

                }

                break;
            case "taobaoH5":

                // Only the title "天猫超市" adds an extra event; all taobaoH5 buttons also log
                // Home_TBH5 with the same Refer value.
                if ("天猫超市".equals(buttonInfoEntity.getTitle())) {
                    MobclickAgent.onEvent(mContext, "Home_TmallMarket");
                    FirebaseLogUtils.Log("Home_TmallMarket");
                }


                HashMap<String, String> hashMapH5 = new HashMap<String, String>();
                hashMapH5.put("Refer", "首页_淘宝H5");
                MobclickAgent.onEvent(mContext, "Home_TBH5", hashMapH5);

                // The target and extras match the "jumptbzh" branch; the analytics events above
                // are the only difference.
                intent.setClass(mContext, BrandWebActivity.class);
                intent.putExtra("Refer", "首页_淘宝菜单入口点击");
                intent.putExtra("IsActivity", true);
                intent.putExtra("com.lannelix.webview.name", buttonInfoEntity.getTitle());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", buttonInfoEntity.getValue());
                mContext.startActivity(intent);
                break;
            case "jingdongh5":
                FirebaseLogUtils.Log("Home_JD");
                MobclickAgent.onEvent(mContext, "Home_JD");
                intent.setClass(mContext, JDDetailWebActivity.class);
                intent.putExtra("Refer", "首页_京东菜单入口点击");
                // This branch and viph5 spell the flag key with a lowercase i, while the Taobao
                // and Pinduoduo branches use "IsActivity". Extra keys are case-sensitive, so each
                // target must read the spelling it is sent.
                intent.putExtra("isActivity", true);
                intent.putExtra("com.lannelix.webview.name", buttonInfoEntity.getTitle());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", buttonInfoEntity.getValue());
                mContext.startActivity(intent);
                break;
            case "viph5": // 唯品会

                FirebaseLogUtils.Log("Home_Vipshop");
                MobclickAgent.onEvent(mContext, "Home_Vipshop");
                intent.setClass(mContext, VipDetailWebActivity.class);
                intent.putExtra("Refer", "首页_唯品会菜单入口点击");
                intent.putExtra("isActivity", true);
                intent.putExtra("com.lannelix.webview.name", buttonInfoEntity.getTitle());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", buttonInfoEntity.getValue());
                mContext.startActivity(intent);
                break;
            case "jingdongNative":  //京东原生
                MobclickAgent.onEvent(mContext, "Home_JDAPP");
                // Only the Umeng event is logged here; the SDK helper opens the button's value.
                SDKJumpUtil.JdUrlJump(mContext, buttonInfoEntity.getValue());

                break;
            case "pddNative":  // 多多
                // When jumpPdd returns true, pddNativeurl opens through a separate generic VIEW
                // intent, and the system picks the handler for that URI. When it returns false,
                // the value opens in the in-app web view with the share fields.
                boolean isopen = pddUtil.jumpPdd(buttonInfoEntity.getValue(), mContext);

                if (isopen) {

                    Intent startintent = new Intent("android.intent.action.VIEW", Uri.parse(buttonInfoEntity.getPddNativeurl()));
                    mContext.startActivity(startintent);

                } else {

                    intent.setClass(mContext, H5WebViewActivity.class);

                    intent.putExtra("Refer", "首页_菜单入口点击");
                    intent.putExtra("com.lannelix.webview.name", buttonInfoEntity.getTitle());
                    intent.putExtra("com.lannelix.videoDetailActivity.linkurl", buttonInfoEntity.getValue());
                    intent.putExtra("com.lannelix.shretitle", buttonInfoEntity.getShareTitle());
                    intent.putExtra("com.lannelix.sharethumb", buttonInfoEntity.getShareThumb());
                    intent.putExtra("com.lannelix.sharetxt", buttonInfoEntity.getShareText());
                    intent.putExtra("com.lannelix.sharelinkurl", buttonInfoEntity.getShareLinkurl());

                    mContext.startActivity(intent);
                }
                break;
            case "taoSearch":  // 淘宝搜索功能

                MobclickAgent.onEvent(mContext, "Home_TB");
                FirebaseLogUtils.Log("Home_TB");

                // catname and tkl are sent empty, so the search screen opens without a category or
                // a pasted code.
                intent.setClass(mContext, TBGoodsSearchActivity.class);
                intent.putExtra("Refer", "首页十大入口淘宝点击");
                intent.putExtra("ISHOME", true);
                intent.putExtra("catname", "");
                intent.putExtra("tkl", "");

                // 转淘宝功能 淘客登录次数
                Bundle bundle = new Bundle();
                // Success is logged without a condition, because this branch is reached only after
                // the islogin check passed.
                bundle.putString("LoginStatus", "true");
                HashMap<String, String> hashMaplog = new HashMap<String, String>();
                hashMaplog.put("LoginStatus", "成功");

                MobclickAgent.onEvent(mContext, "TB_Login", hashMaplog);
                FirebaseLogUtils.Log("TB_Login", bundle);

                mContext.startActivity(intent);
                break;

            case "underLifeFouk":  // 线下联盟

                MobclickAgent.onEvent(mContext, "Home_OfflineDeal");
                FirebaseLogUtils.Log("Home_OfflineDeal");
                // The alliance screen opens with no extras; this type takes no value from the
                // button.
                intent.setClass(mContext, AllianceActivity.class);
                mContext.startActivity(intent);

                break;
            case "laxinFouk":  // 拉新，交给外部监听处理

                MobclickAgent.onEvent(mContext, "Home_CPA");
                FirebaseLogUtils.Log("Home_CPA");
                // Only this branch hands the tap to the outside listener. If SetOnClickListern was
                // never called, this line throws NullPointerException.
                onClickListern.OnClick(position);
                break;
            case "jumptbzh":
                // This is the same screen and extras as taobaoH5, but with no analytics events.
                intent.setClass(mContext, BrandWebActivity.class);
                intent.putExtra("Refer", "首页_淘宝菜单入口点击");
                intent.putExtra("IsActivity", true);
                intent.putExtra("com.lannelix.webview.name", buttonInfoEntity.getTitle());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", buttonInfoEntity.getValue());
                mContext.startActivity(intent);

                break;
            // 跳转拼多多
            case "jumppdd":
                // Three titles each log their own event. Any other title opens the page without an
                // event.
                if ("限时秒杀".equals(buttonInfoEntity.getTitle())) {
                    MobclickAgent.onEvent(mContext, "Home_SecondKill");
                    FirebaseLogUtils.Log("Home_SecondKill");
                } else if ("今日爆款".equals(buttonInfoEntity.getTitle())) {
                    MobclickAgent.onEvent(mContext, "Home_HotSale");
                    FirebaseLogUtils.Log("Home_HotSale");
                } else if ("拼多多".equals(buttonInfoEntity.getTitle())) {
                    MobclickAgent.onEvent(mContext, "Home_PDD");
                    FirebaseLogUtils.Log("Home_PDD");
                }
                intent.setClass(mContext, PddWebActivity.class);
                intent.putExtra("Refer", "首页_拼多多菜单入口点击");
                intent.putExtra("IsActivity", true);
                intent.putExtra("com.lannelix.webview.name", buttonInfoEntity.getTitle());
                intent.putExtra("com.lannelix.videoDetailActivity.linkurl", buttonInfoEntity.getValue());
                mContext.startActivity(intent);
                break;


        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the current list, so an empty list shows no cells.
        return buttonslist.size();
    }

    /**
     * Not static, so each holder keeps a reference to its adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView cv_head;
        private TextView tv_name;
        private RelativeLayout rl_parent;

        public MyViewHolder(View view) {
            super(view);
            // Views are looked up once per holder, and every later bind reuses them.
            cv_head = (ImageView) view.findViewById(R.id.cv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            rl_parent = (RelativeLayout) view.findViewById(R.id.rl_parent);

        }
    }
}
