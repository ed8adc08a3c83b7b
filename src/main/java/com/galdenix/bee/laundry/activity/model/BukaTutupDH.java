/*
 * Mutable holder for one shift record: start and end times, shift number, record id, starting
 * balance, total in, ending balance, an add-new flag and a header-printed flag. No method here
 * computes anything; endBal is never derived from startBal and totIn in this class.
 */
package com.galdenix.bee.laundry.activity.model;

import java.util.Calendar;

public class BukaTutupDH {
	private boolean isHeaderPrinted = false;
	Calendar startTime = Calendar.getInstance();
	Calendar endTime = Calendar.getInstance();
	int shift = 1;
	int recordId = 0;
	double startBal = 250000; //default value = 250000
	double totIn = 0;
	double endBal = 0;
	/**
	 * A fresh holder starts as a new record: shift 1, record id 0, both times set to the moment of
	 * construction.
	 */
	boolean addNew = true;

	public Calendar getStartTime() {
		return startTime;
	}
	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}
	
	/**
	 * This overload changes the existing Calendar in place. Any Calendar previously passed to
	 * setStartTime(Calendar), or taken from getStartTime, changes with it.
	 */
	public void setStartTime(long startTimeInMilis){
		startTime.setTimeInMillis(startTimeInMilis);
	}
	
	public Calendar getEndTime() {
		return endTime;
	}
	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}
	
	/**
	 * Like the start-time overload, this changes the current end Calendar in place instead of
	 * replacing it.
	 */
	public void setEndTime(long endTimeInMilis){
		endTime.setTimeInMillis(endTimeInMilis);
	}
	
	public double getStartBal() {
		return startBal;
	}
	public void setStartBal(double startBal) {
		this.startBal = startBal;
	}
	public double getTotIn() {
		return totIn;
	}
	public void setTotIn(double totIn) {
		this.totIn = totIn;
	}
	public double getEndBal() {
		return endBal;
	}
	public void setEndBal(double endBal) {
		this.endBal = endBal;
	}
	public int getShift() {
		return shift;
	}
	public void setShift(int shift) {
		this.shift = shift;
	}
	public boolean isAddNew() {
		return addNew;
	}
	public void setAddNew(boolean addNew) {
		this.addNew = addNew;
	}
	public int getRecordId() {
		return recordId;
	}
	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}
	public boolean isHeaderPrinted() {
		return isHeaderPrinted;
	}
	public void setHeaderPrinted(boolean isHeaderPrinted) {
		this.isHeaderPrinted = isHeaderPrinted;
	}
}
