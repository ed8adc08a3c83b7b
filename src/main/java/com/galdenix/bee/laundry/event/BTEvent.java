/*
 * Bluetooth printer status event; constructing one writes an info log line.
 */
package com.galdenix.bee.laundry.event;

import android.util.Log;

public class BTEvent {
    public BTEvent() {
        Log.i("hhh", "through the event");
    }
}
