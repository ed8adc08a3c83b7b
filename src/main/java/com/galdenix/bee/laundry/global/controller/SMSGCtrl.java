/*
 * Sends text messages through the platform default SmsManager, which is fetched on the first send
 * and reused afterwards.
 */
package com.galdenix.bee.laundry.global.controller;

import android.telephony.SmsManager;

import java.util.ArrayList;

public class SMSGCtrl {

    private static SmsManager smsManager = null;

    private static void initSMSManager() {
        if (smsManager == null) {
            smsManager = SmsManager.getDefault();
        }
    }

    public static void sendSMS(String phoneNumber, String message) {
        initSMSManager();
        // Long text is split into parts so one call can send a message of any length.
        ArrayList<String> parts = smsManager.divideMessage(message);
        // With null intents, no sent or delivery results are reported back.
        smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);
    }

}
