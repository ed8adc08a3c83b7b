/*
 * Checkout dialog for the controller's current Sale. It shows the total and recomputes the change
 * as cash is typed. On OK it checks that the cash covers the total, then marks the sale paid,
 * saves it with the FLAG_DIAMBIL flag, prints a receipt with payment and change, refreshes the
 * active progress list and closes. Views are bound in initializeComponents, the OK listener in
 * initializeListeners and the smart-button grid in initializeAdapters, and all of it reads the
 * shared sale from ProgressController.
 */
package com.galdenix.bee.laundry.activity.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.adapter.SmartButtonsGridViewAdapter;
import com.galdenix.bee.laundry.activity.controller.ProgressController;
import com.galdenix.bee.laundry.custom.view.BeeEditTextCurrency;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.util.BeePrintInvoice;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.math.BigDecimal;

/**
 * Activity dialog untuk checkout
 * 
 * @see GridView
 * 
 */
public class ProgressCheckout extends BeeActivity implements View.OnClickListener {

	TextView tvTotal;
	TextView tvKembali;
	BeeEditTextCurrency etTunai;
	BeeEditTextCurrency etVoucher;
	Button btnOK;
	GridView gvSmartButton;

	SmartButtonsGridViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadData writes to tvTotal, which is assigned only in initializeComponents, so it must
		// run after the views are bound.
		loadData();
	}
	
	private void loadData() {
		
		tvTotal.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(ProgressController.getProgressDH().getSale().getTotal())));
	}

	@Override
	public void initializeContentView() {
		setContentView(R.layout.activity_checkout);
	}

	@Override
	public void initializeComponents() {
		tvTotal = (TextView) findViewById(R.id.checkout_tvTotal);
		tvKembali = (TextView) findViewById(R.id.checkout_tvKembali);
		etTunai = (BeeEditTextCurrency) findViewById(R.id.checkout_etTunai);
		etVoucher = (BeeEditTextCurrency) findViewById(R.id.checkout_etVoucher);
		btnOK = (Button) findViewById(R.id.checkout_btnOk);
		gvSmartButton = (GridView) findViewById(R.id.checkout_gvSmartButton);
		
		// refresh kembalian jika editText Tunai diedit
		etTunai.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The change is cash minus total and stays negative while payment is short. For
				// example, 20000 typed against a 15500 total shows Rp 4500.
				tvKembali.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(etTunai.getTextAsDouble() - ProgressController.getProgressDH().getSale().getTotal())));
			}
		});
	}

	@Override
	public void initializeListeners() {
		btnOK.setOnClickListener(this);
	}

	@Override
	public void initializeAdapters() {
		// The total is rounded to a whole number and passed through a String into Integer.valueOf,
		// so 15750.6 becomes 15751. A rounded value beyond the int range would make
		// Integer.valueOf throw.
		adapter = new SmartButtonsGridViewAdapter(this, Integer.valueOf(""+Math.round(ProgressController.getProgressDH().getSale().getTotal())), this);
		gvSmartButton.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkout_btnOk:
			// The comparison is strict, so cash exactly equal to the total is accepted.
			if ( etTunai.getTextAsDouble() < ProgressController.getProgressDH().getSale().getTotal()) {
				
				// Tunai kurang
				Toast.makeText(this, "Pembayaran tidak mencukupi", Toast.LENGTH_SHORT).show();
				
			} else {
				
				// Tunai sah, print struk
				btnOK.setEnabled(false);
				
				// simpan data
				ProgressController.getProgressDH().getSale().setIsPaid(true);
				// OK is disabled above so a second tap cannot save and print twice. The paid mark
				// is set on the shared Sale before saving, so the saved record carries it, and the
				// flag is loaded by id from the database.
				ProgressController.saveSaleDiambil(ProgressController.getProgressDH().getSale(), (Flag) DBGeneralFactory.getDataById(DBConstant.FLAG_KEY, Flag.FLAG_DIAMBIL));

				// pass ke print
				BeePrintInvoice.printInvoiceWithPayment(this, ProgressController.getProgressDH().getSale(), ProgressController.getInvoiceItems(), etTunai.getTextAsDouble(), (etTunai.getTextAsDouble() - ProgressController.getProgressDH().getSale().getTotal()));
				
				// The list on the currently active progress screen is refreshed before finishing,
				// so it shows the saved status.
				ProgressController.refreshActiveProgressAdapter();
				finish();
			}
			
			break;
		default:
			// Any other clicked view is expected to carry a String tag. Copying that tag into
			// etTunai fires the TextWatcher, so the change line updates too.
			etTunai.setText((String) v.getTag());
			break;
		}		
	}
}
