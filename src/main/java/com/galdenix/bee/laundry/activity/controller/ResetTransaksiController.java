/*
 * Offers three destructive resets, each behind a confirmation dialog titled with PREFIX_DELTRANS:
 * wiping every table and the data directory, deleting all sale records, or deleting the sale
 * records within a period. Deletion runs only from the positive button, and the negative button
 * only dismisses the dialog.
 */
package com.galdenix.bee.laundry.activity.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.galdenix.bee.android.lib.dialog.BeeDialog;
import com.galdenix.bee.android.lib.utilities.BeeFileHelper;
import com.galdenix.bee.laundry.activity.model.ResetTransaksiDH;
import com.galdenix.bee.laundry.constant.BeeConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.factory.DBSpecificFactory;

import java.util.Calendar;

public class ResetTransaksiController {

	private static ResetTransaksiDH resetTransaksiDH = null;
	private static final String PREFIX_DELTRANS = "Hapus Transaksi";

	private static void initDH() {
		if (resetTransaksiDH == null) {
			resetTransaksiDH = new ResetTransaksiDH();
		}
	}

	public static ResetTransaksiDH getDH() {
		initDH();
		return resetTransaksiDH;
	}

	public static void deleteAllData(final Context context) {
		BeeDialog.showDialogMsg(PREFIX_DELTRANS, "Hapus semua data?", context, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The toast is shown before the deletion runs.
				Toast.makeText(context, "Semua data telah terhapus", Toast.LENGTH_SHORT).show();
				deleteAll();
			}
		}, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	public static void deleteAllTransaction(final Context context) {
		BeeDialog.showDialogMsg(PREFIX_DELTRANS, "Hapus semua transaksi?", context, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(context, "Semua transaksi telah terhapus", Toast.LENGTH_SHORT).show();
				deleteTransactionAll();
			}
		}, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * The calendars are captured by reference and read only when the user confirms.
	 */
	public static void deleteTransaction(final Context context, final Calendar startPeriod, final Calendar endPeriod) {
		BeeDialog.showDialogMsg(PREFIX_DELTRANS, "Hapus semua transaksi?", context, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(context, "Transaksi telah terhapus", Toast.LENGTH_SHORT).show();
				deleteTransactionSpecific(startPeriod, endPeriod);
			}
		}, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

	private static void deleteAll() {
		DBGeneralFactory.resetAllTables();
		// This also removes the directory where item pictures are kept, since
		// ItemAddEditController saves them under the same path.
		BeeFileHelper.deleteDir(BeeConstant.BL_DATA_PATH);
	}

	private static void deleteTransactionAll() {
		DBSpecificFactory.resetAllSaleRecords();
	}

	private static void deleteTransactionSpecific(Calendar tglAwal, Calendar tglAkhir) {
		DBSpecificFactory.resetSaleRecords(tglAwal, tglAkhir);
	}
}
