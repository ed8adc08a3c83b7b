package com.fenrino.p25library.util;

public class NumberUtil {

	/**
	 * The low 16 bits of value, high byte first.
	 */
	public static byte[] intToByte2(int value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	/**
	 * Reads length ASCII digits from offset in the given radix, or returns -1 when they are not a
	 * number.
	 */
	public static int parseInt(byte[] data, int offset, int length, int radix) {
		try {
			return Integer.parseInt(new String(data, offset, length), radix);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
