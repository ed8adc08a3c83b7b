/*
 * Adapter that shows each service as a radio-button row, with at most one row checked. It reads
 * names from the list it was given and draws the check from selectedPosition, which setSelected
 * changes before asking the list to redraw.
 */
package com.galdenix.bee.laundry.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.db.model.Svc;

import java.util.List;

public class DialogSvcInputLvListSvcAdapter extends BaseAdapter {

    private static class ViewHolder {
        RadioButton rbName;
    }

    LayoutInflater inflater;
    List<Svc> listSvcs;
    /**
     * -1 means no row is checked.
     */
    private int selectedPosition = -1;

    public DialogSvcInputLvListSvcAdapter(Context context, List<Svc> listSvcs) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listSvcs = listSvcs;
    }

    @Override
    public int getCount() {
        return listSvcs.size();
    }

    @Override
    public Object getItem(int position) {
        return listSvcs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Svc svc = (Svc) getItem(position);
        View rowView = convertView;
        // New rows are inflated once and cache their radio button in a ViewHolder; recycled rows
        // reuse the cached one.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_svc_radiobutton, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.rbName = (RadioButton) rowView.findViewById(R.id.item_svc_radiobutton_rbName);

            rowView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.rbName.setText(svc.getScvExp());
        // Both branches are needed because a recycled row keeps the checked state of the row it
        // last showed.
        if (position == selectedPosition) {
            holder.rbName.setChecked(true);
        } else {
            holder.rbName.setChecked(false);
        }

        return rowView;
    }

    public void setSelected(int position) {
        selectedPosition = position;
        // Redraws the visible rows so the old choice is unchecked and the new one checked.
        notifyDataSetChanged();
    }
}
