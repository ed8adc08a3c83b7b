/*
 * Holds one process-wide Context in a static field; getContext returns null until setContext is
 * called.
 */
package com.galdenix.bee.laundry.global;

import android.content.Context;

public class SingletonContext {

    private static Context context = null;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }


}
