/*
 * Shows every service record as a tappable list. onCreate sets the layout, finds the ListView and
 * loads the rows at once from DBGeneralFactory.getAllData, labelling each with getScvExp(). A tap
 * stores the matching Svc and, if a listener is set, calls its positive callback with this dialog,
 * where getSvc() returns the choice. The dialog stays open after the tap.
 */
package com.galdenix.bee.laundry.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Svc;
import com.galdenix.bee.laundry.dialog.listener.DialogBackListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Instantiatable")
public class DialogGetSvc extends Dialog implements AdapterView.OnItemClickListener
{	
	List<Svc> svcs = new ArrayList<Svc>();
	String[] svcNames;
	ListView lvListSvc;
	Svc svc;
	
	DialogBackListener listener = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_getsvc);
		// initView must run first, because initAdapter sets the adapter on the ListView that
		// initView finds.
		initView();
		initAdapter();
		
		setTitle("Pilih Paket");
	}
	
	public void setDialogBackListener(DialogBackListener listener) {
		this.listener = listener;
	}

	public DialogGetSvc(Context context) {
		super(context);
	}
	
	private void initView() {
		lvListSvc = (ListView) findViewById(R.id.getsvc_lvListSvc);
		lvListSvc.setOnItemClickListener(this);
	}
	
	private void initAdapter() {
		loadSvcs();
		
		lvListSvc.setAdapter(
				new ArrayAdapter<String>(getContext(), 
						android.R.layout.simple_list_item_1,
						svcNames
						)
				);
	}
	
	private void loadSvcs() {
		// The unchecked cast skips the generic check. Each element is checked only when it is
		// read below.
		svcs = (List<Svc>) DBGeneralFactory.getAllData(DBConstant.SVC_KEY);
		
		// svcNames follows svcs index for index, so a row position picks the same element in both.
		svcNames = new String[svcs.size()];
		
		for (int i = 0; i < svcs.size(); i++) {
			svcNames[i] = svcs.get(i).getScvExp();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no listener set, a tap only records the choice.
		setSvc(svcs.get(position));
		if (listener != null) {
			listener.onDialogPositiveClick(getContext(), this);
		}
	}

	public Svc getSvc() {
		return svc;
	}

	public void setSvc(Svc svc) {
		this.svc = svc;
	}
}
