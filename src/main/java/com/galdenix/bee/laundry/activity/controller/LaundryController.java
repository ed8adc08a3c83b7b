/*
 * Collects one laundry invoice in a lazily created static holder. Item quantities are changed
 * through the holder, calculate derives the prices, and saveDataToDB numbers the sale and stores
 * it with its lines. Open activities are tracked by class name so finishAllActivities can close
 * them together. resetAllData discards the holder, so the next access starts an empty invoice.
 */
package com.galdenix.bee.laundry.activity.controller;

import android.app.Activity;

import com.galdenix.bee.laundry.activity.model.LaundryInvoiceDH;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Ncount;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.util.HashMap;
import java.util.List;

public class LaundryController {
	
	private static LaundryInvoiceDH laundryInvoiceDH = null;
	
	private static void initDH() {
		if (laundryInvoiceDH == null) {
			laundryInvoiceDH = new LaundryInvoiceDH();
		}
	}
	
	/**
	 * Keyed by local class name, so saving a second instance of the same activity class replaces
	 * the first.
	 */
	private static HashMap<String, Activity> activityHash = new HashMap<String, Activity>();

	/**
	 * Returns the invoice data holder, creating it if needed.
	 */
	public static LaundryInvoiceDH getInvoiceDH() {
		initDH();
		return laundryInvoiceDH;
	}
	
	/**
	 * Reset all data
	 */
	public static void resetAllData() {
		laundryInvoiceDH = null;
	}
	
	public static void saveActivity(Activity activity) {
		activityHash.put(activity.getLocalClassName(), activity);
	}
	
	public static void finishAllActivities() {
		// The keys are copied first, so the loop reads a fixed snapshot while it looks up each
		// activity.
		String[] activityHashKeys = activityHash.keySet().toArray(new String[activityHash.size()]);
        for(int i = 0; i < activityHash.size(); i++) {
               Activity targetActivity = activityHash.get(activityHashKeys[i]);
               targetActivity.finish();
        }
        activityHash.clear();
	}
	
	public static void addItemInvoiceQtyByOne(Item itemInvoice) {
		getInvoiceDH().addItemInvoiceQtyByOne(itemInvoice);
	}
	
	public static void deleteItemInvoiceQtyByOne(Item itemInvoice) {
		getInvoiceDH().deleteItemInvoiceQtyByOne(itemInvoice);
	}
	
	public static void removeItemInvoiceQty(Item itemInvoice) {
		getInvoiceDH().remove(itemInvoice);
	}
	
	public static void editItemInvoiceQty(Item itemInvoice, double qty) {
		getInvoiceDH().editItemInvoiceQty(itemInvoice, qty);
	}
	
	public static void calculate() {
		// Example: 3 kg at a first price of 7000 gives 21000, and with a discount of 1000 and a
		// tax of 500 the total becomes 19500.
		getInvoiceDH().setOrigPrice(getInvoiceDH().getTotKg() * getInvoiceDH().getSvc().getPrc().getPrice1());
		
		getInvoiceDH().setTotPrice(getInvoiceDH().getOrigPrice() - getInvoiceDH().getTotDiskon() - getInvoiceDH().getTotTax());
	}
	
	public static void saveDataToDB(boolean isLunas) {
		// Sets the holder's counter to the "JL" row, and seeds both counter rows first if the
		// table is empty.
		loadJualKode();
		getInvoiceDH().getNcount().setNcountlast(getInvoiceDH().getNcount().getNcountlast() + 1);
		
		// The incremented counter is formatted into the sale number, so sale numbers follow the
		// stored counter.
		getInvoiceDH().getSale().setSaleno(BeeUtilities.formatNoPenj(getInvoiceDH().getNcount().getNcountlast()));
		getInvoiceDH().getSale().setIsPaid(isLunas);
		getInvoiceDH().getSale().setSvc(getInvoiceDH().getSvc());
		
		// The sale is added before its lines, and each line is then linked to it.
		DBGeneralFactory.addData(DBConstant.SALE_KEY, getInvoiceDH().getSale());
		DBGeneralFactory.updateData(DBConstant.NCOUNT_KEY, getInvoiceDH().getNcount());
		
		Item[] keys = getInvoiceDH().getInvoiceItems().keySet().toArray(new Item[getInvoiceDH().getInvoiceItems().size()]);
		for (int i = 0; i < keys.length; i++) {
			// Each line gets the sale, and the sale's date-in as its own date, before it is
			// stored.
			getInvoiceDH().getInvoiceItems().get(keys[i]).setSale(getInvoiceDH().getSale());
			Saled saled = getInvoiceDH().getInvoiceItems().get(keys[i]);
			saled.setSaledate(getInvoiceDH().getSale().getSaledatein());
			DBGeneralFactory.addData(DBConstant.SALED_KEY, saled);
		}
	}
	
	private static void loadJualKode() {
		
		if(DBGeneralFactory.getAllData(DBConstant.NCOUNT_KEY).size()==0){
			Ncount ncountItem = new Ncount();
			ncountItem.setNcountlast(0);
			ncountItem.setNcountcode("IT");
			
			Ncount ncountJual = new Ncount();
			ncountJual.setNcountlast(0);
			ncountJual.setNcountcode("JL");
			
			DBGeneralFactory.addData(DBConstant.NCOUNT_KEY, ncountItem);
			DBGeneralFactory.addData(DBConstant.NCOUNT_KEY, ncountJual);
		}
		
		List<Ncount> listNcounts = (List<Ncount>) DBGeneralFactory.getAllData(DBConstant.NCOUNT_KEY);
		for (int i = 0; i < listNcounts.size(); i++) {
			if(listNcounts.get(i).getNcountcode().equals("JL"))
			{
				getInvoiceDH().setNcount(listNcounts.get(i));
				break;
			}
		}
	}

}
