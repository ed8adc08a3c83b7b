/*
 * Prints to a Bluetooth printer through BluetoothService: the constructor builds the service
 * around a BtHandler, connect looks a device up by its address and opens it, and print sends text
 * followed by a newline. Connection events come back as Handler messages, which BtHandler turns
 * into PrinterStatus callbacks once a listener is set.
 */
package com.galdenix.bee.android.lib.printer.abstraction;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zj.btsdk.BluetoothService;

public class PrinterBt extends PrinterBtAbstract {
	
	private Context mContext;
	private BluetoothService mService = null;
	private BluetoothDevice mDevice;
	private String mPrinterName, mPrinterAddress;
	
	private BtHandler mBtHandler;
	
	public PrinterBt(final Context context) {
		mContext = context;
		
		mBtHandler = new BtHandler();
		
		if (mService == null) mService = new BluetoothService(mContext, mBtHandler);
	}
	
	/**
	 * Static, so it holds no reference to the printer; built with no Looper argument, it handles
	 * messages on the looper of the thread that constructs PrinterBt.
	 */
	private static class BtHandler extends Handler {
		
		private PrinterStatus mPrinterStatus;
		
		public void setPrinterStatus(PrinterStatus printerStatus) {
			mPrinterStatus = printerStatus;
		}
			
		@Override
	    public void handleMessage(Message msg) {
	        
			// A state change to STATE_CONNECTED reports connected, MESSAGE_CONNECTION_LOST reports
			// connection lost, and MESSAGE_UNABLE_CONNECT reports failure to connect. All other
			// codes are ignored.
			switch (msg.what) {
	
	            case BluetoothService.MESSAGE_STATE_CHANGE:
	            	switch (msg.arg1) {
			        case BluetoothService.STATE_CONNECTED:
			        	if (mPrinterStatus != null) mPrinterStatus.onPrinterConnected();
			            break;
	            	}
	                break;
	            case BluetoothService.MESSAGE_CONNECTION_LOST:
	            	if (mPrinterStatus != null) mPrinterStatus.onPriterConnectionLost();
	            	break;
	            case BluetoothService.MESSAGE_UNABLE_CONNECT:
	            	if (mPrinterStatus != null) mPrinterStatus.onPrinterFailedToConnect();
	            	break;
		            
			}
	    }
	};
	
	public void setPrinterStatus(PrinterStatus printerStatus) {
		mBtHandler.setPrinterStatus(printerStatus);
	}
	
	@Override
	void connect(String address, String name) {
		// Stops any earlier session first, so only one connection is open at a time.
		disconnect();
		mPrinterAddress = address;
		mPrinterName = name;
		mDevice = mService.getDevByMac(mPrinterAddress);
		mService.connect(mDevice);
	}
	
	@Override
	void disconnect() {
		mService.stop();
	}
	
	@Override
	public void print(String toBePrinted) {
		// Any exception from sending is printed and swallowed, so print never throws an Exception
		// to the caller.
		try {
			mService.sendMessage(toBePrinted + "\n", "CMD");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
