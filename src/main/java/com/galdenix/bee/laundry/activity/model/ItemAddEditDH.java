/*
 * Mutable holder for the state of an item add/edit screen: the item being edited, the item list,
 * its Prc, a picture Bitmap and an Ncount. A flag tells callers that the data changed and must be
 * reloaded. The object fields start null until they are set.
 */
package com.galdenix.bee.laundry.activity.model;

import android.graphics.Bitmap;

import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Ncount;
import com.galdenix.bee.laundry.db.model.Prc;

import java.util.List;

public class ItemAddEditDH {
	Item item;
	List<Item> listItems;
	Prc prc;
	Bitmap pict;
	Ncount ncount;
	/**
	 * Nothing in this class clears the flag; callers must reset it after refreshing.
	 */
	boolean isRecentlyChanged = false;//menandai bahwa data baru saja berubah, untuk memerlukan refresh data

	public boolean isRecentlyChanged() {
		return isRecentlyChanged;
	}
	public void setRecentlyChanged(boolean isRecentlyChanged) {
		this.isRecentlyChanged = isRecentlyChanged;
	}
	public Item getItem() {
		return item;
	}
	public void setItem(Item item) {
		this.item = item;
	}
	public List<Item> getListItems() {
		return listItems;
	}
	public void setListItems(List<Item> listItems) {
		this.listItems = listItems;
	}
	public Prc getPrc() {
		return prc;
	}
	public void setPrc(Prc prc) {
		this.prc = prc;
	}
	public Bitmap getPict() {
		return pict;
	}
	public void setPict(Bitmap pict) {
		this.pict = pict;
	}
	public Ncount getNcount() {
		return ncount;
	}
	public void setNcount(Ncount ncount) {
		this.ncount = ncount;
	}
}
