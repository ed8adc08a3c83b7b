/*
 * Callback contract with the same four methods and parameters as AlertDialogBackListener, each
 * receiving an Activity and an AlertDialog.Builder per outcome.
 */
package com.galdenix.bee.laundry.dialog.listener;

import android.app.Activity;
import android.app.AlertDialog;

public interface OnDialogBackListener {

    void onDialogNeutralClick(Activity activity, AlertDialog.Builder dialog);

    void onDialogNegativeClick(Activity activity, AlertDialog.Builder dialog);

    void onDialogPositiveClick(Activity activity, AlertDialog.Builder dialog);

    void onDialogCancel(Activity activity, AlertDialog.Builder dialog);

}
