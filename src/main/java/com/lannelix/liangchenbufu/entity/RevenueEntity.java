/*
 * Holds one revenue entry as fifteen fields: fourteen strings such as title, pay, profile, refund,
 * state, status and time, and a nested TipsBean. TipsBean holds two taobaoYushou texts, a title
 * and a text, beside the taobaoYushou string on the outer class. Every value, amounts and flags
 * included, is held as text, and nothing is validated.
 */
package com.lannelix.liangchenbufu.entity;

public class RevenueEntity {
    private String mall;
    private String miniProfile;
    /**
     * pay, profile and refund are strings, so sums or comparisons need parsing; as text, "10.5"
     * sorts below "9" because '1' comes before '9'.
     */
    private String pay;
    private String profile;
    /**
     * real_title keeps its underscore, so its accessors are getReal_title and setReal_title,
     * unlike the camel case of the other fields.
     */
    private String real_title;
    private String refund;
    /**
     * state and status are two separate strings that this class does not tie together, so a caller
     * must pick the one it means.
     */
    private String state;
    private String status;
    private String taobaoYushou;
    private String thumb;
    private String time;
    private String timeprofile;
    private String title;
    private String titlep;
    /**
     * tips stays null when nothing set it, so getTips().getTaobaoYushouText() needs a null check
     * first.
     */
    private TipsBean tips;

    public String getMall() { return mall; }
    public void setMall(String mall) { this.mall = mall; }
    public String getMiniProfile() { return miniProfile; }
    public void setMiniProfile(String miniProfile) { this.miniProfile = miniProfile; }
    public String getPay() { return pay; }
    public void setPay(String pay) { this.pay = pay; }
    public String getProfile() { return profile; }
    public void setProfile(String profile) { this.profile = profile; }
    public String getReal_title() { return real_title; }
    public void setReal_title(String real_title) { this.real_title = real_title; }
    public String getRefund() { return refund; }
    public void setRefund(String refund) { this.refund = refund; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTaobaoYushou() { return taobaoYushou; }
    public void setTaobaoYushou(String taobaoYushou) { this.taobaoYushou = taobaoYushou; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getTimeprofile() { return timeprofile; }
    public void setTimeprofile(String timeprofile) { this.timeprofile = timeprofile; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitlep() { return titlep; }
    public void setTitlep(String titlep) { this.titlep = titlep; }
    public TipsBean getTips() { return tips; }
    public void setTips(TipsBean tips) { this.tips = tips; }

    public static class TipsBean {
        private String taobaoYushouText;
        private String taobaoYushouTitle;

        public String getTaobaoYushouText() { return taobaoYushouText; }
        public void setTaobaoYushouText(String taobaoYushouText) { this.taobaoYushouText = taobaoYushouText; }
        public String getTaobaoYushouTitle() { return taobaoYushouTitle; }
        public void setTaobaoYushouTitle(String taobaoYushouTitle) { this.taobaoYushouTitle = taobaoYushouTitle; }
    }
}
