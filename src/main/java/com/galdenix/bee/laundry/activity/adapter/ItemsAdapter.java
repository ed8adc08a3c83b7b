/*
 * Adapts Item records to rows showing a description, a picture loaded through ImageLoaderNew with
 * its progress bar, and optionally a favorite checkbox that writes changes through
 * DBGeneralFactory at once. With showOnlyFavorite the constructor copies only the favorite items
 * into a new list, once; later checkbox changes do not refilter it. Otherwise the caller's list is
 * used as is.
 */
package com.galdenix.bee.laundry.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;
import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.imageloader.ImageLoaderNew;

import java.util.ArrayList;
import java.util.List;

public class ItemsAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<Item> items;
    /**
     * showFavorite decides the checkbox on every bind; showOnlyFavorite is only read by the
     * constructor's filter.
     */
    boolean showFavorite = false, showOnlyFavorite = false;
    ImageLoaderNew imgLoader;

    private static class ItemsAdapterViewHolder {
        ImageView ivItem;
        ProgressBar pbItem;
        TextView tvItem; 
        CheckBox cbFavorite;
    }
    
    public ItemsAdapter(Activity activity, List<Item> listItems, boolean showFaveCb, boolean showOnlyFavorite) {
        showFavorite = showFaveCb;
        this.showOnlyFavorite = showOnlyFavorite;
        inflater = (LayoutInflater) activity.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        // One loader is created per adapter and shared by all its rows.
        imgLoader = new ImageLoaderNew(activity);
        
        if (showOnlyFavorite) {
            this.items = new ArrayList<Item>();
            
            for (int i = 0; i < listItems.size(); i++) {
                // Example: for A (favorite), B and C (favorite) the adapter holds [A, C] in that
                // order.
                if (listItems.get(i).isfavorite()) this.items.add(listItems.get(i));
            }
            
        } else {
            this.items = listItems;
        }

    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the items' own ids, not positions.
        return items.get(position).getItemid();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemsAdapterViewHolder viewHolder;
        final Item item = (Item) getItem(position);
        View rowView = convertView;
        
        // Only a fresh row gets inflated and a view holder; a recycled row already carries one in
        // its tag.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_itemmenu, parent, false);
            
            viewHolder = new ItemsAdapterViewHolder();
            viewHolder.ivItem = (ImageView) rowView.findViewById(R.id.item_itemmenu_ivItem);
            viewHolder.pbItem = (ProgressBar) rowView.findViewById(R.id.item_itemmenu_pbItem);
            viewHolder.tvItem = (TextView) rowView.findViewById(R.id.item_itemmenu_tvItem);
                viewHolder.cbFavorite = (CheckBox) rowView.findViewById(R.id.item_itemmenu_cbFavorite);
            rowView.setTag(viewHolder);
            
        }

        viewHolder = (ItemsAdapterViewHolder) rowView.getTag();
        
        viewHolder.tvItem.setText(item.getItemdesc());
        viewHolder.ivItem.setTag(item.getPictpath());
        imgLoader.displayImage(viewHolder.ivItem, viewHolder.pbItem, item.getPictpath());
        
        if (showFavorite) {
            // The previous item's listener goes first, so setting the box does not toggle that item.
            viewHolder.cbFavorite.setOnCheckedChangeListener(null);
            viewHolder.cbFavorite.setChecked(item.isfavorite());
            // Each bind attaches a new listener bound to this row's item, so a tap sets that
            // item's flag and writes it through DBGeneralFactory under the item key.
            viewHolder.cbFavorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setIsfavorite(isChecked);
                    DBGeneralFactory.updateData(DBConstant.ITEM_KEY, item);
                }
                
            });
        } else {
            // showFavorite never changes for an adapter, so every row takes this same branch and
            // the box never needs to be made visible again.
            viewHolder.cbFavorite.setVisibility(View.GONE);
        }
        
        
        return rowView;
    }

}
