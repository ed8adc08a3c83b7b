/*
 * Wraps one writable SQLite database, opened from the helper when constructed, so subclasses can
 * insert, update or delete rows. Insert and update turn a String map into column values; where
 * clauses pass as raw text with no bound arguments, and results come straight from SQLiteDatabase.
 */
package com.galdenix.bee.android.lib.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Iterator;

public class BeeDB {
	
	private SQLiteDatabase sqLiteDatabase;
	
	public BeeDB(SQLiteOpenHelper dbHelper) {
		this.sqLiteDatabase = dbHelper.getWritableDatabase();
	}
	
	protected long insertRecordToTableFromHash(String tableName, HashMap<String, String> hashData) {
		return sqLiteDatabase.insert(tableName, null, createContentValueFromHash(hashData));
	}
	
	protected long updateRecordInTableFromHash(String tableName, HashMap<String, String> hashData, String whereClause) {
		return sqLiteDatabase.update(tableName, createContentValueFromHash(hashData), whereClause, null);
	}
	
	protected long deleteRecordInTable(String tableName, String whereClause) {
		return  sqLiteDatabase.delete(tableName, whereClause, null);
	}
	
	private ContentValues createContentValueFromHash(HashMap<String, String> hashData) {
		ContentValues contentValues = new ContentValues();
		String key, data;
		Iterator<String> iter = hashData.keySet().iterator();
		while (iter.hasNext()) {
			key = iter.next();
			data = hashData.get(key);
			// Skips values that are null or the literal text "null", so those columns get no value
			// at all rather than a string.
			if (data != null && !data.equals("null")) {
				contentValues.put(key, hashData.get(key));
			}
		}
		
		return contentValues;
	}
	
	
	
}
