/*
 * One static, mutable setting that starts at 0.
 */
package com.chinaums.pppay.service;

/**
 * NFC卡模拟服务的选择模式：0 为TLV付款数据，其它为定长付款数据
 */
public class CardService {
	public static int selectAidMode = 0;
}
