/*
 * Keeps the item menu's list in a lazily created static holder, so every accessor works without a
 * setup call.
 */
package com.galdenix.bee.laundry.activity.controller;

import com.galdenix.bee.laundry.activity.model.ItemMenuDH;
import com.galdenix.bee.laundry.db.model.Item;

import java.util.List;

public class ItemMenuController {
	
	private static ItemMenuDH itemMenuDH = null;

	private static void initializeItemMenuDH() {
		if (itemMenuDH == null) {
			itemMenuDH = new ItemMenuDH();
		}
	}

	/**
	 * Indexes into the held list, so position must be within its current size.
	 */
	public static Item getItem(int position) {
		return getItems().get(position);
	}
	
	public static List<Item> getItems() {
		initializeItemMenuDH();
		return itemMenuDH.getItems();
	}
	
	public static void setItems(List<Item> items) {
		initializeItemMenuDH();
		itemMenuDH.setItems(items);
	}
}
