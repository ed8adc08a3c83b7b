/*
 * Declares a printer type that has no fields or methods.
 */
package com.galdenix.bee.laundry.printer.bt;

public class P25Printer {
}
