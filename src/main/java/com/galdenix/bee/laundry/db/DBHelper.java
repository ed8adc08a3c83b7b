/*
 * Creates the app's SQLite schema through ORMLite and seeds it the first time the database file is
 * created. onCreate builds one table per model class, then runs raw SQL inserts: four flag rows,
 * two prices, two services that point at those prices, and sixteen item rows whose picture paths
 * sit under BeeConstant.BL_DATA_PATH. onUpgrade leaves an existing database as it is. extractQuery
 * can split an asset file into statements.
 */
package com.galdenix.bee.laundry.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galdenix.bee.laundry.constant.BeeConstant;
import com.galdenix.bee.laundry.db.model.Bp;
import com.galdenix.bee.laundry.db.model.Brand;
import com.galdenix.bee.laundry.db.model.Discount;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Itgrp;
import com.galdenix.bee.laundry.db.model.Model;
import com.galdenix.bee.laundry.db.model.Ncount;
import com.galdenix.bee.laundry.db.model.Posses;
import com.galdenix.bee.laundry.db.model.Prc;
import com.galdenix.bee.laundry.db.model.Prclvl;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.db.model.Svc;
import com.galdenix.bee.laundry.db.model.Tax;
import com.galdenix.bee.laundry.db.model.Usr;
import com.galdenix.bee.laundry.db.model.Xreg;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

public class DBHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Kept so that extractQuery can open files from the app's assets.
	 */
	Context context;

	public DBHelper(Context context) {
		// A null cursor factory selects the default cursors. The file name and version come from
		// DBConstant.
		super(context, DBConstant.DATABASE_NAME, null,
				DBConstant.DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// Every table is created before any insert runs, because the seed statements below
			// target flag, prc, svc and item.
			TableUtils.createTable(connectionSource, Bp.class);
			TableUtils.createTable(connectionSource, Brand.class);
			TableUtils.createTable(connectionSource, Discount.class);
			TableUtils.createTable(connectionSource, Item.class);
			TableUtils.createTable(connectionSource, Itgrp.class);
			TableUtils.createTable(connectionSource, Model.class);
			TableUtils.createTable(connectionSource, Ncount.class);
			TableUtils.createTable(connectionSource, Posses.class);
			TableUtils.createTable(connectionSource, Prc.class);
			TableUtils.createTable(connectionSource, Prclvl.class);
			TableUtils.createTable(connectionSource, Sale.class);
			TableUtils.createTable(connectionSource, Saled.class);
			TableUtils.createTable(connectionSource, Tax.class);
			TableUtils.createTable(connectionSource, Usr.class);
			TableUtils.createTable(connectionSource, Xreg.class);
			TableUtils.createTable(connectionSource, Svc.class);
			TableUtils.createTable(connectionSource, Flag.class);


			database.execSQL("INSERT INTO flag (idflag, flagname) VALUES (1, 'Baru')");
			database.execSQL("INSERT INTO flag (idflag, flagname) VALUES (2, 'Dikerjakan')");
			database.execSQL("INSERT INTO flag (idflag, flagname) VALUES (3, 'Selesai')");
			database.execSQL("INSERT INTO flag (idflag, flagname) VALUES (4, 'Diambil')");

			// These prc rows are inserted without an id. The svc rows below refer to prcid 1 and
			// 2, which presumes a fresh prc table gives them ids 1 and 2.
			database.execSQL("INSERT INTO prc (price1) VALUES (5000)");
			database.execSQL("INSERT INTO prc (price1) VALUES (7500)");

			database.execSQL("INSERT INTO svc (scvexp, prcid) VALUES ('Basah', 1)");
			database.execSQL("INSERT INTO svc (scvexp, prcid) VALUES ('Kering', 2)");

			// The placeholders are table, picture path, description and item id. The id is left
			// unquoted so it is stored as a number; item 1, for example, gets BL_DATA_PATH plus
			// "1.jpg" and "Blazer P". Text values sit between single quotes, so a description must
			// not contain one.
			String itemIns = "INSERT INTO %s (pictpath, itemdesc, itemid) VALUES ('%s','%s',%s)";
			// Same as itemIns, but also sets isfavorite to 1. Items 2, 5, 10, 13 and 16 use it.
			String itemFavIns = "INSERT INTO %s (isfavorite, pictpath, itemdesc, itemid) VALUES (1, '%s','%s',%s)";
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "1.jpg", "Blazer P", "1"));
			database.execSQL(String.format(itemFavIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "2.jpg", "Blazer W", "2"));
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "3.jpg", "Cln Pnjg P", "3"));
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "4.jpg", "Cln Pnjg W", "4"));
			database.execSQL(String.format(itemFavIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "5.jpg", "Cln Pendek P", "5"));
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "6.jpg", "Cln Pendek W", "6"));
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "7.jpg", "Jaket P", "7"));
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "8.jpg", "Jaket W", "8"));
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "9.jpg", "Jeans P", "9"));
			database.execSQL(String.format(itemFavIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "10.jpg", "Jeans W", "10"));
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "11.jpg", "Kaos P", "11"));
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "12.jpg", "Kaos W", "12"));
			database.execSQL(String.format(itemFavIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "13.jpg", "Kemeja P", "13"));
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "14.jpg", "Kemeja W", "14"));
			database.execSQL(String.format(itemIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "15.jpg", "Sweater P", "15"));
			database.execSQL(String.format(itemFavIns, DBConstant.TBL_ITEM, BeeConstant.BL_DATA_PATH + "16.jpg", "Sweater W", "16"));

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

	}

	/**
	 * Cari seluruh query SQL lalu hasilnyan akan dikirim
	 * dalam bentuk array String[]
	 * 
	 * @return String[] query
	 */
	private String[] extractQuery(String fileName) {
		// Stays null if the asset cannot be opened or read.
		String returnedValue[] = null;

		try {
			InputStream is;
			is = context.getAssets().open(fileName);
			// The buffer is sized from available() and filled by one read. It is then decoded with
			// the platform default charset and split on each semicolon, so "A;B;" yields
			// {"A","B"}, because split drops trailing empty strings.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			returnedValue = new String(buffer).split(";");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return returnedValue;
	}

}
