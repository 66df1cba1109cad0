// Stand-in for Alibaba Baichuan's AlibcLoginCallback (Taobao sign-in result).
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String nickName);

    void onFailure(int code, String msg);
}
