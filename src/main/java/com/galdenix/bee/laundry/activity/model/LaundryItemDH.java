/*
 * Pairs an Item with its Saled line for display. The convenience getters read through both objects
 * and throw NullPointerException if either one is unset.
 */
package com.galdenix.bee.laundry.activity.model;

import com.galdenix.bee.laundry.db.model.Item;
import com.galdenix.bee.laundry.db.model.Saled;

public class LaundryItemDH {

	private Item item;
	private Saled saled;

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public Saled getSaled() {
		return saled;
	}

	public void setSaled(Saled saled) {
		this.saled = saled;
	}
	
	/**
	 * The name shown here comes from the item's unit1 field.
	 */
	public String getItemName(){
		return getItem().getUnit1();
	}
	
	public double getItemQty(){
		return getSaled().getQty();
	}
	
	public String getItemPictPath(){
		return getItem().getPictpath();
	}
}
