/*
 * Inherits all of Eni58Printer's Bluetooth printing, adding a 32-character MAX_CHAR constant.
 */
package com.galdenix.bee.laundry.printer.bt;

public class AnyBtPrinter extends Eni58Printer {
    public static final int MAX_CHAR = 32;
}
