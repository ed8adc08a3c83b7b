/*
 * Returns true if the text holds any character other than ASCII letters, digits or the backspace
 * character.
 */
package util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BTextUtil 
{
    public static boolean isSpecialCharExist(String toBeChecked)
    {
        Pattern p = Pattern.compile("[^a-z0-9\b]", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(toBeChecked);
        return m.find();
    }
}
