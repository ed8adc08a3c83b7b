/*
 * Builds a password prompt with a "Show Password" checkbox above a masked EditText whose hint
 * comes from R.string.defpass. Toggling the checkbox switches the field between masked and plain
 * text. OK and Cancel each pass the activity and this builder to the AlertDialogBackListener,
 * which reads the typed text through getEtInput(). No cancel listener is set, so a back-key cancel
 * never reaches the listener. show() builds the dialog once and reuses it.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.dialog.listener.AlertDialogBackListener;

public class AlertDialogPassword extends AlertDialog.Builder
{
	private EditText etInput;
	private CheckBox cbShowInput;
	private AlertDialog alertDialog = null;
	private LinearLayout llContainer;

	//context
	private Activity mActivity;

	AlertDialogBackListener mListener;

	public AlertDialogPassword(Activity activity, String title,
							   String message,
							   AlertDialogBackListener listener) {
		super(activity);
		mActivity = activity;
		mListener = listener;

		this.setTitle(title);
		this.setMessage(message);

		llContainer = new LinearLayout(activity);
		llContainer.setOrientation(LinearLayout.VERTICAL);

		cbShowInput = new CheckBox(activity);
		cbShowInput.setText("Show Password");

		etInput = new EditText(activity);

		// The text class combined with the password variation masks each character; the checked
		// branch below drops the variation so the characters show.
		etInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
		etInput.setHint(R.string.defpass);

		llContainer.addView(cbShowInput);
		llContainer.addView(etInput);

		// Each change replaces the whole input type, so unchecking restores exactly the starting
		// masked type.
		cbShowInput.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					etInput.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				else {
					etInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
				}
			}
		});

		setView(llContainer);
		// The listener is called without a null check, so it must be non-null before OK or Cancel
		// is pressed.
		setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogPositiveClick(mActivity,
						AlertDialogPassword.this);
			}
		});

		setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogNegativeClick(mActivity,
						AlertDialogPassword.this);
			}
		});
	}

	public EditText getEtInput() {
		return etInput;
	}

	public void setEtInput(EditText etInput) {
		this.etInput = etInput;
	}

	/**
	 * Returns this same object typed as a plain Builder, so callers can chain more settings.
	 */
	public AlertDialog.Builder getBuilder() {
		return this;
	}

	/**
	 * Only the first call builds the dialog; later calls return it unchanged.
	 */
	@Override
	public AlertDialog show() {
		if (alertDialog == null) {
			alertDialog = super.show();
		}
		return alertDialog;
	}
}
