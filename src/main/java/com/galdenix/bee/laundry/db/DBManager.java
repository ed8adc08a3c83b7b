/*
 * Process-wide holder of one DBHelper: init builds it once from a Context, and getInstance returns
 * it, or null if init has not run yet.
 */
package com.galdenix.bee.laundry.db;

import android.annotation.SuppressLint;
import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.util.HashMap;

public class DBManager {

	private static DBManager dbManager = null;

	private DBHelper dbHelper;

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Dao<Class, Integer>> daoHash = new HashMap<Integer, Dao<Class, Integer>>();

	public DBManager(Context context) {
		dbHelper = new DBHelper(context);
	}

	/**
	 * Later calls are ignored, so the first Context passed in is the one used.
	 */
	public static void init(Context context) {
		if (dbManager == null) {
			dbManager = new DBManager(context);
		}
	}

	public static DBManager getInstance() {
		return dbManager;
	}

	public DBHelper getHelper() {
		return dbHelper;
	}

}
