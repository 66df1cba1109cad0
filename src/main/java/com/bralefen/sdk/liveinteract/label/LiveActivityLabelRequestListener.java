/*
 * Receives the activity label list requested by LiveActivityLabelView and applies it to that view.
 * Each listener keeps the author id it was created for. Both result paths return early if the
 * view's context is invalid or its authorUid has changed since, so a late reply for an earlier
 * author cannot overwrite the current one. A null or empty list is handled like a failure, which
 * hides both images and the view.
 */
package com.bralefen.sdk.liveinteract.label;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.imageloader.ImageHelper;

import java.util.List;

/** 活动标签请求的回调，仅在主播未变化时更新标签视图 */
class LiveActivityLabelRequestListener implements ModelRequestListener<LiveActivityLabelListBean> {
    final LiveActivityLabelView labelView;
    final String authorId;

    LiveActivityLabelRequestListener(LiveActivityLabelView view, String authorId) {
        this.labelView = view;
        this.authorId = authorId;
    }

    @Override
    public void onResponse(LiveActivityLabelListBean result) {
        handleLabelList(result);
    }

    public void handleLabelList(LiveActivityLabelListBean result) {
        if (labelView.isContextInvalid() || !TextUtils.equals(authorId, labelView.authorUid)){
            return;
        }

        if (result == null || result.list == null || result.list.size() <= 0) {
            onFailure(null, -1, "");
        } else {
            // Storing the list and setting labelReady lets setVisiableShow show the view later
            // without another request.
            labelView.labelList = result;
            // With label testing enabled and both test values present, the first label's image and
            // url are overwritten in place.
            if (SDKCore.getInstance().isEnableLabelTest() && SDKCore.getInstance().testLabelImage != null
                    && SDKCore.getInstance().testLabelUrl != null) {
                labelView.labelList.list.get(0).image = SDKCore.getInstance().testLabelImage;
                labelView.labelList.list.get(0).url = SDKCore.getInstance().testLabelUrl;
            }
            final List<LiveActivityLabelBean> list = labelView.labelList.list;
            labelView.labelReady = true;
            LogUtils.d("ywl", list.toString());
            // A single label, or autoRefresh, shows only the first image. Two or more labels show
            // the first two; for example, with three labels the third is never displayed.
            if (list.size() == 1 || labelView.autoRefresh) {
                ImageHelper.displayImage(list.get(0).image, labelView.labelImageOne);
                labelView.labelImageOne.setVisibility(View.VISIBLE);
                labelView.labelImageTwo.setVisibility(View.GONE);
                labelView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(labelView, View.VISIBLE);
            } else if (list.size() > 1) {
                labelView.labelImageOne.setVisibility(View.VISIBLE);
                labelView.labelImageTwo.setVisibility(View.VISIBLE);
                labelView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(labelView, View.VISIBLE);
                ImageHelper.displayImage(list.get(0).image, labelView.labelImageOne);
                ImageHelper.displayImage(list.get(1).image, labelView.labelImageTwo);
            }
            // shouldShow is checked last, so the images are loaded but the whole view stays gone
            // until setVisiableShow(true).
            if (!labelView.shouldShow) {
                labelView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(labelView, View.GONE);
            }
        }
    }

    @Override
    public void onFailure(HttpError httpError, int errno, String errmsg) {
        if (labelView.isContextInvalid() || !TextUtils.equals(authorId, labelView.authorUid)){
            return;
        }

        if (!TextUtils.isEmpty(errmsg)) {
            LogUtils.d("ywl", errmsg);
        }
        labelView.labelImageOne.setVisibility(View.GONE);
        labelView.labelImageTwo.setVisibility(View.GONE);
        labelView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(labelView, View.GONE);

    }
}
