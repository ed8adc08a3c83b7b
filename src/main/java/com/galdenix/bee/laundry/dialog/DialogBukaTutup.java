/*
 * Creates the two-checkbox print dialog, makes it non-cancelable so the back key does not close
 * it, shows it and returns the shown AlertDialog so the caller can dismiss it.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.galdenix.bee.laundry.dialog.listener.OnDialogBackListener;

public class DialogBukaTutup
{
	public static AlertDialog showDialogBukaTutup(Activity activity, 
				OnDialogBackListener dialogBackListener) {
		AlertDialogBukaTutup dialog = new AlertDialogBukaTutup(activity, dialogBackListener);
		dialog.setCancelable(false);
		return dialog.show();
	}
}
