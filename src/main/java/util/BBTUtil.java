/*
 * Returns whether Bluetooth is switched on, and gives false when the device has no default
 * Bluetooth adapter.
 */
package util;

import android.bluetooth.BluetoothAdapter;

public class BBTUtil 
{
    public static boolean isBTEnabled()
    {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null)
        {
            return false;
        }
        else
        {
            return mBluetoothAdapter.isEnabled();
        }
    }
}
