package com.galdenix.bee.laundry.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that draws a prefix, such as "Kg", before its text. The prefix is only drawn:
 * getText() holds the typed number alone.
 */
public class BeeETPrefix extends EditText {

	private String prefix = "";
	private int textPaddingLeft;

	public BeeETPrefix(Context context) {
		super(context);
		textPaddingLeft = getPaddingLeft();
	}

	public BeeETPrefix(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaddingLeft = getPaddingLeft();
	}

	/**
	 * Widens the left padding by the prefix and a space so the text starts after it.
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
		int prefixWidth = (int) Math.ceil(getPaint().measureText(prefix + " "));
		setPadding(textPaddingLeft + prefixWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawText(prefix, getScrollX() + textPaddingLeft, getBaseline(), getPaint());
	}
}
