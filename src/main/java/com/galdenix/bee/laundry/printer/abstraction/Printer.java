/*
 * Printer operations contract: text, bitmaps, raw bytes, blank lines, paper cut and cash-drawer
 * kick.
 */
package com.galdenix.bee.laundry.printer.abstraction;

import android.graphics.Bitmap;

public interface Printer {

    void kickDrawer();

    void print(String toBePrinted);

    void printImg(Bitmap bmp);

    void cut();

    void printLine(int count);

    void printBytes(byte[] bytes);

}
