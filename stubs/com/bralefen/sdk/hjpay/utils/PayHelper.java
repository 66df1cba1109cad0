// Stands in for the live SDK's payment service (billing). Nothing is paid here: asking for the
// pay types a user may use answers none, and there is no payment screen to open.
package com.bralefen.sdk.hjpay.utils;

public class PayHelper {

    public interface PayTypeCallback {
        void onPayTypes(String[] types);
    }

    public static void initPayType(PayTypeCallback callback, boolean refresh) {
        callback.onPayTypes(new String[0]);
    }

    public static void gotoPaymentActivity(android.content.Context context) {
    }
}
