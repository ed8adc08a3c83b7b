/*
 * Maps one sale line: the item it sells, its description, unit, quantity, line subtotal and date.
 * The line points to its Sale through the saleid column without auto-refresh, so a loaded Saled
 * holds a Sale with only its id filled. The Item, by contrast, is refreshed on read. Only item,
 * qty, sale, saledate and itemdesc have accessors here.
 */
package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One line of a sale. SaledDAO groups and filters on itemid and saledate and sums qty and
 * subtotal.
 */
@DatabaseTable(tableName = DBConstant.TBL_SALED)
public class Saled extends MasterModel {

    public static final String SALEDID = "saledid";
    public static final String SALEID = "saleid";
    public static final String ITEMID = "itemid";
    public static final String ITEMDESC = "itemdesc";
    public static final String UNIT = "unit";
    public static final String QTY = "qty";
    public static final String SUBTOTAL = "subtotal";
    public static final String SALEDATE = "saledate";

    @DatabaseField(columnName = SALEDID, generatedId = true)
    private int saledid;
    /**
     * Must be set to a Sale that already has its generated id before this line is created, or the
     * line will not appear in that Sale's saleds.
     */
    @DatabaseField(columnName = SALEID, foreign = true)
    private Sale sale;
    @DatabaseField(columnName = ITEMID, foreign = true, foreignAutoRefresh = true)
    private Item item;
    @DatabaseField(columnName = ITEMDESC)
    private String itemdesc;
    @DatabaseField(columnName = UNIT)
    private String unit;
    @DatabaseField(columnName = QTY)
    private double qty;
    @DatabaseField(columnName = SUBTOTAL)
    private double subtotal;
    /**
     * A date stored on the line itself; it stays 0 unless setSaledate is called.
     */
    @DatabaseField(columnName = SALEDATE)
    private long saledate;

    /**
     * ORMLite needs this constructor to build lines it reads.
     */
    public Saled() {
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public void setSale(Sale sale) {
        this.sale = sale;
    }

    public void setSaledate(long saledate) {
        this.saledate = saledate;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }
}
