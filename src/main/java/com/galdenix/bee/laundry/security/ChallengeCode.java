/*
 * Builds a device challenge code of three dash-separated groups of five characters from an MD5
 * hash of a device identifier. The identifier is the IMEI if present, else the Wi-Fi MAC, else the
 * build serial. Parse runs the whole chain once and caches the result in a static instance.
 */
package com.galdenix.bee.laundry.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class ChallengeCode {

    private Context c;
    private String MyID;
    private String Code;
    /**
     * Shared cache across all instances, so the code is computed once per process using the first
     * caller's context.
     */
    private static ChallengeCode challengeCode;

    public ChallengeCode(Context c) {
        this.c = c;
    }

    /**
     * The first call creates the cached instance and parses it. Every later call returns the same
     * string, even from a different ChallengeCode.
     */
    public String getCode()
            throws NoSuchAlgorithmException, UnsupportedEncodingException, IOException {
        if (challengeCode == null) {
            challengeCode = new ChallengeCode(c);
            challengeCode.Parse();
        }

        return challengeCode.getChallengeCode();
    }

    /**
     * The first non-null source wins. If all three are null, MyID stays null and hashing it
     * follows.
     */
    private void GenerateID() throws IOException {
        String id = null;
        if (getIMEI() != null) {
            id = getIMEI();
        } else if (getMacAddress() != null) {
            id = getMacAddress();
        } else if (getSerial() != null) {
            id = getSerial();
        }

        MyID = id;
    }

    private void Parse()
            throws NoSuchAlgorithmException, UnsupportedEncodingException, IOException {
        GenerateID();
        // Takes characters 8–12, 13–17 and 18–22 of the hash text, giving a 17-character code such
        // as "aaaaa-bbbbb-ccccc". RegCode accepts this format with or without the dashes.
        String code1 = Hash.getMD5_Hash(MyID).substring(8, 13);
        String code2 = Hash.getMD5_Hash(MyID).substring(13, 18);
        String code3 = Hash.getMD5_Hash(MyID).substring(18, 23);

        Code = code1+"-"+code2+"-"+code3;
    }

    private String getChallengeCode() {
        return Code;
    }

    public String getIMEI() {
        String imei;
        TelephonyManager mngr = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        imei = mngr.getDeviceId();

        return imei;
    }

    public String getMacAddress() {
        String mac;
        WifiManager w = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
        if (w.isWifiEnabled()) {
            WifiInfo info = w.getConnectionInfo();
            mac = info.getMacAddress();
        } else {
            // When Wi-Fi is off, it is switched on just long enough to read the MAC and then
            // switched off again.
            w.setWifiEnabled(true);
            WifiInfo info = w.getConnectionInfo();
            mac = info.getMacAddress();
            w.setWifiEnabled(false);
        }

        return mac;
    }

    @SuppressLint("NewApi") public String getSerial() {
        return Build.SERIAL;
    }

}
