/*
 * Holds the laundry progress screen's state in static fields: the selected sale, the views that
 * show it, the list and invoice adapters, and a state number that chooses which sales the list
 * shows. refreshActiveProgressAdapter loads the list for that state and clears the selection, and
 * refreshInvoice rebuilds the invoice lines from the selected sale and fills the views. setTvs
 * must run before any refresh, because the views are used without null checks. Status changes are
 * stored one sale at a time, and moving a sale to the finished flag sends the customer an SMS
 * built from a saved template.
 */
package com.galdenix.bee.laundry.activity.controller;

import android.widget.Button;
import android.widget.TextView;

import com.galdenix.bee.laundry.activity.adapter.InvoiceAdapter;
import com.galdenix.bee.laundry.activity.adapter.ProgressAdapter;
import com.galdenix.bee.laundry.activity.model.ProgressDH;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.global.SingletonContext;
import com.galdenix.bee.laundry.global.controller.SMSGCtrl;
import com.galdenix.bee.laundry.util.BeePreferenceManager;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class ProgressController {
	
	private static ProgressDH progressDH = null;
	private static InvoiceAdapter invoiceAdapter = null;
	/**
	 * Insertion-ordered, so the invoice shows lines in the sale's order. If two lines have the
	 * same item, only the later one is kept.
	 */
	private static LinkedHashMap<Item, Saled> invoiceItems = new LinkedHashMap<Item, Saled>();
	private static ProgressAdapter progressAdapter = null;
	private static int state = 0;
	
	private static TextView tvPhone;
	private static TextView tvName;
	private static TextView tvTotal;
	private static Button btnStatus;
	
	private static void initDH() {
		if (progressDH == null) {
			progressDH = new ProgressDH();
		}
	}

	public static ProgressDH getProgressDH() {
		initDH();
		return progressDH;
	}
	
	public static void setInvoiceAdapter(InvoiceAdapter invoiceAdapter) {
		ProgressController.invoiceAdapter = invoiceAdapter;
	}

	public static InvoiceAdapter getInvoiceAdapter() {
		return invoiceAdapter;
	}
	
	public static void refreshInvoice() {
		invoiceItems.clear();
		// Any exception while reading the sale, its customer or its total blanks the fields and
		// disables the status button.
		try {
			for (Saled saled : getProgressDH().getSale().getSaleds()) {
				invoiceItems.put(saled.getItem(), saled);
			}
			tvPhone.setText(getProgressDH().getSale().getBp().getBpphone());
			tvName.setText(getProgressDH().getSale().getBp().getBpname());
			tvTotal.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(getProgressDH().getSale().getTotal())));
			btnStatus.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
			tvPhone.setText("");
			tvName.setText("");
			tvTotal.setText("");
			btnStatus.setEnabled(false);
		}
		
		// The adapter is updated only when one has been registered.
		if(invoiceAdapter != null) {
			invoiceAdapter.setInvoiceItems(invoiceItems);
			invoiceAdapter.notifyDataSetChanged();
		}
	}
	
	public static void multipleSelectionModeOn() {
		resetInvoice();
		// Enabled after the reset, whatever state refreshInvoice left it in.
		btnStatus.setEnabled(true);
	}
	
	public static void multipleSelectionModeOff() {
		resetInvoice();
	}
	
	public static void resetInvoice() {
		getProgressDH().setSale(new Sale());
		refreshInvoice();
	}
	
	public static LinkedHashMap<Item, Saled> getInvoiceItems() {
		return invoiceItems;
	}
	
	public static void setTvs(Button status, TextView name, TextView phone, TextView total) {
		ProgressController.tvPhone = phone;
		ProgressController.tvName = name;
		ProgressController.btnStatus = status;
		ProgressController.tvTotal = total;
	}
	
	public static void setActiveProgressAdapter(ProgressAdapter progressAdapter) {
		ProgressController.progressAdapter = progressAdapter;
	}
	
	public static void refreshActiveProgressAdapter() {
		try {
			switch (state) {
			// States: 0 is all sales, 1 new, 2 in progress, 3 finished and 4 taken. Any other
			// value leaves the list unchanged.
			case 0:
				progressAdapter.setSaleList((List<Sale>) DBGeneralFactory.getAllData(DBConstant.SALE_KEY));
				break;
			case 1:
				progressAdapter.setSaleList(DBSpecificFactory.getNewLaundries());
				break;
			case 2:
				progressAdapter.setSaleList(DBSpecificFactory.getOnProgressLaundries());
				break;
			case 3:
				progressAdapter.setSaleList(DBSpecificFactory.getFinishedLaundries());
				break;
			case 4:
				progressAdapter.setSaleList(DBSpecificFactory.getTakenLaundries());
				break;
			default:
				break;
			}
			
			// Clears the selected sale, so the invoice does not show a sale from the previous
			// list.
			resetInvoice();
		} catch (Exception e) {
			// If no adapter has been set, the resulting exception lands here and is only printed.
			e.printStackTrace();
		}
	}
	
	public static void setProgressAdapter(ProgressAdapter progressAdapter) {
		ProgressController.progressAdapter = progressAdapter;
	}

	public static ProgressAdapter getProgressAdapter() {
		return progressAdapter;
	}

	public static void setProgressState(int state) {
		ProgressController.state = state;
	}

	public static int getProgressState() {
		return state;
	}
	
	/**
	 * Each sale is stored and checked for an SMS on its own.
	 */
	public static void saveStatus(List<Sale> listSale, Flag targetFlag) {
		for (Sale sale : listSale) {
			saveStatus(sale, targetFlag);
		}
	}
	
	public static void saveStatus(Sale sale, Flag targetFlag) {
		sale.setFlag(targetFlag);
		DBGeneralFactory.updateData(DBConstant.SALE_KEY, sale);
		sendSMS(sale, targetFlag);
	}
	
	public static void saveSaleDiambil(Sale sale, Flag targetFlag) {
		sale.setFlag(targetFlag);
		// Stamps the pickup time in milliseconds. Unlike saveStatus, this sends no SMS.
		sale.setSaledateout(Calendar.getInstance().getTimeInMillis());
		DBGeneralFactory.updateData(DBConstant.SALE_KEY, sale);
	}
	
	private static void sendSMS(Sale sale, Flag targetFlag) {
		if(targetFlag.getIdFlag() == Flag.FLAG_SELESAI) {
			String targetPhoneNo = sale.getBp().getBpphone();
			// Passes the built-in message as the default value for this preference key.
			String smsText = (String) BeePreferenceManager.getDataFromPreferences(SingletonContext.getContext(), "SMSSETTING_SAVEDTEXT", "Hi [nama_cust], laundry anda dengan no nota [no_nota] telah selesai dan bisa diambil\nTerima Kasih");
			smsText = convertStringWithVariables(sale, smsText);
			
			SMSGCtrl.sendSMS(targetPhoneNo, smsText);
		}
	}
	
	private static String convertStringWithVariables(Sale sale, String toBeConverted) {
		// String.replace swaps every occurrence, so "Hi [nama_cust]" becomes "Hi " followed by the
		// customer's name.
		String returnVal = toBeConverted.replace("[nama_cust]", sale.getBp().getBpname());
		returnVal = returnVal.replace("[no_nota]", sale.getSaleno());
		return returnVal;
	}
}
