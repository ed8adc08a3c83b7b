/*
 * Edits the receipt print settings and stores them through BeePreferenceManager. These are logo,
 * header and footer switches with their texts, and an auto-cutter flag. Each checkbox enables or
 * disables its related inputs. loadViews fills the screen from preferences and, after a
 * configuration change, from the retained bitmap. A logo picked through BeeIntentPicker is held in
 * logoPict and only written to a file when OK is pressed, which also saves every other field and
 * closes the screen. Deleting the logo takes effect at once, removing both the file and the stored
 * path.
 */
package com.galdenix.bee.laundry.activity.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.custom.view.CustImgBtnWithText;
import com.galdenix.bee.laundry.security.AdminCheck;
import com.galdenix.bee.laundry.util.BeeIntentPicker;
import com.galdenix.bee.laundry.util.BeePreferenceManager;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.io.File;

public class NotaSetting extends Activity implements View.OnClickListener {
	/**
	 * File name passed to BeeUtilities.saveBitmap. The path it returns is what gets stored under
	 * NOTASETTING_LOGOPATH.
	 */
	private final String FILENAME = "mobilepos_logo";
	/**
	 * Tags the image-pick request so that onActivityResult handles only the result of this
	 * request.
	 */
	private final int REQUEST_CODE_IMAGE = 700;
	CustImgBtnWithText custBtnPhoto;
	CheckBox cbPrintLogo,cbPrintFooter,cbPrintHeader,cbAutoCutter;
	ImageButton ibLogo;
	EditText etHeader,etFooter;
	Button btnOk,btnDeletePhoto;
	/**
	 * The logo currently shown. It is null when no logo is loaded, and the delete and save
	 * branches in onClick both check for that.
	 */
	Bitmap logoPict;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notasetting);

		initializeViews();
		loadViews();
		AdminCheck.checkIsAdmin(this);
	}

	void initializeViews() {
		cbPrintLogo = (CheckBox) findViewById(R.id.notasetting_cbPrintLogo);
		cbPrintFooter = (CheckBox) findViewById(R.id.notasetting_cbPrintFooter);
		cbPrintHeader = (CheckBox) findViewById(R.id.notasetting_cbPrintHeader);
		cbAutoCutter = (CheckBox) findViewById(R.id.notasetting_cbAutoCutter);
		ibLogo = (ImageButton) findViewById(R.id.notasetting_ibLogo);
		etHeader = (EditText) findViewById(R.id.notasetting_etHeader);
		etFooter = (EditText) findViewById(R.id.notasetting_etFooter);
		btnOk = (Button) findViewById(R.id.notasetting_btnOk);
		btnDeletePhoto = (Button) findViewById(R.id.notasetting_btnDeletePhoto);
		custBtnPhoto = (CustImgBtnWithText) findViewById(R.id.notasetting_custBtnPhoto);
		custBtnPhoto.initWithoutText(true, R.drawable.pic, R.drawable.pic_off);
		
		btnOk.setOnClickListener(this);
		btnDeletePhoto.setOnClickListener(this);
		ibLogo.setOnClickListener(this);
		custBtnPhoto.setOnClickListener(this);
		
		// Listeners are attached before loadViews runs, so setChecked(true) there triggers them. A
		// stored false causes no change event, which is why loadViews also sets the enabled states
		// directly.
		cbPrintLogo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				btnDeletePhoto.setEnabled(isChecked);
				ibLogo.setEnabled(isChecked);
				custBtnPhoto.setEnabled(isChecked);
			}
		});
		
		cbPrintHeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				etHeader.setEnabled(isChecked);
				// Focus moves to the header field on every change, including when it has just been
				// disabled.
				etHeader.requestFocus();
			}
		});
		
		cbPrintFooter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				etFooter.setEnabled(isChecked);
				etFooter.requestFocus();
			}
		});
	}

	void loadViews() {
		cbPrintLogo.setChecked((boolean) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_ISLOGOON", false));
		ibLogo.setEnabled((boolean) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_ISLOGOON", false));
		custBtnPhoto.setEnabled((boolean) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_ISLOGOON", false));
		btnDeletePhoto.setEnabled((boolean) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_ISLOGOON", false));
		
		cbPrintHeader.setChecked((boolean) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_ISHEADERON", false));
		etHeader.setEnabled((boolean) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_ISHEADERON", false));
		etHeader.setText((String) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_HEADERTEXT", ""));
		
		cbPrintFooter.setChecked((boolean) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_ISFOOTERON", false));
		etFooter.setEnabled((boolean) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_ISFOOTERON", false));
		etFooter.setText((String) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_FOOTERTEXT", ""));
		
		cbAutoCutter.setChecked((boolean) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_ISAUTOCUTTER", false));
		
		// An empty stored path means no saved logo, so the photo placeholder button stays visible.
		if (!((String) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_LOGOPATH", "")).equals("")) {
			logoPict = BitmapFactory.decodeFile((String) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_LOGOPATH", ""));
			ibLogo.setImageBitmap(logoPict);
			custBtnPhoto.setVisibility(View.GONE);
			ibLogo.setVisibility(View.VISIBLE);
		}
		// After a rotation, the bitmap kept by onRetainNonConfigurationInstance takes precedence.
		// It may be a newly picked logo not yet saved. Any bitmap just decoded from the file is
		// recycled first so that both copies are not held.
		if (getLastNonConfigurationInstance() != null) {
			ibLogo.setVisibility(View.VISIBLE);
			custBtnPhoto.setVisibility(View.GONE);
			if (logoPict != null)
				logoPict.recycle();
			logoPict = (Bitmap) getLastNonConfigurationInstance();
			ibLogo.setImageBitmap(logoPict);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.notasetting_ibLogo:
			case R.id.notasetting_custBtnPhoto:
				BeeIntentPicker.openImgPickIntent(this, REQUEST_CODE_IMAGE);
				break;
			case R.id.notasetting_btnDeletePhoto:
				// Nothing happens unless a bitmap is loaded. The file and the stored path are
				// cleared immediately, without waiting for OK.
				if (logoPict!=null) {
					logoPict.recycle();
					logoPict = null;
					ibLogo.setImageBitmap(null);
					String path = (String) BeePreferenceManager.getDataFromPreferences(this, "NOTASETTING_LOGOPATH", "");
					if (!path.equals("")) {
						File f = new File(path);
						f.delete();
						BeePreferenceManager.saveToPreferences(this, "NOTASETTING_LOGOPATH", "");
					}
					ibLogo.setVisibility(View.GONE);
					custBtnPhoto.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.notasetting_btnOk:
				
				// Every setting is written on OK, including the header and footer text while its
				// checkbox is off, so the text survives the next time it is turned on.
				BeePreferenceManager.saveToPreferences(this, "NOTASETTING_ISLOGOON", cbPrintLogo.isChecked());
				
				BeePreferenceManager.saveToPreferences(this, "NOTASETTING_ISHEADERON", cbPrintHeader.isChecked());
				BeePreferenceManager.saveToPreferences(this, "NOTASETTING_HEADERTEXT", etHeader.getText().toString());
				
				BeePreferenceManager.saveToPreferences(this, "NOTASETTING_ISFOOTERON", cbPrintFooter.isChecked());
				BeePreferenceManager.saveToPreferences(this, "NOTASETTING_FOOTERTEXT", etFooter.getText().toString());
				
				BeePreferenceManager.saveToPreferences(this, "NOTASETTING_ISAUTOCUTTER", cbAutoCutter.isChecked());
				
				// With no bitmap in memory the stored path is left as it is. After a delete it has
				// already been cleared.
				if (logoPict!=null) {
					BeePreferenceManager.saveToPreferences(this, "NOTASETTING_LOGOPATH", BeeUtilities.saveBitmap(logoPict, FILENAME, this));
				}
				finish();
				break;
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		Bitmap bitmap = null;

		try {
			// If the ImageButton has no drawable, or one that is not a BitmapDrawable, the
			// resulting exception is swallowed and null is returned. loadViews then skips the
			// restore.
			bitmap = ((BitmapDrawable) ibLogo.getDrawable()).getBitmap();
		} catch (Exception ex) {
		}

		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick does not give RESULT_OK, so the current logo and the visible views stay
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_IMAGE) {
				ibLogo.setVisibility(View.VISIBLE);
				custBtnPhoto.setVisibility(View.GONE);
				// The picked image only lives in memory here. It reaches a file and the
				// preferences only when OK is pressed.
				logoPict = BeeIntentPicker.getBmpFromIntent(this, data);
				ibLogo.setImageBitmap(logoPict);
			}
		}
	}
}
