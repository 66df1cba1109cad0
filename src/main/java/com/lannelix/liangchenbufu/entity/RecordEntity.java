/*
 * Holds one withdrawal record: an int status plus creation time, Alipay account, account name and
 * amount, the last four as strings.
 */
package com.lannelix.liangchenbufu.entity;

/**
 * One row of the withdrawal record: status 1 done, 2 failed, else under review.
 */
public class RecordEntity {
    /**
     * An unset status stays 0, which the rule above counts as under review, so a record with no
     * status set falls in that case.
     */
    private int status;
    private String createTime;
    private String alipayAccount;
    private String accountName;
    /**
     * The amount is a String, so any arithmetic needs parsing first, and a malformed value only
     * fails at that point.
     */
    private String withdrawMoney;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getAlipayAccount() { return alipayAccount; }
    public void setAlipayAccount(String alipayAccount) { this.alipayAccount = alipayAccount; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getWithdrawMoney() { return withdrawMoney; }
    public void setWithdrawMoney(String withdrawMoney) { this.withdrawMoney = withdrawMoney; }
}
