package com.chinaums.pppay.util;

import android.content.Context;
import android.widget.Toast;

public class DialogUtil {

	/**
	 * Shows msg as a short toast; it must be called on a thread with a Looper.
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
