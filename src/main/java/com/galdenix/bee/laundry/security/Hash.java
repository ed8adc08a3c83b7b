package com.galdenix.bee.laundry.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digest (lower case, leading zeros kept) of a string's UTF-8 bytes.
 * security.licensing.Hash joins this class under the library's name.
 */
public class Hash {

    public static String getMD5_Hash(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return digest("MD5", s);
    }

    public static String getSHA_1_Hash(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return digest("SHA-1", s);
    }

    private static String digest(String algorithm, String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] bytes = MessageDigest.getInstance(algorithm).digest(s.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
