/*
 * Keeps the very list passed to setSvcs, not a copy, so any change to it shows here too.
 */
package com.galdenix.bee.laundry.activity.model;

import com.galdenix.bee.laundry.db.model.Svc;

import java.util.List;

public class SvcDH {

	private List<Svc> svcs;

	public List<Svc> getSvcs() {
		return svcs;
	}

	public void setSvcs(List<Svc> svcs) {
		this.svcs = svcs;
	}
}
