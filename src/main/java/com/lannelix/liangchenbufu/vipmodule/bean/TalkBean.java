/*
 * Wrapper whose accountDesList feeds HrzTalkView.setDatas, which makes one text line per entry in
 * list order.
 */
package com.lannelix.liangchenbufu.vipmodule.bean;

import java.util.List;

/**
 * The lines the VIP page's talk view scrolls through, one AccountDesListBean a line.
 */
public class TalkBean {
    private List<AccountDesListBean> accountDesList;

    public List<AccountDesListBean> getAccountDesList() { return accountDesList; }
    public void setAccountDesList(List<AccountDesListBean> accountDesList) { this.accountDesList = accountDesList; }

    /**
     * Six string fields; HrzTalkView joins nickName, address, balance and content with spaces and
     * shows neither accountId nor avatarUrl.
     */
    public static class AccountDesListBean {
        private String accountId;
        private String nickName;
        private String avatarUrl;
        private String address;
        /**
         * balance is text shown as received; a null field turns into the word null in the joined
         * line, so a null address gives a line such as "nick null 5 text".
         */
        private String balance;
        private String content;

        public String getAccountId() { return accountId; }
        public void setAccountId(String accountId) { this.accountId = accountId; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getAvatarUrl() { return avatarUrl; }
        public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getBalance() { return balance; }
        public void setBalance(String balance) { this.balance = balance; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
