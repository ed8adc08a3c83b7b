package net.solbefen;

import android.app.ProgressDialog;
import android.content.Context;

public abstract class BNetProgress {
    private ProgressDialog progressDialog;
    private Context context;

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

    public void doWork(){
        preWork();
        work();
        postWork();
    }

    public abstract void work();
}
