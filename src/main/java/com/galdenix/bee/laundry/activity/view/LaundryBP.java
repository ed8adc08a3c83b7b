/*
 * Collects the customer for the current laundry sale and then either hands off to Checkout or
 * records the sale as unpaid and prints it. Two radio buttons switch between an existing customer
 * and a new one; the new-customer rows are shown only in new mode. On either pay button, onClick
 * builds a Bp from the phone, address and name fields. For a new customer it checks the required
 * fields and saves through LaundryBpController. For an existing one it looks the phone up in the
 * database. State moves between screens only through the static holders in LaundryController and
 * LaundryBpController.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.Toast;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.controller.LaundryBpController;
import com.galdenix.bee.laundry.activity.controller.LaundryController;
import com.galdenix.bee.laundry.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry.db.model.Bp;
import com.galdenix.bee.laundry.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry.util.BeePrintInvoice;

import java.util.Calendar;

public class LaundryBP extends Activity implements View.OnClickListener {
	RadioButton rbOldCust,rbNewCust;
	TableRow trID,trNama,trAlamat,trHP,trHPAsID;
	EditText etNama,etAlamat,etHP;
	Button btnPayLater;
	Button btnPayNow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_laundrybp);
		// Registers this activity with LaundryController so that finishAllActivities, called after
		// a pay-later print, can close it along with the rest of the flow.
		LaundryController.saveActivity(this);
		initViews();
		initListeners();
		// oldMemberSetup is also called directly after this. If the button is already checked in
		// the layout, no change event fires, and the rows would otherwise stay as the layout left
		// them.
		rbOldCust.setChecked(true);
		oldMemberSetup();
	}

	private void initViews() {
		rbOldCust = (RadioButton) findViewById(R.id.laundrybp_rbOldCust);
		rbNewCust = (RadioButton) findViewById(R.id.laundrybp_rbNewCust);
		
		trID = (TableRow) findViewById(R.id.laundrybp_trID);
		trNama = (TableRow) findViewById(R.id.laundrybp_trNama);
		trAlamat = (TableRow) findViewById(R.id.laundrybp_trAlamat);
		trHP = (TableRow) findViewById(R.id.laundrybp_trHP);
		trHPAsID = (TableRow) findViewById(R.id.laundrybp_trHPAsID);
		
		etNama = (EditText) findViewById(R.id.laundrybp_etNewCustNama);
		etAlamat = (EditText) findViewById(R.id.laundrybp_etNewCustAlamat);
		etHP = (EditText) findViewById(R.id.laundrybp_etNewCustHP);
		
		btnPayLater = (Button) findViewById(R.id.laundrybp_btnPayLater);
		btnPayNow = (Button) findViewById(R.id.laundrybp_btnPayNow);
	}	
	
	private void initListeners() {
		// Each listener maps its own on/off state onto a setup. Old-customer checked and
		// new-customer unchecked both lead to the hidden layout, so the two listeners agree
		// whichever one fires.
		rbOldCust.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					oldMemberSetup();
				} else {
					newMemberSetup();
				}
			}
		});

		rbNewCust.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					newMemberSetup();
				} else {
					oldMemberSetup();
				}
			}
		});
		
		btnPayLater.setOnClickListener(this);
		btnPayNow.setOnClickListener(this);
	}

	/**
	 * Uses INVISIBLE rather than GONE, so the rows keep their space and the form does not jump
	 * when the mode changes. trID is never hidden, so the phone entry stays usable in both modes.
	 */
	private void oldMemberSetup() {
		disableAllChildOf(trNama);
		disableAllChildOf(trAlamat);
		disableAllChildOf(trHP);
		disableAllChildOf(trHPAsID);
	}

	private void newMemberSetup() {
		enableAllChildOf(trNama);
		enableAllChildOf(trAlamat);
		enableAllChildOf(trHP);
		enableAllChildOf(trHPAsID);
	}

	private void disableAllChildOf(TableRow tableRow) {
		for (int i = 0; i < tableRow.getChildCount(); i++) {
			tableRow.getChildAt(i).setVisibility(View.INVISIBLE);
		}
	}

	private void enableAllChildOf(TableRow tableRow) {
		for (int i = 0; i < tableRow.getChildCount(); i++) {
			tableRow.getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The phone number is required in both modes because it is the key for lookup and for
		// saving. Whitespace alone counts as empty.
		if (etHP.getText().toString().trim().length() != 0) {
			boolean continueSave = true;
			Bp bp = new Bp();
			// The phone number is stored both as the usrid and as the phone. The existing-customer
			// lookup below searches by that usrid.
			bp.setBpusrid(etHP.getText().toString());
			bp.setBpaddr(etAlamat.getText().toString());
			bp.setBpname(etNama.getText().toString());
			bp.setBpphone(etHP.getText().toString());
			// Stored before branching because saveNewBpToDB reads the record back from getDH
			// rather than taking the local variable.
			LaundryBpController.getDH().setBp(bp);
			if (rbNewCust.isChecked()) {
				continueSave = isNoEmptyFields();
				// The && means no save is tried when a required field is empty. A false result
				// from the save is treated as the phone already being registered, and the flow
				// stops.
				if (continueSave && !LaundryBpController.saveNewBpToDB(LaundryBpController.getDH().getBp())) {
					// ID already exists
					Toast.makeText(this, "No HP sudah terdaftar", Toast.LENGTH_SHORT).show();
					continueSave = false;
				}
			}
			if (rbOldCust.isChecked()) {
				// For an existing customer, the stored record replaces the one built from the
				// form. Any name or address typed in is ignored.
				Bp registeredBp = (Bp) DBSpecificFactory.getDataByUsrId(bp.getBpusrid());
				if (registeredBp==null) {
					Toast.makeText(this, "No HP tidak terdaftar", Toast.LENGTH_SHORT).show();
					continueSave = false;
				} else {
					LaundryBpController.getDH().setBp(registeredBp);						
				}
			}
			if (continueSave) {
				LaundryController.getInvoiceDH().getSale().setBp(LaundryBpController.getDH().getBp());
				// The drop-off time is stamped as the current epoch milliseconds, at the moment
				// the customer is confirmed.
				LaundryController.getInvoiceDH().getSale().setSaledatein(Calendar.getInstance().getTimeInMillis());
				switch (v.getId()) {
					case R.id.laundrybp_btnPayNow:
						startActivity(new Intent(this, Checkout.class));
						break;
					case R.id.laundrybp_btnPayLater:
						// Pay-later path: the sale is written first, then the invoice is printed
						// from the same sale and item list. The dialog that follows offers a
						// second print.
						LaundryController.saveDataToDB(false);
						BeePrintInvoice.printInvoiceOnly(this, LaundryController.getInvoiceDH().getSale(), LaundryController.getInvoiceDH().getInvoiceItems());
						BeeAlertDialog.showAlertDialogPositiveButton(this, "Print Nota Lanjutan", "Tekan OK untuk mencetak nota lanjutan", "OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The duplicate print runs before finishAllActivities and
								// resetAllData, so it still reads the sale of this transaction.
								BeePrintInvoice.printDuplicate(LaundryBP.this, LaundryController.getInvoiceDH().getSale());
								LaundryController.finishAllActivities();
								LaundryController.resetAllData();
							}
						});
						break;
					default:
						break;
				}				
			}			
		} else {
			Toast.makeText(this, "Masukkan no HP Terlebih dahulu", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Every check runs without returning early, so each empty field gets its own toast. The
	 * address is optional and is not checked.
	 */
	private boolean isNoEmptyFields() {
		boolean canContinue = true;

		if (etNama.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "Harap isi nama terlebih dahulu",
					Toast.LENGTH_SHORT).show();
			canContinue = false;
		}
		if (etHP.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "Harap isi no hp terlebih dahulu",
					Toast.LENGTH_SHORT).show();
			canContinue = false;
		}
		return canContinue;
	}
	
}
