package com.lannelix.liangchenbufu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Part live: a viewer opens a private live, as the SDK's play screen does. */
public class LiveSecretTest extends Act1Base {

    final List<String> told = new ArrayList<>();
    FragmentActivity host;

    View open(String liveId) throws Exception {
        SDKCore.getInstance().uid = "hj20011";
        Bundle param = new Bundle();
        param.putString("liveId", liveId);
        param.putBoolean("is_privacy", true);
        SecretLiveFragment f = new SecretLiveFragment();
        f.setLiveType(1);
        f.setInfo(param);
        f.setSecretLiveCallback(new SecretLiveFragment.SecretLiveCallback() {
            @Override public void startLive() { told.add("start"); }
            @Override public void onGetInfoFailure(HttpError e, int errno, String msg) { told.add("failure " + errno); }
        });
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    @Test
    public void thePasswordOfTheLiveLetsTheViewerIn() throws Exception {
        View v = open("9002");
        TextView name = v.findViewById(R.id.password_name_tv);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("阿杰", name.getText().toString());
        ((EditText) v.findViewById(R.id.password_et)).setText("1234");
        v.findViewById(R.id.password_watch_live_btn).performClick();
        waitFor(() -> v.findViewById(R.id.password_error_tv).getVisibility() == View.VISIBLE);
        assertTrue(told.isEmpty());

        ((EditText) v.findViewById(R.id.password_et)).setText("8888");
        assertEquals(View.GONE, v.findViewById(R.id.password_error_tv).getVisibility());
        v.findViewById(R.id.password_watch_live_btn).performClick();
        waitFor(() -> !told.isEmpty());
        assertEquals("[start]", told.toString());
    }

    @Test
    public void anUnknownLiveIsToldToThePlayer() throws Exception {
        open("9999");
        waitFor(() -> !told.isEmpty());
        assertEquals("[failure 404]", told.toString());
    }
}
