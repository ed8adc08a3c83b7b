/*
 * Keeps one Bluetooth serial link to a printer and turns its replies into listener callbacks.
 * ConnectToPrinter opens an RFCOMM socket and posts CONNECTED or CONNECTED_FAILED to a Handler one
 * second later, and handling CONNECTED sets isReceiving and starts a DataReceiveThread. That
 * thread reads the socket, cuts the byte stream into frames between start and end markers and
 * posts each frame back to the Handler. The Handler unpacks each frame with PocketPos, switches on
 * its first byte and, using the static flags in GlobalVariable, tells the matching listeners
 * whether their operation finished or failed. sendSocketMsg writes commands on the caller's
 * thread, and DisconnectFromPrinter clears the state that stops the read loop and closes the
 * socket and streams.
 */
package com.fenrino.p25library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenrino.p25library.pockdata.PocketPos;
import com.fenrino.p25library.util.GlobalVariable;
import com.fenrino.p25library.util.Tracer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One shared instance holds the socket, its streams and every listener, so all callers of
 * getInstance talk to the same printer link and each setter replaces the listener set by earlier
 * callers.
 */
public class P25Session {

    /**
     * Standard Serial Port Profile UUID, used for the service-record socket that is made before
     * the reflected channel-1 socket replaces it.
     */
    private static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    private static P25Session instance = null;

    /**
     * Volatile because the handler thread writes it and DataReceiveThread reads it as its loop
     * condition.
     */
    private volatile boolean isReceiving = false;

    /**
     * Set only after a socket and its streams were obtained; it gates both sendSocketMsg and a
     * repeat call of ConnectToPrinter.
     */
    private boolean sessionOpened = false;

    private BluetoothAdapter btAdapter;
    private BluetoothSocket btSocket;
    private InputStream inputStream;
    private OutputStream outputStream;

    private SessionListener sessionListener;
    private PrintingResponseListener printingResponseListener;
    private LinearBarcodePrintingResponseListener linearBarcodePrintingResponseListener;
    private PDF417BarcodePrintingResponseListener pdf417BarcodePrintingResponseListener;
    private FeedLineResponseListener feedLineResponseListener;
    private BmpPrintingResponseListener bmpPrintingResponseListener;
    private MsrResponseListener msrResponseListener;
    private MagneticCardResponseListener magneticCardResponseListener;

    /**
     * Values for Message.what, shared by the posting code and the switch in the handler.
     */
    private final int RECEIVED_DATA = 1;
    private final int CONNECTED_FAILED = 2;
    private final int CONNECTED = 3;

    /**
     * Every listener callback in this class runs on this handler's thread, not on
     * DataReceiveThread or the caller of ConnectToPrinter.
     */
    private Handler handler;

    private P25Session() {
        // A Handler built with no Looper argument binds to the Looper of the thread that runs this
        // constructor, so the first getInstance call must come from a thread that has one, usually
        // the main thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RECEIVED_DATA:
                        Bundle bundle = msg.getData();
                        byte[] dataBuf = bundle.getByteArray("data");
                        System.out.println("---receive data packaged---\n" + Tracer.dump(dataBuf, 0, dataBuf.length,true));
                        // Unpacking replaces the framed bytes with the frame contents; a null
                        // result skips the dispatch below and nothing is reported.
                        dataBuf = PocketPos.FrameUnpack(dataBuf, 0, dataBuf.length);
                        System.out.println("---receive data unpackaged---\n" + Tracer.dump(dataBuf));
                        if (dataBuf != null) {
                            // Only the first byte of the unpacked frame picks the outcome, and any
                            // first byte not listed here is dropped without a callback.
                            switch (dataBuf[0]) {
                                // The MSR listener gets the whole unpacked frame whether or not
                                // GlobalVariable.MSR is set; the flag is only cleared afterwards.
                                case -112:
                                    if (msrResponseListener != null) {
                                        msrResponseListener.onEncryptedResponse(dataBuf);
                                    }
                                    if (GlobalVariable.MSR) {
                                        GlobalVariable.MSR = false;
                                    }
                                    break;
                                // Each flag is checked on its own, so if several operations are
                                // flagged at once, one reply of this kind finishes all of them.
                                // Clearing a flag before its callback means a second such reply
                                // reports nothing for that operation.
                                case 3:
                                    if (GlobalVariable.PRINTING) {
                                        GlobalVariable.PRINTING = false;
                                        if (printingResponseListener != null) {
                                            printingResponseListener.onFinishedResponse();
                                        }
                                    }
                                    if (GlobalVariable.LINEAR_BARCODE_PRINTING) {
                                        GlobalVariable.LINEAR_BARCODE_PRINTING = false;
                                        if (linearBarcodePrintingResponseListener != null) {
                                            linearBarcodePrintingResponseListener.onFinishedResponse();
                                        }
                                    }
                                    if (GlobalVariable.PDF47_BARCODE_PRINTING) {
                                        GlobalVariable.PDF47_BARCODE_PRINTING = false;
                                        if (pdf417BarcodePrintingResponseListener != null) {
                                            pdf417BarcodePrintingResponseListener.onFinishedResponse();
                                        }
                                    }
                                    if (GlobalVariable.FEED_LINE) {
                                        GlobalVariable.FEED_LINE = false;
                                        if (feedLineResponseListener != null) {
                                            feedLineResponseListener.onFinishedResponse();
                                        }
                                    }
                                    if (GlobalVariable.PRINTING_BMP) {
                                        GlobalVariable.PRINTING_BMP = false;
                                        if (bmpPrintingResponseListener != null) {
                                            bmpPrintingResponseListener.onFinishedResponse();
                                        }
                                    }
                                    break;
                                // Same flag handling as the finished case, but onFailedResponse is
                                // called, and this case also covers MSR, whose listener only hears
                                // of the failure when GlobalVariable.MSR was set.
                                case 21:
                                    if (GlobalVariable.PRINTING) {
                                        GlobalVariable.PRINTING = false;
                                        if (printingResponseListener != null) {
                                            printingResponseListener.onFailedResponse();
                                        }
                                    }
                                    if (GlobalVariable.LINEAR_BARCODE_PRINTING) {
                                        GlobalVariable.LINEAR_BARCODE_PRINTING = false;
                                        if (linearBarcodePrintingResponseListener != null) {
                                            linearBarcodePrintingResponseListener.onFailedResponse();
                                        }
                                    }
                                    if (GlobalVariable.PDF47_BARCODE_PRINTING) {
                                        GlobalVariable.PDF47_BARCODE_PRINTING = false;
                                        if (pdf417BarcodePrintingResponseListener != null) {
                                            pdf417BarcodePrintingResponseListener.onFailedResponse();
                                        }
                                    }
                                    if (GlobalVariable.FEED_LINE) {
                                        GlobalVariable.FEED_LINE = false;
                                        if (feedLineResponseListener != null) {
                                            feedLineResponseListener.onFailedResponse();
                                        }
                                    }
                                    if (GlobalVariable.PRINTING_BMP) {
                                        GlobalVariable.PRINTING_BMP = false;
                                        if (bmpPrintingResponseListener != null) {
                                            bmpPrintingResponseListener.onFailedResponse();
                                        }
                                    }
                                    if (GlobalVariable.MSR) {
                                        GlobalVariable.MSR = false;
                                        if (msrResponseListener != null) {
                                            msrResponseListener.onFailedResponse();
                                        }
                                    }
                                    break;
                                // Like the -112 case, the MSR listener gets the frame even when no
                                // MSR flag was set.
                                case 72:
                                    if (msrResponseListener != null) {
                                        msrResponseListener.onFinishedResponse(dataBuf);
                                    }
                                    if (GlobalVariable.MSR) {
                                        GlobalVariable.MSR = false;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    // Reports the failure first and then runs the full disconnect, so a session
                    // listener sees onConnectFailed followed by onDisconnected.
                    case CONNECTED_FAILED:
                        if (sessionListener != null) {
                            sessionListener.onConnectFailed();
                        }
                        DisconnectFromPrinter();
                        break;
                    // A new read thread is started each time this message is handled; isReceiving
                    // must be true before start, or its loop would exit at once.
                    case CONNECTED:
                        if (sessionListener != null) {
                            sessionListener.onConnected();
                        }
                        isReceiving = true;
                        DataReceiveThread thread = new DataReceiveThread();
                        thread.start();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Creates the instance lazily under a class lock; the inner null check keeps two racing first
     * callers from building two instances.
     */
    public static P25Session getInstance() {
        if (instance == null) {
            synchronized (P25Session.class) {
                if (instance == null) {
                    instance = new P25Session();
                }
            }
        }
        return instance;
    }

    /**
     * True only between the handled CONNECTED message and the next disconnect or read failure, so
     * it stays false for about a second after ConnectToPrinter returns true.
     */
    public boolean isConnected() {
        return isReceiving;
    }

    /**
     * 尝试连接打印机
     */
    public boolean ConnectToPrinter(String bluetoothAddress) {
        boolean result = false;
        try {
            // A second call while a session is open returns true without reconnecting and posts no
            // message, so no new onConnected arrives.
            if (sessionOpened) {
                result = true;
                Log.d("P25Library", "P25Session.openSession(..):Session is already opened");
            } else {
                // Trimming lets an address with surrounding spaces pass checkBluetoothAddress; a
                // null address throws here and ends in the catch block below.
                String address = bluetoothAddress.trim();
                boolean isCorrectAddress = BluetoothAdapter.checkBluetoothAddress(address);
                if (!isCorrectAddress) {
                    Log.e("P25Library", "P25Session.openSession(..):Bluetooth address is invalid");
                    // This throw is caught by the method's own catch block, so the caller gets
                    // false instead of an exception, and that block posts CONNECTED_FAILED once
                    // more.
                    handler.sendEmptyMessageDelayed(CONNECTED_FAILED, 1000);
                    throw new RuntimeException("P25Session.openSession(..):Bluetooth address is invalid");
                } else {
                    // BluetoothSocket.connect below blocks until the link is up or fails, so this
                    // method should not be called on the main thread.
                    btAdapter = BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice device = btAdapter.getRemoteDevice(address);
                    Method m;
                    // Pairing is requested by reflection only for unbonded devices. If createBond
                    // returns false, no socket is made here and btSocket stays null.
                    btSocket = null;
                    // For a device already bonded or bonding, the socket is made and connected
                    // straight away in the else branch.
                    if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                        Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                        Boolean returnValue = (Boolean) createBondMethod.invoke(device);
                        if (returnValue.booleanValue()) {
                            btSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
                            m = device.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE});
                            // The SPP socket from the line above is replaced by one opened through
                            // reflection on RFCOMM channel 1, so only the channel-1 socket is
                            // connected and used.
                            btSocket = (BluetoothSocket) m.invoke(device, new Object[]{Integer.valueOf(1)});
                            btSocket.connect();
                        }
                    } else {
                        btSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
                        m = device.getClass().getMethod("createRfcommSocket", new Class[]{Integer.TYPE});
                        btSocket = (BluetoothSocket) m.invoke(device, new Object[]{Integer.valueOf(1)});
                        btSocket.connect();
                    }
                    // A null socket here means createBond returned false; a failed connect does
                    // not reach this test, because it throws into the catch block.
                    if (btSocket != null) {
                        inputStream = btSocket.getInputStream();
                        outputStream = btSocket.getOutputStream();
                        sessionOpened = true;
                        result = true;
                        // The caller gets true at once, but onConnected and the read thread follow
                        // only when this message is handled one second later.
                        handler.sendEmptyMessageDelayed(CONNECTED, 1000);
                    } else {
                        handler.sendEmptyMessageDelayed(CONNECTED_FAILED, 1000);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("P25Library", "P25Session.openSession(..):Internal exception");
            // Closes a socket that was created but failed to connect, so a later attempt does not
            // leave it open.
            if (btSocket != null) {
                try {
                    btSocket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // Any exception, including the invalid-address one, leads here, so that case posts
            // CONNECTED_FAILED twice and the listener sees two failures and two disconnects.
            handler.sendEmptyMessageDelayed(CONNECTED_FAILED, 1000);
        }

        return result;
    }

    /**
     * Safe to call with nothing open: each resource is closed only when non-null, and
     * onDisconnected is called every time, even when no session existed.
     */
    public boolean DisconnectFromPrinter() {
        // Clearing isReceiving before closing the socket is what lets the read thread's forced
        // read error end its loop without posting another CONNECTED_FAILED.
        sessionOpened = false;
        isReceiving = false;
        if (btSocket != null) {
            try {
                btSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (sessionListener != null) {
            sessionListener.onDisconnected();
        }
        return true;
    }

    /**
     * Writes on the calling thread and waits for flush; the printer's reply arrives later through
     * the read thread and the listeners, not through this return value.
     */
    public boolean sendSocketMsg(byte[] message) {
        boolean result = false;
        // Returns false when no session is open, including after a disconnect, because the old
        // socket and stream fields are not cleared.
        if (!sessionOpened) {
            Log.e("P25Library", "P25Session:session is not opened,please open session first");
        } else {
            // Returns true without sending anything when the socket or stream is missing, so a
            // true result does not prove the bytes were written.
            if (btSocket == null || outputStream == null) {
                return true;
            }
            try {
                // An IOException here only logs and returns false; the session stays marked open.
                outputStream.write(message);
                outputStream.flush();
                System.out.println("---send message---\n" + Tracer.dump(message));
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("P25Library", "P25Session:send command internal exception");
            }
        }
        return result;
    }

    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    public void setPrintingResponseListener(PrintingResponseListener printingResponseListener) {
        this.printingResponseListener = printingResponseListener;
    }

    public void setLinearBarcodePrintingResponseListener(LinearBarcodePrintingResponseListener linearBarcodePrintingResponseListener) {
        this.linearBarcodePrintingResponseListener = linearBarcodePrintingResponseListener;
    }

    public void setPDF417BarcodePrintingResponseListener(PDF417BarcodePrintingResponseListener pdf417BarcodePrintingResponseListener) {
        this.pdf417BarcodePrintingResponseListener = pdf417BarcodePrintingResponseListener;
    }

    public void setFeedLineResponseListener(FeedLineResponseListener feedLineResponseListener) {
        this.feedLineResponseListener = feedLineResponseListener;
    }

    public FeedLineResponseListener getFeedLineResponseListener() {
        return feedLineResponseListener;
    }

    public void setBmpPrintingResponseListener(BmpPrintingResponseListener bmpPrintingResponseListener) {
        this.bmpPrintingResponseListener = bmpPrintingResponseListener;
    }

    /**
     * Package-private, unlike the other setters, so only code in this package can receive raw MSR
     * frames.
     */
    void setMsrResponseListener(MsrResponseListener msrResponseListener) {
        this.msrResponseListener = msrResponseListener;
    }

    /**
     * Stored for the getter only; the reply handler in this class never calls this listener.
     */
    public void setMagneticCardResponseListener(MagneticCardResponseListener magneticCardResponseListener) {
        this.magneticCardResponseListener = magneticCardResponseListener;
    }

    public MagneticCardResponseListener getMagneticCardResponseListener() {
        return magneticCardResponseListener;
    }

    /**
     * Called on the handler thread: onConnected after a successful open, onConnectFailed and then
     * onDisconnected after a failure, and onDisconnected on each DisconnectFromPrinter.
     */
    public interface SessionListener {
        void onConnectFailed();

        void onConnected();

        void onDisconnected();
    }

    /**
     * The empty sub-interfaces give each kind of operation its own listener type and slot while
     * sharing the finished and failed callbacks of ResponseListener.
     */
    public interface PrintingResponseListener extends ResponseListener {
    }

    public interface LinearBarcodePrintingResponseListener extends ResponseListener {
    }

    public interface PDF417BarcodePrintingResponseListener extends ResponseListener {
    }

    public interface FeedLineResponseListener extends ResponseListener {
    }

    public interface BmpPrintingResponseListener extends ResponseListener {
    }

    /**
     * Unlike ResponseListener, the success callbacks receive the unpacked frame, starting with the
     * byte that chose the callback.
     */
    interface MsrResponseListener {
        void onFinishedResponse(byte[] dataBuf);

        void onEncryptedResponse(byte[] dataBuf);

        void onFailedResponse();
    }

    /**
     * Callbacks for parsed card records.
     */
    public interface MagneticCardResponseListener {

        void onReadPlainTextCardRecord(MagneticCardRecord record);

        void onReadEncryptedCardRecord(MagneticCardRecord record);

        void onReadFailedResponse();

    }

    public interface ResponseListener {
        void onFinishedResponse();

        void onFailedResponse();
    }

    /**
     * Inner class, so it reads the session's isReceiving, inputStream and handler directly.
     */
    class DataReceiveThread extends Thread {

        /**
         * Kept across reads, so a frame split over several reads is joined. For reads [-64, 5]
         * then [7, -63], the first read leaves [-64, 5] here and the second completes and posts
         * [-64, 5, 7, -63].
         */
        List<Byte> tempDataPack = null;

        public void run() {
            // The loop ends when isReceiving turns false, which DisconnectFromPrinter does on the
            // handler thread, or on the first read failure. Closing the socket there makes the
            // blocked read throw, which then posts nothing, since isReceiving is already false.
            while (isReceiving) {
                // When inputStream is null, the loop keeps spinning on isReceiving without
                // reading.
                if (inputStream != null) {
                    try {
                        // Each read returns at most 2048 bytes, but because partial frames stay in
                        // tempDataPack, frames longer than that still come through whole.
                        byte[] temp = new byte[2048];
                        int len = inputStream.read(temp);
                        // A read of zero or -1 bytes adds nothing, and the loop simply reads
                        // again.
                        if (len > 0) {
                            byte[] dataBuf = new byte[len];
                            // Copies only the len bytes actually read, so stale bytes from the
                            // buffer are never scanned.
                            System.arraycopy(temp, 0, dataBuf, 0, dataBuf.length);
                            System.out.println("---data thread---\n" + Tracer.dump(dataBuf));
                            for (int i = 0; i < dataBuf.length; i++) {
                                // frame start marker
                                if (dataBuf[i] == -64) {
                                    // A new start byte drops any unfinished frame, so [-64, 1,
                                    // -64, 2, -63] posts only [-64, 2, -63].
                                    tempDataPack = new ArrayList<>();
                                }
                                // Bytes seen before any start byte, or after an end byte and
                                // before the next start, are discarded.
                                if (tempDataPack != null) {
                                    tempDataPack.add(dataBuf[i]);
                                }
                                // frame end marker
                                if (dataBuf[i] == -63 && tempDataPack != null) {
                                    // The end byte was already added above, so each posted frame
                                    // includes both markers, as FrameUnpack expects.
                                    byte[] receivedPack = new byte[tempDataPack.size()];
                                    for (int j = 0; j < tempDataPack.size(); j++) {
                                        receivedPack[j] = tempDataPack.get(j);
                                    }
                                    // Reset so bytes after this end byte are ignored until the
                                    // next start byte.
                                    tempDataPack = null;
                                    // Handing the frame to the handler moves the decoding and
                                    // every listener callback off this read thread.
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putByteArray("data", receivedPack);
                                    msg.setData(bundle);
                                    msg.what = RECEIVED_DATA;
                                    handler.sendMessage(msg);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A read failure while still receiving reports CONNECTED_FAILED once and
                        // ends the thread; the handler then disconnects.
                        e.printStackTrace();
                        // After a disconnect, isReceiving is already false, so the error caused by
                        // closing the socket ends the thread without reporting a failure.
                        if (isReceiving) {
                            handler.sendEmptyMessage(CONNECTED_FAILED);
                        }
                        break;
                    }
                }
            }
        }
    }
}
