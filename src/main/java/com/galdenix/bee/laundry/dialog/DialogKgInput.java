/*
 * Collects a total laundry weight on a numpad and then hands off to a service-picking dialog.
 * show(Svc, double) opens the dialog and preloads the numpad. OK with a usable weight opens the
 * owned DialogSvcInput, which reports back through this class's DialogBackListener callbacks. On a
 * positive answer the picked service is stored here, this dialog closes, and the event is passed
 * on to the listener set with setDialogBackListener, so callers read getSvc and getTotKg from this
 * instance.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.custom.view.BeeNumpad;
import com.galdenix.bee.laundry.db.model.Svc;
import com.galdenix.bee.laundry.dialog.listener.DialogBackListener;

public class DialogKgInput extends Dialog implements android.view.View.OnClickListener, DialogBackListener {

    BeeNumpad numpad;
    Button btnOk;
    Button btnBack;
    DialogSvcInput dialogSvcInput;
    DialogBackListener listener = null;
    double totKg;
    Svc svc = null;

    private boolean isGoToCheckout = false;

    public boolean goToCheckout() {
        return isGoToCheckout;
    }

    public void setIsGoToCheckout(boolean isGoToCheckout) {
        this.isGoToCheckout = isGoToCheckout;
    }

    public DialogKgInput(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_kginput);
        // Stretches the dialog window to fill the screen in both directions instead of using the
        // default wrapped size.
        ViewGroup.LayoutParams params = this.getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes((WindowManager.LayoutParams) params);
        setTitle("Masukkan Total Berat Laundry");
        initViews();
    }

    public Svc getSvc() {
        return svc;
    }

    public void setSvc(Svc svc) {
        this.svc = svc;
    }

    public void show(Svc svc, double totKg) {
        // The super call comes first because the first show runs onCreate, which finds the numpad
        // that loadData writes to.
        super.show();
        this.svc = svc;
        this.totKg = totKg;
        loadData();
    }

    public void setDialogBackListener(DialogBackListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        numpad = (BeeNumpad) findViewById(R.id.kginput_numpad);
        btnOk = (Button) findViewById(R.id.kginput_btnOk);
        btnBack = (Button) findViewById(R.id.kginput_btnBack);
        // One picker is created per dialog and reused on every OK; registering this dialog as its
        // listener is what routes the chosen service back here.
        dialogSvcInput = new DialogSvcInput(getContext());
        btnOk.setOnClickListener(this);
        dialogSvcInput.setDialogBackListener(this);
        btnBack.setOnClickListener(this);
    }

    private void loadData() {
        try {
            numpad.setValue(totKg);
        } catch (Exception e) {
            e.printStackTrace();
            // If the weight cannot be shown, the numpad is emptied so no stale value remains.
            numpad.clearNumpad();
        }
    }

    public double getTotKg() {
        // Read live from the numpad rather than from totKg, so it reflects what the user typed.
        return numpad.getValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kginput_btnBack:
                dismiss();
                break;
            case R.id.kginput_btnOk:
                // A reading of 0 or -1 counts as no weight entered, so a prompt is shown instead
                // of opening the picker.
                if (getTotKg() == 0 || getTotKg() == -1) {
                    Toast.makeText(getContext(), "Masukkan jumlah kg terlebih dahulu", Toast.LENGTH_SHORT).show();
                } else {
                    dialogSvcInput.show();
                }
                break;
        }
    }

    @Override
    public void onDialogPositiveClick(Context context, Dialog dialog) {
        // Copies the picker's selection before dismissing, then forwards the same context and
        // picker dialog to the outer listener.
        setSvc(dialogSvcInput.getSvc());
        dismiss();
        listener.onDialogPositiveClick(context, dialog);
    }

    @Override
    public void onDialogNegativeClick(Context context, Dialog dialog) {

    }

    @Override
    public void onDialogNeutralClick(Context context, Dialog dialog) {

    }

    @Override
    public void onDialogCancel(Context context, Dialog dialog) {

    }
}
