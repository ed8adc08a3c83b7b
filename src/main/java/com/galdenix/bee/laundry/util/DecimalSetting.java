/*
 * Formats a Double with the default locale's DecimalFormat, but with the grouping separator
 * swapped for the character with code 65535.
 */
package com.galdenix.bee.laundry.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DecimalSetting {

    public static String formatDouble(Double value) {
        DecimalFormat df = new DecimalFormat();
        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
        dfs.setGroupingSeparator((char) 65535);
        df.setDecimalFormatSymbols(dfs);
        return df.format(value);
    }
}
