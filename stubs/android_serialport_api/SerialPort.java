/*
 * Stand-in for the serial-port library (android_serialport_api.SerialPort), which no registry
 * serves. A device is not rebuilt here: the device file is opened for reading and writing as a
 * plain file; baud rate and flags are not applied.
 */
package android_serialport_api;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private static final String TAG = "SerialPort";

    private final FileInputStream mIn;
    private final FileOutputStream mOut;

    /** Throws IOException when the device file cannot be opened for reading and writing. */
    public SerialPort(File device, int baudrate, int flags) throws IOException {
        mIn = new FileInputStream(device);
        try {
            mOut = new FileOutputStream(device);
        } catch (IOException e) {
            mIn.close();
            throw e;
        }
        Log.i(TAG, "opened " + device + " at " + baudrate + " baud");
    }

    public InputStream getInputStream() {
        return mIn;
    }

    public OutputStream getOutputStream() {
        return mOut;
    }

    public void close() {
        try {
            mIn.close();
        } catch (IOException e) {
            Log.w(TAG, "close failed", e);
        }
        try {
            mOut.close();
        } catch (IOException e) {
            Log.w(TAG, "close failed", e);
        }
    }
}
