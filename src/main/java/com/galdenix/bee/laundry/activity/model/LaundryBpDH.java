/*
 * Wraps one Bp, starting with a new empty one, and forwards id, name, address and phone getters
 * and setters to it. setBp swaps which instance these calls reach.
 */
package com.galdenix.bee.laundry.activity.model;

import com.galdenix.bee.laundry.db.model.Bp;

public class LaundryBpDH {

	Bp bp = new Bp();

	public Bp getBp() {
		return bp;
	}

	public void setBp(Bp bp) {
		this.bp = bp;
	}

	public void setBpId(int id) {
		bp.setBpid(id);
	}

	public void setBpName(String name) {
		bp.setBpname(name);
	}

	public void setBpAddr(String addr) {
		bp.setBpaddr(addr);
	}

	public void setBpPhone(String phone) {
		bp.setBpphone(phone);
	}

	public int getBpId() {
		return bp.getBpid();
	}

	public String getBpName() {
		return bp.getBpname();
	}

	public String getBpAddr() {
		return bp.getBpaddr();
	}

	public String getBpPhone() {
		return bp.getBpphone();
	}
}
