/*
 * POS data used to build a pay code; every field is kept as text.
 */
package com.chinaums.pppay.model;

/**
 * POS机信息
 */
public class PosInfo {
	public String payAmount;
	public String posCurrentTime;
	public String securityModuleNum;
	public String posVersionNum;
}
