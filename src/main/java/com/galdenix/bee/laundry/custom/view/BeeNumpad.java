/*
 * A compound view that inflates a numeric keypad layout and turns its button taps into edits of a
 * single BeeETPrefix field. build inflates and attaches the layout, looks up the buttons and the
 * field, then registers this view as the click listener for all thirteen buttons. onClick appends
 * a digit or a dot, removes the last character, or clears the field. getValue, setValue and
 * clearNumpad let callers read or replace the field's content as a number.
 */
package com.galdenix.bee.laundry.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galdenix.bee.laundry.R;

public class BeeNumpad extends LinearLayout implements View.OnClickListener {

	Button btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven,
			btnEight, btnNine, btnZero, btnDot, btnDel, btnDelAll;
	BeeETPrefix etInput;
	View view;
	
	public BeeNumpad(Context context) {
		super(context);
		build(context);
	}

	public BeeNumpad(Context context, AttributeSet attrs) {
		super(context, attrs);
		build(context);
	}

	public BeeNumpad(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		build(context);
	}

	public void build(Context context) {
		// A view inflated with a null root keeps no layout params from its XML, so MATCH_PARENT
		// is set explicitly for both dimensions.
		View view = View.inflate(context, R.layout.incl_numpad, null);
		LayoutParams lParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lParams);
		this.addView(view);

		// The lookups below only succeed once the inflated layout is a child of this view, so
		// addView has to come first.
		initViews();
		initListeners();
	}

	private void initViews() {
		btnOne = (Button) findViewById(R.id.numpad_btnOne);
		btnTwo = (Button) findViewById(R.id.numpad_btnTwo);
		btnThree = (Button) findViewById(R.id.numpad_btnThree);
		btnFour = (Button) findViewById(R.id.numpad_btnFour);
		btnFive = (Button) findViewById(R.id.numpad_btnFive);
		btnSix = (Button) findViewById(R.id.numpad_btnSix);
		btnSeven = (Button) findViewById(R.id.numpad_btnSeven);
		btnEight = (Button) findViewById(R.id.numpad_btnEight);
		btnNine = (Button) findViewById(R.id.numpad_btnNine);
		btnZero = (Button) findViewById(R.id.numpad_btnZero);
		// The dot key is found through the numpad_btnColon id, and onClick maps that same id to
		// ".".
		btnDot = (Button) findViewById(R.id.numpad_btnColon);
		btnDel = (Button) findViewById(R.id.numpad_btnDel);
		btnDelAll = (Button) findViewById(R.id.numpad_btnDelAll);

		etInput = (BeeETPrefix) findViewById(R.id.numpad_etInput);
		etInput.setPrefix("Kg");
	}

	private void initListeners() {
		btnOne.setOnClickListener(this);
		btnTwo.setOnClickListener(this);
		btnThree.setOnClickListener(this);
		btnFour.setOnClickListener(this);
		btnFive.setOnClickListener(this);
		btnSix.setOnClickListener(this);
		btnSeven.setOnClickListener(this);
		btnEight.setOnClickListener(this);
		btnNine.setOnClickListener(this);
		btnZero.setOnClickListener(this);
		btnDot.setOnClickListener(this);
		btnDel.setOnClickListener(this);
		btnDelAll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.numpad_btnOne:
			addTextInEtInput("1");
			break;
		case R.id.numpad_btnTwo:
			addTextInEtInput("2");
			break;
		case R.id.numpad_btnThree:
			addTextInEtInput("3");
			break;
		case R.id.numpad_btnFour:
			addTextInEtInput("4");
			break;
		case R.id.numpad_btnFive:
			addTextInEtInput("5");
			break;
		case R.id.numpad_btnSix:
			addTextInEtInput("6");
			break;
		case R.id.numpad_btnSeven:
			addTextInEtInput("7");
			break;
		case R.id.numpad_btnEight:
			addTextInEtInput("8");
			break;
		case R.id.numpad_btnNine:
			addTextInEtInput("9");
			break;
		case R.id.numpad_btnZero:
			addTextInEtInput("0");
			break;
		case R.id.numpad_btnColon:
			addTextInEtInput(".");
			break;
		case R.id.numpad_btnDel:
			delTextInEtInput();
			break;
		case R.id.numpad_btnDelAll:
			delAllTextInEtInput();
			break;
		}
	}

	/**
	 * Returns -1 when the field is empty or blank, or when its text is not a valid double. For
	 * example "1.5" gives 1.5, while "1..5", which repeated dot taps can produce, gives -1.
	 */
	public double getValue(){
		double d = -1;
		if (etInput.getText().toString().trim().length() != 0) {
			try {
				d = Double.valueOf(etInput.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return d;
	}
	
	public void setValue(double value){
		// Zero is shown as an empty field. Other values use Java's double formatting, so 3 appears
		// as "3.0" and 2.5 as "2.5".
		if(value != 0){
			etInput.setText(value + "");
		}else{
			etInput.setText("");
		}
	}
	
	public void clearNumpad(){
		etInput.setText("");
	}
	
	
	/**
	 * Rebuilds the whole text with the key appended, so each tap replaces the field's content
	 * rather than inserting at the cursor.
	 */
	private void addTextInEtInput(String text) {
		getEtInput().setText(
				getEtInput().getText().toString()
				+ text);
	}

	private void delTextInEtInput() {
		// A field holding only whitespace counts as empty and is left unchanged. Otherwise the
		// final character is dropped, so "12.5" becomes "12.".
		if (etInput.getText().toString().trim().length() != 0) {
			etInput.setText(etInput.getText().toString()
					.substring(0, etInput.getText().toString().length() - 1));
		}
	}

	private void delAllTextInEtInput() {
		etInput.setText("");
	}

	private EditText getEtInput() {
		return this.etInput;
	}

}
