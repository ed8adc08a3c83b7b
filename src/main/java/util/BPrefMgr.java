/*
 * Stores and reads single values in the application's default SharedPreferences. It chooses the
 * call by the runtime type of the value or default: Boolean, String, Integer, Float or Long. The
 * preferences object is fetched from the first context passed and cached in a static field for all
 * later calls.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class BPrefMgr 
{
	private static SharedPreferences.Editor sharedPreferencesEditor;
    private static SharedPreferences sharedPreferences = null;

    private static void initializeSharedPreferences(Context cntx)
    {
    	if (sharedPreferences == null)
        	sharedPreferences = PreferenceManager.getDefaultSharedPreferences(cntx);
    }
    
    public static boolean saveToPreferences(Context cntx, String key, Object value)
    {
    	initializeSharedPreferences(cntx);
    	sharedPreferencesEditor = sharedPreferences.edit();
		
    	// A value of any other type returns false, and nothing is written.
    	if (value instanceof Boolean)
    	{
    		sharedPreferencesEditor.putBoolean(key, (Boolean) value);
    	}
    	else if (value instanceof String)
    	{
    		sharedPreferencesEditor.putString(key,(String) value);
    	}
    	else if (value instanceof Integer)
    	{
    		sharedPreferencesEditor.putInt(key,(Integer) value);
    	}
    	else if (value instanceof Float)
    	{
    		sharedPreferencesEditor.putFloat(key, (Float) value);
    	}
    	else if (value instanceof Long)
    	{
    		sharedPreferencesEditor.putLong(key, (Long) value);
    	}
    	else
    	{
    		return false;
    	}    	    	
    	
		// commit writes synchronously, but its result is not checked, so true means only that the
		// type was supported.
		sharedPreferencesEditor.commit();

		return true;
    }

    /**
     * The default's type selects the getter, so a null or unsupported default yields null. Reading
     * a key stored as a different type makes SharedPreferences throw ClassCastException.
     */
    public static Object getDataFromPreferences(Context cntx, String key, Object defValue)
    {
        initializeSharedPreferences(cntx);
		
		if (defValue instanceof Boolean)
		{
			return (Object) sharedPreferences.getBoolean(key,(Boolean) defValue);
		}
		else if (defValue instanceof String)
		{
			return (Object) sharedPreferences.getString(key, (String) defValue);
		}
		else if (defValue instanceof Integer)
		{
			return (Object) sharedPreferences.getInt(key, (Integer) defValue);
		}
		else if (defValue instanceof Float)
		{
			return (Object) sharedPreferences.getFloat(key, (Float) defValue);
		}
		else if (defValue instanceof Long)
    	{
			return (Object) sharedPreferences.getLong(key, (Long) defValue);
    	}
    	else 
    	{
    		return null;
    	}
    }
    
    /**
     * Needs an earlier saveToPreferences or getDataFromPreferences call, which caches the
     * preferences.
     */
    public static boolean removeAllSharedPreferences()
    {
		sharedPreferencesEditor = sharedPreferences.edit();
		sharedPreferencesEditor.clear();
    	// Returns whether the cleared state was written.
    	return sharedPreferencesEditor.commit();
    }
}
