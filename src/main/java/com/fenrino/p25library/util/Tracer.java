package com.fenrino.p25library.util;

/**
 * Implement all utilities supporting logging.
 */

public class Tracer
{

    /**
     * Convert a value to corresponding hexadecimal digit.
     *
     * @param nibble the source to be converted.
     * @return the converted hexadecimal digit.
     */
    public static char toHexChar(int nibble)
    {
        // Only the low 4 bits are used, so any int, including a negative one, maps to '0'..'F'.
        return hexDigit[nibble & 0x0F];
    }

    /**
     * Convert the whole data block to hexadecimal digit one by one, separated by whitespace.
     *
     * @param data the data block to be traced.
     *             if null or zero-length, then "" is return.
     * @return the traced message.
     */
    public static String dump(byte data[])
    {
        // An empty block returns "" rather than a blank line.
        if ((data == null) || (data.length == 0))
        {
            return "";
        }
        else
        {
            return dump(data, 0, data.length, true);
        }
    }

    /**
     * Convert the specified data block to hexadecimal digit one by one, separated by whitespace.
     *
     * @param data       the source to be traced.
     * @param beginIndex the data index of start point.
     * @param endIndex   the data index of stop point.
     * @param printFlag  whether print the space between two hex digits.
     * @return the traced message.
     */
    public static String dump(byte data[],
                              int beginIndex,
                              int endIndex,
                              boolean printFlag)
    {
        // Line numbers and the ASCII column are always on, and numbering starts at 0.
        return dump(data, beginIndex, endIndex, printFlag, true, true, 0);
    }

    /**
     * Convert the specified data block to hexadecimal digit one by one, separated by whitespace.
     * Also display the ASCII characters of the specified data block, and print the line number.
     * <p/>
     * <p/>
     * For example, if this is data[] = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 'A', 'b', '$', 0x7E, 7, 0x7F },
     * the message displayed like that:
     * 0000: 00 01 02 03 04 05 06 07 08 09 41 62 24 7E 07 7F; ..........Ab$~..
     * all lines are begin with " 0000: "
     * 0000 means first line of data block, and the number is increase line one by line.
     *
     * @param data       the source to be traced.
     * @param beginIndex the data index of start point.
     * @param endIndex   the data index of stop point.
     * @param blanktags  whether print the space between two hex digits.
     * @param isPrint    whether print the ascii chars.
     * @param lineNumber whether add the line number to the begin of the line.
     * @param line       start of line number; negative values start from 0, larger values are taken modulo 10000.
     * @return the dumped information, ex. : sb.append(Tracer.dump(data, begin, end, ...)).append("\n");
     */
    public static String dump(byte data[],
                              int beginIndex,
                              int endIndex,
                              boolean blanktags, boolean isPrint, boolean lineNumber,
                              int line)
    {
        if ((data == null) || (data.length == 0))
        {
            return "";
        }
        else
        {
            String strOut = "";
            int l;    // index of the lines
            int i;    // data index of genneral purpose
            // This counts full 16-byte rows. The loop may run one row past it to emit a partial
            // last row, and nb_byte < endIndex stops it.
            int lastline = (endIndex - beginIndex) / 16;
            int nb_byte = beginIndex;
            // Each byte takes 3 characters with spaces and 2 without (16 × 3 = 48, 16 × 2 = 32).
            // The 6 covers the "0000: " prefix; this is only a capacity hint.
            int fct = (blanktags) ? 48 : 32;
            StringBuffer textdata = new StringBuffer(6 + fct);
            StringBuffer asciibuffer = new StringBuffer();

            if (line < 0)
            {
                line = 0;
            }
            else
            {
                // This keeps the line number within four digits.
                line = line % 10000;
            }

            for (l = 0; (l <= lastline) && (nb_byte < endIndex); l++)
            {
                textdata.delete(0, textdata.length());
                asciibuffer.delete(0, asciibuffer.length());

                if (lineNumber)
                {
                    // The digits overwrite this placeholder from right to left, so unused leading
                    // positions remain '0'.
                    textdata.append("0000: ");

                    int tempdata = line;
                    int i0, i1;

                    for (i = 3; i >= 0; --i)
                    {
                        // For line values in this range, this equals tempdata / 10. For example,
                        // 1234 × 52429 = 64697386, and shifting right by 19 gives 123.
                        i0 = (tempdata * 52429) >>> 19; //  52429 >>> 19 = 1/10
                        i1 = (i0 << 3) + (i0 << 1); // i1 = ( 8 + 2 )*i0 =  i0 * 10
                        textdata.setCharAt(i, toHexChar(tempdata - i1));
                        tempdata = i0;

                        if (tempdata == 0)
                        {
                            break;
                        }
                    }
                }

                for (i = 0; i < 16; i++, nb_byte++)
                {
                    if (nb_byte < endIndex)
                    {
                        // The byte is sign-extended, but toHexChar masks its argument, so 0xFF
                        // still prints as "FF". Negative values fall below ' ' and show as '.'.
                        int interim = data[nb_byte];

                        textdata.append(toHexChar(interim >> 4));
                        textdata.append(toHexChar(interim));
                        if (blanktags)
                        {
                            textdata.append(' ');
                        }

                        if (isPrint)
                        {
                            if (((interim < ' ') || (interim > '~')))
                            {
                                asciibuffer.append('.');
                            }
                            else
                            {
                                asciibuffer.append((char) interim);
                            }
                        }
                    }
                    else
                    {
                        // Padding a short last row keeps the ASCII column aligned with the rows
                        // above.
                        textdata.append(' ');
                        textdata.append(' ');
                        if (blanktags)
                        {
                            textdata.append(' ');
                        }
                    }
                }

                if (! isPrint)
                {
                    strOut += textdata.toString() + "\n";
                }
                else
                {
                    strOut += textdata.toString() + "; " + asciibuffer.toString() + "\n";
                }

                // Only the last four digits are printed, so 10000 shows as "0000".
                line++;
            }

            return strOut;
        }
    }

    public static final char[] hexDigit = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
