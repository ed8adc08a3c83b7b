/*
 * Wraps one BixolonPrinter object in a shared handler that also tracks a connected flag, the
 * printer's product id and a Context for dialogs. The expected order is setContext,
 * initializePrinter to create the printer object, then connectPrinter, and finally
 * disconnectPrinter, which drops the object again. connectPrinter sets the flag right after
 * issuing the connect call and then shows a confirmation dialog whose OK button sends an empty job
 * through printText. Every print method sends its content, feeds paper and cuts, but does nothing
 * while the flag is false.
 */
package com.galdenix.bee.laundry.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;

import com.bixolon.printer.BixolonPrinter;

public class BeePrinterHandler {
        
    /**
     * These codes count down from Integer.MAX_VALUE, so the four values are distinct from one
     * another.
     */
    public static final int REQUEST_CODE_SELECT_FIRMWARE = Integer.MAX_VALUE;
    public static final int RESULT_CODE_SELECT_FIRMWARE = Integer.MAX_VALUE - 1;
    public static final int MESSAGE_START_WORK = Integer.MAX_VALUE - 2;
    public static final int MESSAGE_END_WORK = Integer.MAX_VALUE - 3;

    public static final String ACTION_COMPLETE_PROCESS_BITMAP = "com.bixolon.anction.COMPLETE_PROCESS_BITMAP";
    public static final String ACTION_GET_DEFINEED_NV_IMAGE_KEY_CODES = "com.bixolon.anction.GET_DEFINED_NV_IMAGE_KEY_CODES";

    public static final String FIRMWARE_FILE_NAME = "FirmwareFileName";
    public static final String EXTRA_NAME_BITMAP_PIXELS = "BitmapPixels";
    public static final String EXTRA_NAME_BITMAP_WIDTH = "BitmapWidth";
    public static final String EXTRA_NAME_BITMAP_HEIGHT = "BitmapHeight";
    public static final String EXTRA_NAME_NV_KEY_CODES = "NvKeyCodes";
    
    private BixolonPrinter bixolonPrinter = null;
    private static BeePrinterHandler printerHandler = null;
    private Context context;
    
    private String printerProductId;
    private boolean isPrinterConnected = false;
    
    /**
     * Creates the instance on the first call only, so every caller shares the same printer object,
     * context and flag.
     */
    public static BeePrinterHandler getInstance() {
        if(printerHandler == null) {
            printerHandler = new BeePrinterHandler();
        }
        return printerHandler;
    }
    
    public BixolonPrinter getPrinter() {
        return bixolonPrinter;
    }
    
    /**
     * initializePrinterDialog builds its AlertDialog from this context, so it must be set before
     * connectPrinter is called.
     */
    public void setContext(Context context) {
        this.context = context;
    }
    
    /**
     * Replaces any earlier printer object and clears the flag; connectPrinter dereferences
     * bixolonPrinter, so this must run first.
     */
    public void initializePrinter(Context context, Handler mHandler, Looper mainLooper) {
        bixolonPrinter = new BixolonPrinter(context, mHandler, mainLooper);
        isPrinterConnected = false;
    }
    
    /**
     * Leaves bixolonPrinter null, so initializePrinter must run again before the next
     * connectPrinter; the print methods stay no-ops because the flag is cleared.
     */
    public void disconnectPrinter() {
        isPrinterConnected = false;
        bixolonPrinter.disconnect();
        bixolonPrinter = null;
    }
    
    public void connectPrinter(UsbDevice mPrinter, String mPrinterProductId) {
        bixolonPrinter.connect(mPrinter); // Connect to printer
        // The flag is set from the call having returned, not from any connection result, so later
        // prints are attempted even if the connection did not come up.
        isPrinterConnected = true;
        printerProductId = mPrinterProductId;
        initializePrinterDialog();
    }
    
    private void initializePrinterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Inisialisasi Printer")
            .setMessage("Lakukan inisialisasi printer")
            .setCancelable(false)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Resolves to the three-argument overload: empty text with align 0, one line
                    // feed, then a cut.
                    printText("", 1, 0);
                }
            })
            .show();
    }
    
    /**
     * Unlike the other overloads, this one always feeds five lines before cutting.
     */
    public void printText(String text, int align) {
        if (isPrinterConnected) {
            bixolonPrinter.printDotMatrixText(text, align, 0, 0, false);
            bixolonPrinter.lineFeed(5, false);
            bixolonPrinter.cutPaper(true);
        }
    }
    
    public void printText(String text, int lineFeed, int align) {
        if (isPrinterConnected) {
            bixolonPrinter.printDotMatrixText(text, align, 0, 0, false);
            bixolonPrinter.lineFeed(lineFeed, false);
            bixolonPrinter.cutPaper(true);
        }
    }
    
    /**
     * Passes bixolonFontSize as the fourth printDotMatrixText argument, where the other text
     * overloads pass 0.
     */
    public void printText(String text, int lineFeed, int align, int bixolonFontSize) {
        if (isPrinterConnected) {
            bixolonPrinter.printDotMatrixText(text, align, 0, bixolonFontSize, false);
            bixolonPrinter.lineFeed(lineFeed, false);
            bixolonPrinter.cutPaper(true);
        }
    }
    
    /**
     * Always feeds two lines after the bitmap; only the cut is controlled by the caller.
     */
    public void printImage(Bitmap imageBitmap, boolean isCut) {
        if (isPrinterConnected) {
            bixolonPrinter.printBitmap(imageBitmap, 1, 150, 50, false);
            bixolonPrinter.lineFeed(2, false); // Line Feed
            bixolonPrinter.cutPaper(isCut);
        }
    }
    
    public boolean isPrinterConnected() {
        return isPrinterConnected;
    }
    
    /**
     * Changes only the flag, not the printer itself, so it decides on its own whether the print
     * methods send anything.
     */
    public void setPrinterConnected(boolean mIsPrinterConnected){
        this.isPrinterConnected = mIsPrinterConnected;
    }
    
    public void setPrinterProductId(String mPrinterProductId) {
        this.printerProductId = mPrinterProductId;
    }
    
    public String getPrinterProductId() {
        return printerProductId;
    }
}
