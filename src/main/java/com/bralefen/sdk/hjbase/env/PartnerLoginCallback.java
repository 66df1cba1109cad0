package com.bralefen.sdk.hjbase.env;

/**
 * Tells the partner app how the SDK's sign-in of its user went.
 */
public interface PartnerLoginCallback {
    void onPartnerLoginSuccess(String thirdPartyId, String thirdPartyToken, String uid);

    void onPartnerLoginFail(String thirdPartyId, String thirdPartyToken);
}
