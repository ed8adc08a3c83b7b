/*
 * Creates and checks product serial numbers. A sequence number plus 141 is written as hex and
 * split across the tails of three dash-separated groups. Each group's first four characters come
 * from SHA-1 and MD5 hashes of the product name joined with the sequence number. getNoUrut
 * rebuilds the number from those tails and regenerates the serial to compare.
 */
package com.galdenix.bee.laundry.security;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class GenerateSN {

    private final int NUM_START = 141;
    private String PRODUK = "BITS_SOFT";
    private static GenerateSN generate;
    private Random rnd;
    /**
     * Scratch array reused by Generate and getNoUrut, so concurrent calls on the shared instance
     * overwrite each other.
     */
    private String[] SN;

    public GenerateSN() {
        rnd = new Random();
        SN = new String[3];
    }

    public static GenerateSN getInstance() {
        if (generate == null) {
            generate = new GenerateSN();
        }

        return generate;
    }

    /**
     * Joins each group's characters from position 4 onward in the order group 3, group 2, group 1,
     * then reads them as hex. For "xxxx5-xxxx7-xxxx4" that gives "475" = 1141, and 1141 − 141 =
     * 1000. The serial is valid only if Generate for 1000 reproduces it, ignoring case. Any parse
     * or index error gives −1.
     */
    public int getNoUrut(String Produk, String SerialNumber) {
        try {
            SN = SerialNumber.split("-");
            String dns = SN[2].substring(4, SN[2].length());
            dns += SN[1].substring(4, SN[1].length());
            dns += SN[0].substring(4, SN[0].length());

            int StartUrut = Integer.parseInt(dns, 16);
            int i = StartUrut - NUM_START;
            if (Generate(Produk, i).equalsIgnoreCase(SerialNumber)) {
                return i;
            }
            return -1;
        } catch (Exception ex) {return -1;}
        
    }

    public boolean isValidSN(String Produk, String SerialNumber) {
        int retval = getNoUrut(Produk, SerialNumber);
        if (retval >= 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setProdukName(String produk) {
        PRODUK = produk;
    }

    /**
     * Changes the stored product name for all later Generate(int) calls too.
     */
    public String Generate(String Produk, int urut) {
        setProdukName(Produk);
        return Generate(urut);
    }

    public String Generate(int urut) {
        String s = null;
        int start = urut + NUM_START;
        try {
            String idUrut = Integer.toHexString(start).toUpperCase();
            int panjang = idUrut.length();
            String dummy = PRODUK + urut;
            String sn = Hash.getMD5_Hash(dummy);

            // The hex digits are split into thirds from the right, and the leftover digits go to
            // group 3. For example, 1000 + 141 = 1141 = "475": index = 1, remain = 0, so group 1
            // gets "5", group 2 gets "7" and group 3 gets "4". For 0, "8D" gives index = 0 and
            // remain = 2, so only group 3 gets "8D".
            int index = panjang / 3;
            int remain = panjang % 3;
            SN[0] = Hash.getSHA_1_Hash(sn).toUpperCase();
            SN[0] = SN[0].substring(0, 4) +
                    idUrut.substring((panjang - (index * 1)), panjang);
            SN[1] = Hash.getMD5_Hash(sn).toUpperCase();
            SN[1] = SN[1].substring(5, 9) +
                    idUrut.substring((panjang - (index * 2)), panjang - (index * 1));
            SN[2] = Hash.getSHA_1_Hash(sn).toUpperCase();
            SN[2] = SN[2].substring(10, 14) +
                    idUrut.substring((panjang - (index * 3) - remain), panjang - (index * 2));
            s = getSerialNumber();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {}

        return s;
    }

    private String getSerialNumber() {
        return SN[0] + "-" + SN[1] + "-" + SN[2];
    }
}
