/*
 * Lists invoice lines from an insertion-ordered map of Item to its Saled line. The keys are copied
 * into an array so a position maps to a key, and getItem returns that key's Saled; each row shows
 * the item description, the quantity as an int and the item's picture or a fallback icon.
 */
package com.galdenix.bee.laundry.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Saled;

import java.util.LinkedHashMap;

public class InvoiceAdapter extends BaseAdapter {

    LayoutInflater inflater;
    LinkedHashMap<Item, Saled> invoiceItems = new LinkedHashMap<Item, Saled>();
    /**
     * Must be rebuilt whenever the map is replaced, as the constructor and setInvoiceItems do, or
     * positions point at stale keys.
     */
    Item[] invoiceItemsKeys;

    private static class InvoiceAdapterViewHolder {
        ImageView ivItem;
        TextView tvItemQty;
        TextView tvItem;
    }

    @Override
    public int getCount() {
        return invoiceItems.size();
    }

    public InvoiceAdapter(Activity activity, LinkedHashMap<Item, Saled> hashPOSInvoices) {
        inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        this.invoiceItems = hashPOSInvoices;
        // LinkedHashMap keeps insertion order, so position 0 is the first item added.
        invoiceItemsKeys = hashPOSInvoices.keySet().toArray(new Item[hashPOSInvoices.size()]);
    }
    
	@Override
	public Object getItem(int position) {
		return invoiceItems.get(invoiceItemsKeys[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setInvoiceItems(LinkedHashMap<Item, Saled> hashPOSInvoices) {
        invoiceItems = hashPOSInvoices;
        invoiceItemsKeys = hashPOSInvoices.keySet().toArray(new Item[hashPOSInvoices.size()]);
        // Redraws only after both the map and the key array are replaced.
        notifyDataSetChanged();
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceAdapterViewHolder viewHolder;
		final Saled saled = (Saled) getItem(position);
		View rowView = convertView;

		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_invoice, parent, false);
			
			viewHolder = new InvoiceAdapterViewHolder();
			viewHolder.ivItem = (ImageView) rowView.findViewById(R.id.item_posmain_lvinvoice_ivItem);
			viewHolder.tvItem = (TextView) rowView.findViewById(R.id.item_posmain_lvinvoice_tvItem);
			viewHolder.tvItemQty = (TextView) rowView.findViewById(R.id.item_posmain_lvinvoice_tvItemQty);
			
			rowView.setTag(viewHolder);
		}
		
		viewHolder = (InvoiceAdapterViewHolder) rowView.getTag();
		viewHolder.tvItem.setText(saled.getItem().getItemdesc());
		// The int cast drops any fraction: a quantity of 2.7 shows as "2".
		viewHolder.tvItemQty.setText("" + (int) saled.getQty());
		// Blank or whitespace-only paths get the fallback icon; other paths are decoded from file
		// on every bind.
		if (saled.getItem().getPictpath().trim().length() != 0)
			viewHolder.ivItem.setImageBitmap(BitmapFactory.decodeFile(saled.getItem().getPictpath()));
		else
			viewHolder.ivItem.setImageResource(R.drawable.noicon);
		
		return rowView;
	}
}
