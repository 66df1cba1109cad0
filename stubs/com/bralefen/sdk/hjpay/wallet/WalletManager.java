// Stands in for the live SDK's wallet (billing): nobody has paid anything in, so every balance is
// 0; only a test's own call (setBalance) may put coins in.
package com.bralefen.sdk.hjpay.wallet;

import java.util.HashMap;
import java.util.Map;

public class WalletManager {
    private static final Map<String, Long> BALANCES = new HashMap<>();

    public static long getBalance(String uid) {
        Long b = BALANCES.get(uid);
        return b == null ? 0 : b;
    }

    public static void setBalance(String uid, long balance) {
        BALANCES.put(uid, balance);
    }
}
