package com.galdenix.bee.laundry.global.controller;

public class PrinterGCtrl {

    public static final int ACTIVITY = 0;
    public static final int BRCRCVR = 1;

    /**
     * Defaults to BRCRCVR (1); setInvokedFrom accepts any int, not only ACTIVITY or BRCRCVR.
     */
    private static int originCode = 1;

    public static void setInvokedFrom(int i_method){
        originCode = i_method;
    }

    public static int getInvokedFrom(){
        return originCode;
    }

}
