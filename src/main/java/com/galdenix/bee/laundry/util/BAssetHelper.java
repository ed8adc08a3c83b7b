package com.galdenix.bee.laundry.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.galdenix.bee.laundry.constant.BeeConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BAssetHelper {

    /**
     * Copies every file listed under assetPath ("" for the assets root) into
     * BeeConstant.BL_DATA_PATH under the same name, creating the folder when missing. Directories
     * are skipped, and a file that cannot be copied is only logged. Does no UI work, so it may run
     * in a background task.
     */
    public static void copyFilesFromAssets(Context context, String assetPath) {
        AssetManager assetManager = context.getAssets();
        String[] files;
        try {
            files = assetManager.list(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File dir = new File(BeeConstant.BL_DATA_PATH);
        dir.mkdirs();
        for (String fileName : files) {
            String assetName = assetPath.length() == 0 ? fileName : assetPath + "/" + fileName;
            try {
                // A directory lists children; some asset managers list a directory's files by
                // their path in it instead, and those are skipped with it.
                String[] children = assetManager.list(assetName);
                if ((children != null && children.length > 0) || fileName.contains("/")) {
                    continue;
                }
                InputStream in = assetManager.open(assetName);
                OutputStream out = new FileOutputStream(new File(dir, fileName));
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                // an empty directory cannot be opened either
                e.printStackTrace();
            }
        }
    }
}
