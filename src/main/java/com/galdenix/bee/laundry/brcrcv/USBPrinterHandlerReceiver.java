/*
 * Handles USB broadcasts to notice the connected printer being unplugged. It finds the device's
 * first interface of the printer class and checks three things: the action is a detach, the
 * device's product id matches the one BeePrinterHandler holds, and a printer is connected. If all
 * hold, it disconnects through BeePrinterHandler, resets the printer settings screen when one
 * exists, and shows a toast.
 */
package com.galdenix.bee.laundry.brcrcv;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import com.galdenix.bee.laundry.activity.view.PrinterSettingRevisi;
import com.galdenix.bee.laundry.util.BeePrinterHandler;

public class USBPrinterHandlerReceiver extends BroadcastReceiver
{
	UsbDevice usbDevice;
	UsbManager usbManager;

	public USBPrinterHandlerReceiver()
	{
		super();
	}

	@TargetApi(12)
	@Override
	public void onReceive(Context context, Intent intent)
	{
		UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

		for (int i = 0; i < device.getInterfaceCount(); i++)
		{
			UsbInterface usbInterface = device.getInterface(i);
			// Non-printer interfaces are skipped, so devices that are not printers cause no
			// action.
			if (usbInterface.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER)
			{
				continue;
			}

			// The product id is compared as a decimal string, so id 1234 must match the stored
			// "1234".
			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())
					&& String.valueOf(
							device.getProductId()).equals(BeePrinterHandler.getInstance().getPrinterProductId())
					&& BeePrinterHandler.getInstance().getPrinter() != null)
			{
				BeePrinterHandler.getInstance().disconnectPrinter();
				// The settings screen is reached through its static instance and is updated only
				// while that instance exists.
				if (PrinterSettingRevisi.getInstance() != null)
					PrinterSettingRevisi.getInstance().setPrinterNameAndStatus(
							"Tidak ada printer yang terdeteksi", "Not Connected");
				Toast.makeText(context, "Koneksi dengan printer putus", Toast.LENGTH_SHORT).show();
			}

			// Stops after the first printer interface, so the disconnect runs at most once per
			// broadcast.
			break;
		}
	}

}
