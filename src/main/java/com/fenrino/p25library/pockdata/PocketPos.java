package com.fenrino.p25library.pockdata;

import com.fenrino.p25library.util.ByteUtil;

import java.io.ByteArrayOutputStream;

/**
 * Frames for the P25 link: 0xC0, then the type byte, the data and an XOR check byte of the two,
 * then 0xC1. Inside the frame 0xC0, 0xC1 and 0x7D are sent as 0x7D followed by the byte XOR 0x20,
 * so the reader can cut frames at the two markers.
 */
public class PocketPos {

	private static final byte FRAME_START = (byte) 0xC0;
	private static final byte FRAME_END = (byte) 0xC1;
	private static final byte ESCAPE = (byte) 0x7D;

	public static byte[] FramePack(byte type, byte[] data, int off, int len) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(len + 8);
		out.write(FRAME_START);
		byte check = type;
		writeEscaped(out, type);
		for (int i = off; i < off + len; i++) {
			check ^= data[i];
			writeEscaped(out, data[i]);
		}
		writeEscaped(out, check);
		out.write(FRAME_END);
		return out.toByteArray();
	}

	private static void writeEscaped(ByteArrayOutputStream out, byte b) {
		if (b == FRAME_START || b == FRAME_END || b == ESCAPE) {
			out.write(ESCAPE);
			out.write(b ^ 0x20);
		} else {
			out.write(b);
		}
	}

	/**
	 * Returns the type byte followed by the data, or null when the markers, an escape or the check
	 * byte are wrong.
	 */
	public static byte[] FrameUnpack(byte[] frame, int off, int len) {
		if (frame == null || len < 4 || frame[off] != FRAME_START
				|| frame[off + len - 1] != FRAME_END) {
			return null;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream(len);
		byte check = 0;
		for (int i = off + 1; i < off + len - 1; i++) {
			byte b = frame[i];
			if (b == FRAME_START || b == FRAME_END) {
				return null;
			}
			if (b == ESCAPE) {
				if (++i >= off + len - 1) {
					return null;
				}
				b = (byte) (frame[i] ^ 0x20);
			}
			check ^= b;
			body.write(b);
		}
		byte[] result = body.toByteArray();
		// The check byte XORs to zero with everything before it.
		if (result.length < 2 || check != 0) {
			return null;
		}
		byte[] unpacked = new byte[result.length - 1];
		System.arraycopy(result, 0, unpacked, 0, unpacked.length);
		return unpacked;
	}

	/**
	 * The ESC/POS setup for code table (ESC t), print mode (ESC !), alignment (ESC a) and line
	 * spacing (ESC 3), followed by len characters of text from off.
	 */
	public static byte[] convertPrintData(String text, int off, int len, byte lang, byte font,
			byte align, byte lineSpace) {
		byte[] setup = { 0x1B, 0x74, lang, 0x1B, 0x21, font, 0x1B, 0x61, align, 0x1B, 0x33,
				lineSpace };
		return ByteUtil.concatByteArray(setup, text.substring(off, off + len).getBytes());
	}
}
