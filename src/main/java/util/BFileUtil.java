/*
 * Reads a whole text file into one string, line by line, decoded with the platform default
 * charset. Every line, the last one included, ends with the platform line separator. A file
 * holding a, newline, b gives a, separator, b, separator, and an empty file gives an empty string.
 * Read errors propagate to the caller.
 */
package util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class BFileUtil 
{
    /** 
     * Read txt file at the given path as string
     */
    public static String readTxtFile(String filePath) throws Exception
    {
        File file = new File(filePath);
        return readTxtFile(file);
    }

    /** 
     * Read txt file as string
     */
    public static String readTxtFile(File file) throws Exception
    {
        String query = "";
        query = openFile(file);
        return query;
    }

    private static String openFile(File file) throws Exception
    {
        FileReader fr = new FileReader(file);
        BufferedReader textReader = new BufferedReader(fr);
        StringBuilder sql = new StringBuilder();
        while (true) 
        {
            String line = textReader.readLine();
            if (line == null) 
            {
                break;
            }
            sql.append(line);
            sql.append(System.getProperty("line.separator"));
        }       
        textReader.close();
        return sql.toString();
    }
}
