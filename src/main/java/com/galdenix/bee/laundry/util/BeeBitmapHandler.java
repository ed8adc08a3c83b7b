package com.galdenix.bee.laundry.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BeeBitmapHandler {

    /**
     * Returns null for a null or empty path, a missing file, or a file that is not a picture.
     */
    public static Bitmap getBitmapFromPath(String path) {
        if (path == null || path.length() == 0 || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
