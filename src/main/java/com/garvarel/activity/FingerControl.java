/*
 * Holds fixed command frames for a fingerprint module as public static byte arrays, with no
 * methods. The arrays range from 12 to 17 bytes long, so a sender must use each array's own length
 * rather than a fixed size. The fields are neither final nor copied, so any change to their bytes
 * is seen by every user of the class.
 */
package com.garvarel.activity;

/**
 * img2Tz and img2Tz1 have the same comment and the same 13-byte length but different bytes, so the
 * two cannot be swapped for each other.
 */
public class FingerControl {
	/** 录入图像 */
	public static byte[] genImg = { (byte) 0XEF, 0X01, (byte) 0XFF, (byte) 0XFF,
			(byte) 0XFF, (byte) 0XFF, 0X01, 0X00, 0X03, 0X01, 0X00, 0X05 };

	/** 将原始图像生成指纹特征 */
	public static byte[] img2Tz = { (byte) 0XEF, 0X01, (byte) 0XFF, (byte) 0XFF,
			(byte) 0XFF, (byte) 0XFF, 0X01, 0X00, 0X04, 0X02, 0X01, 0X00, 0X08 };

	/** 将原始图像生成指纹特征 */
	public static byte[] img2Tz1 = { (byte) 0XEF, 0X01, (byte) 0XFF,
			(byte) 0XFF, (byte) 0XFF, (byte) 0XFF, 0X01, 0X00, 0X04, 0X02,
			0X02, 0X00, 0X09 };

	/** 根据原始图像生成指纹模板 */
	public static byte[] regModel = { (byte) 0XEF, 0X01, (byte) 0XFF,
			(byte) 0XFF, (byte) 0XFF, (byte) 0XFF, 0X01, 0X00, 0X03, 0X05,
			0X00, 0X09 };

	/**
	 * 将模板移入flash开始地址 第二个字节是 特征频标号(只有1和2) _____  _______flash地址 后两个是 flash页ID号
	 */
	public static byte[] store = { (byte) 0XEF, 0X01, (byte) 0XFF, (byte) 0XFF,
			(byte) 0XFF, (byte) 0XFF, 0X01, 0X00, 0X06, 0X06, 0X01, 0X00, 0X02,
			0X00, 0X10 };

	/** 读模板个数 */
	public static byte[] templeteNum = { (byte) 0XEF, 0X01, (byte) 0XFF,
			(byte) 0XFF, (byte) 0XFF, (byte) 0XFF, 0X01, 0X00, 0X03, 0X1D,
			0X00, 0X21 };

	/**
	 * 搜索指纹在flash的内存区域的第二个字节是 特征频标号(只有1和2) _____ _____ ________ flash开始地址
	 * _______数目 个数是两个字节一共是208个
	 */
	public static byte[] search = { (byte) 0XEF, 0X01, (byte) 0XFF,
			(byte) 0XFF, (byte) 0XFF, (byte) 0XFF, 0X01, 0X00, 0X08, 0X04,
			0X01, 0X00, 0X00, 0X00, (byte) 0XD0, 0X00, (byte) 0XDE };

	/** 清空指纹库 */
	public static byte[] clear = { (byte) 0XEF, 0X01, (byte) 0XFF,
			(byte) 0XFF, (byte) 0XFF, (byte) 0XFF, 0X01, 0X00, 0X03, 0X0D,
			0X00, 0X11 };

}
