package security.licensing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import constant.BConstant;

/** Serial number and activation code kept in the default shared preferences. */
public class SecurityPrefs
{
    private static SecurityPrefs instance;
    private SharedPreferences prefs;

    public static synchronized SecurityPrefs getInstance()
    {
        if (instance == null) {
            instance = new SecurityPrefs();
        }
        return instance;
    }

    public void init(Context context)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** @return the saved serial number, "" when none is saved */
    public String getSavedSN()
    {
        return prefs.getString(BConstant.SN, "");
    }

    /** @return the saved activation code, "" when none is saved */
    public String getSavedActCode()
    {
        return prefs.getString(BConstant.ACTCODE, "");
    }

    public void saveSN(String sn)
    {
        prefs.edit().putString(BConstant.SN, sn).commit();
    }

    public void saveActCode(String actCode)
    {
        prefs.edit().putString(BConstant.ACTCODE, actCode).commit();
    }
}
