// Stand-in for the KDF card-store SDK's OnComplete: the answer to a sign-in.
package com.android.sdklibrary.admin;

import org.json.JSONObject;

public interface OnComplete {
    void onSuccess(JSONObject jsonObject);

    void onError(String s);
}
