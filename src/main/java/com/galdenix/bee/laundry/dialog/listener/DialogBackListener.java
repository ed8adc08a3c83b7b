/*
 * Callback contract for the same four dialog outcomes, but each method receives a Context and an
 * already built Dialog.
 */
package com.galdenix.bee.laundry.dialog.listener;

import android.app.Dialog;
import android.content.Context;

public interface DialogBackListener {

    void onDialogNeutralClick(Context context, Dialog dialog);

    void onDialogNegativeClick(Context context, Dialog dialog);

    void onDialogPositiveClick(Context context, Dialog dialog);

    void onDialogCancel(Context context, Dialog dialog);

}
