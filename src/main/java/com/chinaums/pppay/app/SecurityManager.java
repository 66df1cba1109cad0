/*
 * Holds one shared pair of session keys and encrypts passwords with RSA. The static accessors use
 * the instance field directly, so getInstance must run before any of them. init clears both keys,
 * and encryptPassword does not use the key state.
 */
package com.chinaums.pppay.app;

import android.content.Context;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.util.Base64Encoder;
import com.chinaums.pppay.util.Common;

/**
 * 安全管理器
 */
public class SecurityManager implements IManager
{
	//单例
	private static SecurityManager instance;
	public static synchronized SecurityManager getInstance()
	{
		if (instance == null)
		{
			instance = new SecurityManager();
		}
		return instance;
	}
	//成员变量
	private byte[] workingKey,macKey;
	//接口方法
	@Override
	public void init(Context context)
	{
		cleanSessionKey();
	}
	@Override
	public void destroy()
	{
		
	}
	//功能方法
	public static byte[] getWorkingKey()
	{
		return instance.workingKey;
	}
	public static byte[] getMacKey()
	{
		return instance.macKey;
	}
	/**
	 * Stores the two arrays as given; cleanSessionKey or init resets both to null.
	 */
	public static void setSessionKey(byte[] workingKey,byte[] macKey)
	{
		instance.workingKey = workingKey;
		instance.macKey = macKey;
	}
	public static void cleanSessionKey()
	{
		instance.workingKey = null;
		instance.macKey = null;
	}
	
	public static String encryptPassword(String pwd)
	{
		try{
			String encryPwd = "";
			// Null or empty input returns an empty string without encrypting.
			if(!Common.isNullOrEmpty(pwd)) {
				String nCer = ConfigManager.getProperty("user.n.cer");
				String eCer = ConfigManager.getProperty("user.e.cer");
				int modLen = Integer.parseInt(ConfigManager.getProperty("user.mod.len"));
				byte[] encryptKeyData = MposLib.rsa_encrypt(pwd.getBytes("utf-8"), nCer, eCer, modLen);
				encryPwd = Base64Encoder.encode(encryptKeyData);
			}
			return encryPwd;
		}
		catch(Exception ex){
			// Every failure, including a non-numeric length property, is rethrown as an unchecked
			// RuntimeException.
			throw new RuntimeException(ex);
		}
	}
}
