/*
 * Drives a Bluetooth receipt printer through one shared instance. init creates a BluetoothService
 * bound to mHandler, and connect looks up a device by MAC address and starts connecting. The
 * outcome arrives later as messages on mHandler, which keeps isConnected current, shows a dialog
 * when a Context is held, sends a test line on connect and posts a BTEvent. print, kickDrawerOut
 * and printImg(String) all write through that same service, so init must run before them and
 * before connect or disconnect.
 */
package com.galdenix.bee.laundry.printer.bt;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.galdenix.bee.android.lib.dialog.BeeDialog;
import com.galdenix.bee.laundry.event.BTEvent;
import com.galdenix.bee.laundry.util.BeeUtilities;
import com.zj.btsdk.BluetoothService;
import com.zj.btsdk.PrintPic;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Eni58DPrinter {

    private static Eni58DPrinter singleton;

    /**
     * Builds the instance on the first call and returns that same object afterwards, so every
     * caller shares one connection and one isConnected flag.
     */
    public static Eni58DPrinter getInstance() {
        if (singleton == null) {
            singleton = new Eni58DPrinter();
        }
        return singleton;
    }

    /**
     * The service is built only once; later calls replace mContext, used for dialogs, while the
     * service keeps the Context it was built with.
     */
    public void init(Context context) {
        this.mContext = context;
        if (mService == null) {
            mService = new BluetoothService(mContext, mHandler);
        }
    }

    /**
     * Stops any current session, then records address and name before the lookup, so getAddress
     * and getName report the requested printer even if connecting fails; the result reaches
     * mHandler, not this method.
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
     * Starts false and changes only inside mHandler, so it lags behind connect until the service
     * reports back.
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
     * Made with the no-argument Handler constructor during field initialisation, so messages run
     * on the looper of the thread that creates the printer.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // connection state changed
                case BluetoothService.MESSAGE_STATE_CHANGE:

                    // Only STATE_CONNECTED is handled; other state values change neither the flag
                    // nor post an event.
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
                            // A failed test line is only logged, so the BTEvent below is still
                            // posted.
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
     * Characters per line; printImg halves it for the image's x offset.
     */
    public static final int MAXCHAR = 32;

    public void print(String toBePrinted) throws Exception {
        try {
            // The appended newline ends each call on its own line.
            mService.sendMessage(toBePrinted + "\n", "CMD");
        } catch (Exception e) {
            e.printStackTrace();
            // Logged and still rethrown, so callers see the failure.
            throw e;
        }
    }

    public void cut() {
    }

    public void sendCmd() {
    }

    public void kickDrawerOut() {
        try {
            // ESC p: pulse the cash drawer pin
            String command = "$1B$70$30$19$FA";
            // Written raw, without the newline print adds; errors are only logged.
            mService.write(BeeUtilities.convertHex(command).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void printImg(Bitmap mbit) throws Exception {

    }

    public void printImg(String filePath) {


        BigDecimal xPosBigDecimal = new BigDecimal(MAXCHAR);
        // 32 / 2 = 16 exactly, so xPos is 16.0 and HALF_UP never changes the result.
        float xPos = xPosBigDecimal.divide(new BigDecimal(2), RoundingMode.HALF_UP).floatValue();
        try {
            PrintPic pg = new PrintPic();
            // Canvas, then paint, are prepared before drawing at x = xPos, y = 0; printDraw turns
            // the canvas into bytes sent in one write, and any failure is only logged.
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
