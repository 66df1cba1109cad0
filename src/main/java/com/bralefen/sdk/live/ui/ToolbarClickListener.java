/*
 * Click handler for the interaction fragment's top buttons, dispatching on view id. Flash toggles
 * only for a non-front camera and updates its icon. Switching camera resets the flash icon and
 * shows the flash button only when the camera is not the front one. Beauty and face-effect clicks
 * call BeautySupport.prepare with their callbacks only when hardware encoding and the matching
 * flag are on.
 */
package com.bralefen.sdk.live.ui;

import android.view.View;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.HwEncodeConfig;
import com.bralefen.sdk.live.support.BeautySupport;

class ToolbarClickListener implements View.OnClickListener {
    final LiveInteractFragment owner;

    ToolbarClickListener(LiveInteractFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.show_hide_switch) {
            owner.onClickHideComment();
            if (owner.activityLabelView != null) {
                owner.activityLabelView.setVisiableShow(owner.isShowComment);
            }
        } else if (id == R.id.btn_flash_top) {
            boolean torchOn;
            // With no control or with the front camera, the click does nothing.
            if (owner.control != null && !owner.control.isFrontCamera()) {
                torchOn = owner.control.toggleFlash();
                owner.flashButton.setBackgroundResource(torchOn
                        ? R.drawable.hj_ui_btn_live_flash_top_op_selector
                        : R.drawable.hj_ui_btn_live_flash_top_selector);
            }
        } else if (id == R.id.btn_switch_top) {
            if (owner.control != null) {
                // Without a front camera a toast is shown and the click ends before any switch.
                if (!owner.control.hasFrontCamera()) {
                    ToastUtils.showShort(owner.getActivity().getApplicationContext(),owner.getResources()
                            .getString(R.string.hj_ui_live_error_camera_no_front));
                    return;
                }
                owner.control.switchCamera();
                // The icon goes back to the plain selector whatever the previous flash state was.
                owner.flashButton.setBackgroundResource(R.drawable.hj_ui_btn_live_flash_top_selector);
                if (owner.control.isFrontCamera()) {
                    owner.flashButton.setVisibility(View.GONE);
                } else {
                    owner.flashButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (id == R.id.btn_beauty_top) {
            if (HwEncodeConfig.enabled && HwEncodeConfig.beautyEnabled) {
                BeautySupport.prepare(owner.getActivity(), new BeautyClickCallback(this));
            }
        } else if (id == R.id.btn_faceu_top) {
            if (HwEncodeConfig.enabled && HwEncodeConfig.faceuEnabled) {
                BeautySupport.prepare(owner.getActivity(), new FaceuClickCallback(this));
            }
        }
    }
}
