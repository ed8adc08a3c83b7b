/*
 * Builds fixed-width text receipts for laundry sales and sends them to whichever printers report a
 * connection. The static get/format helpers each lay text into a 32-space buffer, with a label
 * written from the left and a value written so that it ends two columns before the right edge.
 * printInvoiceOnly and printInvoiceWithPayment join those blocks under a date, code and member
 * block, and read header, footer and logo settings from BeePreferenceManager. Every public print
 * method sends the result first to BeePrinterHandler, then to at most one of four session or
 * Bluetooth printers. printDuplicate prints a short centered tag instead of the item list.
 */
package com.galdenix.bee.laundry.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.db.model.Svc;
import com.galdenix.bee.laundry.printer.fenrino.P25Session;
import com.galdenix.bee.laundry.printer.bt.Eni58DPrinter;
import com.galdenix.bee.laundry.printer.bt.Eni58Printer;
import com.galdenix.bee.laundry.printer.bt.Hpm200Printer;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;

public class BeePrintInvoice {

	/**
	 * Returns a separator line, one padded row per map entry in the map's insertion order, two
	 * newlines, and an optional closing separator. An empty map yields only the separators and the
	 * two newlines.
	 */
	public static String getInvoiceItem(LinkedHashMap<Item, Saled> hashOfHash, boolean useEndSeparator) {

		// Takes a snapshot of the keys so each row can be found by index and its Saled looked up
		// in the map.
		Item[] hashLvItemsKeys = hashOfHash.keySet().toArray(new Item[hashOfHash.size()]);
		int i,j;
		String invoicePrint = "================================\n";

		// This buffer is reused for every row, so its width is set once by appending capacity()
		// spaces, which is 32.
		StringBuilder itemDetailBuilder = new StringBuilder(32);
		for(i=0;i<itemDetailBuilder.capacity();i++) {
			itemDetailBuilder.append(" ");
		}

		// Rows carry no newline of their own. When the name fits, each row is exactly 32
		// characters, and rows are joined one after another.
		for(i=0;i<hashLvItemsKeys.length;i++) {

			// reset string
			for(j=0;j<itemDetailBuilder.capacity();j++) {
				// Blanks the previous row character by character so that a shorter name does not
				// leave characters from the earlier item behind.
				itemDetailBuilder.replace(j, j+1, " ");
			}

			String itemName = hashLvItemsKeys[i].getItemdesc();
			// The quantity is formatted by DecimalSetting and gets the suffix " Pcs". For example,
			// if the formatter returns "3", the value is "3 Pcs", which is 5 characters.
			String itemAmount = DecimalSetting.formatDouble(hashOfHash.get(hashLvItemsKeys[i]).getQty()) + " Pcs";

			// itemName start
			itemDetailBuilder.replace(0, itemName.length(), itemName);
			// itemAmount end
			itemDetailBuilder.replace(itemDetailBuilder.length()-2-itemAmount.length(), itemDetailBuilder.length()-2, itemAmount);

			// print
			invoicePrint += itemDetailBuilder;
		}

		invoicePrint += "\n\n";

		// Callers in this class always pass true, so the item block is closed before the weight
		// line.
		if(useEndSeparator) {
			invoicePrint += "================================\n";
		}

		return invoicePrint;
	}

	/**
	 * Returns one line with "TOTAL" on the left and "Rp" plus the formatted amount on the right,
	 * ending in a newline, 31 characters in all.
	 */
	public static String getInvoiceTotal(double total) {

		int i, j, maxTotalLength;
		String spaceTotalPrice = "";

		StringBuilder totalBuilder = new StringBuilder(32);
		for(i=0;i<totalBuilder.capacity();i++) {
			totalBuilder.append(" ");
		}

		// The double goes through its String form into BigDecimal, so BeeUtilities.formatCurrency
		// receives the decimal value that Java prints for the double.
		String totalFinal = String.valueOf(total);
		totalFinal = BeeUtilities.formatCurrency(new BigDecimal(totalFinal));

		// Because the width is the amount's own length plus one, the substring below always takes
		// exactly one space. For example, a 6-character amount becomes "Rp " + " " + the amount,
		// 10 characters in all.
		maxTotalLength = totalFinal.length()+1;

		for(j=0;j<maxTotalLength;j++) {
			spaceTotalPrice += " ";
		}
		String totalPrice = "Rp " + spaceTotalPrice.substring(0, maxTotalLength-totalFinal.length()) + totalFinal;

		// total string
		// string start
		totalBuilder.replace(0, "TOTAL".length(), "TOTAL");
		// totalPrice end
		totalBuilder.replace(totalBuilder.capacity()-2-totalPrice.length(), totalBuilder.capacity()-2, totalPrice);
		// done
		totalBuilder.replace(totalBuilder.capacity()-2, totalBuilder.capacity(), "\n");


		return totalBuilder.toString();
	}

	@SuppressLint("DefaultLocale")
	public static String getInvoicePaket(Svc svc) {
		String invoicePrint = "";

		StringBuilder svcBuilder = new StringBuilder(32);
		for(int i=0;i<svcBuilder.capacity();i++) {
			svcBuilder.append(" ");
		}

		String svcFinal = svc.getScvExp().toUpperCase();

		// svc string
		svcBuilder.replace(0, ("PAKET " + svcFinal).length(), "PAKET " + svcFinal);
		// done
		svcBuilder.replace(svcBuilder.capacity()-2, svcBuilder.capacity(), "\n");


		invoicePrint += svcBuilder;

		invoicePrint += "================================\n";

		return invoicePrint;

	}

	/**
	 * Formats the weight with String.valueOf, so 2.5 becomes "2.5 Kg" and 3 becomes "3.0 Kg". The
	 * value is right-aligned on a line labelled "TOTAL BERAT".
	 */
	public static String getInvoiceTotalKg(double totKg) {

		String invoicePrint = "";

		StringBuilder totKgBuilder = new StringBuilder(32);
		for(int i=0;i<totKgBuilder.capacity();i++) {
			totKgBuilder.append(" ");
		}

		String totKgFinal = String.valueOf(totKg) + " Kg";

		// totKg string
		// string start
		totKgBuilder.replace(0, "TOTAL BERAT".length(), "TOTAL BERAT");
		// totKgFinal end
		totKgBuilder.replace(totKgBuilder.capacity()-2-totKgFinal.length(), totKgBuilder.capacity()-2, totKgFinal);
		// done
		totKgBuilder.replace(totKgBuilder.capacity()-2, totKgBuilder.capacity(), "\n");


		invoicePrint += totKgBuilder;



		return invoicePrint;

	}

	/**
	 * Builds the payment block from aligned money lines. All amounts are padded to a shared width
	 * so their digits line up under one another after "Rp".
	 */
	public static String getInvoiceTotalCashChange(double total, double cash, double change,String discExp,double discAmt,double taxAmt) {

		String invoicePrint = "";
		// A null discount expression, or the literal text "null", is treated as "0%".
		if(discExp == null || "null".equals(discExp)) discExp = "0%";

		StringBuilder subTotalBuilder = new StringBuilder(32);
		StringBuilder totalBuilder = new StringBuilder(32);
		StringBuilder cashBuilder = new StringBuilder(32);
		StringBuilder changeBuilder = new StringBuilder(32);
		StringBuilder discBuilder = new StringBuilder(32);
		StringBuilder taxBuilder = new StringBuilder(32);

		for(int i=0;i<totalBuilder.capacity();i++) {
			totalBuilder.append(" ");
			cashBuilder.append(" ");
			changeBuilder.append(" ");
			discBuilder.append(" ");
			subTotalBuilder.append(" ");
			taxBuilder.append(" ");
		}

		// From here on, total holds the amount before discount. The SUBTOTAL line shows this
		// value, while the TOTAL line below subtracts the discount again. For example, total 90000
		// with discAmt 10000 gives SUBTOTAL 100000 and TOTAL 90000.
		total = total + discAmt;
		int i, j, maxTotalLength = 0;
		int[] maxTotalLengthArray = new int[6];
		String spaceTotalPrice = "";

		String totalFinal = String.valueOf(total - discAmt);
		totalFinal = BeeUtilities.formatCurrency(new BigDecimal(totalFinal));
		maxTotalLengthArray[0] = totalFinal.length();

		String cashFinal = String.valueOf(cash);
		cashFinal = BeeUtilities.formatCurrency(new BigDecimal(cashFinal));
		maxTotalLengthArray[1] = cashFinal.length();

		String changeFinal = String.valueOf(change);
		changeFinal = BeeUtilities.formatCurrency(new BigDecimal(changeFinal));
		maxTotalLengthArray[2] = changeFinal.length();

		String discFinal = String.valueOf(discAmt);
		discFinal = BeeUtilities.formatCurrency(new BigDecimal(discAmt));
		maxTotalLengthArray[3] = discFinal.length();

		String subTotalFinal = String.valueOf(total);
		subTotalFinal = BeeUtilities.formatCurrency(new BigDecimal(subTotalFinal));
		maxTotalLengthArray[4] = subTotalFinal.length();

		String taxFinal = String.valueOf(taxAmt);
		taxFinal = BeeUtilities.formatCurrency(new BigDecimal(taxAmt));
		maxTotalLengthArray[5] = taxFinal.length();

		// The column width is the longest of the six formatted amounts. Because every amount is at
		// most this long, the substring calls below never get a negative end.
		for (i=0;i<maxTotalLengthArray.length;i++){
			if (maxTotalLengthArray[i] > maxTotalLength){
				maxTotalLength = maxTotalLengthArray[i];
			}
		}
		// The extra column means even the longest amount is preceded by one space. For example,
		// with a longest length of 7, the width is 8 and a 5-character amount gets 3 padding
		// spaces.
		maxTotalLength = maxTotalLength + 1;

		for(j=0;j<maxTotalLength;j++) {
			spaceTotalPrice += " ";
		}
		String totalPrice = "Rp " + spaceTotalPrice.substring(0, maxTotalLength-totalFinal.length()) + totalFinal;

		// total string
		// string start
		totalBuilder.replace(0, "TOTAL".length(), "TOTAL");
		// totalPrice end
		totalBuilder.replace(totalBuilder.capacity()-2-totalPrice.length(), totalBuilder.capacity()-2, totalPrice);
		// done
		totalBuilder.replace(totalBuilder.capacity()-2, totalBuilder.capacity(), "\n");

		//disc string
		totalPrice = "Rp " + spaceTotalPrice.substring(0, maxTotalLength-discFinal.length()) + discFinal;
		discBuilder.replace(0, ("DISKON " + discExp).length(), "DISKON " + discExp);
		discBuilder.replace(totalBuilder.capacity()-2-totalPrice.length(), discBuilder.capacity()-2, totalPrice);
		discBuilder.replace(discBuilder.capacity()-2, discBuilder.capacity(), "\n");

		//tax string
		totalPrice = "Rp " + spaceTotalPrice.substring(0, maxTotalLength-taxFinal.length()) + taxFinal;
		taxBuilder.replace(0, ("PPN 10%").length(), "PPN 10%");
		taxBuilder.replace(totalBuilder.capacity()-2-totalPrice.length(), taxBuilder.capacity()-2, totalPrice);
		taxBuilder.replace(taxBuilder.capacity()-2, taxBuilder.capacity(), "\n");

		// cash string
		// string start
		totalPrice = "Rp " + spaceTotalPrice.substring(0, maxTotalLength-cashFinal.length()) + cashFinal;
		cashBuilder.replace(0, "CASH".length(), "CASH");
		// totalPrice end
		cashBuilder.replace(cashBuilder.capacity()-2-totalPrice.length(), cashBuilder.capacity()-2, totalPrice);
		// done
		cashBuilder.replace(cashBuilder.capacity()-2, cashBuilder.capacity(), "\n");

		// change string
		// string start
		totalPrice = "Rp " + spaceTotalPrice.substring(0, maxTotalLength-changeFinal.length()) + changeFinal;
		changeBuilder.replace(0, "CHANGE".length(), "CHANGE");
		// totalPrice end
		changeBuilder.replace(changeBuilder.capacity()-2-totalPrice.length(), changeBuilder.capacity()-2, totalPrice);
		// done
		changeBuilder.replace(changeBuilder.capacity()-2, changeBuilder.capacity(), "\n");

		//subtotal
		totalPrice = "Rp " + spaceTotalPrice.substring(0, maxTotalLength-subTotalFinal.length()) + subTotalFinal;
		subTotalBuilder.replace(0, "SUBTOTAL".length(), "SUBTOTAL");
		subTotalBuilder.replace(subTotalBuilder.capacity()-2-totalPrice.length(), subTotalBuilder.capacity()-2, totalPrice);
		subTotalBuilder.replace(subTotalBuilder.capacity()-2, subTotalBuilder.capacity(), "\n");

		// The block is printed in this order: SUBTOTAL, TOTAL, CASH, CHANGE.
		invoicePrint += subTotalBuilder;
		invoicePrint += totalBuilder;
		invoicePrint += cashBuilder;
		invoicePrint += changeBuilder;

		return invoicePrint;
	}

	/**
	 * Returns one line with the prefix on the left and the right-aligned price on the right. The
	 * caller supplies maxLength as the numeric column width, and it must be at least the formatted
	 * price's length, or substring receives a negative end and throws.
	 */
	public static String formatRightAlignedPrice(String prefix, double price, int maxLength) {
		StringBuilder priceBuilder = new StringBuilder(32);
		for (int i = 0; i < priceBuilder.capacity(); i++) {
			priceBuilder.append(" ");
		}

		int maxTotalLength = maxLength + 1;
		String spacePrice = "";

		String priceFinal = String.valueOf(price);
		priceFinal = BeeUtilities.formatCurrency(new BigDecimal(priceFinal));

		for (int j = 0; j < maxTotalLength; j++) {
			spacePrice += " ";
		}

		// The padding is maxLength+1 minus the price length. For example, maxLength 7 and a
		// 5-character price give "Rp " followed by 3 spaces and the price.
		String totalPrice = "Rp " + spacePrice.substring(0, maxTotalLength - priceFinal.length()) + priceFinal;

		// Left aligned prefix
		priceBuilder.replace(0, prefix.length(), prefix);
		// Right aligned number - position from the end
		priceBuilder.replace(priceBuilder.capacity() - 2 - totalPrice.length(), priceBuilder.capacity() - 2, totalPrice);
		// As in the other line builders, columns 30 and 31 become one newline, so the result is 31
		// characters long.
		priceBuilder.replace(priceBuilder.capacity() - 2, priceBuilder.capacity(), "\n");

		return priceBuilder.toString();
	}

	/**
	 * Starts from a run of spaces that is the digit's length plus maxLength long. It writes the
	 * digit at the front and then replaces the final maxLength characters with the digit again, so
	 * the output depends on how maxLength compares with the digit's length.
	 */
	public static String formatDigit(int digit, int maxLength) {
		StringBuilder formattedPrice;
		String digitString = String.valueOf(digit);
		formattedPrice = new StringBuilder(digitString.length() + maxLength);
		for (int i = 0; i < formattedPrice.capacity(); i++) {
			formattedPrice.append(" ");
		}
		formattedPrice.replace(0, digitString.length(), digitString);

		formattedPrice.replace(formattedPrice.capacity() - maxLength, formattedPrice.capacity(), digitString);

		return formattedPrice.toString();
	}


	/**
	 * Prints a receipt that lists the items, weight, package and a single total, with no payment
	 * lines. The text is sent to BeePrinterHandler if it is connected and to the first connected
	 * printer among the four session or Bluetooth printers.
	 */
	public static void printInvoiceOnly(Context context, Sale sale, LinkedHashMap<Item, Saled> hashItems) {
		StringBuilder builder = new StringBuilder();

		Calendar calTransaksi = Calendar.getInstance();
		// The sale's entry time in milliseconds drives both the printed date and the printed time.
		calTransaksi.setTimeInMillis(sale.getSaledatein());

		String tglTransaksi = BeeUtilities.formatDate(calTransaksi);
		String waktuTransaksi = BeeUtilities.formatTime(calTransaksi);

		String kodeTransaksiAndTgl = "Tanggal     : "+tglTransaksi+" - "+waktuTransaksi+"\n"
				+ "Kode        : "+sale.getSaleno()+"\n"
				+ "Nama Member : "+sale.getBp().getBpname()+"\n"
				+ "No Tlp      : "+sale.getBp().getBpphone();

		// The order of concatenation fixes the receipt layout: items, weight, package with its
		// separator, then the total.
		String textPrint = getInvoiceItem(hashItems, true) + getInvoiceTotalKg(sale.getBerat()) + getInvoicePaket(sale.getSvc()) + getInvoiceTotal(sale.getTotal());

		Bitmap itemPict = null;

		String header = (String)BeePreferenceManager.getDataFromPreferences(context,
				"NOTASETTING_HEADERTEXT", "");
		// When the header setting is off, the configured header text is replaced by a fixed title
		// rather than left empty.
		if (!((Boolean)BeePreferenceManager.getDataFromPreferences(context,
				"NOTASETTING_ISHEADERON", false))) {
			header = "BPM Laundry";
		}

		String footer = (String)BeePreferenceManager.getDataFromPreferences(context,
				"NOTASETTING_FOOTERTEXT", "");
		// The logo is decoded only when the logo setting is on and a non-empty path is stored. If
		// decodeFile returns null, no image is printed.
		if ((Boolean)BeePreferenceManager.getDataFromPreferences(context,
				"NOTASETTING_ISLOGOON", false)) {
			if (!(((String)BeePreferenceManager.getDataFromPreferences(context,
					"NOTASETTING_LOGOPATH", "")).equals(""))) {
				itemPict = BitmapFactory.decodeFile((String)BeePreferenceManager.getDataFromPreferences(context,
						"NOTASETTING_LOGOPATH", ""));
			}
		}

		// logo picture
		if (itemPict != null) {
			// The image goes to BeePrinterHandler before any text and without the connection check
			// that guards the text calls below.
			BeePrinterHandler.getInstance().printImage(itemPict, true);
		}

		// This builder carries the full receipt for the four alternative printers. The header is
		// inserted at its front later because each printer centers it to its own MAXCHAR.
		builder.append("\n\n");
		builder.append(kodeTransaksiAndTgl);
		builder.append("\n");
		if ((Boolean)BeePreferenceManager.getDataFromPreferences(context,
				"NOTASETTING_ISFOOTERON", false)) {
			builder.append(textPrint);
			builder.append("\n");
			builder.append(footer);
			builder.append("\n\n\n\n\n");
		} else {
			builder.append(textPrint);
			builder.append("\n\n\n\n\n");
		}

		// BeePrinterHandler gets the header, the info block and the body as separate printText
		// calls, not the combined builder.
		if (BeePrinterHandler.getInstance().isPrinterConnected()) {
			BeePrinterHandler.getInstance().printText(header, 2, 1);
			BeePrinterHandler.getInstance().printText(kodeTransaksiAndTgl,
					1,  // text size
					0); // left alignment
			if ((Boolean)BeePreferenceManager.getDataFromPreferences(context,
					"NOTASETTING_ISFOOTERON", false)) {
				BeePrinterHandler.getInstance().printText(textPrint,
						1,  // text size
						0); // left alignment
				BeePrinterHandler.getInstance().printText(footer, 1);
			} else {
				// This branch uses a two-argument printText overload and does not print the
				// footer.
				BeePrinterHandler.getInstance().printText(textPrint, 0);
			}
		}

		// The else-if chain sends the text to only one of these printers, checked in this order:
		// P25Session, Hpm200, Eni58, Eni58D. This is independent of whether BeePrinterHandler also
		// printed.
		if (P25Session.getInstance().isConnected()) {
			String newText;

			newText = RptHelper.centerString(header, P25Session.MAXCHAR);
			builder.insert(0, newText);
			P25Session.getInstance().print(builder.toString());
		} else if (Hpm200Printer.getInstance().isConnected()) {
			// Exceptions from the Bluetooth print call are caught and logged so that a printing
			// failure does not end the sale flow. The P25Session call above is not wrapped in this
			// way.
			try {
				String newText;

				newText = RptHelper.centerString(header, Hpm200Printer.MAXCHAR);
				builder.insert(0, newText);
				Hpm200Printer.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Eni58Printer.getInstance().isConnected()) {
			try {
				String newText;

				newText = RptHelper.centerString(header, Eni58Printer.MAXCHAR);
				builder.insert(0, newText);
				Eni58Printer.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Eni58DPrinter.getInstance().isConnected()) {
			try {
				String newText;

				newText = RptHelper.centerString(header, Eni58DPrinter.MAXCHAR);
				builder.insert(0, newText);
				Eni58DPrinter.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Works like printInvoiceOnly but replaces the single total with the subtotal, total, cash and
	 * change block. Its fallback header also differs.
	 */
	public static void printInvoiceWithPayment(Context context, Sale sale,
			LinkedHashMap<Item, Saled> hashItems, double cash, double change) {

		String kodeTransaksiAndTgl;
		String textPrint, footer, header;
		Bitmap itemPict;

		itemPict = null;

		header = (String)BeePreferenceManager.getDataFromPreferences(context,
				"NOTASETTING_HEADERTEXT", "");
		if (!((Boolean)BeePreferenceManager.getDataFromPreferences(context,
				"NOTASETTING_ISHEADERON", false))) {
			header = "MOBILE POS";
		}

		footer = (String)BeePreferenceManager.getDataFromPreferences(context,
				"NOTASETTING_FOOTERTEXT", "");
		if ((Boolean)BeePreferenceManager.getDataFromPreferences(context,
				"NOTASETTING_ISLOGOON", false)) {
			if (!(((String)BeePreferenceManager.getDataFromPreferences(context,
					"NOTASETTING_LOGOPATH", "")).equals(""))) {
				itemPict = BitmapFactory.decodeFile((String)BeePreferenceManager.getDataFromPreferences(context,
						"NOTASETTING_LOGOPATH", ""));
			}
		}

		Calendar calTransaksi = Calendar.getInstance();
		calTransaksi.setTimeInMillis(sale.getSaledatein());

		String tglTransaksi = BeeUtilities.formatDate(calTransaksi);
		String waktuTransaksi = BeeUtilities.formatTime(calTransaksi);

		kodeTransaksiAndTgl = "Tanggal     : "+tglTransaksi+" - "+waktuTransaksi+"\n"
                + "Kode        : "+sale.getSaleno()+"\n"
                + "Nama Member : "+sale.getBp().getBpname()+"\n"
                + "No Tlp      : "+sale.getBp().getBpphone();


		// The sale supplies the discount expression, discount amount and tax amount. Cash and
		// change come from the caller.
		textPrint = getInvoiceItem(hashItems, true) + getInvoiceTotalKg(sale.getBerat())+ getInvoicePaket(sale.getSvc()) + getInvoiceTotalCashChange(sale.getTotal(), cash, change, sale.getDiscexp(), sale.getDiscamt(), sale.getTaxamt());

		// logo picture
		if (itemPict != null) {
			BeePrinterHandler.getInstance().printImage(itemPict, true);
		}

		StringBuilder builder = new StringBuilder();
		builder.append("\n\n");
		builder.append(kodeTransaksiAndTgl);
		builder.append("\n");
		// Unlike printInvoiceOnly, the footer branch adds no trailing blank lines after the
		// footer.
		if ((Boolean)BeePreferenceManager.getDataFromPreferences(context,
				"NOTASETTING_ISFOOTERON", false)) {
			builder.append(textPrint);
			builder.append("\n");
			builder.append(footer);
		} else {
			builder.append(textPrint);
			builder.append("\n\n\n\n\n");
		}

		// BeePrinterHandler output follows the same sequence as printInvoiceOnly: header, info
		// block, body, then the footer if it is enabled.
		if (BeePrinterHandler.getInstance().isPrinterConnected()) {
			BeePrinterHandler.getInstance().printText(header, 2, 1);
			BeePrinterHandler.getInstance().printText(kodeTransaksiAndTgl,
					1,  // text size
					0); // left alignment
			if ((Boolean)BeePreferenceManager.getDataFromPreferences(context,
					"NOTASETTING_ISFOOTERON", false)) {
				BeePrinterHandler.getInstance().printText(textPrint,
						1,  // text size
						0); // left alignment
				BeePrinterHandler.getInstance().printText(footer, 1);
			} else {
				BeePrinterHandler.getInstance().printText(textPrint, 0);
			}
		}

		// Only the first connected printer in this chain receives the builder, with the header
		// centered and prepended.
		if (P25Session.getInstance().isConnected()) {
			String newText;

			newText = RptHelper.centerString(header, P25Session.MAXCHAR);
			builder.insert(0, newText);
			P25Session.getInstance().print(builder.toString());
		} else if (Hpm200Printer.getInstance().isConnected()) {
			try {
				String newText;

				newText = RptHelper.centerString(header, Hpm200Printer.MAXCHAR);
				builder.insert(0, newText);
				Hpm200Printer.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Eni58Printer.getInstance().isConnected()) {
			try {
				String newText;

				newText = RptHelper.centerString(header, Eni58Printer.MAXCHAR);
				builder.insert(0, newText);
				Eni58Printer.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (Eni58DPrinter.getInstance().isConnected()) {
			try {
				String newText;

				newText = RptHelper.centerString(header, Eni58DPrinter.MAXCHAR);
				builder.insert(0, newText);
				Eni58DPrinter.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Prints a short tag for an existing sale: date, sale number, member name, phone, service and
	 * payment status. It shows no items or amounts and uses the date without the time.
	 */
	public static void printDuplicate(Context context, Sale sale) {
		String paid;
		Calendar calTransaksi;
		String tglTransaksi;

		calTransaksi = Calendar.getInstance();
		calTransaksi.setTimeInMillis(sale.getSaledatein());
		tglTransaksi = BeeUtilities.formatDate(calTransaksi);

		// The status line shows whether the sale has been paid, using the Indonesian phrases for
		// "already paid" and "not yet paid".
		if (sale.isPaid()) {
			paid = "Sudah bayar";
		} else {
			paid = "Belum bayar";
		}

        // This plain-text version is built for the alternative printers. The date is inserted at
        // its front later, centered to each printer's width.
        StringBuilder builder = new StringBuilder();

        builder.append("\n\n\n");
        builder.append(sale.getSaleno());
        builder.append("\n\n");
        builder.append(sale.getBp().getBpname());
        builder.append("\n");
        builder.append(sale.getBp().getBpphone());
        builder.append("\n\n");
        builder.append(sale.getSvc().getScvExp());
        builder.append("\n\n");
        builder.append(paid);
        builder.append("\n\n\n\n\n\n\n");

		// Every field is printed centered by BeePrinterHandler with its own text size, and the
		// payment status uses the largest size.
		if (BeePrinterHandler.getInstance().isPrinterConnected()) {
			BeePrinterHandler.getInstance().printText(tglTransaksi,
					3,  // text size
					1,  // center alignment
					112);
			BeePrinterHandler.getInstance().printText(sale.getSaleno(),
					2,  // text size
					1,  // center alignment
					112);
			BeePrinterHandler.getInstance().printText(sale.getBp().getBpname(),
					1,  // text size
					1,  // center alignment
					112);
			BeePrinterHandler.getInstance().printText(sale.getBp().getBpphone(),
					2,  // text size
					1,  // center alignment
					112);
			BeePrinterHandler.getInstance().printText(sale.getSvc().getScvExp(),
					2,  // text size
					1,  // center alignment
					112);
			BeePrinterHandler.getInstance().printText(paid,
					7,  // text size
					1,  // center alignment
					112);
		} else {
			// The toast only reports that BeePrinterHandler is not connected. The chain below
			// still tries the other printers.
			Toast.makeText(context, "Printer tidak terdeteksi", Toast.LENGTH_SHORT).show();
		}

        // As in the invoice methods, only the first connected printer in this order receives the
        // text.
        if (P25Session.getInstance().isConnected()) {
            String newText = RptHelper.centerString(tglTransaksi, P25Session.MAXCHAR);
            builder.insert(0, newText);
            P25Session.getInstance().print(builder.toString());
        } else if (Hpm200Printer.getInstance().isConnected()) {
			try {
				String newText = RptHelper.centerString(tglTransaksi, Hpm200Printer.MAXCHAR);
				builder.insert(0, newText);
				Hpm200Printer.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
        } else if (Eni58Printer.getInstance().isConnected()) {
			try {
				String newText = RptHelper.centerString(tglTransaksi, Eni58Printer.MAXCHAR);
				builder.insert(0, newText);
				Eni58Printer.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
        } else if (Eni58DPrinter.getInstance().isConnected()) {
			try {
				String newText = RptHelper.centerString(tglTransaksi, Eni58DPrinter.MAXCHAR);
				builder.insert(0, newText);
				Eni58DPrinter.getInstance().print(builder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
}
