/*
 * Stand-in for the USB receipt printer SDK's printer class (com.bixolon.printer.BixolonPrinter),
 * which no registry serves. A device is not rebuilt here: this plain stand-in finds USB devices
 * through UsbManager and answers through the caller's Handler with the message numbers the caller
 * switches on, but it keeps no paper: whatever it is asked to print is written to the log under the
 * tag "BixolonPrinter", where a run can read it back.
 */
package com.bixolon.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class BixolonPrinter {

    /** what: the printer state changed; arg1 holds the new state. */
    public static final int MESSAGE_STATE_CHANGE = 1;
    /** what: obj is the Set of USB devices found, or null when there is none. */
    public static final int MESSAGE_USB_DEVICE_SET = 10;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 1;

    private static final String TAG = "BixolonPrinter";

    private final Context mContext;
    private final Handler mHandler;
    private UsbDevice mDevice;

    /** The looper may be null; every answer goes through the given handler. */
    public BixolonPrinter(Context context, Handler handler, Looper looper) {
        mContext = context;
        mHandler = handler;
    }

    /** Posts what 10 with the attached USB devices (obj null when none is attached). */
    public void findUsbPrinters() {
        UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        Set<UsbDevice> devices = null;
        if (manager != null && manager.getDeviceList() != null && !manager.getDeviceList().isEmpty()) {
            devices = new HashSet<UsbDevice>(manager.getDeviceList().values());
        }
        Log.i(TAG, "findUsbPrinters: " + (devices == null ? 0 : devices.size()) + " device(s)");
        mHandler.obtainMessage(MESSAGE_USB_DEVICE_SET, devices).sendToTarget();
    }

    public void connect(UsbDevice device) {
        mDevice = device;
        Log.i(TAG, "connect " + (device == null ? null : device.getDeviceName()));
        mHandler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, 0).sendToTarget();
    }

    public void disconnect() {
        Log.i(TAG, "disconnect " + (mDevice == null ? null : mDevice.getDeviceName()));
        mDevice = null;
    }

    public void printDotMatrixText(String text, int alignment, int attribute, int size, boolean getResponse) {
        Log.i(TAG, "text align=" + alignment + " attribute=" + attribute + " size=" + size + ": " + text);
    }

    public void lineFeed(int lines, boolean getResponse) {
        Log.i(TAG, "lineFeed " + lines);
    }

    public void cutPaper(boolean cut) {
        Log.i(TAG, "cutPaper " + cut);
    }

    public void printBitmap(Bitmap bitmap, int alignment, int width, int level, boolean getResponse) {
        Log.i(TAG, "bitmap " + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight())
                + " align=" + alignment + " width=" + width + " level=" + level);
    }

    /** This printer holds no stored images; the query is only logged. */
    public void getDefinedNvImageKeyCodes() {
        Log.i(TAG, "getDefinedNvImageKeyCodes: none");
    }
}
