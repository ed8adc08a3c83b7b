/*
 * Runs a Bluetooth receipt printer through one shared instance. init creates a BluetoothService
 * that reports to mHandler, and connect finds a device by MAC address and begins connecting.
 * Results come back as handler messages that set isConnected, show a dialog if a Context is held,
 * print a test line on success and post a BTEvent for listeners. print and printImg(String) send
 * through the same service, so init has to be called first.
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

public class Eni58Printer {

    private static Eni58Printer singleton;

    /**
     * The first call creates the instance and later calls return it, so all callers share one
     * service and connection state.
     */
    public static Eni58Printer getInstance() {
        if (singleton == null) {
            singleton = new Eni58Printer();
        }
        return singleton;
    }

    /**
     * Creates the service only if none exists; a repeated call swaps mContext for dialogs but the
     * service keeps its original Context.
     */
    public void init(Context context) {
        this.mContext = context;
        if (mService == null) {
            mService = new BluetoothService(mContext, mHandler);
        }
    }

    /**
     * Any existing session is stopped before connecting. Address and name are stored before the
     * lookup, so the getters return the requested printer even when the attempt fails; the outcome
     * comes through mHandler.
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
     * False until mHandler reports a connection; connect alone does not set it.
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
     * The no-argument Handler constructor ties message handling to the looper of the thread
     * constructing this printer.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // connection state changed
                case BluetoothService.MESSAGE_STATE_CHANGE:

                    // Acts only on STATE_CONNECTED; any other state value is ignored.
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
                            // The test print's failure is logged so the BTEvent is still sent.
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
     * Line width in characters, halved by printImg for the image offset.
     */
    public static final int MAXCHAR = 32;

    public void print(String toBePrinted) throws Exception {
        try {
            // Appending a newline makes every call finish its own line.
            mService.sendMessage(toBePrinted + "\n", "CMD");
        } catch (Exception e) {
            // Rethrown without logging, leaving handling to the caller.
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
        // 32 / 2 = 16 with no remainder, giving xPos 16.0 regardless of rounding mode.
        float xPos = xPosBigDecimal.divide(new BigDecimal(2), RoundingMode.HALF_UP).floatValue();
        try {
            PrintPic pg = new PrintPic();
            // The canvas and paint are set up before the image is drawn at (xPos, 0); printDraw
            // yields the bytes sent in one write, and errors are only logged.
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
