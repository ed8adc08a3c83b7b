/*
 * Holds the SQLite database file name, the schema version handed to the open helper, and a name
 * and an integer key for each of the seventeen tables.
 */
package com.galdenix.bee.laundry.db;

public class DBConstant {
	
	public static final String DATABASE_NAME = "bee_laundry.db";
	/**
	 * The open helper compares this with the version stored in the database file. Raising it makes
	 * onUpgrade run on existing installs instead of onCreate.
	 */
	public static final int DATABASE_VERSION = 2;
	
	/*
	 * Table name
	 */
	public static final String TBL_BP = "bp";
	public static final String TBL_BRAND = "brand";
	public static final String TBL_DISCOUNT = "discount";
	public static final String TBL_ITEM = "item";
	public static final String TBL_ITGRP = "itgrp";
	public static final String TBL_MODEL = "model";
	public static final String TBL_NCOUNT = "ncount";
	public static final String TBL_POSSES = "posses";
	public static final String TBL_PRC = "prc";
	public static final String TBL_PRCLVL = "prclvl";
	public static final String TBL_SALE = "sale";
	public static final String TBL_SALED = "saled";
	public static final String TBL_TAX = "tax";
	public static final String TBL_USR = "usr";
	public static final String TBL_XREG = "xreg";
	public static final String TBL_SVC = "svc";
	public static final String TBL_FLAG = "flag";
	
	/*
	 * Table and record Key
	 */
	public static final int BP_KEY = 0;
	public static final int BRAND_KEY = 1;
	public static final int DISCOUNT_KEY = 2;
	public static final int ITEM_KEY = 3;
	public static final int ITGRP_KEY = 4;
	public static final int MODEL_KEY = 5;
	public static final int NCOUNT_KEY = 6;
	public static final int POSSES_KEY = 7;
	public static final int PRC_KEY = 8;
	public static final int PRCLVL_KEY = 9;
	/**
	 * Keys are not contiguous: they run from 0 to 9 and then from 11 to 17, so no table has key
	 * 10.
	 */
	public static final int SALE_KEY = 11;
	public static final int SALED_KEY = 12;
	public static final int TAX_KEY = 13;
	public static final int USR_KEY = 14;
	public static final int XREG_KEY = 15;
	public static final int SVC_KEY = 16;
	public static final int FLAG_KEY = 17;
	
	
}
