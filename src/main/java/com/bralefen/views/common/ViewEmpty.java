/*
 * Builds an empty-state panel. Each constructor inflates one fixed layout, clears the background
 * to transparent and adds the inflated view to fill this RelativeLayout. It keeps handles to the
 * message text and the jump button, which callers then change through the setters or, since
 * jump_btn is public, directly.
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

public class ViewEmpty extends RelativeLayout{
	private TextView empty_tv;
	private ImageView empty_iv;
	/**
	 * Public so callers can reach the button directly; showJumpBtn and hideJumpBtn are the paths
	 * that also report the visibility change to VdsAgent.
	 */
	public TextView jump_btn;
	
	public ViewEmpty(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);		
	}
	
	public ViewEmpty(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);				
	}

	public ViewEmpty(Context context) {
		super(context);
		initView(context);		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {				
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}	

	private void initView(Context context){
		// In the layout editor nothing is inflated or added, so the view fields stay null.
		if (isInEditMode()) {
			return;
		}
		
		View view = View.inflate(context, R.layout.hj_ui_common_empty_view, null);		
		setBackgroundResource(android.R.color.transparent);
		empty_tv = (TextView) view.findViewById(R.id.empty_text);
		empty_iv = (ImageView) view.findViewById(R.id.empty_iv);
		jump_btn = (TextView)view.findViewById(R.id.jump_btn);
		LinearLayout.LayoutParams	lp = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT); 
		addView(view, lp);
	}
	public void setEmptyText(String text){
		empty_tv.setText(text);
	}
	public void showJumpBtn(){
		jump_btn.setVisibility(View.VISIBLE);
		VdsAgent.onSetViewVisibility(jump_btn, View.VISIBLE);
	}
	public void hideJumpBtn(){
		// INVISIBLE keeps the button's space, so hiding it does not reflow the rest of the
		// inflated panel.
		jump_btn.setVisibility(View.INVISIBLE);
		VdsAgent.onSetViewVisibility(jump_btn, View.INVISIBLE);
	}	
	public void setJumpBtnText(String text){
		jump_btn.setText(text);
	}
}
