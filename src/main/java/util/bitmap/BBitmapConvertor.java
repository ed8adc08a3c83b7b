/*
 * Turns a bitmap into one bit per pixel. Each pixel's luminance is thresholded into 0 or 1 in
 * mDataArray, with every row padded to a multiple of 32 pixels. The values are then packed eight
 * per byte into mRawBitmapData, which getMonochromeBytes returns and convertBitmap passes to
 * BMPFile to write a .bmp file. The size fields and both arrays are instance state shared by these
 * steps, so they must run in this order and one instance should not convert two bitmaps at once.
 */
package util.bitmap;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BBitmapConvertor {
	private Context mContext;
	private byte[] mDataArray;
	private int mDataWidth;
	private String mFileName;
	private int mHeight;
	private byte[] mRawBitmapData;
	private String mStatus;
	private static final String TAG = "BitmapConvertor";
	private ProgressDialog mPd;
	private int mWidth;

	public BBitmapConvertor(Context context) {
		mContext = context;

	}

	/**
	 * Runs the same three steps off the UI thread behind a non-cancelable progress dialog, then
	 * shows the status in a toast. It uses whatever sizes and arrays the fields already hold.
	 */
	class ConvertInBackground extends AsyncTask<Bitmap, String, Void> {

		@Override
		protected Void doInBackground(Bitmap... params) {
			convertArgbToGrayscale(params[0], mWidth, mHeight);
			createRawMonochromeData();
			mStatus = saveImage(mFileName, mWidth, mHeight);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mPd.dismiss();
			Toast.makeText(mContext, "Success".equals(mStatus)
					? "Monochrome bitmap created successfully. Please check in sdcard" : mStatus,
					Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onPreExecute() {
			mPd = ProgressDialog.show(mContext, "Converting Image",
					"Please Wait", true, false, null);
		}

	}

	public byte[] getMonochromeBytes(Bitmap inputBitmap) {
		mWidth = inputBitmap.getWidth();
		mHeight = inputBitmap.getHeight();

		// Row width is rounded up to a multiple of 32 pixels. Width 100 gives (131 / 32) * 32 =
		// 128 slots per row, which pack into 16 bytes.
		mDataWidth = ((mWidth + 31) / 32) * 4 * 8;
		mDataArray = new byte[mDataWidth * mHeight];
		mRawBitmapData = new byte[(mDataWidth * mHeight) / 8];
		convertArgbToGrayscale(inputBitmap, mWidth, mHeight);
		createRawMonochromeData();
		return mRawBitmapData;

	}

	public String convertBitmap(Bitmap inputBitmap, String filename) {
		mWidth = inputBitmap.getWidth();
		mHeight = inputBitmap.getHeight();
		mFileName = filename;

		mDataWidth = ((mWidth + 31) / 32) * 4 * 8;
		mDataArray = new byte[mDataWidth * mHeight];
		mRawBitmapData = new byte[(mDataWidth * mHeight) / 8];
		convertArgbToGrayscale(inputBitmap, mWidth, mHeight);
		createRawMonochromeData();
		mStatus = saveImage(mFileName, mWidth, mHeight);
		return mStatus;
	}

	private void convertArgbToGrayscale(Bitmap bmpOriginal, int width,
			int height) {
		int pixel;
		int k = 0;
		int B = 0, G = 0, R = 0;
		try {

			// x walks rows and y walks columns. k advances once per slot, so row r starts at r *
			// mDataWidth.
			for (int x = 0; x < height; x++) {
				for (int y = 0; y < width; y++) {
					// get one pixel color
					pixel = bmpOriginal.getPixel(y, x);

					// retrieve color of all channels
					R = Color.red(pixel);
					G = Color.green(pixel);
					B = Color.blue(pixel);
					// take conversion up to one single value by calculating
					// pixel intensity.
					B = G = R = (int) (0.299 * R + 0.587 * G + 0.114 * B);
					// set bit into bitmap data: 0 for dark, 1 for light
					if (R < 128) {
						mDataArray[k] = 0;
					} else {
						mDataArray[k] = 1;
					}
					k++;
				}

				// This block fills the trailing empty space with white color.
				if (mDataWidth > width) {
					int p = width;
					while (p < mDataWidth) {
						mDataArray[k] = 1;
						k++;
						p++;
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());

		}

	}

	/**
	 * Packs each run of eight 0/1 values with the first value as the high bit: 0,1,1,0,0,0,0,1
	 * gives 0x61. The array length is a multiple of 8 because mDataWidth is a multiple of 32.
	 */
	private void createRawMonochromeData() {

		/* Extract the line bits */
		int p = 0;
		int q;
		int b;
		byte tempMonochromeByte;
		for (int k = 0; k < mDataArray.length; k += 8) {
			tempMonochromeByte = mDataArray[k];

			for (q = 0; q < 7; q++) {
				b = mDataArray[k + q + 1];
				tempMonochromeByte = (byte) ((tempMonochromeByte << 1) | b);
			}
			mRawBitmapData[p] = tempMonochromeByte;
			p++;
		}

	}

	/**
	 * Returns "Memory Access Denied" when the file cannot be created or opened. Otherwise it hands
	 * the packed data to BMPFile and returns "Success".
	 */
	private String saveImage(String filename, int width, int height) {
		String message = "Memory Access Denied";
		BMPFile bmpFile = new BMPFile();
		File filePath = new File(Environment.getExternalStorageDirectory(),
				filename + ".bmp");
		FileOutputStream fileOutputStream = null;
		try {
			filePath.createNewFile();
			fileOutputStream = new FileOutputStream(filePath);
		} catch (IOException e) {
			return message;
		}
		bmpFile.saveBitmap(fileOutputStream, mRawBitmapData, width, height);
		return "Success";
	}
}
