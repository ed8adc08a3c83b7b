package com.fenrino.p25library.util;

/**
 * 
 * 类说明：
 * 实现Byte作为基础类型的一系列工具方法
 *      1、类型转换
 *      2、进制转换
 *      3、bit的操作
 */
public class ByteUtil 
{
	
	/**
	 * 二进制转十六进制字符 
	 */
	public static final byte[] hexDigit = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
		'9', 'A', 'B', 'C', 'D', 'E', 'F'};
	
	/*
	 * bit mask，用于位操作（按byte操作需要求余8）
	 * 1000 0000 \ 0100 0000 \ 0010 0000 \ 0001 0000\ 0000 1000 \ 0000 0100 \ 0000 0010 \ 0000 0001
	 */
	public static final byte[] bitMask ={
			(byte)0x80, (byte)0x40, (byte)0x20, (byte)0x10, (byte)0x08, (byte)0x04, (byte)0x02, (byte)0x01};
	
	
	/**
     * 连接两个byte数组并转换成byte数组。
     *
     * @param a,b  输入byte数组
     * 
     * @return 拼接后的byte数组
     */
    public static byte[] concatByteArray(byte[] a, byte[] b)
    {
        // Null arrays throw NullPointerException. The result holds all of a followed by all of b,
        // so its length is a.length + b.length.
        int aL = a.length;
        int bL = b.length;
        int len = aL + bL;
        byte[] c = new byte[len];

        System.arraycopy(a, 0, c, 0, aL);
        System.arraycopy(b, 0, c, aL, bL);
        return c;
    }
    
    
    
    /**
     * 比较两个byte[]是否相同
     *
     * @param src,dst  预比较的两个byte数组
     * 
     * @return true if two byte arrays are the same, false otherwise.
     */
    public static boolean equalByteArray(byte[] src, byte[] dst)
    {
        return equalByteArray(src, 0, src.length, dst, 0, dst.length);
    }
    
    
    
    /**
     * 比较两个byte[]是否相同
     *
     * @param src,srcOffset,srcLen,dst,dstOffset,dstLen  预比较的两个byte数组和其开始位置，长度
     * 
     * @return true if two byte arrays are the same, false otherwise.
     */
    public static boolean equalByteArray(byte[] src, int srcOffset, int srcLen, byte[] dst, int dstOffset,
            int dstLen)
    {
        // The lengths are checked first because compareByteArray can return 0 for unequal lengths
        // only through the prefix loop, never at the end. Invalid arguments give
        // Integer.MIN_VALUE, which is non-zero, so the result is false.
        return (srcLen == dstLen)
            && (compareByteArray(src, srcOffset, srcLen, dst, dstOffset, dstLen) == 0);
    }
    
    
    
    /**
     * 比较两个byte[]的大小
     *
     * @param src,dst  预比较的两个byte数组
     * 
     * @return 0 if two byte arrays are the same, otherwise the difference of the first unequal byte or of the lengths.
     */
    public static int compareByteArray(byte[] src, byte[] dst)
    {
        return compareByteArray(src, 0, src.length, dst, 0, dst.length);
    }
    
    
    
    /**
     * 比较两个byte[]的大小
     *
     * @param src,srcOffset,dst,dstOffset,length  预比较的两个byte数组和其开始位置，长度
     * 
     * @return 0 if two byte arrays are the same, otherwise the difference of the first unequal byte.
     */
    public static int compareByteArray(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length)
    {
        // Both ranges use the same length, so a non-zero result can only come from a differing
        // byte or from invalid arguments.
        return compareByteArray(src, srcOffset, length, dst, dstOffset, length);
    }
    
    
    
    /**
     * 比较两个byte[]的大小
     *
     * @param src,srcOffset,srcLen,dst,dstOffset,dstLen  预比较的两个byte数组和其开始位置，长度
     * 
     * @return 0 if two byte arrays are the same, otherwise the difference of the first unequal byte or of the lengths;
     *         Integer.MIN_VALUE if the arguments are invalid.
     */
    public static int compareByteArray(byte[] src, int srcOffset, int srcLen, byte[] dst, int dstOffset,
            int dstLen)
    {
        // Integer.MIN_VALUE can never be a real result. Byte differences lie in -255..255, and the
        // difference of two non-negative lengths is always greater than MIN_VALUE.
        if ((src == null) || (srcOffset < 0) || (srcLen < 0) || (dst == null) || (dstOffset < 0)
                || (dstLen < 0))
        {
            return Integer.MIN_VALUE;
        }

        // Only the common prefix is read, so only that much of each array has to be in bounds.
        int stmp = Math.min(srcLen, dstLen);

        if (((srcOffset + stmp) > src.length) || ((dstOffset + stmp) > dst.length))
        {
            return Integer.MIN_VALUE;
        }

        for (int i = 0; i < stmp; i++)
        {
            // Masking with 0xFF compares the bytes as unsigned values. For example, 0x80 against
            // 0x7F gives 128 - 127 = 1, not a negative result.
            char c1 = (char) (src[srcOffset + i] & 0xFF);
            char c2 = (char) (dst[dstOffset + i] & 0xFF);
            if (c1 != c2)
            {
                return (c1 - c2);
            }
        }

        // When the prefixes are equal, the shorter range sorts first. For example, lengths 3 and 5
        // give -2.
        return (srcLen - dstLen);
    }
    
    
    
    /**
     * 把字符串拷贝到Byte数组
     *
     * @param src,srcOffset  源字符串和其开始位置
     * @param dst,dstOffset  目标byte数组和其开始位置
     * @param length  拷贝长度
     */
    public static void arraycopy(String src, int srcOffset, byte[] dst, int dstOffset, int length)
    {
        if ((src == null) || (dst == null))
        {
            throw new NullPointerException("invalid byte array ");
        }

        // With non-negative offsets, an overlong request throws here before any byte is written.
        if ((src.length() < (srcOffset + length)) || (dst.length < (dstOffset + length)))
        {
            throw new IndexOutOfBoundsException("invalid length: " + length);
        }

        for (int i = 0; i < length; i++)
        {
            // The cast keeps only the low 8 bits of each char, so characters above 0xFF do not
            // survive the copy.
            dst[dstOffset + i] = (byte) src.charAt(srcOffset + i);
        }

    }
    
    
    
    /**
     * 将压缩的BCD码转换成等长的ASCII码
     *
     * @param bcdByte  压缩的BCD码
     * 
     * @return 返回byte[]转换成等长的ASCII码
     */
    public static byte[] bcdToAscii(byte[] bcdByte)
    {
        // Each input byte yields two characters. For example, {0x12, 0xAB} becomes "12AB".
        byte[] asciiByte = new byte[2 * bcdByte.length];

        bcdToAscii(bcdByte, 0, asciiByte, 0, asciiByte.length, 0);

        return asciiByte;
    }
    
    
    
    /**
     * 称为紧缩BCD码转非紧缩BCD码函数<br>
     * bcd2Asc 对输入的BCD码数据转换成ASCII码（每个半字节转换成一个'0'~'9'或'A'~'F'字符）<br>
     * 
     * @param bcd_buf 压缩的BCD码数组
     * @param bcd_offset 输入BCD码的偏移地址
     * @param ascii_buf （非压缩）ASCII码
     * @param asc_offset 输出ASCII码的偏移地址
     * @param conv_len 转换长度，即输出ASCII码的长度
     * @param type 若转换长度conv_len为奇数且type大于0，则跳过第一个字节的高半字节
     */
    public static void bcdToAscii(byte[] bcd_buf, int bcd_offset, byte[] ascii_buf, int asc_offset,
            int conv_len, int type)
    {
        int cnt, bcdOffset, asciiOffset;

        bcdOffset = bcd_offset;
        asciiOffset = asc_offset;
        // The output length is capped at two characters per byte of the whole bcd_buf.
        if (conv_len > bcd_buf.length * 2)
        {
            conv_len = bcd_buf.length * 2;
        }

        // For an odd length with type > 0, the high nibble of the first byte is skipped. conv_len
        // is raised by one so that conv_len characters are still written. For example, {0x01,
        // 0x23} with conv_len 3 and type 1 gives "123".
        if (((conv_len & 1) > 0) && (type > 0))
        {
            cnt = 1;
            conv_len++;
        }
        else
        {
            cnt = 0;
        }

        for (; cnt < conv_len;)
        {
            // An odd cnt takes the low nibble and moves on to the next input byte. An even cnt
            // takes the high nibble of the same byte.
            if ((cnt & 1) > 0)
            {
                ascii_buf[asciiOffset] = (byte) (bcd_buf[bcdOffset++] & 0xF);
            }
            else
            {
                // The byte is masked before >>> so that its sign bits cannot reach the result.
                ascii_buf[asciiOffset] = (byte) ((bcd_buf[bcdOffset] & 0xff) >>> 4);
            }

            // Nibbles 10..15 become 'A'..'F', and nibbles 0..9 become '0'..'9'.
            ascii_buf[asciiOffset] += ((ascii_buf[asciiOffset] > 9) ? (byte) 'A' - 10 : 0x30);
            cnt++;
            asciiOffset++;
        }
    }
    
    
    
    /**
     * 将ASCII码转换成压缩BCD码
     * @param ascii ASCII码数组
     * 
     * @param bcd 
     * @return bcd的正误性(true or false)
     */
    public static boolean asciiToBcd(byte[] ascii, byte[] bcd)
    {
        if ((ascii == null) || (bcd == null))
        {
            return false;
        }
        // At most two characters are packed into each bcd byte, and no more characters than ascii
        // holds.
        int byteLen = bcd.length * 2;
        if (byteLen > ascii.length)
        {
            byteLen = ascii.length;
        }

        return ByteUtil.asciiToBcd(ascii, 0, bcd, 0, byteLen, 0);
    }
    
    
    
    /**
     * 称为非紧缩BCD码转压缩BCD函数。
     * asc2Bcd 将非压缩的ASCII码转换成压缩BCD码，每两个ASCII字符组成一个字节，先出现的字符在高半字节<br>
     *
     * @param ascii_buf ascii码
     * @param asc_offset 输入ascii码地址偏移量
     * @param bcd_buf  BCD码
     * @param bcd_offset 输出BCD码地址偏移量
     * @param conv_len 转换ASCII码的长度
     * @param type 若转换长度conv_len为奇数，若type为0，则最右BCD码补0，若type大于0，则最左BCD码补0
     * @return 返回ascii码压缩转换为BCD码的正误性(true or false)
     */
    public static boolean asciiToBcd(byte[] ascii_buf, int asc_offset, byte[] bcd_buf, int bcd_offset,
            int conv_len, int type)
    {

        // A false result means nothing was written.
        if ((bcd_offset < 0) || (asc_offset < 0) || (conv_len < 0) || (ascii_buf == null)
                || (bcd_buf == null) || (bcd_offset >= bcd_buf.length) || (asc_offset >= ascii_buf.length))
        {
            return false;
        }

        // 0x55 marks that no first nibble is pending. No input character can produce it, because
        // the largest value any branch yields is 41.
        byte ch = 0x55;
        byte ch1 = 0x55;
        int bcdOffset, asciiOffset;

        bcdOffset = bcd_offset;
        asciiOffset = asc_offset;

        // 若输入长度非偶数，则ch1=0，表示在前面补0
        if (((conv_len & 1) > 0) && (type > 0))
        {
            // A pending zero pairs the first character with a leading 0 nibble. With type 1, "123"
            // packs to 0x01 0x23; with type 0 it packs to 0x12 0x30.
            ch1 = 0x00;
        }

        for (int cnt = 0; cnt < conv_len; cnt++)
        {
            // The tests run from highest to lowest ('a' > 'A' > '0'), so each character is matched
            // by only one branch. Characters below '0', including bytes 0x80..0xFF, become 0.
            if (ascii_buf[asciiOffset] >= 'a')
            {
                // 若字母为小写，减去'a'再加10
                ch = (byte) ((ascii_buf[asciiOffset] - 'a') + 10);
            }
            else if (ascii_buf[asciiOffset] >= 'A')
            {
                // 若字母为大写，减去'A'再加10
                ch = (byte) ((ascii_buf[asciiOffset] - 'A') + 10);
            }
            else if (ascii_buf[asciiOffset] >= '0')
            {
                // 若为数字，减去'0'
                ch = (byte) ((ascii_buf[asciiOffset] - '0'));
            }
            else
            {
                ch = 0x00;
            }
            if (ch1 == 0x55)
            {
                ch1 = ch;
            }
            else
            {
                // The earlier character goes in the high nibble.
                bcd_buf[bcdOffset++] = (byte) ((ch1 << 4) | ch);
                ch1 = 0x55;
            }
            asciiOffset++;
        }

        // A leftover character fills the high nibble and the low nibble is 0. This is how odd
        // lengths with type 0 are padded on the right.
        if (ch1 != 0x55)
        {
            bcd_buf[bcdOffset] = (byte) (ch1 << 4);
        }
        return true;
    }
    
    /**以下都是位操作*/
    
    
    
    /*
     * 获取某一位的值
     * @param byte数据
     * @paran 位索引
     * @param 是否从左到右，true-从左到右；false-从右到左
     * @return 该位为1 return true, 否则为 false;
     */
    public static boolean getByteBitValue(byte data, int index, boolean fromLeft)
    {
        // Only index & 7 is used, so indices wrap every 8. With fromLeft set, index 0 is 0x80;
        // otherwise index 0 is 0x01. For example, index 9 with fromLeft is mask 0x40.
        return (bitMask[fromLeft ? (index & 7) : (7 - (index & 7))] & data) != 0;
    }

    
    
    /*
     * 设置某一位的值
     * @param byte数据
     * @paran 位索引
     * @param 是否从左到右，true-从左到右；false-从右到左
     * @param 设置的值
     * @return 设置后的byte数据
     */
    public static byte setByteBitValue(byte data, int index, boolean fromLeft, boolean value)
    {
        // The byte is passed by value; the caller must store the returned byte.
        if (!value)
        {
            return (byte) (data & (~bitMask[fromLeft ? (index & 7) : (7 - (index & 7))]) & 0xFF);
        }
        else
        {
            return (byte) ((data | bitMask[fromLeft ? (index & 7) : (7 - (index & 7))]) & 0xFF);
        }
    }

    // binData每个非0元素对应hexData中的一位，按高位在前打包
    public static byte[] binToHex(byte[] binData)
    {
        // Null or empty input returns null rather than an empty array.
        if ((binData == null) || (binData.length < 1))
        {
            return null;
        }
        int binLength = binData.length, i, j;
        byte mask = (byte) 0x80;
        // The length rounds up to whole bytes. For example, 10 elements give 2 bytes, and the last
        // 6 bits of the second byte stay 0.
        byte[] hexData = new byte[(binLength + 7) / 8];
        int offset = 0;
        for (i = 0; i < hexData.length; i++)
        {
            hexData[i] = 0;
            mask = (byte) 0x80;
            for (j = 0; j < 8; j++)
            {
                offset = i * 8 + j;
                if (offset >= binLength)
                {
                    break;
                }
                if (binData[offset] != 0)
                {
                    hexData[i] |= mask;
                }
                // The mask is widened with & 0xff before >>>. Otherwise the sign of 0x80 would
                // shift in ones and the next mask would be 0xC0.
                mask = (byte) ((mask & 0xff) >>> 1);
            }
        }

        return hexData;
    }

    // binData数组的每个元素对应图像的每个点，width：图像的宽度（点数） ， height：图像的高度（点数）
    // hexData数组的每个位对应binData数组的1个元素
    // 二进制左对齐
    public static byte[] binToHex2(int[] binData, int width, int height)
    {
        // Null or empty input returns null.
        if ((binData == null) || (binData.length < 1))
        {
            return null;
        }
        int i, j, offset_bytedata, offset_intdata, subset_intdata = 0, res = 0, P25_width, P25_height;
        // Each row is rounded up to whole bytes. For example, width 10 uses 2 bytes per row.
        if (width % 8 == 0)
            P25_width = width / 8;
        else
            P25_width = width / 8 + 1;
        P25_height = height;

        // 所有数据转换成byte
        byte[] hexData = new byte[P25_width * P25_height];

        for (i = 0; i < height; i++)
        {
            for (j = 0; j < width; j++)
            {
                offset_intdata = i * width + j;
                // Every row starts on a byte boundary, and the padding bits at the end of a row
                // stay 0.
                offset_bytedata = i * P25_width + j / 8;
                subset_intdata = binData[offset_intdata];
                res = j % 8;
                // Any value other than 0 sets a dot.
                if (subset_intdata != 0)
                {
                    // The leftmost pixel of each group of 8 goes in the most significant bit.
                    hexData[offset_bytedata] = setByteBitValue(hexData[offset_bytedata], res, true, true);
                }
            }
        }
        byte[] widthbyte = null, heightbyte = null, contentlength = new byte[2];
        widthbyte = NumberUtil.intToByte2(P25_width);
        heightbyte = NumberUtil.intToByte2(P25_height);
        // Only the second byte of each intToByte2 result is kept, so each dimension is sent as a
        // single byte.
        contentlength[0] = widthbyte[1];
        contentlength[1] = heightbyte[1];
        // The output is these 3 header bytes, then the 2 size bytes, then the rows, which is why
        // the buffer is 5 bytes longer than hexData.
        byte[] bmpheader = { 0x1b, 0x58, 0x31 };
        byte[] imagecontent = new byte[hexData.length + 5];
        int offset = 0;
        System.arraycopy(bmpheader, 0, imagecontent, offset, bmpheader.length);
        offset += bmpheader.length;
        System.arraycopy(contentlength, 0, imagecontent, offset, contentlength.length);
        offset += contentlength.length;
        System.arraycopy(hexData, 0, imagecontent, offset, hexData.length);

        return imagecontent;
    }
}
