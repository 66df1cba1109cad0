/*
 * Takes location results and stores longitude, latitude and address in LocationManager. When there
 * is no result or no fix, it clears them instead. In every case it then notifies the wrapped
 * listener.
 */
package com.chinaums.pppay.app;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位回调：有定位结果时存入 LocationManager，然后通知监听者
 */
public class MyLocationListener implements BDLocationListener
{
	private final LocationManager.LocationManagerListener listener;

	public MyLocationListener(LocationManager.LocationManagerListener listener)
	{
		this.listener = listener;
	}
	@Override
	public void onReceiveLocation(BDLocation loc)
	{
		// Baidu reports Double.MIN_VALUE coordinates when it has no fix.
		if (loc != null && loc.getLatitude() != Double.MIN_VALUE)
		{
			// Longitude is stored as x and latitude as y; a null address is stored as "".
			LocationManager.setLocation(String.valueOf(loc.getLongitude()), String.valueOf(loc.getLatitude()),
					loc.getAddrStr() == null ? "" : loc.getAddrStr());
		}
		else
		{
			LocationManager.setLocation("", "", "");
		}
		listener.locateFinished();
	}
}
