/*
 * Single operation any printer offers: print a string of text.
 */
package com.galdenix.bee.android.lib.printer.abstraction;

public interface Printer {
	
	void print(String toBePrinted);
	
}
