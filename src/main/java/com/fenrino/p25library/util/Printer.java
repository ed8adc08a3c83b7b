package com.fenrino.p25library.util;

import android.util.Log;

import com.fenrino.p25library.pockdata.PocketPos;

public class Printer {

	/**
	 * 将字符串转换成打印数据（末尾追加换行）
	 * @param content
	 * 		打印的内容
	 * @param fonttype
	 * 		打印的字号
	 * @param fontalign
	 * 		文本对齐方式
	 * @param linespace
	 * 		行间距
	 * @param language
	 * 		文本内容打印语言模式
	 * @return 返回打印的文本流
	 */
	public static byte[] printfont(String content, byte fonttype, byte fontalign,
			byte linespace, byte language){
    	// Null or empty content still yields a single line feed. Any other content is logged and
    	// always gets one trailing line feed.
    	if( content != null && content.length() > 0 ){
    		Log.i("print==", content);
    		String temp = content + "\n";
    		return PocketPos.convertPrintData(
    				temp, 0, temp.length(), language, 
    				fonttype, fontalign, linespace);
    	}
		return PocketPos.convertPrintData(
				"\n", 0, 1, language, 
				fonttype, fontalign, linespace);
	}
}
