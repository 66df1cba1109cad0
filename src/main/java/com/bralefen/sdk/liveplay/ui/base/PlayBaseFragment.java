/*
 * Shows a background image over a hidden video layout, and swaps to the video once the player
 * calls showVideo. setBackgroundArgs supplies the image URL under the key "background", and
 * onCreateView reads it. onStart hands the video view to the bindVideoView hook, and onStop calls
 * the shouldKeepPlaying hook. restoreBackground undoes the swap and runs both hooks again, but
 * only after the arguments have been replaced at least once. Of the player callbacks only
 * showVideo does anything here, and the lifecycle overrides report each event to the GrowingIO
 * agent.
 */
package com.bralefen.sdk.liveplay.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.thread.ThreadHelper;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.listener.LivePlayListener;
import com.qihoo.livecloud.view.LiveCloudPlayView;

@Instrumented
public class PlayBaseFragment extends Fragment implements LivePlayListener {
	protected Bundle backgroundArgs;
	/**
	 * Becomes true on any call after the first one. For example, setBackgroundArgs(A) leaves it
	 * false, and a later setBackgroundArgs(B) sets it to true.
	 */
	private boolean argsChanged = false;
	private ImageView backgroundView;
	private LiveCloudPlayView videoView;
	private View videoLayout;

	/**
	 * This may be called before the view exists: onCreateView loads the image, and
	 * restoreBackground reloads it once the arguments have changed.
	 */
	public void setBackgroundArgs(Bundle args) {
		if (this.backgroundArgs != null) {
			argsChanged = true;
		}
		this.backgroundArgs = args;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.d("liveplay", "PlayBaseFragment onCreateView this=" + this);
		// Inflating with a null parent means the root's layout_* attributes are not resolved
		// against the container.
		View root = inflater.inflate(R.layout.hj_ui_liveplay_fragment_liveplay, null);
		backgroundView=(ImageView)root.findViewById(R.id.image_bg);
		if (backgroundArgs != null) {
			ImageHelper.displayImage(backgroundArgs.getString("background"), backgroundView);
		}
		videoLayout = root.findViewById(R.id.video_layout);
		videoView = (LiveCloudPlayView)root.findViewById(R.id.gl2_video_view);
		// The video stays invisible so that the background shows until showVideo reveals it.
		videoLayout.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(videoLayout, View.INVISIBLE);
		return root;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		LogUtils.d("liveplay", "PlayBaseFragment onStart this=" + this);
		// Runs on every start with the view found in onCreateView; the default hook does nothing.
		bindVideoView(videoView);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		LogUtils.d("liveplay", "PlayBaseFragment onStop this=" + this);
		// The returned value is not used here; subclasses act inside the hook.
		shouldKeepPlaying();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.d("liveplay", "PlayBaseFragment onDestroyView this=" + this);
	}
	
	/**
	 * Hook for subclasses to attach the player to the view. It is called from onStart and
	 * restoreBackground.
	 */
	protected void bindVideoView(LiveCloudPlayView videoView) {
		
	}
	
	/**
	 * Default hook that returns true; the callers in this class ignore the result.
	 */
	protected boolean shouldKeepPlaying() {
		return true;
	}
	
	@Override
	public void onResolutionChanged(int width, int height) {

	}

	@Override
	public void showVideo() {
		// The view changes are posted to the UI thread, whatever thread calls this.
		ThreadHelper.runOnUiThread(new Runnable() {
			        @Override
			        public void run() {
								showVideoHideBackground();
			        }
			    });
		
	}

	@Override
	public void onPlayEnded() {

	}

	@Override
	public void onBufferProgress(int progress, int type) {

	}

	@Override
	public void onMuteChanged(boolean isMute) {

	}

	@Override
	public void onLoadingChanged(boolean showLoading) {

	}

	@Override
	public void onPlayingChanged(boolean showTimeText) {

	}
	
	/**
	 * Needs onCreateView to have run, because both views are dereferenced without null checks.
	 */
	final void showVideoHideBackground() {
		videoLayout.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(videoLayout, View.VISIBLE);
		backgroundView.setVisibility(View.INVISIBLE);
	}
	
	public void restoreBackground() {
		// only when the arguments were replaced after the first set
		if (!argsChanged) {
			return;
		}
		// The null checks let this run before the view has been created; the hooks below still run
		// in that case.
		if(videoLayout!=null) {
			videoLayout.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(videoLayout, View.INVISIBLE);
		}
		if (backgroundView != null) {
			backgroundView.setVisibility(View.VISIBLE);
			if (backgroundArgs != null) {
				ImageHelper.displayImage(backgroundArgs.getString("background"), backgroundView);
			}
		}
		// Calls the hooks in the same order as onStop followed by onStart.
		shouldKeepPlaying();
		bindVideoView(videoView);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		VdsAgent.onFragmentHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		VdsAgent.onFragmentPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		VdsAgent.onFragmentResume(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}

}
