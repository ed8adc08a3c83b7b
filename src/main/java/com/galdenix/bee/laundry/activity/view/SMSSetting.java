/*
 * Edits the SMS message template kept in preferences. onCreate wires the buttons, loads the text
 * stored under SMSSETTING_SAVEDTEXT into the edit box (passing the default template along), then
 * runs the admin check. Two buttons splice a placeholder token in at the cursor, one puts the
 * default template back, and OK writes the box's text under the same key and closes the screen.
 * Edits are written only when OK is pressed.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.constant.BeeConstant;
import com.galdenix.bee.laundry.security.AdminCheck;
import com.galdenix.bee.laundry.util.BeePreferenceManager;

public class SMSSetting extends Activity implements View.OnClickListener
{
	EditText etSMS;
	Button btnNamaCustomer;
	Button btnDefault;
	Button btnOK;
	Button btnNoNota;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smssetting);

		initViews();
		initListeners();
		loadData();
		AdminCheck.checkIsAdmin(this);
	}

	private void initViews()
	{
		etSMS = (EditText) findViewById(R.id.smssetting_etSMS);
		btnNamaCustomer = (Button) findViewById(R.id.smssetting_btnNamaCustomer);
		btnDefault = (Button) findViewById(R.id.smssetting_btnDefault);
		btnOK = (Button) findViewById(R.id.smssetting_btnOK);
		btnNoNota = (Button) findViewById(R.id.smssetting_btnNoNota);
	}

	private void loadData()
	{
		etSMS.setText((String) BeePreferenceManager.getDataFromPreferences(this, BeeConstant.SMSSETTING_SAVEDTEXT, BeeConstant.SMSSETTING_DEFAULT));
	}

	private void initListeners()
	{
		btnNamaCustomer.setOnClickListener(this);
		btnDefault.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		btnNoNota.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.smssetting_btnNamaCustomer:
				// Only the selection start is used, so a selected range is not replaced and stays
				// in post. Example: text "Hi " with the cursor at 3 gives pre "Hi " and post "",
				// which becomes "Hi [nama_cust]".
				String pre = etSMS.getText().toString().substring(0, etSMS.getSelectionStart());
				String post = etSMS.getText().toString().substring(etSMS.getSelectionStart(), etSMS.getText().toString().length());
				etSMS.setText(pre + BeeConstant.VAR_NM_CUST + post);
				// Moves the cursor just past the inserted token, 3 + 11 = 14 in the example, so
				// repeated presses insert in typing order.
				etSMS.setSelection(pre.length() + BeeConstant.VAR_NM_CUST.length());
				break;
			case R.id.smssetting_btnNoNota:
				// Same split as the customer-name case. The token "[no_nota]" is 9 characters, so
				// the cursor lands at pre.length() + 9.
				pre = etSMS.getText().toString().substring(0, etSMS.getSelectionStart());
				post = etSMS.getText().toString().substring(etSMS.getSelectionStart(), etSMS.getText().toString().length());
				etSMS.setText(pre + BeeConstant.VAR_NO_NOTA + post);
				etSMS.setSelection(pre.length() + BeeConstant.VAR_NO_NOTA.length());
				break;
			case R.id.smssetting_btnDefault:
				etSMS.setText(BeeConstant.SMSSETTING_DEFAULT);
				break;
			case R.id.smssetting_btnOK:
				// The text is saved before finish() so the template is stored even though the
				// screen closes right after.
				BeePreferenceManager.saveToPreferences(this, BeeConstant.SMSSETTING_SAVEDTEXT, etSMS.getText().toString());
				finish();
				break;

			default:
				break;
		}
	}
}
