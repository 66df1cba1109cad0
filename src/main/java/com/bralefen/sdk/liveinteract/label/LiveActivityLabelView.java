/*
 * Vertical layout that shows up to two activity label images for the current author and live,
 * fetched on request and opened on click. Callers set the author and live ids, then call
 * getInformation. That method sends a request whose LiveActivityLabelRequestListener fills
 * labelList, labelReady and the image views. shouldShow, set through setVisiableShow, decides
 * whether loaded labels are actually visible. reset clears the ids, data and flags, so a reply for
 * an earlier author is dropped. Clicks map each image to the matching list entry and open its url
 * as an intent or an in-app H5 page.
 */
package com.bralefen.sdk.liveinteract.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间活动标签，最多展示两个活动图标，点击后打开对应页面
 */

public class LiveActivityLabelView extends LinearLayout implements View.OnClickListener {

    /**
     * The listener compares its saved author id with this value to drop replies for an earlier
     * author; it is empty after reset.
     */
    String authorUid = "";
    ImageView labelImageOne;
    ImageView labelImageTwo;
    private String liveId = "";
    /**
     * The caller's choice to show the view, checked after labels load and again in
     * setVisiableShow.
     */
    boolean shouldShow = true;
    /**
     * Set by the listener once a non-empty list arrives; cleared by reset.
     */
    boolean labelReady = false;
    /**
     * Set on each request that is actually sent; when true, the listener shows only the first
     * label image.
     */
    boolean autoRefresh = false;
    LiveActivityLabelListBean labelList = null;

    public LiveActivityLabelView(Context context) {
        super(context);
        initView(context);
    }

    public LiveActivityLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveActivityLabelView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 创建控件
     */
    public void initView(Context context) {

        setOrientation(LinearLayout.VERTICAL);

        // Removing existing children first means a repeated initView call does not add the two
        // images twice.
        this.removeAllViews();

        labelImageOne = new ImageView(context);
        labelImageTwo = new ImageView(context);

        labelImageOne.setId(R.id.name_live_label_one);
        labelImageTwo.setId(R.id.name_live_label_two);

        labelImageOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
        labelImageTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Both images share the same size from dimens; the second gets a 15dp top margin.
        int w = getResources().getDimensionPixelSize(R.dimen.hj_ui_live_activity_image_width);
        int h = getResources().getDimensionPixelSize(R.dimen.hj_ui_live_activity_image_height);

        LayoutParams _LayoutParams = new LayoutParams(w, h);
        addView(labelImageOne, _LayoutParams);
        _LayoutParams = new LayoutParams(w, h);
        _LayoutParams.topMargin = DensityUtil.dip2px(context, 15.0F);
        addView(labelImageTwo, _LayoutParams);

        // Images start hidden; the listener makes them visible once labels arrive.
        labelImageOne.setVisibility(GONE);
        labelImageTwo.setVisibility(GONE);


        // Both images send clicks to onClick, which tells them apart by view id.
        labelImageOne.setOnClickListener(this);
        labelImageTwo.setOnClickListener(this);
    }

    public void init() {
        reset();
    }

    /**
     * 清空当前主播、直播和标签数据并隐藏
     */
    public void reset() {
        authorUid = "";
        liveId = "";
        labelReady = false;
        setVisibility(GONE);
        VdsAgent.onSetViewVisibility(this, GONE);
        labelList = null;
        autoRefresh = false;
    }

    public void setAuchorUid(String authorUid) {
        // With label testing enabled, the given id is ignored and a fixed id is used instead, so
        // both the request and the reply check use that fixed id.
        if (SDKCore.getInstance().isEnableLabelTest()) {
            this.authorUid = "27051553";
        } else {
            this.authorUid = authorUid;
        }
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }


    public void setVisiableShow(boolean isShow) {
        this.shouldShow = isShow;
        // false hides the view at once. true shows it only if labels have already loaded;
        // otherwise it stays gone until the listener runs.
        if (!shouldShow) {
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);
        } else {
            if (labelReady) {
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
            } else {
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);
            }
        }
    }


    /**
     * 请求当前主播和直播的活动标签
     *
     * @param autoRefresh 为 true 时只展示第一个标签
     */
    public void getInformation(boolean autoRefresh) {

        //缺少主播或直播id、或开关关了就不请求了
        if (TextUtils.isEmpty(authorUid) || TextUtils.isEmpty(liveId)
                || !SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_ACTIVITY_LABEL)) {
            // No request is sent when either id is empty or the activity label UI flag is off;
            // autoRefresh then keeps its previous value.
            LogUtils.d("ywl", "information=null");
            return;
        }
        this.autoRefresh = autoRefresh;

        // The author id is captured now so the listener can compare it with authorUid when the
        // reply arrives.
        final String authorId = this.authorUid;
        Map<String, String> params = new HashMap<String, String>();
        params.put("author", authorId);
        params.put("relateid", "" + liveId);
        // The author and live ids are passed as the author and relateid parameters of the label
        // URL.
        String uri = HttpUtils.formatUrlByMethod(HttpConstant.ACTIVITY.LiveIconLabel, params);
        HttpClient.addRequest(new ModelRequest<LiveActivityLabelListBean>(0, uri,
                new LiveActivityLabelRequestListener(this, authorId)));
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Clicks are ignored while the context is invalid or no labels are loaded.
        if (isContextInvalid() || labelList == null || labelList.list == null || labelList.list.size() == 0) {
            return;
        }
        final List<LiveActivityLabelBean> list = labelList.list;
        String url;
        // The first image opens list entry 0. The second opens entry 1, but only when the list has
        // at least two entries.
        if (view.getId() == R.id.name_live_label_one) {
            if (list.size() > 0) {
                LiveActivityLabelBean _LiveActivityLabelBean = list.get(0);
                url = _LiveActivityLabelBean.url;
                if (SDKCore.isDebugMode()) {
                    LogUtils.d("BRALEFEN_DEBUG", "start H5 url=" + url);
                }
                openLabelUrl(url, _LiveActivityLabelBean.image);
                // 活动打点统计
                EventAgentWrapper.onLiveBusiness(AppConfig.getAppContext(), url);
            }
        } else if (view.getId() == R.id.name_live_label_two) {
            if (list.size() > 1) {
                LiveActivityLabelBean _LiveActivityLabelBean = list.get(1);
                url = _LiveActivityLabelBean.url;
                if (SDKCore.isDebugMode()) {
                    LogUtils.d("BRALEFEN_DEBUG", "start H5 url=" + url);
                }
                openLabelUrl(url, _LiveActivityLabelBean.image);
                // 活动打点统计
                EventAgentWrapper.onLiveBusiness(AppConfig.getAppContext(), url);
            }
        }
    }

    /**
     * 打开标签链接：bralefen 协议走 Intent，http 链接拼上参数后打开H5页面
     */
    private void openLabelUrl(String url, String image) {
        // An empty url does nothing, and so does a url that starts with neither "bralefen" nor
        // "http".
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Links starting with "bralefen" go to an ACTION_VIEW intent. A failed start, such as no
        // matching activity, shows a toast instead of crashing.
        if (url.startsWith("bralefen")) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                getContext().startActivity(i);
            } catch (Exception e) {
                ToastUtils.showShort(AppConfig.getAppContext(), "跳转失败");
            }
        } else if (url.startsWith("http")) {
            StringBuilder builder = new StringBuilder(url);
            // A "?" is added only when the url has no query yet. Then authorId, liveId and userId
            // are appended, each with a leading "&". For example, with ids 1, 2 and 3, a url with
            // no query ends with "?&authorId=1&liveId=2&userId=3".
            if (!url.contains("?")) {
                builder.append("?");
            }
            builder.append("&authorId=" + authorUid)
                    .append("&liveId=" + liveId)
                    .append("&userId=" + UserUtils.getUserId());
            LogUtils.d("ywl", builder.toString());
            LogUtils.d("BRALEFEN_DEBUG", "checklabel url=" + builder.toString());
            ActivityH5Inner.start(this.getContext(), builder.toString(), null);
        }

    }

    /**
     * Only a null context or a finishing Activity counts as invalid; any other non-null context is
     * treated as valid.
     */
    final boolean isContextInvalid() {
        Context context = getContext();
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

}
