package com.galdenix.bee.laundry.activity.model;

/**
 * Data holder of the reset transaction screen; it holds no state yet.
 */
public class ResetTransaksiDH {

	public ResetTransaksiDH() {
	}
}
