/*
 * Base class for network jobs that show a progress dialog while they run. doWork shows the dialog
 * and then calls the subclass's work. That work must call postWork when its request finishes so
 * the dialog is dismissed.
 */
package net.solbefen;

import android.app.ProgressDialog;
import android.content.Context;

public abstract class BNetProgress {
    private ProgressDialog progressDialog;
    private Context context;

    /**
     * The dialog is built once per instance from this context, so repeated doWork calls reuse the
     * same dialog.
     */
    public BNetProgress(Context context) {
        this.progressDialog = new ProgressDialog(context);
        this.context = context;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public Context getContext() {
        return context;
    }

    public void preWork(){
        progressDialog.show();
    }

    public void postWork(){
        progressDialog.dismiss();
    }

    /**
     * Shows the progress dialog and starts the work; the work calls postWork when it ends.
     */
    public void doWork(){
        preWork();
        work();
    }

    public abstract void work();
}
