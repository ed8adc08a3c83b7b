/*
 * USB printer screen built on the BeePrinterHandler singleton, which wraps a BixolonPrinter. Each
 * resume and each search re-creates the printer with this activity's handler, then asks it to find
 * USB printers. The handler receives the found device set and connects each device. It also turns
 * status, command and print messages into toasts or a broadcast. A static field exposes the latest
 * created screen, and onDestroy records PrinterGCtrl.BRCRCVR as the invoker in PrinterGCtrl.
 */
package com.galdenix.bee.laundry.activity.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bixolon.printer.BixolonPrinter;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.global.controller.PrinterGCtrl;
import com.galdenix.bee.laundry.util.BeePrinterHandler;

import java.util.Set;

@SuppressLint("HandlerLeak")
public class PrinterSettingRevisi extends Activity implements View.OnClickListener {

	Button btnPrintTest, btnSearchPrinter;
	TextView tvPrinterName, tvPrinterStatus;

	/**
	 * Set in onCreate, so getInstance returns null until a screen has been created.
	 */
	private static PrinterSettingRevisi printerSettingRevisi = null;

	/**
	 * Created on the activity's thread, so printer messages are handled there and can touch views
	 * and show toasts.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// printer state notification
			case BixolonPrinter.MESSAGE_STATE_CHANGE: {
				switch (msg.arg1) {
				case BixolonPrinter.STATE_CONNECTED:
					Toast.makeText(PrinterSettingRevisi.this,
							"Printer siap digunakan", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					break;
				}
			}
				break;
			// printer status, handled by the activity (not Handler.dispatchMessage)
			case 2: {
				PrinterSettingRevisi.this.dispatchMessage(msg);
			}
				break;
			// completed printer command, identified by arg1
			case 3:
				switch (msg.arg1) {
				case 10: {
					Bundle b = msg.getData();
					Toast.makeText(getApplicationContext(),
							b.getString("code_page"), Toast.LENGTH_SHORT).show();
				}
					break;
				case 11:
					// Posts MESSAGE_END_WORK back to this same handler.
					handler.obtainMessage(BeePrinterHandler.MESSAGE_END_WORK)
							.sendToTarget();
					Toast.makeText(getApplicationContext(),
							"Complete to set double byte font.", Toast.LENGTH_SHORT)
							.show();
					break;
				case 19:
					BeePrinterHandler.getInstance().getPrinter().getDefinedNvImageKeyCodes();
					Toast.makeText(getApplicationContext(),
							"Complete to define NV image", Toast.LENGTH_LONG)
							.show();
					break;
				case 20:
					BeePrinterHandler.getInstance().getPrinter().getDefinedNvImageKeyCodes();
					Toast.makeText(getApplicationContext(),
							"Complete to remove NV image", Toast.LENGTH_LONG)
							.show();
					break;
				case 21:
					Toast.makeText(getApplicationContext(),
							"Complete to download firmware.\nPlease reboot the printer.",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				break;
			case 8: {
				Toast.makeText(getApplicationContext(), "Complete to print",
						Toast.LENGTH_SHORT).show();
			}
				break;
			// processed bitmap, forwarded as a broadcast
			case 9: {
				// A broadcast goes out only when the pixel array is present. The bitmap width and
				// height travel in arg1 and arg2.
				byte[] bitmap = msg.getData().getByteArray("mono_pixels");
				if (bitmap != null) {
					Intent i = new Intent();
					i.setAction("com.bixolon.anction.COMPLETE_PROCESS_BITMAP");
					i.putExtra("BitmapWidth", msg.arg1);
					i.putExtra("BitmapHeight", msg.arg2);
					i.putExtra("BitmapPixels", bitmap);
					sendBroadcast(i);
				}
			}
				break;
			// set of USB devices found
			case BixolonPrinter.MESSAGE_USB_DEVICE_SET: {
				// A null object means no USB device was found. Otherwise the object is the set of
				// devices to connect.
				if (msg.obj == null) {
					Toast.makeText(getApplicationContext(),
							"No connected device", Toast.LENGTH_SHORT).show();
				} else {
					checkAndConnectUSBPrinter(PrinterSettingRevisi.this,
							(Set<UsbDevice>) msg.obj);
				}
			}
				break;

			case 12: {
				if (msg.obj == null) {
					Toast.makeText(getApplicationContext(),
							"No connectable device", Toast.LENGTH_SHORT).show();
				}
			}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printersettingrevisi);
		printerSettingRevisi = this;
		initializeViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so any existing printer is dropped and created again
		// with this handler.
		initializePrinters();
		if (BeePrinterHandler.getInstance().isPrinterConnected())
			setPrinterNameAndStatus("Generic USB Printer<"
					+ BeePrinterHandler.getInstance().getPrinterProductId()
					+ ">", "Connected");
		else
			setPrinterNameAndStatus("Tidak ada printer yang terdeteksi",
					"Not Connected");
	}

	public static PrinterSettingRevisi getInstance() {
		return printerSettingRevisi;
	}

	void initializePrinters() {
		// Both branches end with a printer bound to this activity's handler. An existing printer
		// is disconnected before it is replaced.
		if (BeePrinterHandler.getInstance().getPrinter() == null)
			BeePrinterHandler.getInstance().initializePrinter(this, handler,
					null);
		else {
			BeePrinterHandler.getInstance().disconnectPrinter();
			BeePrinterHandler.getInstance().initializePrinter(this, handler,
					null);
		}

		BeePrinterHandler.getInstance().setContext(this);
		// The search result comes back later through the handler as MESSAGE_USB_DEVICE_SET, where
		// checkAndConnectUSBPrinter connects it.
		BeePrinterHandler.getInstance().getPrinter().findUsbPrinters();

		// These labels show the state before the search result arrives. The handler rewrites them
		// once devices are connected.
		if (BeePrinterHandler.getInstance().isPrinterConnected())
			setPrinterNameAndStatus("Generic USB Printer<"
					+ BeePrinterHandler.getInstance().getPrinterProductId()
					+ ">", "Connected");
		else
			setPrinterNameAndStatus("Tidak ada printer yang terdeteksi",
					"Not Connected");
	}

	void initializeViews() {
		tvPrinterName = (TextView) findViewById(R.id.printersetttingrevisi_tvPrinterName);
		tvPrinterStatus = (TextView) findViewById(R.id.printersettingrevisi_tvPrinterStatus);
		btnSearchPrinter = (Button) findViewById(R.id.printersettingrevisi_btnSearchPrinter);
		btnPrintTest = (Button) findViewById(R.id.printersettingrevisi_btnPrintTestPage);
		btnSearchPrinter.setOnClickListener(this);
		btnPrintTest.setOnClickListener(this);
	}

	public void setPrinterNameAndStatus(String printerName,
			String printerStatus) {
		tvPrinterName.setText(printerName);
		tvPrinterStatus.setText(printerStatus);
	}

	@SuppressLint("NewApi")
	void checkAndConnectUSBPrinter(Context context,
			Set<UsbDevice> connectedDevices) {

		// Every device in the set is connected in turn, with its product ID passed as a decimal
		// string. The labels are rewritten on each pass, so the last device in iteration order
		// decides what is shown.
		for (UsbDevice device : connectedDevices) {
			BeePrinterHandler.getInstance().connectPrinter(device,
					"" + device.getProductId());
			setPrinterNameAndStatus("Generic USB Printer<" + BeePrinterHandler.getInstance().getPrinterProductId()
					+ ">", "Connected");
		}
	}

	/**
	 * Reached from handler message 2. For example, arg2 = 0x64 has bit 4 and both 0x60 bits set,
	 * so both lines are shown. arg2 = 0x20 has only one of the 0x60 bits and leaves the buffer
	 * empty.
	 */
	private void dispatchMessage(Message msg) {
		switch (msg.arg1) {
		// arg2 carries the printer status bits
		case 2:
			if (msg.arg2 == 0) {
				Toast.makeText(getApplicationContext(), "No error",
						Toast.LENGTH_SHORT).show();
			} else {
				StringBuffer buffer = new StringBuffer();
				if ((msg.arg2 & 4) == 4) {
					buffer.append("Cover is open.\n");
				}
				if ((msg.arg2 & 0x60) == 0x60) {
					buffer.append("Paper end sensor: paper not present.\n");
				}

				Toast.makeText(getApplicationContext(),
						buffer.toString(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PrinterGCtrl.setInvokedFrom(PrinterGCtrl.BRCRCVR);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.printersettingrevisi_btnPrintTestPage:
			BeePrinterHandler.getInstance().printText("Test Print", 0x05, 0x01);
			break;

		case R.id.printersettingrevisi_btnSearchPrinter:
			// Searching repeats the full initialisation, which disconnects any printer already
			// connected.
			initializePrinters();
			break;

		default:
			break;
		}
	}
}
