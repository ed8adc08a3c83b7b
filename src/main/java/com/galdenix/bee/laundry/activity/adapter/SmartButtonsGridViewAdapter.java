/*
 * Shows one button per number that BeeGenerateSmartButton.generateNumbers returns for a total
 * price. The constructor builds each button, keyed and tagged by its number string, and gives it
 * the click listener passed in. It then parses the keys to ints and sorts them, so grid positions
 * run in ascending numeric order. getView returns the prebuilt button for a position, relabelled
 * with "Rp " and the formatted amount.
 */
package com.galdenix.bee.laundry.activity.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.util.BeeGenerateSmartButton;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;

public class SmartButtonsGridViewAdapter extends BaseAdapter {
	private Activity activity;
	HashMap<String, Button> smartButtons = new HashMap<String, Button>();
	/**
	 * Replaced by the generateNumbers result; only its keys are used here.
	 */
	HashMap<String, String> smartButtonsTag = new HashMap<String, String>();

	String[] keys;

	/**
	 * Sorted keys used as the position index. Keys "50000", "20000" and "100000" become [20000,
	 * 50000, 100000], so position 0 is the 20000 button. A key that is not an integer makes
	 * parseInt throw.
	 */
	private int[] hashKeysInt;
	View.OnClickListener onClickListener;

	public SmartButtonsGridViewAdapter(Activity act, int totalPrice, View.OnClickListener onClickListener) {
		activity = act;
		// Set before generateSmartButton, which attaches this listener to each button. In the
		// reverse order the buttons would get null.
		this.onClickListener = onClickListener;
		generateSmartButton(totalPrice);
		String[] hashKeys = smartButtons.keySet().toArray(new String[smartButtons.size()]);
		hashKeysInt = new int[hashKeys.length];
		for (int i = 0; i < hashKeys.length; i++) {
			hashKeysInt[i] = Integer.parseInt(hashKeys[i]);
		}
		Arrays.sort(hashKeysInt);
	}

	@Override
	public int getCount() {
		return smartButtons.size();
	}

	@Override
	public Object getItem(int position) {
		// The int is turned back into a string to find the button, so keys must be plain decimal
		// with no leading zeros or signs for the lookup to match.
		Button button = smartButtons.get(String.valueOf(hashKeysInt[position]));
		button.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(String.valueOf(hashKeysInt[position]))));
		return button;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; each position always returns the same Button instance.
		return (Button) getItem(position);
	}

	Button createButton(String text, String tag) {
		Button button = new Button(activity);
		button.setTag(tag);
		button.setText(text);
		button.setBackgroundResource(R.drawable.button);
		// The colour resource is read as a string and parsed, so it must be a form
		// Color.parseColor accepts, such as "#RRGGBB".
		button.setTextColor(Color.parseColor(activity.getResources().getString(R.color.text_priority)));
		// MATCH_PARENT in both directions makes the button fill its grid cell.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
		button.setLayoutParams(params);
		return button;
	}

	void generateSmartButton(int totalPrice) {
		smartButtonsTag = BeeGenerateSmartButton.generateNumbers(String.valueOf(totalPrice));
		keys = smartButtonsTag.keySet().toArray(new String[smartButtonsTag.size()]);
		for (int i = 0; i < keys.length; i++) {
			smartButtons.put(keys[i], createButton(keys[i], keys[i]));
			smartButtons.get(keys[i]).setOnClickListener(onClickListener);
		}
	}
}
