/*
 * Callback contract for four dialog outcomes (neutral, negative, positive, cancel), each receiving
 * an Activity and an AlertDialog.Builder for the implementer to act on.
 */
package com.galdenix.bee.laundry.dialog.listener;

import android.app.Activity;
import android.app.AlertDialog;

public interface AlertDialogBackListener {

    void onDialogNeutralClick(Activity activity, AlertDialog.Builder dialog);

    void onDialogNegativeClick(Activity activity, AlertDialog.Builder dialog);

    void onDialogPositiveClick(Activity activity, AlertDialog.Builder dialog);

    void onDialogCancel(Activity activity, AlertDialog.Builder dialog);

}
