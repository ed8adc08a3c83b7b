package com.galdenix.bee.android.lib.utilities;

import java.io.File;

public class BeeFileHelper {

    /**
     * Deletes the folder with all its files and subfolders. A missing folder is left as is.
     */
    public static void deleteDir(String path) {
        deleteRecursive(new File(path));
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
