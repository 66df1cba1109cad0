// Stand-in for the KDF card-store SDK's Constant: the SDK instance and the third-party user id it holds
// (none: no one signs in here).
package com.android.sdklibrary.presenter.util;

public class Constant {
    public static final Instance sdkInstance = new Instance();

    public static class Instance {
        public String getThirdPartyUid() {
            return "";
        }
    }
}
