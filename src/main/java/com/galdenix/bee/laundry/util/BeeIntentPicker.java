package com.galdenix.bee.laundry.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.InputStream;

public class BeeIntentPicker {

    /**
     * Opens BeeUtilities' gallery/camera chooser; the result comes back under requestCode.
     */
    public static void openImgPickIntent(Activity activity, int requestCode) {
        BeeUtilities.openPickImageIntent(activity, requestCode);
    }

    /**
     * The picked picture: decoded from the content Uri a gallery returns, or the "data" thumbnail
     * a camera returns. Null when the result holds neither or the Uri cannot be read.
     */
    public static Bitmap getBmpFromIntent(Activity activity, Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            try {
                InputStream is = activity.getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        Bundle extras = data.getExtras();
        if (extras != null && extras.get("data") instanceof Bitmap) {
            return (Bitmap) extras.get("data");
        }
        return null;
    }
}
