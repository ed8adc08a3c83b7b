/*
 * Centers each newline-separated line in a field of maxChar spaces and joins the lines, each
 * followed by a newline. For abc with maxChar 10, writing starts at 5 - 1 = 4, giving four spaces,
 * abc, then three spaces. A line of maxChar or more characters is cut to its first maxChar
 * characters.
 */
package util;

public class BPrintUtils 
{
    public static String centerString(String input, int maxChar)
    {
        String returnString = "";
        String[] split = input.split("\n");
        StringBuilder[] returnStringBuilder = new StringBuilder[split.length];
        int center = maxChar/2;

        for (int i=0 ; i<split.length ; i++)
        {
            returnStringBuilder[i] = new StringBuilder();

            for (int j=0 ; j<maxChar ; j++)
            {
                returnStringBuilder[i].append(" ");
            }

            int startWrite = center - split[i].length()/2;
            int endWrite = startWrite + split[i].length();

            if (split[i].length() < maxChar)
            {
                returnStringBuilder[i].replace(startWrite,endWrite, split[i]);
            }
            else
            {
                // line too long: truncate to maxChar
                String replaced = split[i].substring(0,maxChar);
                returnStringBuilder[i].replace(0,returnStringBuilder[i].length(),replaced);
            }

            returnString += returnStringBuilder[i] + "\n"; 
        }

        return returnString;
    }
}
