/*
 * Plays one video in a small, half-transparent window as wide as the screen, always from a local
 * copy of the file. At start it looks for the file at the cache path built from the video's link.
 * If the file is there, playback starts at once. Otherwise the file is downloaded, but off Wi-Fi
 * the code first asks the user or shows a start button. A finished download posts message 0 to the
 * handler, which hides the overlays and calls play(). play() feeds the cached file to a
 * MediaPlayer drawn on the SurfaceView, and a screen-state receiver pauses playback on screen off
 * and resumes it on unlock.
 */
package com.lannelix.liangchenbufu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lannelix.liangchenbufu.Bean.SmallProBean;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.base.BaseActivity;
import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.callback.DialogCallBack;
import com.lannelix.liangchenbufu.util.DialogUtil;
import com.lannelix.liangchenbufu.util.NetUtil;
import com.lannelix.liangchenbufu.util.NumUtil;
import com.lannelix.liangchenbufu.util.SPUtil;
import com.lannelix.liangchenbufu.util.SizeUtil;
import com.lannelix.liangchenbufu.weight.MyProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoDialogActivity extends BaseActivity {

    private RelativeLayout rl_video;
    private MyProgressBar myProgressBar;

    private Handler mHandler;
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    private MediaPlayer mediaPlayer;
    private ImageView iv_video;
    private ImageView iv_start;
    /**
     * Read from the intent extra. Its resolution chooses the height formula, thumb is the
     * placeholder image, and linkurl is both the download address and the cache file name.
     */
    private SmallProBean.Video video;
    /**
     * App cache directory plus "/" plus the video's linkurl. It is set in initView and again in
     * DownLoad, then read by play() and the download callbacks.
     */
    private String videCachePath;

    /**
     * Never assigned in this class, so it stays 0 and every surfaceCreated call runs play().
     */
    private int position;

    private boolean isJiePing = true;

    private BroadCast broadCast;
    /**
     * Size in pixels for the window and the video container. width is the display width; height
     * comes from SizeUtil for that width.
     */
    private int width, height;
    /**
     * Kept so onDestroy can cancel a running download; it stays null until DownLoad runs.
     */
    private HttpHandler<File> httpHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hrz_pop_video);
        video = (SmallProBean.Video) getIntent().getSerializableExtra("com.lannelix.videodetailactivity.video");
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A resolution of 2 uses SizeUtil's iOS height formula; any other value uses the Android
        // one.
        if (video.resolution==2){
            height = SizeUtil.getVideoForIosheight(width);
        }else {
            height =  SizeUtil.getVideoForAndroidHeight(width);
        }
        lp.width = width;
        lp.height = height;
        // alpha 0.5 makes this whole window half-transparent, and dimAmount 0 stops the screen
        // behind it from being darkened.
        lp.alpha = 0.5f;
        lp.dimAmount = 0f;
        window.setAttributes(lp);

        // The handler must exist before initView, which may post message 0 right away when the
        // file is already cached. It is created with no arguments in onCreate, so messages are
        // handled on the main thread and can touch views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message 0 means the file at videCachePath is complete, either found in the
                    // cache or just downloaded.
                    case 0:
                        iv_start.setVisibility(View.GONE);
                        iv_video.setVisibility(View.GONE);
                        myProgressBar.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(myProgressBar, View.GONE);
                        play();
                        break;
                }
            }
        };

        // The screen receiver is registered here and unregistered in onDestroy, so it lives
        // exactly as long as the activity.
        IntentFilter intentFilter = new IntentFilter();
        broadCast = new BroadCast();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(broadCast, intentFilter);
        // Must come after the size calculation and the handler setup, because it sizes rl_video
        // from width and height and may post to mHandler.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadCast);
        if (httpHandler != null) {
            httpHandler.cancel();
        }
        // Drops a pending message 0 so play() is not started after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        rl_video = (RelativeLayout) findViewById(R.id.video_parent);
        myProgressBar = (MyProgressBar) findViewById(R.id.progressBar);
        surfaceView = (SurfaceView) findViewById(R.id.sf_video);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                iv_start.setVisibility(View.GONE);
                // A tap downloads without asking again; playback then follows through onSuccess
                // and message 0.
                DownLoad(video);
            }
        });
        iv_video = (ImageView) findViewById(R.id.iv_video);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        rl_video.setLayoutParams(params);
        Glide.with(getApplicationContext()).load(video.thumb).into(iv_video);

        videCachePath = BaseApplication.getInstance().getCache_File() + "/" + video.linkurl;
        File file = new File(videCachePath);
        // Any existing file counts as a full video. The failure and cancel callbacks delete
        // partial files so that this check holds.
        if (file.exists()) {
            mHandler.sendEmptyMessage(0);
        } else {
            wifiPlay(video);
        }
    }

    /**
     * On Wi-Fi it downloads at once. Off Wi-Fi, the first time ever (IS_FIRST_PLAY defaults to
     * true) it shows a dialog whose confirm stores no_wifi_play as true and downloads. On later
     * calls it downloads only when no_wifi_play is stored as false. When it is true or never
     * stored (default true), only the start button is shown.
     */
    private void wifiPlay(final SmallProBean.Video video) {
        if (!NetUtil.isWifi(this)) {
            if ((boolean) SPUtil.get(this, "IS_FIRST_PLAY", true)) {
                // Cleared before the dialog opens, so later calls go to the stored-choice branch
                // instead of showing the dialog again.
                SPUtil.put(this, "IS_FIRST_PLAY", false);
                DialogUtil.showWifiSelectDialog(this, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        SPUtil.put(VideoDialogActivity.this, "no_wifi_play", true);
                        DownLoad(video);
                    }
                });
            } else {
                if (!(boolean) SPUtil.get(this, "no_wifi_play", true)) {
                    DownLoad(video);
                } else {
                    iv_start.setVisibility(View.VISIBLE);
                }
            }
        } else {
            DownLoad(video);
        }

    }


    /**
     * Downloads params.linkurl into the cache directory under that same name and reports through
     * the callbacks below.
     */
    private void DownLoad(final SmallProBean.Video params) {
        HttpUtils httpUtils = new HttpUtils();
        // Recomputed from params so the path matches the file being downloaded, which play() and
        // the failure callbacks then read.
        videCachePath = BaseApplication.getInstance().getCache_File() + "/" + params.linkurl;
        httpHandler = httpUtils.download(params.linkurl, videCachePath, true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                //回调刷新进度
                myProgressBar.setProgress(NumUtil.numWithTwo(current, total));
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
                // Removes the partial file so initView does not later take it for a cached video.
                File file = new File(videCachePath);
                if (file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                File file = new File(videCachePath);
                if (file.exists()) {
                    file.delete();
                }
                showToast(R.string.network_error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * The first call creates the MediaPlayer and, only once, the SurfaceHolder with its callback;
     * later calls reuse them. Each call resets the player and loads the source again, so it can
     * safely run again from surfaceCreated or onCompletion. Playback itself begins in onPrepared,
     * once prepareAsync finishes.
     */
    public void play() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                if (holder == null) {
                    holder = surfaceView.getHolder();
                    //常亮
                    holder.setKeepScreenOn(true);
                    holder.addCallback(new SurfaceViewLis());
                    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                }
            }
            //给mediaPlayer设置显示载体
            mediaPlayer.setDisplay(holder);
            // reset returns the player to the idle state, which setDataSource needs when play()
            // runs again on a player that already has a source.
            mediaPlayer.reset();
            mediaPlayer.setLooping(true);
            //设置为音频播放类型
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            //获取文件的路径
            File file = new File(videCachePath);
            //创建文件对应的流对象
            FileInputStream fis = new FileInputStream(file);
            //把数据源设给mediaplayer
            try {
                // MediaPlayer lets the caller close the descriptor once setDataSource returns. So
                // the stream is closed in finally, whether or not the call throws.
                mediaPlayer.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            // Preparation runs in the background; the result arrives through the prepared or error
            // listener set below.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完成后
                    play();
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放器准备好开始播放
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SurfaceViewLis implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Runs play() each time a surface appears, both the first time and after it was
            // destroyed, so the player gets a surface to draw on. A player released in
            // surfaceDestroyed is rebuilt here.
            if (position == 0) {
                try {
                    //创建完成后
                    play();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            //在surfaceview销毁的时候，资源回收
            if (mediaPlayer != null) {
                // The player is released with its surface. The next play() builds a new player and
                // reuses the existing holder callback.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Screen-on is ignored, so playback stays paused until the keyguard is dismissed
     * (USER_PRESENT).
     */
    private class BroadCast extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {  // 开屏
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {  // 锁屏
                isJiePing = false;
                // Only a playing player is paused; a null or idle player is left alone.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {  // 解锁
                isJiePing = true;
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        }
    }

}
