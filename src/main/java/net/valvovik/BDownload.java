/*
 * Downloads a URL into a file with Ion behind a horizontal progress dialog. Call prepDl to set the
 * source and target, optionally set the listener, then call doWork. The completion callback
 * dismisses the dialog and passes the error and the file to the listener.
 */
package net.valvovik;

import android.app.ProgressDialog;
import android.content.Context;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;

import net.solbefen.BNetProgress;
import net.solbefen.OnDlComplete;

public class BDownload extends BNetProgress {
    private String mDlPath;
    private File mFileSave;
    private OnDlComplete onDlComplete;

    public BDownload(Context context) {
        super(context);
        // Horizontal style shows a bar instead of the default spinner.
        getProgressDialog().setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    public void prepDl(String dlPath, String fileSave) {
        mDlPath = dlPath;
        mFileSave = new File(fileSave);
    }

    /**
     * The String overload wraps the path in a File. This one stores the given File as is.
     */
    public void prepDl(String dlPath, File fileSave) {
        mDlPath = dlPath;
        mFileSave = fileSave;
    }

    public void setOnDlComplete(OnDlComplete onDlComplete) {
        this.onDlComplete = onDlComplete;
    }

    @Override
    public void work() {
        Ion.with(getContext())
                .load(mDlPath)
                .progress(new ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {
                    }
                })
                .write(mFileSave)
                .setCallback(new FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File result) {
                        postWork();
                        // Unlike the JSON classes, no success check is made here. The listener
                        // receives both values exactly as Ion delivers them and must decide
                        // success itself.
                        if (onDlComplete != null) {
                            onDlComplete.onDlComplete(e, result);
                        }
                    }
                });

    }
}
