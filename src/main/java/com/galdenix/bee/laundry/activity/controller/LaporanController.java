/*
 * Stores a report period in a lazily created holder and loads the sales taken between its start
 * and end calendars, plus the lines of one chosen sale.
 */
package com.galdenix.bee.laundry.activity.controller;

import com.galdenix.bee.laundry.activity.model.LaporanDH;
import com.galdenix.bee.laundry.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry.db.model.Sale;

public class LaporanController {
	
	private static LaporanDH laporanDH = null;
	
	private static void initDH() {
		if (laporanDH == null) {
			laporanDH = new LaporanDH();
		}
	}

	public static void setStartTime(int startD, int startMonth, int startY) {
		initDH();
		getDH().setStartD(startD);
		getDH().setStartM(startMonth);
		getDH().setStartY(startY);
		
		// Calendar.set takes the month as given, so callers pass Calendar's zero-based month,
		// where 0 is January.
		getDH().getStartPeriode().set(startY, startMonth, startD);
	}
	
	public static void setEndTime(int endD, int endMonth, int endY) {
		getDH().setEndD(endD);
		getDH().setEndM(endMonth);
		getDH().setEndY(endY);
		
		getDH().getEndPeriode().set(endY, endMonth, endD);
	}
	
	public static LaporanDH getDH() {
		initDH();
		return laporanDH;
	}

	public static void reset() {
		laporanDH = null;
	}
	
	/**
	 * Reads whatever periods the holder has, so both times should be set first.
	 */
	public static void setSales() {
		getDH().setListSales(DBSpecificFactory.getTakenLaundries(getDH().getStartPeriode(), getDH().getEndPeriode()));
	}
	
	public static void setSaleds(Sale sale) {
		getDH().setListSaleds(sale.getSaleds());
	}

}
