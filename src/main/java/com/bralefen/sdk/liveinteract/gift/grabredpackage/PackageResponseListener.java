package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

/**
 * The answer to opening a red packet (or asking for its receivers): the packet's details and its
 * receivers go to the dialog; an error stops the spin and is shown. Either way the dialog may ask
 * again.
 */
class PackageResponseListener implements ModelRequestListener<String> {
    final GrabPackageDialog dialog;

    PackageResponseListener(GrabPackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String body) {
        dialog.requesting = false;
        stopSpin();
        JSONObject json = JSON.parseObject(body);
        if (json.getIntValue("errno") != 0) {
            onFailure(new HttpError(json.getString("errmsg")), json.getIntValue("errno"), body);
            return;
        }
        if (!dialog.isAdded()) {
            return;
        }
        dialog.packageDetail = json.getObject("data", DialogPackageInfoBean.class);
        dialog.addReceivers(dialog.packageDetail.receivers);
    }

    @Override
    public void onFailure(HttpError error, int httpCode, String response) {
        dialog.requesting = false;
        stopSpin();
        if (dialog.getActivity() != null) {
            ToastUtils.showShort(dialog.getActivity(), error.getMessage());
        }
    }

    private void stopSpin() {
        dialog.spinning = false;
        if (dialog.openButton != null) {
            dialog.openButton.clearAnimation();
        }
    }
}
