/*
 * Answers an account request at once on the caller's thread. A signed-out user gets a failure;
 * otherwise the level and the wallet balance go back.
 */
package com.bralefen.sdk.hjbase;

import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;

/**
 * The signed-in user's account: level and balance (from the wallet).
 */
public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public interface AccountCallback {
        void onError(int errno, String error);

        void onAccountGetSuccess(int level, long beans, long balance);

        void onAccountGetFailed(int errno, String msg);

        void onTaobaoGetSuccess(long nums);
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void requestAccount(AccountCallback callback) {
        if (!UserUtils.isLogin()) {
            callback.onAccountGetFailed(1501, "not signed in");
            return;
        }
        long balance = WalletManager.getBalance(UserUtils.getUserId());
        // The wallet balance fills both the beans and the balance arguments, so the two are always
        // equal here.
        callback.onAccountGetSuccess(UserUtils.getUserLevel(), balance, balance);
    }
}
