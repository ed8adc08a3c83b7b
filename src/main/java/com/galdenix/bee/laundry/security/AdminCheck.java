/*
 * Guards admin-only screens with a password kept in shared preferences. saveAdminPswd writes the
 * same preference key that isAdmin reads. checkIsAdmin shows a password dialog over an activity
 * and uses isAdmin to decide whether that activity may stay open.
 */
package com.galdenix.bee.laundry.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.galdenix.bee.laundry.dialog.AlertDialogPassword;
import com.galdenix.bee.laundry.dialog.listener.AlertDialogBackListener;
import com.galdenix.bee.laundry.util.BeePreferenceManager;

public class AdminCheck {

    /**
     * Returns true only when the input equals the stored password exactly; a null input gives
     * false, because equals(null) is false. When no password has been saved yet, the built-in
     * default is compared instead.
     */
    public static boolean isAdmin(Context c, String inpPassword) {
        String pass = (String) BeePreferenceManager.getDataFromPreferences(
                c, "ADMINSETTING_PASSWORD", "1234");
        if (pass.equals(inpPassword)) {
            return true;
        }
        return false;
    }

    public static void saveAdminPswd(Context c, String adminPswd) {
        BeePreferenceManager.saveToPreferences(c, "ADMINSETTING_PASSWORD", adminPswd);
    }
    
    public static void checkIsAdmin(final Activity parent) {
        AlertDialogPassword passwordDialog = new AlertDialogPassword(parent, "Admin Check",
                "Masukkan Password", new AlertDialogBackListener() {
            @Override
            public void onDialogPositiveClick(Activity parent, AlertDialog.Builder builder) {
                // The cast only works if the dialog passes itself as the builder argument, since
                // the input field is read through it.
                if (!AdminCheck.isAdmin(parent, ((AlertDialogPassword) builder).getEtInput()
                            .getText().toString())) {
                    Toast.makeText(parent, "Password Salah", Toast.LENGTH_SHORT).show();
                    // A wrong password closes the calling activity, so the guarded screen is never
                    // left usable.
                    parent.finish();
                } else {
                    Toast.makeText(parent, "Password Benar", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onDialogNeutralClick(Activity parent, AlertDialog.Builder builder) {
                
            }

            @Override public void onDialogCancel(Activity parent, AlertDialog.Builder builder) {}

            @Override
            public void onDialogNegativeClick(Activity parent, AlertDialog.Builder builder) {
                // Choosing the negative button also closes the guarded activity.
                parent.finish();
            }
        });
        // With cancel disabled, Back cannot dismiss the dialog, so the user must pick a button.
        passwordDialog.setCancelable(false);
        passwordDialog.show();
    }
}
