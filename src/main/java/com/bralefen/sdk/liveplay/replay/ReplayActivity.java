/*
 * Hosts the replay screen. On creation it copies the launch intent's extras into a Bundle. When
 * the "is_privacy" extra is false it shows a player fragment plus an interaction fragment; when
 * true it goes through an authority check that can end in a secret-live fragment. On the normal
 * path the interaction fragment is registered as a LivePlayManager2 callback and given that
 * manager as its player controller, and onDestroy undoes both before releasing the shared manager.
 * Back presses leave full screen through the interaction fragment before the activity's own back
 * handling runs.
 */
package com.bralefen.sdk.liveplay.replay;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveFragment;
import com.bralefen.sdk.liveinteract.secretlive.SecretLiveManager;
import com.bralefen.sdk.liveplay.LivePlayCallbacks;
import com.bralefen.sdk.liveplay.R;
import com.bralefen.sdk.liveplay.player.LivePlayCallback;
import com.bralefen.sdk.liveplay.player.LivePlayManager2;
import com.bralefen.sdk.liveplay.ui.base.PlayBaseActivity;

public class ReplayActivity extends PlayBaseActivity {

    private static final String TAG = "ReplayActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_liveplay_activity_liveplay);

        // The extras are copied into a new Bundle that is handed to every fragment and callback
        // created below.
        Bundle param = new Bundle(getIntent().getExtras());

        // A missing flag reads as false, so the normal replay path is the default.
        boolean isPrivacy = param.getBoolean("is_privacy",
                false);

        LogUtils.d(TAG, "onCreate:param :", param, "isPrivacy:", isPrivacy);

        if (!isPrivacy) {
            loadNormalReplay(param);
        } else {
            checkAuthorityAndLoad(param);
        }

    }

    @Override
    public void onBackPressed() {
        // Back only leaves full screen when the interaction fragment exists and is attached; in
        // any other case the default back handling runs.
        if (LivePlayManager2.getInstance().isFullScreen()
                && mInteractFragment != null && mInteractFragment
                .isAdded()) {
            mInteractFragment
                    .switchFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Popup replay normal UI
     *
     * @param param param
     */
    final void loadNormalReplay(Bundle param) {
        // Two separate transactions fill the player container and the interaction container; each
        // replace is also passed to VdsAgent with the transaction and its result before the
        // commit.
        ReplayPlayFragment replayPlayFragment = new ReplayPlayFragment();
        replayPlayFragment.setBundle(param);
        FragmentTransaction playTransaction = getSupportFragmentManager()
                .beginTransaction();
        FragmentTransaction playReplaced = playTransaction
                .replace(R.id.fg_liveplay,
                        replayPlayFragment);
        VdsAgent.onFragmentTransactionReplace(playTransaction, R.id.fg_liveplay,
                replayPlayFragment, playReplaced);
        playReplaced.commit();

        mInteractFragment = new ReplayInteractFragment();
        mInteractFragment.setInfo(param);
        // The fragment gets this activity as listener and the shared LivePlayManager2 singleton as
        // its player controller.
        mInteractFragment.addListener(this);
        ((ReplayInteractFragment) mInteractFragment)
                .setPlayerListener(LivePlayManager2
                        .getInstance());
        FragmentTransaction interactTransaction = getSupportFragmentManager()
                .beginTransaction();
        FragmentTransaction interactReplaced = interactTransaction
                .replace(R.id.fg_liveinteract,
                        mInteractFragment);
        VdsAgent.onFragmentTransactionReplace(interactTransaction, R.id.fg_liveinteract,
                mInteractFragment, interactReplaced);
        interactReplaced.commit();

        // Registered after the commit so playback events reach the interaction fragment; onDestroy
        // removes the same instance.
        LivePlayManager2.getInstance().addCallback((LivePlayCallback) mInteractFragment);
    }

    /**
     * 检验权限后加载
     *
     * @param param 初始化参数
     */
    private void checkAuthorityAndLoad(Bundle param) {
        // The host's authority hook is asked only when the secret-live manager reports list
        // authority 1 and a callbacks object is installed, and it receives this activity and the
        // Bundle through AuthorityCallback. In every other case the secret-live fragment is shown
        // at once.
        if (SecretLiveManager.getInstance()
                .getGetListAuthority() == 1
                && LivePlayCallbacks.callbacks != null) {
            // getInt gives 0 and getString null when "type" or "liveId" is absent.
            int type = param.getInt("type");
            String id = param.getString("liveId");

            LivePlayCallbacks.callbacks
                    .onAuthority(type, id, new AuthorityCallback(this, param));
        } else {
            loadSecretLive(param);
        }
    }

    /**
     * Only the player container is filled on this path; mInteractFragment is not assigned here.
     * The callback gets this activity, the Bundle and the fragment itself.
     */
    final void loadSecretLive(Bundle param) {
        SecretLiveFragment secretLiveFragment = new SecretLiveFragment();
        secretLiveFragment.setLiveType(2);
        secretLiveFragment.setInfo(param);
        secretLiveFragment
                .setSecretLiveCallback(new SecretLiveCallback(this, param, secretLiveFragment));

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        FragmentTransaction replaced = transaction
                .replace(R.id.fg_liveplay,
                        secretLiveFragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fg_liveplay,
                secretLiveFragment, replaced);
        replaced.commit();
    }

    @Override
    protected void onDestroy() {

        // loadSecretLive never creates an interaction fragment, so the controller reset is
        // guarded.
        if (mInteractFragment != null) {
            ((ReplayInteractFragment) mInteractFragment)
                    .setPlayerListener(null);
        }
        LivePlayManager2.getInstance().removeCallback((LivePlayCallback) mInteractFragment);
        // The shared player manager is released only after the callback is detached, and before
        // the base class tears down.
        LivePlayManager2.getInstance().release();
        super.onDestroy();
    }
}
