package com.bralefen.sdk.liveplay.detail;

import com.bralefen.sdk.liveplay.R;

/**
 * The detail of a recorded clip (a live's moment), opened from the moments list.
 */
public class DetailVideoActivity extends DetailBaseActivity {

    @Override
    int getHeaderType() {
        return HEADER_VIDEO;
    }

    @Override
    String getFeedTypeName() {
        return getString(R.string.hj_ui_detail_video);
    }
}
