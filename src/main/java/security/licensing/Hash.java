package security.licensing;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex digests (lower case, leading zeros kept) of a string's UTF-8 bytes. */
public class Hash
{
    public static String getMD5_Hash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        return digest("MD5", text);
    }

    public static String getSHA_1_Hash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) throws NoSuchAlgorithmException, UnsupportedEncodingException
    {
        byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
