/*
 * Drives an in-room screen recording flow inside a RelativeLayout. The start, stop, restart,
 * cancel and clean controls start and stop a shared RecordManager capture over the on-screen area
 * of the anchor view, while a timer updates the elapsed time, blinking indicator and progress bar.
 * When a recording stops, one shorter than minRecordTime is dropped. A longer one goes through
 * finishRecord, which builds a RecordData, hands it to a VideoUploader and switches the view to an
 * upload panel. handleMessage turns handler messages for timer ticks, build finish, upload
 * progress, success and failure into UI changes, and on success passes the filled RecordData to
 * the RecordListener. The flags isRecording, isBuildingVideo, uploadFailed, isGivingUp and
 * pendingSave are shared by the click handlers, the confirm dialogs and handleMessage; they decide
 * whether close or back asks to give up, asks to save, or just hides the view.
 */
package com.bralefen.sdk.liveplay.record.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.HJDirUtils;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.comment.CommentSender;
import com.bralefen.sdk.liveplay.record.bean.LocalVideoInfo;
import com.bralefen.sdk.liveplay.record.core.RecordData;
import com.bralefen.sdk.liveplay.record.core.RecordManager;
import com.bralefen.sdk.liveplay.record.core.VideoUploader;
import com.bralefen.views.CustomDialog;
import com.bralefen.views.HorizonalProgressView;
import com.bralefen.views.ProgressView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveRecordView extends RelativeLayout implements View.OnClickListener, IHandler {
    private static final String TAG = "record";

    /**
     * Message codes handled in handleMessage; stopTimer removes queued MSG_TIMER messages so no
     * tick is handled after recording stops.
     */
    private static final int MSG_TIMER = 22;
    private static final int MSG_RECORD_FINISHED = 30;
    private static final int MSG_UPLOAD_PROGRESS = 31;
    private static final int MSG_UPLOAD_SUCCESS = 32;
    private static final int MSG_UPLOAD_FAILED = 33;

    Context mContext;

    /**
     * Minimum kept recording length in milliseconds. It is static, so the preference value read in
     * initViews (seconds times 1000, e.g. 5 becomes 5000) applies to every instance. Recordings
     * shorter than this are discarded on stop.
     */
    static int minRecordTime = 5 * 1000;

    /**
     * Maximum length in milliseconds, also overwritten from preferences in initViews; a timer tick
     * at or past it stops the recording.
     */
    private static int maxRecordTime = 30 * 1000;

    /**
     * Period in milliseconds passed to Timer.schedule in startTimer.
     */
    private static int timerInterval = 500;

    private View recordProgressLayout;
    private View recordLayout;
    TextView smallVideoCountText;
    ImageView smallVideoIcon;
    Button startButton;

    Button stopButton;
    Button restartButton;
    private View uploadLayout;
    private HorizonalProgressView uploadProgressView;
    private TextView uploadStateText;
    private int normalTextColor;
    private int failedTextColor;
    RecordListener recordListener;

    /**
     * Set through setActivityStop; while true, confirming a save only marks pendingSave instead of
     * delivering the result.
     */
    boolean activityStopped = false;
    /**
     * True from a kept stop until upload success, discard or hide; while set, close and back open
     * a confirm dialog instead of hiding the view.
     */
    private boolean isBuildingVideo = false;
    /**
     * Set by showUploadFailed; confirmGiveUp uses it to choose the save dialog over the give-up
     * dialog.
     */
    private boolean uploadFailed = false;

    /**
     * Set when close or back stops a recording that reached the minimum. It stops stopRecordVideo
     * from showing the upload panel, routes onRecordStopped to showGiveUpDialog, and makes
     * MSG_UPLOAD_SUCCESS skip onRecordSaved.
     */
    boolean isGivingUp = false;

    /**
     * Marks a save confirmed while the activity was stopped; setActivityStop(false) later resends
     * the result through sendSaveMessage.
     */
    AtomicBoolean pendingSave = new AtomicBoolean(false);

    /**
     * Stream time taken from the listener when progress begins, copied into RecordData by
     * finishRecord.
     */
    private long recordStreamTime = 0L;
    private boolean unusedFlag = false;

    /**
     * Wall-clock start of the current recording in milliseconds, zero when idle; elapsed time is
     * measured against it.
     */
    long recordStartTime = 0;
    private long lastRecordStartTime = 0;
    long recordStopTime = 0;

    private Runnable hideTipsTask = new HideTipRunnable(this);

    String originAuthor = "";
    String originNickname = "";
    private boolean isShown = false;
    /**
     * True while the gray placeholder icon is shown; requestSmallVideoCover asks the listener for
     * a cover only in that state.
     */
    private boolean showDefaultCover = true;
    private boolean reachedMinTime = false;
    private CustomDialog giveUpDialog = null;
    CustomDialog saveDialog = null;
    private String videoDir;

    private View anchorView;

    /**
     * Result of the last finishRecord; it is also the object sent with MSG_UPLOAD_SUCCESS when a
     * save is confirmed.
     */
    RecordData recordData;
    boolean isRecording;
    /**
     * smallVideoCount holds the latest count accepted by setSmallVideoCount. lastSmallVideoCount
     * is the baseline the badge counts up from, and setRoomId resets it to 0.
     */
    int smallVideoCount = 0;
    int lastSmallVideoCount = 0;
    private TextView timeText;
    private View indicatorView;
    /**
     * Elapsed milliseconds of the current or last stopped recording. resetRecordState zeroes it,
     * and close and back compare it with minRecordTime.
     */
    private long recordDuration;

    private Timer timer = null;

    private TimerTask timerTask = null;


    /**
     * Messages sent through this handler are handled by this view's handleMessage.
     */
    WeakHandler handler = new WeakHandler(this);

    /**
     * Created by each finishRecord and cleared on discard; on success its content id and urls fill
     * RecordData.
     */
    private VideoUploader uploader = null;
    private PopupWindow tipsPopup;
    TextView tipText = null;


    public LiveRecordView(Context context) {
        this(context, null);
    }

    public LiveRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates the layout. Outside the editor preview, it then reads the record limits before
     * configuring the progress bar, because setTotalTime and setMinLimitBreakPoint need the
     * millisecond values. Listeners are attached last because they need every button found.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.hj_ui_liveplay_record_view, this);
        // In the layout editor, stop after inflating so no preferences are read.
        if (isInEditMode()) {
            return;
        }
        minRecordTime = PreferenceManager.getWatchRecordScreenVideoMinTime() * 1000;
        maxRecordTime = PreferenceManager.getWatchRecordScreenVideoMaxTime() * 1000;
        mContext = context;
        findViewById(R.id.btnCancelRecord).setOnClickListener(this);

        recordProgressLayout = findViewById(R.id.recordProgressLayout);
        recordLayout = findViewById(R.id.layoutRecord);
        timeText = (TextView) findViewById(R.id.txtRecordTime);
        indicatorView = findViewById(R.id.imgRecordIndexer);

        tipText = (TextView) findViewById(R.id.txtRecordTip);

        progressView = (ProgressView) findViewById(R.id.recordProgressView);
        progressView.setTotalTime(maxRecordTime);
        progressView.setIsDrawMinLimitBreakPoint(true);
        progressView.setMinLimitBreakPoint(minRecordTime);
        findViewById(R.id.record_bg_view).setOnClickListener(this);
        startButton = (Button) findViewById(R.id.btnStartRecord);
        stopButton = (Button) findViewById(R.id.btnStopRecord);
        restartButton = (Button) findViewById(R.id.btnReStartRecord);
        smallVideoIcon = (ImageView) findViewById(R.id.btnGoodSmallVideo);
        smallVideoCountText = (TextView) findViewById(R.id.goodSmallVideoCount);
        cleanButton = (Button) findViewById(R.id.btnCleanScreen);
        uploadLayout = findViewById(R.id.record_upload_layout);
        uploadProgressView = (HorizonalProgressView) findViewById(R.id.record_upload_state_progress);
        uploadStateText = (TextView) findViewById(R.id.record_upload_state_tv);
        // The upload panel starts hidden; it becomes clickable only after showUploadFailed enables
        // it.
        uploadLayout.setVisibility(View.INVISIBLE);
        uploadLayout.setOnClickListener(this);

        uploadProgressView.setMAX(100);
        uploadProgressView.setRoundRect(true);
        normalTextColor = getResources().getColor(R.color.hj_ui_color_T1);
        indicatorView.setBackgroundResource(R.drawable.hj_ui_record_indicator_bg);
        startButton.setBackgroundResource(R.drawable.hj_ui_record_start_selector);
        stopButton.setBackgroundResource(R.drawable.hj_ui_record_stop_selector);
        failedTextColor = getResources().getColor(R.color.hj_ui_record_progress_failed);
        uploadProgressView.setColor(failedTextColor);
        showStartTip();
        initListeners();
    }


    /**
     * Attaches a listener object built with this view to each control; the start and stop
     * listeners share the cool-time array from preferences. During construction recordListener is
     * still null, so the clean background is normally applied later by setRecordListener or
     * showRecordView.
     */
    private void initListeners() {
        restartButton.setVisibility(View.INVISIBLE);
        smallVideoIcon.setVisibility(View.VISIBLE);
        final int coolTime[] = PreferenceManager.getWatchRecordScreenVideoCoolTimeConfig();
        startButton.setOnClickListener(new StartRecordClickListener(this, coolTime));

        stopButton.setOnClickListener(new StopRecordClickListener(this, coolTime));

        startButton.setLongClickable(true);

        startButton.setOnLongClickListener(new StartRecordLongClickListener(this));

        restartButton.setOnClickListener(new RestartRecordClickListener(this));

        cleanButton.setOnClickListener(new CleanScreenClickListener(this));

        smallVideoIcon.setOnClickListener(new SmallVideoClickListener(this));

        if (recordListener != null) {
            setCleanBtnBackground(recordListener.isCleanEnabled());
        }

    }

    /**
     * True selects the no-clean selector and false the clean one; every caller passes
     * recordListener.isCleanEnabled().
     */
    final void setCleanBtnBackground(boolean noClean) {
        if (noClean) {
            cleanButton.setBackgroundResource(R.drawable.hj_ui_record_noclean_selector);
        } else {
            cleanButton.setBackgroundResource(R.drawable.hj_ui_record_clean_selector);
        }
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        // A pending tip-hide is cancelled even when already recording; a second call while
        // recording changes nothing else.
        removeCallbacks(hideTipsTask);
        if (isRecording) return;
        recordStartTime = System.currentTimeMillis();
        ToastUtils.hideToast();
        dismissTips();
        tipText.setVisibility(View.INVISIBLE);
        indicatorView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        isRecording = true;
        stopButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        smallVideoIcon.setVisibility(View.INVISIBLE);
        smallVideoCountText.setVisibility(View.INVISIBLE);
        restartButton.setVisibility(View.VISIBLE);

        videoDir = HJDirUtils.getVideoDir();

        // anchorView must already be set by bindRecordRoom; its screen position and size define
        // the captured area.
        int[] loc = new int[]{-1, -1};
        anchorView.getLocationOnScreen(loc);
        int previewWidth = anchorView.getWidth();
        int previewHeight = anchorView.getHeight();
        recordProgressLayout.getLocationOnScreen(new int[]{-1, -1});
        // The capture height leaves out 65 dp, converted to pixels, for the progress area below
        // the preview.
        int progressViewHeight = DensityUtil.dip2px(getContext(), 65);
        previewHeight -= progressViewHeight;

        // the encoded video width is capped by the configured upper bound
        int videoWidth = previewWidth;
        // Example: a 1080 px wide anchor with a 720 bound encodes at 720 wide, while the full
        // preview width is still passed as the area width.
        final int VIDEO_WIDTH_UPPER_BOUND = PreferenceManager.getWatchRecordScreenVideoWidth();
        if (videoWidth > VIDEO_WIDTH_UPPER_BOUND) {
            videoWidth = VIDEO_WIDTH_UPPER_BOUND;
        }

        // The builder chain configures the shared RecordManager instance, and start() reports
        // whether capture began.
        boolean result = RecordManager.getInstance().setFrameRate(PreferenceManager.getWatchRecordScreenVideoFrameRate()).setOutputDir(videoDir).setRecordArea(loc[0],
                loc[1], previewWidth, previewHeight, videoWidth).setCallback(new RecordCallback(this)).start();
        // On failure isRecording is still true, so this takes the cancel branch of
        // stopRecordVideo: the UI resets and RecordManager.stop(1) runs, with no tip.
        if (!result) {
            stopRecordVideo(true, false, 1);
        }
        LogUtils.f(TAG, "startRecordVideo result=" + result);
    }

    final void beginRecordProgress() {
        // Requires a non-null recordListener; the bar is reset before the START state so the new
        // run begins from an empty bar.
        recordStreamTime = recordListener.getRecordStreamTime();
        progressView.reset();

        progressView.setCurrentState(ProgressView.State.START);
        startTimer();
    }


    /**
     * A stop that shows the tip and uses cause 1.
     */
    private void stopRecordDefault(boolean isCancel) {
        stopRecordVideo(isCancel, true, 1);
    }

    /**
     * 停止录制
     *
     * @param isCancel  是否是取消操作
     * @param showTip   是否显示提示tip
     * @param failCause 取消类型
     */
    final void stopRecordVideo(boolean isCancel, boolean showTip, int failCause) {
        LogUtils.f(TAG, "stopRecordVideo, isCancel:" + isCancel + ", isRecordStarted:" + isRecording + ", abandonType=" + failCause);
        // Does nothing unless a recording is running, so repeated stops are ignored.
        if (!isRecording) return;

        recordStopTime = System.currentTimeMillis();
        isRecording = false;

        // Duration is wall-clock time since startRecord; it is added to the progress bar as a
        // finished segment.
        recordDuration = System.currentTimeMillis() - recordStartTime;
        progressView.setCurrentState(ProgressView.State.PAUSE);
        progressView.putProgressList((int) recordDuration);

        // Short or cancelled recordings are stopped and dropped. Example: with minRecordTime 5000,
        // a stop at 3200 ms without cancel but with showTip shows a toast built with 5. A cancel
        // with showTip instead shows the same text in tipText and hides it after 3 s.
        if (recordDuration < minRecordTime || isCancel) {
            resetRecordState();
            if (mContext != null && !isCancel && showTip) {
                ToastUtils.showShort(mContext, mContext.getString(R.string.hj_ui_liveplay_record_time_min, minRecordTime / 1000));
            }
            if (isCancel && showTip) {
                tipText.setText(mContext.getString(R.string.hj_ui_liveplay_record_time_min, minRecordTime / 1000));
                tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tipText.setVisibility(View.VISIBLE);
                removeCallbacks(hideTipsTask);
                postDelayed(hideTipsTask, 3000);
            }
            RecordManager.getInstance().stop(failCause);
        } else {
            // The recording is long enough: mark the video as building and ask RecordManager to
            // complete it. While giving up, the panel is left unchanged so onRecordStopped can ask
            // the user first.
            isBuildingVideo = true;
            uploadFailed = false;
            RecordManager.getInstance().complete(true);
            if (!isGivingUp) {
                showUploadingState();
                resetRecordState();
            }
        }
    }

    /**
     * 重新开始录制
     */
    final void restartRecord() {
        LogUtils.f(TAG, "restartRecordVideo");
        // Closes the current progress segment and stops RecordManager with cause 3, while the stop
        // button stays visible.
        progressView.setCurrentState(ProgressView.State.PAUSE);
        progressView.putProgressList((int) recordDuration);
        stopButton.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        RecordManager.getInstance().stop(3);
    }

    final void onRecordStopped(RecordManager.RecordResult result) {
        int status = result.getStatus();
        LogUtils.f(TAG, "onRecordStopped status=" + status + ", flag=" + result.getFlag() + ", duration=" + result.getDuration() + ", msg=" + result.getMessage());
        // Statuses 2 and -4 show any message in the result. They then finish the video if its
        // duration reaches minRecordTime, and otherwise restore idle controls.
        if (status == 2 || status == -4) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils.showShort(mContext, result.getMessage());
            }
            if (result.getDuration() >= minRecordTime) {
                finishRecord(result.getVideoPath(), result.getCoverPath());
            } else {
                restoreIdleViews();
            }
        }

        // Statuses 1 and -3 behave the same, but while giving up the finished file waits for the
        // user's choice in showGiveUpDialog instead of uploading.
        if (status == 1 || status == -3) {
            if (result.getDuration() >= minRecordTime) {
                if (isGivingUp) {
                    showGiveUpDialog(result.getVideoPath(), result.getCoverPath());
                } else {
                    finishRecord(result.getVideoPath(), result.getCoverPath());
                }
            } else {
                restoreIdleViews();
            }
        }
        // The remaining negative statuses each show their own failure string; -1 also hides the
        // whole view.
        if (status == -2) {
            ToastUtils.showShort(mContext, R.string.hj_ui_liveplay_record_failed_no_space);
        } else if (status == -1) {
            ToastUtils.showShort(mContext, R.string.hj_ui_liveplay_record_failed_no_permission);
            hideRecordView();
        } else if (status == -5) {
            ToastUtils.showToast(mContext, R.string.hj_ui_liveplay_record_failed);
        } else if (status == -6) {
            // Status -6 is handled by a runnable posted to this view's queue, not inline.
            post(new RecordFailedRunnable(this));
        }
        // Runs for every status, including those no branch handles; any negative status also
        // brings back the idle controls.
        resetRecordState();
        if (status < 0) {
            restoreIdleViews();
        }
    }

    /**
     * Elapsed milliseconds since recordStartTime; read on each timer tick.
     */
    private long getRecordTotalTime() {
        return System.currentTimeMillis() - recordStartTime;
    }

    private void cancelRecord() {
        LogUtils.f(TAG, "cancelRecord");
        stopRecordDefault(true);
    }

    /**
     * Makes the same decision as the close button: confirm while building, hide if under the
     * minimum, otherwise stop as a give-up so that onRecordStopped asks first. Always returns
     * false.
     */
    public boolean onBackPressed() {
        if (isBuildingVideo) {
            confirmGiveUp();
        } else {
            if (recordDuration < minRecordTime) {
                hideRecordView();
            } else {
                isGivingUp = true;
                stopRecordVideo(false, false, 1);
            }
        }
        return false;
    }

    /**
     * Reuses the existing Timer and task if present; the first tick runs at once, then one every
     * timerInterval ms. stopTimer nulls both, so the next start creates fresh ones.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new RecordTimerTask(this);
        }

        timer.schedule(timerTask, 0, timerInterval);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        // Drops ticks already queued so none are handled after stopping.
        if (handler != null) {
            handler.removeMessages(MSG_TIMER);
        }
    }


    protected boolean clickLocked;
    private ProgressView progressView;
    private Button cleanButton;

    private void resetAfterDelay(final View view) {
        // Posted on the clicked view, so it runs one second later on the UI thread.
        view.postDelayed(new ClickUnlockRunnable(this), 1000);
    }

    /**
     * Clicks are ignored while clickLocked is set; the first click sets it and schedules a
     * ClickUnlockRunnable one second later. Close mirrors onBackPressed but also logs a close
     * event with the room and author. The upload panel, enabled only after a failure, retries the
     * upload and resets the panel to its building state.
     */
    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (clickLocked) {
            return;
        }
        clickLocked = true;
        resetAfterDelay(view);
        int id = view.getId();
        if (id == R.id.btnCancelRecord) {
            if (isBuildingVideo) {
                confirmGiveUp();
            } else {
                if (recordDuration < minRecordTime) {
                    hideRecordView();
                } else {
                    isGivingUp = true;
                    stopRecordVideo(false, false, 1);
                }
                EventAgentWrapper.onCloseRecordVideoClick(getContext(), roomId, originAuthor);
            }
        } else if (id == R.id.record_bg_view) {
            onRecordAreaClick();
        } else if (id == R.id.record_upload_layout) {
            // Without an uploader the panel still returns to its building state.
            if (uploader != null) {
                uploader.retry();
            }
            uploadFailed = false;
            isBuildingVideo = true;
            showUploadingState();
            uploadProgressView.setProgress(0);
            if (uploadStateText != null) {
                uploadStateText.setTextColor(normalTextColor);
                uploadStateText.setText(R.string.hj_ui_liveplay_record_build_ing);
            }
        }
    }

    private void onRecordAreaClick() {
        if (!isRecording) {
        }
    }

    String roomId;

    /**
     * Must be called before startRecord, which reads the anchor's position and size; returns this
     * for chaining.
     */
    public LiveRecordView bindRecordRoom(View anchor, String roomId, String originAuthor, String originNickname) {
        setRoomId(roomId);
        this.anchorView = anchor;
        this.originAuthor = originAuthor;
        this.originNickname = originNickname;

        return this;
    }

    public void setRoomId(String roomId) {
        // Only a first or changed room id resets the badge counts, text and cover; rebinding the
        // same room keeps them.
        if (this.roomId == null || !this.roomId.equals(roomId)) {
            lastSmallVideoCount = 0;
            smallVideoCount = 0;
            resetSmallVideoCover();
            smallVideoCountText.setText("");
            smallVideoCountText.setVisibility(View.INVISIBLE);
            this.roomId = roomId;
        }
    }

    public void resetRecordState() {
        // Returns the recording UI to idle and stops the timer, keeping the previous start time in
        // lastRecordStartTime. It also resets the upload bar and text, so calling it after showing
        // the upload panel clears stale progress.
        isRecording = false;

        stopTimer();

        recordDuration = 0L;
        tipText.setVisibility(View.VISIBLE);
        indicatorView.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.INVISIBLE);
        timeText.setText("00:00");
        indicatorView.setSelected(false);

        progressView.reset();
        progressView.setCurrentState(ProgressView.State.PAUSE);

        lastRecordStartTime = recordStartTime;
        recordStartTime = 0;
        recordStartTime = 0;

        uploadProgressView.setProgress(0);
        if (uploadStateText != null) {
            uploadStateText.setTextColor(normalTextColor);
            uploadStateText.setText(R.string.hj_ui_liveplay_record_build_ing);
        }
    }

    public void showRecordView() {
        // Fetches the moment count for roomId and shows the idle controls. It clears the give-up
        // and pending-save flags so each showing starts without a leftover decision.
        requestMomentCount();
        if (recordListener != null) {
            recordListener.onRecordViewShown();
        }
        setVisibility(View.VISIBLE);
        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
        }

        if (recordLayout != null) {
            recordLayout.setVisibility(View.VISIBLE);
        }

        if (startButton != null) {
            startButton.setVisibility(View.VISIBLE);
        }

        if (cleanButton != null) {
            cleanButton.setVisibility(View.VISIBLE);
        }

        if (stopButton != null) {
            stopButton.setVisibility(View.INVISIBLE);
        }

        if (smallVideoIcon != null) {
            smallVideoIcon.setVisibility(View.VISIBLE);
        }
        if (restartButton != null) {
            restartButton.setVisibility(View.INVISIBLE);
        }
        if (uploadLayout != null) {
            uploadLayout.setEnabled(false);
            uploadLayout.setVisibility(View.INVISIBLE);
        }
        showStartTip();
        isShown = true;
        isGivingUp = false;
        pendingSave.set(false);
        if (recordListener != null) {
            setCleanBtnBackground(recordListener.isCleanEnabled());
        }

    }

    private void requestMomentCount() {
        // Sends a MOMENT_COUNT request with roomId as relateid; the reply goes to a
        // MomentCountListener built with this view.
        MomentCountListener moment = new MomentCountListener(this);
        ModelRequest request = new ModelRequest(HttpConstant.FEED.MOMENT_COUNT, moment);
        request.addGetParameter("relateid", roomId);
        HttpClient.addRequest(request);
    }

    /**
     * The badge shows the increase over lastSmallVideoCount, capped at 99: a baseline of 0 and a
     * count of 150 gives "99", and a baseline of 40 and a count of 45 gives "5". A count not above
     * the baseline leaves the text unchanged. The badge becomes visible only while the icon is. A
     * positive stored count asks for a cover; otherwise the placeholder returns.
     */
    final void setSmallVideoCount(int count) {
        if (smallVideoCountText != null) {
            if (count > lastSmallVideoCount) {
                int addCount = count - lastSmallVideoCount;
                if (addCount > 99) {
                    addCount = 99;
                }
                smallVideoCount = count;

                smallVideoCountText.setText(String.valueOf(addCount));
                if (smallVideoIcon.getVisibility() == View.VISIBLE) {
                    smallVideoCountText.setVisibility(View.VISIBLE);
                }
            }
            if (smallVideoCount > 0) {
                requestSmallVideoCover();
            } else {
                resetSmallVideoCover();
            }
        }
    }

    private void requestSmallVideoCover() {
        // Asks the listener only while the placeholder is shown, so once a real cover arrives no
        // further requests are made until resetSmallVideoCover.
        if (showDefaultCover && recordListener != null) {
            recordListener.onSmallVideoCoverRequested();
        }
    }

    public void setSmallVideoCover(Bitmap bitmap) {
        // Marks the cover as real so later counts stop requesting one.
        showDefaultCover = false;
        if (smallVideoIcon != null) {
            smallVideoIcon.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    public void resetSmallVideoCover() {
        showDefaultCover = true;
        if (smallVideoIcon != null) {
            smallVideoIcon.setImageResource(R.drawable.hj_ui_record_avatar_gray);
        }
    }

    public boolean isRecordShowing() {
        return isShown;
    }


    public void hideRecordView() {
        // cancelRecord stops any running capture as a cancel with the tip. The view then goes GONE
        // and its controls, tips and record state return to idle.
        if (recordListener != null) {
            recordListener.onRecordViewHidden();
        }
        isBuildingVideo = false;
        uploadFailed = false;
        cancelRecord();
        setVisibility(View.GONE);
        isShown = false;
        showStartTip();
        restoreIdleViews();
        resetRecordState();
        dismissTips();
    }

    final void showStartTip() {
        // Also clears reachedMinTime, so the timer can mark the minimum again on the next run.
        reachedMinTime = false;
        tipText.setText(R.string.hj_ui_liveplay_record_start_tip);
        tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hj_ui_record_toright_icon, 0);
        tipText.setVisibility(View.VISIBLE);
    }

    public void dismissDialogs() {
        if (giveUpDialog != null) {
            giveUpDialog.dismiss();
        }
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    public void setActivityStop(boolean stopped) {
        // Resuming (false) delivers any save that was confirmed while the activity was stopped.
        activityStopped = stopped;
        if (!activityStopped) {
            sendSaveMessage();
        }
    }

    private void sendSaveMessage() {
        // Sends recordData as MSG_UPLOAD_SUCCESS only when pendingSave is set.
        if (pendingSave.get()) {
            Message msg = handler.obtainMessage(MSG_UPLOAD_SUCCESS);
            msg.obj = recordData;
            handler.sendMessage(msg);
        }
    }


    /**
     * Shown when the user closes after an upload failure. OK saves now, or, while the activity is
     * stopped, only sets pendingSave and leaves the dialog open. Cancel discards the recording,
     * cancels the uploader and hides the view.
     */
    private void showSaveDialog() {
        saveDialog = new CustomDialog(getContext());
        saveDialog.setTitle(getContext().getString(R.string.hj_ui_liveplay_record_save_ask));
        saveDialog.setOkText(getContext().getString(R.string.hj_ui_liveplay_record_save_ok));
        saveDialog.setCancelText(getContext().getString(R.string.hj_ui_liveplay_record_save_cancel));
        saveDialog.setCanceledOnTouchOutside(false);
        saveDialog.setOnClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onClick(boolean button) {
                if (button) {
                    if (activityStopped) {
                        pendingSave.set(true);
                    } else {
                        pendingSave.set(false);
                        dismissDialogs();
                        isBuildingVideo = false;
                        uploadFailed = false;
                        finishRecordView();
                        // The result goes through handleMessage, which fills the upload fields
                        // when an uploader exists and calls onRecordSaved.
                        handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_SUCCESS, recordData));
                        isShown = false;
                    }
                } else {
                    RecordManager.getInstance().discard();
                    if (uploader != null) {
                        uploader.cancel();
                    }
                    isBuildingVideo = false;
                    uploadFailed = false;
                    uploader = null;
                    finishRecordView();
                    pendingSave.set(false);
                    dismissDialogs();
                }
            }
        });
        saveDialog.show();
    }

    public void confirmGiveUp() {
        // Acts only while a video is building. After an upload failure it asks whether to save;
        // otherwise it asks whether to stop building. OK continues with
        // RecordManager.complete(false) and clears isGivingUp. Cancel discards the recording,
        // cancels the upload and hides the view.
        if (isBuildingVideo) {
            if (uploadFailed) {
                showSaveDialog();
            } else {
                saveDialog = new CustomDialog(getContext());
                saveDialog.setTitle(getContext().getString(R.string.hj_ui_liveplay_record_build_give_up_ask));
                saveDialog.setOkText(getContext().getString(R.string.hj_ui_liveplay_record_build_give_up_ok));
                saveDialog.setCancelText(getContext().getString(R.string.hj_ui_liveplay_record_build_give_up_cancel));
                saveDialog.setCanceledOnTouchOutside(false);
                saveDialog.setOnClickListener(new CustomDialog.DialogClickListener() {
                    @Override
                    public void onClick(boolean button) {
                        if (button) {
                            isGivingUp = false;
                            saveDialog.dismiss();
                            RecordManager.getInstance().complete(false);
                            saveDialog = null;
                        } else {
                            RecordManager.getInstance().discard();
                            if (uploader != null) {
                                uploader.cancel();
                            }
                            isBuildingVideo = false;
                            uploadFailed = false;
                            uploader = null;
                            finishRecordView();
                            pendingSave.set(false);
                            saveDialog.dismiss();
                            saveDialog = null;
                        }
                    }
                });
                saveDialog.show();
            }
        }
    }

    /**
     * Reached from onRecordStopped when a recording that met the minimum stopped during a give-up.
     * OK clears isGivingUp and uploads through finishRecord; with the activity stopped it instead
     * sets pendingSave and shows the idle controls. Cancel discards the recording. Both dialogs
     * are dismissed after either choice.
     */
    private void showGiveUpDialog(final String videoPath, final String coverPath) {
        giveUpDialog = new CustomDialog(getContext());
        giveUpDialog.setTitle(getContext().getString(R.string.hj_ui_liveplay_record_give_up_ask));
        giveUpDialog.setOkText(getContext().getString(R.string.hj_ui_liveplay_record_give_up_ok));
        giveUpDialog.setCancelText(getContext().getString(R.string.hj_ui_liveplay_record_give_up_cancel));
        giveUpDialog.setCanceledOnTouchOutside(false);
        giveUpDialog.setOnClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onClick(boolean button) {
                if (button) {
                    if (activityStopped) {
                        isGivingUp = false;
                        pendingSave.set(true);
                        restoreIdleViews();
                    } else {
                        isGivingUp = false;
                        finishRecord(videoPath, coverPath);
                    }
                } else {
                    RecordManager.getInstance().discard();
                    isBuildingVideo = false;
                    uploadFailed = false;
                    uploader = null;
                    finishRecordView();
                    pendingSave.set(false);
                }
                dismissDialogs();
            }
        });
        giveUpDialog.show();
    }

    /**
     * Shows the idle recording controls and hides the disabled upload panel; the badge is
     * refreshed when the two counts differ.
     */
    private void restoreIdleViews() {
        if (progressView != null) {
            progressView.setVisibility(VISIBLE);
        }

        if (recordLayout != null) {
            recordLayout.setVisibility(View.VISIBLE);
        }

        if (startButton != null) {
            startButton.setVisibility(View.VISIBLE);
        }

        if (stopButton != null) {
            stopButton.setVisibility(View.INVISIBLE);
        }

        if (cleanButton != null) {
            cleanButton.setVisibility(View.VISIBLE);
        }

        if (smallVideoIcon != null) {
            smallVideoIcon.setVisibility(View.VISIBLE);
        }

        if (lastSmallVideoCount != smallVideoCount) {
            setSmallVideoCount(smallVideoCount);
        }

        if (restartButton != null) {
            restartButton.setVisibility(View.INVISIBLE);
        }

        if (uploadLayout != null) {
            uploadLayout.setEnabled(false);
            uploadLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires the view's context to be an Activity because of the cast; messages are dropped once
     * that activity is finishing.
     */
    @Override
    public void handleMessage(Message msg) {
        if (getContext() == null || ((Activity) getContext()).isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_TIMER:
                // A tick that arrives after recording stopped resets the UI instead of updating
                // it.
                if (!isRecording) {
                    resetRecordState();
                } else {
                    recordDuration = getRecordTotalTime();
                    // At maxRecordTime the recording stops as a normal, non-cancel stop, and this
                    // tick updates nothing else.
                    if (recordDuration >= maxRecordTime) {
                        stopRecordDefault(false);
                        break;
                    }
                    if (recordDuration >= minRecordTime && !reachedMinTime) {
                        reachedMinTime = true;
                    }
                    // Example: 7340 ms gives 7 s and "00:07"; 12000 ms gives "00:12".
                    long seconds = recordDuration / 1000;
                    if (seconds < 10) {
                        timeText.setText("00:0" + seconds);
                    } else {
                        timeText.setText("00:" + seconds);
                    }
                    // The indicator blinks by flipping its selected state on each tick.
                    indicatorView.setSelected(!indicatorView.isSelected());
                }

                break;
            case MSG_RECORD_FINISHED:
                // Sent by finishRecord: switch to the upload panel and clear the recording
                // controls.
                isBuildingVideo = true;
                uploadFailed = false;
                showUploadingState();
                resetRecordState();
                break;
            case MSG_UPLOAD_PROGRESS:
                setUploadProgress(msg.arg1);
                break;
            case MSG_UPLOAD_SUCCESS:
                dismissDialogs();
                isBuildingVideo = false;
                uploadFailed = false;
                finishRecordView();
                // While giving up, the view is still closed but no result reaches the listener.
                if (!isGivingUp) {
                    pendingSave.set(false);
                    RecordData recordData = (RecordData) msg.obj;
                    // Upload ids and urls are copied only when an uploader exists; the size always
                    // comes from RecordManager.
                    if (uploader != null) {
                        recordData.setContentId(uploader.getContentId());
                        recordData.setVideoUrl(uploader.getVideoUrl());
                        recordData.setCoverUrl(uploader.getCoverUrl());
                    }
                    recordData.setWidth(RecordManager.getInstance().getVideoWidth());
                    recordData.setHeight(RecordManager.getInstance().getVideoHeight());
                    if (recordListener != null) {
                        recordListener.onRecordSaved(recordData);
                    }
                    EventAgentWrapper.onPlayRecordSuccess(mContext, roomId, originAuthor);
                }
                break;
            case MSG_UPLOAD_FAILED:
                showUploadFailed();
                break;
        }
    }

    /**
     * Builds RecordData from the file paths, the sender and origin identities and roomId. It then
     * starts a VideoUploader tagged with the gift hashtags, and only after that posts
     * MSG_RECORD_FINISHED to switch the UI.
     */
    final void finishRecord(String videoPath, String coverPath) {
        recordData = RecordData.createFromRecord().setVideo(videoPath).setCover(coverPath)
                .setAuthor(CommentSender.getUid())
                .setOriginAuthor(originAuthor)
                .setOriginNickname(originNickname)
                .setNickname(CommentSender.getNickname())
                .setRoomId(roomId);
        recordData.setRecordStreamTime(recordStreamTime);
        uploader = new VideoUploader(new UploadCallback(this, videoPath));

        String hashTagString = buildHashTags(recordData);

        uploader.setHashTags(hashTagString).upload(recordData);
        handler.sendEmptyMessage(MSG_RECORD_FINISHED);
    }

    private void initTips() {
        // Builds the popup once; later calls reuse it until dismissTips clears it.
        if (getContext() == null) {
            return;
        }
        if (tipsPopup == null) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.hj_ui_popup_tips, null, false);
            TextView textView = ((TextView) v.findViewById(R.id.textview));
            textView.setText(R.string.hj_ui_liveplay_record_start_tip);
            tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hj_ui_record_toright_icon, 0);
            textView.setBackgroundResource(R.drawable.hj_ui_popup_tips_bg);
            textView.setTextColor(0xFF000000);
            tipsPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
            tipsPopup.setBackgroundDrawable(new BitmapDrawable());
            tipsPopup.setOutsideTouchable(true);
            tipsPopup.update();
        }
    }

    public static int getScreenWidth(Context context) {
        // Display width in pixels from the context's resources.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private void showTipsOnce() {
        // Shows the start-tip popup while the stored count is 0 or 1. A count of 0 shows it and
        // stores 1; a count of 1 shows it and stores 2; after that it is never shown. The popup
        // sits above the start button, and a TipsDismissRunnable is posted 3 s later.
        int showCount = PreferenceManager.getInt("live_record_video_start_show", 0);
        if (showCount <= 1) {
            if (tipsPopup == null) {
                initTips();
            }
            showCount++;
            PreferenceManager.setInt("live_record_video_start_show", showCount);

            tipsPopup.showAtLocation(startButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, startButton.getHeight());
            handler.postDelayed(new TipsDismissRunnable(this), 3000);
        }
    }

    public void dismissTips() {
        // Also requires an Activity context. tipsPopup is nulled after dismissing, so initTips
        // builds a new one next time.
        if (getContext() == null || ((Activity) getContext()).isFinishing()) {
            return;
        }
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
            tipsPopup = null;
        }
    }

    public void setRecordListener(RecordListener recordListener) {
        // Applies the clean-button background at once, because initListeners ran before any
        // listener was set.
        this.recordListener = recordListener;
        if (recordListener != null) {
            setCleanBtnBackground(recordListener.isCleanEnabled());
        }
    }

    /**
     * Host callbacks, including the stream time used for progress, cover requests, the saved
     * result, shown and hidden notices, and the clean state for the button background.
     */
    public static interface RecordListener {
        void onRecordStateChanged(int state);

        long getRecordStreamTime();

        void onSmallVideoCoverRequested();

        void onRecordSaved(RecordData recordData);

        void onActivityStopChanged(boolean activityStop);

        void onRecordViewShown();

        void onRecordViewHidden();

        boolean isCleanEnabled();
    }

    private String buildHashTags(RecordData recordData) {
        // Only common-video mode yields tags. Each non-empty gift name becomes "#name#", with
        // duplicates dropped and first-seen order kept by the LinkedHashSet; Rose, Rose, Car gives
        // "#Rose##Car#". Null entries, empty names, a null or empty list, or any other mode all
        // give an empty string.
        StringBuilder builder = new StringBuilder();

        //加上录屏话题
        if (recordData.isModeTypeCommonVideo()) {
            ArrayList<LocalVideoInfo> getVideoInfoList = recordData.getLocalVideoInfoList();
            if (getVideoInfoList != null && !getVideoInfoList.isEmpty()) {
                Set<String> giftNameSet = new LinkedHashSet<String>();
                for (LocalVideoInfo localVideoInfo : getVideoInfoList) {
                    if (localVideoInfo == null) {
                        continue;
                    }
                    String giftName = localVideoInfo.giftName; //取出LocalVideoInfo之中的giftName
                    if (!TextUtils.isEmpty(giftName)) {
                        giftNameSet.add("#" + giftName + "#");
                    }
                }
                for (String gift : giftNameSet) {
                    builder.append(gift);
                }
            }
        }
//当没有礼物数据等时，builder都是空
        return builder.toString();
    }

    private void showUploadingState() {
        // Hides the recording controls and shows the upload panel, disabled, with its progress
        // bar, so it cannot be tapped until showUploadFailed enables it.
        if (progressView != null) {
            progressView.setVisibility(View.INVISIBLE);
        }

        if (recordLayout != null) {
            recordLayout.setVisibility(View.INVISIBLE);
        }

        if (startButton != null) {
            startButton.setVisibility(View.INVISIBLE);
        }

        if (stopButton != null) {
            stopButton.setVisibility(View.INVISIBLE);
        }

        if (cleanButton != null) {
            cleanButton.setVisibility(View.INVISIBLE);
        }

        if (restartButton != null) {
            restartButton.setVisibility(View.INVISIBLE);
        }

        if (uploadLayout != null) {
            uploadLayout.setEnabled(false);
            uploadLayout.setVisibility(View.VISIBLE);
        }

        if (uploadProgressView != null) {
            uploadProgressView.setVisibility(View.VISIBLE);
        }
    }

    //给progressBar赋值
    private void setUploadProgress(int progress) {
        // The bar's maximum was set to 100 in initViews, so the value is treated as a percentage.
        if (uploadProgressView != null) {
            uploadProgressView.setProgress(progress);
        }
    }

    private void showUploadFailed() {
        // Sets uploadFailed so that close offers the save dialog, enables the panel so that a tap
        // retries, and replaces the bar with the retry text in the failure colour.
        uploadFailed = true;
        if (uploadLayout != null) {
            uploadLayout.setEnabled(true);
            uploadLayout.setVisibility(View.VISIBLE);
        }
        if (uploadProgressView != null) {
            uploadProgressView.setVisibility(View.INVISIBLE);
            uploadProgressView.setProgress(0);
        }
        if (uploadStateText != null) {
            uploadStateText.setTextColor(failedTextColor);
            uploadStateText.setText(R.string.hj_ui_liveplay_record_build_failed_retry);
        }
    }

    private void finishRecordView() {
        // Hides the view and notifies the listener as hideRecordView does, but does not cancel a
        // recording, reset record state or dismiss tips.
        if (recordListener != null) {
            recordListener.onRecordViewHidden();
        }
        setVisibility(View.GONE);
        isShown = false;
        showStartTip();
        restoreIdleViews();
    }
}
