package com.galdenix.bee.laundry.dialog.listener;

import android.app.Dialog;
import android.content.Context;

/**
 * The same four callbacks as the builder variants, for a plain Dialog and Context.
 */
public interface DialogBackListener {

    void onDialogNeutralClick(Context con, Dialog Dialog);

    void onDialogNegativeClick(Context con, Dialog Dialog);

    void onDialogPositiveClick(Context con, Dialog Dialog);

    void onDialogCancel(Context con, Dialog Dialog);

}
