/*
 * Wraps one Sale and reads its flag, total, weight, lines and Bp contact directly from it; setFlag
 * writes into that same Sale.
 */
package com.galdenix.bee.laundry.activity.model;

import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.Saled;

import java.util.List;

public class ProgressDH {
	Sale sale = new Sale();

	public Sale getSale() {
		return sale;
	}

	public void setSale(Sale sale) {
		this.sale = sale;
	}

	public Flag getFlag() {
		return sale.getFlag();
	}

	public void setFlag(Flag flag) {
		sale.setFlag(flag);
	}

	public double totPrice() {
		return sale.getTotal();
	}

	public List<Saled> getSaleds() {
		return sale.getSaleds();
	}

	/**
	 * getName and getPhone throw NullPointerException when the sale has no Bp, which is the case
	 * for the default new Sale unless its Sale constructor sets one.
	 */
	public String getName() {
		return sale.getBp().getBpname();
	}

	public String getPhone() {
		return sale.getBp().getBpphone();
	}

	public double getBerat() {
		return sale.getBerat();
	}
}
