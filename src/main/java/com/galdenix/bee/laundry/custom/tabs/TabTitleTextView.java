package com.galdenix.bee.laundry.custom.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public class TabTitleTextView extends TextView
{
	private int colorOn;
	private int colorOff;

	public TabTitleTextView(Context context)
	{
		this(context, null);
	}

	public TabTitleTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TabTitleTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * The value is used as a text color, not a resource id, despite the parameter name.
	 */
	public void setTabOn(int resIdIconOn)
	{
		this.colorOn = resIdIconOn;
	}

	public void setTabOff(int resIdIconOff)
	{
		this.colorOff = resIdIconOff;
	}

	/**
	 * Both colors are 0 until their setters are called.
	 */
	public void turnTabOn()
	{
		setTextColor(colorOn);
	}

	public void turnTabOff()
	{
		setTextColor(colorOff);
	}

}
