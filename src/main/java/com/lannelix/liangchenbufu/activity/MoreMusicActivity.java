/*
 * Plain activity that only shows the more_music layout, with no data, requests or listeners.
 */
package com.lannelix.liangchenbufu.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lannelix.liangchenbufu.R;

public class MoreMusicActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_music);
	}
}
