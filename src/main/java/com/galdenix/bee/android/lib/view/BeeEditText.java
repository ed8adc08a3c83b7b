/*
 * EditText that returns its text as a String, or as an int, long or double after stripping
 * separators.
 */
package com.galdenix.bee.android.lib.view;

import android.content.Context;
import android.widget.EditText;

public class BeeEditText extends EditText {

    public BeeEditText(Context context) {
        super(context);
    }

    public String getTextAsString() {
        return this.getText().toString();
    }
    public String parseToString(String value) 
    {
        // Removes every '.' and ',': "1.250,50" becomes "125050", so the numeric getters see no
        // decimal point.
        return value.replaceAll("[.,]", "");
    }
    public int getTextAsInt() {
        return Integer.parseInt(parseToString(this.getTextAsString()));
    }

    public long getTextAsLong() {
        return Long.parseLong(parseToString(this.getTextAsString()));
    }

    public double getTextAsDouble() {
        return Double.parseDouble(parseToString(this.getTextAsString()));
    }
}
