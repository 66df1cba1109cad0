// Stand-in for the KDF card-store SDK's KDFBuilder: the broadcast action the SDK sends to the app.
package com.android.sdklibrary.admin;

public class KDFBuilder {
    public static String action = "com.android.sdklibrary.KDF_ACTION";
}
