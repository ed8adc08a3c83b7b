/*
 * Reports whether the device declares the USB host feature through its package manager.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

public class BUSBUtil 
{
    public static boolean hasUSBHost(Context context)
    {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }
}
