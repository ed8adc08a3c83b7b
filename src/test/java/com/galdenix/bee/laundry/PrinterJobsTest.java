/*
 * Exercises printer setup from Main's settings menu under Robolectric. Each test first sets up
 * Bluetooth or USB state through Robolectric's shadows, then drives the printer screens to search,
 * connect, disconnect and print. For Bluetooth, the helpers grant permissions, enable the adapter
 * and pair one device before PrinterMenu is reached; the USB test registers a device with the USB
 * manager instead. Connection state lives in the Eni58Printer and BeePrinterHandler singletons, so
 * the @After method disconnects whichever one is connected before the next test.
 */
package com.galdenix.bee.laundry;

import android.Manifest;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.ListView;

import com.galdenix.bee.laundry.activity.view.DeviceListActivity;
import com.galdenix.bee.laundry.activity.view.PrinterBluetooth;
import com.galdenix.bee.laundry.activity.view.PrinterMenu;
import com.galdenix.bee.laundry.activity.view.PrinterSettingRevisi;
import com.galdenix.bee.laundry.printer.bt.Eni58Printer;
import com.galdenix.bee.laundry.util.BeePrinterHandler;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth and USB printers, from Main's settings menu. */
@RunWith(RobolectricTestRunner.class)
public class PrinterJobsTest extends AppTestBase {

	@After
	public void unplug() {
		// Each singleton outlives the test, so a connection is closed only where one is open.
		if (Eni58Printer.getInstance().isConnected()) Eni58Printer.getInstance().disconnect();
		if (BeePrinterHandler.getInstance().getPrinter() != null) BeePrinterHandler.getInstance().disconnectPrinter();
		// Lets work posted by the disconnects finish.
		idle();
	}

	/** Settings icon -> the menu's printer entry -> PrinterMenu. */
	private PrinterMenu printerMenu() {
		startMain();
		tap(main.findViewById(R.id.main_setting));
		ListView menu = (ListView) main.findViewById(R.id.slidemenu_lvMenu);
		// Row 0 is the printer entry; performItemClick reaches the list's listener straight away,
		// before the menu finishes showing.
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		return next(main, PrinterMenu.class);
	}

	/** Bluetooth on with a paired printer; Printer Setting -> Bluetooth. */
	private PrinterBluetooth bluetoothScreen() {
		// Runtime Bluetooth permissions, granted so the screens can list and connect devices.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
		shadowOf(device).setName("BlueTooth Printer");
		// The single bonded device becomes the first row of the device list.
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));

		PrinterMenu menu = printerMenu();
		tap(menu.findViewById(R.id.printermenu_btnPrinterBluetooth));
		return next(menu, PrinterBluetooth.class);
	}

	@Test
	public void bluetoothPrinterConnectsByNameAndDisconnects() throws Exception {
		PrinterBluetooth bt = bluetoothScreen();
		tap(bt.findViewById(R.id.printerbt_btnSearch));
		// Search starts DeviceListActivity for a result; it is built from that same intent, and
		// its result is handed back by hand.
		Intent search = shadowOf(bt).getNextStartedActivityForResult().intent;
		ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class, search).setup();
		// Choosing the bonded device finishes the list with a result for the Bluetooth screen.
		shadowOf((ListView) list.get().findViewById(R.id.devicelist_lvDevices)).performItemClick(0);
		shadowOf(bt).receiveResult(search, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
		// Connecting completes through posted work, so the looper is run up to 250 times, stopping
		// once the singleton reports a connection.
		for (int i = 0; i < 250 && !Eni58Printer.getInstance().isConnected(); i++) idle();

		assertTrue(Eni58Printer.getInstance().isConnected());
		// The name shown comes from the printer driver, not from the bonded device's name; the
		// info line shows the device's address.
		assertEquals("Eni P58-M", text(bt, R.id.printerbt_tvPrinterName));
		assertEquals("00:11:22:33:44:66", text(bt, R.id.printerbt_tvPrinterInfo));
		assertTrue(bt.findViewById(R.id.printerbt_btnDisconnect).isEnabled());

		tap(bt.findViewById(R.id.printerbt_btnDisconnect));
		// Disconnecting resets both labels and enables Search again.
		assertEquals("Not Connected", text(bt, R.id.printerbt_tvPrinterName));
		assertEquals("Not Connected", text(bt, R.id.printerbt_tvPrinterInfo));
		assertTrue(bt.findViewById(R.id.printerbt_btnSearch).isEnabled());
	}

	/** The Bluetooth screen, closed, leaves the event bus. */
	@Test
	public void closedBluetoothScreenLeavesTheEventBus() {
		PrinterBluetooth bt = bluetoothScreen();
		tap(bt.findViewById(R.id.printerbt_btnOK));
		new Instrumentation().callActivityOnDestroy(bt);
		// After OK and onDestroy, the screen must no longer be registered with the default
		// EventBus.
		assertFalse(EventBus.getDefault().isRegistered(bt));
	}

	@Test
	public void deviceListLeavesOutFoundDevicesWithNoName() {
		PrinterBluetooth bt = bluetoothScreen();
		tap(bt.findViewById(R.id.printerbt_btnSearch));
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class,
				shadowOf(bt).getNextStartedActivityForResult().intent).setup().get();
		BluetoothDevice named = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
		shadowOf(named).setName("P25");
		// Two found broadcasts: the device at the first address has no name set, the second is
		// named.
		for (String address : new String[] {"00:11:22:33:44:88", "00:11:22:33:44:77"}) {
			list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE,
					BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)));
		}
		// Lets the receiver handle both broadcasts.
		idle();
		ListView devices = (ListView) list.findViewById(R.id.devicelist_lvDevices);
		// The unnamed device is left out: the bonded device comes first, then the named one found,
		// each row its name and address on two lines.
		assertEquals(2, devices.getAdapter().getCount());
		assertEquals("BlueTooth Printer\n00:11:22:33:44:66", devices.getAdapter().getItem(0));
		assertEquals("P25\n00:11:22:33:44:77", devices.getAdapter().getItem(1));
	}

	@Test
	public void usbPrinterIsFoundConnectedAndPrintsATestPage() {
		// A USB device with vendor id 0x1504 and product id 0x0006, built through the platform's
		// hidden builder.
		UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1504, 0x0006, 0, 0, 0, "Maker", "Printer",
				"1.0", new UsbConfiguration[0], "1", false, false, false, false, false)
				.build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName) {
						return "1";
					}
				});
		UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
		// Reports the device attached, with permission already granted.
		shadowOf(usb).addOrUpdateUsbDevice(device, true);

		PrinterMenu menu = printerMenu();
		tap(menu.findViewById(R.id.printermenu_btnPrinterUSB));
		PrinterSettingRevisi usbScreen = next(menu, PrinterSettingRevisi.class);
		assertEquals("Generic USB Printer<6>", text(usbScreen, R.id.printersetttingrevisi_tvPrinterName));
		// The USB screen finds the attached device when it opens and shows it as connected.
		assertEquals("Connected", text(usbScreen, R.id.printersettingrevisi_tvPrinterStatus));

		// Clears earlier logs, so the first entry under the printer's tag comes from the test
		// page.
		ShadowLog.clear();
		tap(usbScreen.findViewById(R.id.printersettingrevisi_btnPrintTestPage));
		assertTrue(ShadowLog.getLogsForTag("BixolonPrinter").get(0).msg.endsWith(": Test Print"));
	}
}
