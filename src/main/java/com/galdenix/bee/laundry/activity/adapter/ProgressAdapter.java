/*
 * Shows a list of sales as rows, one per sale. Each row's background follows the sale's flag, and
 * the row shows the sale number, customer name, service, date-in and phone. Every inflated row's
 * checkbox is kept in cbList. Show, hide and getActiveSales all work over that list, and each
 * checked box maps back to the sale tagged on it. Each check or uncheck updates a running count,
 * which switches ProgressController's multiple-selection mode on while the count is above zero and
 * off when it is not.
 */
package com.galdenix.bee.laundry.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.controller.ProgressController;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProgressAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Holds the row's child views so findViewById runs once per inflated row; getView stores it as
	 * the row's tag.
	 */
	private static class LaundryAdapterViewHolder {
		CheckBox cbMultiple;
		TextView tvJlNo;
		TextView tvTgl;
		TextView tvName;
		TextView tvTlp;
		TextView tvPaket;
	}

	LayoutInflater inflater;
	List<Sale> saleList;
	Calendar calendar;

	/**
	 * getView adds each row's checkbox once, when the row is inflated. Show, hide and
	 * getActiveSales act on every entry in it.
	 */
	List<CheckBox> cbList = new ArrayList<CheckBox>();
	private boolean isCbShown = false;
	/**
	 * Running count of check changes on boxes that have this adapter as listener: plus one on
	 * check, minus one on uncheck.
	 */
	private int totChecked = 0;

	/**
	 * The sales list is held by reference, not copied, so later changes to it show on the next
	 * redraw.
	 */
	public ProgressAdapter(Context context, List<Sale> sales) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		saleList = sales;
		calendar = Calendar.getInstance();
	}

	/**
	 * notifyDataSetChanged makes the list call getView again for the new data.
	 */
	public void setSaleList(List<Sale> sales) {
		this.saleList = sales;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return saleList.size();
	}

	@Override
	public Object getItem(int position) {
		return saleList.get(position);
	}

	/**
	 * Every position returns 0, so row ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LaundryAdapterViewHolder viewHolder;
		Sale sale = (Sale) getItem(position);
		// One calendar is shared by all rows. It is set to this sale's date-in here, and the tvTgl
		// line below formats it.
		calendar.setTimeInMillis(sale.getSaledatein());
		View rowView = convertView;
		// A null convertView means a fresh row: it is inflated, its views are cached, and its
		// checkbox is added to cbList. Recycled rows already carry a holder and their box is
		// already listed, so cbList grows only with inflated rows.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_laundry, parent, false);
			viewHolder = new LaundryAdapterViewHolder();
			viewHolder.tvJlNo = (TextView) rowView.findViewById(R.id.item_laundry_tvJlNo);
			viewHolder.tvTgl = (TextView) rowView.findViewById(R.id.item_laundry_tvTgl);
			viewHolder.tvName = (TextView) rowView.findViewById(R.id.item_laundry_tvName);
			viewHolder.tvTlp = (TextView) rowView.findViewById(R.id.item_laundry_tvPhone);
			viewHolder.tvPaket = (TextView) rowView.findViewById(R.id.item_laundry_tvPaket);
			viewHolder.cbMultiple = (CheckBox) rowView.findViewById(R.id.item_laundry_cbMultiple);
			cbList.add(viewHolder.cbMultiple);
			rowView.setTag(viewHolder);
		}
		// A flag id matching none of the three cases leaves the row's current background, which on
		// a recycled row is the previous sale's.
		switch (sale.getFlag().getIdFlag()) {
			case Flag.FLAG_BARU:
				rowView.setBackgroundResource(R.drawable.progressgvnew);
				break;
			case Flag.FLAG_DIKERJAKAN:
				rowView.setBackgroundResource(R.drawable.progressgvonprogress);
				break;
			case Flag.FLAG_SELESAI:
				rowView.setBackgroundResource(R.drawable.progressgvfinished);
				break;
			default:
				break;
		}

		// Read back from the tag so new and recycled rows are filled the same way.
		viewHolder = (LaundryAdapterViewHolder) rowView.getTag();
		viewHolder.tvJlNo.setText(sale.getSaleno());
		viewHolder.tvName.setText(sale.getBp().getBpname());
		viewHolder.tvPaket.setText(sale.getSvc().getScvExp());
		viewHolder.tvTgl.setText(BeeUtilities.formatDate(calendar));
		viewHolder.tvTlp.setText(sale.getBp().getBpphone());
		// The sale is stored on the checkbox so getActiveSales can map a checked box back to its
		// sale. A box reused for another sale is unchecked first, so that sale is not taken as
		// selected.
		if (viewHolder.cbMultiple.getTag() != sale) viewHolder.cbMultiple.setChecked(false);
		viewHolder.cbMultiple.setTag(sale);
		// On a recycled row this adapter is already the listener, so the setChecked(false) above
		// also lowered totChecked for a box that was checked.
		viewHolder.cbMultiple.setOnCheckedChangeListener(this);
		return rowView;
	}

	/**
	 * Reaches only boxes in cbList, that is, rows inflated so far.
	 */
	public void showCheckBoxes() {
		isCbShown = true;
		for (CheckBox box : cbList) {
			box.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Boxes are unchecked before hiding, and each uncheck of a checked box fires onCheckedChanged
	 * and lowers totChecked. INVISIBLE keeps the box's layout space.
	 */
	public void hideCheckBoxes() {
		isCbShown = false;
		for (CheckBox cb : cbList) {
			cb.setChecked(false);
			cb.setVisibility(View.INVISIBLE);
		}
	}

	public boolean isCbShown() {
		return isCbShown;
	}

	/**
	 * Walks cbList in the order rows were first inflated, not by list position. With two inflated
	 * rows and only the second checked, the result holds just the sale tagged on that box.
	 */
	public List<Sale> getActiveSales() {
		List<Sale> sales = new ArrayList<Sale>();
		for (int i = 0; i < cbList.size(); i++) {
			if (cbList.get(i).isChecked()) {
				sales.add((Sale) cbList.get(i).getTag());
			}
		}
		return sales;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			totChecked++;
		} else {
			totChecked--;
		}
		if (totChecked > 0) {
			ProgressController.multipleSelectionModeOn();
		} else {
			ProgressController.multipleSelectionModeOff();
		}
	}
}
