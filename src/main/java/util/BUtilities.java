/*
 * Static helpers that format numbers, dates and times, parse entry fields, save bitmaps to
 * external storage, open a camera-or-gallery chooser, sort map entries by value, and evaluate
 * discount and tax expressions. The expression path starts at EvalDiscExp or EvalTaxExp, which
 * turn a blank expression into "0%". It then goes to EvalMixExp, which splits the text on '+'
 * through Tokenize and adds up the terms. The three formatter fields are static, so every call in
 * the process shares the same instances.
 */
package util;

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

public class BUtilities {

	
	/**
	 * "#,##0" groups thousands and shows no fraction digits, using the default locale's symbols,
	 * so 1234567.89 formats as "1,234,568".
	 */
	static NumberFormat nf = new DecimalFormat("#,##0");
	static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	static SimpleDateFormat dateFormatComplete = new SimpleDateFormat(
			"dd/MM/yyyy - HH:mm");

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
	 * Every comma and dot is stripped before parsing, so "1,250" gives 1250 and "12.50" also gives
	 * 1250. Empty or non-digit text throws NumberFormatException.
	 */
	public static int getPriceFromEditText(EditText editText) {
		return Integer.parseInt(editText.getText().toString().replaceAll("[,.]", "")) ;
	}

	/**
	 * True only for text Integer.parseInt accepts that has no leading zero when longer than one
	 * character: "0" and "-5" pass, while "07" and "" fail.
	 */
	public static boolean isInteger(String s) {
		boolean valid = false;
		if (s.length() > 1 && s.startsWith("0")) {
			return false; // numbers can not start with '0'!
		}
		try {
			Integer.parseInt(s);
			valid = true;
		} catch (NumberFormatException e) {
		}
		return valid;
	}

	/**
	 * The image is compressed into memory first, then written as imageTitle plus ".jpg" under the
	 * external storage directory, whatever format is passed. The method returns the absolute path,
	 * or "" for a recycled image. A null image makes isRecycled throw, which the catch turns into
	 * "".
	 */
	public static String saveBitmap(Bitmap image, String imageTitle,
			Context context, Bitmap.CompressFormat format, int quality) {
		String path = "";
		try {
			if (image.isRecycled() || image == null)
				return "";
		} catch (Exception ex) {
			return path;
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		image.compress(format, quality, bytes);

		try {
			File dir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/mobilepos_data/");
			// The mkdir result is ignored. If the directory is missing, opening the file throws
			// IOException, which is handled below.
			dir.mkdir();

			File f = new File(dir, imageTitle + ".jpg");
			path = f.getAbsolutePath();

			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				// Closing in finally releases the file even when the write throws.
				fo.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// On any I/O failure the bitmap is recycled, so a caller getting "" must not draw or
			// reuse it.
			image.recycle();
			path = "";
		}

		return path;
	}

	/**
	 * Same flow as saveBitmap, with JPEG at quality 100.
	 */
	public static String saveBitmapOri(Bitmap image, String imageTitle,
			Context context) {
		String path = "";
		try {
			if (image.isRecycled() || image == null)
				return "";
		} catch (Exception ex) {
			return path;
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		try {
			File dir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/mobilepos_data/");
			dir.mkdir();

			File f = new File(dir, imageTitle + ".jpg");
			path = f.getAbsolutePath();

			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			image.recycle();
			path = "";
		}

		return path;
	}

	/**
	 * Same flow as saveBitmap, with JPEG at quality 80.
	 */
	public static String saveBitmapComp(Bitmap image, String imageTitle,
			Context context) {
		String path = "";
		try {
			if (image.isRecycled() || image == null)
				return "";
		} catch (Exception ex) {
			return path;
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 80, bytes);

		try {
			File dir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/mobilepos_data/");
			dir.mkdir();

			File f = new File(dir, imageTitle + ".jpg");
			path = f.getAbsolutePath();

			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
			} finally {
				fo.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			image.recycle();
			path = "";
		}

		return path;
	}

	/**
	 * Builds one explicit intent for each activity that resolves ACTION_IMAGE_CAPTURE, plus a
	 * GET_CONTENT intent for any image type. The gallery intent is wrapped in a chooser, and the
	 * camera intents are added as EXTRA_INITIAL_INTENTS so they appear as extra entries. The pick
	 * comes back to the activity's onActivityResult under requestCode.
	 */
	public static void openPickImageIntent(Activity activity, int requestCode) {

		List<Intent> cameraIntents = new ArrayList<Intent>();
		Intent captureIntent = new Intent(
				android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		PackageManager packageManager = activity.getPackageManager();
		List<ResolveInfo> listCam = packageManager.queryIntentActivities(
				captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
		for (ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			Intent intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));
			intent.setPackage(packageName);

			cameraIntents.add(intent);
		}

		// Filesystem.
		final Intent galleryIntent = new Intent();
		galleryIntent.setType("image/*");
		galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

		// Chooser of filesystem options.
		final Intent chooserIntent = Intent.createChooser(galleryIntent,
				"Select Source");

		// Add the camera options.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
				cameraIntents.toArray(new Parcelable[] {}));

		activity.startActivityForResult(chooserIntent, requestCode);
	}
	
	/**
	 * Sorts the entries by value, so every value must be Comparable with the others or a
	 * ClassCastException is thrown. Descending order just swaps the operands. Collections.sort is
	 * stable, so equal values keep the input's iteration order. A new LinkedHashMap keeps the
	 * sorted order; for example {a=3, b=1} ascending becomes {b=1, a=3}.
	 */
	@SuppressWarnings("unchecked")
	public static Map sortByComparator(Map unsortMap, final boolean isAscending) {
		 
		List list = new LinkedList(unsortMap.entrySet());
 
		// sort list based on comparator
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				return isAscending? ((Comparable) ((Map.Entry) (o1)).getValue())
                   .compareTo(((Map.Entry) (o2)).getValue()) :
				((Comparable) ((Map.Entry) (o2)).getValue())
                .compareTo(((Map.Entry) (o1)).getValue());
			}
		});
 
		// put sorted list into map again
                //LinkedHashMap make sure order in which keys were inserted
		Map sortedMap = new LinkedHashMap();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}
	
	
	
	/**
	 * Pads each part to two digits: (9, 5) gives "09:05". Values of 100 or more are not cut.
	 */
	public static String formatTime(int hour, int min) {
		StringBuilder formatString = new StringBuilder(5);

		if (hour < 10) {
			formatString.append('0');
		}
		formatString.append(hour);
		formatString.append(':');
		if (min < 10) {
			formatString.append('0');
		}

		formatString.append(min);
		return formatString.toString();
	}
	
	public static String formatTime(long dateLong) {
		// Calendar.getInstance uses the default time zone, so the same millis can show different
		// hours on devices in different zones.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateLong);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		StringBuilder formatString = new StringBuilder(5);

		if (hour < 10) {
			formatString.append('0');
		}
		formatString.append(hour);
		formatString.append(':');
		if (min < 10) {
			formatString.append('0');
		}

		formatString.append(min);
		return formatString.toString();
	}
	
	public static String formatTime(Calendar calendar) {
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		StringBuilder formatString = new StringBuilder(5);

		if (hour < 10) {
			formatString.append('0');
		}
		formatString.append(hour);
		formatString.append(':');
		if (min < 10) {
			formatString.append('0');
		}

		formatString.append(min);
		return formatString.toString();
	}
	
	/**
	 * month is zero-based like Calendar.MONTH, so (3, 0, 5) gives "03/01/05". year is only padded
	 * when below 10.
	 */
	public static String formatDate(int day, int month, int year) {
		StringBuilder formatString = new StringBuilder(5);
		
		if (day < 10) {
			formatString.append('0');
		}
		formatString.append(day);
		formatString.append('/');
		if (month + 1 < 10) {
			formatString.append('0');
		}
		formatString.append(month + 1);
		formatString.append('/');
		if (year < 10) {
			formatString.append('0');
		}
		formatString.append(year);
		return formatString.toString();
	}
	
	public static String formatDate(Calendar calendar) {
		return formatDateOnly(calendar.getTimeInMillis());
	}
	
	//math
	public static BigDecimal EvalDiscExp(BigDecimal price, String discExp) {
		// Returns the discount amount itself, not the reduced price. A blank expression becomes
		// "0%", which evaluates to zero.
		String discExpression = discExp;
		if (discExpression.trim().length() == 0)
			discExpression = "0%";
		return EvalMixExp(price, discExpression, '-');
	}

	/**
	 * Returns the tax amount to add to price. A blank expression becomes "0%" and yields zero.
	 */
	public static BigDecimal EvalTaxExp(BigDecimal price, String taxExp) {
		String taxExpression = taxExp;
		if (taxExpression.trim().length() == 0)
			taxExpression = "0%";
		if (taxExpression.trim().length() != 0)
			return EvalMixExp(price, taxExpression, '+');
		else
			return price;
	}
	
	/**
	 * Each term ending in '%' is a percentage of the running amount, and any other term is a fixed
	 * amount. The running amount moves by each term, so percentages compound. For price 100 with
	 * "10%+5" and '-', the terms are 10 then 5 and the result is 15. With "10%+10%" the terms are
	 * 10 then 9, for 19. Any unparsable term makes the whole result zero.
	 */
	public static BigDecimal EvalMixExp(BigDecimal Amount, String MixExp,
			char Sign) {
		BigDecimal amt = Amount;
		BigDecimal retval = new BigDecimal(0);
		BigDecimal tmp;
		String token;
		ArrayList<String> tokens = new ArrayList<String>();
		Tokenize(MixExp, "+", tokens);
		try {
			if (tokens.size() > 0) {
				for (int i = 0; i < tokens.size(); i++) {
					token = tokens.get(i);
					// indexOf > 0 requires a number before '%'. A lone "%" falls to the
					// fixed-amount branch, fails to parse, and zeroes the result.
					if (token.indexOf('%') > 0) {
						// Dividing by 100 always terminates, so BigDecimal.divide without a scale
						// does not throw here.
						tmp = amt.multiply((new BigDecimal(token.substring(0,
								token.length() - 1))).divide(new BigDecimal(100)));
					} else
						tmp = new BigDecimal(token);
					if (Sign == '-')
						amt = amt.add(tmp.negate());
					else
						amt = amt.add(tmp);

					retval = retval.add(tmp);
				}
			}
		} catch (Exception e) {
			retval = new BigDecimal(0);
		}
		return retval;
	}
	
	/**
	 * Appends the text between delimiters to tokens, skipping leading and repeated delimiters.
	 * "+5++10%" yields ["5", "10%"], "5+" yields ["5"], and "" adds nothing.
	 */
	public static void Tokenize(String txt, String Delimeter,
			ArrayList<String> tokens) {
		String tmp, token;
		int i;
		tmp = txt;
		while (tmp != null) {
			try {
				i = tmp.indexOf(Delimeter);
				// True when the text starts with the delimiter (i == 0) or is empty. The first
				// case drops one character, and the second ends the loop by setting tmp to null.
				if ((i <= 0) && ((i != -1) || (tmp.length() <= 0))) {
					// skip a leading delimiter, stop at the end of the text
					tmp = tmp.length() > 0 ? tmp.substring(1) : null;
					continue;
				}
				if (i == -1) {
					token = tmp;
					tmp = null;
				} else {
					token = tmp.substring(0, i);
					tmp = tmp.substring(i + 1, tmp.length());
				}
				tokens.add(token);
			} catch (Exception ex) {
				ex.printStackTrace();
				break;
			}
		}
	}
	
	public static String addZeroesPrefix(String toBeAdded) {
		return addZeroesPrefix(toBeAdded, 4);
	}
	
	/**
	 * Left-pads with zeros up to length: "42" becomes "0042". Strings already that long or longer,
	 * such as "12345", are returned unchanged.
	 */
	public static String addZeroesPrefix(String toBeAdded, int length) {
		if (toBeAdded.length() < length) {
			StringBuilder zeroBuilder = new StringBuilder(length) ;
			for (int i = 0; i < length; i++) {
				zeroBuilder.append("0");
			}
			// Overwrite the tail of the zeros with the original string
			zeroBuilder.replace(zeroBuilder.length() - toBeAdded.length(),
					zeroBuilder.length(), toBeAdded);
			toBeAdded = zeroBuilder.toString();
		}
		return toBeAdded;
	}
	
	//convert hex to decimal to chars
	public static String convertHex(String hex) {
		// Splits on '$', ignores whatever comes before the first '$', and turns each later piece
		// from hex into one char, so "$41$42" gives "AB". Text without '$' gives "", and an empty
		// piece such as in "$$41" throws NumberFormatException.
		String decimalString = "";
		String[] strHex = hex.split("\\$");
		int[] decHex = new int[strHex.length-1];
		char[] charHex = new char[strHex.length-1];
		
		for (int i = 0; i < strHex.length; ++i) {
		    if (i == 0) continue;      //skip the part before the first '$'
			decHex[i-1] = Integer.parseInt(strHex[i], 16);
			charHex[i-1] = (char) decHex[i-1];
			
			decimalString = decimalString + charHex[i-1];
		}
		
		return decimalString;
	}

}
