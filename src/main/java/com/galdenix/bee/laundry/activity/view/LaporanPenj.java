/*
 * Sales report for a chosen date range, with all state kept in LaporanController's data holder.
 * The start and end date pickers store the chosen date, reload the sales for the range and clear
 * the selection. Tapping a sale loads its line items into the detail list, shows its weight and
 * enables printing. Print sends the selected sale and its items to BeePrintInvoice. The controller
 * is reset when the screen is destroyed.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.adapter.GeneralAdapter;
import com.galdenix.bee.laundry.activity.adapter.InvoiceAdapter;
import com.galdenix.bee.laundry.activity.controller.LaporanController;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.util.BeePrintInvoice;
import com.galdenix.bee.laundry.util.BeeUtilities;

public class LaporanPenj extends BeeActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Ids passed to showDialog and switched on in onCreateDialog.
     */
    private final int DIALOGID_START = 0;
    private final int DIALOGID_END = 1;

    Button btnStartPeriod, btnEndPeriod, btnPrintNota;
    TextView tvTotalGeneral, tvTotalDetail;
    ListView lvGeneral, lvDetail;

    GeneralAdapter lvGeneralAdapter;
    InvoiceAdapter lvDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPeriod writes to the period buttons, so they must already be bound by the time
        // super.onCreate returns.
        setPeriod();
    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_laporanpenj);

    }

    @Override
    public void initializeComponents() {
        btnStartPeriod = (Button) findViewById(R.id.laporanpenj_btnStartPeriod);
        btnEndPeriod = (Button) findViewById(R.id.laporanpenj_btnEndPeriod);

        btnPrintNota = (Button) findViewById(R.id.laporanpenj_btnPrintNota);

        tvTotalGeneral = (TextView) findViewById(R.id.laporanpenj_tvTotalGeneral);
        tvTotalDetail = (TextView) findViewById(R.id.laporanpenj_tvTotalDetails);

        lvGeneral = (ListView) findViewById(R.id.laporanpenj_lvGeneral);
        lvDetail = (ListView) findViewById(R.id.laporanpenj_lvDetail);

        // Printing stays disabled until a sale is tapped, because print reads the stored selection
        // index.
        btnPrintNota.setEnabled(false);
    }

    @Override
    public void initializeListeners() {
        btnStartPeriod.setOnClickListener(this);
        btnEndPeriod.setOnClickListener(this);
        btnPrintNota.setOnClickListener(this);

        lvGeneral.setOnItemClickListener(this);
    }

    @Override
    public void initializeAdapters() {
        // Loads the sales for the current period into the data holder before the adapters read its
        // lists.
        LaporanController.setSales();
        lvGeneralAdapter = new GeneralAdapter(this, LaporanController.getDH().getListSales());
        lvDetailAdapter = new InvoiceAdapter(this, LaporanController.getDH().getInvoiceItems());

        lvGeneral.setAdapter(lvGeneralAdapter);
        lvDetail.setAdapter(lvDetailAdapter);
    }

    private void setPeriod() {
        btnStartPeriod.setText(BeeUtilities.formatDate(LaporanController.getDH().getStartPeriode()));
        btnEndPeriod.setText(BeeUtilities.formatDate(LaporanController.getDH().getEndPeriode()));
    }

    //<editor-fold defaultstate="collapsed" desc="Picker Method">
    @Override
    protected Dialog onCreateDialog(int id) {
        DatePickerDialog dialog = null;

        switch (id) {
            case DIALOGID_START:
                dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The year, month and day are stored separately as defaults for the
                        // picker, and the period is built from them. monthOfYear is the
                        // DatePicker's zero-based month, passed on unchanged.
                        LaporanController.getDH().setStartY(year);
                        LaporanController.getDH().setStartM(monthOfYear);
                        LaporanController.getDH().setStartD(dayOfMonth);
                        LaporanController.getDH().setStartPeriod(dayOfMonth, monthOfYear, year);
                        refreshGeneral();
                        btnStartPeriod.setText(BeeUtilities.formatDate(LaporanController.getDH().getStartPeriode()));
                    }
                }, LaporanController.getDH().getStartY(), LaporanController.getDH().getStartM(), LaporanController.getDH().getStartD());
                break;
            case DIALOGID_END:
                dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        LaporanController.getDH().setEndY(year);
                        LaporanController.getDH().setEndM(monthOfYear);
                        LaporanController.getDH().setEndD(dayOfMonth);
                        LaporanController.getDH().setEndPeriod(dayOfMonth, monthOfYear, year);
                        refreshGeneral();
                        btnEndPeriod.setText(BeeUtilities.formatDate(LaporanController.getDH().getEndPeriode()));

                    }
                }, LaporanController.getDH().getEndY(), LaporanController.getDH().getEndM(), LaporanController.getDH().getEndD());
                break;
        }
        return dialog;
    }
    //</editor-fold>

    private void refreshGeneral() {
        // Reloads the sales for the new range. Position -1 clears the highlight, and print is
        // disabled because the old selection index no longer matches the list. The detail list is
        // not cleared here.
        LaporanController.setSales();
        lvGeneralAdapter.setSales(LaporanController.getDH().getListSales());
        lvGeneralAdapter.setSelectedPosition(-1);
        lvGeneralAdapter.notifyDataSetChanged();
        btnPrintNota.setEnabled(false);
    }

    private void refreshInvoice() {
        lvDetailAdapter.setInvoiceItems(LaporanController.getDH().getInvoiceItems());
        lvDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.laporanpenj_btnStartPeriod:
                showDialog(DIALOGID_START);
                break;
            case R.id.laporanpenj_btnEndPeriod:
                showDialog(DIALOGID_END);
                break;
            case R.id.laporanpenj_btnPrintNota:
                print();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset runs on every destroy, configuration changes included, so the period and selection
        // do not survive a recreation.
        LaporanController.reset();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        btnPrintNota.setEnabled(true);

        // The position is kept so print can look the sale up again, and setSaleds loads that
        // sale's line items into the holder before refreshInvoice reads them.
        LaporanController.getDH().setSalePos(position);
        LaporanController.setSaleds((Sale) lvGeneralAdapter.getItem(position));

        refreshInvoice();
        // The detail total shows the selected sale's weight, for example "Kg 3.0", rather than a
        // price.
        tvTotalDetail.setText("Kg " + LaporanController.getDH().getActiveSale().getBerat());

        lvGeneralAdapter.setSelectedPosition(position);
        lvGeneralAdapter.notifyDataSetChanged();

    }

    private void print() {
        // Looks up the sale at the stored position. The button is enabled only after a tap and
        // disabled again on every reload, so the index always refers to the current list.
        BeePrintInvoice.printInvoiceWithPayment(this, LaporanController.getDH().getListSales().get(LaporanController.getDH().getSalePos()), LaporanController.getDH().getInvoiceItems(), 0, 0);
    }
}
