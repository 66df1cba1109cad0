// Stands in for the live SDK's wallet (billing): the balance kept after a paid gift is the
// wallet stand-in's balance of that user.
package com.bralefen.sdk.hjpay.wallet;

public class WalletBalanceCache {

    public static void saveBalance(String uid, long balance) {
        WalletManager.setBalance(uid, balance);
    }
}
