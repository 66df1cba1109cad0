/*
 * Queues entrance banners and plays them one at a time. enqueue adds a ChatBean, and tryShow
 * starts it only while idle is true, binding the anchor's level and nickname and launching a
 * four-second AnimatorSet. That set slides the banner in, drifts it, pulses a scale value, runs
 * two light sweeps and slides it out. TuhaoEnterAnimListener sets idle back when the set ends and
 * calls showNext to drain the queue, so idle, anchor and the queue are shared with the listener
 * classes. setQueueEnabled(false) and reset clear the queue and cancel the running set.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.gift.animation.base.FloatArrayEvaluator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 进场动画
 */
public class TuhaoEnterView extends RelativeLayout {
    private TextView levelText;
    private TextView enterText;

    /**
     * These are pixel sizes converted from dp in initViews. enterWidth is 250dp and sets the light
     * sweep's end x; midX is 20dp, where the slide-in stops; endX is 10dp, where the stay drift
     * ends. On a 3x screen these are 750, 60 and 30 px.
     */
    private int enterWidth;
    public int midX;
    public int endX;

    View starView;
    View lightView;

    private int nameColor;
    OnTuhaoClickListener clickListener;

    AuthorBean anchor;
    private LinkedList<ChatBean> pendingQueue = new LinkedList<ChatBean>();
    /**
     * True while no entrance run is in progress; tryShow clears it, and TuhaoEnterAnimListener
     * sets it again when the set ends.
     */
    boolean idle = true;

    private boolean enabled = true;
    private AnimatorSet playAnimator;
    private int reserved1 = 0;
    private int reserved2 = 0;

    public TuhaoEnterView(Context context) {
        this(context, null);
    }

    public TuhaoEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(getContext(), R.layout.hj_ui_live_interact_tuhao_enter, this);
        // In the layout editor only the layout is inflated; the view lookups and resource reads
        // below are skipped.
        if (isInEditMode()) {
            return;
        }
        levelText = (TextView) findViewById(R.id.level_num);
        enterText = (TextView) findViewById(R.id.enter_text);
        starView = findViewById(R.id.star);
        lightView = findViewById(R.id.light);

        enterWidth = DensityUtil.dip2px(getContext(), 250);
        midX = DensityUtil.dip2px(getContext(), 20);
        endX = DensityUtil.dip2px(getContext(), 10);

        nameColor = context.getResources().getColor(R.color.hj_ui_live_interact_tuhao_enter_name_color);

        setOnClickListener(new TuhaoEnterClickListener(this));

        Typeface blackItalic = GlobalFunctions.getBlackItalicTypeface();
        if (blackItalic != null) {
            levelText.setTypeface(blackItalic);
        }

        setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(this, View.INVISIBLE);
    }

    public void setTuhaoClickListener(OnTuhaoClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 添加土豪动画
     */
    public synchronized void enqueue(ChatBean chat) {
        if (chat == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        // The chat is appended before peeking, so an older waiting entry keeps its place ahead of
        // it. The head is removed only when tryShow has either started it or discarded it.
        pendingQueue.add(chat);
        final ChatBean nextChat = pendingQueue.peek();
        if (tryShow(nextChat)) {
            pendingQueue.poll();
        }
    }
    /**
     * Returns false only while a run is in progress, which leaves the entry queued. Returns true
     * both when the entry starts and when it is dropped for having no anchorBean, so callers
     * remove it either way.
     */
    private boolean tryShow(ChatBean nextChat) {
        if (!idle) {
            return false;
        }
        if (nextChat == null || nextChat.anchorBean == null) {
            return true;
        }
        idle = false;
        this.anchor = nextChat.anchorBean;
        bindText();
        startAnimation();
        return true;
    }


    /**
     * All parts play together, each with its own start delay, in ms: enter 0–200, stay drift
     * 200–3200, scale keyframes 400–3210, lights 240–1000 and 2200–2960, exit 3850–4000. The set
     * therefore ends at 4000. Screen and view widths are read now, so a view not yet laid out
     * gives a width of 0.
     */
    private void startAnimation() {
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int containerWidth = getWidth();

        ValueAnimator enterAnim = ValueAnimator.ofInt(screenWidth, midX);
        enterAnim.setInterpolator(new DecelerateInterpolator());
        enterAnim.setDuration(200);
        enterAnim.addUpdateListener(new TuhaoEnterXUpdateListener(this));

        final ValueAnimator hideAnim = ValueAnimator.ofInt(midX, endX);
        hideAnim.setDuration(3000);
        hideAnim.setStartDelay(200);
        hideAnim.addUpdateListener(new TuhaoStayXUpdateListener(this));

        final List<TuhaoKeyFrame> keyFrames = buildKeyFrames();
        List<ValueAnimator> separateAnimators = new ArrayList<>();
        ValueAnimator sectionAnim;
        for (TuhaoKeyFrame keyFrame : keyFrames) {
            // Each keyframe becomes its own float animator, delayed to startTime and lasting
            // endTime - startTime. For example, 400–640 runs 240 ms from 0.4 to 1.24.
            sectionAnim = ValueAnimator.ofFloat(keyFrame.startScale, keyFrame.endScale);
            sectionAnim.setStartDelay(keyFrame.startTime);
            sectionAnim.setDuration(keyFrame.endTime - keyFrame.startTime);
            sectionAnim.addUpdateListener(new TuhaoKeyFrameUpdateListener(this));
            separateAnimators.add(sectionAnim);
        }
        AnimatorSet keyframeAnim = new AnimatorSet();
        keyframeAnim.playTogether(separateAnimators.toArray(new ValueAnimator[0]));


        // Both light sweeps interpolate a float pair with FloatArrayEvaluator; the first value
        // starts at -50, the same x at which the light listeners place lightView.
        float[] startPonit = new float[]{-50, (float) 0.8};
        float[] endPonit = new float[]{containerWidth - enterWidth, (float) 0.1};
        ValueAnimator lightAnim = ValueAnimator.ofObject(new FloatArrayEvaluator(),
                startPonit, endPonit);
        lightAnim.setStartDelay(240);
        lightAnim.setDuration(760);
        lightAnim.addUpdateListener(new TuhaoLightUpdateListener(this));
        lightAnim.addListener(new TuhaoLightAnimListener(this));

        ValueAnimator lightSecondAnim = ValueAnimator.ofObject(new FloatArrayEvaluator(),
                startPonit, endPonit);
        lightSecondAnim.setStartDelay(2200);
        lightSecondAnim.setDuration(760);
        lightSecondAnim.addUpdateListener(new TuhaoLightSecondUpdateListener(this));
        lightSecondAnim.addListener(new TuhaoLightSecondAnimListener(this));

        // The exit slides from endX to minus the view width, for example from 30 to -600 for a 600
        // px wide view.
        ValueAnimator exitAnim = ValueAnimator.ofInt(endX, 0 - containerWidth);
        exitAnim.setInterpolator(new AccelerateInterpolator());
        exitAnim.setStartDelay(3850);
        exitAnim.setDuration(150);
        exitAnim.addUpdateListener(new TuhaoExitXUpdateListener(this));

        playAnimator = new AnimatorSet();
        playAnimator.playTogether(
                enterAnim, hideAnim, keyframeAnim, lightAnim, lightSecondAnim, exitAnim);
        playAnimator.addListener(new TuhaoEnterAnimListener(this, screenWidth));
        playAnimator.start();
    }

    /**
     * Builds two identical pulses. Scale rises 0.4→1.24 and settles 1.24→0.9→1; between the pulses
     * it shrinks 1→0.4 over 1210–2400 ms, so the second pulse starts from the same 0.4.
     */
    private List<TuhaoKeyFrame> buildKeyFrames() {
        List<TuhaoKeyFrame> frames = new ArrayList<>();
        frames.add(new TuhaoKeyFrame(400, 640, (float) 0.4, (float) 1.24));
        frames.add(new TuhaoKeyFrame(640, 880, (float) 1.24, (float) 0.9));
        frames.add(new TuhaoKeyFrame(880, 1210, (float) 0.9, 1));
        frames.add(new TuhaoKeyFrame(1210, 2400, 1, (float) 0.4));
        frames.add(new TuhaoKeyFrame(2400, 2640, (float) 0.4, (float) 1.24));
        frames.add(new TuhaoKeyFrame(2640, 2880, (float) 1.24, (float) 0.9));
        frames.add(new TuhaoKeyFrame(2880, 3210, (float) 0.9, 1));
        return frames;
    }

    private void bindText() {
        //显示等级
        String level = String.valueOf(anchor.level);
        levelText.setText(level);

        //显示昵称
        String nickname = anchor.getVerifiedName();
        // Names longer than eight characters keep the first eight plus an ellipsis, so a
        // ten-character name becomes 8 + 3 = 11 characters. The colour and bold spans cover the
        // whole shown name, ellipsis included.
        int MAX_NICKNAME_SIZE = 8;
        if (nickname.length() > MAX_NICKNAME_SIZE) {
            nickname = nickname.substring(0, MAX_NICKNAME_SIZE) + "...";
        }
        String enterTextSource = nickname + " 进入了直播间!";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(enterTextSource);
        spannableString.setSpan(new ForegroundColorSpan(nameColor),
                0, nickname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                0, nickname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        enterText.setText(spannableString);
    }

    /**
     * Polls entries until one starts a run. A dropped entry leaves idle true and the loop
     * continues; a started one sets idle false and ends the loop. An empty queue ends it at once.
     */
    final void showNext() {
        ChatBean nextChat = pendingQueue.poll();
        while (nextChat != null && tryShow(nextChat) && idle) {
            nextChat = pendingQueue.poll();
        }
    }

    public void reset() {
        // The queue is cleared before cancelling because cancelling the set ends it, and the end
        // listener calls showNext; with nothing queued, that callback only sets idle and hides the
        // view.
        pendingQueue.clear();
        if (playAnimator != null) {
            playAnimator.cancel();
        }
        setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(this, INVISIBLE);
    }

    public interface OnTuhaoClickListener {
        void onAnchorClick(AuthorBean anchor);
    }


    /**
     * 设置是否允许播放进场动画，不允许时清空队列并隐藏
     *
     * @param enabled true表示允许，false表示不允许
     */
    public void setQueueEnabled(boolean enabled) {
        // While disabled, enqueue drops every chat. Enabling again does not start anything by
        // itself.
        this.enabled = enabled;
        if (!enabled) {
            pendingQueue.clear();
            if (playAnimator != null) {
                playAnimator.cancel();
            }
            setVisibility(INVISIBLE);
            VdsAgent.onSetViewVisibility(this, INVISIBLE);
        }
    }

    /**
     * 土豪动画关键帧：起止时间及起止缩放值
     */
    public static class TuhaoKeyFrame {
        public long startTime;
        public long endTime;
        public float startScale;
        public float endScale;

        public TuhaoKeyFrame(long startTime, long endTime, float startScale, float endScale) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.startScale = startScale;
            this.endScale = endScale;
        }
    }
}
