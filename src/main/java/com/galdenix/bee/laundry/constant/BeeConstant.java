/*
 * Holds the constants shared across the app: the data folder path, the currency prefix, code
 * prefixes, the SMS placeholder tokens, the default SMS template, and the keys used to store
 * settings in preferences.
 */
package com.galdenix.bee.laundry.constant;

import android.os.Environment;

public class BeeConstant
{
	/**
	 * Computed once, when the class loads, from the external storage root plus "/beelaundry/".
	 */
	public static final String BL_DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/beelaundry/";
	public static final String CURRENCY = "Rp";
	public static final String PRODUK = "BL1";
	public static final String NCOUNT_ITEM_KODE = "IT";
	public static final String NCOUNT_JUAL_KODE = "JL";
	/**
	 * These tokens are what SMSSetting inserts at the cursor.
	 */
	public static final String VAR_NM_CUST = "[nama_cust]";
	public static final String VAR_NO_NOTA = "[no_nota]";
	public static final String NOTASETTING_HEADERTEXT = "NOTASETTING_HEADERTEXT";
	public static final String NOTASETTING_FOOTERTEXT = "NOTASETTING_FOOTERTEXT";
	public static final String NOTASETTING_ISAUTOCUTTER = "NOTASETTING_ISAUTOCUTTER";
	public static final String NOTASETTING_ISHEADERON = "NOTASETTING_ISHEADERON";
	public static final String NOTASETTING_ISFOOTERON = "NOTASETTING_ISFOOTERON";
	public static final String NOTASETTING_LOGOPATH = "NOTASETTING_LOGOPATH";
	public static final String NOTASETTING_ISLOGOON = "NOTASETTING_ISLOGOON";
	/**
	 * The default text contains both tokens literally, so it has to change whenever VAR_NM_CUST or
	 * VAR_NO_NOTA change.
	 */
	public static final String SMSSETTING_DEFAULT = "Hi [nama_cust], laundry anda dengan no nota [no_nota] telah selesai dan bisa diambil\nTerima Kasih";
	public static final String SMSSETTING_SAVEDTEXT = "SMSSETTING_SAVEDTEXT";
	/**
	 * The stored key string differs from the constant's name. Changing any key string here leaves
	 * values already saved under the old key unread.
	 */
	public static final String ISDECIMALENABLED = "ISDOUBLEENDABLED";
	public static final String TAXSETTING_ISTAXON = "TAXSETTING_ISTAXON";
	public static final String ISFIRSTRUN = "ISFIRSTRUN";
	public static final String ADMINSETTING_PASSWORD = "ADMINSETTING_PASSWORD";
	public static final String PROFILESETTING_KODEUSAHA = "PROFILESETTING_KODEUSAHA";
	public static final String HELP_URL = "http://vendor-help.example/z/bpm";

}
