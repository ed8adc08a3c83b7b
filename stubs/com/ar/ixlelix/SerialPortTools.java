/*
 * Stand-in for the serial-port helper type (com.ar.ixlelix.SerialPortTools), which neither these
 * sources nor any registry supply. The code only names it as the type of C.printSerialPortTools and
 * calls none of its members, so it stays empty.
 */
package com.ar.ixlelix;

public class SerialPortTools {
}
