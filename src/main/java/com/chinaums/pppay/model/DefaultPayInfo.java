/*
 * Gson target for the stored default pay card JSON; fields match JSON keys by name.
 */
package com.chinaums.pppay.model;

/**
 * 默认付款信息（服务器下发的种子与用户标识）
 */
public class DefaultPayInfo {
	public String seed;
	public String usrsysid;
	public String accountNo;
	public String obfuscatedId;
}
