package com.bralefen.sdk.hjbaseui.dispatch;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link of the page is handed to the system (a browser or downloader).
 */
class WebDownloadListener implements DownloadListener {
    final ActivityH5Inner activity;

    WebDownloadListener(ActivityH5Inner activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
