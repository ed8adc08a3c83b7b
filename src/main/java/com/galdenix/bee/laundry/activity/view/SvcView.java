/*
 * Lists Svc records from the database, with a footer row and an add icon for creating new ones.
 * Tapping a row opens the shared DialogSvc with that record, and this activity is the dialog's
 * back listener. A positive click saves or updates depending on the dialog's state, and a negative
 * click deletes in edit state. After each write the list is reloaded with
 * DBGeneralFactory.getAllData, stored in SvcController and handed to the adapter.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.adapter.SvcAdapter;
import com.galdenix.bee.laundry.activity.controller.SvcController;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Svc;
import com.galdenix.bee.laundry.dialog.DialogSvc;
import com.galdenix.bee.laundry.dialog.listener.DialogBackListener;

import java.util.List;

public class SvcView extends Activity
		implements AdapterView.OnItemClickListener, View.OnClickListener, DialogBackListener
{
	ListView lvItemGroup;
	View footerView;
	DialogSvc dialogSvc;
	ImageView ivAdd;
	AlertDialog itemGroupDialog;
	SvcAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_svc);

		initComponents();
		initListeners();
		initAdapter();
	}

	public void initComponents()
	{
		this.lvItemGroup = (ListView) this.findViewById(R.id.itemgroup_lvItemGroup);
		// The footer is inflated with no parent and added in this method, which onCreate calls
		// before initAdapter sets the adapter.
		this.footerView = ((LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.footer_svc, null, false);
		this.ivAdd = (ImageView) footerView.findViewById(R.id.footer_svc_ivAdd);
		this.lvItemGroup.addFooterView(footerView);

		// One dialog instance is reused for both adding and editing, and its state field tells the
		// handlers which case applies.
		dialogSvc = new DialogSvc(this);
	}

	public void initListeners()
	{
		this.lvItemGroup.setOnItemClickListener(this);
		this.ivAdd.setOnClickListener(this);
		dialogSvc.setDialogBackListener(this);
	}

	public void initAdapter()
	{
		// Reloads every Svc under SVC_KEY into SvcController. The adapter is then built from
		// SvcController's list, not from the query result directly.
		SvcController.setListSvc((List<Svc>) DBGeneralFactory
				.getAllData(DBConstant.SVC_KEY));
		if (adapter != null)
			adapter = null;
		adapter = new SvcAdapter(this, SvcController.getDH().getSvcs());
		this.lvItemGroup.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The footer comes after the data rows, so any other position is a valid adapter index for
		// a record.
		if (view.equals(footerView))
		{
			dialogSvc.show();
		}
		else
			dialogSvc.show((Svc) adapter.getItem(position));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.footer_svc_ivAdd:
				// The state is set before show so that onDialogPositiveClick takes the add-new
				// branch.
				dialogSvc.setState(DialogSvc.STATE_ADDNEW);
				dialogSvc.show();
				break;

			default:
				break;
		}
	}

	@Override
	public void onDialogPositiveClick(Context context, Dialog dialog)
	{
		// In any other state nothing is saved and the dialog stays open.
		if (dialogSvc.getState() == DialogSvc.STATE_ADDNEW)
		{
			SvcController.saveNewSvcToDb(dialogSvc.getSvc());
			SvcController.setListSvc((List<Svc>) DBGeneralFactory
					.getAllData(DBConstant.SVC_KEY));
			adapter.setListSvcs(SvcController.getDH().getSvcs());
			dialog.dismiss();
		}
		else if (dialogSvc.getState() == DialogSvc.STATE_EDIT)
		{
			SvcController.updateDataToDb(dialogSvc.getSvc());
			SvcController.setListSvc((List<Svc>) DBGeneralFactory
					.getAllData(DBConstant.SVC_KEY));
			adapter.setListSvcs((List<Svc>) DBGeneralFactory
					.getAllData(DBConstant.SVC_KEY));
			dialog.dismiss();
		}
	}

	@Override
	public void onDialogNegativeClick(Context context, Dialog dialog)
	{
		// Deletion happens only in edit state. In every state the dialog is dismissed.
		if (dialogSvc.getState() == DialogSvc.STATE_EDIT)
		{
			SvcController.deleteDataFromDb(dialogSvc.getSvc());
			SvcController.setListSvc((List<Svc>) DBGeneralFactory
					.getAllData(DBConstant.SVC_KEY));
			adapter.setListSvcs((List<Svc>) DBGeneralFactory
					.getAllData(DBConstant.SVC_KEY));
			dialog.dismiss();
		}

		dialog.dismiss();
	}

	@Override
	public void onDialogNeutralClick(Context context, Dialog dialog)
	{
	}

	@Override
	public void onDialogCancel(Context context, Dialog dialog)
	{
	}
}
