/*
 * Builds a print-choice dialog with two checkboxes, both checked at first, stacked in a vertical
 * LinearLayout that becomes the dialog's view. The OK button, the Cancel button and a cancel event
 * each call the matching OnDialogBackListener method with the activity and this builder, so the
 * listener reads the two choices through the checkbox getters. show() creates the AlertDialog on
 * the first call and returns that same instance on later calls.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.galdenix.bee.laundry.dialog.listener.OnDialogBackListener;

public class AlertDialogBukaTutup extends AlertDialog.Builder
{
	/**
	 * Stays null until the first show(), then holds the dialog that every later show() returns.
	 */
	private AlertDialog alertDialog = null;

	private CheckBox cbCtkSlipSetoran;
	private CheckBox cbCtkRekapHarian;
	private LinearLayout llContainer;

	//context
	private Activity mActivity;

	OnDialogBackListener mListener;

	/**
	 * The listener is called with no null check, so it must be non-null before any button is
	 * pressed or the dialog is cancelled.
	 */
	protected AlertDialogBukaTutup(Activity activity, OnDialogBackListener dialogBackListener) {
		super(activity);
		mActivity = activity;
		mListener = dialogBackListener;

		setTitle("Cetak Slip");
		setMessage("Cetak slip setoran dan rekapitulasi item harian");

		llContainer = new LinearLayout(activity);
		llContainer.setOrientation(LinearLayout.VERTICAL);

		cbCtkSlipSetoran = new CheckBox(activity);
		cbCtkSlipSetoran.setText("Cetak slip setoran");

		cbCtkRekapHarian = new CheckBox(activity);
		cbCtkRekapHarian.setText("Cetak rekapitulasi harian penjualan item");

		cbCtkSlipSetoran.setChecked(true);
		cbCtkRekapHarian.setChecked(true);

		llContainer.addView(cbCtkSlipSetoran);
		llContainer.addView(cbCtkRekapHarian);

		setView(llContainer);
		setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogPositiveClick(mActivity,
						AlertDialogBukaTutup.this);
			}
		});

		setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogNegativeClick(mActivity,
						AlertDialogBukaTutup.this);
			}
		});

		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mListener.onDialogCancel(mActivity,
						AlertDialogBukaTutup.this);
			}
		});

	}

	public CheckBox getCbCtkSlipSetoran() {
		return cbCtkSlipSetoran;
	}

	public CheckBox getCbCtkRekapHarian() {
		return cbCtkRekapHarian;
	}

	/**
	 * Builder settings changed after the first call no longer reach the cached dialog.
	 */
	@Override
	public AlertDialog show() {
		if (alertDialog == null) {
			alertDialog = super.show();
		}
		return alertDialog;
	}
}
