package com.galdenix.bee.android.lib.printer.abstraction;

// abstract class pun bisa untuk listener ini
public interface PrinterStatus {
	
	/**
	 * Connection callbacks. PrinterBt calls the first three and never calls onError.
	 */
	void onPrinterConnected();
	void onPriterConnectionLost();
	void onPrinterFailedToConnect();
	void onError(Exception e);
	
}
