package util.bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes 1 bit per pixel rows as a monochrome BMP file. Bit 0 is black and bit 1 is white, as
 * BBitmapConvertor packs them.
 */
public class BMPFile {

	private static final int FILE_HEADER_SIZE = 14;
	private static final int INFO_HEADER_SIZE = 40;
	private static final int PALETTE_SIZE = 8;

	/**
	 * rows holds the top row first, each row padded to a multiple of 4 bytes. BMP stores rows
	 * bottom-up, so they are written in reverse. The stream is closed afterwards; a write error
	 * is only printed.
	 */
	public void saveBitmap(FileOutputStream fos, byte[] rows, int width, int height) {
		int rowBytes = height == 0 ? 0 : rows.length / height;
		int imageSize = rowBytes * height;
		int offset = FILE_HEADER_SIZE + INFO_HEADER_SIZE + PALETTE_SIZE;
		try {
			// file header
			fos.write('B');
			fos.write('M');
			writeInt(fos, offset + imageSize);
			writeInt(fos, 0);
			writeInt(fos, offset);
			// info header
			writeInt(fos, INFO_HEADER_SIZE);
			writeInt(fos, width);
			writeInt(fos, height);
			writeShort(fos, 1);
			writeShort(fos, 1);
			writeInt(fos, 0);
			writeInt(fos, imageSize);
			writeInt(fos, 0);
			writeInt(fos, 0);
			writeInt(fos, 2);
			writeInt(fos, 0);
			// palette: black, white
			writeInt(fos, 0x00000000);
			writeInt(fos, 0x00FFFFFF);
			for (int r = height - 1; r >= 0; r--) {
				fos.write(rows, r * rowBytes, rowBytes);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void writeInt(FileOutputStream fos, int value) throws IOException {
		fos.write(value & 0xFF);
		fos.write((value >> 8) & 0xFF);
		fos.write((value >> 16) & 0xFF);
		fos.write((value >> 24) & 0xFF);
	}

	private void writeShort(FileOutputStream fos, int value) throws IOException {
		fos.write(value & 0xFF);
		fos.write((value >> 8) & 0xFF);
	}
}
