package com.fenrino.p25library.util;

public class ByteConvert {

	/**
	 * Two bytes, high byte first, as NumberUtil.intToByte2.
	 */
	public static byte[] int2byte2(int value) {
		return NumberUtil.intToByte2(value);
	}
}
