/*
 * Builds printer command bytes for text, linear barcodes, PDF417 codes, paper feed and images,
 * wraps each in a PocketPos frame with type byte 0x44 and sends it through the shared P25Session.
 * The public style fields are read each time printData runs, so set them before that call; they
 * keep their values across calls. Each print method returns true only when the session accepted
 * the frame, which means the frame was sent, not that printing finished. On success it raises a
 * matching GlobalVariable flag. printImage relies on toGrayscale to remove colour before it
 * inverts and packs the pixels.
 */
package com.fenrino.p25library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import com.fenrino.p25library.pockdata.PocketPos;
import com.fenrino.p25library.util.ByteConvert;
import com.fenrino.p25library.util.ByteUtil;
import com.fenrino.p25library.util.GlobalVariable;
import com.fenrino.p25library.util.Printer;

import java.util.Vector;

public class ControlPrint
{
	/**
	 * Singleton session, the same instance MSR uses, so every command goes over one connection.
	 */
	P25Session session = P25Session.getInstance();
	/** 打印对齐方式 */
	public PrintJustification printJustification = PrintJustification.LEFT;
	/** 下划线打印模式 */
	public boolean underlineMode = false;
	/** double width打印模式 */
	public boolean doubleWidth = false;
	/** double height打印模式 */
	public boolean doubleHeight = false;
	/** 字体大小 默认normal */
	public Font fontSize = Font.NORMAL;

	/**
	 * 打印字符串
	 * @param printData 打印内容不能为null 
	 * @return 返回true/false 表示打印指令成功发送出去 /失败
	 */
	public boolean printData(String printData)
	{
		boolean result = false;
		if (printData == null)
		{
			Log.e("P25Library",
					"ControlPrint.printData(..):parameter printData must not be null");
		}
		else
		{
			// 字体功能设置
			byte fontSet;
			// normal模式
			if (underlineMode == false && doubleWidth == false
					&& doubleHeight == false)
			{
				// Each branch matches one of the eight combinations of the three style flags, and
				// inside it BIG or NORMAL picks one of two fixed bytes; for example, underline
				// only with NORMAL gives 0x81.
				if (fontSize == Font.BIG)
					fontSet = (byte) 0x00;
				else
					fontSet = (byte) 0x01;
			}
			else if (underlineMode == false && doubleWidth == false
					&& doubleHeight == true)
			{
				if (fontSize == Font.BIG)
					fontSet = (byte) 0x10;
				else
					fontSet = (byte) 0x13;
			}
			else if (underlineMode == false && doubleWidth == true
					&& doubleHeight == false)
			{
				if (fontSize == Font.BIG)
					fontSet = (byte) 0x20;
				else
					fontSet = (byte) 0x21;
			}
			else if (underlineMode == false && doubleWidth == true
					&& doubleHeight == true)
			{
				if (fontSize == Font.BIG)
					fontSet = (byte) 0x30;
				else
					fontSet = (byte) 0x31;
			}
			else if (underlineMode == true && doubleWidth == false
					&& doubleHeight == false)
			{
				if (fontSize == Font.BIG)
					fontSet = (byte) 0x80;
				else
					fontSet = (byte) 0x81;
			}
			else if (underlineMode == true && doubleWidth == false
					&& doubleHeight == true)
			{
				if (fontSize == Font.BIG)
					fontSet = (byte) 0x90;
				else
					fontSet = (byte) 0x93;
			}
			else if (underlineMode == true && doubleWidth == true
					&& doubleHeight == false)
			{
				if (fontSize == Font.BIG)
					fontSet = (byte) 0xA0;
				else
					fontSet = (byte) 0xA1;
			}
			else
			{
				// Reached only when all three flags are true.
				if (fontSize == Font.BIG)
					fontSet = (byte) 0xB0;
				else
					fontSet = (byte) 0xB1;
			}

			byte align;
			// RIGHT and the default branch share 0x32, so any value other than LEFT or CENTER
			// prints with the right-alignment byte.
			switch (printJustification)
			{
				case LEFT:
					align = (byte) 0x30;
					Log.i("wangrong", "align=" + align);
					break;
				case CENTER:
					align = (byte) 0x31;
					break;
				case RIGHT:
				default:
					align = (byte) 0x32;
					break;
			}

			// The text, font byte, alignment byte and two fixed bytes are combined into the
			// payload that is framed below.
			byte[] data = Printer.printfont(printData, fontSet, align,
					(byte) 0x1a, (byte) 0x30);

			data = PocketPos.FramePack((byte) 0x44, data, 0, data.length);
			result = session.sendSocketMsg(data);
			// Set only after a successful send, so the flag never reports a print that was not
			// transmitted.
			if (result)
				GlobalVariable.PRINTING = true;
		}
		return result;
	}

	/**
	 * 打印一维条形码
	 * @param type 一维条形码类型,不能为null
	 * @param barcode 一维条形码内容,不能为null 
	 * @return 返回true/false 表示打印指令成功发送出去 /失败
	 */
	public boolean printLinearBarcode(BarcodeType type, String barcode)
	{
		boolean isOnlyNum;

		boolean result = false;
		if (barcode == null)
		{
			Log.e("P25Library",
					"ControlPrint.printLinearBarcode(..)parameter barcode must not be null");
		}
		else
		{
			// The buffer is a 4-byte header followed by the content bytes; bytes 2 and 3 of the
			// header are filled in per type below.
			byte[] data = new byte[4 + barcode.getBytes().length];

			data[0] = (byte) 0x1D;
			data[1] = (byte) 0x6B;

			// CODE128 accepts any characters, and byte 3 carries the actual byte count, so "AB12"
			// gives 4.
			if (type == BarcodeType.CODE128)
			{
				data[2] = (byte) 0x49;
				data[3] = (byte) barcode.getBytes().length;
			}
			else
			{
				// Every other type is digits only, so "12a" returns false before anything is sent.
				isOnlyNum = barcode.matches("[0-9]+");
				if (!isOnlyNum)
				{
					Log.e("P25Library",
							"ControlPrint.printLinearBarcode(..)parameter barcode must be 0~9");
					return result;
				}

				// Each numeric type needs an exact length: EAN_8 8, EAN_13 13, UPC_A 12, UPC_E 8.
				// For example, "1234567" as EAN_8 fails here and nothing is sent.
				if (type == BarcodeType.EAN_8)
				{
					data[2] = (byte) 0x03;
					data[3] = (byte) 0x08;
					if (barcode.getBytes().length != 8)
					{
						Log.e("P25Library",
								"ControlPrint.printLinearBarcode(..)parameter ean-8 barcode length must be 8");
						return result;
					}
				}
				else if (type == BarcodeType.EAN_13)
				{
					data[2] = (byte) 0x02;
					data[3] = (byte) 0x0d;
					if (barcode.getBytes().length != 13)
					{
						Log.e("P25Library",
								"ControlPrint.printLinearBarcode(..)parameter ean-13 barcode length must be 13 null");
						return result;
					}
				}
				else if (type == BarcodeType.UPC_A)
				{
					data[2] = (byte) 0x00;
					data[3] = (byte) 0x0c;
					if (barcode.getBytes().length != 12)
					{
						Log.e("P25Library",
								"ControlPrint.printLinearBarcode(..)parameter upc-a barcode length must be 12 null");
						return result;
					}
				}
				else if (type == BarcodeType.UPC_E)
				{
					data[2] = (byte) 0x01;
					data[3] = (byte) 0x08;
					if (barcode.getBytes().length != 8)
					{
						Log.e("P25Library",
								"ControlPrint.printLinearBarcode(..)parameter upc-e barcode length must be 8 null");
						return result;
					}
				}
			}

			// The content goes right after the 4-byte header.
			System.arraycopy(barcode.getBytes(), 0, data, 4,
					barcode.getBytes().length);

			data = PocketPos.FramePack((byte) 0x44, data, 0, data.length);
			result = session.sendSocketMsg(data);
			if (result)
				GlobalVariable.LINEAR_BARCODE_PRINTING = true;
		}
		return result;
	}
 

	/**
	 * 打印pdf417
	 * @param expandTime pdf417二维码丰富次数 不能为null
	 * @param barcode 二维码内容 不能为null
	 */
	public boolean printPDF417Barcode(PDF417ExpandTime expandTime, String barcode)
	{
		boolean result = false;
		if (barcode == null)
		{
			Log.e("P25Library",
					"ControlPrint.printLinearBarcode(..)parameter barcode must not be null");
		}
		else
		{
			// Layout for "HELLO" (5 bytes) is 14 bytes: 0-1 fixed, 2 mode, 3-6 zero, 7-8 length,
			// 9-13 content.
			byte[] data = new byte[9 + barcode.getBytes().length];

			data[0] = (byte) 0x1D;
			data[1] = (byte) 0x6B;

			// Only _2_TIMES selects 0x10; _3_TIMES and a null value both get 0x11.
			if (expandTime == PDF417ExpandTime._2_TIMES)
			{
				data[2] = (byte) 0x10;
			}
			else
			{
				data[2] = (byte) 0x11;
			}

			data[3] = 0;
			data[4] = 0;
			data[5] = 0;
			data[6] = 0;

			// total quantity of valid data
			byte[] len = ByteConvert.int2byte2(barcode.getBytes().length);
			// The two length bytes fill positions 7 and 8, just before the content at offset 9.
			System.arraycopy(len, 0, data, 7, len.length);

			System.arraycopy(barcode.getBytes(), 0, data, 9,
					barcode.getBytes().length);

			data = PocketPos.FramePack((byte) 0x44, data, 0, data.length);
			result = session.sendSocketMsg(data);
			if (result)
			{
				GlobalVariable.PDF47_BARCODE_PRINTING = true;
			}
		}
		return result;
	}
 

	/**
	 * 走纸行数
	 * @param lines 走纸行数 0~255
	 */
	public boolean feed(int lines)
	{
		boolean result = false;
		 
		// The limit keeps the count within the single command byte; (byte) 200 keeps the same bit
		// pattern even though Java reads it as negative.
		if (lines > 255 || lines < 0)
		{
			Log.e("P25Library",
					"ControlPrint.feed(..):parameter lines range must be 0~255(includes 0 and 255)");
		}
		else if (lines == 0)
		{
			// Zero lines sends no command, so the feed listener is called here directly; callers
			// waiting for completion still get their callback, and the method returns true.
			if (session.getFeedLineResponseListener() != null)
				session.getFeedLineResponseListener().onFinishedResponse();
			result = true;
		}
		else
		{
			byte[] data = new byte[] { 0x1b, 0x64, (byte) lines };
			data = PocketPos.FramePack((byte) 0x44, data, 0, data.length);
			result = session.sendSocketMsg(data);
			if (result)
				GlobalVariable.FEED_LINE = true;
		}

		return result;
	}


	/**
	 * 打印图片
	 * @param bitmap 图片 
	 */
	public boolean printImage(Bitmap bitmap)
	{
		boolean result = false;
		
		// Colour is removed first so that the inversion below works on gray levels.
		Bitmap bmp=toGrayscale(bitmap); 
		
		if(bmp!=null)
		{
			int width = bmp.getWidth();
			int height = bmp.getHeight();

			Vector<Integer> bmpbuffer = new Vector<Integer>();

			int temp;
			for (int j = 0; j < height; j++)
			{
				for (int i = 0; i < width; i++)
				{
					// Alpha is dropped and the RGB bits are inverted, so white 0xFFFFFF becomes 0
					// and black 0 becomes 0xFFFFFF; pixels are collected row by row.
					temp = bmp.getPixel(i, j);
					temp = temp & 0xFFFFFF;
					temp = ~temp;
					temp = temp & 0xFFFFFF;

					bmpbuffer.add(temp);
				}
			}
			int[] commandbuffer = new int[bmpbuffer.size()];
			for (int u = 0; u < bmpbuffer.size(); u++)
			{
				commandbuffer[u] = bmpbuffer.get(u);
			}

			// ByteUtil.binToHex2 receives the width and height to interpret the flat row-major
			// array.
			byte[] hexdata = ByteUtil.binToHex2(commandbuffer, width, height);
			
			// An empty or null conversion sends nothing and leaves the result false.
			if (hexdata != null && hexdata.length > 0)
			{
				byte[] senddata = PocketPos.FramePack((byte) 0x44, hexdata, 0,
						hexdata.length);
				result = session.sendSocketMsg(senddata);
				if (result)
					GlobalVariable.PRINTING_BMP = true;
			}
		}
		return result;
	}

	/**
	 * 把彩色图片变成灰色 
	 */
	public static Bitmap toGrayscale(Bitmap bmpOriginal)
	{
		int height = bmpOriginal.getHeight();
		int width = bmpOriginal.getWidth();

		// The output is RGB_565, which has no alpha channel, and is the same size as the source.
		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		int i;
		int j;
		// Every pixel starts opaque black, so transparent parts of the source stay black after
		// drawing.
		for (j = 0; j < height; j++)
		{// 遍历所有的像素
			for (i = 0; i < width; i++)
			{
				// 填充黑色背景
				bmpGrayscale.setPixel(i, j, 0xff000000);
			}
		}

		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 turns the paint's filter into a grayscale conversion applied while the
		// source is drawn at the origin.
		cm.setSaturation(0);
		ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(f);
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}
	
	/** 字体大小 */
	public enum Font
	{
		BIG,//大号
		NORMAL,//普通
	}
	
	/** 对齐方式 */
	public enum PrintJustification
	{
		LEFT,//居左
		CENTER,//居中
		RIGHT//居右
	}
	
	/** 一维码种类 */
	public enum BarcodeType
	{
		UPC_A,
		UPC_E,
		EAN_13,
		EAN_8,
		CODE128
	}
	
	/** pdf417种类 */
	public enum PDF417ExpandTime
	{
		/**
		 * printPDF417Barcode only tests for _2_TIMES, so _3_TIMES acts as the fallback value.
		 */
		_2_TIMES, _3_TIMES
	}
}
