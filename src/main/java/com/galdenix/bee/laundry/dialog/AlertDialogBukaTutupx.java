/*
 * Builds a dialog whose view is two checkboxes, both checked at first, in a vertical LinearLayout,
 * and reports OK, Cancel and cancel events to an AlertDialogBackListener. Each callback receives
 * the activity and this builder, so the listener can read both checkboxes through the getters.
 * show() builds the AlertDialog on its first call and returns that same instance on later calls.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.galdenix.bee.laundry.dialog.listener.AlertDialogBackListener;

public class AlertDialogBukaTutupx extends AlertDialog.Builder
{
	/**
	 * Null until the first show(); after that it is the one dialog this builder ever shows.
	 */
	private AlertDialog alertDialog = null;

	private CheckBox cbCtkSlipSetoran;
	private CheckBox cbCtkRekapHarian;
	private LinearLayout llContainer;

	//context
	private Activity mActivity;

	AlertDialogBackListener mListener;

	/**
	 * Every callback uses mListener without a null check, so the listener passed here must not be
	 * null.
	 */
	protected AlertDialogBukaTutupx(Activity activity, AlertDialogBackListener dialogBackListener) {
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
						AlertDialogBukaTutupx.this);
			}
		});

		setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogNegativeClick(mActivity,
						AlertDialogBukaTutupx.this);
			}
		});

		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mListener.onDialogCancel(mActivity,
						AlertDialogBukaTutupx.this);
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
	 * Because the dialog is cached, setters called on this builder after the first show() have no
	 * effect on what is displayed.
	 */
	@Override
	public AlertDialog show() {
		if (alertDialog == null) {
			alertDialog = super.show();
		}
		return alertDialog;
	}
}
