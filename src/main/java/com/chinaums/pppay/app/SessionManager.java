/*
 * Keeps the login session in one shared instance: device address, session id, user info and login
 * name. Login counts as present when either user info is set or the session id is non-empty.
 * relogin and logoffSimple both clear the id, user info and login name. Methods that read the
 * instance field directly need getInstance to have run first, while those calling getInstance
 * create it on demand.
 */
package com.chinaums.pppay.app;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chinaums.pppay.model.UserInfo;

/**
 * 会话管理器
 */
public class SessionManager implements IManager
{
	//单例
	private static SessionManager instance;
	public static synchronized SessionManager getInstance()
	{
		if (instance == null)
		{
			instance = new SessionManager();
		}
		return instance;
	}
	//成员变量
	private String deviceIp;
	private String curSessionId = ""; 	//当前会话ID
	private UserInfo userInfo;
	private String loginName;
	//接口方法
	@Override
	public void init(Context context)
	{
	}
	@Override
	public void destroy()
	{
		
	}
	//功能方法
	public static String getDeviceIp()
	{
		return getInstance().deviceIp;
	}
	public static void setDeviceIp(String deviceIp)
	{
		getInstance().deviceIp = deviceIp;
	}
	public static String getSessionId()
	{
		return getInstance().curSessionId;
	}
	public static void updateSessionId(String newSessionId)
	{
		getInstance().curSessionId = newSessionId;
	}
	public static void setUserInfo(UserInfo uInfo,String loginName)
	{
		instance.userInfo = uInfo;
		instance.loginName = loginName;
	}
	public static void relogin(Context context)
	{
		instance.curSessionId = "";
		instance.userInfo = null;
		instance.loginName = "";
	}
	public static void logoffSimple(Context context)
	{
		instance.curSessionId = "";
		instance.userInfo = null;
		instance.loginName = "";
	}
	public static boolean hasLogin()
	{
		// Either a user record or a non-empty session id is enough; a null id counts as empty.
		return instance.userInfo!=null || !TextUtils.isEmpty(getInstance().curSessionId);
	}
	public static String getCustomerId()
	{
    	Log.d("debug", "SessionManager instance == null --- "+(instance==null));
		// Returns an empty string rather than null when no user is set.
		return getInstance().userInfo==null ? "" : instance.userInfo.usrsysid;
	}

	public static String getAccountNo()
	{
		return instance.userInfo==null ? "" : instance.userInfo.accountNo;
	}
}
