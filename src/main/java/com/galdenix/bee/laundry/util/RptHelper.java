/*
 * Centers each line of text, split on newlines, within a row of maxChar spaces, and joins the rows
 * with a newline after each one, including the last.
 */
package com.galdenix.bee.laundry.util;

public class RptHelper {
    
    public static String centerString(String input, int maxChar){
        String returnString = "";
        String[] split = input.split("\n");
        StringBuilder[] returnStringBuilder = new StringBuilder[split.length];
        
        int center = maxChar / 2;
        
        for(int i = 0; i<split.length; i++) {
            returnStringBuilder[i] = new StringBuilder();
            
            for(int j = 0; j < maxChar; j++){
                returnStringBuilder[i].append(" ");
            }
            
            // Example: maxChar 10 and "abc" give center 5, start 4 and end 7, so the row is "
            // abc   "; a line of at least maxChar characters is instead cut to its first maxChar.
            int startWrite = center - (split[i].length() / 2);
            int endWrite = startWrite + split[i].length();
            if (split[i].length() < maxChar){            
                returnStringBuilder[i].replace(startWrite, endWrite, split[i]);
            } else {
                String replaced = split[i].substring(0, maxChar);
                
                returnStringBuilder[i].replace(0, returnStringBuilder[i].length(), replaced);
            }
            
            returnString+=returnStringBuilder[i]+"\n";
        }
        return returnString;
    }
    
}
