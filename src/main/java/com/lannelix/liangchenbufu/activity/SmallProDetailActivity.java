/*
 * Shows one product's detail screen. It reads a goods id from the launching intent and posts it to
 * xiaodian/goods10. On a 200 status it fills the header, hands the parsed SmallProBean to a top
 * and a bottom fragment inside a DragLayout, and only then attaches the action listeners. Later
 * actions read the bean's goods, share and user data and update it in place: the collection
 * requests change its favourite field and the cart request its cart field. Buy, collect and
 * add-to-cart first check the stored islogin flag and otherwise open LoginActivity with a toast.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannelix.liangchenbufu.Bean.SmallProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.fragment.SmallShopDetailBottomFragment;
import com.lannelix.liangchenbufu.fragment.SmallShopDetailTopFragment;
import com.lannelix.liangchenbufu.util.SDKJumpUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;
import com.lannelix.liangchenbufu.weight.drawlayout.DragLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

/*
商品详情
 */
public class SmallProDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the two fragment pages; its next-page listener is set in setData and triggers the
     * bottom fragment's deferred load.
     */
    private DragLayout draglayout;
    /**
     * Both fragments are created in initView but attached only in setData, with one shared
     * argument Bundle, after a successful detail load.
     */
    private SmallShopDetailTopFragment topFragment;
    private SmallShopDetailBottomFragment bottomFragment;
    /**
     * Null until GetDetail's success callback parses a reply; most click handlers dereference it,
     * which is why their listeners are attached in setData rather than initView.
     */
    private SmallProBean smallProBean;
    /**
     * Taken from the intent with 0 as the default when the extra is absent; sent as xdgoodsid or
     * id by the detail, collection, report and trade requests.
     */
    private int goodsid;//商品的id
    private ImageView iv_back;
    private TextView tv_addcar;
    private ImageView iv_collection, iv_share, iv_jubao;
    private CircleImageView cv_head;
    /**
     * When true, tapping the avatar finishes this activity instead of opening
     * PersonDetailActivity.
     */
    private boolean isPerson;//从个人主页点击进来
    private String orderId;
    private LinearLayout ll_addcart;
    private ImageView iv_wanghong;
    private TextView tv_comment, tv_buy;
    /**
     * Built on the first report tap and reused on every later tap.
     */
    private PopupWindow mJuBaoWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hrz_smallprodetail);
        //友盟统计
        if (!(boolean) SPUtil.get(this, "islogin", false)) {
            // Sent only when the stored islogin flag is false, including when it was never stored;
            // the next event is sent on every creation.
            MobclickAgent.onEvent(this, "Hrz_MyStoreBuy");
        }
        MobclickAgent.onEvent(this, "Hrz_TRS_good");
        // A missing extra yields 0, which is still posted as the goods id.
        goodsid = getIntent().getIntExtra("com.lannelix.smallshop.goods", 0);
        isPerson = getIntent().getBooleanExtra("com.lannelix.isPerson", false);
        initView();
    }

    /**
     * Creates both fragments and opens the loading dialog before the request starts; GetDetail's
     * callbacks dismiss it. Only the back button gets a listener at this point.
     */
    private void initView() {

        topFragment = new SmallShopDetailTopFragment();
        bottomFragment = new SmallShopDetailBottomFragment();
        dialog = new ProgressCustomDialog(this);
        dialog.setContent(getString(R.string.is_loding));
        dialog.show();

        draglayout = (DragLayout) findViewById(R.id.draglayout);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_addcar = (TextView) findViewById(R.id.tv_addcar);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_jubao = (ImageView) findViewById(R.id.iv_jubao);
        cv_head = (CircleImageView) findViewById(R.id.cv_head);
        ll_addcart = (LinearLayout) findViewById(R.id.ll_addcart);
        iv_wanghong = (ImageView) findViewById(R.id.iv_wanghong);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        GetDetail();
    }

    /**
     * Runs only after a 200 detail response, so smallProBean and its nested user, goods and share
     * objects are read without null checks.
     */
    private void setData() {
        // In this class "not" is the collected state: Collection writes it after a successful add
        // and CancelCollection replaces it with "vote". Any other value shows the normal icon.
        if (smallProBean.favourite.equals("not")) {
            iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
        } else {
            iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);
        }
        Glide.with(getApplicationContext()).load(smallProBean.user.avatar).into(cv_head);
        // Only an auth value of exactly wanghong shows the badge; any other value hides it with
        // GONE, so it takes no layout space.
        if (smallProBean.user.auth.equals("wanghong")) {
            iv_wanghong.setVisibility(View.VISIBLE);
        } else {
            iv_wanghong.setVisibility(View.GONE);
        }
        // Any value other than noInCart, such as hasInCart written by AddCart, shows the
        // already-added label.
        if (smallProBean.cart.equals("noInCart")) {
            tv_addcar.setText("加入购物车");
        } else {
            tv_addcar.setText("已加入购物车");
        }
        tv_buy.setText("去购买 ¥" + smallProBean.goods.price);
        // One Bundle instance goes to both fragments, carrying the whole bean plus the goods
        // detail link.
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.lannelix.smallbrandprodetail", smallProBean);
        bundle.putString("com.lannelix.videoDetailActivity.linkurl", smallProBean.goods.detail);
        topFragment.setArguments(bundle);
        bottomFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction run even when the network callback arrives
        // after the activity has saved its state, where commit would throw an
        // IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(R.id.first, topFragment).add(R.id.second, bottomFragment).commitAllowingStateLoss();
        // The bottom page loads its content only when the user drags to it, through
        // bottomFragment.initView, not when it is attached.
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
                MobclickAgent.onEvent(SmallProDetailActivity.this, "Hrz_RSG_detail");
                bottomFragment.initView();
            }
        };
        draglayout.setNextPageListener(nextIntf);
        // Listeners are attached only here, once the bean exists. If the detail request fails or
        // returns a non-200 status, these views stay inert and only back works.
        tv_comment.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_jubao.setOnClickListener(this);
        iv_collection.setOnClickListener(this);
        ll_addcart.setOnClickListener(this);
        cv_head.setOnClickListener(this);
    }

    /**
     * Posts the goods id with the stored user id (0 when none is stored), the application UUID and
     * the token. The parsed bean's status then decides between filling the screen and toasting its
     * reason.
     */
    private void GetDetail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("xdgoodsid", goodsid + "");
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/goods10", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                // The bean is assigned before the status check, so after a non-200 reply
                // smallProBean is non-null even though setData never ran.
                smallProBean = new SmallProBean(result.result);
                switch (smallProBean.status) {
                    case 200:
                        setData();
                        break;
                    default:
                        showToast(smallProBean.reason, Toast.LENGTH_SHORT);
                        break;
                }
                // Dismissed after setData on both branches, so on a 200 reply the spinner stays up
                // until the fragments have been queued.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a transport failure the bean stays null and no listener besides back is ever
                // attached.
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                error.printStackTrace();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super runs first; true is returned for back, other keys return super's result. While the
        // top fragment is visible, back stops its playback instead of closing the activity.
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment is only added in setData, so isVisible is false while the detail is
            // still loading or after it failed; back then takes the finish branch.
            if (topFragment != null && topFragment.isVisible()) {
                topFragment.isPlay = false;
                topFragment.cancelPlay();
            } else {
                finish();
            }
            return true;
        }
        return handled;

    }


    /**
     * Deletes the favourite; the collection click calls it when favourite is "not". On status 200
     * it flips the field to "vote", so the next tap calls Collection, and it swaps in the normal
     * icon.
     */
    private void CancelCollection() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "xdgoods");
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("id", goodsid + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    // A malformed body only logs the JSONException: the icon and field stay
                    // unchanged and no toast is shown.
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
                    if (status == 200) {
                        smallProBean.favourite = "vote";
                        iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_normal);
                        showToast(reason, Toast.LENGTH_SHORT);
                    } else {
                        showToast(reason, Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                error.printStackTrace();
            }
        });
    }

    /**
     * Adds the favourite through favourite/add. On 200 it sets favourite to "not" and shows the
     * selected icon, so the next tap removes it again. A non-200 reply toasts the server reason
     * instead of the success string.
     */
    private void Collection() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "xdgoods");
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("id", goodsid + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "favourite/add", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        smallProBean.favourite = "not";
                        iv_collection.setImageResource(R.mipmap.hrz_shangxin_collection_select);
                        showToast(R.string.collectionsuccess, Toast.LENGTH_SHORT);
                    } else {
                        showToast(jsonObject.getString("reason"), Toast.LENGTH_SHORT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                error.printStackTrace();
            }
        });
    }


    /**
     * Posts the goods id with orderId as ordernum to trade/add12. On success it dismisses the
     * shared loading dialog and toasts the reason whatever the status; on failure it only logs the
     * error, with no toast and no dismiss.
     */
    private void AddPlus() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("xdgoodsid", goodsid + "");
        params.addBodyParameter("ordernum", orderId);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "trade/add12", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    String reason = jsonObject.getString("reason");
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
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
            }
        });
    }


    /**
     * Unlike the collection calls, it sends the goods' own goodsid and the bean's xiaodianid, so
     * it needs a loaded bean. Status 200 updates both the label and the cart field, so the field
     * matches what setData would show. The reason is toasted for every parsed reply.
     */
    private void AddCart() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        params.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        params.addBodyParameter("id", smallProBean.goods.goodsid + "");
        params.addBodyParameter("xiaodianid", smallProBean.xiaodianid + "");
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "cart/add4", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        tv_addcar.setText("已加入购物车");
                        smallProBean.cart = "hasInCart";
                    }
                    String reason = jsonObject.getString("reason");
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                error.printStackTrace();
            }
        });
    }

    /**
     * Sends the chosen report text as content along with the goods id. The server reason is
     * toasted regardless of status, and nothing on screen changes.
     */
    private void JuBao(String params) {
        RequestParams bodyParams = new RequestParams();
        bodyParams.addBodyParameter("userid", SPUtil.get(this, "USER_ID", 0) + "");
        bodyParams.addBodyParameter("uuid", BaseApplication.getInstance().UUID + "");
        bodyParams.addBodyParameter("content", params + "");
        bodyParams.addBodyParameter("xdgoodsid", goodsid + "");
        bodyParams.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.getInstance().HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "xiaodian/jubao", bodyParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.result);
                    String reason = jsonObject.getString("reason");
                    showToast(reason, Toast.LENGTH_SHORT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                error.printStackTrace();
            }
        });
    }


    /**
     * Passes the goods' open_iid, converted with String.valueOf, to SDKJumpUtil.TaobaoUrlJump with
     * the other three string arguments empty; the buy button reaches it only after the login
     * check.
     */
    public void showTbpage() {
        SDKJumpUtil.TaobaoUrlJump("", String.valueOf(smallProBean.goods.open_iid), "", "", this);
    }

    public void AddCartPage() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlibcTradeSDK.destory();
    }

    //初始化举报窗口
    private void initJubaoPopwindow() {
        // The window and its inflated view are built once; later taps show the same instance
        // again, so the option listeners are also set only once.
        if (mJuBaoWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(
                    R.layout.lcbf_smallpro_jubao_ppwindow, null, true);

            initPopView(view);
            // The last argument makes the window focusable, so it takes key input and back
            // dismisses it before reaching the activity.
            mJuBaoWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mJuBaoWindow.setTouchable(true);
            mJuBaoWindow.setOutsideTouchable(true);

            // A background drawable is set because on older Android versions a PopupWindow
            // dismisses on outside touches only when it has one.
            mJuBaoWindow.setBackgroundDrawable(new BitmapDrawable());

            // Returning false leaves every touch to the popup's normal handling.
            mJuBaoWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });

        }
        // cv_head only supplies the window token; the popup spans the full width at the bottom of
        // the screen.
        mJuBaoWindow.showAtLocation(cv_head, Gravity.BOTTOM, 0, 0);
    }

    /**
     * These handlers read mJuBaoWindow, which is assigned just after this call returns. That works
     * because they can only fire once the window is shown.
     */
    private void initPopView(View view) {

        LinearLayout all_llyout = (LinearLayout) view
                .findViewById(R.id.all_llyout);
        LinearLayout ll_tuwen = (LinearLayout) view.findViewById(R.id.ll_tuwen);
        LinearLayout ll_weigui = (LinearLayout) view.findViewById(R.id.ll_weigui);
        LinearLayout call_llyout = (LinearLayout) view
                .findViewById(R.id.call_llyout);
        // The cancel row and the outer layout both just close the window without sending anything.
        call_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJuBaoWindow.dismiss();
            }
        });
        all_llyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJuBaoWindow.dismiss();
            }
        });
        // Each report option dismisses the window first, then sends its own string resource as the
        // report content.
        ll_tuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJuBaoWindow.dismiss();
                JuBao(getString(R.string.smallpro_jubao_tuwen));
            }
        });
        ll_weigui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJuBaoWindow.dismiss();
                JuBao(getString(R.string.smallpro_jubao_weigui));
            }
        });


    }

    @Override
    public void onClick(View view) {
        // A new Intent is created for every click, and each branch that navigates sets its own
        // target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_buy://购买
                // The stored login flag defaults to false, so an unset flag sends the user to
                // LoginActivity instead of the purchase jump.
                if ((boolean) SPUtil.get(this, "islogin", false)) {
                    showTbpage();
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.cv_head://投稿人主页点击进入投稿主页
                MobclickAgent.onEvent(this, "Hrz_RSG_person");
                // Finishing here avoids stacking another PersonDetailActivity on top of the one
                // this screen was opened from.
                if (isPerson) {
                    finish();
                } else {
                    intent.setClass(this, PersonDetailActivity.class);
                    intent.putExtra("com.lannelix.persondetailactivity.userid", smallProBean.user.userid);
                    startActivity(intent);
                }

                break;

            case R.id.iv_share://点击分享
                // All four share fields come from the bean's share object, so the share button
                // works only after a successful detail load.
                UMWeb web = new UMWeb(smallProBean.share.linkurl);
                web.setTitle(smallProBean.share.shareTitle);//标题
                web.setThumb(new UMImage(getApplicationContext(), smallProBean.share.thumb));  //缩略图
                web.setDescription(smallProBean.share.introduce);//描述
                new ShareAction(SmallProDetailActivity.this)
                        .setDisplayList(displaylist)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .open();
                break;
            case R.id.tv_comment://查看所有评论
                MobclickAgent.onEvent(this, "Hrz_RSG_comment");
                intent.setClass(this, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "xdgoods");
                // Comments are looked up by goods.xdgoodsid with type xdgoods, the same type
                // string the favourite requests send.
                intent.putExtra("com.lannelix.intent.id", smallProBean.goods.xdgoodsid);
                startActivity(intent);
                break;
            case R.id.iv_collection://收藏
                if ((boolean) SPUtil.get(this, "islogin", false)) {
                    // favourite "not" means collected here, so it triggers the delete request; any
                    // other value triggers the add request.
                    if (smallProBean.favourite.equals("not"))
                        CancelCollection();
                    else
                        Collection();
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.ll_addcart://加入购物车
                // The analytics event fires before the login check, so it is counted for
                // logged-out taps too.
                MobclickAgent.onEvent(this, "Hrz_RSG_car");
                if ((boolean) SPUtil.get(this, "islogin", false)) {
                    AddCartPage();
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    showToast(R.string.not_login, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_jubao://举报
                // Reporting opens the option window without a login check; the request itself
                // sends the stored user id, or 0 when none is stored.
                initJubaoPopwindow();
                break;
        }
    }
}
