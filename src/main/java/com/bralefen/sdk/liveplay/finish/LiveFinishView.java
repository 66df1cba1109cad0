/*
 * A layout shown when a live broadcast ends. It displays the author's avatar and nickname, the
 * watch count and a description. It has one button that calls back to an optional FinishListener.
 * All three constructors inflate the same layout and look up its views, so the bind and set
 * methods work with any of them.
 */
package com.bralefen.sdk.liveplay.finish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveplay.R;

public class LiveFinishView extends LinearLayout implements View.OnClickListener {

	private ImageView headerImage;
	private TextView nameText;
	private TextView watchCountText;
	private FinishListener finishListener;
	private TextView descText;

	public void setFinishViewListener(FinishListener l) {
		finishListener = l;
	}

	public LiveFinishView(Context context) {
		super(context);
		initViews(context);
	}

	public LiveFinishView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public LiveFinishView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Shared by all constructors. It inflates into this view, so the ids below belong to this
	 * instance's children.
	 */
	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.hj_ui_liveplay_play_finish, this);
		headerImage = (ImageView) findViewById(R.id.img_header);
		nameText = (TextView) findViewById(R.id.tv_name);
		watchCountText = (TextView) findViewById(R.id.tv_watch_num);
		descText = (TextView) findViewById(R.id.tv_finish_desc);
		findViewById(R.id.tv_go_square).setOnClickListener(this);
	}

	/**
	 * author must not be null, because its fields are read without a check. Passing -1 for
	 * watchCount leaves the count text unchanged.
	 */
	public void bindAuthor(AuthorBean author, int watchCount) {
		if (headerImage != null) {
			ImageHelper.displayImage(author.avatar, headerImage);
		}
		if (nameText != null) {
			nameText.setText(author.nickname);
		}
		if (watchCountText != null && watchCount != -1) {
			// The count is formatted into a string resource. For example, 120 fills that
			// template's placeholder with "120".
			watchCountText.setText(getContext().getString(R.string.hj_ui_liveplay_liveplay_watch_num, watchCount));
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The click is ignored when no listener was set with setFinishViewListener.
		if (v.getId() == R.id.tv_go_square && finishListener != null) {
			finishListener.onGoSquare();
		}
	}

	public void setFinishDesc(String desc) {
		if (descText != null) {
			descText.setText(desc);
		}
	}

	/**
	 * Implemented by the host to leave the finish screen when the square button is tapped.
	 */
	public interface FinishListener {
		void onGoSquare();
	}
}
