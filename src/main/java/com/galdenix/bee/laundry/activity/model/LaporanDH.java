/*
 * Holds report state for a date range: sales, their Saled lines, item groups, summaries and the
 * selected group and sale positions. The constructor widens the period from 00:00 today to 23:59
 * today. setListSaleds rebuilds an Item-to-Saled map from the list it is given. getActiveSale
 * reads the sale at salePos from listSales.
 */
package com.galdenix.bee.laundry.activity.model;

import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Itgrp;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.db.model.SaledSUM;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

public class LaporanDH {
	List<Sale> listSales;
	List<Saled> listSaleds;
	/**
	 * Keyed by Item in insertion order, so iteration follows the order of listSaleds. If two Saled
	 * lines share an equal Item, only the later one stays.
	 */
	private LinkedHashMap<Item, Saled> invoiceItems = new LinkedHashMap<Item, Saled>();
	List<Itgrp> itgrps;
	List<SaledSUM> listSaledSUM;
	int itgrpPosition = 0;
	int salePos = 0;
	Calendar startPeriode = Calendar.getInstance();
	Calendar endPeriode = Calendar.getInstance();
	/**
	 * These six ints are read once from the calendars during field initialization, before the
	 * constructor changes the hours. Later changes to the calendars do not update them, and their
	 * setters do not touch the calendars.
	 */
	int startY = startPeriode.get(Calendar.YEAR);
	int startM = startPeriode.get(Calendar.MONTH);
	int startD = startPeriode.get(Calendar.DAY_OF_MONTH);

	int endY = endPeriode.get(Calendar.YEAR);
	int endM = endPeriode.get(Calendar.MONTH);
	int endD = endPeriode.get(Calendar.DAY_OF_MONTH);
	
	/**
	 * Seconds and milliseconds keep their construction-time values, so the end is 23:59:ss of
	 * today, not exactly the end of the day.
	 */
	public LaporanDH(){
		startPeriode.set(Calendar.HOUR_OF_DAY, 0);
		startPeriode.set(Calendar.MINUTE, 0);
		endPeriode.set(Calendar.HOUR_OF_DAY, 23);
		endPeriode.set(Calendar.MINUTE, 59);
	}
	
	public Calendar getStartPeriode() {
		return startPeriode;
	}
	public void setStartPeriode(Calendar startPeriode) {
		this.startPeriode = startPeriode;
	}
	
	/**
	 * The month is Calendar's zero-based month, so 0 means January. This sets the existing start
	 * Calendar in place; seconds and milliseconds are left unchanged.
	 */
	public void setStartPeriod(int day, int month, int year){
		getStartPeriode()
		.set(year, month, day, 0, 0);
	}
	
	public Calendar getEndPeriode() {
		return endPeriode;
	}
	public void setEndPeriode(Calendar endPeriode) {
		this.endPeriode = endPeriode;
	}
	/**
	 * Sets the given day at 23:59 on the existing end Calendar, with the same zero-based month.
	 */
	public void setEndPeriod(int day, int month, int year){
		getEndPeriode()
		.set(year, month, day, 23, 59);
	}
	public int getStartY() {
		return startY;
	}
	public void setStartY(int startY) {
		this.startY = startY;
	}
	public int getStartM() {
		return startM;
	}
	public void setStartM(int startM) {
		this.startM = startM;
	}
	public int getStartD() {
		return startD;
	}
	public void setStartD(int startD) {
		this.startD = startD;
	}
	public int getEndY() {
		return endY;
	}
	public void setEndY(int endY) {
		this.endY = endY;
	}
	public int getEndM() {
		return endM;
	}
	public void setEndM(int endM) {
		this.endM = endM;
	}
	public int getEndD() {
		return endD;
	}
	public void setEndD(int endD) {
		this.endD = endD;
	}
	public List<Sale> getListSales() {
		return listSales;
	}
	public void setListSales(List<Sale> listSales) {
		this.listSales = listSales;
	}
	public List<Saled> getListSaleds() {
		return listSaleds;
	}
	public void setListSaleds(List<Saled> listSaleds) {
		this.listSaleds = listSaleds;
		// The map is cleared and refilled from the new list. A null list throws
		// NullPointerException here, after the field has already been replaced.
		invoiceItems.clear();
		for (int i = 0; i < listSaleds.size(); i++) {
			invoiceItems.put(listSaleds.get(i).getItem(),
					listSaleds.get(i));
		}
	}
	public LinkedHashMap<Item, Saled> getInvoiceItems() {
		return invoiceItems;
	}
	public void setInvoiceItems(LinkedHashMap<Item, Saled> invoiceItems) {
		this.invoiceItems = invoiceItems;
	}
	public List<Itgrp> getItgrps() {
		return itgrps;
	}
	public void setItgrps(List<Itgrp> itgrps) {
		this.itgrps = itgrps;
	}
	public List<SaledSUM> getListSaledSUM() {
		return listSaledSUM;
	}
	public void setListSaledSUM(List<SaledSUM> listSaledSUM) {
		this.listSaledSUM = listSaledSUM;
	}
	public int getItgrpPosition() {
		return itgrpPosition;
	}
	public void setItgrpPosition(int itgrpPosition) {
		this.itgrpPosition = itgrpPosition;
	}
	public int getSalePos() {
		return salePos;
	}
	public void setSalePos(int salePos) {
		this.salePos = salePos;
	}
	
	/**
	 * Throws if listSales is null or salePos is outside its range; salePos starts at 0.
	 */
	public Sale getActiveSale(){
		return getListSales().get(salePos);
	}
	
}
