/*
 * Serializable, so instances can be passed in intent extras or bundles.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

/**
 * 快捷支付卡的优惠信息，金额单位分
 */
public class SalesInfoForQuickPayItem implements Serializable {
	public String discountAmt;
}
