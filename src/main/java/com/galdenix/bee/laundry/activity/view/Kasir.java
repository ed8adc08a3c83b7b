/*
 * Cashier screen: a grid of items on one side and the current invoice list on the other. The
 * invoice lives in LaundryController's static invoice holder and is shared with the weight dialog
 * and the LaundryBP screen. Tapping an item adds one to its quantity. The Kg dialog sets weight
 * and service, recalculates, and shows the total. Done checks the activation limit and an empty
 * invoice, then goes to LaundryBP, or first asks for the weight when none is set. EventBus events
 * for quantity changes and removals refresh the invoice list. The invoice is reset only when the
 * screen finishes.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdenix.bee.android.lib.dialog.BeeDialog;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.adapter.InvoiceAdapter;
import com.galdenix.bee.laundry.activity.adapter.ItemsAdapter;
import com.galdenix.bee.laundry.activity.controller.LaundryController;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Saled;
import com.galdenix.bee.laundry.dialog.DialogItem;
import com.galdenix.bee.laundry.dialog.DialogKgInput;
import com.galdenix.bee.laundry.dialog.listener.DialogBackListener;
import com.galdenix.bee.laundry.event.ItemQtyChangedEvent;
import com.galdenix.bee.laundry.event.ItemRemovedEvent;
import com.galdenix.bee.laundry.security.AktivasiConfig;
import com.galdenix.bee.laundry.util.BeeUtilities;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.List;

/**
 * Extends a plain Activity, so onCreate sets the layout and wires the views, listeners and event
 * registration itself.
 */
public class Kasir extends Activity implements View.OnClickListener, DialogBackListener, AdapterView.OnItemClickListener {

    Button btnKg, btnDone;
    TextView tvTotal;
    GridView gvItems;
    ListView lvInvoice;

    ItemsAdapter itemsAdapter;
    InvoiceAdapter invoiceAdapter;

    DialogKgInput dialogKgInput;
    DialogItem dialogItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        initViews();
        initListeners();
        initEventBus();
    }

    /**
     * The isRegistered check keeps the same subscriber from being registered twice with the
     * default EventBus.
     */
    private void initEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * greenrobot EventBus dispatches to public onEvent methods by parameter type. Both handlers
     * only rebuild the invoice list, not the total text.
     */
    public void onEvent(ItemQtyChangedEvent event) {
        reloadAdapter();
    }

    public void onEvent(ItemRemovedEvent event) {
        reloadAdapter();
    }

    private void initViews() {
        gvItems = (GridView) findViewById(R.id.new_gvItems);
        btnKg = (Button) findViewById(R.id.new_btnKg);
        lvInvoice = (ListView) findViewById(R.id.new_lvInvoice);
        btnDone = (Button) findViewById(R.id.new_btnDone);
        tvTotal = (TextView) findViewById(R.id.new_tvTotal);

        dialogKgInput = new DialogKgInput(Kasir.this);
        dialogKgInput.setDialogBackListener(this);

        dialogItem = new DialogItem(Kasir.this);
        tvTotal.setText("Rp ");


    }

    /**
     * Called from onResume, so both adapters are rebuilt with fresh database items and the current
     * invoice every time the screen returns to the front.
     */
    private void initAdapter() {
        itemsAdapter = new ItemsAdapter(Kasir.this, (List) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY), false, false);
        invoiceAdapter = new InvoiceAdapter(Kasir.this, LaundryController.getInvoiceDH().getInvoiceItems()
        );

        gvItems.setAdapter(itemsAdapter);
        lvInvoice.setAdapter(invoiceAdapter);

    }

    private void initListeners() {
        btnDone.setOnClickListener(this);
        btnKg.setOnClickListener(this);
        gvItems.setOnItemClickListener(this);
        lvInvoice.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the weight dialog prefilled with the current service and kg, with checkout
            // turned off, so confirming only updates the totals.
            case R.id.new_btnKg:
                dialogKgInput.setIsGoToCheckout(false);
                dialogKgInput.show(LaundryController.getInvoiceDH().getSvc(), LaundryController.getInvoiceDH().getTotKg());
                break;
            case R.id.new_btnDone:
                // The activation limit is checked before anything else, so a reached limit blocks
                // checkout even when the invoice is empty.
                if (AktivasiConfig.getInstance(Kasir.this).isLimitReached()) {
                    BeeDialog.showErrorDialog("Batas transaksi atau omzet telah terpenuhi, silahkan aktivasi untuk membuka semua fitur", Kasir.this);
                    return;
                }
                if (LaundryController.getInvoiceDH().getInvoiceItems().size() == 0) {
                    Toast.makeText(Kasir.this, "Silahkan pilih item terlebih dahulu", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A non-zero kg goes straight to LaundryBP. With kg at 0 only piece items are
                // present, so the dialog opens with checkout set and onDialogPositiveClick
                // continues to LaundryBP after the weight is confirmed.
                if (LaundryController.getInvoiceDH().getTotKg() != 0) {   //jika ada kg
                    if (AktivasiConfig.getInstance(Kasir.this).isLimitReached()) {
                        BeeDialog.showErrorDialog("Batas transaksi atau omzet telah terpenuhi, silahkan aktivasi untuk membuka semua fitur", Kasir.this);
                        return;
                    }
                    startActivity(new Intent(Kasir.this, LaundryBP.class));
                } else {  //jika hanya ada pcs
                    if (AktivasiConfig.getInstance(Kasir.this).isLimitReached()) {
                        BeeDialog.showErrorDialog("Batas transaksi atau omzet telah terpenuhi, silahkan aktivasi untuk membuka semua fitur", Kasir.this);
                        return;
                    }
                    dialogKgInput.setIsGoToCheckout(true);
                    dialogKgInput.show(LaundryController.getInvoiceDH().getSvc(), LaundryController.getInvoiceDH().getTotKg());
                }
                break;
        }
    }

    @Override
    public void onDialogPositiveClick(Context context, Dialog dialog) {
        // A value of -1 from the dialog leaves the kg, the service and the total unchanged, but a
        // pending checkout still goes ahead. For example, 2.5 sets the button to "Kg 2.5", stores
        // 2.5 and the service, recalculates, and shows the new total.
        double kg = dialogKgInput.getTotKg();
        if (kg != -1) {
            btnKg.setText("Kg " + kg);
            LaundryController.getInvoiceDH().setTotKg(kg);
            LaundryController.getInvoiceDH().setSvc(dialogKgInput.getSvc());
            LaundryController.calculate();
            tvTotal.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(LaundryController.getInvoiceDH().getTotPrice())));
        }
        if (dialogKgInput.goToCheckout()) {
            startActivity(new Intent(Kasir.this, LaundryBP.class));
        }
        dialogKgInput.dismiss();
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid and the invoice list share this listener, so the parent tells them apart.
        if (gvItems == parent) {
            // One unit of the tapped item is added to the invoice, and the list is refreshed from
            // the controller's updated items.
            Item item = (Item) ((ItemsAdapter) gvItems.getAdapter()).getItem(position);
            LaundryController.addItemInvoiceQtyByOne(item);
            invoiceAdapter.setInvoiceItems(LaundryController.getInvoiceDH().getInvoiceItems());

        } else if (lvInvoice == parent) {
            // The tapped invoice row supplies both the item and its quantity. The (int) cast drops
            // any fractional part before the item dialog is shown.
            Item item = ((Saled) lvInvoice.getAdapter().getItem(position)).getItem();
            Saled s = (Saled) invoiceAdapter.getItem(position);
            int qty = (int) s.getQty();
            dialogItem.show(item, qty);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters on every destroy, which pairs with the registration in onCreate, including
        // the one made by a recreated instance.
        EventBus.getDefault().unregister(this);
        // The invoice is cleared only on a real finish, so a configuration change keeps the
        // transaction in progress.
        if (isFinishing()) {
            LaundryController.resetAllData();
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds the adapters, the kg label and the total from LaundryController, so changes
        // made while another screen was on top are shown.
        initAdapter();
        btnKg.setText("Kg " + LaundryController.getInvoiceDH().getTotKg());
        tvTotal.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(LaundryController.getInvoiceDH().getTotPrice())));
        super.onResume();

    }


    private void reloadAdapter() {
        invoiceAdapter.setInvoiceItems(LaundryController.getInvoiceDH().getInvoiceItems());
    }
}
