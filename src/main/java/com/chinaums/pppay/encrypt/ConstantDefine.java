/*
 * Holds RSA public key material and a local triple-DES key string, choosing the modulus values
 * once at class load from Common.currentEnvironment. N_CER and VA_CER take production values only
 * when the environment equals PROD; every other environment gets the test values. E_CER and UTF_8
 * are the same in both cases.
 */
package com.chinaums.pppay.encrypt;

import com.chinaums.pppay.Const;
import com.chinaums.pppay.util.ByteUtil;
import com.chinaums.pppay.util.Common;

/**
 * 常量定义类
 */
public class ConstantDefine {

	/**
	 * These fields are public and not final, so code elsewhere can replace them after static
	 * initialization.
	 */
	public static byte[] N_CER;	//公钥模值
	public static byte[] VA_CER;	//商户公钥模值
	public static byte[] E_CER;	//公钥指数
	public static String UTF_8;

	public static final String KEY_LOCAL_DESEDE = "YOUR_LOCAL_DESEDE_KEY_24";	//本地3des密钥

	static {
		// The environment is checked only once, when the class loads; changing
		// Common.currentEnvironment afterwards does not reselect the keys.
		if (Common.currentEnvironment.equals(Const.Environment.PROD)) {
			//生产环境公钥模值
			N_CER = EncryptUtil.decodeFromBase64("xEnhGUsoTZBpTWr1EDFuV3vlVBcruXRIL66RJOcXxc3+nI1MV36bxw+029L6U3yZsqm9e84fCPDHly7XXFPx2j5wADK2DUlw7tVRDMJPI2499C6cPa4ROWFWcfJ+CbfbMfmYGvwdvHsTqZM3rl4slJpl7dSZjhxDWCIWYeGepY0=");
		} else{
			//测试环境公钥模值
			N_CER = EncryptUtil.decodeFromBase64("1dVuVyISaR9TGd8y+0ZuCsCLn+sBtPf7moGur+sjIOFd8X/6j94alt7fRQHrN5Dsuqk76P8dhCohaeq3TJD1AssphAE6/wJo6EzAwBX6osjgCWFffNEYczA8mpIMR5TMeYXTEYUlFCRazL/oXuceWK71Ks0mXEGZT2MjHjYNP4k=");
		}

		// VA_CER is parsed from hex text, while N_CER and E_CER are decoded from Base64.
		if (Common.currentEnvironment.equals(Const.Environment.PROD)) {
			//生产环境商户证书模值
			VA_CER = ByteUtil.hexString2ByteArray("9e1f3460bee3886ec3aaf6ad8530a2a442214dea2211ffe069a9fb6822700abd64be681d0a5aaead41812ce9478b7e1bebdce0f7ded1d9ff46b3bddbda179749d175071c0829fb79959b75b008c83dff86fedad40ebe59c90c358dc5081ac63a1a5b4629bcfc8bb5ef945342a15bdef9a49fe82e53c25df77834baef97f5a89d");
		} else{
			//测试环境商户证书模值
			VA_CER = ByteUtil.hexString2ByteArray("e772a7ba31dc574f7adb3a0b8a05bc7780146fed534b72e2c921ab5e11791608d44212f323a3c233f8721cf8546ade8c4dc8162b79005489ee821b4d3875eb048f762359c077094cc013e1f85fb45068500d1e4b31a060eed42aede6f2872f3f4110adc443be174410618bf4b75e5122ea7e17ed3c1dd5929d3ae84c1c1c1295");
		}

		E_CER = EncryptUtil.decodeFromBase64("AQAB=");

		//编码
		UTF_8 = "UTF-8";
	}
}
