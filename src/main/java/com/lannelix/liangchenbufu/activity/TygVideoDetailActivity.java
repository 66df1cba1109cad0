/*
 * Shows the detail screen for one video. It reads the video id from the launching Intent and posts
 * it to the shangxin/show10 endpoint. Once a status-200 reply is parsed into shangXinVideoBean, it
 * wires the action buttons, sets the favourite and like icons, and hands the bean to
 * TygVideoDetailTopFragment for the top area. onClick checks the "islogin" preference before the
 * favourite, like, buy and upload actions, and sends users who are not logged in to LoginActivity.
 * Favourite and like taps change the bean and icons locally first and then post to the server,
 * whose reply only produces toasts. onActivityResult turns an edited recording into a launch of
 * TygSizeActivity carrying the first goods entry.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.CameraProBean;
import com.lannelix.liangchenbufu.Bean.ShangXinVideoBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.RecordResult;
import com.lannelix.liangchenbufu.entity.CameraImageView;
import com.lannelix.liangchenbufu.fragment.TygVideoDetailTopFragment;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.jcvideolib.JCMediaManager;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TygVideoDetailActivity extends BaseActivity implements View.OnClickListener {

    private int id;  //上新视频的id
    private ImageView iv_back, iv_like, iv_collection, iv_share, iv_brand, tv_cancel;
    private TextView tv_upload, tv_buy, tv_size_submit, tv_num_summit;
    private String orderId;
    private RelativeLayout rl_parent, rl_out, rl_num_out;
    /**
     * These fields hold the popups currently shown, so onClick can dismiss them from their
     * buttons; each show method replaces its field with a newly built window.
     */
    private PopupWindow popsize, popnum;
    private TygVideoDetailTopFragment topFragment;
    /**
     * Assigned only in GetDetail's onSuccess. The click handlers that read it are attached in
     * initData, which runs after that assignment, so those handlers always see a parsed bean.
     */
    private ShangXinVideoBean shangXinVideoBean;
    private ShangXinVideoBean.Goods goods;
    /**
     * Rebuilt from the recording's thumbnails in onActivityResult and passed on as a Serializable
     * extra.
     */
    private List<CameraImageView> cameraImageViewList;
    private ProgressCustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_tygvideodetail);
        cameraImageViewList = new ArrayList<>();
        MobclickAgent.onEvent(this, "Hrz_shangxinvideo_open");
        Intent intent = getIntent();
        // A missing extra gives 0, which is then sent to the server as the videoid.
        id = intent.getIntExtra("com.lannelix.intent.id", 0);
        // The id is written to both an instance field of BaseApplication and its static videoid,
        // so it is readable elsewhere through either one.
        BaseApplication.getInstance().sxVideoId = id;
        BaseApplication.videoid = id;
        // initView only starts the detail request; the rest of the screen is filled in when the
        // reply arrives.
        initView();
    }

    private void initView() {
        dialog = new ProgressCustomDialog(this);
        dialog.setContent(getString(R.string.is_loding));
        // The dialog stays up until the detail request ends; initData dismisses it on a status-200
        // response, and the other outcomes dismiss it directly.
        dialog.show();
        // Only the back button gets its listener here, so it works while loading. The other
        // buttons are wired in initData after a successful reply, and until then tapping them does
        // nothing.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_brand = (ImageView) findViewById(R.id.iv_brand);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        GetDetail();
    }

    /**
     * Called only from GetDetail's status-200 branch, so shangXinVideoBean is already set.
     */
    private void initData() {
        if (dialog != null) {
            dialog.dismiss();
        }
        tv_buy.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_brand.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        iv_like.setOnClickListener(this);
        Glide.with(getApplicationContext()).load(shangXinVideoBean.store.avatar).into(iv_brand);
        // The flag maps to icons this way: "not" shows the collection_select icon, and any other
        // value shows the normal icon. The toggle in onClick keeps the same pairing.
        if (shangXinVideoBean.flagfavourite.equals("not")) {
            iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
        } else {
            iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);
        }
        // Any flagagree of 1 or more shows the selected like icon. onClick raises the value by one
        // per tap, up to 5.
        if (shangXinVideoBean.flagagree >= 1) {
            iv_like.setImageResource(R.mipmap.hrz_shangxin_like_select);
        } else {
            iv_like.setImageResource(R.mipmap.hrz_shangxin_like_normal);
        }
        topFragment = new TygVideoDetailTopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.lannelix.shangxinvideo.detail", shangXinVideoBean);
        bundle.putInt("com.lannelix.intent.id", id);
        // get(0) needs at least one goods entry. An empty goodsList throws
        // IndexOutOfBoundsException here, after the dialog is dismissed and the listeners are
        // attached, so the top fragment is never added.
        bundle.putString("com.lannelix.videoDetailActivity.linkurl", shangXinVideoBean.goodsList.get(0).detail);
        topFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the transaction go through even if the network reply
        // arrives after the activity has saved its state, where commit() would throw
        // IllegalStateException. The fragment may then be missing after a restore.
        transaction.add(R.id.first, topFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // goodsList is held by the application object, so clearing it here empties it for every
        // screen that reads it.
        if (BaseApplication.getInstance().goodsList != null) {
            BaseApplication.getInstance().goodsList.clear();
        }
        AlibcTradeSDK.destory();
    }

    /**
     * Stops playback only when JCMediaManager has a media player. It reads topFragment, which is
     * safe because every caller is a click handler attached in initData right before topFragment
     * is created.
     */
    private void stopVideo() {
        if (JCMediaManager.instance().mediaPlayer != null) {
            topFragment.videoPlayerStandard.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is built for each click; only the branches that navigate give it a target
        // class.
        Intent intent = new Intent();
        switch (v.getId()) {
            // A tap outside the size popup's content and a tap on its cancel button both just
            // close that popup.
            case R.id.rl_out:  //商品规格点击取消按钮
            case R.id.tv_cancel:
                if (popsize != null) {
                    popsize.dismiss();
                }
                break;
            case R.id.iv_back:  //返回按钮
                finish();
                break;
            case R.id.tv_buy:  //点击购买按钮
                // SPUtil.get returns an Object that is cast to boolean, with false as the default
                // when the key is absent. When the user is logged in, this case ends without any
                // further action here.
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    break;
                }
                break;
            case R.id.tv_upload:  //上传按钮
                // Same login check as the buy case, except that the toast is shown before
                // LoginActivity starts.
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    //请到登录界面
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                break;
            case R.id.iv_brand:
                stopVideo();
                MobclickAgent.onEvent(this, "Hrz_shangxinvideo_brand");
                intent.setClass(this, BrandDetailActivity.class);
                // The store id is sent under the same extra key that this activity reads its own
                // id from.
                intent.putExtra("com.lannelix.intent.id", shangXinVideoBean.store.storeid);
                startActivity(intent);
                break;
            case R.id.iv_collection:  //收藏按钮点击事件
                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    stopVideo();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {

                    // The toggle works like this: "favourite" becomes "not" with the select icon
                    // and a favourite/add request, and any other value becomes "favourite" with
                    // the normal icon and a favourite/delete request. The flag flips before each
                    // request, so quick repeated taps alternate between add and delete.
                    if (shangXinVideoBean.flagfavourite.equals("favourite")) {
                        shangXinVideoBean.flagfavourite = "not";
                        iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
                        Collection();
                    } else {
                        shangXinVideoBean.flagfavourite = "favourite";
                        iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);
                        CancelCollection();
                    }
                }
                break;
            case R.id.iv_share: //分享
                stopVideo();
                UMWeb web = new UMWeb(shangXinVideoBean.share.linkurl);
                web.setTitle(shangXinVideoBean.share.shareTitle);//标题
                web.setThumb(new UMImage(getApplicationContext(), shangXinVideoBean.share.thumb));  //缩略图
                web.setDescription(shangXinVideoBean.share.introduce);//描述
                // displaylist and umShareListener are not declared in this class, so they are
                // inherited from BaseActivity.
                new ShareAction(this).setDisplayList(displaylist)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.tv_size_submit:  //确定
                if (popsize != null) {
                    popsize.dismiss();
                }
                // Confirming the size closes the size popup and then opens the quantity popup, so
                // the two popups are shown in sequence.
                showNumPopWindow();
                break;
            case R.id.rl_num_out:
                if (popnum != null) {
                    popnum.dismiss();
                }
                break;
            case R.id.iv_like:  //点赞

                if (!(boolean) SPUtil.get(this, "islogin", false)) {
                    stopVideo();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                } else {
                    // At 5, further taps only show dianzan_out and send no request. For example,
                    // flagagree 4 becomes 5, shows "+5" and posts once; the next tap is refused.
                    if (shangXinVideoBean.flagagree >= 5) {
                        showToast(getString(R.string.dianzan_out), Toast.LENGTH_SHORT);
                    } else {
                        // The count goes up before the server answers, and AddZan never lowers it
                        // again, whatever the reply.
                        shangXinVideoBean.flagagree++;
                        topFragment.tv_like.setText("+" + shangXinVideoBean.flagagree);
                        final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_zan_anim);
                        final Animation outan = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lcbf_dianzan_out);
                        outan.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                topFragment.tv_like.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        //动画结束后，消失去，执行新的动画
                        an.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                topFragment.tv_like.startAnimation(outan);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        // tv_like has to be made visible again here because the previous run of
                        // outan ended by setting it to GONE, and an animation on a gone view would
                        // not be seen.
                        topFragment.tv_like.setVisibility(View.VISIBLE);
                        topFragment.tv_like.startAnimation(an);
                        iv_like.setImageResource(R.mipmap.hrz_shangxin_like_select);
                        AddZan();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the quantity popup with the first goods thumbnail and makes its outside area dismiss
     * it. The size and colour text views are looked up but not filled here.
     */
    private void inintnumPop(View view) {
        ImageView iv_icon_num = (ImageView) view.findViewById(R.id.iv_icon_num);
        Glide.with(getApplicationContext()).load(shangXinVideoBean.goodsList.get(0).thumb).into(iv_icon_num);
        rl_num_out = (RelativeLayout) view.findViewById(R.id.rl_num_out);
        rl_num_out.setOnClickListener(this);
        TextView tv_num_size = (TextView) view.findViewById(R.id.tv_num_size);
        TextView tv_num_color = (TextView) view.findViewById(R.id.tv_num_color);
    }

    private void showNumPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_tyggoodsdetail_num_pop, null, true);
        // The three-argument constructor creates a popup that is not focusable, which the touch
        // interceptor below depends on.
        popnum = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popnum.setTouchable(true);
        // Content setup is skipped while the activity is finishing, but the popup is still shown.
        if (!isFinishing()) {
            inintnumPop(view);
        }
        popnum.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置点击窗口外边窗口消失
        popnum.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        popnum.setBackgroundDrawable(dw);
        // 自定义view添加触摸事件
        popnum.setBackgroundDrawable(new BitmapDrawable());
        popnum.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 4 equals MotionEvent.ACTION_OUTSIDE. Outside touches are consumed only while the
                // popup is not focusable, which is the case for popnum, so they neither pass
                // through nor reach onClick.
                int action_OUTSIDE = 4;
                if (event.getAction() == action_OUTSIDE && !popnum.isFocusable()) {
                    return true;
                }
                return false;
            }
        });
        // The popup fills the window and is centred on rl_parent, so its own layout decides which
        // area counts as outside.
        popnum.showAtLocation(rl_parent, Gravity.CENTER, 0, 0);
    }

    private void showPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.hrz_activity_tyggoodsdetail_size_pop, null, true);
        popsize = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This focusable instance replaces the one created on the line above. Because the popup is
        // focusable, its touch interceptor always returns false.
        popsize = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popsize.setTouchable(true);
        if (!isFinishing()) {
            inintSizePop(view);
        }
        popsize.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置点击窗口外边窗口消失
        popsize.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        popsize.setBackgroundDrawable(dw);
        // 自定义view添加触摸事件
        popsize.setBackgroundDrawable(new BitmapDrawable());
        popsize.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action_OUTSIDE = 4;
                if (event.getAction() == action_OUTSIDE && !popsize.isFocusable()) {
                    return true;
                }
                return false;
            }
        });
        popsize.showAtLocation(rl_parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Points the cancel button, the outer area and the submit button at this activity's onClick,
     * and loads the first goods thumbnail.
     */
    private void inintSizePop(final View view) {
        tv_cancel = (ImageView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        rl_out = (RelativeLayout) view.findViewById(R.id.rl_out);
        rl_out.setOnClickListener(this);
        ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        Glide.with(getApplicationContext()).load(shangXinVideoBean.goodsList.get(0).thumb).into(iv_icon);
        GridView gridview_size = (GridView) view.findViewById(R.id.gridview_size);
        GridView gridview_yanse = (GridView) view.findViewById(R.id.gridview_yanse);
        tv_size_submit = (TextView) view.findViewById(R.id.tv_size_submit);
        tv_size_submit.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //点击购买，加入购物车
    private void AddCart(Integer goodid) {
        // Posts the goods id together with the current video id as fromvideoid to cart/add.
        RequestParams params = new RequestParams();
        // When USER_ID is absent, the default 0 is turned into the string "0" by the
        // concatenation.
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        params.addBodyParameter("fromvideoid", "" + id);
        params.addBodyParameter("id", "" + goodid);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "cart/add", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    // The server's reason is shown whatever the status. A reply that is not valid
                    // JSON is only logged and produces no toast.
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    /**
     * Posts the user, video id, token and UUID to shangxin/show10. This request is what eventually
     * triggers initData.
     */
    private void GetDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("videoid", "" + id);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "shangxin/show10", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The bean parses the raw response text itself. Only its status field decides
                // between building the screen and showing the server's reason.
                shangXinVideoBean = new ShangXinVideoBean(responseInfo.result);
                if (shangXinVideoBean.status == 200) {
                    initData();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showToast(shangXinVideoBean.reason, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Dismissing the dialog here is necessary because initData, the only other place
                // that dismisses it, never runs on failure.
                if (dialog != null) {
                    dialog.dismiss();
                }
                e.printStackTrace();
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    //点赞
    private void AddZan() {
        // Posts a like for this video with type "shangxin" to agree/add.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", "" + id);  //视频的id
        params.addBodyParameter("type", "shangxin");
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "agree/add", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    // A status-200 reply shows nothing, because the like count was already raised
                    // in onClick.
                    if (status != 200) {
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failures are only logged, so the count raised in onClick stays as it is.
                e.printStackTrace();
            }
        });
    }

    public void AddCartPage() {
    }

    public void showTbpage() {
        // Passes the video id as the second argument, empty strings for the other text arguments,
        // and this activity as the context.
        SDKJumpUtil.TaobaoUrlJump("", String.valueOf(id), "", "", this);
    }

    /**
     * The parameter id shadows the field, so the goods id comes from the parameter and the video
     * id from this.id.
     */
    private void AddPlus(Integer id) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        params.addBodyParameter("goodsid", "" + id);
        params.addBodyParameter("videoid", "" + this.id);
        params.addBodyParameter("type", "shangxin");
        params.addBodyParameter("ordernum", orderId);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The dialog is closed before parsing, so a JSON error still leaves it closed.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    // Both branches show the reason, so the toast is the same whatever the status.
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
     * Posts to favourite/add. onClick has already switched the icon and flag, and neither outcome
     * here switches them back.
     */
    private void Collection() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "shangxin");
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/add", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status = jsonObject.getInt("status");
                            // Only status 200 counts as success; every other status shows
                            // collectionfail.
                            if (status == 200) {
                                showToast(R.string.collectionsuccess, Toast.LENGTH_SHORT);
                            } else {
                                showToast(R.string.collectionfail, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        showToast(R.string.network_error, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Posts to favourite/delete. As with Collection, the local flag and icon were changed before
     * the call and are not restored on failure.
     */
    private void CancelCollection() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "shangxin");
        params.addBodyParameter("userid", "" + SPUtil.get(this, "USER_ID", 0));
        params.addBodyParameter("uuid", "" + BaseApplication.getInstance().UUID);
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        showToast(R.string.cancelcollectionsuccess, Toast.LENGTH_SHORT);
                    } else {
                        showToast(R.string.cancelcollectionfail, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch checks only resultCode, never requestCode, so any child activity that returns
        // RESULT_OK with a qupai.edit.result extra takes this path.
        switch (resultCode) {
            case RESULT_OK:
                if (data.hasExtra("qupai.edit.result")) {
                    RecordResult result = new RecordResult(data);
                    String videoPath = result.getPath();
                    String[] thum = result.getThumbnail();
                    int length = thum.length;
                    // The first thumbnail starts selected. cameraImageViewList is emptied first,
                    // so it holds only this result's entries.
                    cameraImageViewList.clear();
                    for (int i = 0; i < length; i++) {
                        CameraImageView cv = new CameraImageView();
                        cv.url = thum[i];
                        if (i == 0) {
                            cv.isSelect = true;
                        }
                        cameraImageViewList.add(cv);
                    }
                    // thum[0] and goodsList.get(0) are read inside the try block. An empty
                    // thumbnail array, an empty goodsList or a bean that has not loaded yet throws
                    // here, is caught, and shows copyfail instead of launching TygSizeActivity.
                    try {
                        Intent intent = new Intent(this, TygSizeActivity.class);
                        intent.putExtra("com.lannelix.cameraimglist", (Serializable) cameraImageViewList);
                        intent.putExtra("com.lannelix.cameraactivity.imagepath", thum[0]);
                        intent.putExtra("com.lannelix.cameraactivity.videopath", videoPath);
                        CameraProBean cameraProBean = new CameraProBean();
                        CameraProBean.Goods urlParam = cameraProBean.new Goods();
                        ShangXinVideoBean.Goods shouFaGoods = shangXinVideoBean.goodsList.get(0);
                        urlParam.goodsid = shouFaGoods.goodsid;
                        urlParam.title = shouFaGoods.title;
                        urlParam.profileHeight = shouFaGoods.profileHeight;
                        urlParam.profile = shouFaGoods.profile;
                        urlParam.profilep = shouFaGoods.profilep;
                        urlParam.price = shouFaGoods.price;
                        // The type is always "firstfabu" on this path, whatever the goods data
                        // holds.
                        urlParam.type = "firstfabu";
                        urlParam.thumb = shouFaGoods.thumb;
                        // Only profileHeight 1 copies profilep into zhuanqu; for any other value
                        // zhuanqu is not assigned here.
                        switch (shouFaGoods.profileHeight) {
                            case 1:
                                urlParam.zhuanqu = shouFaGoods.profilep;
                                break;
                        }
                        intent.putExtra("com.lannelix.goods", urlParam);
                        // These three boolean extras are always true when TygSizeActivity is
                        // started from this screen.
                        intent.putExtra("com.lannelix.ishavegoods", true);
                        intent.putExtra("com.lannelix.IS_FRISRFABU_JINRU", true);
                        intent.putExtra("com.lannelix.qr_url", true);
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast(R.string.copyfail, Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }
}
