/*
 * A LinearLayout used as an image button with an optional caption, swapping its icon between an
 * "on" and an "off" drawable as it is enabled or disabled. initWithText or initWithoutText must
 * run first. Either one looks up the icon, caption and holder children inside this layout and
 * stores both drawables, and only then can setEnabled choose between them.
 */
package com.galdenix.bee.laundry.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdenix.bee.laundry.R;

public class CustImgBtnWithText extends LinearLayout{

	public final static int HORIZONTAL = 0;
	public final static int VERTICAL = 1;
	
	private ImageView ivIcon = null;
	private TextView tvText = null;
	private LinearLayout llHolder = null;
	
	/**
	 * Drawables for the enabled and disabled states, recorded by setIvIconImage and read by
	 * setEnabled.
	 */
	int resIdIconOn, resIdIconOff;
	
	public CustImgBtnWithText(Context context) {
		super(context);
	}

	public CustImgBtnWithText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	public void initWithText(boolean enabled, int resIdOn, int resIdOff,  String text) {
		initialize(enabled, resIdOn, resIdOff, text);
	}
	
	public void initWithoutText(boolean enabled, int resIdOn, int resIdOff) {
		initialize(enabled, resIdOn, resIdOff, "");
		setImageOnly();
	}
	
	private void initialize(boolean enabled, int resIdOn, int resIdOff, String text) {
		if(this.llHolder == null) this.llHolder  = (LinearLayout)findViewById(R.id.incl_custimgbtn_llHolder);
		if(this.ivIcon == null) 	this.ivIcon		 = (ImageView) findViewById(R.id.incl_custimgbtn_ivIcon);
		if(this.tvText == null) 	this.tvText		 = (TextView)findViewById(R.id.incl_custimgbtn_tvText);
		// The drawables are stored before setEnabled runs, so it shows the one that matches the
		// initial state.
		setIvIconImage(resIdOn, resIdOff);
		setEnabled(enabled);
		setTvTextText(text);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		this.ivIcon.setEnabled(enabled);
		this.tvText.setEnabled(enabled);
		
		if(enabled) {
			this.ivIcon.setImageResource(this.resIdIconOn);
		} else {
			this.ivIcon.setImageResource(this.resIdIconOff);
		}
	}
	
	private void setImageOnly() {
		// Zero height with weight 1 lets the icon take all spare space along a vertical parent,
		// which the hidden caption no longer uses.
		LinearLayout.LayoutParams ivIconParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				0, 
				1.0f);
		ivIcon.setLayoutParams(ivIconParam);
		
		tvText.setVisibility(View.GONE);
	}
	
	private void setIvIconImage(int resIdOn, int resIdOff) {
		if(ivIcon == null) this.ivIcon = (ImageView) findViewById(R.id.incl_custimgbtn_ivIcon);
		
		ivIcon.setImageResource(resIdOn);
		resIdIconOn = resIdOn;
		resIdIconOff = resIdOff;
	}
	
	public void setTvTextText(String text) {
		if(tvText == null) this.tvText = (TextView) findViewById(R.id.incl_custimgbtn_tvText);
		this.tvText.setText(text);
	}
	
}
