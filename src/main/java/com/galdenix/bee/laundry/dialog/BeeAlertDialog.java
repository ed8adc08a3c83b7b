/*
 * Static helpers for simple message dialogs. getAlertDialog builds a Builder holding the title and
 * message. The two show methods add one or two buttons, make the dialog non-cancelable so the back
 * key and outside touches don't close it, then create and show it at once.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class BeeAlertDialog
{
  /**
   * Nothing is returned, so closing the dialog is left to the button and its listener.
   */
  public static void showAlertDialogPositiveButton(Context context, String _Title, String _Message, String _pstvBtn, DialogInterface.OnClickListener pstvListener) {
    getAlertDialog(context, _Title, _Message)
    .setCancelable(false)
    .setPositiveButton(_pstvBtn, 
    pstvListener)
    .create().show();
  }
    
  /**
   * Each button gets its own label and listener; both are passed to the builder as given.
   */
  public static void showAlertDialog(Context context, 
      String _Title, String _Message,
      String _pstvBtn, DialogInterface.OnClickListener pstvListener,
      String _ngtvBtn, DialogInterface.OnClickListener ngtvListener) {
    getAlertDialog(context, _Title, _Message)
    .setCancelable(false)
    .setPositiveButton(_pstvBtn, 
    pstvListener)
    .setNegativeButton(_ngtvBtn, 
    ngtvListener)
    .create().show();
  }

  public static AlertDialog.Builder getAlertDialog(Context context, String _Title, String _Message) {
    return new AlertDialog.Builder(context).setMessage(_Message).setTitle(_Title);
  }
}
