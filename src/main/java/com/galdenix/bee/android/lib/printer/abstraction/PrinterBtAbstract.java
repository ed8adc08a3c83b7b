/*
 * Printer that can also connect to and disconnect from a device.
 */
package com.galdenix.bee.android.lib.printer.abstraction;

public abstract class PrinterBtAbstract implements Printer {
	
	abstract void connect(String address, String name);
	
	abstract void disconnect();
	
}
