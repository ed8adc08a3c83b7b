/*
 * Shows one of two drawable resource ids depending on whether its tab is on or off. The setters
 * only store the ids, and the image changes only when turnIconOn or turnIconOff runs. Both ids
 * stay 0 until set.
 */
package com.galdenix.bee.laundry.custom.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("ViewConstructor")
public class TabIconImageView extends ImageView
{
	private int resIdIconOn;
	private int resIdIconOff;

	public TabIconImageView(Context context)
	{
		this(context, null);
	}

	public TabIconImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TabIconImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setIconOn(int resIdIconOn)
	{
		this.resIdIconOn = resIdIconOn;
	}

	public void setIconOff(int resIdIconOff)
	{
		this.resIdIconOff = resIdIconOff;
	}

	public void turnIconOn()
	{
		setImageResource(resIdIconOn);
	}

	public void turnIconOff()
	{
		setImageResource(resIdIconOff);
	}

}
