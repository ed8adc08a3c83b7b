/*
 * Lists every stored service package as a single-choice list and reports the one the user taps.
 * loadData fetches all services by DBConstant.SVC_KEY and builds a name array in the same order,
 * so a tapped row position maps straight back into svcs. A tap stores that service; OK forwards it
 * to the registered DialogBackListener and then closes, while Back just closes.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Svc;
import com.galdenix.bee.laundry.dialog.listener.DialogBackListener;

import java.util.ArrayList;
import java.util.List;

public class DialogSvcInput extends Dialog implements android.view.View.OnClickListener,
        AdapterView.OnItemClickListener {

    ListView lvSvc;
    Button btnOk;
    Button btnBack;
    Svc svc = null;
    ListView lvListSvc;
    /**
     * Row positions in the list view index this list, so it and svcNames must be rebuilt together.
     */
    List<Svc> svcs = new ArrayList<Svc>();
    String[] svcNames;

    private boolean isGoToCheckout = false;

    public boolean goToCheckout() {
        return isGoToCheckout;
    }

    public void setIsGoToCheckout(boolean isGoToCheckout) {
        this.isGoToCheckout = isGoToCheckout;
    }

    DialogBackListener listener = null;

    public DialogSvcInput(Context context) {
        super(context);
    }

    public void setDialogBackListener(DialogBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_svcinput);
        // Keeps the window sized to its content, unlike the full-screen weight dialog.
        ViewGroup.LayoutParams params = this.getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes((WindowManager.LayoutParams) params);
        setTitle("Pilih Paket Laundry");
        initViews();
        initListeners();
        loadData();
    }

    public Svc getSvc() {
        return svc;
    }

    public void setSvc(Svc svc) {
        this.svc = svc;
    }

    public void show(Svc svc, double totKg) {
        // The super call comes first so onCreate has found lvSvc before loadData sets its adapter;
        // the totKg argument is not used here.
        super.show();
        this.svc = svc;
        loadData();
    }

    private void initViews() {
        btnOk = (Button) findViewById(R.id.svcinput_btnOk);
        btnBack = (Button) findViewById(R.id.svcinput_btnBack);
        lvSvc = (ListView) findViewById(R.id.svcinput_lvSvc);
    }

    private void initListeners() {
        btnOk.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        lvSvc.setOnItemClickListener(this);
    }

    private void loadData() {
        // Replaces the list on every load, so a fresh show reflects services stored since the last
        // one.
        svcs = (List<Svc>) DBGeneralFactory.getAllData(DBConstant.SVC_KEY);
        svcNames = new String[svcs.size()];
        for (int i = 0; i < svcs.size(); i++) {
            // For example, with services A and B, svcNames holds A's name then B's name, and
            // tapping row 1 selects B.
            svcNames[i] = svcs.get(i).getScvExp();
        }
        lvSvc.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, svcNames));
        // Single choice mode lets the list check the tapped row's radio item.
        lvSvc.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.svcinput_btnBack:
                dismiss();
                break;
            case R.id.svcinput_btnOk:
                // OK does nothing until a row has been tapped or a service was passed to show, and
                // it does not close without a listener.
                if (getSvc() != null) {
                    if (listener != null) {
                        listener.onDialogPositiveClick(getContext(), this);
                        // The listener runs before dismiss, so it can still read getSvc; dismiss
                        // does not clear the selection, which carries into the next show.
                        dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setSvc(svcs.get(position));
    }
}
