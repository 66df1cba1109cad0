/*
 * Serializable, so a list of these can travel as the payItems intent extra.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

/**
 * 支付方式（绑定卡、账户）
 */
public class UserPayItemInfo implements Serializable {
	public String paymentMedium;
	public String cardType;
	public String bankName;
	public String cardNum;
}
