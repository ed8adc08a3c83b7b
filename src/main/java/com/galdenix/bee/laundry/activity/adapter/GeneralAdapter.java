/*
 * Shows one row per Sale with its sale number, its total formatted after an "Rp " prefix, and its
 * full date-in. Rows are recycled with a view holder kept in the row's tag, and the row at the
 * selected position gets the highlight colour. setSales and setSelectedPosition only change state;
 * the owner must call notifyDataSetChanged to redraw.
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
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.util.BeeUtilities;

import java.math.BigDecimal;
import java.util.List;

public class GeneralAdapter extends BaseAdapter {
    
    LayoutInflater inflater;
    /**
     * Holds the caller's list itself; getCount reads its size on every call.
     */
    List<Sale> listSales;
    
    public GeneralAdapter(Activity activity, List<Sale> listSales) {
        this.listSales = listSales;
        inflater = (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
    
    public void setSales(List<Sale> listSales) {
        this.listSales = listSales;
    }
    
    @Override
    public int getCount() {
        return this.listSales.size();
    }

    @Override
    public Object getItem(int position) {
        return this.listSales.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    private static class GeneralAdapterViewHolder {
        TextView tvKode;
        TextView tvTotal;
        TextView tvTgl;

    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GeneralAdapterViewHolder viewHolder;
        final Sale sale = (Sale) getItem(position);
        View rowView = convertView;

        // Only a fresh row gets inflated and a holder; a recycled row already carries one in its
        // tag.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_lapgnrl, parent, false);
            
            viewHolder = new GeneralAdapterViewHolder();
            viewHolder.tvKode = (TextView) rowView.findViewById(R.id.item_lapgnrl_tvKode);
            viewHolder.tvTotal = (TextView) rowView.findViewById(R.id.item_lapgnrl_tvTotal);
            viewHolder.tvTgl = (TextView) rowView.findViewById(R.id.item_lapgnrl_tvTgl);
            
            rowView.setTag(viewHolder);
        }
        
        viewHolder = (GeneralAdapterViewHolder) rowView.getTag();
        viewHolder.tvKode.setText(sale.getSaleno());
        viewHolder.tvTotal.setText("Rp " + BeeUtilities.formatCurrency(new BigDecimal(sale.getTotal())));
        viewHolder.tvTgl.setText(BeeUtilities.formatDateCompletely(sale.getSaledatein()));
        
        // Both branches set a background because a recycled row may still carry the highlight from
        // its previous position.
        if (position == mSelectedPosition)
            rowView.setBackgroundResource(R.color.item_selected);
        else
            rowView.setBackgroundResource(android.R.drawable.list_selector_background);
        
        return rowView;
    }
    
    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    private int mSelectedPosition = -1;
    
    public void setSelectedPosition(int pos) {
        mSelectedPosition = pos;
    }

    

}
