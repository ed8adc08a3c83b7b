/*
 * Formats millisecond times or Calendar values in the default time zone using fixed patterns. The
 * patterns give day/month/year only, a 14-digit year-first stamp, and month/day/year with 24-hour
 * time to the second. The Calendar overloads convert to milliseconds and delegate to the long
 * versions, which share static formatter instances.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BTimeUtils 
{
    static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    
    static SimpleDateFormat dateFormatComplete = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
    
    static SimpleDateFormat dateFormatBRITitle = new SimpleDateFormat("yyyyMMddHHmmss");
    
    static SimpleDateFormat dateFormatBRIData = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	
    public static String formatDateBRIData(Calendar calendar)
    {
        return formatDateBRIData(calendar.getTimeInMillis());
    }

    public static String formatDateBRIData(long date)
    {
        return dateFormatBRIData.format(new Date(date));
    }

    public static String formatDateBRITitle(Calendar calendar)
    {
        return formatDateBRITitle(calendar.getTimeInMillis());
    }

    public static String formatDateBRITitle(long date)
    {
        return dateFormatBRITitle.format(new Date(date));
    }

    public static String formatDateOnly(long date)
    {
        return dateFormat.format(new Date(date));
    }
}
