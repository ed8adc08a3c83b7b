/*
 * Feeds a list view with menu rows, each pairing an icon resource and a title taken from two
 * parallel arrays at the same position. The constructor stores both arrays and gets a layout
 * inflater from the given context. getView inflates a row only when no recycled view is passed,
 * caches its icon and text views in a holder stored as the view's tag, and then binds the icon and
 * title for that position.
 */
package com.galdenix.bee.laundry.slidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenix.bee.laundry.R;

public class SlideMenuAdapter extends BaseAdapter{
    
    LayoutInflater inflater;
    String[] menuTitle;
    Integer[] menuIconRes;
    
    static class MainSlideMenuAdapterViewHolder{
        public ImageView ivMenuItemIcon;
        public TextView tvMenuItem;
    }
    
    public SlideMenuAdapter(Context context, String[] menuTitle, Integer[] menuIconRes) {
        this.menuTitle = menuTitle;
        this.menuIconRes = menuIconRes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The title array alone sets the row count, so the icon array must be at least as long, or
        // getView fails at the higher positions.
        return this.menuTitle.length;
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if(rowView == null){
            rowView = inflater.inflate(R.layout.slidemenu_item, parent, false);
            MainSlideMenuAdapterViewHolder viewHolder = new MainSlideMenuAdapterViewHolder();
            viewHolder.ivMenuItemIcon = (ImageView) rowView.findViewById(R.id.slidemenu_item_ivMenuItemIcon);
            viewHolder.tvMenuItem = (TextView) rowView.findViewById(R.id.slidemenu_item_tvMenuItem);
            rowView.setTag(viewHolder);
        }
        
        // This works for fresh and recycled rows alike, because every row this adapter inflates
        // carries its holder as its tag.
        MainSlideMenuAdapterViewHolder viewHolder = (MainSlideMenuAdapterViewHolder) rowView.getTag();
        viewHolder.ivMenuItemIcon.setImageResource(menuIconRes[position]);
        viewHolder.tvMenuItem.setText(menuTitle[position]);
        return rowView;
    }

}
