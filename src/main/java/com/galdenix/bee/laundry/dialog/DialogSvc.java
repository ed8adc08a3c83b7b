/*
 * Form dialog for creating or editing a laundry service package with a name and a per-kg price.
 * show() prepares a blank Svc and hides the delete button; show(Svc) builds on that, switches to
 * edit mode and fills the fields. OK and Delete do no work themselves: they notify the registered
 * DialogBackListener as positive or negative, passing this dialog so the listener can read getSvc
 * and getState. dismiss clears the held service and the fields for the next use.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.custom.view.BeeEditTextCurrency;
import com.galdenix.bee.laundry.db.dao.SaleDAO;
import com.galdenix.bee.laundry.db.model.Prc;
import com.galdenix.bee.laundry.db.model.Svc;
import com.galdenix.bee.laundry.dialog.listener.DialogBackListener;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.math.BigDecimal;

public class DialogSvc extends Dialog implements android.view.View.OnClickListener {

    /**
     * Mode values reported by getState; they are public static but not final.
     */
    public static int STATE_ADDNEW = 0;
    public static int STATE_EDIT = 1;

    private int state;
    // wid
    EditText etPaket;
    BeeEditTextCurrency etPricePerKg;
    Button btnOk;
    Button btnDelete;
    // non wid
    Svc svc;
    DialogBackListener dialogBackListener = null;

    public DialogSvc(Context context) {
        super(context);
    }

    public void setDialogBackListener(DialogBackListener dialogBackListener) {
        this.dialogBackListener = dialogBackListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_svc);
        setTitle("Service");
        initViews();
        initListeners();
    }

    private void initViews() {
        etPaket = (EditText) findViewById(R.id.svc_etPaket);
        etPricePerKg = (BeeEditTextCurrency) findViewById(R.id.svc_etPricePerKg);
        btnOk = (Button) findViewById(R.id.svc_btnOk);
        btnDelete = (Button) findViewById(R.id.svc_btnDelete);
    }

    private void initListeners() {
        btnOk.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    private String getNamaPaket() {
        return etPaket.getText().toString();
    }

    private double getPricePerKg() {
        return etPricePerKg.getTextAsDouble();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.svc_btnOk:
                if (dialogBackListener != null) {
                    // Without a listener the button does nothing.
                    dialogBackListener.onDialogPositiveClick(getContext(), DialogSvc.this);
                }
                break;
            case R.id.svc_btnDelete:
                if (dialogBackListener != null) {
                    dialogBackListener.onDialogNegativeClick(getContext(), DialogSvc.this);
                }
                break;
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Writes the current field values into the held service and its price object and returns that
     * same object; call it before dismiss, which sets svc to null.
     */
    public Svc getSvc() {
        Prc prc = svc.getPrc();
        prc.setPrice1(getPricePerKg());
        svc.setScvExp(getNamaPaket());
        svc.setPrc(prc);
        return svc;
    }

    /**
     * Needs the views found in onCreate, so it is only reached after show has run.
     */
    private void setSvc(Svc svc) {
        this.svc = svc;
        etPaket.setText(svc.getScvExp());
        // For example, a stored price of 15000.0 is shown formatted as currency rather than as the
        // raw double.
        etPricePerKg.setText(BeeUtilities.formatCurrency(new BigDecimal(svc.getPrc().getPrice1())));
    }

    @Override
    public void show() {
        super.show();
        setState(STATE_ADDNEW);
        svc = new Svc();
        Prc prc = new Prc();
        svc.setPrc(prc);
        btnDelete.setVisibility(View.GONE);
    }

    public void show(Svc svc) {
        // The plain show runs first to open the dialog and build the views; the state and service
        // it sets are then replaced, so the dialog ends in STATE_EDIT holding the given service.
        show();
        setState(STATE_EDIT);
        setSvc(svc);
        // Delete is offered only when SaleDAO reports that the service does not exist in its
        // check; otherwise it stays hidden.
        if (SaleDAO.getInstance().isSvcExist(svc)) {
            btnDelete.setVisibility(View.GONE);
        } else {
            btnDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets so the next show starts empty; the price field goes back to "0".
        svc = null;
        etPaket.setText("");
        etPricePerKg.setText("0");
    }

}
