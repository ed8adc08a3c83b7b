/*
 * Shows a list of services in item_svc rows, with each service's name and first price, and reuses
 * rows through a cached view holder. setListSvcs swaps the list and redraws.
 */
package com.galdenix.bee.laundry.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.db.model.Svc;

import java.util.List;

public class SvcAdapter extends BaseAdapter {
	/**
	 * Cached in the row's tag so findViewById runs only when a row is inflated.
	 */
	private static class SvcAdapterViewHolder {
		TextView tvName, tvPrice;
	}

	LayoutInflater inflater;
	List<Svc> svcs;

	public SvcAdapter(Activity activity, List<Svc> svcs) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.svcs = svcs;
	}

	public void setListSvcs(List<Svc> svcs) {
		this.svcs = svcs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return svcs.size();
	}

	@Override
	public Object getItem(int position) {
		return svcs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the service's own id rather than its position.
		return svcs.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Svc svc = (Svc) getItem(position);
		SvcAdapterViewHolder viewHolder;
		View rowView = convertView;
		// Inflation happens only when no recycled row is offered.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_svc, parent, false);
			viewHolder = new SvcAdapterViewHolder();
			viewHolder.tvName = (TextView) rowView.findViewById(R.id.item_svc_tvName);
			viewHolder.tvPrice = (TextView) rowView.findViewById(R.id.item_svc_tvPrice);
			rowView.setTag(viewHolder);
		}

		viewHolder = (SvcAdapterViewHolder) rowView.getTag();
		viewHolder.tvName.setText(svc.getScvExp());
		// Appending "" turns the price into its String.valueOf form, with no currency formatting.
		viewHolder.tvPrice.setText(svc.getPrc().getPrice1() + "");
		return rowView;
	}
}
