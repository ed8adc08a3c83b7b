package com.galdenix.bee.laundry.activity.model;

import com.galdenix.bee.laundry.db.model.Item;

import java.util.List;

/**
 * Holds the very list that was set, so a change made through the adapter shows here too.
 */
public class ItemMenuDH {

	private List<Item> items;

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}
}
