package com.galdenix.bee.laundry.custom.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galdenix.bee.laundry.util.BeeTextWatcherCurrency;

/**
 * A BeeEditText that formats its number with BeeTextWatcherCurrency while it is typed.
 */
public class BeeEditTextCurrency extends BeeEditText {

	public BeeEditTextCurrency(Context context) {
		super(context);
		addTextChangedListener(new BeeTextWatcherCurrency(this));
	}

	public BeeEditTextCurrency(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new BeeTextWatcherCurrency(this));
	}

	/**
	 * Empty text reads as 0, since other watchers may see it before the currency watcher turns it
	 * into "0".
	 */
	@Override
	public double getTextAsDouble() {
		if (getTextAsString().length() == 0) {
			return 0;
		}
		return super.getTextAsDouble();
	}
}
