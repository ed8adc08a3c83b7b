/*
 * Full-screen editor for the quantity of one invoice item. show(item, qty) stores both and shows
 * the dialog. The plus and minus buttons change the count, Save writes it through
 * LaundryController.editItemInvoiceQty, and Delete calls removeItemInvoiceQty. After either write
 * it posts an ItemQtyChangedEvent on the default EventBus and dismisses itself.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.controller.LaundryController;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.event.ItemQtyChangedEvent;

import de.greenrobot.event.EventBus;

public class DialogItem extends Dialog implements View.OnClickListener
{
	Button btnQuantityPlus;
	Button btnQuantityMinus;
	Button btnSave;
	Button btnDelete;
	
	EditText etQuantity;
	EditText etPrice;
	
	Item item;
	/**
	 * Working count that plus and minus change, not the typed text; e.g. typing 5 while qty is 2
	 * and then pressing plus shows 3.
	 */
	int qty;
	Context context;
		
	public DialogItem(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * The fields are set before super.show() because the first show runs onCreate, which reads
	 * item. The loadContents call afterwards refreshes title and count on later shows, when
	 * onCreate does not run again.
	 */
	public void show(Item item, int qty) {
		this.item = item;
		this.qty = qty;
		
		super.show();
		
		loadContents();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_item);
		
		// fill the whole screen
		ViewGroup.LayoutParams params = getWindow().getAttributes();
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes((WindowManager.LayoutParams) params);
		
		setCanceledOnTouchOutside(false);
		
		// Views must be found before loadContents writes the count and before listeners are
		// attached.
		initializeViews();
		loadContents();
		initializeListener();
	}
	
	private void initializeViews() {
		btnQuantityPlus = (Button) findViewById(R.id.dialog_item_btnQuantityPlus);
		btnQuantityMinus = (Button) findViewById(R.id.dialog_item_btnQuantityMin);
		btnDelete = (Button) findViewById(R.id.dialog_item_btnDelete);
		btnSave = (Button) findViewById(R.id.dialog_item_btnSave);
		
		etQuantity = (EditText) findViewById(R.id.dialog_item_etQuantity);
		etPrice = (EditText) findViewById(R.id.dialog_item_etPrice);
	}
	
	private void loadContents() {
		setTitle(item.getItemdesc());
		
		etQuantity.setText(qty+"");
	}
	
	private void initializeListener() {
		btnQuantityPlus.setOnClickListener(this);
		btnQuantityMinus.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.dialog_item_btnQuantityPlus:
		    qty += 1;
		    etQuantity.setText(qty + "");
			break;
		case R.id.dialog_item_btnQuantityMin:
		    // The count never drops below 1: at 1 a minus press leaves the text unchanged.
		    if (qty > 1) {
                qty -= 1;
                etQuantity.setText(qty + "");
            }
			break;
		case R.id.dialog_item_btnDelete:
			LaundryController.removeItemInvoiceQty(item);
			// Posted after the removal, so subscribers to ItemQtyChangedEvent see the updated
			// invoice.
			EventBus.getDefault().post(new ItemQtyChangedEvent());
			dismiss();
			break;
		case R.id.dialog_item_btnSave:
			// Empty text and the exact text "0" show the same toast and keep the dialog open; any
			// other text is parsed with Integer.parseInt and saved.
			if (etQuantity.getText().toString().length() > 0) {
				if ("0".equals(etQuantity.getText().toString())) { 
					Toast.makeText(context, "Jumlah item tidak boleh kosong", Toast.LENGTH_SHORT).show();
				}else {
					qty = Integer.parseInt(etQuantity.getText().toString());
		            LaundryController.editItemInvoiceQty(item, qty);
		            EventBus.getDefault().post(new ItemQtyChangedEvent());
		            dismiss();
				}
				
			}else {
				Toast.makeText(context, "Jumlah item tidak boleh kosong", Toast.LENGTH_SHORT).show();
				
		  }
			break;
		default:
			break;
		}
	}
}
