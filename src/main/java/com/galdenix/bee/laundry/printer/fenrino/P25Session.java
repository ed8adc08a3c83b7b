package com.galdenix.bee.laundry.printer.fenrino;

import android.content.Context;

import com.fenrino.p25library.ControlPrint;
import com.galdenix.bee.android.lib.dialog.BeeDialog;
import com.galdenix.bee.laundry.event.BTEvent;

import de.greenrobot.event.EventBus;

/**
 * The P25 printer, driven through the library session of the same simple name. Like the other
 * Bluetooth printers it is one shared instance whose isConnected is set only by the session's
 * callbacks, each of which posts a BTEvent.
 */
public class P25Session {

    private static P25Session singleton;

    public static P25Session getInstance() {
        if (singleton == null) {
            singleton = new P25Session();
        }
        return singleton;
    }

    public static final int MAXCHAR = 32;

    private com.fenrino.p25library.P25Session mSession;
    private ControlPrint mControlPrint;

    private Context mContext;
    private String mName = "";
    private String mAddress = "";
    private boolean isConnected;

    /**
     * Call this before connect, disconnect or print. The library session is taken on the first
     * call, whose thread must have a Looper; later calls only change the dialog context.
     */
    public void init(Context context) {
        this.mContext = context;
        if (mSession == null) {
            mSession = com.fenrino.p25library.P25Session.getInstance();
            mSession.setSessionListener(mSessionListener);
            mControlPrint = new ControlPrint();
        }
    }

    /**
     * Drops the current link, then opens the new one on a worker thread, because the library
     * blocks until the socket is up. The outcome arrives later through mSessionListener.
     */
    public void connect(final String address, String name) throws Exception {
        disconnect();
        this.mAddress = address;
        this.mName = name;

        new Thread(new Runnable() {
            @Override
            public void run() {
                mSession.ConnectToPrinter(address);
            }
        }).start();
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
        mSession.DisconnectFromPrinter();
    }

    /**
     * Appends a newline. A failed send is only logged by the library.
     */
    public void print(String toBePrinted) {
        mControlPrint.printData(toBePrinted);
    }

    private void showInfo(String title, String message) {
        if (mContext != null) {
            try {
                BeeDialog.showInfoDialog(title, message, mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final com.fenrino.p25library.P25Session.SessionListener mSessionListener =
            new com.fenrino.p25library.P25Session.SessionListener() {
                @Override
                public void onConnected() {
                    isConnected = true;
                    showInfo("Printer Connected!", "Printer has been connected");
                    print("Test Print");
                    EventBus.getDefault().post(new BTEvent());
                }

                @Override
                public void onConnectFailed() {
                    isConnected = false;
                    showInfo("Unable To Connect!", "Unable to connect with printer");
                    EventBus.getDefault().post(new BTEvent());
                }

                @Override
                public void onDisconnected() {
                    isConnected = false;
                    EventBus.getDefault().post(new BTEvent());
                }
            };
}
