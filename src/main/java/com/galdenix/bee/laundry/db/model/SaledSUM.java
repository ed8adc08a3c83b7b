/*
 * Plain holder for one summed row: item id, unit, total quantity, total price and per-item price.
 * Each value is set by whoever fills the row, and none is derived here.
 */
package com.galdenix.bee.laundry.db.model;

/**
 * Not a table: one row of SaledDAO.getAllDataByPeriod, the sums of the saled lines of one item.
 */
public class SaledSUM {

    /**
     * A plain id, not an Item, so showing item details needs a separate lookup.
     */
    private int itemId;
    private String unit;
    private double qty;
    private double priceTotal;
    /**
     * Set through setPriceItem, but this class has no getter for it.
     */
    private double priceItem;

    public SaledSUM() {
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getPriceTotal() {
        return priceTotal;
    }

    public void setPriceTotal(double priceTotal) {
        this.priceTotal = priceTotal;
    }

    public void setPriceItem(double priceItem) {
        this.priceItem = priceItem;
    }
}
