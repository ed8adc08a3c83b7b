/*
 * Static controller around a single BukaTutupDH holder, created on first getDH and dropped by
 * endController. loadAllData reads the last Posses record. If that record has no end time, the
 * current record stays open; the total in and end balance are then worked out up to now. Otherwise
 * a new record comes next, with record id plus one and shift plus one, and the shift resets to 1
 * on a new day. saveShift copies values into a Posses and inserts or updates it. The print methods
 * send text to BeePrinterHandler and then to the first connected Bluetooth printer.
 */
package com.galdenix.bee.laundry.activity.controller;

import android.app.Activity;

import com.galdenix.bee.laundry.activity.model.BukaTutupDH;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Posses;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.db.model.SaledSUM;
import com.galdenix.bee.laundry.printer.fenrino.P25Session;
import com.galdenix.bee.laundry.printer.bt.Eni58DPrinter;
import com.galdenix.bee.laundry.printer.bt.Eni58Printer;
import com.galdenix.bee.laundry.printer.bt.Hpm200Printer;
import com.galdenix.bee.laundry.util.BeePreferenceManager;
import com.galdenix.bee.laundry.util.BeePrintInvoice;
import com.galdenix.bee.laundry.util.BeePrinterHandler;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class BukaTutupController {
	/**
	 * Shared by all static methods; after endController the next getDH creates a fresh one.
	 */
	private static BukaTutupDH bukaTutupDh = null;

	public static void initDH() {
		if (bukaTutupDh == null) {
			bukaTutupDh = new BukaTutupDH();
		}
	}

	public static void endController() {
		bukaTutupDh = null;
	}

	public static BukaTutupDH getDH() {
		initDH();
		return bukaTutupDh;
	}

	/**
	 * Record id and start time come from the holder, so loadAllData normally runs first.
	 * getStartTime() is dereferenced on both paths, so it must not be null.
	 */
	public static void saveShift(int shift, double startBal, double totIn, double endBal) {
		getDH().setShift(shift);
		getDH().setStartBal(startBal);
		getDH().setTotIn(totIn);
		getDH().setEndBal(endBal);
		Posses posses = new Posses();
		posses.setEndbal(getDH().getEndBal());
		posses.setPossesid(getDH().getRecordId());
		posses.setShift(shift);
		posses.setStartbal(getDH().getStartBal());
		posses.setTotin(getDH().getTotIn());
		posses.setStarttime(getDH().getStartTime().getTimeInMillis());
		// opening a new shift record, otherwise closing the current one
		if (getDH().isAddNew()) {
			posses.setStarttime(Calendar.getInstance().getTimeInMillis());
			DBGeneralFactory.addData(DBConstant.POSSES_KEY, posses);
		} else {
			posses.setEndtime(Calendar.getInstance().getTimeInMillis());
			DBGeneralFactory.updateData(DBConstant.POSSES_KEY, posses);
		}
	}

	public static void loadAllData() {
		// The last list entry is taken as the latest record.
		List<Posses> listPosses = (List<Posses>) DBGeneralFactory.getAllData(DBConstant.POSSES_KEY);
		Posses posses = null;
		// An empty list makes get(-1) throw; it is caught and posses stays null, so loadAddNew
		// chooses a new record and the other loaders do nothing.
		try {
			posses = listPosses.get(listPosses.size() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadAddNew(posses);
		// For an open record, end time is set to now in memory only, and total in becomes the sale
		// sum from start to now.
		if (!getDH().isAddNew()) {
			posses.setEndtime(Calendar.getInstance().getTimeInMillis());
			posses.setTotin(DBSpecificFactory.getSaleSUM(posses.getStarttime(), posses.getEndtime()));
		}
		if (!getDH().isAddNew()) {
			// A start balance of 100000 and total in of 250000 give an end balance of 350000. A
			// closed record keeps its stored end balance.
			posses.setEndbal(posses.getStartbal() + posses.getTotin());
		}
		loadShift(posses);
		loadBalance(posses);
		loadTime(posses);
		loadRecordId(posses);
	}

	/**
	 * For a new record the id is the last id plus one, so 7 becomes 8. With no record the holder's
	 * id is left as it was.
	 */
	private static void loadRecordId(Posses posses) {
		if (posses != null) {
			getDH().setRecordId(posses.getPossesid());
			if (getDH().isAddNew()) {
				getDH().setRecordId(posses.getPossesid() + 1);
			}
		}
	}

	/**
	 * A closed shift 2 on the same day gives shift 3; on a later day it gives 1. An open record
	 * keeps its own shift.
	 */
	private static void loadShift(Posses posses) {
		if (posses != null) {
			getDH().setShift(posses.getShift());
			if (getDH().isAddNew()) {
				getDH().setShift(posses.getShift() + 1);
				if (checkIfNewDay(posses)) {
					getDH().setShift(1);
				}
			}
		}
	}

	/**
	 * Zero values are skipped, so the holder keeps its earlier values. For a new record, the
	 * closed record's balances are loaded too.
	 */
	private static void loadBalance(Posses posses) {
		if (posses != null) {
			if (posses.getStartbal() != 0) {
				getDH().setStartBal(posses.getStartbal());
			}
			if (posses.getEndbal() != 0) {
				getDH().setEndBal(posses.getEndbal());
			}
			if (posses.getTotin() != 0) {
				getDH().setTotIn(posses.getTotin());
			}
		}
	}

	/**
	 * Both branches on start time decide alike, so only end time matters: end time 0 keeps the
	 * record open, any other value or no record at all starts a new one.
	 */
	private static void loadAddNew(Posses posses) {
		if (posses != null) {
			if (posses.getStarttime() != 0) {
				if (posses.getEndtime() == 0) {
					getDH().setAddNew(false);
				} else {
					getDH().setAddNew(true);
				}
			} else {
				if (posses.getEndtime() == 0) {
					getDH().setAddNew(false);
				} else {
					getDH().setAddNew(true);
				}
			}
		} else {
			getDH().setAddNew(true);
		}
	}

	/**
	 * Zero times are skipped so the holder keeps its current calendars.
	 */
	private static void loadTime(Posses posses) {
		if (posses != null) {
			if (posses.getStarttime() != 0) {
				getDH().setStartTime(posses.getStarttime());
			}
			if (posses.getEndtime() != 0) {
				getDH().setEndTime(posses.getEndtime());
			}
		}
	}

	/**
	 * Day of year and year are compared, so the 5th of a later month is a new day. The current
	 * time must also be later than the start.
	 */
	private static boolean checkIfNewDay(Posses posses) {
		long todayCalLong = Calendar.getInstance().getTimeInMillis();
		Calendar possesCal = Calendar.getInstance();
		possesCal.setTimeInMillis(posses.getStarttime());
		if ((todayCalLong > posses.getStarttime() &&
						(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != possesCal.get(Calendar.DAY_OF_YEAR)
						|| Calendar.getInstance().get(Calendar.YEAR) != possesCal.get(Calendar.YEAR)))) {
			return true;
		}
		return false;
	}

	/**
	 * Prints the shift deposit slip on whichever printer is connected.
	 */
	public static void printSetoran(Activity activity) {
		StringBuilder builder = new StringBuilder();
		// Slip shift
		int maxLength = 0;
		String startBalString = getDH().getStartBal() + "";
		String[] amounts = new String[]{
				BeeUtilities.formatCurrency(new BigDecimal(startBalString)),
				BeeUtilities.formatCurrency(new BigDecimal(String.valueOf(getDH().getTotIn()))),
				BeeUtilities.formatCurrency(new BigDecimal(String.valueOf(getDH().getEndBal())))
		};
		for (int i = 0; i < amounts.length; i++) {
			if (maxLength < amounts[i].length()) {
				maxLength = amounts[i].length();
			}
		}
		String rekapitulasiShiftHeader = "Slip setoran shift " + getDH().getShift() + " :\n\n";
		String modal = BeePrintInvoice.formatRightAlignedPrice("Modal", getDH().getStartBal(), maxLength);
		String pemasukan = BeePrintInvoice.formatRightAlignedPrice("Pemasukan", getDH().getTotIn(), maxLength);
		String endBalance = BeePrintInvoice.formatRightAlignedPrice("End Balance", getDH().getEndBal(), maxLength);
		String rekapitulasiShift = rekapitulasiShiftHeader + modal + pemasukan + endBalance;
		// The text goes to BeePrinterHandler and into builder; builder's content is what the
		// Bluetooth printer receives below.
		BeePrinterHandler.getInstance().printText(rekapitulasiShift, 0);
		builder.append(rekapitulasiShift);
		// feeding the page so the user can easily tear off the paper
		builder.append("\n\n\n\n\n");
		//this should be the last of current print session
		if (P25Session.getInstance().isConnected()) {
			P25Session.getInstance().print(builder.toString());
		} else if (Hpm200Printer.getInstance().isConnected()) {
			try {
				Hpm200Printer.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Eni58Printer.getInstance().isConnected()) {
			try {
				Eni58Printer.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Eni58DPrinter.getInstance().isConnected()) {
			try {
				Eni58DPrinter.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Prints the header at most once per holder, then the quantity sold per item between the
	 * holder's start and end times.
	 */
	public static void printRekap(Activity activity) {
		StringBuilder builder = new StringBuilder();
		// Common header
		printHeader(activity);
		// Laporan begin
		BeePrinterHandler.getInstance()
				.printText("TOTAL REKAPITULASI ITEM YANG TERJUAL",
						2, 0);
		List<SaledSUM> listSaledSUM = DBSpecificFactory
				.getSaledDataByPeriod(getDH().getStartTime(), getDH().getEndTime());
		// Keeps query order. Entries are keyed by the Item looked up by id, so two rows giving
		// equal Item keys collapse into one, and the later quantity wins.
		LinkedHashMap<Item, Saled> listInvoiceItems = new LinkedHashMap<Item, Saled>();
		for (int i = 0; i < listSaledSUM.size(); i++) {
			Saled saled = new Saled();
			saled.setItemdesc(listSaledSUM.get(i).getUnit());
			saled.setQty(listSaledSUM.get(i).getQty());
			listInvoiceItems.put(
					(Item) DBGeneralFactory.getDataById(DBConstant.ITEM_KEY,
							listSaledSUM
									.get(i)
									.getItemId()
					), saled);
		}
		String printLaporan = BeePrintInvoice.getInvoiceItem(listInvoiceItems, false);
		// With no rows the fixed message is printed instead of the item list.
		if (listSaledSUM.size() > 0) {
			BeePrinterHandler.getInstance().printText(printLaporan, 0);
			builder.append(printLaporan);
			builder.append("\n\n\n\n\n");
		} else {
			BeePrinterHandler.getInstance().printText("Tidak terjadi penjualan", 0);
			builder.append("Tidak terjadi penjualan");
			builder.append("\n\n\n\n\n");
		}
		//laporan end

		//this should be the last of current print session
		if (P25Session.getInstance().isConnected()) {
			P25Session.getInstance().print(builder.toString());
		} else if (Hpm200Printer.getInstance().isConnected()) {
			try {
				Hpm200Printer.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Eni58Printer.getInstance().isConnected()) {
			try {
				Eni58Printer.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Eni58DPrinter.getInstance().isConnected()) {
			try {
				Eni58DPrinter.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The header is sent straight to the printer rather than into the caller's builder, so it
	 * prints before the body. The flag stays set until endController drops the holder, and the
	 * store code falls back to "-" when unset.
	 */
	private static void printHeader(Activity activity) {
		if (!getDH().isHeaderPrinted()) { // controller for common laporan header to be printed once
			// Kode transaksi & tgl
			String kodeTransaksiAndTgl = "Tanggal   : " + BeeUtilities.formatDateCompletely(Calendar.getInstance().getTimeInMillis()) + "\n"
							+ "Kode Toko : " + BeePreferenceManager.getDataFromPreferences(activity, "PROFILESETTING_KODEUSAHA", "-");
			BeePrinterHandler.getInstance().printText(kodeTransaksiAndTgl,
					2, 0);
			if (P25Session.getInstance().isConnected()) {
				P25Session.getInstance().print(kodeTransaksiAndTgl);
			} else if (Hpm200Printer.getInstance().isConnected()) {
				try {
					Hpm200Printer.getInstance().print(kodeTransaksiAndTgl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (Eni58Printer.getInstance().isConnected()) {
				try {
					Eni58Printer.getInstance().print(kodeTransaksiAndTgl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (Eni58DPrinter.getInstance().isConnected()) {
				try {
					Eni58DPrinter.getInstance().print(kodeTransaksiAndTgl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			getDH().setHeaderPrinted(true);
		}
	}
}
