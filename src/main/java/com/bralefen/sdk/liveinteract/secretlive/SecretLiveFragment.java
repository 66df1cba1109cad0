/*
 * A fragment that shows a live stream's background and checks whether the viewer may enter a
 * private live. When its view is created, it reads the background URL and the live id from the
 * bundle given by setInfo. It then requests the feed for that id with privacy set to Y.
 * handleFocusInfo turns the reply into one of two outcomes: the SecretLiveView overlay when the
 * viewer is not authorized, or a startLive call on the host's SecretLiveCallback. The overlay is
 * released when the fragment detaches.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.ImageHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * fragment for secret live
 */

@Instrumented
public class SecretLiveFragment extends Fragment{

    private ImageView backgroundImage;
    private SecretLiveView liveView;
    /**
     * This must be set through setInfo before the view is created, because only onCreateView reads
     * it. When it is null, no image is shown and no request is sent.
     */
    private Bundle info;

    int liveType=1;


    public void setInfo(Bundle info){
        this.info=info;
    }
    public void setLiveType(int type){
        liveType=type;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the root view in the XML
        // are not applied.
        View view=inflater.inflate(R.layout.hj_ui_live_interact_secret_live_fragment,null);
        backgroundImage=(ImageView)view.findViewById(R.id.image_bg);
        liveView=(SecretLiveView)view.findViewById(R.id.secret_live);

        if (info!=null){
            ImageHelper.displayImage(info.getString("background"), backgroundImage);
            queryLiveInfo(info.getString("liveId"));//query privacy first
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    private void queryLiveInfo(final String relateId){
        LogUtils.d("SecretLiveFragment", "queryLiveInfo:relateId:", relateId);

        // A null or empty id sends no request, so neither the overlay nor startLive follows.
        if (TextUtils.isEmpty(relateId)){
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("relateid", relateId);
        // Asks for the feed together with its privacy details, which handleFocusInfo reads from
        // feed.privacy_info.
        params.put("privacy", "Y");

        String url = HttpUtils.formatUrlByMethod(HttpConstant.FEED.getFeed, params);
        ModelRequest<FocusInfo> request =
                new ModelRequest<>(url, new QueryLiveInfoCallback(this, relateId));//query private check
        HttpClient.addRequest(request);
    }

    /**
     * Expects data and data.feed to be non-null. Authorization counts as false when privacy_info
     * is missing. With checkPrivacy false, the live starts whatever the privacy state is. With
     * checkPrivacy true, a viewer who is not authorized gets the overlay instead; for example,
     * privacy_info null with checkPrivacy true shows the view.
     */
    final void handleFocusInfo(FocusInfo data, boolean checkPrivacy) {
        boolean authorized = false;
        if (data.feed.privacy_info != null) {
            authorized = data.feed.privacy_info.isAuthorized();
        }
        if (checkPrivacy) {//private check
            if (!authorized) {
                showLiveView(data);//no auth
            } else {//auth done
                notifyStartLive();
            }
        } else {
            notifyStartLive();
        }
    }

    //privacy check
    private void showLiveView(FocusInfo info){
        // Skips the overlay when the fragment has no activity or its activity is finishing, so a
        // reply that arrives late does not touch a closing screen.
        if (getActivity()!=null){
            if (!getActivity().isFinishing()){//show view
                liveView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(liveView, View.VISIBLE);
                liveView.setLiveState(true);
                liveView.setData(info);
                liveView.setBackgroundResource(R.color.hj_ui_alpha80_black);
                liveView.setPrivacyLiveCallBack(privacyCallback);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // liveView is null if the view was never created.
        if (liveView!=null){
            liveView.release();
        }
    }



    /*activity callback when verify success*/
    SecretLiveCallback callback;
    /**
     * Does nothing when no SecretLiveCallback has been set.
     */
    final void notifyStartLive(){
        if (callback!=null){
            callback.startLive();
        }
    }

    public void setSecretLiveCallback(SecretLiveCallback callback){
        this.callback=callback;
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

    public interface SecretLiveCallback {
        void startLive();//success
        void onGetInfoFailure(HttpError httpError, int errno, String errmsg);//request failure
    }


    /**
     * Built with the fragment itself and handed to the overlay in showLiveView.
     */
    private SecretLiveView.PrivacyLiveCallback privacyCallback=new FragmentPrivacyCallback(this);

}
