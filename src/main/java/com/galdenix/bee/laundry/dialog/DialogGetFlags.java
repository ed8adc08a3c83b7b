/*
 * Lists order status flags in a dialog so the user can pick one. onCreate sets the layout, the
 * title and the row click handler. setState then loads the flags allowed for the given state and
 * fills the list. Tapping a row stores that flag and calls the listener's positive callback with
 * this dialog, where getFlag() returns the choice. The dialog is not dismissed here.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.db.factory.DBSpecificFactory;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.dialog.listener.DialogBackListener;

import java.util.ArrayList;
import java.util.List;

public class DialogGetFlags extends Dialog implements AdapterView.OnItemClickListener
{	
	/**
	 * Starts as an empty list, so a state without a case still yields a list with no rows.
	 */
	List<Flag> flags = new ArrayList<Flag>();
	String[] flagNames;
	ListView lvListFlag;
	Flag flag;
	/**
	 * Defaults to 0, which matches no case in loadFlags.
	 */
	private int state;

	DialogBackListener listener = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_getflags);
		initView();
		setTitle("Pilih Status");
	}
	
	public void setDialogBackListener(DialogBackListener listener) {
		this.listener = listener;
	}

	public DialogGetFlags(Context context) {
		super(context);
	}
	
	private void initView() {
		lvListFlag = (ListView) findViewById(R.id.getflags_lvListFlag);
		lvListFlag.setOnItemClickListener(this);
	}
	
	private void initAdapter() {
		loadFlags();
		
		lvListFlag.setAdapter(
				new ArrayAdapter<String>(getContext(), 
						android.R.layout.simple_list_item_1,
						flagNames
						)
				);
	}
	
	/**
	 * Call only after the dialog has been shown. lvListFlag is set in onCreate, and onCreate fills
	 * no list, so the list stays empty until this runs.
	 */
	public void setState(int state) {
		this.state = state;
		initAdapter();
	}
	
	// offers the flags that may follow the current state
	private void loadFlags() {
		switch (state) {
		case 1:
			this.flags = DBSpecificFactory.getFlagDatas(new int[]{Flag.FLAG_DIKERJAKAN});
			break;
		case 2:
			this.flags = DBSpecificFactory.getFlagDatas(new int[]{Flag.FLAG_BARU, Flag.FLAG_SELESAI});
			break;
		case 3:
			this.flags = DBSpecificFactory.getFlagDatas(new int[]{Flag.FLAG_DIKERJAKAN, Flag.FLAG_DIAMBIL});
			break;
		// Any other state keeps the previous flags; on a fresh dialog that is the empty starting
		// list.
		default:
			break;
		}
		
		// Rebuilt in the same order as flags, so a row position indexes both; e.g. setState(3)
		// gives two rows in the order getFlagDatas returns them.
		flagNames = new String[flags.size()];
		
		for (int i = 0; i < flags.size(); i++) {
			flagNames[i] = flags.get(i).getFlagName();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes flagNames, which matches flags index for index, so this picks the
		// tapped flag.
		setFlag(flags.get(position));
		// With no listener set, the tap only records the flag.
		if (listener != null) {
			listener.onDialogPositiveClick(getContext(), this);
		}
	}

	public Flag getFlag() {
		return flag;
	}

	public void setFlag(Flag flag) {
		this.flag = flag;
	}
	
}
