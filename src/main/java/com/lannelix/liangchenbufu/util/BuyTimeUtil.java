package com.lannelix.liangchenbufu.util;

import android.content.Context;

import com.lannelix.liangchenbufu.base.BaseApplication;
import com.lannelix.liangchenbufu.base.Contant;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Tells the server when the user went off to buy a goods (its id, where from, and the type), so
 * the order that follows can be matched to the user. Nothing is shown either way.
 */
public class BuyTimeUtil {
    public static void SendShowTime(String goodsid, String from, String type, Context mContext) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", "" + SPUtil.get(mContext, "USER_ID", 0));
        params.addBodyParameter("goodsid", goodsid);
        params.addBodyParameter("from", from);
        params.addBodyParameter("type", type);
        params.addBodyParameter("uuid", BaseApplication.UUID);
        params.addBodyParameter("token", Contant.TOKEN_TAG);
        BaseApplication.HTTP_UTIL.send(HttpRequest.HttpMethod.POST, Contant.REQUEST_PATH + "v20/buyTime", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("buyTime " + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.e("buyTime " + s);
            }
        });
    }
}
