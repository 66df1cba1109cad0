/*
 * Keeps the host's application context and initialises the config, session and security managers
 * in that order. getAppContext returns null until init runs.
 */
package com.chinaums.pppay.app;

import android.content.Context;

/**
 * 插件的应用上下文：插件入口页面启动时记下宿主应用的上下文，并初始化各管理器
 */
public class MyApplication
{
	private static Context appContext;

	public static void init(Context context)
	{
		appContext = context.getApplicationContext();
		ConfigManager.getInstance().init(appContext);
		SessionManager.getInstance().init(appContext);
		SecurityManager.getInstance().init(appContext);
	}

	public static Context getAppContext()
	{
		return appContext;
	}
}
