/*
 * Builds an error-state panel the same way as the empty panel. Each constructor inflates a fixed
 * layout, clears the background to transparent and adds the inflated view to fill this
 * RelativeLayout. It keeps handles to the message text and the refresh button for the setter and
 * the hide method.
 */
package com.bralefen.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.bralefen.sdk.base.R;
import com.bralefen.views.TextViewWithFont;

public class ViewError extends RelativeLayout{
	private TextViewWithFont error_tv;
	private ImageView error_iv;
	/**
	 * Public so callers can reach the refresh button directly, for example to attach a click
	 * handler.
	 */
	public TextView refresh_btn;
	
	public ViewError(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public ViewError(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);			
	}

	public ViewError(Context context) {
		super(context);
		initView(context);			
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {				
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void initView(Context context){
		// Skips inflation in the layout editor, which leaves all three view fields null.
		if (isInEditMode()) {
			return;
		}
		
		View view = View.inflate(context, R.layout.hj_ui_common_error_view, null);
		setBackgroundResource(android.R.color.transparent);
		error_tv = (TextViewWithFont) view.findViewById(R.id.error_tv);
		error_iv = (ImageView) view.findViewById(R.id.error_iv);
		refresh_btn = (TextView)view.findViewById(R.id.refresh_btn);
		LinearLayout.LayoutParams	lp = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT);
		addView(view, lp);				
	}
	public void setErrorText(String text){
		error_tv.setText(text);
	}
	public void hideRefreshBtn(){
		// GONE, unlike the INVISIBLE used when ViewEmpty hides its button, gives up the button's
		// space; the change is also reported to VdsAgent.
		refresh_btn.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(refresh_btn, View.GONE);
	}
}
