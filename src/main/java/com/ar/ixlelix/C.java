/*
 * Mutable static settings: serial device path and baud rate for each printer width, and a shared
 * SerialPortTools that starts null.
 */
package com.ar.ixlelix;

public class C {
	public static String printPort_58mm = "/dev/ttyS3";
	public static int printBaudrate_58mm = 115200;

    public static String printPort_80mm = "/dev/ttyS6";
	public static int printBaudrate_80mm = 9600;

	public static SerialPortTools printSerialPortTools = null;
}
