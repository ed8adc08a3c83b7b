/*
 * Shows which Bluetooth printer is connected, lets the user pick a device and connect it, and
 * disconnects it. Four printer singletons (P25Session, Hpm200Printer, Eni58Printer, Eni58DPrinter)
 * hold the connection state, and this screen only reads and drives them. A search opens
 * DeviceListActivity, and the chosen device comes back in onActivityResult. There it is routed to
 * one singleton by a substring of its name. The labels and buttons are rebuilt from the singletons
 * by loadData after each disconnect and each BTEvent posted on the EventBus, which is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdenix.bee.android.lib.dialog.BeeDialog;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.event.BTEvent;
import com.galdenix.bee.laundry.printer.fenrino.P25Session;
import com.galdenix.bee.laundry.printer.bt.Eni58DPrinter;
import com.galdenix.bee.laundry.printer.bt.Eni58Printer;
import com.galdenix.bee.laundry.printer.bt.Hpm200Printer;

import de.greenrobot.event.EventBus;

public class PrinterBluetooth extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Request code passed to startActivityForResult in searchPrinter; onActivityResult acts only
	 * on a result carrying this code.
	 */
	private final static int REQUEST_CONNECT_DEVICE_SECURE = 1;

	CheckBox cbActive;
	Button btnSearch, btnOK, btnDisconnect;
	TextView tvPrinterName, tvPrinterInfo;
	LinearLayout llSetting;
	ProgressDialog pdConnectingBT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printerbt);

		// initViews must run before loadData, which writes to the views it looks up.
		initViews();
		initListeners();
		loadData();
		// Each printer singleton gets this activity as its context again on every creation of the
		// screen.
		P25Session.getInstance().init(this);
		Eni58Printer.getInstance().init(this);
		Hpm200Printer.getInstance().init(this);
		Eni58DPrinter.getInstance().init(this);

		setTitle("Printer Bluetooth");
		
		initEventBus();
	}

	/**
	 * greenrobot EventBus throws if the same subscriber is registered twice, so the check keeps
	 * repeated calls harmless.
	 */
	private void initEventBus(){
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	/**
	 * greenrobot EventBus 2 finds this handler by the name onEvent. Any posted BTEvent makes the
	 * screen re-read the connection state.
	 */
	public void onEvent(BTEvent event){
		loadData();
	}

	private void initViews() {
		cbActive = (CheckBox) findViewById(R.id.printerbt_cbIsActive);
		btnSearch = (Button) findViewById(R.id.printerbt_btnSearch);
		btnOK = (Button) findViewById(R.id.printerbt_btnOK);
		btnDisconnect = (Button) findViewById(R.id.printerbt_btnDisconnect);
		tvPrinterName = (TextView) findViewById(R.id.printerbt_tvPrinterName);
		tvPrinterInfo = (TextView) findViewById(R.id.printerbt_tvPrinterInfo);
		llSetting = (LinearLayout) findViewById(R.id.printerbt_llSetting);
		pdConnectingBT = new ProgressDialog(this);
		pdConnectingBT.setTitle("Connecting to Bluetooth");
		pdConnectingBT.setMessage("Connecting to Bluetooth");
	}

	private void initListeners() {
		btnSearch.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		btnDisconnect.setOnClickListener(this);
	}
	
	/**
	 * If more than one printer reports connected, the labels show the first in the order Hpm200,
	 * P25, Eni58, Eni58D. Disconnect and search are set to exact opposites: disconnect is enabled
	 * only when some printer is connected, and search only when none is.
	 */
	private void loadData(){
		cbActive.setVisibility(View.GONE);
		
		String name = "Not Connected";
		String info = "Not Connected";
		if(Hpm200Printer.getInstance().isConnected()){			
			name = Hpm200Printer.getInstance().getName();
			info = Hpm200Printer.getInstance().getAddress();
		}else if(P25Session.getInstance().isConnected()){
			name = P25Session.getInstance().getName();
			info = P25Session.getInstance().getAddress();
		}else if(Eni58Printer.getInstance().isConnected()){
			name = Eni58Printer.getInstance().getName();
			info = Eni58Printer.getInstance().getAddress();
		}else if (Eni58DPrinter.getInstance().isConnected()) {
			name = Eni58DPrinter.getInstance().getName();
			info = Eni58DPrinter.getInstance().getAddress();
		}
		
		tvPrinterName.setText(name);
		tvPrinterInfo.setText(info);
		
		btnDisconnect.setEnabled(
				P25Session.getInstance().isConnected() || 
				Hpm200Printer.getInstance().isConnected() ||
				Eni58Printer.getInstance().isConnected() ||
				Eni58DPrinter.getInstance().isConnected());
		
		btnSearch.setEnabled(!(P25Session.getInstance().isConnected() || 
				Hpm200Printer.getInstance().isConnected() ||
				Eni58Printer.getInstance().isConnected() ||
				Eni58DPrinter.getInstance().isConnected()));
	}

	private void saveCbActiveState() {
	}

	private void saveData() {
		saveCbActiveState();
	}

	@Override
	public void onClick(View v) {
		if (v == btnSearch) {
			searchPrinter();
		} else if (v == btnOK) {
			saveData();
			finish();
		} else if(v == btnDisconnect){
			// Only one printer is disconnected per click, the first connected one in the order
			// P25, Hpm200, Eni58, Eni58D. This differs from the label order in loadData, so a
			// second click is needed if two were connected.
			if(P25Session.getInstance().isConnected())
				P25Session.getInstance().disconnect();
			else if(Hpm200Printer.getInstance().isConnected())
				Hpm200Printer.getInstance().disconnect();
			else if (Eni58Printer.getInstance().isConnected()) 
				Eni58Printer.getInstance().disconnect();
			else if (Eni58DPrinter.getInstance().isConnected()) 
				Eni58DPrinter.getInstance().disconnect();
			
			loadData();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE_SECURE:
			if (resultCode == Activity.RESULT_OK) {
				String address = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_ADDRESS);
				String name = data.getExtras().getString(
						DeviceListActivity.EXTRA_DEVICE_NAME);

				// Names are matched case-insensitively by substring, and the first match wins
				// through its return. For example, "RP58BU-01" lowercases to "rp58bu-01", which
				// matches "rp58bu" further down. "MyP25" matches here and goes to P25Session.
				if(name.toLowerCase().contains("P25".toLowerCase())){
					try {
						P25Session.getInstance().connect(address, name);
					} catch (Exception e1) {
						e1.printStackTrace();
					}	
					return;
				}
								
				if(name.toLowerCase().contains("HP-M200".toLowerCase())){					
					try {
						// The device's own name is not used here; the connection is stored under
						// the fixed name "HP-M200". Only this branch shows the exception message
						// to the user in a dialog.
						Hpm200Printer.getInstance().connect(address, "HP-M200");						
					} catch (Exception e1) {
						BeeDialog.showErrorDialog(e1.getMessage(), this);
						e1.printStackTrace();
					}					
					return;
				}
				
				if(name.toLowerCase().contains("BlueTooth Printer".toLowerCase())){					
					try {
						// The device name is replaced before connecting, so Eni58Printer records
						// "Eni P58-M" rather than the advertised name.
						name = "Eni P58-M";
						Eni58Printer.getInstance().connect(address, name);						
					} catch (Exception e1) {
						e1.printStackTrace();
					}					
					return;
				}
				
				if(name.toLowerCase().contains("RP58BU".toLowerCase())){					
					try {
						Eni58DPrinter.getInstance().connect(address, name);						
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					return;
				}
				
				// A second spelling with an underscore routes to the same Eni58DPrinter as the
				// branch above.
				if(name.toLowerCase().contains("RP58_BU".toLowerCase())){					
					try {
						Eni58DPrinter.getInstance().connect(address, name);						
					} catch (Exception e1) {
						e1.printStackTrace();
					}					
					return;
				}
				
				// Any name that matched none of the substrings above is connected through
				// P25Session.
				try {
					P25Session.getInstance().connect(address, name);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void searchPrinter() {
		Intent serverIntent = new Intent(this, DeviceListActivity.class);
		// The picked device comes back to onActivityResult tagged with
		// REQUEST_CONNECT_DEVICE_SECURE.
		startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE_SECURE);
	}
}
