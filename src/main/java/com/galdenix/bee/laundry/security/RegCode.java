/*
 * Derives a registration code from a serial number and a challenge code, optionally embedding a
 * date and a login count. The overloads set the date and count fields and then fall through to
 * setRegCode(sn, ccode), which hashes the combined input. The result is kept in regCode for
 * getRegCode. The overloads without a challenge code take it from the SecurityCode registered in
 * SecurityCodeService, which must be set beforehand.
 */
package com.galdenix.bee.laundry.security;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class RegCode {

    private String SN;
    private String[] regCode;
    private Random r;
    private static RegCode klas;
    public static final String REG_OCTET2 = "O";
    /**
     * TANGGAL is expected as eight digits, with the year in the first four characters and four
     * more digits after it.
     */
    private String TANGGAL, ccode;
    private int MAXLOGIN;

    public RegCode() {
        regCode = new String[3];
        r = new Random();
    }

    public static RegCode getInstance() {
        if (klas == null) {
            klas = new RegCode();
        }

        return klas;
    }

    public void setChallengeCode(String code) {
        ccode = code;
    }

    public String getChallengeCode() {
        return ccode;
    }

    public void setSerialNumber(String sn) {
        SN = sn;
    }

    public String getSerialNumber() {
        return SN;
    }

    /**
     * Passing both tanggal and maxLogin as null gives a plain code. The count is the number of
     * digits minus one, plus ten times the first digit, so "300" gives 2 + 30 = 32.
     */
    public void setRegCode(String sn, String ccode, String tanggal, String maxLogin) throws NoSuchAlgorithmException, UnsupportedEncodingException, Exception {
        if (tanggal == null && maxLogin == null) {
            TANGGAL = null;
            MAXLOGIN = 0;
        } else {
            TANGGAL = tanggal;
            MAXLOGIN = (maxLogin.length() - 1) + (Integer.parseInt(maxLogin.substring(0, 1)) * 10);
        }
        setRegCode(sn, ccode);
    }

    public void setRegCode(String sn, String tanggal, String maxLogin) throws NoSuchAlgorithmException, UnsupportedEncodingException, Exception {
        if (tanggal == null && maxLogin == null) {
            TANGGAL = null;
            MAXLOGIN = 0;
        } else {
            TANGGAL = tanggal;
            MAXLOGIN = (maxLogin.length() - 1) + (Integer.parseInt(maxLogin.substring(0, 1)) * 10);
        }

        String chalCode = SecurityCodeService.getSecurityCode().getCode();
        setRegCode(sn, chalCode);
    }

    public void setRegCode(String sn) throws NoSuchAlgorithmException, UnsupportedEncodingException, Exception {
        String chalCode = SecurityCodeService.getSecurityCode().getCode();
        setRegCode(sn, chalCode);
    }

    /**
     * Each input may have three dash-separated groups or be exactly 15 characters with no dashes,
     * which is cut into three groups of five. Inputs with four or more groups are rejected. Every
     * failure, including the code's own, is rethrown wrapped in a new Exception.
     */
    public void setRegCode(String sn, String ccode) throws NoSuchAlgorithmException, UnsupportedEncodingException, Exception {
        try {
            if (sn != null && ccode != null) {
            String[] BITS = {"", "B", "I", "T", "S", "", "", "", ""};

                String generate = "";
                String[] ccode2 = ccode.split("-");
                String[] sn2 = sn.split("-");

                if (sn2.length >= 4) {
                    throw new Exception("Invalid Serial Number Octet Format");
                } else if (sn2.length <= 1) { // di cek lagi buat dash nya
                    if (sn.length() != 15) {
                        throw new Exception("Invalid Serial Number Octet Format");
                    } else {
                        // kl g sep CC pkek ini.
                        sn2 = new String[]{sn.substring(0, 5), sn.substring(5, 10), sn.substring(10, 15)};
                    }
                }

                if (ccode2.length >= 4) {
                    throw new Exception("Invalid Challenge Code Octet Format");
                } else if (ccode2.length <= 1) { // kl g ada dash nya"
                    if (ccode.length() != 15) {
                        throw new Exception("Invalid Challenge Code Octet Format");
                    } else {
                        ccode2 = new String[]{ccode.substring(0, 5), ccode.substring(5, 10), ccode.substring(10, 15)};
                    }
                }

                for (int i = 0; i < sn2.length; i++) {
                    generate += ccode2[ccode2.length - i - 1] + BITS[i] + sn2[i];
                }

                // The date and count enter the hash only when both are set, so a plain code and a
                // dated code differ.
                if (TANGGAL != null && MAXLOGIN != 0) {
                    generate += TANGGAL + MAXLOGIN;
                }

                String tmp = Hash.getMD5_Hash(Hash.getSHA_1_Hash(generate)).toUpperCase();

                if (TANGGAL != null && MAXLOGIN != 0) {
                    // yg TANGGAL nilainya YearMonthDate
                    String thn = Integer.toHexString(Integer.parseInt(TANGGAL.substring(0, 4))).toUpperCase();
                    String blnTgl = Integer.toHexString(Integer.parseInt(TANGGAL.substring(4, 8))).toUpperCase();
                    String max = MAXLOGIN + "";
                    regCode[0] = tmp.substring(0, 1) + thn.substring(0, 1) + tmp.substring(1, 2) + thn.substring(1, 2) + tmp.substring(2, 3) + thn.substring(2, 3) + tmp.substring(3, 4);
                    regCode[1] = tmp.substring(4, 5) + max.substring(0, 1) + tmp.substring(5, 6) + max.substring(1, 2) + tmp.substring(6, 7) + REG_OCTET2 + tmp.substring(7, 8);
                    // The four digits after the year in hex have three digits for values of 256
                    // and above and two below 256. With two digits, the letter O fills the third
                    // slot so each group stays seven characters.
                    if (blnTgl.length() == 3) {
                        regCode[2] = tmp.substring(8, 9) + blnTgl.substring(0, 1) + tmp.substring(9, 10) + blnTgl.substring(1, 2) + tmp.substring(10, 11) + blnTgl.substring(2, 3) + tmp.substring(11, 12);
                    } else { // lenght = 2
                        regCode[2] = tmp.substring(8, 9) + blnTgl.substring(0, 1) + tmp.substring(9, 10) + blnTgl.substring(1, 2) + tmp.substring(10, 11) + REG_OCTET2 + tmp.substring(11, 12);
                    }
                } else {
                    // Without date and count, each group is simply the next four hash characters.
                    regCode[0] = tmp.substring(0, 4);
                    regCode[1] = tmp.substring(4, 8);
                    regCode[2] = tmp.substring(8, 12);
                }
            } else {
                throw new Exception("Serial Number or Challenge Code Have Null Value");
            }
        } catch (Exception e) {
            throw new Exception(e);
        }

    }

    /**
     * Returns an empty string until a setRegCode call has filled all three groups.
     */
    public String getRegCode() {
        String s = "";
        if (regCode[0] != null && regCode[1] != null && regCode[2] != null) {
            s = regCode[0] + "-" + regCode[1] + "-" + regCode[2];
        }
        return s;
    }
}
