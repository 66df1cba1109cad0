/*
 * Builds the top part of a product detail screen from a SmallProBean passed in the fragment
 * arguments: an image banner, price and title, a row of related videos, the poster's avatar and
 * remark, and a comment summary. onCreateView inflates the layout, then initView finds every view
 * and calls initData to fill them, so the bean must already be set by onCreate. Taps open the
 * person, comment list or video dialog screens. A Handler message with what 0 starts play(), which
 * reads videCachePath into a MediaPlayer drawn on the SurfaceView. The player is released and set
 * to null when the surface is destroyed.
 */
package com.lannelix.liangchenbufu.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.Bean.SmallProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.activity.CommentListActivity;
import com.lannelix.liangchenbufu.activity.PersonDetailActivity;
import com.lannelix.liangchenbufu.activity.VideoDialogActivity;
import com.lannelix.liangchenbufu.adapter.SmallShopDetailVideoAdapter;
import com.lannelix.liangchenbufu.adapter.VideoCommentAdapter;
import com.lannelix.liangchenbufu.base.BaseFragment;
import com.lannelix.liangchenbufu.weight.CircleImageView;
import com.lannelix.liangchenbufu.weight.MyProgressBar;
import com.lannelix.liangchenbufu.weight.NetworkImageHolderView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;

public class SmallShopDetailTopFragment extends BaseFragment implements View.OnClickListener, SmallShopDetailVideoAdapter.OnVideoClickListener {
    private Context mContext;
    private View mView;
    private ConvenientBanner convenientBanner;
    private TextView tv_detail;
    private TextView tv_proprice;
    private TextView tv_price;
    private RecyclerView rv_video;
    private CircleImageView cv_head;
    private TextView tv_username;
    private TextView tv_user_speack;
    /**
     * Read from the arguments in onCreate; every fill step in initData reads from this bean.
     */
    private SmallProBean mSmallProBean;
    private SmallShopDetailVideoAdapter smallShopDetailVideoAdapter;
    private RelativeLayout rl_no_comment;
    private LinearLayout ll_have_comment;
    private TextView tv_comment_count;
    private ListView lv_comment;
    private VideoCommentAdapter videoCommentAdapter;
    private SurfaceView surfaceView;
    private TextView tv_video;
    /**
     * Path of the local video file that play() opens on each call.
     */
    private String videCachePath;
    /**
     * Created lazily by play() and set back to null by SurfaceViewLis when the surface goes away,
     * so a later play() builds a new one.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder holder;
    private RelativeLayout rl_surface;
    private ImageView iv_video;
    private ImageView iv_start;
    /**
     * Set to true when the handler starts playback.
     */
    public boolean isPlay;
    private Handler mHandler;
    private MyProgressBar myProgressBar;
    private int width;
    private int height;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments Bundle to hold a SmallProBean under this key. initData
        // dereferences it with no null check, so a missing bean fails when the view is built.
        mSmallProBean = (SmallProBean) getArguments().getSerializable("com.lannelix.smallbrandprodetail");
        mContext = getActivity();
        // Built with no Looper argument, so messages are handled on the thread that runs onCreate.
        // Message 0 hides the cover image and progress bar before playback starts, so the video
        // surface shows.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        iv_video.setVisibility(View.GONE);
                        myProgressBar.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(myProgressBar, View.GONE);
                        isPlay = true;
                        play();
                        break;
                }

            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Clears the support Fragment's private child fragment manager by reflection after the
            // view is destroyed, so a fresh one is made if the fragment is attached again. If the
            // field is missing or cannot be set, the failure is rethrown and crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-paging runs every 5000 ms only while the fragment is resumed. onPause stops it, so
        // the banner does not turn in the background.
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the root element's layout_* attributes are not applied.
        mView = inflater.inflate(R.layout.hrz_smallshopdetail_top, null);
        initView();
        return mView;
    }

    /**
     * Pauses rather than releases, so the same player stays ready for the next play(). The surface
     * container is then hidden. A null player only skips the pause.
     */
    public void cancelPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        rl_surface.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rl_surface, View.GONE);
    }

    private void initView() {
        WindowManager wm = (WindowManager) (mContext.getSystemService(Context.WINDOW_SERVICE));
        // Screen width in pixels. The banner is set to width by width, so it is always square,
        // e.g. 1080 x 1080.
        width = wm.getDefaultDisplay().getWidth();
        convenientBanner = (ConvenientBanner) mView.findViewById(R.id.branner);
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        tv_detail = (TextView) mView.findViewById(R.id.tv_detail);
        tv_proprice = (TextView) mView.findViewById(R.id.tv_proprice);
        tv_price = (TextView) mView.findViewById(R.id.tv_price);
        rv_video = (RecyclerView) mView.findViewById(R.id.rv_video);
        // Horizontal, not reversed, so the related videos scroll sideways in list order.
        rv_video.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        cv_head = (CircleImageView) mView.findViewById(R.id.cv_head);
        tv_username = (TextView) mView.findViewById(R.id.tv_username);
        tv_user_speack = (TextView) mView.findViewById(R.id.tv_user_speack);
        rl_no_comment = (RelativeLayout) mView.findViewById(R.id.rl_no_comment);
        ll_have_comment = (LinearLayout) mView.findViewById(R.id.ll_have_coment);
        tv_comment_count = (TextView) mView.findViewById(R.id.tv_comment_count);
        lv_comment = (ListView) mView.findViewById(R.id.lv_comment);
        surfaceView = (SurfaceView) mView.findViewById(R.id.sf_video);
        tv_video = (TextView) mView.findViewById(R.id.tv_video);
        rl_surface = (RelativeLayout) mView.findViewById(R.id.rl_surface);
        iv_video = (ImageView) mView.findViewById(R.id.iv_video);
        iv_start = (ImageView) mView.findViewById(R.id.iv_start);
        myProgressBar = (MyProgressBar) mView.findViewById(R.id.progressBar);
        // Runs after every findViewById above, because initData writes to all of these views.
        initData();
    }

    private void initData() {
        // An empty video list hides the row and sets the label to a zero count; the adapter and
        // click listener are set only when videos exist.
        if (mSmallProBean.videoList.size() > 0) {
            smallShopDetailVideoAdapter = new SmallShopDetailVideoAdapter(mContext, mSmallProBean.videoList);
            rv_video.setAdapter(smallShopDetailVideoAdapter);
            smallShopDetailVideoAdapter.setOnVideoClickListener(this);
        } else {
            rv_video.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rv_video, View.GONE);
            tv_video.setText("相关视频(0)");
        }
        // Price is shown with a "¥" prefix, e.g. price 59 shows "¥59".
        tv_price.setText("¥" + mSmallProBean.goods.price);
        tv_detail.setText(mSmallProBean.goods.title);
        // One NetworkImageHolderView per thumbnail URL. The two mipmaps are the indicator images
        // for normal and focused pages.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, mSmallProBean.goods.thumbList).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        tv_user_speack.setText(mSmallProBean.pinyu);
        tv_proprice.setText(mSmallProBean.goods.profile);
        Glide.with(mContext.getApplicationContext()).load(mSmallProBean.user.avatar).into(cv_head);
        tv_username.setText(mSmallProBean.user.username);
        tv_user_speack.setText(mSmallProBean.pinyu);
        // A positive count shows the comment block with its total, e.g. 3 gives "所有3条评论", and
        // lists commentDetailList. Zero or less shows the empty placeholder instead.
        if (mSmallProBean.comments > 0) {
            rl_no_comment.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_no_comment, View.GONE);
            ll_have_comment.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(ll_have_comment, View.VISIBLE);
            tv_comment_count.setText("所有" + mSmallProBean.comments + "条评论");
            videoCommentAdapter = new VideoCommentAdapter(mContext, mSmallProBean.commentDetailList);
            lv_comment.setAdapter(videoCommentAdapter);
        } else {
            ll_have_comment.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(ll_have_comment, View.GONE);
            rl_no_comment.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_no_comment, View.VISIBLE);
        }

        // Every listener is set to this fragment, and onClick tells the taps apart by view id.
        rl_no_comment.setOnClickListener(this);
        cv_head.setOnClickListener(this);
        rl_surface.setOnClickListener(this);
        ll_have_comment.setOnClickListener(this);
        // Any row, whatever its position, opens the full comment list for this goods item, the
        // same as tapping the comment block.
        lv_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent();
                intent.setClass(mContext, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "xdgoods");
                intent.putExtra("com.lannelix.intent.id", mSmallProBean.goods.xdgoodsid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One Intent is built up front and only filled by the case that matches, so a tap on the
        // surface leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.cv_head:
                intent.setClass(mContext, PersonDetailActivity.class);
                intent.putExtra("com.lannelix.persondetailactivity.userid", mSmallProBean.user.userid);
                mContext.startActivity(intent);
                break;
            case R.id.rl_no_comment:
            // The empty placeholder and the comment block both lead to the same comment list,
            // keyed by the type "xdgoods" and the goods id.
            case R.id.ll_have_coment:
                intent.setClass(mContext, CommentListActivity.class);
                intent.putExtra("com.mujinrebn.itnent.type", "xdgoods");
                intent.putExtra("com.lannelix.intent.id", mSmallProBean.goods.xdgoodsid);
                mContext.startActivity(intent);
                break;
            case R.id.rl_surface:
                // Tapping the playing video stops and hides it.
                cancelPlay();
                break;
        }
    }

    @Override
    public void OnVideoClick(SmallProBean.Video video) {
        // The Video object itself is put in the intent as an extra for the dialog activity.
        Intent intent = new Intent(mContext, VideoDialogActivity.class);
        intent.putExtra("com.lannelix.videodetailactivity.video", video);
        mContext.startActivity(intent);
    }

    public void play() {
        try {
            // The player and its surface callback are set up only on the first call, or after
            // surfaceDestroyed has released the player. Later calls reuse both.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                holder = surfaceView.getHolder();
                holder.setKeepScreenOn(true);
                holder.addCallback(new SurfaceViewLis());
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            // Each call resets the player and reloads the file, so play() can restart playback
            // from any earlier state.
            mediaPlayer.setDisplay(holder);
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Opens the file at videCachePath. A failure to open it or to set the source ends in
            // the catch below, with nothing played.
            File file = new File(videCachePath);
            FileInputStream fis = new FileInputStream(file);
            try {
                mediaPlayer.setDataSource(fis.getFD());
            } finally {
                // The stream is closed once setDataSource returns; MediaPlayer keeps its own
                // reference to the descriptor, so playback can still read the file.
                fis.close();
            }
            // Preparation is asynchronous, and start() is called from the prepared callback rather
            // than here.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // On completion, play() runs again and reloads the same file from the start.
                    play();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // Guards against the surface being destroyed, and the player released and set
                    // to null, between prepareAsync and this callback.
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so the completion listener is not
                    // called and play() is not attempted again.
                    return true;
                }
            });
        } catch (IOException e) {
            // Errors are only printed. The player is left in whatever state the failed step
            // reached, and the next play() resets it.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only surfaceDestroyed does any work. It ties the player's lifetime to the display surface,
     * so playing never targets a surface that is gone.
     */
    private class SurfaceViewLis implements SurfaceHolder.Callback {

        public SurfaceViewLis() {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                // Release frees the native player, and the null makes the next play() create and
                // configure a new one.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
