package com.lannelix.liangchenbufu.entity;

/**
 * One withdrawal record: status 1 paid out, 2 refused, anything else under review.
 */
public class RecordEntity {
    private int status;
    private String createTime;
    private String alipayAccount;
    private String accountName;
    private double withdrawMoney;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getAlipayAccount() { return alipayAccount; }
    public void setAlipayAccount(String alipayAccount) { this.alipayAccount = alipayAccount; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public double getWithdrawMoney() { return withdrawMoney; }
    public void setWithdrawMoney(double withdrawMoney) { this.withdrawMoney = withdrawMoney; }
}
