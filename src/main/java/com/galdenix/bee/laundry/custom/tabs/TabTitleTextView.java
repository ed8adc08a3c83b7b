/*
 * Text view for a tab title that stores two text colors and applies one when its tab is turned on
 * or off. Both colors are 0 until set.
 */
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
	 * The value is used as a text color, not a resource id.
	 */
	public void setTabOn(int colorOn)
	{
		this.colorOn = colorOn;
	}

	/**
	 * Same as setTabOn, this value is a color. Storing it does not recolor the text until
	 * turnTabOff runs.
	 */
	public void setTabOff(int colorOff)
	{
		this.colorOff = colorOff;
	}

	/**
	 * If setTabOn was never called, this applies color 0.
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
