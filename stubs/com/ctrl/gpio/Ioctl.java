/*
 * Stand-in for the terminal's GPIO control library (com.ctrl.gpio.Ioctl), which no registry
 * serves. A device is not rebuilt here: this plain stand-in only logs the pin changes the code asks
 * for (cash drawer, RFID power), so that code compiles and runs off the terminal.
 */
package com.ctrl.gpio;

import android.util.Log;

public class Ioctl {

    private static final String TAG = "Ioctl";

    /** Sets the given GPIO pin to value (1 high, 0 low). */
    public static void activate(int pin, int value) {
        Log.i(TAG, "gpio " + pin + " = " + value);
    }

    /** Switches the RFID module's power. */
    public static void convertRfid() {
        Log.i(TAG, "convertRfid");
    }
}
