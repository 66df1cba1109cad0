/*
 * Runs the screen shown before a live broadcast starts: it shows a camera preview on a TextureView
 * through a LiveStreamController, lets the user type a title, switch location on or off and pick a
 * secret-live type, then packs these choices into LiveStartParams for the PrepareLiveListener.
 * onCreate may start a location lookup from the arguments, onCreateView binds the views, and
 * onActivityCreated builds the controller that onResume, onPause and the click handlers all use
 * afterwards. Delayed work runs through a PrepareHandler and stream events through a
 * PrepareStreamCallback, both built with a reference to this fragment.
 */
package com.bralefen.sdk.live.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.location.AMap;
import com.bralefen.sdk.hjbase.location.ILocationChange;
import com.bralefen.sdk.hjbase.location.Location;
import com.bralefen.sdk.hjbase.utils.GlobalFunctions;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.live.HwEncodeConfig;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.data.LiveStartParams;
import com.bralefen.sdk.live.data.PrepareLivingBean;
import com.bralefen.sdk.live.stream.LiveStreamCallback;
import com.bralefen.sdk.live.stream.LiveStreamController;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveChooseDialog;
import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;
import com.bralefen.sdk.liveinteract.user.KickUserListManager;

@Instrumented
public class PrepareLiveFragment extends Fragment implements View.OnClickListener, ILocationChange{

	/**
	 * Message codes for handler: MSG_SHOW_PREVIEW is posted one second after each resume when the
	 * prepare UI is hidden, MSG_GLASSES_DELAY one second after activity creation in glasses mode.
	 */
	private static final int MSG_SHOW_PREVIEW = 100;
    private static final int MSG_GLASSES_DELAY = 101;

	/**
	 * The listener receives the LiveStartParams built in beginLive; if none is set, beginLive
	 * sends nothing and the kick list is not cleared.
	 */
	public void setListener(PrepareLiveListener listener) {
		this.listener = listener;
	}

	/**
	 * Argument key under which the PrepareLivingBean parcelable is read in both onCreateView and
	 * onActivityCreated.
	 */
	private static final String PREPARE_KEY = "intent_prepare_key";
	private PrepareLivingBean prepareBean;
	private static final String TAG = "PrepareLiveFragment";
	private PrepareLiveListener listener;

	private EditText titleInput;
	private TextureView textureView;
	private ImageView locationIcon;
	private TextView locationText;

	private TextView secretLiveText;
	private ImageView locationCloseIcon;
	/**
	 * Starts true, so location is on until the user taps the location row; beginLive copies it
	 * into the start parameters.
	 */
	private boolean locationEnabled = true;
	private Button beginLiveButton;
    /**
     * Built with 1; updateSecretLiveUi reads its type, where 1 selects the normal labels, and
     * beginLive hands this same object on in LiveStartParams.secretLive.
     */
    public SecretLiveBean secretLive = new SecretLiveBean(1);

	/**
	 * Created lazily on the first tap of the secret-live row and reused for every later tap.
	 */
	private SecretLiveChooseDialog secretLiveDialog = null;

	/**
	 * The dialog's selection is routed to a SecretLiveSelectCallback holding this fragment; it
	 * needs getActivity() to be non-null, so it only works while the fragment is attached.
	 */
	private void createSecretLiveDialog() {
		secretLiveDialog = new SecretLiveChooseDialog(getActivity());
		secretLiveDialog.setSelectLiveCallBack(new SecretLiveSelectCallback(this));
	}
	
	/**
	 * Maps secretLive.type to labels: 1 restores the normal row text and start button, while 3, 2
	 * and 4 each pick their own row text. Every type other than 1, even one not listed, switches
	 * the button to the secret start text, and an unlisted type leaves the row text as it was.
	 */
	final void updateSecretLiveUi(){
	    if(secretLive.type == 1){
	        secretLiveText.setText(R.string.hj_ui_live_secret_live);
	        beginLiveButton.setText(R.string.hj_ui_live_live_start);
        }else{
            if(secretLive.type == 3){
                secretLiveText.setText(R.string.hj_ui_live_secret_type_password);
            }else if(secretLive.type == 2){
                secretLiveText.setText(R.string.hj_ui_live_secret_type_level);
            }else if(secretLive.type == 4){
                secretLiveText.setText(R.string.hj_ui_live_secret_type_ticket);
            }
            beginLiveButton.setText(R.string.hj_ui_live_secret_live_start);
        }
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
        if (arg != null) {
            // A missing coordinate reads back as -1, so a lookup starts only when both are
            // present; a stored value of exactly -1 counts as missing too. AMap gets this fragment
            // as its ILocationChange, so results arrive in onChange.
            double latitude = arg.getDouble("latitude", -1);
            double longitude = arg.getDouble("longitude", -1);
            if (latitude != -1 && longitude != -1) {
                new AMap(this).start(latitude,
                        longitude);
            }
        }
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so no container is used to build the root's layout params.
		View rootView = inflater.inflate(R.layout.hj_ui_live_prepare_living, null);

		textureView = (TextureView) rootView.findViewById(R.id.texture_view);
        locationIcon = (ImageView) rootView.findViewById(R.id.img_location);
		locationText = (TextView) rootView.findViewById(R.id.tv_location);
		locationCloseIcon = (ImageView) rootView.findViewById(R.id.img_location_close);
		rootView.findViewById(R.id.layout_location).setOnClickListener(this);
		rootView.findViewById(R.id.img_mask).setOnClickListener(this);
		rootView.findViewById(R.id.img_close).setOnClickListener(this);
		rootView.findViewById(R.id.btn_begin_live).setOnClickListener(this);
		beginLiveButton = (Button) rootView.findViewById(R.id.btn_begin_live);
		titleInput = (EditText) rootView.findViewById(R.id.edit_title_input);

        View mlayoutSecretLive = rootView.findViewById(R.id.layout_secret_live);
		mlayoutSecretLive.setOnClickListener(this);
		secretLiveText = (TextView) rootView.findViewById(R.id.tv_secret_live);

		lockImage = (ImageView) rootView.findViewById(R.id.lock_image);
		// prepareBean is read here as well as in onActivityCreated because the hint below needs it
		// before that later callback runs.
		Bundle arg = getArguments();
		if (arg != null) {
			prepareBean = arg.getParcelable(PREPARE_KEY);
		}
        // The hint comes from the bean's title when non-empty, else a default string; a title held
        // in HwEncodeConfig.liveTitle fills the field itself, with the cursor placed after its
        // last character.
        if (prepareBean != null && !TextUtils.isEmpty(prepareBean.getTitle())) {
            titleInput.setHint(prepareBean.getTitle());
        }else{
            titleInput.setHint(getString(R.string.hj_ui_live_live_title_hint));
        }
        if(!TextUtils.isEmpty(HwEncodeConfig.liveTitle)){
            titleInput.setText(HwEncodeConfig.liveTitle);
            titleInput.setSelection(HwEncodeConfig.liveTitle.length());
        }

        if (SDKCore.getInstance().isGlassesMode) {
            getActivity()
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横向，头动
        }

        // INVISIBLE rather than GONE keeps the hidden views' space, so the rest of the layout does
        // not shift; each change is mirrored to VdsAgent.
        if (HwEncodeConfig.hidePrepareUi) {// UI控制
            // 不显示顶部title、开始直播按钮和标题输入
            View upbarlayout = (View) rootView.findViewById(R.id.prepare_upbar_layout);
            View liveBtn = (View) rootView.findViewById(R.id.btn_begin_live);
            View titleText = (View) rootView.findViewById(R.id.title_edit_layout);

            upbarlayout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(upbarlayout, View.INVISIBLE);
            liveBtn.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(liveBtn, View.INVISIBLE);
            titleInput.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(titleInput, View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(titleText, View.INVISIBLE);

        }
        //加密直播
        if(SDKCore.getInstance().showSecretLive){
            mlayoutSecretLive.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mlayoutSecretLive, View.VISIBLE);
        }else{
            mlayoutSecretLive.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mlayoutSecretLive, View.GONE);
        }

        // 预览全屏
        try {
        	// A negative bottom margin equal to the status bar height stretches the preview past
        	// the bottom edge; if the params are not RelativeLayout params or anything else
        	// throws, the error is swallowed and the preview keeps its layout size.
        	RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) textureView.getLayoutParams();
        	params.setMargins(0, 0, 0, -GlobalFunctions.getStatusBarHeight(getActivity()));
        	textureView.setLayoutParams(params);
        } catch (Throwable e) {}
		return rootView;
	}

    @Override
	public void onDestroyView() {
		super.onDestroyView();
        // Only glasses mode posts MSG_GLASSES_DELAY, so only then is a pending one removed here.
        if (SDKCore.getInstance().isGlassesMode) {
            handler.removeMessages(MSG_GLASSES_DELAY);
        }
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle arg = getArguments();
		if (arg != null){
			prepareBean = arg.getParcelable(PREPARE_KEY);
		}
		// Created after the views exist, with textureView as the preview surface; onResume,
		// onPause and the click handlers dereference controller, so they rely on this having run
		// first. streamCallback is a field initialiser and is already set at this point.
		controller = new LiveStreamController(getActivity(), streamCallback, textureView);
        // In glasses mode the preview is not started here; a MSG_GLASSES_DELAY message is posted
        // one second later instead, unless started is already true. Otherwise the preview starts
        // at once.
        if (SDKCore.getInstance().isGlassesMode) {
            if (!started) {
                handler.sendEmptyMessageDelayed(MSG_GLASSES_DELAY, 1000);
            }
        } else {
            controller.startPreview();
        }
		updateLocationUi();
	}

	@Override
	public void onResume() {
		VdsAgent.onFragmentResume(this);
		super.onResume();
		LogUtils.d(TAG, "onResume");
        // Runs on every resume, and when the prepare UI is hidden a MSG_SHOW_PREVIEW message is
        // posted one second later each time.
        controller.resumePreview();
        if (HwEncodeConfig.hidePrepareUi) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_PREVIEW, 1000);
        }
	}

	@Override
	public void onPause() {
		VdsAgent.onFragmentPause(this);
        controller.pausePreview();
		super.onPause();
	}

	public void stopPreview() {
		controller.stopPreview();
	}

	/**
	 * Assigned in onActivityCreated and null before it.
	 */
	LiveStreamController controller;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		// Each tap flips the flag, shows a toast for the new state and redraws the row; beginLive
		// reads the flag when it builds the parameters.
		if (id == R.id.layout_location) {
			locationEnabled = !locationEnabled;
			if (locationEnabled) {
				ToastUtils.showShort(getActivity().getApplication(), getResources().getString(R.string.hj_ui_live_location_open));
			} else {
				ToastUtils.showShort(getActivity().getApplication(), getResources().getString(R.string.hj_ui_live_location_close));
			}
			updateLocationUi();
		} else if (id == R.id.img_mask) {
			toggleMask();
		} else if (id == R.id.img_close) {
			Utils.hideImm(titleInput);
			controller.stopPreview();
			getActivity().finish();
		} else if (id == R.id.btn_begin_live) {
			beginLive();
		}else if(id == R.id.layout_secret_live){
			if(secretLiveDialog == null){
				createSecretLiveDialog();
			}
			secretLiveDialog.show();
			VdsAgent.showDialog(secretLiveDialog);
		}
	}

	private ImageView lockImage;

	/**
	 * The icon's selected state follows locationEnabled. When on, the text shows
	 * Location.getPictureVideoLocation(), falling back to a default string when that is null or
	 * empty; when off, the text and close icon are removed from the layout.
	 */
	private void updateLocationUi() {
        locationIcon.setSelected(locationEnabled);
		if (locationEnabled) {
			locationText.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(locationText, View.VISIBLE);
			locationCloseIcon.setVisibility(View.VISIBLE);
			String loc = Location.getPictureVideoLocation();
			if (TextUtils.isEmpty(loc)) {
                loc = getString(R.string.hj_ui_live_location_default);
			}
			locationText.setText(loc);
		} else {
			locationText.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(locationText, View.GONE);
			locationCloseIcon.setVisibility(View.GONE);
		}
	}

	private void toggleMask() {
		controller.toggleMask();
	}

    /**
     * Hides the keyboard, then goes on only if the controller reports an sn; without one it
     * restarts the preview, logs, and shows one of two toasts chosen by AppConfig.DEBUG.
     */
    final void beginLive() {
        Utils.hideImm(titleInput);
        if (controller.hasSn()) {
            if (prepareBean != null) {
                // An end time of 0 or less means no deadline. Otherwise it is compared with
                // System.currentTimeMillis, so it must be in epoch milliseconds; with endTime 1000
                // and now 1500 the ended toast shows and nothing starts.
                long time = prepareBean.getEndTime();
                if (time > 0) {
                    long now = System.currentTimeMillis();
                    if (now >= time) {
                        ToastUtils.showShort(getActivity()
                                .getApplication(), getString(R.string.hj_ui_live_error_activity_end));
                        return;
                    }
                }
            }
            if (listener != null) {
                LiveStartParams params = new LiveStartParams();
                // The title is the trimmed typed text, so an empty field sends an empty string,
                // not the hint shown in the field.
                params.title = titleInput.getText()
                        .toString()
                        .trim();
                // Always true here, whatever the device orientation is.
                params.landscape = true;//横竖屏
                params.sn = controller.getSn();
                params.streamParams = controller.getStreamParams();
                params.locationEnabled = locationEnabled;
                // When location is on, the value comes from Location.getLocation(), not the getter
                // updateLocationUi shows; when off, the default location string is sent.
                String locattionText = locationEnabled ? Location.getLocation()
                        : getString(R.string.hj_ui_live_location_default);
                params.location = locattionText;
                params.cameraParams = controller.getCameraParams();
                // topicId ends up as the bean's topic id, or 0 when there is no bean.
                if (prepareBean != null && prepareBean.getTopicId() != 0) {
                    params.topicId = prepareBean.getTopicId();
                } else {
                    params.topicId = 0;
                }
                params.encodeParams = controller.getEncodeParams();
                params.secretLive = secretLive;
                listener.onBeginLive(params);
				// The kick list is cleared only after the listener has been given the parameters.
				KickUserListManager.getInstance().clear();
            }
        } else {
            controller.startPreview();
            LogUtils.f("live", getString(R.string.hj_ui_live_error_sn_empty));
            ToastUtils.showShort(getActivity()
                    .getApplicationContext(), getString(!AppConfig.DEBUG ? R.string.hj_ui_network_disabled
                    : R.string.hj_ui_live_error_sn_empty));
        }
    }

	@Override
	public void onChange() {
		// Location results may arrive after the fragment is removed; isAdded guards the view
		// access and getString calls in updateLocationUi.
		if (isAdded()) {
			updateLocationUi();
		}
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.d(TAG, "onConfigurationChanged  is landscape:" + (newConfig.orientation
                == Configuration.ORIENTATION_LANDSCAPE));
        // Only a switch to landscape restarts the preview with a pause and resume; other
        // orientation changes are just logged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controller.pausePreview();
            controller.resumePreview();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Field initialisers run during construction, so both objects exist before onActivityCreated
     * passes streamCallback to the controller and before any message is posted.
     */
    private final LiveStreamCallback streamCallback = new PrepareStreamCallback(this);

	private Handler handler = new PrepareHandler(this);
    int retryCount = 0;
    /**
     * Checked in onActivityCreated; when true, the glasses-mode delayed message is not posted.
     */
    boolean started = false;
}
