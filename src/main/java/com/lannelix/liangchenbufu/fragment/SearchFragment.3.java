package com.lannelix.liangchenbufu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.alliance.utils.EmptyUtils;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseFragment;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.JdKouLingApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.PddKouLingApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.TbkouLingApi;
import com.lannelix.liangchenbufu.retrofit.apiInterface.VipKouLingApi;
import com.lannelix.liangchenbufu.retrofit.result.JDKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.PddResult;
import com.lannelix.liangchenbufu.retrofit.result.TbKouLingResult;
import com.lannelix.liangchenbufu.retrofit.result.VipKouLingResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.NoCommissionUtil;
import com.lannelix.liangchenbufu.util.SPUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the copied link from the clipboard and sends it to a conversion request for the shop whose
 * host it contains. Each shop has two request paths, and SPUtil.getSwithProductIsNewApi picks
 * which one runs. A successful result ("200") shows that shop's pop. Any other status shows the
 * NoCommissionUtil pop and clears the clipboard.
 */
public class SearchFragment extends NewBaseFragment implements View.OnClickListener {

    private Context mContext;
    private ClipboardManager mClipboard;
    private String text; //复制到剪切板的内容
    private TbKouLingResult tbKouLingResult;
    private VipKouLingResult vipWebDetailResult;
    private JDKouLingResult taoKouLingResult;
    private Activity mActivity;
    private LinearLayout ll_all;
    private String finalText;
    private AnimationDrawable animationDrawable;
    private Dialog dialog1;

    /**
     * 获取剪切板中保存的内容
     */
    private void getCilpo() {

        // Below Q the clip is read right here. From Android 10 on, only the app with focus can
        // read the clipboard. So the read is posted to the decor view and then delayed 500 ms
        // more. That delayed read fills text later on the main thread, and the check below does
        // not wait for it. It sees whatever text held before this call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ClipData data = mClipboard.getPrimaryClip();
            // A missing or empty clip ends the call here, before any request is built.
            if (data == null || data.getItemCount() <= 0) {
                return;
            }
            ClipData.Item item = data.getItemAt(0);
            // String.valueOf turns a null item text into the four letters "null". That passes the
            // empty check below and falls through to the Taobao branch.
            text = String.valueOf(item.getText());
        } else {
            getActivity().getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // This Handler binds to the main looper, because run() is called from a post
                    // on a view.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            text = getTextFromClip();
                        }
                    }, 500);
                }
            });
        }
        // finalText is a field that the callbacks read when the response arrives. A second call
        // that finishes before a response changes the link shown in the fallback pop.
        if (!EmptyUtils.isEmpty(text) && text != null && !text.equals("")) {
            finalText = text;
            /**
             * 复制京东链接
             */
            if (text.contains("jd.com")) {
                /**
                 * 走新的转链API
                 */
                if (SPUtil.getSwithProductIsNewApi(mContext)) {
                    // The new API path sends userid and url as one JSON string. The legacy path
                    // sends the same two keys as a map. USER_ID is read with 0 as the default, so
                    // "0" is sent when no id is stored.
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                    postMap.put("url", finalText);
                    String postman = JSONUtils.toJson(postMap);
                    UserManager.getInstance().getJdKouling(new MySubscriber() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object object) {
                            super.onNext(object);
                            if (object instanceof JDKouLingResult) {
                                taoKouLingResult = (JDKouLingResult) object;
                                // Status is compared as the string "200". On any other status the
                                // pop shows the title, or the copied link when the title is empty.
                                // When data or title is null, no pop is shown, but the clipboard
                                // is still cleared.
                                if (taoKouLingResult.getStatus().equals("200")) {
                                    showJDpop(taoKouLingResult, finalText);

                                } else {
                                    if (taoKouLingResult != null && taoKouLingResult.getData() != null && taoKouLingResult.getData().getTitle() != null) {
                                        if (!"".equals(taoKouLingResult.getData().getTitle())) {
                                            NoCommissionUtil.showPopWindow(mActivity, taoKouLingResult.getData().getTitle(), ll_all, 2);
                                        } else {
                                            NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 2);
                                        }

                                    }
                                    // Clearing the clipboard makes the next read find empty text
                                    // and stop at the check above, so the same link is not
                                    // converted again.
                                    mClipboard.setText("");
                                    // The dialog is dismissed only while the activity is alive.
                                    // Dismissing a dialog whose window is gone throws. dialog1 is
                                    // only created in the Taobao branch, so here it can only refer
                                    // to a dialog from an earlier Taobao lookup.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }

                                }
                            }
                        }
                    }, postman);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                    map.put("url", finalText);
                    Log.i(Contant.TAG, "TAOKOULING\t" + finalText);
                    // Retrofit on Android delivers enqueue callbacks on the main thread, so the
                    // pops can be shown directly from onResponse.
                    JdKouLingApi api = RetrofitSingle.getInstance(mContext).retrofit.create(JdKouLingApi.class);
                    Call<JDKouLingResult> call = api.getResult(map);
                    call.enqueue(new Callback<JDKouLingResult>() {
                        @Override
                        public void onResponse(Call<JDKouLingResult> call, Response<JDKouLingResult> response) {
                            // A null body (for example a non-2xx response) leaves the screen
                            // unchanged, and so does onFailure below.
                            if (response.body() != null) {
                                taoKouLingResult = response.body();
                                if (taoKouLingResult.getStatus().equals("200")) {
                                    // The ConvertPop_Load event is logged only on the legacy path.
                                    // The new API path above goes straight to showJDpop. The map
                                    // and the bundle carry the same seven keys, and Sales is
                                    // always sent empty.
                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("Refer", "搜索页/一级页面");
                                    map2.put("Commission", taoKouLingResult.getData().getProfile());
                                    map2.put("Price", taoKouLingResult.getData().getPrice());
                                    map2.put("Sales", "");
                                    map2.put("ItemID", taoKouLingResult.getData().getGoodsid());
                                    map2.put("ItemName", taoKouLingResult.getData().getTitle());
                                    map2.put("Platform", "京东/JD");
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("Refer", "搜索页/一级页面");
                                    bundle2.putString("Commission", taoKouLingResult.getData().getProfile());
                                    bundle2.putString("Price", taoKouLingResult.getData().getPrice());
                                    bundle2.putString("Sales", "");
                                    bundle2.putString("ItemID", taoKouLingResult.getData().getGoodsid());
                                    bundle2.putString("ItemName", taoKouLingResult.getData().getTitle());
                                    bundle2.putString("Platform", "京东/JD");
                                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Load", map2, bundle2);


                                    showJDpop(taoKouLingResult, finalText);

                                } else {
                                    if (taoKouLingResult != null && taoKouLingResult.getData() != null && taoKouLingResult.getData().getTitle() != null) {
                                        if (!"".equals(taoKouLingResult.getData().getTitle())) {
                                            NoCommissionUtil.showPopWindow(mActivity, taoKouLingResult.getData().getTitle(), ll_all, 2);
                                        } else {
                                            NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 2);
                                        }

                                    }
                                    mClipboard.setText("");
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }

                                }
                            }
                        }

                        // A network failure on this path shows nothing and leaves the clipboard as
                        // it was.
                        @Override
                        public void onFailure(Call<JDKouLingResult> call, Throwable t) {
                        }
                    });
                }
                /**
                 * 复制vip链接
                 */
            } else if (text.contains("vip.com")) {
                /**
                 * 走的是新的转链API
                 */
                if (SPUtil.getSwithProductIsNewApi(mContext)) {
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                    postMap.put("url", finalText);
                    String postman = JSONUtils.toJson(postMap);
                    UserManager.getInstance().getVipKouLing(new MySubscriber() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object object) {
                            super.onNext(object);
                            if (object instanceof VipKouLingResult) {
                                vipWebDetailResult = (VipKouLingResult) object;
                                // On success the event is logged before the pop, the same as on
                                // the legacy path. The Platform value keeps its trailing space in
                                // both the map and the bundle.
                                if (vipWebDetailResult.getStatus().equals("200")) {
                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("Refer", "搜索页/一级页面");
                                    map2.put("Commission", vipWebDetailResult.getData().getProfile());
                                    map2.put("Price", vipWebDetailResult.getData().getPrice());
                                    map2.put("Sales", "");
                                    map2.put("ItemID", vipWebDetailResult.getData().getGoodsid());
                                    map2.put("ItemName", vipWebDetailResult.getData().getTitle());
                                    map2.put("Platform", "唯品会/VIPshop ");
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("Refer", "搜索页/一级页面");
                                    bundle2.putString("Commission", vipWebDetailResult.getData().getProfile());
                                    bundle2.putString("Price", vipWebDetailResult.getData().getPrice());
                                    bundle2.putString("Sales", "");
                                    bundle2.putString("ItemID", vipWebDetailResult.getData().getGoodsid());
                                    bundle2.putString("ItemName", vipWebDetailResult.getData().getTitle());
                                    bundle2.putString("Platform", "唯品会/VIPshop ");
                                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Load", map2, bundle2);

                                    showVippop(vipWebDetailResult, finalText);

                                } else if (vipWebDetailResult != null && vipWebDetailResult.getData() != null && vipWebDetailResult.getData().getTitle() != null) {
                                    if (!"".equals(vipWebDetailResult.getData().getTitle())) {
                                        NoCommissionUtil.showPopWindow(mActivity, vipWebDetailResult.getData().getTitle(), ll_all, 1);
                                    } else {
                                        NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 1);
                                    }
                                    mClipboard.setText("");
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }

                                }

                            }
                        }
                    }, postman);
                } else {
                    // The try block covers URLDecoder.decode. A malformed percent escape throws,
                    // the catch below swallows it, and no request is sent.
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                        // Only the legacy vip and pdd paths URL-decode the link. The new API paths
                        // send finalText as copied.
                        map.put("url", URLDecoder.decode(finalText, "UTF-8"));
                        VipKouLingApi api = RetrofitSingle.getInstance(mContext).retrofit.create(VipKouLingApi.class);
                        Call<VipKouLingResult> call = api.getVipWebDetailResult(map);
                        call.enqueue(new Callback<VipKouLingResult>() {
                            @Override
                            public void onResponse(Call<VipKouLingResult> call, Response<VipKouLingResult> response) {
                                if (response.body() != null) {
                                    vipWebDetailResult = response.body();
                                    if (vipWebDetailResult.getStatus().equals("200")) {

                                        HashMap<String, String> map2 = new HashMap<>();
                                        map2.put("Refer", "搜索页/一级页面");
                                        map2.put("Commission", vipWebDetailResult.getData().getProfile());
                                        map2.put("Price", vipWebDetailResult.getData().getPrice());
                                        map2.put("Sales", "");
                                        map2.put("ItemID", vipWebDetailResult.getData().getGoodsid());
                                        map2.put("ItemName", vipWebDetailResult.getData().getTitle());
                                        map2.put("Platform", "唯品会/VIPshop ");
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("Refer", "搜索页/一级页面");
                                        bundle2.putString("Commission", vipWebDetailResult.getData().getProfile());
                                        bundle2.putString("Price", vipWebDetailResult.getData().getPrice());
                                        bundle2.putString("Sales", "");
                                        bundle2.putString("ItemID", vipWebDetailResult.getData().getGoodsid());
                                        bundle2.putString("ItemName", vipWebDetailResult.getData().getTitle());
                                        bundle2.putString("Platform", "唯品会/VIPshop ");
                                        FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Load", map2, bundle2);


                                        showVippop(vipWebDetailResult, finalText);

                                    } else if (vipWebDetailResult != null && vipWebDetailResult.getData() != null && vipWebDetailResult.getData().getTitle() != null) {
                                        if (!"".equals(vipWebDetailResult.getData().getTitle())) {
                                            NoCommissionUtil.showPopWindow(mActivity, vipWebDetailResult.getData().getTitle(), ll_all, 1);
                                        } else {
                                            NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 1);
                                        }
                                        mClipboard.setText("");
                                        if (animationDrawable != null && animationDrawable.isRunning()) {
                                            animationDrawable.stop();
                                        }
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            if (dialog1!=null){
                                                dialog1.dismiss();
                                            }
                                        }

                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<VipKouLingResult> call, Throwable t) {
                            }
                        });
                    } catch (Exception e) {
                    }
                }
                /**
                 * 复制拼多多链接
                 */
            } else if (text.contains("yangkeduo.com") || text.contains("pinduoduo.com")) {
                // The same try block wraps both paths. An exception while building either request
                // is swallowed, and nothing is shown.
                try {
                    if (SPUtil.getSwithProductIsNewApi(mContext)) {
                        Map<String, String> postMap = new HashMap<>();
                        postMap.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                        postMap.put("url", finalText);
                        String postman = JSONUtils.toJson(postMap);
                        UserManager.getInstance().getPddKouLing(new MySubscriber() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(Object object) {
                                super.onNext(object);
                                if (object instanceof PddResult) {
                                    PddResult pddKouLingResult = (PddResult) object;
                                    // Unlike the JD and vip branches, pdd stops the animation and
                                    // dismisses the dialog before checking status. This runs for
                                    // both outcomes.
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }
                                    // A pdd result that is not "200" clears the clipboard even
                                    // when data or title is null and no pop is shown.
                                    if (pddKouLingResult.getStatus().equals("200")) {
                                        showPddPop(pddKouLingResult, finalText);

                                    } else {
                                        if (pddKouLingResult != null && pddKouLingResult.getData() != null && pddKouLingResult.getData().getTitle() != null) {
                                            if (!"".equals(pddKouLingResult.getData().getTitle())) {
                                                NoCommissionUtil.showPopWindow(mActivity, pddKouLingResult.getData().getTitle(), ll_all, 7);
                                            } else {
                                                NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 7);
                                            }

                                        }
                                        mClipboard.setText("");

                                    }

                                }

                            }
                        }, postman);
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                        // "UTF-8" is a supported charset name, so only a malformed escape can make
                        // decode throw here.
                        map.put("url", URLDecoder.decode(finalText, "UTF-8"));
                        PddKouLingApi pddKouLingApi = RetrofitSingle.getInstance(mContext).retrofit.create(PddKouLingApi.class);
                        Call<PddResult> call = pddKouLingApi.getResult(map);

                        call.enqueue(new Callback<PddResult>() {
                            @Override
                            public void onResponse(Call<PddResult> call, Response<PddResult> response) {
                                if (response.body() != null) {
                                    PddResult pddKouLingResult = response.body();
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }
                                    // The status check comes after the dialog is dismissed, so no
                                    // outcome leaves the loading dialog on screen.
                                    if (pddKouLingResult.getStatus().equals("200")) {
                                        showPddPop(pddKouLingResult, finalText);

                                    } else {
                                        if (pddKouLingResult != null && pddKouLingResult.getData() != null && pddKouLingResult.getData().getTitle() != null) {
                                            if (!"".equals(pddKouLingResult.getData().getTitle())) {
                                                NoCommissionUtil.showPopWindow(mActivity, pddKouLingResult.getData().getTitle(), ll_all, 7);
                                            } else {
                                                NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 7);
                                            }

                                        }
                                        mClipboard.setText("");

                                    }

                                }
                            }

                            // On a network failure nothing is dismissed or shown. Any loading
                            // dialog left from a Taobao lookup stays open.
                            @Override
                            public void onFailure(Call<PddResult> call, Throwable t) {
                            }
                        });
                    }

                } catch (Exception e) {

                }

            } else {

                /**
                 * 否则就都是显示匹配到淘宝的商品
                 */
                dialog1 = getDialog(mContext, R.layout.dialog_showan);
                // Only the Taobao branch builds and shows the loading dialog. Every later dismiss
                // in this method refers to the dialog created here. The branch also takes any text
                // not matched above, including "null".
                ImageView imageView = (ImageView) dialog1.findViewById(R.id.image);
                setSrc2FrameAnim(imageView);
                dialog1.show();
                // Reports the dialog shown just above to the GrowingIO SDK. The call comes after
                // show().
                VdsAgent.showDialog(dialog1);
                // The frame animation starts only if animationDrawable is set and not already
                // running. Every stop below checks isRunning, so a second stop does nothing.
                if (animationDrawable != null && !animationDrawable.isRunning()) {
                    animationDrawable.start();

                }
                if (SPUtil.getSwithProductIsNewApi(mContext)) {
                    Map<String, String> postMap = new HashMap<>();
                    postMap.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                    postMap.put("url", finalText);
                    String postman = JSONUtils.toJson(postMap);

                    UserManager.getInstance().getTbKouLing(new MySubscriber() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The teardown is wrapped so an exception thrown after the fragment is
                            // detached does not leave onError. getActivity() is null at that
                            // point.
                            try {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }
                                }
                            } catch (Exception e1) {
                            }

                        }

                        @Override
                        public void onNext(Object object) {
                            super.onNext(object);
                            if (object instanceof TbKouLingResult) {
                                tbKouLingResult = (TbKouLingResult) object;
                                // On success the dialog is dismissed first, and then the pop opens
                                // over the page.
                                if (tbKouLingResult.getStatus().equals("200")) {
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }
                                    if ((Boolean) SPUtil.get(mContext, "islogin", false)) {
                                    }

                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("Refer", "搜索页/一级页面");
                                    map2.put("Commission", tbKouLingResult.getData().getProfile());
                                    map2.put("Price", tbKouLingResult.getData().getPrice());
                                    map2.put("Sales", "");
                                    map2.put("ItemID", tbKouLingResult.getData().getGoodsid());
                                    map2.put("ItemName", tbKouLingResult.getData().getTitle());
                                    map2.put("Platform", "淘宝/TB");
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("Refer", "搜索页/一级页面");
                                    bundle2.putString("Commission", tbKouLingResult.getData().getProfile());
                                    bundle2.putString("Price", tbKouLingResult.getData().getPrice());
                                    bundle2.putString("Sales", "");
                                    bundle2.putString("ItemID", tbKouLingResult.getData().getGoodsid());
                                    bundle2.putString("ItemName", tbKouLingResult.getData().getTitle());
                                    bundle2.putString("Platform", "淘宝/TB");
                                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Load", map2, bundle2);

                                    // The Taobao pop takes only the result. The copied link is not
                                    // passed, unlike the JD, vip and pdd pops.
                                    showPopWindow(tbKouLingResult);

                                } else if (tbKouLingResult != null && tbKouLingResult.getData() != null && tbKouLingResult.getData().getTitle() != null) {
                                    if (!"".equals(tbKouLingResult.getData().getTitle())) {
                                        NoCommissionUtil.showPopWindow(mActivity, tbKouLingResult.getData().getTitle(), ll_all, 3);
                                    } else {
                                        NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 3);

                                    }
                                    // Clearing after the fallback pop stops the next read from
                                    // sending the same link again.
                                    mClipboard.setText("");
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }

                                }

                            }
                        }
                    }, postman);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userid", SPUtil.get(mContext, "USER_ID", 0) + "");
                    // The legacy Taobao path sends the link undecoded, the same as the new API
                    // path.
                    map.put("url", finalText);
                    TbkouLingApi api = RetrofitSingle.getInstance(mContext).retrofit.create(TbkouLingApi.class);
                    Call<TbKouLingResult> call = api.getTbKouLingResult(map);
                    call.enqueue(new Callback<TbKouLingResult>() {
                        @Override
                        public void onResponse(Call<TbKouLingResult> call, Response<TbKouLingResult> response) {
                            // A null body skips every branch below, so the loading dialog stays
                            // open.
                            if (response.body() != null) {
                                tbKouLingResult = response.body();
                                // This follows the same order as the new API path: stop the
                                // animation, dismiss the dialog, log ConvertPop_Load, then show
                                // the pop.
                                if (tbKouLingResult.getStatus().equals("200")) {
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }
                                    if ((Boolean) SPUtil.get(mContext, "islogin", false)) {
                                    }


                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("Refer", "搜索页/一级页面");
                                    map2.put("Commission", tbKouLingResult.getData().getProfile());
                                    map2.put("Price", tbKouLingResult.getData().getPrice());
                                    map2.put("Sales", "");
                                    map2.put("ItemID", tbKouLingResult.getData().getGoodsid());
                                    map2.put("ItemName", tbKouLingResult.getData().getTitle());
                                    map2.put("Platform", "淘宝/TB");
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("Refer", "搜索页/一级页面");
                                    bundle2.putString("Commission", tbKouLingResult.getData().getProfile());
                                    bundle2.putString("Price", tbKouLingResult.getData().getPrice());
                                    bundle2.putString("Sales", "");
                                    bundle2.putString("ItemID", tbKouLingResult.getData().getGoodsid());
                                    bundle2.putString("ItemName", tbKouLingResult.getData().getTitle());
                                    bundle2.putString("Platform", "淘宝/TB");
                                    FirebaseLogUtils.putHasparamer(mContext, "ConvertPop_Load", map2, bundle2);

                                    showPopWindow(tbKouLingResult);

                                } else if (tbKouLingResult != null && tbKouLingResult.getData() != null && tbKouLingResult.getData().getTitle() != null) {
                                    if (!"".equals(tbKouLingResult.getData().getTitle())) {
                                        NoCommissionUtil.showPopWindow(mActivity, tbKouLingResult.getData().getTitle(), ll_all, 3);
                                    } else {
                                        NoCommissionUtil.showPopWindow(mActivity, finalText, ll_all, 3);
                                    }
                                    mClipboard.setText("");
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (dialog1!=null){
                                            dialog1.dismiss();
                                        }
                                    }

                                }

                            }
                        }

                        // On a network failure the loading dialog is dismissed and no pop is
                        // shown. The clipboard keeps the link, so the next read tries it again.
                        @Override
                        public void onFailure(Call<TbKouLingResult> call, Throwable t) {
                            // The try block keeps an exception during dismissal from leaving the
                            // callback. text is read at failure time and may have changed since
                            // the request was sent.
                            try {
                                if (text.contains("jd.com")) {
                                } else {
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        if (animationDrawable != null && animationDrawable.isRunning()) {
                                            animationDrawable.stop();
                                        }
                                        // The activity check repeats the outer one, which has
                                        // already passed.
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            if (dialog1!=null){
                                                dialog1.dismiss();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }

            }
        }
    }
}
