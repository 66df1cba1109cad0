/*
 * Shows the host's end-of-live figures in two passes. onCreate first fills the view from the
 * FocusInfo extra passed under "focus_info". endLive then posts the live's relateid to the
 * server's end address. If the answer arrives while the screen is still open, it overwrites the
 * title, viewer count, length and earnings with the server's values. showFigures writes the length
 * and earnings text for both passes.
 */
package com.bralefen.sdk.live.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.data.LiveInfo;
import com.bralefen.sdk.liveplay.finish.LiveFinishView;

/**
 * The host's screen after its live (the "focus_info" of the live screen: the live and its host):
 * it shows what the live screen last knew, ends the live on the server and then shows the figures
 * the server answers (title, viewers, length, earnings). Its button closes it.
 */
public class LiveFinishAuchorActivity extends BaseFragmentActivity {

    private LiveFinishView finishView;
    private TextView durationText;
    private TextView incomeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this has to come before
        // setContentView or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_live_finish_auchor);
        finishView = (LiveFinishView) findViewById(R.id.root_finish_view);
        durationText = (TextView) findViewById(R.id.tv_live_duration);
        incomeText = (TextView) findViewById(R.id.tv_live_income);
        findViewById(R.id.btn_close).setOnClickListener(new LiveFinishClickListener(this));
        FocusInfo info = getIntent().getParcelableExtra("focus_info");
        // Without the extra or its feed there is no relateid, so the screen keeps the layout's
        // defaults and no end request is sent.
        if (info == null || info.feed == null) {
            return;
        }
        finishView.setFinishDesc(getString(R.string.hj_ui_live_finish_desc));
        if (info.author != null) {
            // -1 goes in the place where the server's viewer count (live.watches) is passed once
            // the end request answers.
            finishView.bindAuthor(info.author, -1);
            // The length and balance from the extra show at once, and a successful response
            // replaces them.
            showFigures(info.feed.duration, info.author.balance);
        }
        endLive(info);
    }

    private void endLive(final FocusInfo info) {
        ModelRequest<LiveInfo> request = new ModelRequest<>(1, HttpConstant.LIVE.END, new ModelRequestListener<LiveInfo>() {
            @Override
            public void onResponse(LiveInfo live) {
                // The answer can come after the user has closed the screen; the views are then
                // left alone, as they are when the body is empty.
                if (isFinishing() || live == null) {
                    return;
                }
                if (!TextUtils.isEmpty(live.title)) {
                    finishView.setFinishDesc(live.title);
                }
                if (info.author != null) {
                    finishView.bindAuthor(info.author, live.watches);
                }
                // balance arrives as text: "120" shows 120, while null or a non-number makes
                // parseLong throw NumberFormatException, which is caught here, so 0 is shown.
                long balance = 0;
                try {
                    balance = Long.parseLong(live.balance);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                showFigures(live.duration, balance);
            }

            @Override
            public void onFailure(HttpError error, int httpCode, String response) {
                // On failure only a toast appears, and the figures from the extra stay on screen.
                ToastUtils.showShort(LiveFinishAuchorActivity.this, error.getMessage());
            }
        });
        request.addPostParameter("relateid", info.feed.relateid);
        HttpClient.addRequest(request);
    }

    private void showFigures(long duration, long balance) {
        // duration is narrowed to int before TimeUtils joins its parts with ":".
        durationText.setText(getString(R.string.hj_ui_live_finish_duration, TimeUtils.getTimeBySplite((int) duration, ":")));
        incomeText.setText(getString(R.string.hj_ui_live_finish_income, balance));
    }
}
