/*
 * Reuses the settings web screen's layout for a video: onCreate lets the parent build the title
 * bar, then replaces the title, hides the web view, shows the text and starts the VideoView.
 * getUrl returns null, onPause pauses playback, and every click other than share goes to the
 * parent.
 */
package com.lannelix.liangchenbufu.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;

/**
 * Plays a tutorial or shared video ("com.lannelix.intent.id") under its title, with its text; when
 * "IsHaveShare" is set the share button sends the title, text and share link.
 */
public class NewVideoActivity extends SettingWebViewActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces any name the parent set, so both the shown title and the share title come from
        // com.lannelix.title.
        name = getIntent().getStringExtra("com.lannelix.title");
        txt_name.setText(name);
        webView.setVisibility(View.GONE);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(getIntent().getStringExtra("com.lannelix.search.txt"));
        tv_content.setVisibility(View.VISIBLE);
        iv_share.setVisibility(getIntent().getBooleanExtra("IsHaveShare", false) ? View.VISIBLE : View.GONE);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setVisibility(View.VISIBLE);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("com.lannelix.intent.id")));
        videoView.start();
    }

    @Override
    protected String getUrl() {
        // No web address is given; the web view is hidden and playback uses the video extra
        // instead.
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground; nothing here resumes it, so the
        // user restarts it from the media controller.
        videoView.pause();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_share) {
            VdsAgent.onClick(this, v);
            share(name, getIntent().getStringExtra("com.lannelix.search.txt"), getIntent().getStringExtra("com.lannelix.searchtaobaoActivity.linkurl"));
        } else {
            super.onClick(v);
        }
    }
}
