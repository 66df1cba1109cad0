/*
 * Lifecycle contract for the plugin's managers: init with a context, destroy to release.
 */
package com.chinaums.pppay.app;

import android.content.Context;

/**
 * 管理器接口
 */
public interface IManager
{
	public void init(Context context);

	public void destroy();
}
