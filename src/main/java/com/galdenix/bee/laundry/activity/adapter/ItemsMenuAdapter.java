/*
 * Adapts Item records to a menu whose position 0 is a fixed "new item" cell from its own layout,
 * while later positions show an item's description, picture and optional favorite checkbox. The
 * constructor reserves that cell by inserting null at index 0; unfiltered, the insert goes into
 * the caller's own list, which therefore also gains the leading null. Every row reports id 0.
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

public class ItemsMenuAdapter extends BaseAdapter {
    
    LayoutInflater inflater;
    List<Item> items;
    boolean showFavorite = false, showOnlyFavorite = false;
    ImageLoaderNew imgLoader;

    private static class ItemsAdapterViewHolder {
        ImageView ivItem;
        ProgressBar pbItem;
        TextView tvItem; 
        CheckBox cbFavorite;
    }

    
    public ItemsMenuAdapter(Activity activity, List<Item> listItems, boolean showFaveCb, boolean showOnlyFavorite) {
        showFavorite = showFaveCb;
        this.showOnlyFavorite = showOnlyFavorite;
        inflater = (LayoutInflater) activity.getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        imgLoader = new ImageLoaderNew(activity);
        
        if (showOnlyFavorite) {
            this.items = new ArrayList<Item>();
            
            // Example: for A (favorite) and B the filtered list becomes [null, A]; unfiltered it
            // would be [null, A, B].
            for (int i = 0; i < listItems.size(); i++) {
                if (listItems.get(i).isfavorite()) this.items.add(listItems.get(i));
            }
            // placeholder for the "new item" cell at position 0
            this.items.add(0, null);
            
        } else {
            this.items = listItems;
            // placeholder for the "new item" cell at position 0
            this.items.add(0, null);
        }

    }
    
    @Override
    public int getCount() {
        // The count includes the placeholder, so an empty source still yields 1.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Position 0 returns null, the placeholder.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        
        // The plus cell is inflated anew on every call and ignores convertView.
        if (position == 0) {
            rowView = addPlusView(parent);
        } else {
            ItemsAdapterViewHolder viewHolder;
            // Positions from 1 hold the source items, shifted up by one.
            final Item item = (Item) getItem(position);
            rowView = convertView;
            
            // The plus cell carries no tag, so a recycled plus cell is replaced by a fresh item
            // row instead of being cast to a holder.
            if (rowView == null || rowView.getTag() == null) {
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
                // The previous item's listener goes first, so setting the box does not toggle it.
                viewHolder.cbFavorite.setOnCheckedChangeListener(null);
                viewHolder.cbFavorite.setChecked(item.isfavorite());
                // Each bind attaches a new listener bound to this row's item, so a tap sets its
                // flag and writes it through DBGeneralFactory under the item key.
                viewHolder.cbFavorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setIsfavorite(isChecked);
                        DBGeneralFactory.updateData(DBConstant.ITEM_KEY, item);
                    }
                    
                });
            } else {
                // showFavorite is fixed for the adapter, so rows never need the box made visible
                // again.
                viewHolder.cbFavorite.setVisibility(View.GONE);
            }
        }
        
        
        return rowView;
    }
    
    private View addPlusView(ViewGroup parent) {
        // Returns an untagged view, which is how getView tells it apart on recycle.
        return inflater.inflate(R.layout.item_gvnewitem, parent, false);
    }

}
