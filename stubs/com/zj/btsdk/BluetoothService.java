/*
 * Stand-in for the Bluetooth printer SDK's connection service (com.zj.btsdk.BluetoothService),
 * which no registry serves. A small replacement written over Android's own Bluetooth API: it opens
 * an RFCOMM link to the printer's serial-port service and reports to the caller's Handler with the
 * message numbers the printer classes switch on.
 */
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class BluetoothService {

    /** what: the connection state changed; arg1 holds the new state. */
    public static final int MESSAGE_STATE_CHANGE = 1;
    /** what: an open connection was closed or broke. */
    public static final int MESSAGE_CONNECTION_LOST = 5;
    /** what: the connection attempt failed. */
    public static final int MESSAGE_UNABLE_CONNECT = 6;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final String TAG = "BluetoothService";
    /** Serial Port Profile service class. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter mAdapter;
    private final Handler mHandler;

    private BluetoothSocket mSocket;
    private OutputStream mOut;
    private int mState = STATE_NONE;

    public BluetoothService(Context context, Handler handler) {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = handler;
    }

    /** The device with this hardware address, or null when there is no adapter or the address is malformed. */
    public BluetoothDevice getDevByMac(String mac) {
        if (mAdapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return null;
        }
        return mAdapter.getRemoteDevice(mac);
    }

    /** Connects off the calling thread; the outcome is posted to the handler (what 1 / arg1 3, or what 6). */
    public synchronized void connect(final BluetoothDevice device) {
        closeSocket();
        mState = STATE_CONNECTING;
        new Thread("BluetoothService-connect") {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    if (device == null) {
                        throw new IOException("no device");
                    }
                    if (mAdapter != null) {
                        mAdapter.cancelDiscovery();
                    }
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    synchronized (BluetoothService.this) {
                        mSocket = socket;
                    }
                    socket.connect();
                    OutputStream out = socket.getOutputStream();
                    synchronized (BluetoothService.this) {
                        if (mSocket != socket) {
                            // stop() or another connect() came in meanwhile
                            closeQuietly(socket);
                            return;
                        }
                        mOut = out;
                        mState = STATE_CONNECTED;
                    }
                    mHandler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, -1).sendToTarget();
                } catch (IOException | SecurityException e) {
                    Log.w(TAG, "unable to connect", e);
                    boolean current;
                    synchronized (BluetoothService.this) {
                        current = socket == null || mSocket == socket;
                        if (current) {
                            mSocket = null;
                            mOut = null;
                            mState = STATE_NONE;
                        }
                    }
                    closeQuietly(socket);
                    if (current) {
                        mHandler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
                    }
                }
            }
        }.start();
    }

    /** Closes the link; when one was open, the handler gets what 5 (connection lost). */
    public synchronized void stop() {
        boolean wasConnected = mState == STATE_CONNECTED;
        closeSocket();
        if (wasConnected) {
            mHandler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
        }
    }

    /** Sends raw bytes to the printer; ignored while not connected. A failed write ends the link (what 5). */
    public synchronized void write(byte[] data) {
        if (mOut == null || data == null) {
            return;
        }
        try {
            mOut.write(data);
            mOut.flush();
        } catch (IOException e) {
            Log.w(TAG, "write failed", e);
            closeSocket();
            mHandler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
        }
    }

    /** Sends text encoded in the named charset, or the platform default when the name is no charset. */
    public void sendMessage(String text, String charset) {
        if (text == null) {
            return;
        }
        Charset cs = Charset.defaultCharset();
        try {
            if (charset != null && Charset.isSupported(charset)) {
                cs = Charset.forName(charset);
            }
        } catch (IllegalArgumentException e) {
            // an illegal charset name: keep the default
        }
        write(text.getBytes(cs));
    }

    private void closeSocket() {
        BluetoothSocket socket = mSocket;
        mSocket = null;
        mOut = null;
        mState = STATE_NONE;
        closeQuietly(socket);
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.w(TAG, "close failed", e);
        }
    }
}
