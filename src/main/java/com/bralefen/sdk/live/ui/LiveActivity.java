/*
 * Hosts a live broadcast screen built from two fragments: a LivingFragment in fg_root and a
 * LiveInteractFragment overlay in fg_live_interact. The interaction fragment is given the living
 * fragment through setControl, and the living fragment holds the interaction fragment, so each can
 * reach the other. A back press goes to the interaction fragment first; if it does not handle it,
 * a confirmation dialog appears whose OK button ends the live session through the living fragment.
 * Network change callbacks are registered in onCreate and removed in onDestroy.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.network.NetworkChangeListener;
import com.bralefen.sdk.network.NetworkMonitor;
import com.bralefen.views.CustomDialog;

public class LiveActivity extends BaseFragmentActivity implements NetworkChangeListener {

	protected final static String TAG = "LiveActivity";
	protected LivingFragment mLivingFragment;
	protected LiveInteractFragment mInteractFragment;
	protected boolean isFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this step comes before
		// super.onCreate and setContentView; keep-screen-on stops the display from sleeping while
		// this screen is shown.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hj_ui_live_activity_living);
		Intent intent = getIntent();
		// Subclasses can swap in another living fragment by overriding createLivingFragment; the
		// launching intent's extras become its arguments unchanged.
		mLivingFragment = createLivingFragment();
		mLivingFragment.setListener(new LivingListener(this));
		if (intent != null) {
			mLivingFragment.setArguments(intent.getExtras());
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		FragmentTransaction replaced = transaction.replace(R.id.fg_root, mLivingFragment);
		VdsAgent.onFragmentTransactionReplace(transaction, R.id.fg_root, mLivingFragment, replaced);
		replaced.commit();
		mInteractFragment = new LiveInteractFragment();
		mInteractFragment.setControl(mLivingFragment);
		mInteractFragment.addListener(new InteractListener(this));
		mLivingFragment.setInteractFragment(mInteractFragment);
		// The interaction overlay is attached only while isFinish is false, though the fragment is
		// still created and linked to the living fragment either way.
		if (!isFinish) {
			FragmentTransaction interactTransaction = getSupportFragmentManager().beginTransaction();
			FragmentTransaction interactReplaced = interactTransaction.replace(R.id.fg_live_interact, mInteractFragment);
			VdsAgent.onFragmentTransactionReplace(interactTransaction, R.id.fg_live_interact, mInteractFragment, interactReplaced);
			interactReplaced.commit();
		}
		NetworkMonitor.getInstance().addNetworkChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		NetworkMonitor.getInstance().removeNetworkChangeListener(this);
		super.onDestroy();
	}

	protected LivingFragment createLivingFragment() {
		return new LivingFragment();
	}

	/**
	 * Points the caller's intent at LiveFinishAuchorActivity, keeping its extras, then lets the
	 * interaction fragment send its SDK message if it exists; this activity is not finished here.
	 */
	protected void doLivingFinish(Intent intent) {
		intent.setClass(this, LiveFinishAuchorActivity.class);
		startActivity(intent);
		if (mInteractFragment != null) {
			mInteractFragment.sendSdkMessage();
		}
	}

	protected void showCloseDialog() {
		final CustomDialog alertDialog = new CustomDialog(this).setTitle(getString(R.string.hj_ui_live_live_stop_warning)).setOnClickListener(new CustomDialog.OnClickListener() {
			@Override
			public void onCLickOk() {
				mLivingFragment.finishLive();
			}

			@Override
			public void onClickCancel() {
			}
		});
		alertDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: the interaction fragment gets the first chance, and when
		// onBackPressed returns false or there is no fragment, the user is asked before the live
		// ends. Other keys return false without calling super.
		boolean isEventHandled = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (mInteractFragment != null) {
					if (!mInteractFragment.onBackPressed()) {
						showCloseDialog();
					}
				} else {
					showCloseDialog();
				}
				break;
			default:
				isEventHandled = false;
				break;
		}
		return isEventHandled;
	}

	@Override
	public void onNetworkChange(int type) {
		// Type 0 toasts the disabled-network message, type 4 shows nothing, and every other type
		// toasts the second message.
		if (type == 0) {
			ToastUtils.showShort(this, R.string.hj_ui_network_disabled);
		} else {
			if (type != 4) {
				ToastUtils.showShort(this, R.string.hj_ui_network_3g);
			}
		}
	}

}
