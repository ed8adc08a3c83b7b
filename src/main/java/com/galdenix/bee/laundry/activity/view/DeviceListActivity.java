/*
 * Lets the user pick a Bluetooth device and returns its address and name to the caller. onCreate
 * registers a receiver for found devices and for the end of discovery. It then lists bonded
 * devices through addDevice and starts discovery, and the receiver passes later finds through the
 * same addDevice. mDevices therefore stays in the same order as the adapter rows. A tap stops
 * discovery and finishes with the device at the tapped row, and onDestroy stops discovery and
 * unregisters the receiver.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdenix.bee.laundry.R;

import java.util.ArrayList;

/**
 * Lists the paired Bluetooth devices, then those that discovery finds, by name and address. The
 * tapped device goes back to the caller with RESULT_OK. A device with no name is not listed.
 */
public class DeviceListActivity extends Activity implements AdapterView.OnItemClickListener {
	public static final String EXTRA_DEVICE_ADDRESS = "device_address";
	public static final String EXTRA_DEVICE_NAME = "device_name";

	ListView lvDevices;
	private ArrayAdapter<String> mDevicesAdapter;
	/**
	 * Kept in the same order as the adapter rows, so row i shows device i; onItemClick depends on
	 * this when it reads position.
	 */
	private final ArrayList<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
	private BluetoothAdapter mBtAdapter;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				// A receiver registered without a handler runs on the main thread, so addDevice
				// can update the adapter directly.
				addDevice((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
				// Discovery has ended, so the title goes back from "Scanning..." to the picker
				// title.
				setTitle("Select Device");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);
		// Stays the result unless a device is tapped, so back or any other exit returns
		// RESULT_CANCELED with no extras.
		setResult(Activity.RESULT_CANCELED);

		lvDevices = (ListView) findViewById(R.id.devicelist_lvDevices);
		mDevicesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		lvDevices.setAdapter(mDevicesAdapter);
		lvDevices.setOnItemClickListener(this);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Registered before discovery starts so no ACTION_FOUND broadcast is missed; onDestroy
		// must unregister it.
		registerReceiver(mReceiver, filter);

		setTitle("Select Device");
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth gets an empty list.
		if (mBtAdapter != null) {
			for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
				addDevice(device);
			}
			setTitle("Scanning...");
			mBtAdapter.startDiscovery();
		}
	}

	private void addDevice(BluetoothDevice device) {
		// A null device, one with no name, or one already listed is skipped, so a bonded device
		// seen again by discovery appears once.
		if (device != null && device.getName() != null && !mDevices.contains(device)) {
			mDevices.add(device);
			mDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mBtAdapter != null) {
			// Stopped before returning so the scan does not keep running after the picker closes.
			mBtAdapter.cancelDiscovery();
		}
		BluetoothDevice device = mDevices.get(position);
		Intent intent = new Intent();
		intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
		intent.putExtra(EXTRA_DEVICE_NAME, device.getName());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBtAdapter != null) {
			mBtAdapter.cancelDiscovery();
		}
		// Pairs with registerReceiver in onCreate; without it the receiver would stay registered
		// after the activity is gone.
		unregisterReceiver(mReceiver);
	}
}
