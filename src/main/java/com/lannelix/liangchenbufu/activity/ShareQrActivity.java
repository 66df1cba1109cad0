/*
 * Shows the user's share images in a three-page zoom pager inside the header of a recycler list,
 * and lets the user share or save the image on the current page. onCreate inflates the header,
 * wires the views and calls getShareQr. That method fetches the data either through UserManager
 * with a base-class subscriber or through a Retrofit call. For a successful ShareQrResult from
 * Retrofit, or a NewShareQrResult arriving in onNext, a worker thread first loads the avatar and
 * then sends handler message 1 or 2, which runs the matching setData overload on the main thread.
 * setData builds the pages and keeps composed bitmaps; callPosition records the current page,
 * which onClick uses to pick what to share or save. A gesture detector on the header decides
 * whether the pager or the list keeps a drag.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.common.utils.JSONUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.journeyapps.barcodescanner.CodeUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ShareAdapter;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lannelix.liangchenbufu.base.NewBaseActivity;
import com.lannelix.liangchenbufu.entity.NewShareQrResult;
import com.lannelix.liangchenbufu.eventMessage.UpdateLevelEvent;
import com.lannelix.liangchenbufu.manager.UserManager;
import com.lannelix.liangchenbufu.retrofit.RetrofitSingle;
import com.lannelix.liangchenbufu.retrofit.apiInterface.ShareQrApi;
import com.lannelix.liangchenbufu.retrofit.result.ShareQrResult;
import com.lannelix.liangchenbufu.util.ArmsUtils;
import com.lannelix.liangchenbufu.util.GlideUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.lannelix.liangchenbufu.weight.ZoomItem;
import com.lannelix.liangchenbufu.weight.ZoomViewPager;
import com.qihoo.livecloud.tools.NetUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Subscriber;

import xrecyclerview.XRecyclerView;

public class ShareQrActivity extends NewBaseActivity implements View.OnClickListener, ZoomViewPager.OnPostionListener {
    private ImageView iv_back, iv_ma;
    private TextView tv_share, tv_save, tv_time;
    private CircleImageView civ_icon_two, civ_icon_one, civ_icon_three;
    /**
     * Avatar bitmap written by a worker thread before message 1 or 2 is sent, so setData reads it
     * only after the load has finished or failed; null means a plain code without the avatar is
     * generated.
     */
    private Bitmap mybitmap1;
    private ZoomViewPager mViewPager;
    /**
     * Starts at 0 and changes only through callPosition; it indexes both the url list and the
     * finallbit1..3 set, so the page order built in setData must match.
     */
    private int position;//点击的哪张
    /**
     * Pager items appended in setData in url-list order (index 0, 1, 2) and handed to
     * mViewPager.initList.
     */
    private List<ZoomItem> list;
    private RelativeLayout layout,layout1,layout0;
    private ZoomItem pagerItem,pagerItem0,pagerItem1;
    private View view,view0,view1;
    private ImageView image,image0,image1;
    private int windowsWidth;  //屏幕宽度
    private int height; //高度
    private RelativeLayout rl_all;
    private XRecyclerView xrecyclerview;
    private View viewtop;
    /**
     * finallbit1 to finallbit3 are the composed images for pages 0, 1 and 2. setData sets them
     * only on the generated-code branch, so they stay null when the pages come from server URLs.
     * onClick uses them only when the URL at the current position is an empty string.
     */
    private Bitmap finallbit1;
    private Bitmap finallbit2;
    private Bitmap finallbit3;
    /**
     * Filled in initView in the order two, one, three, and passed to the pager's setView.
     */
    private List<CircleImageView> circleImageViewList;
    private RelativeLayout rl_layout;
    /**
     * Width from ArmsUtils as a float, used only for the header height calculation in onNext;
     * windowsWidth is a second width read through WindowManager.
     */
    private float screenWidth;
    /**
     * Built in onCreate after initView and fed only by the header's touch listener.
     */
    GestureDetector detector ;
 @Override
    protected void onDestroy() {
        super.onDestroy();
 // Drops any pending message 1 or 2 so setData cannot run on views of a destroyed activity once
 // the avatar thread finishes late.
 if(handler!=null){
     handler.removeCallbacksAndMessages(null);
 }
    }

 @Override
 public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     // The header must be inflated here, before initView, because nearly every widget initView
     // looks up lives inside viewtop, not in the content layout.
     try {
         setContentView(R.layout.hrz_activity_shareqr);
         viewtop = LayoutInflater.from(this).inflate(R.layout
                 .hrz_activity_fragment_share_top, null);
     }catch (Exception e){

     }

     // Both lists must exist before initView, which appends the three icons to
     // circleImageViewList, and initView must run before initData, which uses xrecyclerview.
     circleImageViewList = new ArrayList<>();
     list = new ArrayList<>();
     initView();
     initData();

     // Decides per gesture which parent may intercept: a horizontal drag keeps the pager's parent
     // from stealing it, a vertical one keeps the list's parent from stealing it.
     detector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
         @Override
         public boolean onDown(MotionEvent e) {
             Log.i(Contant.TAG,"按下了");
             // Returning true on the down event makes the touch listener report the gesture as
             // handled, so the view keeps receiving the move and up events that onScroll and
             // onFling need.
             return true;
         }

         @Override
         public void onShowPress(MotionEvent e) {
         }
         @Override
         public boolean onSingleTapUp(MotionEvent e) {
             return false;
         }

         //2.滑动中的事件
         @Override
         public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
             Log.i(Contant.TAG,"滑动中");
             // Compares the step sizes, e.g. distanceX 12 and distanceY -5 counts as horizontal
             // because 12 > 5; equal magnitudes fall to the vertical branch.
             if (Math.abs(distanceX) > Math.abs(distanceY)) {
                 mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                 xrecyclerview.getParent().requestDisallowInterceptTouchEvent(false);
             }else {
                 mViewPager.getParent().requestDisallowInterceptTouchEvent(false);
                 xrecyclerview.getParent().requestDisallowInterceptTouchEvent(true);
             }
             // Returning false leaves the event unconsumed by the detector; only the intercept
             // flags are changed.
             return false;
         }
         //3.长按
         @Override
         public void onLongPress(MotionEvent e) {
         }
         //4.快速滑动
         @Override
         public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

             // With a minimum velocity of 0, any non-zero speed passes, so only the 50-pixel
             // distance really filters flings.
             float minMove = 50;         //最小滑动距离
             float minVelocity = 0;      //最小滑动速度
             float beginX = e1.getX();
             float endX = e2.getX();
             float beginY = e1.getY();
             float endY = e2.getY();
             Log.i(Contant.TAG,"滑动了");
             // Checks run left, right, up, down, so a diagonal fling counts as horizontal first;
             // e.g. start (300,400) to end (200,330) gives beginX - endX = 100 > 50, a left fling.
             if ((beginX - endX) > minMove && Math.abs(velocityX) > minVelocity) {   //左滑
                 Log.i(Contant.TAG,"左边滑动了");
                 mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                 xrecyclerview.getParent().requestDisallowInterceptTouchEvent(false);
             } else if ((endX - beginX) > minMove && Math.abs(velocityX) > minVelocity) { //右滑
                 mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                 xrecyclerview.getParent().requestDisallowInterceptTouchEvent(false);

             } else if ((beginY - endY) > minMove && Math.abs(velocityY) > minVelocity) { //上滑
                 xrecyclerview.getParent().requestDisallowInterceptTouchEvent(true);
                 mViewPager.getParent().requestDisallowInterceptTouchEvent(false);
             } else if ((endY - beginY) > minMove && Math.abs(velocityY) > minVelocity) {//下滑
                 xrecyclerview.getParent().requestDisallowInterceptTouchEvent(true);
                 mViewPager.getParent().requestDisallowInterceptTouchEvent(false);
             }
             return false;
         }
     });
     // The header's own touch events go through the detector, and its result becomes the
     // listener's return value.
     viewtop.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
             return detector.onTouchEvent(event);

         }
     });
 }

    private void initData() {
        // The adapter is set before the request so the list below the header is in place while the
        // share data loads.
        ShareAdapter shareAdapter= new ShareAdapter(this);
        xrecyclerview.setAdapter(shareAdapter);
        getShareQr();
    }



    private void initView() {
         // This value and windowsWidth are both screen widths, obtained two ways; only screenWidth
         // feeds the header height in onNext.
         screenWidth= com.lannelix.liangchenbufu.util.ArmsUtils.getScreenWidth(this);
         // The loading dialog stays visible until setData finishes or an error or non-200 path
         // dismisses it.
         dialog.setContent(getString(R.string.is_loding));
         dialog.show();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        windowsWidth = wm.getDefaultDisplay().getWidth();
        height = SizeUtil.getShareZQHeight(windowsWidth);
        iv_back=(ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_share=(TextView)viewtop.findViewById(R.id.tv_share);
        tv_save=(TextView)viewtop.findViewById(R.id.tv_save);
        civ_icon_two=(CircleImageView)viewtop.findViewById(R.id.civ_icon_two);
        civ_icon_one=(CircleImageView)viewtop.findViewById(R.id.civ_icon_one);
        civ_icon_three=(CircleImageView)viewtop.findViewById(R.id.civ_icon_three);
        tv_time=(TextView)viewtop.findViewById(R.id.tv_time);
        mViewPager=(ZoomViewPager) viewtop.findViewById(R.id.testviewpager);
        rl_layout=(RelativeLayout)viewtop.findViewById(R.id.rl_layout);
        mViewPager.setOffscreenPageLimit(3);
        // The icons are added in the order two, one, three; setData later shows them by url count.
        circleImageViewList.add(civ_icon_two);
        circleImageViewList.add(civ_icon_one);
        circleImageViewList.add(civ_icon_three);

        mViewPager.setView(circleImageViewList,mViewPager);
        rl_all=(RelativeLayout)viewtop.findViewById(R.id.rl_all);

        xrecyclerview=(XRecyclerView)findViewById(R.id.xrecyclerview);
        // The whole pager, the buttons and the label live in this header view, so they scroll with
        // the list.
        xrecyclerview.addHeaderView(viewtop,false);
        xrecyclerview.setRefreshProgressStyle(22);
        // Pull-to-refresh and load-more are both off, so the data is loaded once, in onCreate.
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        xrecyclerview.setLoadingMoreEnabled(false);

    }

    private ShareQrResult mShareQrResult;
    private NewShareQrResult newShareQrResult;
    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity;
     * message 1 renders mShareQrResult and message 2 renders newShareQrResult.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Skips rendering if the activity is already finishing when the avatar thread
                    // reports back.
                    if (ShareQrActivity.this!=null&&!ShareQrActivity.this.isFinishing()) {
                        setData(mShareQrResult);
                    }
                    break;
                case 2:
                    if (ShareQrActivity.this!=null&&!ShareQrActivity.this.isFinishing()) {
                        setData(newShareQrResult);
                    }
                    break;
                    default:
                        break;
            }
        }
    };

    /**
     * 获取分享二维码
     */
    public void getShareQr() {

            // The flag from SPUtil picks the request path; the two paths store their result in
            // different fields, and onClick tells them apart by mShareQrResult being null.
            if (SPUtil.getSwithPo(this)) {
                HashMap<String, String> hashMap = new HashMap<>();
                // The stored user id, with 0 passed as the default, is sent as a string, e.g. 123
                // becomes "123".
                hashMap.put("userid", SPUtil.get(this,"USER_ID",0).toString());
                String json = JSONUtils.toJson(hashMap);
                // The JSON body goes to UserManager together with the subscriber that
                // getSubscriber(1) returns.
                UserManager.getInstance().getQrcodeurl((Subscriber<Object>) getSubscriber(1), json);
            }else {
            HashMap<String, String> postMap = new HashMap<>();
            postMap.put("userid", SPUtil.get(this,"USER_ID",0) + "");
            // Legacy path: the same userid goes as a form map to ShareQrApi through the shared
            // Retrofit instance.
            Retrofit retrofit = RetrofitSingle.getInstance(this).retrofit;
            //通过Retrofit实例创建请求对象
            ShareQrApi mShareQrApi = retrofit.create(ShareQrApi.class);
            Call<ShareQrResult> call = mShareQrApi.getShareQr(postMap);
            call.enqueue(new Callback<ShareQrResult>() {
                @Override
                public void onResponse(Call<ShareQrResult> call, Response<ShareQrResult> response) {
                   // A response without a body is ignored.
                   if (response.body() != null) {
                        mShareQrResult = response.body();
                        // Here the status is an int compared with 200, unlike the string status
                        // handled in onNext.
                        if (mShareQrResult.getStatus() == 200) {
                                try {
                                    // Glide's blocking get cannot run on the main thread, so the
                                    // avatar is fetched on a separate thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                // Blocks until Glide returns the avatar at 500x500,
                                                // or throws.
                                                mybitmap1 = Glide.with(getApplicationContext())
                                                        .asBitmap()
                                                        .load(mShareQrResult.getData().getAvatar())
                                                        .into(500, 500)
                                                        .get();
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            } catch (ExecutionException e) {
                                                e.printStackTrace();
                                            }
                                            // Sent whether or not the avatar load succeeded; on
                                            // failure mybitmap1 keeps its earlier value and
                                            // setData generates a code without it when that is
                                            // null.
                                            handler.sendEmptyMessage(1);
                                        }
                                    }).start();;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        } else {
                            //服务器返回状态不是200时提示信息并且退出
                            showToast(mShareQrResult.getReason(), Toast.LENGTH_SHORT);
                            // Non-200 path: after the reason toast the dialog is closed, an
                            // UpdateLevelEvent is posted and the screen closes.
                            if (ShareQrActivity.this.dialog != null) {
                                if (ShareQrActivity.this != null) {
                                    ShareQrActivity.this.dialog.dismiss();
                                }
                            }
                            Log.i(Contant.TAG, "理由：" + mShareQrResult.getReason());
                            EventBus.getDefault().post(new UpdateLevelEvent());
                            finish();
                        }
                    }
                }


                @Override
                public void onFailure(Call<ShareQrResult> call, Throwable t) {
                    if (ShareQrActivity.this.dialog != null) {
                        if (ShareQrActivity.this != null) {
                            ShareQrActivity.this.dialog.dismiss();
                        }
                    }
                    // With no network the generic network-error text is shown, otherwise a fixed
                    // prompt string.
                    if (!NetUtil.isAvailable(ShareQrActivity.this)) {
                        ArmsUtils.makeText(ShareQrActivity.this, getResources().getString(R.string.network_error));
                    } else {
                        ArmsUtils.makeText(ShareQrActivity.this, "请扫推荐人的二维码才能分享赚钱");
                    }
                }
            });
        }
    }

    //下载图片到本地
    public void DownloadPic(String url) {
        // Saves the image at a server URL into BaseApplication.SDIMGFILE, then asks the media
        // scanner to index it.
        final HttpUtils httpUtils = new HttpUtils();

        // mkdir creates only the last directory level, so the parent of SDIMGFILE must already
        // exist.
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }

        // Names the file from the current time in milliseconds, e.g. <millis>hrz.jpg, so repeated
        // saves get different names.
        final String imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "hrz.jpg";


        // The two true flags are passed through to the xUtils download call; the result is
        // reported through the callback below.
        httpUtils.download(url, imgFile, true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                //把文件插入到系统图库
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                // Success path: the dialog that onClick showed before starting the save is closed
                // here.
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
                // Any download failure is reported with the network-error toast and closes the
                // saving dialog.
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    //保存Bitmap文件
    private void saveBitmap(Bitmap bitmap) {

        // Writes a composed bitmap into the same folder with the same naming as DownloadPic.
        if (!new File(BaseApplication.SDIMGFILE).exists()) {
            new File(BaseApplication.SDIMGFILE).mkdir();
        }

        final String imgFile = BaseApplication.SDIMGFILE + "/" + System.currentTimeMillis() + "hrz.jpg";

        // The stream is closed by try-with-resources on every exit path.
        try (FileOutputStream out = new FileOutputStream(imgFile)) {
            // PNG is lossless, so the 90 quality hint has no effect. The scan broadcast and the
            // success toast happen only when compression succeeds.
            if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
                //把文件插入到系统图库
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFile))));
                if (dialog != null) {
                    dialog.dismiss();
                }
                showToast(getString(R.string.save_success), Toast.LENGTH_SHORT);
                return;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Reached on a null bitmap, a failed compression or an IOException; every case ends with
        // the dialog closed and the network-error toast.
        if (dialog != null) {
            dialog.dismiss();
        }
        showToast(R.string.network_error, Toast.LENGTH_SHORT);
    }
    @Override
    public void onClick(View view) {
        // Back closes the screen; share and save both act on the page at position.
        switch (view.getId())
        {
                case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                // Any exception inside the share branch, such as get(position) beyond the list
                // size, is caught and nothing is shared.
                try {
                    // displaylist and umShareListener are not declared in this class; if either is
                    // null, share does nothing.
                    if(displaylist!=null) {
                        // A null mShareQrResult means the NewShareQrResult path supplied the data.
                        if (mShareQrResult == null) {
                            if (newShareQrResult.getData()!=null&&newShareQrResult.getData().getUrllist() != null&&umShareListener!=null) {
                                // A non-empty URL shares the server image, an empty string shares
                                // the composed bitmap for that page; e.g. urls ["", "", ""] at
                                // position 1 shares finallbit2.
                                if (newShareQrResult.getData().getUrllist().get(position)!=null) {
                                    if (!newShareQrResult.getData().getUrllist().get(position).equals("")) {
                                        new ShareAction(this).setDisplayList(displaylist)
                                                .withMedia(new UMImage(getApplicationContext(), (String) newShareQrResult.getData().getUrllist().get(position)))
                                                .setCallback(umShareListener).open();
                                    } else {
                                        // Only positions 0 to 2 have a composed bitmap; any other
                                        // position shares nothing.
                                        switch (position) {
                                            case 0:
                                                new ShareAction(this).setDisplayList(displaylist)
                                                        .withMedia(new UMImage(getApplicationContext(), finallbit1))
                                                        .setCallback(umShareListener).open();
                                                break;
                                            case 1:
                                                new ShareAction(this).setDisplayList(displaylist)
                                                        .withMedia(new UMImage(getApplicationContext(), finallbit2))
                                                        .setCallback(umShareListener).open();
                                                break;
                                            case 2:
                                                new ShareAction(this).setDisplayList(displaylist)
                                                        .withMedia(new UMImage(getApplicationContext(), finallbit3))
                                                        .setCallback(umShareListener).open();
                                                break;
                                        }
                                    }
                                }
                            }

                        } else {
                            // Same choice as above, reading the ShareQrResult from the Retrofit
                            // path.
                            if (mShareQrResult.getData()!=null&&mShareQrResult.getData().getUrllist() != null&&umShareListener!=null) {
                                if (mShareQrResult.getData().getUrllist().get(position)!=null) {
                                    if (!mShareQrResult.getData().getUrllist().get(position).equals("")) {
                                        new ShareAction(this).setDisplayList(displaylist)
                                                .withMedia(new UMImage(getApplicationContext(), (String) mShareQrResult.getData().getUrllist().get(position)))
                                                .setCallback(umShareListener).open();
                                    } else {
                                        switch (position) {
                                            case 0:
                                                new ShareAction(this).setDisplayList(displaylist)
                                                        .withMedia(new UMImage(getApplicationContext(), finallbit1))
                                                        .setCallback(umShareListener).open();
                                                break;
                                            case 1:
                                                new ShareAction(this).setDisplayList(displaylist)
                                                        .withMedia(new UMImage(getApplicationContext(), finallbit2))
                                                        .setCallback(umShareListener).open();
                                                break;
                                            case 2:
                                                new ShareAction(this).setDisplayList(displaylist)
                                                        .withMedia(new UMImage(getApplicationContext(), finallbit3))
                                                        .setCallback(umShareListener).open();
                                                break;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }catch (Exception e){

                }
                break;
            case R.id.tv_save:
                // Save picks the result source the same way share does.
                if (mShareQrResult == null) {
                    // The bounds check keeps get(position) within the url list; if the check
                    // fails, no dialog is shown and nothing is saved.
                    if (position < newShareQrResult.getData().getUrllist().size() && newShareQrResult.getData().getUrllist().get(position)!=null) {
                        // The dialog is shown before saving; saveBitmap and the DownloadPic
                        // callbacks dismiss it.
                        dialog.setContent("正在保存");
                        dialog.show();
                        // An empty URL means the page was built locally, so the composed bitmap is
                        // written; otherwise the URL is downloaded.
                        if (newShareQrResult.getData().getUrllist().get(position).equals("")) {
                            switch (position) {
                                case 0:
                                    saveBitmap(finallbit1);
                                    break;
                                case 1:
                                    saveBitmap(finallbit2);
                                    break;
                                case 2:
                                    saveBitmap(finallbit3);
                                    break;
                            }
                        } else {
                            DownloadPic((String) newShareQrResult.getData().getUrllist().get(position));
                        }
                    }
                } else {
                    if (position < mShareQrResult.getData().getUrllist().size() && mShareQrResult.getData().getUrllist().get(position)!=null) {
                        dialog.setContent("正在保存");
                        dialog.show();
                        if (mShareQrResult.getData().getUrllist().get(position).equals("")) {
                            switch (position) {
                                case 0:
                                    saveBitmap(finallbit1);
                                    break;
                                case 1:
                                    saveBitmap(finallbit2);
                                    break;
                                case 2:
                                    saveBitmap(finallbit3);
                                    break;
                            }
                        } else {
                            DownloadPic((String) mShareQrResult.getData().getUrllist().get(position));
                        }
                    }
                }
                break;
        }
    }
    /**
     * 设置数据
     */
    private void setData(NewShareQrResult mShareQrResult) {
        Log.i(Contant.TAG, "二维码链接:\t" + mShareQrResult.getData().getText());
        // The save and share listeners are attached only here, so taps before the data arrives do
        // nothing.
        tv_save.setOnClickListener(this);
        rl_all.setVisibility(View.VISIBLE);
        tv_share.setOnClickListener(this);
        // A null or empty url list leaves the pager unbuilt, but the dialog is still dismissed at
        // the end.
        if (mShareQrResult.getData().getUrllist() != null) {
            List<String> listResult = mShareQrResult.getData().getUrllist();
            Log.i(Contant.TAG, "分享\t" + listResult);
            if (listResult.size() != 0) {
                View view1 = getLayoutInflater().inflate(R.layout.item_for_zoom, null);
                ImageView image1 = (ImageView) view1.findViewById(R.id.test_imageview);
                final ImageView iv_ma1 = (ImageView) view1.findViewById(R.id.iv_ma);
                // Page height is 1.78 times the width, cast down, e.g. width 1080 gives 1922
                // (1922.4).
                image1.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth * 1.78)));
                Log.i(Contant.TAG, "标志\t" + mShareQrResult.getData().getGenerate() + "\t" + listResult);
                // Generate "0" means the pages show server images, but they load only when the
                // list holds exactly three URLs; any other value draws a local background with a
                // generated code.
                if (mShareQrResult.getData().getGenerate().equals("0")) {
                    if (listResult.size() == 3) {
                        Glide.with(this).load(listResult.get(0)).apply(GlideUtil.setskipMemoryCache()).into(image1);
                    }

                } else {
                    Log.i(Contant.TAG, "二维码链接：" + listResult.get(0));
                    // Without an avatar a plain 200x200 code is generated from getText; with one,
                    // the avatar is passed into CodeUtils.createImage as well.
                    if (mybitmap1 == null) {
                        Bitmap bitmap_no1=CodeUtils.generateBitmap(mShareQrResult.getData().getText(), 200, 200);
                        iv_ma1.setImageBitmap(bitmap_no1);
                        image1.setImageResource(R.mipmap.one);
                        // The background mipmap and the code are merged into finallbit1 for later
                        // sharing or saving.
                        finallbit1=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.one),bitmap_no1);
                    } else {
                      Bitmap   mBitmap1= CodeUtils.createImage(mShareQrResult.getData().getText(), 200, 200, mybitmap1);
                        iv_ma1.setImageBitmap(mBitmap1);
                        image1.setImageResource(R.mipmap.one);
                        finallbit1=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.one),mBitmap1);
                    }
                }
                // Pages are appended in url order (index 0, 1, 2) so pager index i matches urllist
                // index i and finallbit(i+1).
                ZoomItem pagerItem1 = new ZoomItem();
                pagerItem1.setRootView(view1);
                RelativeLayout layout1= (RelativeLayout) view1.findViewById(R.id.test_layout);
                pagerItem1.setAnimationView(layout1);
                list.add(pagerItem1);


                View view=getLayoutInflater().inflate(R.layout.item_for_zoom, null);
                ImageView image= (ImageView) view.findViewById(R.id.test_imageview);
                image.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth * 1.78)));
                ImageView iv_ma= (ImageView) view.findViewById(R.id.iv_ma);
                if (mShareQrResult.getData().getGenerate().equals("0")) {
                    if (listResult.size() == 3) {
                        Glide.with(this).load(listResult.get(1)).apply(GlideUtil.setskipMemoryCache()).into(image);
                    }
                } else {
                    if (mybitmap1 == null) {
                        Bitmap mBitmap= CodeUtils.generateBitmap(mShareQrResult.getData().getText(), 200, 200);
                        iv_ma.setImageBitmap(mBitmap);
                        image.setImageResource(R.mipmap.two);
                        finallbit2=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.two),mBitmap);
                    } else {
                      Bitmap  mBitmap= CodeUtils.createImage(mShareQrResult.getData().getText(), 200, 200,mybitmap1);
                        iv_ma.setImageBitmap(mBitmap);
                        image.setImageResource(R.mipmap.two);
                        finallbit2=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.two),mBitmap);
                    }
                }
                RelativeLayout layout= (RelativeLayout) view.findViewById(R.id.test_layout);
                // Only the middle page's layout gets these match-parent, zero-margin params.
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0,0); //left, top, right, bottom
                layout.setLayoutParams(params);
                ZoomItem pagerItem = new ZoomItem();
                pagerItem.setRootView(view);
                pagerItem.setAnimationView(layout);
                list.add(pagerItem);


                View view0=getLayoutInflater().inflate(R.layout.item_for_zoom, null);

                ImageView image0= (ImageView) view0.findViewById(R.id.test_imageview);
                image0.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth * 1.78)));
                ImageView iv_ma0= (ImageView) view0.findViewById(R.id.iv_ma);
                if (mShareQrResult.getData().getGenerate().equals("0")) {
                    if (listResult.size() == 3) {
                        Glide.with(getApplicationContext()).load(listResult.get(2)).apply(GlideUtil.setskipMemoryCache()).into(image0);
                    }
                } else {
                    if (mybitmap1 == null) {
                        Bitmap mBitmap0=CodeUtils.generateBitmap(mShareQrResult.getData().getText(), 200, 200);
                        iv_ma0.setImageBitmap(mBitmap0);
                        image0.setImageResource(R.mipmap.three);
                        finallbit3=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.three),mBitmap0);
                    } else {
                      Bitmap mBitmap0= CodeUtils.createImage(mShareQrResult.getData().getText(), 200, 200, mybitmap1);
                        iv_ma0.setImageBitmap(mBitmap0);
                        image0.setImageResource(R.mipmap.three);
                        finallbit3=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.three),mBitmap0);
                    }
                }
                ZoomItem pagerItem0 = new ZoomItem();
                pagerItem0.setRootView(view0);
                RelativeLayout layout0= (RelativeLayout) view0.findViewById(R.id.test_layout);
                pagerItem0.setAnimationView(layout0);
                list.add(pagerItem0);

                // The pager receives its items, adapter and page listener only after all three
                // pages exist; the listener reports back through callPosition.
                mViewPager.initList(list);
                mViewPager.setAdapter(mViewPager.getAdapterDefault());
                mViewPager.setOnPageChangeListenerDelegate(mViewPager.new OnPageChangeListenerDelegate(this));
                // Opens on the middle page without animation.
                mViewPager.setCurrentItem(1,false);
                // Shows one icon per URL, e.g. two URLs show icons one and two; any other count
                // shows none.
                switch (listResult.size()) {
                    case 1: {
                        civ_icon_one.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        civ_icon_one.setVisibility(View.VISIBLE);
                        civ_icon_two.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 3: {
                        civ_icon_one.setVisibility(View.VISIBLE);
                        civ_icon_two.setVisibility(View.VISIBLE);
                        civ_icon_three.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:
                        break;
                }
                tv_time.setText(mShareQrResult.getData().getLabel());
            }
        }
        // Reached whether or not pages were built, so the loading dialog started in initView
        // always closes here.
        if (dialog != null) {
            if (ShareQrActivity.this != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 设置数据
     */
    private void setData(ShareQrResult mShareQrResult) {
        // Mirrors the NewShareQrResult overload step for step for the Retrofit result, so a change
        // to either must be made in both.
        Log.i(Contant.TAG, "二维码链接:\t" + mShareQrResult.getData().getText());
        tv_save.setOnClickListener(this);
        rl_all.setVisibility(View.VISIBLE);
        tv_share.setOnClickListener(this);
        if (mShareQrResult.getData().getUrllist() != null) {
            List<String> listResult = mShareQrResult.getData().getUrllist();
            Log.i(Contant.TAG, "分享\t" + listResult);

            if (listResult.size() != 0) {
                View view1 = getLayoutInflater().inflate(R.layout.item_for_zoom, null);
                ImageView image1 = (ImageView) view1.findViewById(R.id.test_imageview);
                final ImageView iv_ma1 = (ImageView) view1.findViewById(R.id.iv_ma);
                image1.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth * 1.78)));
                Log.i(Contant.TAG, "标志\t" + mShareQrResult.getData().getGenerate() + "\t" + listResult);
                // As in the other overload, server images are loaded only for exactly three URLs.
                if (mShareQrResult.getData().getGenerate().equals("0")) {
                    if (listResult.size() == 3) {
                        Glide.with(this).load(listResult.get(0)).apply(GlideUtil.setskipMemoryCache()).into(image1);
                    }

                } else {
                    Log.i(Contant.TAG, "二维码链接：" + listResult.get(0));
                    // The avatar fetched before message 1 decides between a plain code and one
                    // made with the avatar.
                    if (mybitmap1 == null) {
                        Bitmap bitmap_no1=CodeUtils.generateBitmap(mShareQrResult.getData().getText(), 200, 200);
                        iv_ma1.setImageBitmap(bitmap_no1);
                        image1.setImageResource(R.mipmap.one);
                        finallbit1=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.one),bitmap_no1);
                    } else {
                       Bitmap mBitmap1= CodeUtils.createImage(mShareQrResult.getData().getText(), 200, 200, mybitmap1);
                        iv_ma1.setImageBitmap(mBitmap1);
                        image1.setImageResource(R.mipmap.one);
                        finallbit1=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.one),mBitmap1);
                    }
                }
                ZoomItem pagerItem1 = new ZoomItem();
                pagerItem1.setRootView(view1);
                RelativeLayout layout1= (RelativeLayout) view1.findViewById(R.id.test_layout);
                pagerItem1.setAnimationView(layout1);
                // The append order keeps the pager index in step with the url list and
                // finallbit1..3.
                list.add(pagerItem1);


                View view=getLayoutInflater().inflate(R.layout.item_for_zoom, null);
                ImageView image= (ImageView) view.findViewById(R.id.test_imageview);
                image.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth * 1.78)));
                ImageView iv_ma= (ImageView) view.findViewById(R.id.iv_ma);
                if (mShareQrResult.getData().getGenerate().equals("0")) {
                    if (listResult.size() == 3) {
                        Glide.with(this).load(listResult.get(1)).apply(GlideUtil.setskipMemoryCache()).into(image);
                    }
                } else {
                    if (mybitmap1 == null) {
                        Bitmap mBitmap= CodeUtils.generateBitmap(mShareQrResult.getData().getText(), 200, 200);
                        iv_ma.setImageBitmap(mBitmap);
                        image.setImageResource(R.mipmap.two);
                        finallbit2=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.two),mBitmap);
                    } else {
                        Bitmap  mBitmap= CodeUtils.createImage(mShareQrResult.getData().getText(), 200, 200,mybitmap1);
                        iv_ma.setImageBitmap(mBitmap);
                        image.setImageResource(R.mipmap.two);
                        finallbit2=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.two),mBitmap);
                    }
                }
                RelativeLayout layout= (RelativeLayout) view.findViewById(R.id.test_layout);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0,0); //left, top, right, bottom
                layout.setLayoutParams(params);
                ZoomItem pagerItem = new ZoomItem();
                pagerItem.setRootView(view);
                pagerItem.setAnimationView(layout);
                list.add(pagerItem);


                View view0=getLayoutInflater().inflate(R.layout.item_for_zoom, null);

                ImageView image0= (ImageView) view0.findViewById(R.id.test_imageview);
                image0.setLayoutParams(new RelativeLayout.LayoutParams(windowsWidth, (int) (windowsWidth * 1.78)));
                ImageView iv_ma0= (ImageView) view0.findViewById(R.id.iv_ma);
                if (mShareQrResult.getData().getGenerate().equals("0")) {
                    if (listResult.size() == 3) {
                        Glide.with(getApplicationContext()).load(listResult.get(2)).apply(GlideUtil.setskipMemoryCache()).into(image0);
                    }
                } else {
                    if (mybitmap1 == null) {
                        Bitmap mBitmap0=CodeUtils.generateBitmap(mShareQrResult.getData().getText(), 200, 200);
                        iv_ma0.setImageBitmap(mBitmap0);
                        image0.setImageResource(R.mipmap.three);
                        finallbit3=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.three),mBitmap0);
                    } else {
                        Bitmap mBitmap0= CodeUtils.createImage(mShareQrResult.getData().getText(), 200, 200, mybitmap1);
                        iv_ma0.setImageBitmap(mBitmap0);
                        image0.setImageResource(R.mipmap.three);
                        finallbit3=mergeBitmapnohead(BitmapFactory.decodeResource(getResources(), R.mipmap.three),mBitmap0);
                    }
                }
                ZoomItem pagerItem0 = new ZoomItem();
                pagerItem0.setRootView(view0);
                RelativeLayout layout0= (RelativeLayout) view0.findViewById(R.id.test_layout);
                pagerItem0.setAnimationView(layout0);
                list.add(pagerItem0);

                // Pager setup runs once all three pages are in list.
                mViewPager.initList(list);
                mViewPager.setAdapter(mViewPager.getAdapterDefault());
                mViewPager.setOnPageChangeListenerDelegate(mViewPager.new OnPageChangeListenerDelegate(this));
                mViewPager.setCurrentItem(1,false);
                // Icon visibility follows the URL count, as in the other overload.
                switch (listResult.size()) {
                    case 1: {
                        civ_icon_one.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        civ_icon_one.setVisibility(View.VISIBLE);
                        civ_icon_two.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 3: {
                        civ_icon_one.setVisibility(View.VISIBLE);
                        civ_icon_two.setVisibility(View.VISIBLE);
                        civ_icon_three.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:
                        break;
                }
                tv_time.setText(mShareQrResult.getData().getLabel());
            }
        }
        // The dialog closes here even when the url list is null or empty.
        if (dialog != null) {
            if (ShareQrActivity.this != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Returns null if either bitmap is null or recycled; otherwise returns a new image and leaves
     * both inputs unchanged.
     */
    public static Bitmap mergeBitmapnohead(Bitmap backBitmap, Bitmap frontBitmap) {
        Bitmap bitmap = null;
        if(backBitmap == null || backBitmap.isRecycled()
                || frontBitmap == null || frontBitmap.isRecycled()){
            return bitmap;
        }
        // A mutable ARGB_8888 copy is needed because a Canvas can draw only into a mutable bitmap.
        bitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Rect baseRect = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());
        Rect frontRect = new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());
        // Draws the front bitmap scaled from its own bounds into the back's full bounds, e.g. a
        // 200x200 code onto a 720x1280 background is stretched to 720x1280.
        canvas.drawBitmap(frontBitmap, frontRect, baseRect, null);
        return bitmap;
    }
    /**
     * Creates a bitmap with the first image's size and config, draws the first unscaled and the
     * second at the top-left corner without scaling; a larger second image is clipped.
     */
    private Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        canvas.drawBitmap(secondBitmap, 0,  0, null);
        return bitmap;
    }

    @Override
    public void callPosition(int Position) {
        // Called by the pager's page listener; the stored index drives both share and save.
        position=Position;
    }

    /**
     * Nothing happens on completion; dismissal is handled in setData and the error paths.
     */
    @Override
    public void onCompleted(int what) {

    }

    /**
     * Closes the dialog, then shows the network-error text if offline, otherwise the exception's
     * message.
     */
    @Override
    public void onError(Throwable e, int what) {
        if (dialog != null) {
            if (ShareQrActivity.this != null) {
                dialog.dismiss();
            }
        }
        if (!NetUtil.isAvailable(this)) {
            ArmsUtils.makeText(this, getResources().getString(R.string.network_error));
        } else {
            ArmsUtils.makeText(this,  e.getMessage());
        }

    }

    /**
     * Acts only on a NewShareQrResult; other objects are ignored.
     */
    @Override
    public void onNext(Object object, int what) {
        if (object instanceof NewShareQrResult) {
            newShareQrResult = (NewShareQrResult) object;
            // Here the status is a string and must equal "200".
            if (newShareQrResult.getStatus().equals("200")) {
                   try {
                       // Loads the first URL's image only to size the header's image area to the
                       // image's aspect ratio, on the main thread.
                       Glide.with(this).asBitmap().load(newShareQrResult.getData().getUrllist().get(0)).into(new SimpleTarget<Bitmap>() {

                           @Override
                           public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                               float width = resource.getWidth();
                               float height = resource.getHeight();
                               float pro = width / height;
                               // Height is the screen width minus 140 dp, divided by the
                               // width-to-height ratio; e.g. 1080 wide, 140 dp as 420 px, and a
                               // 750x1334 image give 660 / 0.5622, about 1173.
                               float imgheight = (screenWidth - ArmsUtils.dip2px(ShareQrActivity.this, 140)) / pro;
                               LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_layout.getLayoutParams();
                               layoutParams.height = (int) imgheight;
                               rl_layout.setLayoutParams(layoutParams);
                           }
                       });

                       // Same blocking avatar fetch as the Retrofit path, ending in message 2 for
                       // the NewShareQrResult overload.
                       new Thread(new Runnable() {
                           @Override
                           public void run() {

                               try {
                                   mybitmap1 = Glide.with(getApplicationContext())
                                           .asBitmap()
                                           .load(newShareQrResult.getData().getAvatar())
                                           .into(500, 500)
                                           .get();
                               } catch (InterruptedException e) {
                                   e.printStackTrace();
                               } catch (ExecutionException e) {
                                   e.printStackTrace();
                               }
                               handler.sendEmptyMessage(2);
                           }
                       }).start();;
                   } catch (Exception e) {
                       e.printStackTrace();
                   }

            } else {
                //服务器返回状态不是200时提示信息并且退出
                showToast(newShareQrResult.getReason(), Toast.LENGTH_SHORT);
                // Non-200 path closes the dialog, posts UpdateLevelEvent and finishes, as the
                // Retrofit path does.
                if (ShareQrActivity.this.dialog != null) {
                    if (ShareQrActivity.this != null) {
                        ShareQrActivity.this.dialog.dismiss();
                    }
                }
                Log.i(Contant.TAG, "理由：" + newShareQrResult.getReason());
                EventBus.getDefault().post(new UpdateLevelEvent());
                finish();
            }
        }
    }


}
