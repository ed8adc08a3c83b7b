/*
 * Stand-in for the Bluetooth printer SDK's picture helper (com.zj.btsdk.PrintPic), which no
 * registry serves. Images are drawn on a white canvas of the printer's dot width; printDraw turns
 * the drawn area into a monochrome raster wrapped in the ESC/POS "GS v 0" raster-image command,
 * ready for BluetoothService.write.
 */
package com.zj.btsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PrintPic {

    private int mWidth;
    /** Rows drawn so far; printDraw sends only these. */
    private int mUsedHeight;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mPaint;

    /** A blank canvas of the given width in dots; it grows downwards as images are drawn. */
    public void initCanvas(int width) {
        mWidth = width;
        mUsedHeight = 0;
        mBitmap = Bitmap.createBitmap(width, Math.max(1, width), Bitmap.Config.ARGB_8888);
        mBitmap.eraseColor(Color.WHITE);
        mCanvas = new Canvas(mBitmap);
    }

    public void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Draws the image file at (x, y); a file that does not decode draws nothing. */
    public void drawImage(float x, float y, String path) {
        Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
        if (image == null) {
            return;
        }
        int bottom = (int) Math.ceil(y + image.getHeight());
        ensureHeight(bottom);
        mCanvas.drawBitmap(image, x, y, mPaint);
        mUsedHeight = Math.max(mUsedHeight, Math.min(bottom, mBitmap.getHeight()));
        image.recycle();
    }

    /** The drawn rows as one raster-image command: a dot is black where the pixel is dark and opaque. */
    public byte[] printDraw() {
        int widthBytes = (mWidth + 7) / 8;
        int height = mUsedHeight;
        byte[] out = new byte[8 + widthBytes * height];
        out[0] = 0x1D;
        out[1] = 0x76;
        out[2] = 0x30;
        out[3] = 0x00;
        out[4] = (byte) (widthBytes & 0xFF);
        out[5] = (byte) ((widthBytes >> 8) & 0xFF);
        out[6] = (byte) (height & 0xFF);
        out[7] = (byte) ((height >> 8) & 0xFF);
        int[] row = new int[mWidth];
        for (int y = 0; y < height; y++) {
            mBitmap.getPixels(row, 0, mWidth, 0, y, mWidth, 1);
            int base = 8 + y * widthBytes;
            for (int x = 0; x < mWidth; x++) {
                int c = row[x];
                int luminance = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
                if (Color.alpha(c) >= 128 && luminance < 128) {
                    out[base + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return out;
    }

    private void ensureHeight(int height) {
        if (height <= mBitmap.getHeight()) {
            return;
        }
        Bitmap bigger = Bitmap.createBitmap(mWidth, height, Bitmap.Config.ARGB_8888);
        bigger.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bigger);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        mBitmap.recycle();
        mBitmap = bigger;
        mCanvas = canvas;
    }
}
