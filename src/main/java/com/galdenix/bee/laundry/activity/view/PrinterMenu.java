/*
 * Printer menu screen with two entries: Bluetooth opens PrinterBluetooth and USB opens
 * PrinterSettingRevisi. A refresh button re-runs initViews, which finds the views again and
 * re-checks whether BBTUtil reports Bluetooth enabled.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.custom.view.CustImgBtnWithText;

import util.BBTUtil;

public class PrinterMenu extends Activity implements View.OnClickListener {

	CustImgBtnWithText btnPrinterUSB, btnPrinterBluetooth;
	Button btnRefreshBT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printermenu);

		initViews();
		initListeners();

		setTitle("Printer Menu");
	}

	private void initViews() {
		btnPrinterUSB = (CustImgBtnWithText) findViewById(R.id.printermenu_btnPrinterUSB);
		btnPrinterBluetooth = (CustImgBtnWithText) findViewById(R.id.printermenu_btnPrinterBluetooth);
		btnRefreshBT = (Button) findViewById(R.id.printermenu_btnRefreshBT);

		btnPrinterUSB.initWithText(true, R.drawable.usb, R.drawable.usb_off,
				"USB");
		btnPrinterBluetooth.initWithText(true, R.drawable.bt,
				R.drawable.bt_off, "Bluetooth");

		// When Bluetooth is reported off or absent, the entry is relabelled and disabled. Nothing
		// in this class enables it again.
		if (!BBTUtil.isBTEnabled()) {
			btnPrinterBluetooth.setTvTextText("Bluetooth (Off or Unavailable)");
			btnPrinterBluetooth.setEnabled(false);
		}
	}

	private void initListeners() {
		btnPrinterBluetooth.setOnClickListener(this);
		btnPrinterUSB.setOnClickListener(this);
		btnRefreshBT.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The switch is on view IDs, so each case must match the ID used in initViews.
		switch (v.getId()) {
		case R.id.printermenu_btnPrinterBluetooth:
			startActivity(new Intent(this, PrinterBluetooth.class));
			break;
		case R.id.printermenu_btnPrinterUSB:
			startActivity(new Intent(this, PrinterSettingRevisi.class));
			break;
		case R.id.printermenu_btnRefreshBT:
			// A refresh rebuilds the labels and repeats the Bluetooth check.
			initViews();
		default:
			break;
		}
	}
}
