package com.galdenix.bee.laundry.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BeeFileHandler {

    /**
     * Writes the bitmap as dirPath/fileName.jpg (JPEG, quality 80), creating the folder when
     * missing, and returns its absolute path. Returns "" for a null or recycled bitmap and when
     * the file cannot be written.
     */
    public static String saveBitmap(Bitmap image, String dirPath, String fileName) {
        if (image == null || image.isRecycled()) {
            return "";
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File f = new File(dir, fileName + ".jpg");
        try {
            FileOutputStream fo = new FileOutputStream(f);
            image.compress(Bitmap.CompressFormat.JPEG, 80, fo);
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return f.getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
