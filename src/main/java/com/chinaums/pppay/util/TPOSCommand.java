package com.chinaums.pppay.util;

/**
 * POS付款码的TLV组装：每项为 标签(2) + 长度(2位十六进制) + 值
 */
public class TPOSCommand {

	private static final String TAG_QTYPE = "01";
	private static final String TAG_PAY_DATA = "02";
	private static final String TAG_USRSYSID = "03";
	private static final String TAG_OBFUSCATEDID = "04";

	/**
	 * With isSn the pay data is a server-issued sn and carries no user fields.
	 */
	public static String createTLVPayData(String qtype, String payData, boolean isSn, String usrsysid, String obfuscatedId) {
		String res = tlv(TAG_QTYPE, qtype) + tlv(TAG_PAY_DATA, payData);
		if (!isSn) {
			res += tlv(TAG_USRSYSID, usrsysid) + tlv(TAG_OBFUSCATEDID, obfuscatedId);
		}
		return res;
	}

	private static String tlv(String tag, String value) {
		return tag + String.format("%02X", value.length()) + value;
	}
}
