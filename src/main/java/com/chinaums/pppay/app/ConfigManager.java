/*
 * Holds properties read from the ppplugin.properties asset, plus the host app's version name and
 * package name, in a singleton that is created lazily. init must run first. Until then,
 * getProperty returns null and the other getters return empty strings. The static getters all go
 * through getInstance.
 */
package com.chinaums.pppay.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.InputStream;
import java.util.Properties;

/**
 * 配置管理器：配置项读自 assets/ppplugin.properties（前置公钥、协议版本等）
 */
public class ConfigManager implements IManager
{
	private static ConfigManager instance;
	public static synchronized ConfigManager getInstance()
	{
		if (instance == null)
		{
			instance = new ConfigManager();
		}
		return instance;
	}
	private final Properties properties = new Properties();
	private String appVersion = "";
	private String appName = "";
	@Override
	public void init(Context context)
	{
		// Any failure, such as a missing asset or a failed package lookup, is only printed.
		// Whatever loaded before the failure stays. Calling init again loads into the same
		// Properties, and duplicate keys are overwritten.
		try (InputStream in = context.getAssets().open("ppplugin.properties"))
		{
			properties.load(in);
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A null version name becomes "", so getAppVersion never returns null.
			appVersion = info.versionName == null ? "" : info.versionName;
			appName = context.getPackageName();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void destroy()
	{
	}
	public static String getProperty(String key)
	{
		return getInstance().properties.getProperty(key);
	}
	public static String getAppVersion()
	{
		return getInstance().appVersion;
	}
	public static String getAppName()
	{
		return getInstance().appName;
	}
	public static String getOSType()
	{
		return "android";
	}
}
