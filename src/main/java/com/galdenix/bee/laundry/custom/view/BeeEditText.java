/*
 * An EditText whose content can be read back as a String, int, long or double, with dots and
 * commas removed before any numeric parsing.
 */
package com.galdenix.bee.laundry.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BeeEditText extends EditText {

	public BeeEditText(Context context) {
		super(context);
	}

	public BeeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getTextAsString() {
		return getText().toString();
	}

	/**
	 * Removes every dot and comma, so "1.250" becomes "1250" and "12,5" becomes "125", which
	 * getTextAsDouble then returns as 125.0.
	 */
	public String parseToString(String text){
		return text.replaceAll("[.,]", "");
	}
	
	public int getTextAsInt() {
		return Integer.parseInt(parseToString(getTextAsString()));
	}

	public long getTextAsLong() {
		return Long.parseLong(parseToString(getTextAsString()));
	}

	public double getTextAsDouble() {
		return Double.parseDouble(parseToString(getTextAsString()));
	}

	/**
	 * Parsing and re-formatting normalises the text, so "007" is shown as "7".
	 */
	public void setTextAsInt(String toBeParsed) {
		this.setText(String.valueOf(Integer.parseInt(toBeParsed)));
	}

	
}
