package com.galdenix.bee.android.lib.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.galdenix.bee.laundry.dialog.BeeAlertDialog;

/**
 * Message dialogs, shown through BeeAlertDialog. Must be called on the UI thread with an
 * activity context.
 */
public class BeeDialog {

	public static void showErrorDialog(String msg, Context context) {
		showInfoDialog("Error", msg, context);
	}

	public static void showInfoDialog(String title, String msg, Context context) {
		BeeAlertDialog.showAlertDialogPositiveButton(context, title, msg, "OK", null);
	}

	/**
	 * OK runs positive and Cancel runs negative; both close the dialog.
	 */
	public static void showDialogMsg(String title, String msg, Context context,
			DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
		BeeAlertDialog.showAlertDialog(context, title, msg, "OK", positive, "Cancel", negative);
	}
}
