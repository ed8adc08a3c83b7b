/*
 * Holds the activation state: the serial and registration code, which persist in shared
 * preferences, and a user id kept only in memory. isRegistered asks the BLicense library whether
 * the app is activated. isLimitReached uses that answer to cap today's sales while the app is
 * unactivated.
 */
package com.galdenix.bee.laundry.security;

import android.content.Context;

import com.galdenix.bee.laundry.constant.BeeConstant;
import com.galdenix.bee.laundry.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry.util.BeePreferenceManager;

import java.util.Calendar;

import security.licensing.BLicense;

public class AktivasiConfig {
    /**
     * The first context given to getInstance is kept for the life of the process; later contexts
     * are ignored.
     */
    private static AktivasiConfig instance = null;
    private Context context;
    private String usrid;
    private String serial;
    private String regcode;
    private final String SERIAL_KEY = "serial";
    private final String REGCODE_KEY = "regcode";

    /**
     * Loads the saved serial and registration code once, giving empty strings if none was saved.
     * Later setters update both the preferences and these fields.
     */
    public AktivasiConfig(Context c) {
        context = c;
        serial = (String) BeePreferenceManager.getDataFromPreferences(c, SERIAL_KEY, "");
        regcode = (String) BeePreferenceManager.getDataFromPreferences(c, REGCODE_KEY, "");
    }

    public static AktivasiConfig getInstance(Context c) {
        if (instance == null) {
            instance = new AktivasiConfig(c);
        }
        return instance;
    }

    public String getUsrId() {
        return usrid;
    }

    public void setUsrId(String value) {
        usrid = value;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String value) {
        BeePreferenceManager.saveToPreferences(context, SERIAL_KEY, value);
        serial = value;
    }

    public String getRegcode() {
        return regcode;
    }

    public void setRegcode(String value) {
        BeePreferenceManager.saveToPreferences(context, REGCODE_KEY, value);
        regcode = value;
    }

    /**
     * The limit applies only while the app is not activated. Sales are measured from the start of
     * today's hour 0 and minute 0 up to now. The limit is reached when the sales sum hits 250000
     * or the completed-sale count hits 25. For example, a sum of 100000 with 25 completed sales
     * returns true.
     */
    public boolean isLimitReached() {
        boolean limit = false;
        if (!isRegistered()) {
            Calendar start = Calendar.getInstance();
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            Calendar end = Calendar.getInstance();

            double salesSum = DBSpecificFactory.getSaleSUM(start, end);
            int commSize = DBSpecificFactory.getCompletedSales(start, end).size();

            if (salesSum >= 250000) {
                limit = true;
            } else if (commSize >= 25) {
                limit = true;
            }
        }
        return limit;
    }

    /**
     * Any exception while building or querying the license is logged and counted as not activated.
     */
    public boolean isRegistered() {
        boolean activated = false;
        try {
            BLicense blicense = new BLicense(context, "BL1", BeeConstant.BL_DATA_PATH);
            activated = blicense.isActivated();   
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return activated;
    }
    
}
