/*
 * Turns each privacy choice into a SecretLiveBean. The constructor number marks the kind: 1
 * normal, 2 level, 3 password, 4 ticket. Only that kind's field is filled. set() then stores the
 * bean on the fragment and refreshes the fragment's privacy display.
 */
package com.bralefen.sdk.live.ui;

import com.bralefen.sdk.liveinteract.secretlive.SecretLiveChooseDialog;
import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;

/**
 * The host's privacy choice becomes the prepared live's SecretLiveBean and shows on the screen.
 */
class SecretLiveSelectCallback implements SecretLiveChooseDialog.SelectLiveCallBack {
    final PrepareLiveFragment fragment;

    SecretLiveSelectCallback(PrepareLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void selectLevel(int level) {
        SecretLiveBean bean = new SecretLiveBean(2);
        bean.level = level;
        set(bean);
    }

    @Override
    public void selectPassword(String password) {
        SecretLiveBean bean = new SecretLiveBean(3);
        bean.password = password;
        set(bean);
    }

    @Override
    public void selectTicket(int ticketCount) {
        SecretLiveBean bean = new SecretLiveBean(4);
        bean.ticket = ticketCount;
        set(bean);
    }

    @Override
    public void selectNormal() {
        set(new SecretLiveBean(1));
    }

    /**
     * A fresh bean replaces the old one whole, so fields from an earlier choice never carry over.
     */
    private void set(SecretLiveBean bean) {
        fragment.secretLive = bean;
        fragment.updateSecretLiveUi();
    }
}
