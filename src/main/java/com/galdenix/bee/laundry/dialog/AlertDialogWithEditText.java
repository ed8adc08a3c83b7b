/*
 * Shows a dialog with one EditText prefilled with the given text. OK, Cancel and cancel events
 * pass the activity and this builder to the AlertDialogBackListener, which reads the entered text
 * through getEtInput(). The second constructor adds a neutral button with a caller-chosen label
 * that calls onDialogNeutralClick. show() creates the AlertDialog on its first call and returns
 * that same instance afterwards.
 */
package com.galdenix.bee.laundry.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdenix.bee.laundry.dialog.listener.AlertDialogBackListener;

public class AlertDialogWithEditText extends AlertDialog.Builder
{
	private EditText etInput;
	private AlertDialog alertDialog = null;
	private LinearLayout llContainer;

	//context
	private Activity mActivity;

	AlertDialogBackListener mListener;

	/**
	 * Sets up OK, Cancel and a cancel callback; the listener is used with no null check, so it
	 * must be non-null before the user acts.
	 */
	public AlertDialogWithEditText(Activity activity, String title,
			String message, String inputContent,
			AlertDialogBackListener dialogBackListener) {
		super(activity);
		
		this.mActivity = activity;
		this.mListener = dialogBackListener;
		
		setTitle(title);
		setMessage(message);
		
		llContainer = new LinearLayout(activity);
		llContainer.setOrientation(LinearLayout.VERTICAL);
		
		etInput = new EditText(activity);
		// The field starts with inputContent, so the listener can compare the edited text against
		// it.
		etInput.setText(inputContent);
		
		llContainer.addView(etInput);
		
		setView(llContainer);
		setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogPositiveClick(mActivity,
						AlertDialogWithEditText.this);
			}
		});
		
		setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogNegativeClick(mActivity,
						AlertDialogWithEditText.this);
			}
		});
		
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				mListener.onDialogCancel(mActivity,
						AlertDialogWithEditText.this);
			}
		});
	}

	/**
	 * Same as the first constructor plus a neutral button; ntrlBtnText comes before inputContent,
	 * so swapping those two arguments puts the label into the field and the text onto the button.
	 */
	public AlertDialogWithEditText(Activity activity, String title,
			String message, String ntrlBtnText, String inputContent,
			AlertDialogBackListener dialogBackListener) {
		super(activity);
		
		this.mActivity = activity;
		this.mListener = dialogBackListener;
		
		setTitle(title);
		setMessage(message);
		
		llContainer = new LinearLayout(activity);
		llContainer.setOrientation(LinearLayout.VERTICAL);
		
		etInput = new EditText(activity);
		etInput.setText(inputContent);
		
		llContainer.addView(etInput);
		
		setView(llContainer);
		setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogPositiveClick(mActivity,
						AlertDialogWithEditText.this);
			}
		});
		
		setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogNegativeClick(mActivity,
						AlertDialogWithEditText.this);
			}
		});
		
		// Only this constructor registers a neutral button, so onDialogNeutralClick is never
		// called on dialogs built by the first one.
		setNeutralButton(ntrlBtnText, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int id) {
				mListener.onDialogNeutralClick(mActivity,
						AlertDialogWithEditText.this);
			}
		});
		
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				mListener.onDialogCancel(mActivity,
						AlertDialogWithEditText.this);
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
	 * Caches the first AlertDialog; builder changes after that call do not reach it.
	 */
	@Override
	public AlertDialog show() {
		if (alertDialog == null) {
			alertDialog = super.show();
		}
		return alertDialog;
	}
	
	/**
	 * Returns this object typed as AlertDialog.Builder, for callers that need the plain builder
	 * type.
	 */
	public AlertDialog.Builder getBuilder() {
		return this;
	}
}
