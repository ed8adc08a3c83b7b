/*
 * Takes cash payment for the invoice held by LaundryController. The screen shows the invoice
 * total, updates the change as cash is typed, and offers smart buttons that copy their amount into
 * the cash field. On OK with enough cash, it saves the sale and prints the invoice with payment
 * and change. It then asks to print a follow-up note, after which all registered activities are
 * finished and the controller data is reset.
 */
package com.galdenix.bee.laundry.activity.view;

import android.content.DialogInterface;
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
import com.galdenix.bee.laundry.activity.controller.LaundryController;
import com.galdenix.bee.laundry.custom.view.BeeEditTextCurrency;
import com.galdenix.bee.laundry.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry.util.BeePrintInvoice;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.math.BigDecimal;

public class Checkout extends BeeActivity implements View.OnClickListener{
	
	TextView tvTotal, tvKembali;
	BeeEditTextCurrency etTunai, etVoucher;
	Button btnOK;
	GridView gvSmartButton;
	SmartButtonsGridViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen so that finishAllActivities can close it after payment.
		LaundryController.saveActivity(this);
		loadData();
	}
	/**
	 * This uses tvTotal, so initializeComponents must have run first.
	 */
	private void loadData() {
		tvTotal.setText("Rp " + BeeUtilities.formatCurrency(
				new BigDecimal(LaundryController.getInvoiceDH().getTotPrice())));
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
		
		etTunai.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Change is cash minus total. For example, 50000 cash on a 42500 total passes 7500
				// to formatCurrency. The value goes negative while the cash is short.
				tvKembali.setText("Rp " + BeeUtilities.formatCurrency(
						new BigDecimal(etTunai.getTextAsDouble()-LaundryController.getInvoiceDH().getTotPrice())));
			}
		});
	}
	@Override
	public void initializeListeners() {
		btnOK.setOnClickListener(this);
	}
	@Override
	public void initializeAdapters() {
		// The total is rounded to a long, turned into a string and parsed as an Integer, so
		// 42500.6 becomes 42501. A total beyond the int range would throw NumberFormatException.
		// Passing this as the listener routes smart-button clicks to onClick.
		adapter  = new SmartButtonsGridViewAdapter(this, Integer.valueOf(""
				+ Math.round(LaundryController.getInvoiceDH().getTotPrice())), this);
		gvSmartButton.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkout_btnOk:
			// Payment is refused only when cash is strictly below the total, so exact cash gives
			// zero change.
			if(etTunai.getTextAsDouble() < LaundryController.getInvoiceDH().getTotPrice()){
				Toast.makeText(this, "Pembayaran tidak mencukupi", Toast.LENGTH_SHORT).show();
			}
			else{
				// The button stays disabled from here on, so a second tap cannot save or print the
				// sale twice.
				btnOK.setEnabled(false);
				LaundryController.saveDataToDB(true);
				BeePrintInvoice.printInvoiceWithPayment(this, LaundryController.getInvoiceDH().getSale(), 
						LaundryController.getInvoiceDH().getInvoiceItems(), etTunai.getTextAsDouble(),
                        etTunai.getTextAsDouble() - LaundryController.getInvoiceDH().getTotPrice());
				BeeAlertDialog.showAlertDialogPositiveButton(this, "Print Nota Lanjutan", 
						"Tekan OK untuk mencetak nota lanjutan", "OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BeePrintInvoice.printDuplicate(Checkout.this, LaundryController.getInvoiceDH().getSale());
                        LaundryController.finishAllActivities();
                        LaundryController.resetAllData();
                    }
                });
			}
			break;
		default:
			// smart buttons carry their amount in the tag
			etTunai.setText((String)v.getTag());
			break;
		}
	}
}
