/*
 * Builds the outgoing request packet. A 44-character text header goes first, then the request body
 * encrypted with a working key and signed with a MAC key. Before login, both keys come from the
 * caller's seed and are stored as the session keys, and the seed itself is RSA-encrypted with the
 * configured front-end public key and appended. After login, the stored session keys are used and
 * an empty key block is appended. The whole packet then gets one more length wrapping via
 * ByteUtil.
 */
package com.chinaums.pppay.net;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.app.ConfigManager;
import com.chinaums.pppay.app.SecurityManager;
import com.chinaums.pppay.app.SessionManager;
import com.chinaums.pppay.util.ByteUtil;

import java.nio.ByteBuffer;

public class RequestEncoder {

	private static final String ENCODING_UTF_8 = "UTF-8";

	/**
	 * The same seed must later go to ResponseDecoder.decode, which rebuilds these keys from it
	 * when there is no login.
	 */
	private static byte[] encryptAndSign(byte[] dataHeader, byte[] dataFunction, String seed) throws Exception {
		byte[] workingKey, macKey;
		// Login state decides the key source here and again at the key-block step below, so both
		// branches must stay in agreement.
		if (SessionManager.hasLogin()) {
			workingKey = SecurityManager.getWorkingKey();
			macKey = SecurityManager.getMacKey();
		} else {
			workingKey = MposLib.genWKey(seed);
			macKey = MposLib.genMKey(seed);
			SecurityManager.setSessionKey(workingKey, macKey);
		}

		byte[] dataReportEncrypt;
		if (dataFunction.length != 0) {
			dataReportEncrypt = MposLib.encrypt(dataFunction, workingKey);
		} else {
			dataReportEncrypt = new byte[0];
		}

		byte[] signedEncryptData = new byte[1024];
		byte[] dataSigned;
		// Bodies longer than 1024 bytes are MAC'd over their first 1024 bytes only;
		// ResponseDecoder checks replies by the same rule.
		if (dataReportEncrypt.length > 1024) {
			ByteBuffer buffer = ByteBuffer.wrap(dataReportEncrypt);
			buffer.get(signedEncryptData);
			dataSigned = MposLib.mac(signedEncryptData, macKey);
		} else if (dataReportEncrypt.length != 0) {
			dataSigned = MposLib.mac(dataReportEncrypt, macKey);
		} else {
			dataSigned = new byte[0];
		}

		// The encrypted body goes through the WithLength helper and the MAC does not, so the MAC
		// follows the body block directly.
		byte[][] dataEncrypt = new byte[2][];
		dataEncrypt[0] = ByteUtil.getIntegrationBytesWithLength(dataReportEncrypt);
		if (dataSigned.length != 0) {
			dataEncrypt[1] = dataSigned;
		} else {
			dataEncrypt[1] = new byte[0];
		}

		byte[] dataFunctionEncrypt = ByteUtil.getIntegrationBytes(dataEncrypt);

		//拼接报文头与加密数据
		byte[][] data = {dataHeader, dataFunctionEncrypt};
		byte[] dataIntegration = ByteUtil.getIntegrationBytes(data);
		//用前置公钥，加密会话密钥的随机因子，
		byte[] encryptKeyData;
		if (SessionManager.hasLogin()) {
			encryptKeyData = new byte[0];
		} else {
			// The modulus, exponent and modulus length are read from configuration; a missing or
			// non-numeric front.mod.len makes parseInt throw.
			String nCer = ConfigManager.getProperty("front.n.cer");
			String eCer = ConfigManager.getProperty("front.e.cer");
			int modLen = Integer.parseInt(ConfigManager.getProperty("front.mod.len"));
			encryptKeyData = MposLib.rsa_encrypt(seed.getBytes(ENCODING_UTF_8), nCer, eCer, modLen);
		}
		//然后追加到之前的数据
		byte[][] dataAddKey = {dataIntegration, ByteUtil.getIntegrationBytesWithLength(encryptKeyData)};
		byte[] dataIntegrationAddKey = ByteUtil.getIntegrationBytes(dataAddKey);
		//最后添加报文的长度
		byte[] dataAll = ByteUtil.getIntegrationBytesWithLength(dataIntegrationAddKey);
		return dataAll;
	}

	/**
	 * Entry point: builds the header for functionTag, then encrypts, signs and frames requestData.
	 */
	public static byte[] encode(byte[] requestData, String functionTag, String seed) throws Exception {
		byte[] dataHeader = getDataHeader(functionTag);
		return encryptAndSign(dataHeader, requestData, seed);
	}

	/**
	 * 获取应用层的报文头
	 */
	private static byte[] getDataHeader(String tagFunction) {

		// Field widths 4, 8 and 32 give a 44-character header, and ResponseDecoder reads back the
		// same widths.
		StringBuffer buffer = new StringBuffer();
		//协议版本号
		buffer.append(getFixedLengthString(ConfigManager.getProperty("front.protocol.version"), 4));
		buffer.append(getFixedLengthString(tagFunction, 8));//功能
		buffer.append(getFixedLengthString(SessionManager.getSessionId(), 32));
		String strData;
		strData = buffer.toString();
		return strData.getBytes();
	}

	/**
	 * Pads with spaces or truncates to exactly length characters, for example "1.0" with 4 gives
	 * "1.0 " and null with 4 gives four spaces.
	 */
	private static String getFixedLengthString(String str, int length) {
		if (str == null) {
			str = repeatString(" ", length);
		} else if (str.length() > length) {
			str = str.substring(0, length);
		} else if (str.length() < length) {
			str = str + repeatString(" ", length - str.length());
		}

		return str;
	}

	private static String repeatString(String pattern, int times) {
		StringBuffer buf = new StringBuffer(pattern.length() * times);
		int n = times;
		while (n-- > 0) {
			buf.append(pattern);
		}
		return buf.toString();
	}

}
