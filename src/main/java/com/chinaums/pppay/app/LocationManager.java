/*
 * Runs at most one location client at a time and keeps the latest longitude, latitude and address
 * in static fields. MyLocationListener fills those fields through setLocation. reLocation stops
 * any running client before it starts a new one with the given listener.
 */
package com.chinaums.pppay.app;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位管理器（百度定位），记下最近一次定位的经纬度与地址
 */
public class LocationManager
{
	public interface LocationManagerListener
	{
		void locateFinished();
	}
	private static LocationManager instance;
	public static synchronized LocationManager getInstance()
	{
		if (instance == null)
		{
			instance = new LocationManager();
		}
		return instance;
	}
	/**
	 * Static and initially "", so readers get empty text until a result arrives.
	 */
	private static String locX = "", locY = "", location = "";
	private LocationClient client;
	private MyLocationListener listener;

	public void reLocation(MyLocationListener l)
	{
		stopLocation();
		client = new LocationClient(MyApplication.getAppContext());
		client.setLocOption(new LocationClientOption());
		listener = l;
		client.registerLocationListener(l);
		client.start();
	}
	public void stopLocation()
	{
		if (client != null)
		{
			// Detaches the listener that reLocation registered before stopping the client. client
			// is then nulled, so a second call does nothing.
			client.unRegisterLocationListener(listener);
			client.stop();
			client = null;
		}
	}
	static void setLocation(String x, String y, String address)
	{
		locX = x;
		locY = y;
		location = address;
	}
	public static String getLocX()
	{
		return locX;
	}
	public static String getLocY()
	{
		return locY;
	}
	public static String getLocation()
	{
		return location;
	}
}
