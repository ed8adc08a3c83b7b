package com.fenrino.p25library.util;

public class StringUtil {

	/**
	 * The hexadecimal digit of the low four bits, so both 0x01 and '1' give '1'.
	 */
	public static char toHexChar(byte value) {
		return Tracer.toHexChar(value);
	}
}
