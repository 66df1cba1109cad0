/*
 * Holds a user's withdrawal data: accountName, alipayAccount, idCardNo and mobile, plus three
 * amount strings, noWithdrawalsMoney, withdrawalingMoney and withdrawalsMoney. Nothing is
 * validated or derived; each value reads as null until set.
 */
package com.lannelix.liangchenbufu.entity;

public class WithdrawEntity {
    private String accountName;
    private String alipayAccount;
    /**
     * idCardNo and mobile are strings, so leading zeros and any letter in the number stay intact.
     */
    private String idCardNo;
    private String mobile;
    /**
     * The three amounts are independent strings and no total is derived here, so summing "1.5" and
     * "2" means parsing both first to get 3.5.
     */
    private String noWithdrawalsMoney;
    private String withdrawalingMoney;
    private String withdrawalsMoney;

    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getAlipayAccount() { return alipayAccount; }
    public void setAlipayAccount(String alipayAccount) { this.alipayAccount = alipayAccount; }
    public String getIdCardNo() { return idCardNo; }
    public void setIdCardNo(String idCardNo) { this.idCardNo = idCardNo; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getNoWithdrawalsMoney() { return noWithdrawalsMoney; }
    public void setNoWithdrawalsMoney(String noWithdrawalsMoney) { this.noWithdrawalsMoney = noWithdrawalsMoney; }
    public String getWithdrawalingMoney() { return withdrawalingMoney; }
    public void setWithdrawalingMoney(String withdrawalingMoney) { this.withdrawalingMoney = withdrawalingMoney; }
    public String getWithdrawalsMoney() { return withdrawalsMoney; }
    public void setWithdrawalsMoney(String withdrawalsMoney) { this.withdrawalsMoney = withdrawalsMoney; }
}
