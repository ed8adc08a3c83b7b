/*
 * Static helpers for currency, date and time formatting, for parsing prices out of text fields,
 * for saving a bitmap as a JPEG, for opening a camera-or-gallery chooser, for sorting a map by its
 * values, and for evaluating discount and tax expressions. In the expression path, EvalDiscExp or
 * EvalTaxExp turns empty input into "0%", and EvalMixExp then splits the expression on "+" with
 * Tokenize. Each part is applied to a running amount, and the sum of all parts is returned. The
 * formatters share static format objects.
 */
package com.galdenix.bee.laundry.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcelable;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BeeUtilities {

    /**
     * Groups thousands with no fraction digits, using the default locale's symbols: 1234567 gives
     * "1,234,567" in a locale that groups with commas.
     */
    static NumberFormat nf = new DecimalFormat("#,##0");
    /**
     * SimpleDateFormat instances keep internal state, so these shared ones should be used from one
     * thread at a time.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    static SimpleDateFormat dateFormatComplete = new SimpleDateFormat("dd/MM/yyyy - HH:mm");

    public static String formatCurrency(BigDecimal b) {        
        return nf.format(b);
    }

    public static String formatDateOnly(long date) {
        return dateFormat.format(new Date(date));
    }
    
    public static String formatDateCompletely(long date) {
        return dateFormatComplete.format(new Date(date));
    }
    
    /**
     * Strips commas and dots so "12.500" parses as 12500; empty text or a value past the int range
     * throws NumberFormatException.
     */
    public static int getPriceFromEditText(EditText et) {
        return Integer.parseInt(et.getText().toString().replaceAll("[,.]", ""));
    }
    
    /**
     * Multi-digit input with a leading zero such as "07" gives false, while "0" and "-5" give true
     * and an empty string fails the parse and gives false.
     */
    public static boolean isInteger(String input) {
        boolean ret = true;

        if (input.length() > 1 && input.startsWith("0")) {
            ret = false;
        } else {
            try {
                Integer.parseInt(input);
            } catch (NumberFormatException e) {
                ret = false;
            }
        }

        return ret;
    }
    
 // penyimpanan lokal
    //untuk menyimpan bitmap sebagai foto
    public static String saveBitmap(Bitmap image, String imageTitle, Context c) {
        // Returns the absolute path of the JPEG written under the mobilepos_data folder of
        // external storage, or "" if the bitmap is recycled or null (null makes isRecycled throw,
        // and the catch returns "") or the write fails.
        String fileName = "";
        try{
            if(image.isRecycled() || image == null) {
                return "";
            }
        } catch(Exception e) {
            return fileName;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // The bitmap is compressed in memory at quality 80 before any file is opened.
        image.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        try {
            File d = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/mobilepos_data/");
            // mkdir creates only the last folder and returns false if it already exists; the
            // result is ignored and the FileOutputStream reports any real failure.
            d.mkdir();
            File f = new File(d, imageTitle + ".jpg");

            fileName = f.getAbsolutePath();

            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
        } catch (IOException e) {
            e.printStackTrace();

            // On a write failure the bitmap is recycled, so the caller must not draw it again
            // after getting "".
            image.recycle();
            fileName = "";
        }

        return fileName;
    }

    /**
     * Adds one explicit capture intent for each camera activity found, as extra choices beside the
     * gallery picker; the pick is delivered to the activity's onActivityResult with requestCode.
     */
    public static void openPickImageIntent(Activity activity, int requestCode) {

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = activity.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for(final ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            cameraIntents.add(intent);
        }
        //Intent to get image from Gallery
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));
        activity.startActivityForResult(chooserIntent, requestCode);

    }

    /**
     * Left-pads to six digits and puts a hyphen in the middle: 42 gives "000042" and then
     * "000-042"; more than six digits makes the replace start negative and throws.
     */
    public static String formatNoPenj(int noPenj) {
        StringBuilder def = new StringBuilder("000000");
        String penj = String.valueOf(noPenj);
        def.replace(def.length() - penj.length(), def.length(), penj);

        def = def.insert(def.length() / 2, "-");
        return def.toString();
    }

    /**
     * Values must be mutually Comparable or the cast throws ClassCastException; Collections.sort
     * is stable, so equal values keep their input order, and the LinkedHashMap preserves the
     * sorted order.
     */
    public static Map sortByComparator(Map unsortMap, final boolean isAscending) {

        List list = new LinkedList(unsortMap.entrySet());

        // sort list based on comparator
        Collections.sort(list, new Comparator() {
            public int compare(Object o1, Object o2) {
                if (isAscending) {
                    return ((Comparable) ((Map.Entry) (o1)).getValue())
                        .compareTo(((Map.Entry) (o2)).getValue());
                }
                else {
                    return ((Comparable) ((Map.Entry) (o2)).getValue())
                        .compareTo(((Map.Entry) (o1)).getValue());
                }
            }
        });

        // put sorted list into map again
        Map sortedMap = new LinkedHashMap();
        for(Iterator it = list.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry)it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Pads hour and minute to two digits each: (9, 5) gives "09:05"; the two overloads below use
     * the same steps on a Calendar in the default time zone.
     */
    public static String formatTime(int hour, int min) {
        StringBuilder formatString = new StringBuilder(5);

        if(hour < 10) {
            formatString.append('0');
        }

        formatString.append(hour);
        formatString.append(":");

        if(min < 10) {
            formatString.append('0');
        }

        formatString.append(min);

        return formatString.toString();
    }
    
    public static String formatTime(long dateLong) {
        
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dateLong);
        
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        
        StringBuilder formatString = new StringBuilder(5);

        if(hour < 10) {
            formatString.append('0');
        }

        formatString.append(hour);
        formatString.append(":");

        if(min < 10) {
            formatString.append('0');
        }

        formatString.append(min);

        return formatString.toString();
    }
    
    public static String formatTime(Calendar c) {
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        
        StringBuilder formatString = new StringBuilder(5);

        if(hour < 10) {
            formatString.append('0');
        }

        formatString.append(hour);
        formatString.append(":");

        if(min < 10) {
            formatString.append('0');
        }

        formatString.append(min);

        return formatString.toString();
    }

    /**
     * month is zero-based as in Calendar.MONTH, so 0 prints as "01"; day and month are padded to
     * two digits, and year is padded only when it is below 10.
     */
    public static String formatDate(int day, int month, int year) {
        StringBuilder formatString = new StringBuilder(5);

        if(day < 10) {
            formatString.append('0');
        }

        formatString.append(day);
        formatString.append("/");

        if(month + 1 < 10) {
            formatString.append('0');
        }

        formatString.append(month + 1);
        formatString.append("/");

        if(year < 10) {
            formatString.append('0');
        }

        formatString.append(year);

        return formatString.toString();
    }
    
    public static String formatDate(Calendar c) {
        return formatDateOnly(c.getTimeInMillis());
    }
    
    /**
     * Returns the discount amount, not the discounted price: price 100000 with "10%+5000" takes
     * 10000 (amount now 90000), then 5000, and returns 15000.
     */
    public static BigDecimal EvalDiscExp(BigDecimal price,String discExp)
    {
        String discExpression = discExp;
        if (discExpression.trim().length() == 0) {
            discExpression = "0%";
        }
        return EvalMixExp(price,discExpression,'-');
    }
    
    /**
     * Percentages compound on the running amount: 1000 with "10%+2%" adds 100 (amount now 1100),
     * then 22, and returns 122.
     */
    public static BigDecimal EvalTaxExp(BigDecimal price,String taxExp)
    {
        String taxExpression = taxExp;
        if (taxExpression.trim().length() == 0) {
            taxExpression = "0%";
            
        }
        if (taxExpression.trim().length() == 0) {
            return price;
        } else {
            return EvalMixExp(price, taxExpression, '+');
        }
    }
    
    /**
     * If any part fails to parse, the whole result becomes 0 through the catch; Sign only changes
     * the running amount that later percentages are taken from.
     */
    public static BigDecimal EvalMixExp(BigDecimal Amount,String MixExp,char Sign)
    {
        BigDecimal amt = Amount;
        BigDecimal retval = new BigDecimal(0);
        BigDecimal tmp;
        ArrayList<String> tokens = new ArrayList<String>();
        Tokenize(MixExp,"+",tokens);
        try {
            if (tokens.size() > 0) {
                for (int i = 0; i < tokens.size(); i++) {
                    String token = tokens.get(i);
                    
                    // "%" counts only after the first character, so a part such as "%5" goes to
                    // the plain-number branch and fails there.
                    if (token.indexOf('%') > 0) {
                        tmp = amt.multiply((new BigDecimal(token.substring(0,token.length()-1)).divide(new BigDecimal(100))));
                        
                    } else {
                        tmp = new BigDecimal(token);
                        
                    }
                    if (Sign == '-') {
                        amt = amt.add(tmp.negate());
                        
                    } else {
                        amt = amt.add(tmp);
                    }
                    
                    retval = retval.add(tmp);
                    
                }
            } else {
                retval = new BigDecimal(0);
            }
            
        } catch (Exception e) {
            retval = new BigDecimal(0);
        }
        
        return retval;
    }
    
    /**
     * Appends the non-empty pieces between delimiters to tokens: "a++b+" yields "a" and "b". Each
     * match skips exactly one character, so the delimiter is assumed to be one character long.
     */
    public static void Tokenize(String txt, String Delimeter,ArrayList<String> tokens)
    {
        int i;
        String tmp = txt;
        while (tmp != null) {
            try {
                i=tmp.indexOf(Delimeter);
                if ((i > 0) || ((i == -1) && (tmp.length() > 0))) {
                    if (i == -1)
                    {
                        tokens.add(tmp);
                        tmp = null;
                    }
                    else
                    {
                        tokens.add(tmp.substring(0, i));
                        tmp = tmp.substring(i+1,tmp.length());
                    }
                }
                else if (i == 0)
                {
                    // skip an empty token before a delimiter
                    tmp = tmp.substring(1);
                }
                else
                {
                    tmp = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
    }
    
    /**
     * Ignores the text before the first '$' and reads each later piece as a hex code for one char:
     * "$41$42" gives "AB"; input with no '$' gives "", and a non-hex piece throws
     * NumberFormatException.
     */
    public static String convertHex(String hex) {
        String decimalString = "";
        String[] strHex = hex.split("\\$");
        int[] decHex = new int[strHex.length - 1];
        char[] charHex = new char[strHex.length - 1];
        for(int i=0;i<strHex.length;i++) {
            if(i != 0) {
                decHex[i-1] = Integer.parseInt(strHex[i], 16);
                charHex[i-1] = (char)decHex[i-1];
                decimalString += charHex[i-1];
            }
        }
        return decimalString;
    }

}
