/*
 * Shows the finished laundry sales in a grid and links the grid to ProgressController, a static
 * hub that the other progress screens also write to. onCreate records this screen's state value,
 * finds the grid, loads the data and then wires the listeners. The adapter is handed to the
 * controller so the controller can reach this list. A tap either flips a row's checkbox in
 * multiple-selection mode or makes that Sale the shared current sale and refreshes the invoice.
 */
package com.galdenix.bee.laundry.activity.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockActivity;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.adapter.ProgressAdapter;
import com.galdenix.bee.laundry.activity.controller.ProgressController;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Sale;

import java.util.List;

/**
 * Activity untuk menampilkan semua data {@link Sale}
 * 
 * @see GridView
 * 
 */
public class ProgressAll extends SherlockActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	GridView gvItems;

	// DATA AREA
	ProgressAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laundry_gvitems);
		
		// set aktif state
		ProgressController.setProgressState(0);
		
		initViews();
		initAdapters();
		initListeners();
	}
	
	private void initViews() {
		gvItems = (GridView) findViewById(R.id.laundry_gvitems_gvItems);
	}

	/**
	 * Mengisi grid view dengan data dari database
	 */
	private void initAdapters() {
		adapter = new ProgressAdapter(this, (List) DBGeneralFactory.getAllData(DBConstant.SALE_KEY));
		gvItems.setAdapter(adapter);
		ProgressController.setProgressAdapter(adapter);
	}
	
	private void initListeners() {
		gvItems.setOnItemClickListener(this);
		gvItems.setOnItemLongClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		/*	set selected item DataHolder 
		 * 	Set isi area DETAIL item yang dipilih
		 */
		
		if (adapter.isCbShown()) {
			CheckBox cb = (CheckBox) view.findViewById(R.id.item_laundry_cbMultiple);
			
			if (cb.isChecked()) {
				cb.setChecked(false);
			} else {
				cb.setChecked(true);
			}
			
		} else {
			
			Sale sale = (Sale) adapter.getItem(position);
			
			ProgressController.getProgressDH().setSale(sale);
			ProgressController.refreshInvoice();
			view.setSelected(true);
		}	
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (adapter.isCbShown()) {
			ProgressController.multipleSelectionModeOff();
			adapter.hideCheckBoxes();
		} else {
			ProgressController.multipleSelectionModeOn();
			adapter.showCheckBoxes();
			
			CheckBox cb = (CheckBox) view.findViewById(R.id.item_laundry_cbMultiple);
			cb.setChecked(true);
		}
		
		return true;
	}
}
