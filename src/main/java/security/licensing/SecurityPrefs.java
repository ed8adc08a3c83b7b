package security.licensing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import constant.BConstant;

/** The saved serial number and activation code, in the default shared preferences. */
public class SecurityPrefs
{
    private static SecurityPrefs instance;
    private SharedPreferences prefs;

    public static SecurityPrefs getInstance()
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

    public String getSavedSN()
    {
        return prefs.getString(BConstant.SN, "");
    }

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
