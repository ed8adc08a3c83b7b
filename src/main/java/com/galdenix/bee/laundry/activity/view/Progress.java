/*
 * Order progress screen: three tabs hold child activities run by a LocalActivityManager inside a
 * TabHost. State is shared through static ProgressController calls, including the detail views,
 * the invoice adapter, the selected sale and the active tab state. The status button opens
 * DialogGetFlags. Its positive button saves the chosen flag, either for every checked sale or for
 * the single selected sale. When the tab state is 3 and the flag is FLAG_DIAMBIL, an unpaid sale
 * offers checkout instead of saving.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.adapter.InvoiceAdapter;
import com.galdenix.bee.laundry.activity.controller.ProgressController;
import com.galdenix.bee.laundry.custom.tabs.TabHostFactory;
import com.galdenix.bee.laundry.custom.tabs.TabTitleFactory;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.dialog.BeeAlertDialog;
import com.galdenix.bee.laundry.dialog.DialogGetFlags;
import com.galdenix.bee.laundry.dialog.listener.DialogBackListener;

public class Progress extends SherlockActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DialogBackListener{
	
	ListView lvLaundryDetail;
	Button btnStatus;	
	TextView tvTotal, tvName, tvPhone;
	
	InvoiceAdapter adapter;	
	DialogGetFlags dialogGetFlags;
	
	//--- Tab related ---
	private TabHost tabHost;
	/**
	 * Owns the tab child activities, and this activity's lifecycle calls are forwarded to it.
	 */
	private LocalActivityManager mlam;
	
	private TabTitleFactory tabTitleFactory; 
	
	private final String TAB_TITLE_BARU = "Baru";
	private final String TAB_TITLE_DIKERJAKAN = "Dikerjakan";
	private final String TAB_TITLE_SELESAI = "Selesai";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress);
		
		initViews();
		initAdapter();
		initListners();
		
		initializeTabHost(savedInstanceState);
	}

	private void initViews(){
		lvLaundryDetail = (ListView) findViewById(R.id.progress_lvLaundryDetail);
		btnStatus = (Button) findViewById(R.id.progress_btnStatus);	
		tvTotal = (TextView) findViewById(R.id.progress_tvTotal);
		tvName = (TextView) findViewById(R.id.progress_tvName);
		tvPhone = (TextView) findViewById(R.id.progress_tvPhone);
		
		// Hands the detail views to ProgressController so the tab activities can fill them.
		ProgressController.setTvs(btnStatus, tvName, tvPhone, tvTotal);
		
		dialogGetFlags = new DialogGetFlags(this);
		
		// Starts disabled, and nothing in this class enables it.
		btnStatus.setEnabled(false);
	}
	
	private void initListners(){
		btnStatus.setOnClickListener(this);
		dialogGetFlags.setDialogBackListener(this);
	}
	
	private void initAdapter(){		
		// The adapter wraps the controller's invoice item list and is stored back in the
		// controller. The ListView then takes it from there, so both use the same instance.
		adapter = new InvoiceAdapter(this, ProgressController.getInvoiceItems());
		ProgressController.setInvoiceAdapter(adapter);		
		lvLaundryDetail.setAdapter(ProgressController.getInvoiceAdapter());		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// mlam is created in onCreate through initializeTabHost, so it exists here. resetInvoice
		// clears the detail area on each resume.
		mlam.dispatchResume();
		
		ProgressController.resetInvoice();
	}
	
	// The tab activities are paused and destroyed with this screen; onResume resumes them again.
	@Override
	protected void onPause() {
		super.onPause();
		mlam.dispatchPause(isFinishing());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mlam.dispatchDestroy(isFinishing());
	}
		
	private void initializeTabHost(Bundle args) {
		// The second argument is singleMode; false lets the manager keep several child activities
		// alive at once, one per tab.
		mlam = new LocalActivityManager(this, false);
		// dispatchCreate hands the saved state to the child activities and must come before
		// tabHost.setup uses the manager.
		mlam.dispatchCreate(args);
		mlam.dispatchResume();

		tabTitleFactory = new TabTitleFactory();
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost needs setup with a LocalActivityManager before tabs whose content is an Intent
		// can be added; otherwise addTab throws.
		tabHost.setup(mlam);
		tabHost.addTab(TabHostFactory.addTab(tabHost, tabTitleFactory, TAB_TITLE_BARU,
				new Intent(this, ProgressBaru.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
				getResources().getColor(R.color.tabtitle_focused),
				getResources().getColor(R.color.tabtitle_notfocused)));
		
		tabHost.addTab(TabHostFactory.addTab(tabHost, tabTitleFactory, TAB_TITLE_DIKERJAKAN,
				new Intent(this, ProgressDikerjakan.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
				getResources().getColor(R.color.tabtitle_focused),
				getResources().getColor(R.color.tabtitle_notfocused)));
		
		tabHost.addTab(TabHostFactory.addTab(tabHost, tabTitleFactory, TAB_TITLE_SELESAI,
				new Intent(this, ProgressSelesai.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
				getResources().getColor(R.color.tabtitle_focused),
				getResources().getColor(R.color.tabtitle_notfocused)));
		
		// Highlights the first tab title to match the tab TabHost shows first.
		tabTitleFactory.toggleTab(TAB_TITLE_BARU);

		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabTitle) {
				// Each tab switch clears the detail area and moves the title highlight to the new
				// tab.
				ProgressController.resetInvoice();
				tabTitleFactory.toggleTab(tabTitle);
			}
		});
	}	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.progress_btnStatus:
				dialogGetFlags.show();
				// The dialog is given the controller's current progress state each time it opens.
				dialogGetFlags.setState(ProgressController.getProgressState());	
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onDialogPositiveClick(Context context, Dialog dialog) {
		dialogGetFlags.dismiss();
		// When the checkbox mode is on, the chosen flag is saved for every checked sale. The
		// checkboxes are then hidden and the active tab's list reloaded.
		if(ProgressController.getProgressAdapter().isCbShown()){
			
			ProgressController.saveStatus(ProgressController.getProgressAdapter().getActiveSales(), dialogGetFlags.getFlag());
			ProgressController.getProgressAdapter().hideCheckBoxes();
			ProgressController.refreshActiveProgressAdapter();
			
		}else{
			// state 3: finished tab, flag 4: picked up
			if(ProgressController.getProgressState() == 3){
				if(dialogGetFlags.getFlag().getIdFlag() == Flag.FLAG_DIAMBIL){
					if(!ProgressController.getProgressDH().getSale().isPaid()){
						
						// On this unpaid path no flag is saved; OK only opens ProgressCheckout,
						// and Cancel only closes the alert.
						BeeAlertDialog.showAlertDialog(Progress.this, "Bayar", "Laundry belum dibayar, lanjut ke pembayaran?", "OK", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(Progress.this, ProgressCheckout.class));
								
							}
						}, "Cancel", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								
							}
						});
						
					}else{
						// A paid sale picked up with this flag is saved through saveSaleDiambil
						// rather than saveStatus.
						ProgressController.saveSaleDiambil(ProgressController.getProgressDH().getSale(), dialogGetFlags.getFlag());
						ProgressController.refreshActiveProgressAdapter();
					}
					
				}else{
					ProgressController.saveStatus(ProgressController.getProgressDH().getSale(), dialogGetFlags.getFlag());
					ProgressController.refreshActiveProgressAdapter();
				}
			}else{
				// Outside tab state 3, every flag goes through saveStatus for the single selected
				// sale.
				ProgressController.saveStatus(ProgressController.getProgressDH().getSale(), dialogGetFlags.getFlag());
				ProgressController.refreshActiveProgressAdapter();
			}			
		}		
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
