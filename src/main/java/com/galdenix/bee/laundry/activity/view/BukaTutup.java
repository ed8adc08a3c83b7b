/*
 * Opens or closes a cash shift whose data is held by BukaTutupController. initializeComponents
 * loads that data, fills the shift, opening balance, income and ending balance, and picks opening
 * or closing mode from getDH().isAddNew(). The button saves the shift through saveShift and then
 * finishes. In closing mode it first shows DialogBukaTutup, whose checkboxes choose which reports
 * to print before the save. The controller is ended only when the activity is really finishing.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.controller.BukaTutupController;
import com.galdenix.bee.laundry.custom.view.BeeEditText;
import com.galdenix.bee.laundry.dialog.AlertDialogBukaTutup;
import com.galdenix.bee.laundry.dialog.DialogBukaTutup;
import com.galdenix.bee.laundry.dialog.listener.OnDialogBackListener;
import com.galdenix.bee.laundry.util.BeeTextWatcherCurrency;

public class BukaTutup extends Activity implements View.OnClickListener {

	TextView tvShift, tvPemasukan, tvRpPemasukan, tvSaldoAkhir, tvRpSaldoAkhir;
	BeeEditText etShift, etModal, etPemasukan, etSaldoAkhir;
	Button btnBukaTutup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initializeContentView();
		initializeComponents();
		initializeListeners();
		initializeAdapters();
	}

	public void initializeContentView() {
		setContentView(R.layout.activity_bukatutup);

	}

	public void initializeComponents() {
		tvShift = (TextView) findViewById(R.id.bukatutup_tvShift);
		tvPemasukan = (TextView) findViewById(R.id.bukatutup_tvPemasukan);
		tvRpPemasukan = (TextView) findViewById(R.id.bukatutup_tvRpPemasukan);
		tvSaldoAkhir = (TextView) findViewById(R.id.bukatutup_tvSaldoAkhir);
		tvRpSaldoAkhir = (TextView) findViewById(R.id.bukatutup_tvRpSaldoAkhir);
		etShift = (BeeEditText) findViewById(R.id.bukatutup_etShift);
		etModal = (BeeEditText) findViewById(R.id.bukatutup_etModal);
		etPemasukan = (BeeEditText) findViewById(R.id.bukatutup_etPemasukan);
		etSaldoAkhir = (BeeEditText) findViewById(R.id.bukatutup_etSaldoAkhir);
		btnBukaTutup = (Button) findViewById(R.id.bukatutup_btnBukaTutup);

		// This must run before any getDH() call below, because every field is filled from the data
		// it loads.
		BukaTutupController.loadAllData();

		// The currency watchers are attached before the setText calls, so the initial values pass
		// through them as well.
		etModal.addTextChangedListener(new BeeTextWatcherCurrency(etModal));
		etPemasukan.addTextChangedListener(new BeeTextWatcherCurrency(etPemasukan));
		etSaldoAkhir.addTextChangedListener(new BeeTextWatcherCurrency(etSaldoAkhir));

		etShift.setText("" + BukaTutupController.getDH().getShift());
		// Casting to int drops any fraction, so a total income of 125000.75 is shown as 125000.
		etPemasukan.setText("" + (int) BukaTutupController.getDH().getTotIn());
		etModal.setText("" + (int) BukaTutupController.getDH().getStartBal());
		etSaldoAkhir.setText("" + (int) BukaTutupController.getDH().getEndBal());

		// When isAddNew is true, a shift is being opened: only the opening balance stays editable
		// and the button reads Buka. Otherwise all fields are read-only and the button reads
		// Tutup.
		if (BukaTutupController.getDH().isAddNew()) {
			setViewsWhileBuka();
			btnBukaTutup.setText("Buka");
		} else {
			setViewsWhileTutup();
			btnBukaTutup.setText("Tutup");
		}

	}

	public void initializeListeners() {
		btnBukaTutup.setOnClickListener(this);

	}

	public void initializeAdapters() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// isFinishing is false when the activity is destroyed for a configuration change.
		// Controller state therefore survives a rotation and is released only on a real exit.
		if (isFinishing()) {
			BukaTutupController.endController();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bukatutup_btnBukaTutup:

			// Closing a shift goes through the confirmation dialog, while opening a shift saves
			// straight away.
			if (!BukaTutupController.getDH().isAddNew()) {
				DialogBukaTutup.showDialogBukaTutup(BukaTutup.this, new OnDialogBackListener() {

					@Override
					public void onDialogPositiveClick(Activity activity, AlertDialog.Builder dialog) {
						// The dialog builder is cast to AlertDialogBukaTutup to read its
						// checkboxes. The slip is printed before the daily recap, and both are
						// printed before the shift is saved.
						if (((AlertDialogBukaTutup) dialog).getCbCtkSlipSetoran().isChecked()) {
							BukaTutupController.printSetoran(activity);
						}
						if (((AlertDialogBukaTutup) dialog).getCbCtkRekapHarian().isChecked()) {
							BukaTutupController.printRekap(activity);
						}
						// The shift number comes from the controller rather than from etShift,
						// which is disabled in both modes.
						BukaTutupController.saveShift(BukaTutupController.getDH().getShift(), etModal.getTextAsDouble(),
								etPemasukan.getTextAsDouble(), etSaldoAkhir.getTextAsDouble());
						finish();
					}

					@Override
					public void onDialogNeutralClick(Activity activity, AlertDialog.Builder dialog) {

					}

					@Override
					public void onDialogNegativeClick(Activity activity, AlertDialog.Builder dialog) {
						dialog.create().dismiss();

					}

					@Override
					public void onDialogCancel(Activity activity, AlertDialog.Builder dialog) {
						dialog.create().dismiss();
					}
				});
			} else {
				BukaTutupController.saveShift(BukaTutupController.getDH().getShift(), etModal.getTextAsDouble(),
						etPemasukan.getTextAsDouble(), etSaldoAkhir.getTextAsDouble());
				finish();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Opening mode: shift and income are locked, and income, the ending balance and their labels
	 * are hidden. INVISIBLE keeps their space in the layout.
	 */
	private void setViewsWhileBuka() {
		etShift.setEnabled(false);
		etPemasukan.setEnabled(false);
		tvPemasukan.setVisibility(View.INVISIBLE);
		etPemasukan.setVisibility(View.INVISIBLE);
		tvRpPemasukan.setVisibility(View.INVISIBLE);
		tvSaldoAkhir.setVisibility(View.INVISIBLE);
		tvRpSaldoAkhir.setVisibility(View.INVISIBLE);
		etSaldoAkhir.setVisibility(View.INVISIBLE);
	}

	/**
	 * Closing mode locks every input, so the values saved are the ones filled in at creation.
	 * Income and ending balance become visible again.
	 */
	private void setViewsWhileTutup() {
		etShift.setEnabled(false);
		etPemasukan.setEnabled(false);
		etSaldoAkhir.setEnabled(false);
		etModal.setEnabled(false);

		etPemasukan.setVisibility(View.VISIBLE);
		etSaldoAkhir.setVisibility(View.VISIBLE);
		tvPemasukan.setVisibility(View.VISIBLE);
		tvRpPemasukan.setVisibility(View.VISIBLE);
		tvSaldoAkhir.setVisibility(View.VISIBLE);
		tvRpSaldoAkhir.setVisibility(View.VISIBLE);
	}

}
