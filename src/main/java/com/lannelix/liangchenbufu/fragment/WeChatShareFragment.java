/*
 * Shows a paged list of goods that can be shared to WeChat, and runs the share flow for one item.
 * Refresh and load-more send requests with codes 1 and 2, and onNext then hands the adapter the
 * goods list kept by ShareManager. Tapping share on a row logs analytics, then getShareQr fetches
 * a QR image URL, requests a share code (request code 33) and opens a bottom popup. Its buttons
 * either share the item's first video as a link, or post handler messages 1 or 2, which download
 * the images on a worker thread and then post message 3 (chat) or 4 (timeline). The steps pass
 * entity, position, taoCode, shareUrlImage and imageUris along in that order.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.LoginActivity;
import com.lannelix.liangchenbufu.adapter.WeChatListAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.BaseFragmentForUser;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.entity.GoodShareEntity;
import com.lannelix.liangchenbufu.entity.NewShareQrResult;
import com.lannelix.liangchenbufu.entity.ShareEnitity;
import com.lannelix.liangchenbufu.manager.ShareManager;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.ShareQrApi;
import com.lannelix.liangchenbufu.retrofit.result.ShareQrResult;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.util.LogUtils;
import com.lannelix.liangchenbufu.util.NavigationUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.ShareUtil;
import com.lannelix.liangchenbufu.util.Wxutil;
import com.lannelix.liangchenbufu.util.wxhelper.WeiXinHelper;
import com.qihoo.livecloud.tools.NetUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import xrecyclerview.XRecyclerView;

/**
 * 微信分享Fragment
 */

public class WeChatShareFragment extends BaseFragmentForUser implements  WeChatListAdapter.ShareToFriend, XRecyclerView.LoadingListener {

    /**
     * The single instance handed out by getInstance; onDestroy clears it only when it is this
     * fragment.
     */
    private static WeChatShareFragment weChatShareFragment;
    private XRecyclerView mXrecylerView;
    /**
     * Page number of the last list request: refreshData sets it back to 1, and loadData raises it
     * before sending.
     */
    private int page = 1;
    private WeChatListAdapter adapter;
    private PopupWindow sharepop;
    /**
     * File URIs written by saveBitmap for the current share; messages 1 and 2 clear it, the worker
     * thread fills it, and shareMultiplePictureToFriend sends it.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * The goods item being shared; shareToFs, shareGFriend and shareCircle each reload it from
     * ShareManager's list at position.
     */
    private ShareEnitity entity = new ShareEnitity();
    /**
     * Bitmap from the single-image timeline path in doWxFriendShare.
     */
    private Bitmap bmp;
    /**
     * Index of the row the user tapped, stored by shareToFs and read again by both share buttons.
     */
    private int position = 0;

    private ClipboardManager mClipboard;
    /**
     * First QR image URL from the last QR response; getShareQr resets it to "", and the image
     * loops skip "" entries.
     */
    private String shareUrlImage = "";
    /**
     * Share code taken from the kouling field of the code-33 response; it is copied to the
     * clipboard after the item's text.
     */
    private String taoCode = "";
    private String imgFile;
    /**
     * Last body received from the direct Retrofit QR call.
     */
    private ShareQrResult mShareQrResult;

    private ArrayList<Uri> SigleimageUris = new ArrayList<>();
    /**
     * Tip popup shown for multi-image timeline shares; doWxFriendShare dismisses it.
     */
    private PopupWindow popupwindow;
    /**
     * Reports the outcome of the video link shares as toasts; the start event is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ArmsUtils.makeText(getActivity(), "分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ArmsUtils.makeText(getActivity(), "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ArmsUtils.makeText(getActivity(), "分享取消");
        }
    };
    /**
     * Built on the thread that creates the fragment, so messages 3 and 4 posted from the worker
     * threads run the WeChat hand-off back on that thread. Messages 1 and 2 prepare the image
     * files; 3 and 4 send them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    imageUris.clear();
                    // The QR image URL is appended for a moment so the same loop also saves it;
                    // when the lookup failed it is "", and the loop skips it.
                    entity.getImgList().getImg().add(shareUrlImage);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < entity.getImgList().getImg().size(); i++) {
                                Bitmap myBitmap1 = null;
                                if (!"".equals(entity.getImgList().getImg().get(i))) {
                                    try {
                                        // Glide's get() blocks until the bitmap is ready, so it
                                        // has to run off the main thread; a 500x500 target is
                                        // requested. An image that fails is only logged, so
                                        // imageUris can end up shorter than the URL list.
                                        myBitmap1 = Glide.with(getActivity()).asBitmap()
                                                .load(entity.getImgList().getImg().get(i)).into(500, 500).get();
                                        saveBitmap(myBitmap1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // remove(Object) drops the first entry equal to shareUrlImage, which
                            // is the appended one unless an earlier URL is the same string.
                            entity.getImgList().getImg().remove(shareUrlImage);
                            // Saving is done, so the handler is asked to send the files to a chat.
                            handler.sendEmptyMessage(3);
                        }
                    }).start();

                    break;
                case 2:
                    imageUris.clear();
                    entity.getImgList().getImg().add(shareUrlImage);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < entity.getImgList().getImg().size(); i++) {
                                Bitmap myBitmap1 = null;
                                if (!"".equals(entity.getImgList().getImg().get(i))) {
                                    try {
                                        myBitmap1 = Glide.with(getActivity()).asBitmap()
                                                .load(entity.getImgList().getImg().get(i)).into(500, 500).get();
                                        saveBitmap(myBitmap1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Same as message 1 up to here, except that the removal is guarded and
                            // the handler is then asked for the timeline share.
                            try {
                                entity.getImgList().getImg().remove(shareUrlImage);
                                handler.sendEmptyMessage(4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    break;
                //多图分享给微信好友
                case 3:
                    try {
                        // Failures are logged; shareMultiplePictureToFriend already catches its
                        // own errors and shows a toast.
                        shareMultiplePictureToFriend(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //分享到朋友圈
                case 4:
                    doWxFriendShare();
                    break;

            }
        }
    };
    private List<File> mFileList = new ArrayList<>();

    /**
     * Creates one shared instance on first call; later calls return the same instance until it is
     * destroyed.
     */
    public static WeChatShareFragment getInstance() {
        if (weChatShareFragment == null) {
            weChatShareFragment = new WeChatShareFragment();
        }
        return weChatShareFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for the share methods and for onDestroy, which all use it without a null check, so
        // this callback must run before them.
        mClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onLazyLoad() {

        // The first list load goes through the same path as pull-to-refresh.
        refreshData();
    }

    /**
     * Always asks for page 1 with 10 rows. USER_ID falls back to 0 and is sent as the string "0".
     * Request code 1 routes the reply to onNext's refresh branch.
     */
    public void refreshData() {
        // 请求数据
        page = 1;
        if (dialog != null) {
            dialog.setContent("正在加载...").show();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
            object.put("page", 1);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShareManager.getInstance().getWxShareGoods(getSubscriber(1), object.toString());

    }

    /**
     * page is raised before the request, so the first load-more after a refresh asks for page 2.
     * Request code 2 marks the reply as load-more.
     */
    public void loadData() {
        page++;
        JSONObject object = new JSONObject();
        try {
            object.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
            object.put("page", page);
            object.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShareManager.getInstance().getWxShareGoodsLoadMore(getSubscriber(2), object.toString());
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wechatshare, container, false);
        mXrecylerView = (XRecyclerView) v.findViewById(R.id.xRecyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new WeChatListAdapter(getActivity());

        mXrecylerView.setLayoutManager(manager);
        // Progress style for the footer shown while more rows load.
        mXrecylerView.setLoadingMoreProgressStyle(7);
        mXrecylerView.setAdapter(adapter);
        // The adapter calls shareToFs on this fragment when a row's share control is tapped.
        adapter.setShare(this);
        //添加listener
        mXrecylerView.setLoadingListener(this);

        return v;
    }

    @Override
    public void onCompleted(int what) {

    }

    /**
     * The failed request may have been either a refresh or a load-more, so both indicators are
     * stopped. A toast appears only when the error has a message.
     */
    @Override
    public void onError(Throwable e, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        LogUtils.e(e.getMessage());
        mXrecylerView.refreshComplete();
        //recycleView的监听加载更多回调
        mXrecylerView.loadMoreComplete();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (e.getMessage() != null) {
            ArmsUtils.makeText(getActivity(), e.getMessage());
        }

    }

    /**
     * Routes each reply by the request code given to getSubscriber. Codes 1 and 2 only null-check
     * the reply and then pass the adapter ShareManager's whole list, so the list itself comes from
     * ShareManager, not from this object.
     */
    @Override
    public void onNext(Object object, int what) {
        if (dialog != null) {
            dialog.dismiss();
        }
        mXrecylerView.refreshComplete();
        //recycleView的监听加载更多回调
        mXrecylerView.loadMoreComplete();
        if (what == 1) {
            if (object != null) {
                adapter.setmList(ShareManager.getGoodsList());
            }
        } else if (what == 2) {
            if (object != null) {
                adapter.setmList(ShareManager.getGoodsList());
            }
        } else if (what == 33) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (object != null) {
                GoodShareEntity goodShareEntity = (GoodShareEntity) object;
                taoCode = goodShareEntity.getKouling();
            }
            initPopUpWindow();

        } else if (what == 4) {
            // Code 4 is the QR reply from the UserManager path. Its status is compared as the
            // string "200", while the Retrofit path compares the number 200. With or without a
            // URL, the flow goes on to request the share code for the current goods id.
            if (object instanceof NewShareQrResult) {
                NewShareQrResult newShareQrResult = (NewShareQrResult) object;
                if (newShareQrResult.getStatus().equals("200")) {
                    if (newShareQrResult.getData().getUrllist().size() > 0) {
                        shareUrlImage = newShareQrResult.getData().getUrllist().get(0);
                    }
                }
                if (dialog != null) {
                    dialog.setContent("正在获取淘口令...").show();
                }
                JSONObject object1 = new JSONObject();
                try {
                    object1.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
                    object1.put("kouling", "1");
                    object1.put("goodsid", entity.getGoods().getGoodsId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UserManager.getInstance().goShare(getSubscriber(33), object1.toString());
            }
        }
    }

    /**
     * A user with islogin false is sent to LoginActivity and nothing is shared. Otherwise the
     * tapped item becomes entity, the same fields go to two analytics loggers, and getShareQr
     * starts the QR, share code and popup chain.
     */
    @Override
    public void shareToFs(int position) {
        if (!(Boolean) SPUtil.get(getActivity(), "islogin", false)) {

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);

        } else {
            //点击分享出现悬浮框

            this.position = position;
            entity = ShareManager.getGoodsList().get(position);

            //友盟统计
            Bundle bundleProfile = new Bundle();
            bundleProfile.putString("Coupon", entity.getGoods().getCouponMoney());
            bundleProfile.putString("Platform", "淘宝/TB");
            bundleProfile.putString("HRZ_GoodsID", entity.getGoods().getGoodsId());
            bundleProfile.putString("Price", entity.getGoods().getPrice());
            bundleProfile.putString("Member_Level", SPUtil.get(getActivity(), "auth", "") + "");
            bundleProfile.putString("Member_ID", SPUtil.get(getActivity(), "USER_ID", 0) + "");
            bundleProfile.putString("Refer", "Share");
            bundleProfile.putString("Category", "");
            bundleProfile.putString("Commission", entity.getGoods().getProfileMoney());
            FirebaseLogUtils.Log("Share_ShareGroup", bundleProfile);

            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("Coupon", entity.getGoods().getCouponMoney());
            hashMap.put("Platform", "淘宝/TB");
            hashMap.put("HRZ_GoodsID", entity.getGoods().getGoodsId());
            hashMap.put("Price", entity.getGoods().getPrice());
            hashMap.put("Member_Level", SPUtil.get(getActivity(), "auth", "") + "");
            hashMap.put("Member_ID", SPUtil.get(getActivity(), "USER_ID", 0) + "");
            hashMap.put("Refer", "分享");
            hashMap.put("Category", "");
            hashMap.put("Commission", entity.getGoods().getProfileMoney());
            MobclickAgent.onEvent(getActivity(), "Share_ShareGroup", hashMap);

            getShareQr();
        }
    }


    /**
     * Builds a full-screen, focusable share popup from a new view on every call. The second
     * setBackgroundDrawable replaces the transparent one, and the interceptor returns false so
     * touches reach the popup as usual. Buttons are wired and the popup shown only while the
     * activity is alive and not finishing.
     */
    private void initPopUpWindow() {
        // 获取自定义布局文件的视图
        View menuView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hrz_activity_share_pop, null, true);
        sharepop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        sharepop.setTouchable(true);
        sharepop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 如果外面没有加dimiss监听器的话，不设置这个属性点击外面无法dimiss
        sharepop.setOutsideTouchable(true);
        sharepop.setClippingEnabled(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        sharepop.setBackgroundDrawable(colorDrawable);
        sharepop.setBackgroundDrawable(new BitmapDrawable());
        sharepop.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        if ((getActivity() != null) && (!getActivity().isFinishing())) {

            TextView tv_cancel = (TextView) menuView.findViewById(R.id.tv_cancel);
            TextView tv_wxchat = (TextView) menuView.findViewById(R.id.tv_wxchat);
            TextView tv_wxfriend = (TextView) menuView.findViewById(R.id.tv_wxfriend);
            // Each share button closes the popup right after it starts its own flow.
            tv_cancel.setOnClickListener(view1 -> sharepop.dismiss());

            tv_wxchat.setOnClickListener(view1 -> {
                shareGFriend();
                sharepop.dismiss();
            });

            tv_wxfriend.setOnClickListener(view1 -> {
                shareCircle();
                sharepop.dismiss();
            });


            // With a navigation bar, the popup is raised by the bar's height so its bottom edge
            // sits above the bar. VdsAgent gets the same arguments as the real show call.
            if (NavigationUtil.isNavigationBarExist(getActivity())) {
                int navigationBarHeight = NavigationUtil.getNavigationBarHeight(getActivity());
                sharepop.showAtLocation(mXrecylerView, Gravity.BOTTOM, 0, navigationBarHeight);
                VdsAgent.showAtLocation(sharepop, mXrecylerView, Gravity.BOTTOM, 0, navigationBarHeight);
            } else {
                sharepop.showAtLocation(mXrecylerView, Gravity.BOTTOM, 0, 0);
                VdsAgent.showAtLocation(sharepop, mXrecylerView, Gravity.BOTTOM, 0, 0);
            }

        }
    }

    /**
     * Stops with a toast when WeChat is not installed. A non-empty video list takes priority and
     * is shared as a link. Otherwise a non-empty image list posts message 1 after 1000 ms and
     * returns early, leaving the dialog open for the send step to close. The dialog is closed at
     * once only when nothing was queued.
     */
    private void shareGFriend() {
        if (!BaseApplication.iwxapi.isWXAppInstalled()) {
            ArmsUtils.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能");
            return;
        } else {
            //分享多图
            if (dialog != null) {
                dialog.setContent("正在赶往微信...");
                dialog.show();
            }
            entity = ShareManager.getGoodsList().get(position);

            if (entity.getImgList() != null) {
                if (entity.getImgList().getVideo() != null &&
                        !"".equals(entity.getImgList().getVideo()) && entity.getImgList().getVideo().size() > 0) {
                    shareUrlForFriend();


                } else if (entity.getImgList().getImg() != null && !"".equals(entity.getImgList().getImg()) && entity.getImgList().getImg().size() > 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                    return;
                }
            }
            // Reached after a video link share or when the item has no media.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Same choice as shareGFriend, but for the timeline. A single image shows the progress dialog,
     * while two or more show the tip popup instead. Both cases post message 2 after 1000 ms. The
     * video path shows no dialog.
     */
    private void shareCircle() {
        if (!BaseApplication.iwxapi.isWXAppInstalled()) {
            ArmsUtils.makeText(getActivity(), "检查到您手机没有安装微信，请安装后使用该功能");
            return;
        } else {
            //分享多图
            entity = ShareManager.getGoodsList().get(position);

            if (entity.getImgList() != null) {
                if (entity.getImgList().getVideo() != null &&
                        !"".equals(entity.getImgList().getVideo()) && entity.getImgList().getVideo().size() > 0) {
                    shareUrlForCircle();

                } else if (entity.getImgList().getImg() != null && !"".equals(entity.getImgList().getImg()) && entity.getImgList().getImg().size() > 0) {
                    if (entity.getImgList().getImg().size() == 1) {
                        if (dialog != null) {
                            dialog.setContent("正在赶往朋友圈...");
                            dialog.show();
                        }
                    } else {
                        initHoDongPopwindow();
                    }
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
            }
        }
    }


    //分享多张图片给微信好友
    public void shareMultiplePictureToFriend(Context context) throws Exception {
        try {
            // The clipboard gets the item's text, a newline and the share code, because only
            // images go with this intent.
            mClipboard.setPrimaryClip(ClipData.newPlainText(null, entity.getContent() + "\n" + taoCode));

            Intent intent = new Intent();
            // The explicit component opens the images directly in WeChat's share screen with no
            // chooser. If that activity is absent, startActivity throws, and the catch below
            // reports it.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            context.startActivity(intent);

            // The dialog is only touched while the activity is alive, on success and on failure
            // alike.
            if (dialog != null && (getActivity() != null) && (!getActivity().isFinishing())) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            if (dialog != null && (getActivity() != null) && (!getActivity().isFinishing())) {
                dialog.dismiss();
            }
            ArmsUtils.makeText(getActivity(), "分享失败");
        }

    }

    //分享到朋友圈
    private void doWxFriendShare() {
        //分享文案
        mClipboard.setPrimaryClip(ClipData.newPlainText(null, entity.getContent() + "\n" + taoCode));
        //有图片的情况
        if (entity.getImgList().getImg().size() > 0) {
            //1 如果只有一张图的情况
            if (entity.getImgList().getImg().size() == 1) {
                // With exactly one image, Glide loads it asynchronously; the callback wraps it in
                // a WXImageObject with a 150x150 thumbnail and sends it to the timeline scene.
                // With two or more, only Wxutil.getWechatApi is called here. Errors thrown while
                // starting the load are ignored.
                try {
                    Log.i("Test", entity.getImgList().getImg().get(0));
                    Glide.with(getActivity()).asBitmap()
                            .load(entity.getImgList().getImg().get(0)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            bmp = resource;
                            WXImageObject imageObject = new WXImageObject(bmp);
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imageObject;
                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                            msg.thumbData = ShareUtil.bmpToByteArray(thumbBitmap, true);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;//其中scene为WXScene类型，有微信聊天、朋友圈、收藏三个选项。
                            WeiXinHelper.getBuilder(getActivity()).build().wxShare(req);
                        }
                    });
                } catch (Exception e) {

                }
            } else {
                Wxutil.getWechatApi(getActivity());
            }

        }
        // This runs right after the load has started, not when it finishes, so the dialog and tip
        // popup close before the image request is sent.
        if ((getActivity() != null) && (!getActivity().isFinishing())) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (popupwindow != null) {
                popupwindow.dismiss();
            }

        }
    }


    /**
     * Shares the first video as a web link to a WeChat chat: its name is both title and
     * description, and its image URL is the thumbnail. Callers check that the video list is not
     * empty. umShareListener reports the result.
     */
    public void shareUrlForFriend() {
        UMWeb web = new UMWeb(entity.getImgList().getVideo().get(0).getUrl());
        web.setTitle(entity.getImgList().getVideo().get(0).getName());
        web.setThumb(new UMImage(getActivity(), entity.getImgList().getVideo().get(0).getImgUrl()));//声明一个缩略图（0.5
        // M以下）
        web.setDescription(entity.getImgList().getVideo().get(0).getName());
        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Same as shareUrlForFriend, but the target is the WeChat timeline.
     */
    public void shareUrlForCircle() {
        UMWeb web = new UMWeb(entity.getImgList().getVideo().get(0).getUrl());
        web.setTitle(entity.getImgList().getVideo().get(0).getName());
        web.setThumb(new UMImage(getActivity(), entity.getImgList().getVideo().get(0).getImgUrl()));//声明一个缩略图（0.5
        // M以下）
        web.setDescription(entity.getImgList().getVideo().get(0).getName());
        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Runs on the handler's worker threads. mkdir creates only the last directory level. The name
     * is the current milliseconds plus "sharehrz.jpg", and onDestroy uses that marker to find the
     * files. The data is written as PNG, for which the quality value 90 has no effect. Only after
     * a successful compress is the URI added and the media scanner told about the file.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }
        imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "sharehrz.jpg";
        Uri imageUri = Uri.fromFile(new File(imgFile));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imgFile);
            if (out != null) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush();
                    out.close();
                    imageUris.add(imageUri);
                    getActivity().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(imgFile))));

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The singleton is cleared only when it still points to this fragment. Removing pending
     * messages stops a delayed 1 or 2 from running after destruction. The clipboard is then
     * emptied, and every file under SDIMGFILE whose path contains "sharehrz" is removed from
     * MediaStore and from disk.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (weChatShareFragment == this) {
            weChatShareFragment = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mClipboard.setText("");
        if (new File(BaseApplication.SDIMGFILE).exists()) {
            File file = new File(BaseApplication.SDIMGFILE);
            List<File> fileList = getFile(file);
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null) {
                    File fileFild = fileList.get(i);
                    Log.i(Contant.TAG, "fileFild\t" + fileFild.getPath());
                    if (fileFild.getPath().contains("sharehrz")) {
                        (getActivity()).getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{fileFild.getPath()});
                        fileFild.delete();

                    }
                }

            }
        }
    }

    /**
     * Walks the tree depth-first and adds plain files to mFileList, which it also returns.
     * listFiles gives null for a non-directory or an I/O error, and that is treated as empty.
     */
    public List<File> getFile(File file) {
        File[] fileArray = file.listFiles();
        if (fileArray != null) {
            for (File f : fileArray) {
                if (f.isFile()) {
                    mFileList.add(f);
                } else {
                    getFile(f);
                }
            }
        }
        return mFileList;
    }

    /**
     * Pull-to-refresh callback from XRecyclerView.
     */
    @Override
    public void onRefresh() {

        refreshData();
    }

    /**
     * Load-more callback from XRecyclerView.
     */
    @Override
    public void onLoadMore() {
        loadData();
    }

    /**
     * shareUrlImage is reset first, so a failed lookup leaves "" and the image loops skip it.
     * SPUtil.getSwithPo picks the path: when true, UserManager sends the request and onNext
     * handles code 4; when false, Retrofit is called directly. Both paths then request the share
     * code with code 33.
     */
    public void getShareQr() {
        shareUrlImage = "";
        if (SPUtil.getSwithPo(getActivity())) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userid", SPUtil.get(getActivity(), "USER_ID", 0).toString());
            String jsonString = JSONUtils.toJson(hashMap);
            UserManager.getInstance().getQrcodeurl(getSubscriber(4), jsonString);
        } else {
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
            Retrofit retrofit = RetrofitSingle.getInstance(getActivity()).retrofit;
            ShareQrApi mShareQrApi = retrofit.create(ShareQrApi.class);
            Call<ShareQrResult> call = mShareQrApi.getShareQr(postMap);
            call.enqueue(new retrofit2.Callback<ShareQrResult>() {
                @Override
                public void onResponse(Call<ShareQrResult> call, Response<ShareQrResult> response) {
                    // Only a non-null body goes on. With status 200 and at least one URL, the
                    // first URL is used; otherwise shareUrlImage stays "" and the share-code
                    // request still follows.
                    if (response.body() != null) {
                        mShareQrResult = response.body();
                        if (mShareQrResult.getStatus() == 200) {
                            if (mShareQrResult.getData().getUrllist().size() > 0) {
                                shareUrlImage = mShareQrResult.getData().getUrllist().get(0);
                            }
                        }
                        if (dialog != null) {
                            dialog.setContent("正在获取淘口令...").show();
                        }
                        JSONObject object1 = new JSONObject();
                        try {
                            object1.put("userid", SPUtil.get(getActivity(), "USER_ID", 0) + "");
                            object1.put("kouling", "1");
                            object1.put("goodsid", entity.getGoods().getGoodsId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UserManager.getInstance().goShare(getSubscriber(33), object1.toString());
                    }
                }

                @Override
                public void onFailure(Call<ShareQrResult> call, Throwable t) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (!NetUtil.isAvailable(getActivity())) {
                        ArmsUtils.makeText(getActivity(), getResources().getString(R.string.network_error));

                    } else {
                        ArmsUtils.makeText(getActivity(), "请扫推荐人的二维码才能分享赚钱");
                    }
                }
            });
        }

    }

    /**
     * Builds and shows a full-screen tip popup at the top-left corner with its animation style.
     * Exceptions thrown while building or showing it are ignored, and doWxFriendShare later
     * dismisses it.
     */
    private void initHoDongPopwindow() {

        try {
            if (getActivity() != null && getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) != null) {
                // 获取自定义布局文件的视图
                View huodongView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hrz_share_pop_tip, null, true);
                popupwindow = new PopupWindow(huodongView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupwindow.setTouchable(true);
                popupwindow.setAnimationStyle(R.style.mypopwindow_anim_style);
                popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupwindow.setOutsideTouchable(true);

                popupwindow.setBackgroundDrawable(new BitmapDrawable());

                popupwindow.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
            if ((getActivity() != null) && (!getActivity().isFinishing())) {

                popupwindow.showAtLocation(mXrecylerView, Gravity.NO_GRAVITY, 0, 0);
                VdsAgent.showAtLocation(popupwindow, mXrecylerView, Gravity.NO_GRAVITY, 0, 0);
            }
        } catch (Exception e) {

        }

    }
}
