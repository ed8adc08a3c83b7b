/*
 * Controls a Bluetooth receipt printer with 42-character lines through a single shared instance.
 * init creates a BluetoothService wired to mHandler, and connect resolves a MAC address to a
 * device and starts connecting. The handler later receives the result, updating isConnected,
 * showing a dialog when a Context is held, printing a test line on success and posting a BTEvent.
 * print and printImg(String) write through that service, so init must come before them and before
 * connect or disconnect.
 */
package com.galdenix.bee.laundry.printer.bt;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.galdenix.bee.android.lib.dialog.BeeDialog;
import com.galdenix.bee.laundry.event.BTEvent;
import com.zj.btsdk.BluetoothService;
import com.zj.btsdk.PrintPic;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Hpm200Printer {

    private static Hpm200Printer singleton;

    /**
     * Lazily creates one instance and returns it on every later call, so connection state is
     * shared app-wide.
     */
    public static Hpm200Printer getInstance() {
        if (singleton == null) {
            singleton = new Hpm200Printer();
        }
        return singleton;
    }

    /**
     * Only the first call builds the service; later calls just replace mContext, which the handler
     * uses for dialogs.
     */
    public void init(Context context) {
        this.mContext = context;
        if (mService == null) {
            mService = new BluetoothService(mContext, mHandler);
        }
    }

    /**
     * Stops the current session, then stores address and name before the lookup so the getters
     * show the chosen printer even if it fails; the connection result comes through mHandler.
     */
    public void connect(String address, String name) throws Exception {
        disconnect();
        this.mAddress = address;
        this.mName = name;

        mDevice = mService.getDevByMac(address);
        mService.connect(mDevice);
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    /**
     * Set only by mHandler, so it stays false until the service reports a connection.
     */
    private boolean isConnected;

    public boolean isConnected() {
        return isConnected;
    }

    public void disconnect() {

        mService.stop();

    }

    private BluetoothDevice mDevice;

    private String mName = "";
    private String mAddress = "";

    private Context mContext;
    private BluetoothService mService = null;

    /**
     * Built by the no-argument Handler constructor, so it handles messages on the looper of the
     * thread that constructs this object.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // connection state changed
                case BluetoothService.MESSAGE_STATE_CHANGE:

                    // Only STATE_CONNECTED triggers anything; other state values are dropped.
                    switch (msg.arg1) {

                        // connected
                        case BluetoothService.STATE_CONNECTED:
                            isConnected = true;
                            if (mContext != null) {
                                try {
                                    BeeDialog.showInfoDialog("Printer Connected!", "Printer has been connected", mContext);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // A failed test print is logged so listeners still receive the
                            // BTEvent.
                            try {
                                print("Test Print");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            EventBus.getDefault().post(new BTEvent());
                            break;
                    }
                    break;

                case BluetoothService.MESSAGE_UNABLE_CONNECT:
                    isConnected = false;
                    if (mContext != null) {
                        try {
                            BeeDialog.showInfoDialog("Unable To Connect!", "Unable to connect with printer", mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    EventBus.getDefault().post(new BTEvent());
                    break;
                case BluetoothService.MESSAGE_CONNECTION_LOST:
                    isConnected = false;
                    if (mContext != null) {
                        try {
                            BeeDialog.showInfoDialog("Printer Connection Lost!", "Lost connection with the printer", mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    EventBus.getDefault().post(new BTEvent());
                    break;

            }
        }

    };

    /**
     * Forty-two characters per line; printImg halves this for the image offset.
     */
    public static final int MAXCHAR = 42;

    public void print(String toBePrinted) throws Exception {
        try {
            // Each call gets a trailing newline so it prints as its own line.
            mService.sendMessage(toBePrinted + "\n", "CMD");
        } catch (Exception e) {
            // Passed straight back to the caller without logging.
            throw e;
        }
    }

    public void cut() {
    }

    public void sendCmd() {
    }

    public void printImg(Bitmap mbit) throws Exception {

    }

    public void printImg(String filePath) {


        BigDecimal xPosBigDecimal = new BigDecimal(MAXCHAR);
        // 42 / 2 = 21 exactly, so xPos is 21.0 and the rounding mode has no effect.
        float xPos = xPosBigDecimal.divide(new BigDecimal(2), RoundingMode.HALF_UP).floatValue();
        try {
            PrintPic pg = new PrintPic();
            // The canvas stays 384 wide whatever MAXCHAR is; the image is drawn at (xPos, 0),
            // converted by printDraw and sent in one write, with errors only logged.
            pg.initCanvas(384);
            pg.initPaint();
            pg.drawImage(xPos, 0, filePath);
            byte[] sendData = pg.printDraw();
            mService.write(sendData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
