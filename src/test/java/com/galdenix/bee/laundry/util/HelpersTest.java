/*
 * Checks small helpers under Robolectric: saving a bitmap as JPEG, the currency edit text, date
 * formatting, clearing shared preferences and copying the bundled pictures out of assets. The file
 * tests write into a JUnit temporary folder and compare bytes read back through the read helper.
 */
package com.galdenix.bee.laundry.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.galdenix.bee.laundry.constant.BeeConstant;
import com.galdenix.bee.laundry.custom.view.BeeEditTextCurrency;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void saveBitmapWritesJpegUnderNewFolderAndReturnsItsPath() throws Exception {
		File dir = new File(tmp.getRoot(), "beelaundry/");
		Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

		// The folder does not exist yet, so saveBitmap creates it, writes IT1.jpg and returns that
		// file's absolute path.
		String path = BeeFileHandler.saveBitmap(bmp, dir.getPath() + "/", "IT1");

		File saved = new File(dir, "IT1.jpg");
		assertEquals(saved.getAbsolutePath(), path);
		byte[] head = Arrays.copyOf(read(new FileInputStream(saved)), 2);
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head); // JPEG start marker
	}

	@Test
	public void saveBitmapReturnsEmptyWithoutUsableBitmap() {
		File dir = new File(tmp.getRoot(), "pics");
		Bitmap recycled = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		recycled.recycle();

		// A null bitmap and a recycled one both return an empty string and leave no file behind.
		assertEquals("", BeeFileHandler.saveBitmap(null, dir.getPath(), "IT1"));
		assertEquals("", BeeFileHandler.saveBitmap(recycled, dir.getPath(), "IT2"));
		assertFalse(new File(dir, "IT1.jpg").exists());
		assertFalse(new File(dir, "IT2.jpg").exists());
	}

	@Test
	public void currencyFieldReadsFormattedTextAndEmptyAsNumber() {
		BeeEditTextCurrency et = new BeeEditTextCurrency(RuntimeEnvironment.getApplication());
		// A new, empty field reads as 0, and so does one set back to empty below.
		assertEquals(0, et.getTextAsDouble(), 0);

		et.setText("12500");
		// setText reformats plain digits as currency, and getTextAsDouble parses that formatted
		// text back to 12500.
		assertEquals(BeeUtilities.formatCurrency(new java.math.BigDecimal(12500)), et.getText().toString());
		assertEquals(12500, et.getTextAsDouble(), 0);

		et.setText("");
		assertEquals(0, et.getTextAsDouble(), 0);
	}

	@Test
	public void formatDateCountsTheMonthFromOne() {
		// Month 8 prints as 09 and month 9 as 10, so the month argument counts from zero.
		assertEquals("05/09/2024", util.BUtilities.formatDate(5, 8, 2024));
		assertEquals("05/10/2024", util.BUtilities.formatDate(5, 9, 2024));
	}

	@Test
	public void clearingPreferencesBeforeAnySaveInAProcessEmptiesThem() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("NAMA", "Budi").commit();
		// A new process: nothing is cached until the first read, as the app's start makes.
		ReflectionHelpers.setStaticField(util.BPrefMgr.class, "sharedPreferences", null);
		ReflectionHelpers.setStaticField(util.BPrefMgr.class, "sharedPreferencesEditor", null);
		// This first read fills the cache from the stored value.
		assertEquals("Budi", BeePreferenceManager.getDataFromPreferences(context, "NAMA", ""));

		// Clearing must also empty what the first read cached, so the key then falls back to its
		// default.
		assertTrue(BeePreferenceManager.removeAllSharedPreferences());
		assertEquals("", BeePreferenceManager.getDataFromPreferences(context, "NAMA", ""));
	}

	@Test
	public void copyFilesFromAssetsPutsBundledPicturesWhereSeededItemsPoint() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// An empty path copies from the asset root.
		BAssetHelper.copyFilesFromAssets(context, "");

		// Files 1.jpg to 16.jpg, one for each of the 16 seeded items, must land in BL_DATA_PATH
		// byte for byte.
		for (int n = 1; n <= 16; n++) {
			assertArrayEquals(read(context.getAssets().open(n + ".jpg")),
					read(new FileInputStream(BeeConstant.BL_DATA_PATH + n + ".jpg")));
		}
		// asset directories (the framework's images/, webkit/ ...) are not copied
		assertEquals(16, new File(BeeConstant.BL_DATA_PATH).list().length);
	}

	/**
	 * Reads the stream to its end in 4 KB blocks, then closes it.
	 */
	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
