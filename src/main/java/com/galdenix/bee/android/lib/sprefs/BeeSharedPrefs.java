package com.galdenix.bee.android.lib.sprefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 
 * Shared preferences helper class to make data save & retrieved from shared
 * preferences simpler.
 * 
 * Currently supported type is long, int, float, String, and boolean.
 * 
 *
 */
public class BeeSharedPrefs {
	
	SharedPreferences sharedPrefs;
	
	/**
	 * Must be called before saving or reading. Until then sharedPrefs is null and both methods
	 * throw NullPointerException.
	 */
	public void initializeSharedPrefs(Context context) {
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * 
	 * @param key
	 * @param data
	 * @return true if data saved, false otherwise
	 */
	public boolean saveToPreferences(String key, Object data) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		if (data instanceof Boolean) {
			editor.putBoolean(key, (Boolean) data);
		} else if (data instanceof String) {
			editor.putString(key, (String) data);
		} else if (data instanceof Integer) {
			editor.putInt(key, (Integer) data);
		} else if (data instanceof Float) {
			editor.putFloat(key, (Float) data);
		} else if (data instanceof Long) {
			editor.putLong(key, (Long) data);
		} else {
			return false;
		}
		
		editor.commit();
		
		return true;
	}
	
	/**
	 * This function should be used when accessing saved data in shared
	 * preferences.
	 * 
	 * @param key Saved data's key.
	 * @param defValue Default data value.
	 * @return Object based on the default data type, or the default value if there
	 *         is no data in preferences. Return null if the type is not supported.
	 */
	public Object getDataFromPreferences(String key, Object defValue) {
		Object result = null;
		
		if (defValue instanceof Boolean) {
			result = sharedPrefs.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof String) {
			result = sharedPrefs.getString(key, (String) defValue);
		} else if (defValue instanceof Integer) {
			result = sharedPrefs.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Float) {
			result = sharedPrefs.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Long) {
			result = sharedPrefs.getLong(key, (Long) defValue);
		} else {
			return null;
		}
		
		return result;
	}
	
}
