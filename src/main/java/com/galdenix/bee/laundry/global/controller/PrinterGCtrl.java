/*
 * Static flag recording where printing was invoked from, ACTIVITY or BRCRCVR; it stays BRCRCVR
 * until setInvokedFrom changes it.
 */
package com.galdenix.bee.laundry.global.controller;

public class PrinterGCtrl {

    public static final int ACTIVITY = 0;
    public static final int BRCRCVR = 1;

    private static int originCode = BRCRCVR;

    public static void setInvokedFrom(int invokedFrom){
        originCode = invokedFrom;
    }

    public static int getInvokedFrom(){
        return originCode;
    }

}
