/*
 * Hosts a live stream. A player fragment and an interaction fragment are placed in two containers,
 * and when there is a list of streams the activity is swiped through like a pager. onCreate reads
 * the intent extras. When the focus list has more than one entry, it sets up the looping pager at
 * the requested live id. Then it calls startPlay, which resets the shared player. A public stream
 * goes to startLive; a private stream goes to an authority check that ends in startSecretLive. The
 * adapter and the page-switch handler read and write the package-level fields directly.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveManager;
import com.bralefen.sdk.liveplay.LivePlayCallbacks;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.player.LivePlayManager;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LivePlayActivity extends PlayBaseActivity implements PlayFinishListener {

    private DecoratorViewPager viewPager;

    LiveFragment playFragment;

    LiveLoadingView currentLoadingView;

    /**
     * The streams the pager loops over. It stays empty unless the intent supplies more than one
     * entry.
     */
    List<FocusInfo> focusInfos = new ArrayList<FocusInfo>();

    LinkedList<LiveLoadingView> recycledViews = new LinkedList<LiveLoadingView>();

    /**
     * Maps pager positions to their live views. The adapter fills it and removes entries from it,
     * and the page-switch handler reads it.
     */
    Map<Integer, LiveLoadingView> loadingViewsByPosition = new HashMap<Integer, LiveLoadingView>();

    /**
     * Stays 1 when there is no list, so the adapter reports a single page and the modulo in the
     * adapter and handler gives 0.
     */
    int focusCount = 1;
    int currentPosition = 0;
    boolean active = true;
    /**
     * Has the same value as the message code the page-switch handler acts on.
     */
    private static final int SWITCH_PAGE_MSG = 100;
    Handler switchHandler = new PageSwitchHandler(this);
    private PagerAdapter pagerAdapter = new LivePagerAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_liveplay_activity_liveplay);
        Bundle param = new Bundle(getIntent().getExtras());
        LogUtils.d("liveplay", "LivePlayActivity onCreate param=", param);
        List<FocusInfo> foucosInfos = param.getParcelableArrayList("focusInfoList");
        // A list with 0 or 1 entries skips the pager completely, so viewPager stays null and the
        // code that uses it checks for that.
        if (foucosInfos != null && foucosInfos.size() > 1) {
            String liveid = param.getString("liveId");
            focusInfos.addAll(foucosInfos);
            focusCount = focusInfos.size();
            int currentLiveIndex = 0;
            for (int i = 0; i < focusCount; i++) {
                // If no entry matches the requested live id, the pager starts at index 0.
                if (focusInfos.get(i).feed.relateid.equals(liveid)) {
                    currentLiveIndex = i;
                    break;
                }
            }
            // Starts far from position 0, so the user can swipe backward as well. For example,
            // with 5 items and a match at index 2, cur is 5002, and 5002 % 5 = 2.
            int cur = currentLiveIndex + focusCount * 1000;
            viewPager = (DecoratorViewPager) findViewById(R.id.viewpager);
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(cur);
            // The interaction container gets a copy of every pager touch, so it stays interactive
            // while the pager is showing.
            viewPager.setTouchView(findViewById(R.id.fg_liveinteract));
        }
        startPlay(param);
    }

    final void startPlay(Bundle param) {
        // Does nothing once the activity is finishing, which matters for calls that arrive late,
        // such as from the page handler or a callback.
        if (isFinishing()) {
            return;
        }
        LivePlayManager.getInstance().reset();
        // A missing is_privacy flag counts as false, so the stream goes straight to startLive.
        if (!param.getBoolean("is_privacy", false)) {
            startLive(param);
        } else {
            checkAuthority(param);
        }
    }

    final void startLive(Bundle param) {
        LogUtils.d("liveplay", "LivePlayActivity startLive param=" + param);
        // The play fragment is created when missing or no longer added to the container. Later calls
        // pass new params into it, and refresh runs every time.
        if (playFragment == null || !playFragment.isAdded()) {
            playFragment = new LiveFragment();
            playFragment.setInfo(param);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction replaced = transaction.replace(R.id.fg_liveplay, playFragment);
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.fg_liveplay, playFragment, replaced);
            replaced.commit();
        } else {
            playFragment.setInfo(param);
        }
        playFragment.refresh();
        // The interaction fragment is created and registered with LivePlayManager only once. Later
        // calls just give it the new params, and reset runs every time.
        if (mInteractFragment == null) {
            LiveplayInteractFragment interactFragment = new LiveplayInteractFragment();
            mInteractFragment = interactFragment;
            interactFragment.setInfo(param);
            mInteractFragment.addListener(this);
            if (viewPager != null) {
                interactFragment.setScrollController(viewPager);
            }
            interactFragment.setPlayFinishListener(this);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            FragmentTransaction replaced = transaction.replace(R.id.fg_liveinteract, mInteractFragment);
            VdsAgent.onFragmentTransactionReplace(transaction, R.id.fg_liveinteract, mInteractFragment, replaced);
            replaced.commit();
            LivePlayManager.getInstance().registerInteractFragment(interactFragment);
        } else {
            mInteractFragment.setInfo(param);
        }
        mInteractFragment.reset();
    }

    private void checkAuthority(final Bundle param) {
        // Goes straight to the secret-live screen unless the list authority equals 1 and a host
        // callback is installed. In that case the host decides, using the stream type and live id.
        if (SecretLiveManager.getInstance().getGetListAuthority() != 1 || LivePlayCallbacks.callbacks == null) {
            startSecretLive(param);
        } else {
            int type = param.getInt("type");
            String relateId = param.getString("liveId");
            LivePlayCallbacks.callbacks.onAuthority(type, relateId, new AuthorityCallback(this, param));
        }
    }

    final void startSecretLive(Bundle param) {
        // Puts the secret-live fragment in the player container, replacing any live player there.
        // The callback gets this activity, the params and the fragment.
        SecretLiveFragment secretLiveFragment = new SecretLiveFragment();
        secretLiveFragment.setLiveType(1);
        secretLiveFragment.setInfo(param);
        secretLiveFragment.setSecretLiveCallback(new SecretLiveCallback(this, param, secretLiveFragment));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.fg_liveplay, secretLiveFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fg_liveplay, secretLiveFragment, replaced);
        replaced.commit();
    }

    @Override
    public void onBackPressed() {
        // While full screen is on, back first leaves full screen, and only a later press exits the
        // player and the activity.
        if (LivePlayManager.getInstance().isFullScreen() && mInteractFragment != null && mInteractFragment.isAdded()) {
            mInteractFragment.switchFullScreen(false);
        } else {
            LivePlayManager.getInstance().exit();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.d("liveplay", "LivePlayActivity onDestroy");
        // Unregisters and then resets the shared player before the activity is torn down.
        LivePlayManager.getInstance().unregisterInteractFragment((LiveplayInteractFragment) mInteractFragment);
        LivePlayManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mInteractFragment != null) {
            // Results are forwarded to the interaction fragment so it can handle requests it
            // started itself.
            mInteractFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPlayFinsh() {
        // Once playback finishes, the pager is locked so the user cannot swipe to another stream;
        // there is no pager when only one stream was given.
        if (viewPager != null) {
            viewPager.setCanScroll(false);
        }
    }


}
