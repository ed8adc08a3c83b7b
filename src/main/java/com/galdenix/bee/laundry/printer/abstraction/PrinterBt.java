/*
 * Base for Bluetooth printers built on the zj BluetoothService, leaving kickDrawer,
 * printImg(Bitmap), printLine and printBytes to subclasses. init must run before connect,
 * disconnect, print or printImg, since they all use the service it creates. Connection results
 * arrive as messages to mHandler, which updates the isConnected flag, shows an info dialog and
 * posts a BTEvent on the default EventBus. The separate mIsConnected flag, read by IsConnected,
 * changes only through setIsConnected.
 */
package com.galdenix.bee.laundry.printer.abstraction;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galdenix.bee.android.lib.dialog.BeeDialog;
import com.galdenix.bee.laundry.event.BTEvent;
import com.zj.btsdk.BluetoothService;
import com.zj.btsdk.PrintPic;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class PrinterBt implements Printer {
    private boolean mIsConnected = false;

    private String mName = "";
    private String mAddress = "";

    private BluetoothService mService = null;
    private BluetoothDevice mDevice;
    private Context mContext;
    /**
     * Characters per printed line; printImg halves it to get the image's horizontal position.
     */
    private int mMaxChar = 32;
    private boolean isConnected;

    public void init(Context i_con) {
        mContext = i_con;
        // The service is created only once, so a later init call changes mContext for dialogs but
        // keeps the first service.
        if (mService == null)
            mService = new BluetoothService(mContext, mHandler);
    }


    public void connect(String i_bt_address, String i_bt_name) throws Exception {
        // Stops the current connection first, so the service talks to one device at a time;
        // success or failure is reported later through mHandler.
        disconnect();

        mAddress = i_bt_address;
        mName = i_bt_name;
        mDevice = mService.getDevByMac(i_bt_address);
        mService.connect(mDevice);
    }

    public void setMaxChar(int i_max_char) {
        this.mMaxChar = i_max_char;
    }

    public int getMaxChar() {
        return this.mMaxChar;
    }

    /**
     * Reads mIsConnected, which the handler never updates; isConnected() reads the flag that the
     * handler maintains.
     */
    public boolean IsConnected() {
        return this.mIsConnected;
    }

    public void setIsConnected(boolean mIsConnected) {
        this.mIsConnected = mIsConnected;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public void disconnect() {
        mService.stop();
    }

    public void cut() {
    }

    @Override
    public void print(String toBePrinted) {
        try {
            // A newline is appended, so each call prints one line; failures are only logged.
            mService.sendMessage(toBePrinted + "\n", "CMD");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void sendCmd() {
    }

    public void printImg(String i_file_path) {
        float xPos;

        // Hitung posisi center gambar
        BigDecimal bigDec = new BigDecimal(this.getMaxChar());
        // The quotient keeps the scale of maxChar, which is 0, so 32 gives 16 and 33 gives 16.5,
        // which rounds up to 17.
        xPos = bigDec.divide(new BigDecimal(2), RoundingMode.HALF_UP).floatValue();
        try {
            PrintPic pg = new PrintPic();
            pg.initCanvas(384);
            pg.initPaint();
            pg.drawImage(xPos, 0, i_file_path);
            byte[] sendData = pg.printDraw();
            // Write errors are caught below and only logged, so a failed image print is silent to
            // the caller.
            mService.write(sendData);    //打印byte流数据
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the dialogs below run on that thread.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BluetoothService.MESSAGE_UNABLE_CONNECT: // connection failed
                    isConnected = false;
                    try {
                        // If the dialog throws, isConnected is still cleared and the event is
                        // still posted.
                        BeeDialog.showInfoDialog("Unable To Connect!",
                                "Unable to connect with printer", mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new BTEvent());
                    break;

                case BluetoothService.MESSAGE_STATE_CHANGE: // state change

                    // Only STATE_CONNECTED is acted on; other states reach the outer break with no
                    // effect.
                    switch (msg.arg1) {
                        case BluetoothService.STATE_CONNECTED: // connected
                            isConnected = true;
                            try {
                                BeeDialog.showInfoDialog("Printer Connected!",
                                        "Printer has been connected", mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // A test line is printed as soon as the link is up, before the
                                // event is posted.
                                print("Test Print");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            EventBus.getDefault().post(new BTEvent());
                            break;

                    }
                    break;

                case BluetoothService.MESSAGE_CONNECTION_LOST: // connection lost
                    isConnected = false;
                    try {
                        BeeDialog.showInfoDialog("Printer Connection Lost!",
                                "Lost connection with the printer", mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(new BTEvent());
                    break;
            }
        }
    };
}
