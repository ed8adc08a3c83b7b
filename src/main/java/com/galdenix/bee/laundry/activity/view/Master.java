/*
 * Admin-only menu screen: onCreate calls the base class and then AdminCheck.checkIsAdmin. The
 * BeeActivity hooks set the layout and configure two image buttons. Clicks open ItemMenu for the
 * "Item" button and SvcView for the "Paket" button.
 */
package com.galdenix.bee.laundry.activity.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.custom.view.CustImgBtnWithText;
import com.galdenix.bee.laundry.security.AdminCheck;

public class Master extends BeeActivity implements View.OnClickListener{
	CustImgBtnWithText btnItemMenu,btnItemGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AdminCheck.checkIsAdmin(this);
	}
	
	@Override
	public void initializeContentView() {
		setContentView(R.layout.activity_master);
	}

	@Override
	public void initializeComponents() {
		btnItemMenu = (CustImgBtnWithText) findViewById(R.id.master_btnItemMenu);
		btnItemGroup = (CustImgBtnWithText) findViewById(R.id.master_btnItemGroup);
		
		btnItemMenu.initWithText(true, R.drawable.item, R.drawable.item_off, "Item");
		btnItemGroup.initWithText(true, R.drawable.itemgrup, R.drawable.itemgrup_off, "Paket");
		
		// setOnClickListener replaces any earlier listener, so setting it here and again in
		// initializeListeners leaves a single listener in place.
		btnItemMenu.setOnClickListener(this);
		btnItemGroup.setOnClickListener(this);
		
	}

	@Override
	public void initializeListeners() {
		btnItemMenu.setOnClickListener(this);
		btnItemGroup.setOnClickListener(this);
		
	}

	@Override
	public void initializeAdapters() {
		
	}

	@Override
	public void onClick(View v) {
		// Click IDs other than the two buttons fall through the switch without any action.
		switch (v.getId()) {
		case R.id.master_btnItemMenu:
			startActivity(new Intent(this, ItemMenu.class));
			break;
		case R.id.master_btnItemGroup:
			startActivity(new Intent(this, SvcView.class));
			break;
		}
	}

}
