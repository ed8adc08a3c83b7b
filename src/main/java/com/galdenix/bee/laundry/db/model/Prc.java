/*
 * Maps a price row with a database-generated id and one price, price1. Svc loads this row by its
 * foreign key and auto-refresh.
 */
package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A price row; Svc refers to it through prcid.
 */
@DatabaseTable(tableName = DBConstant.TBL_PRC)
public class Prc extends MasterModel {

    public static final String PRCID = "prcid";
    public static final String PRICE1 = "price1";

    /**
     * Generated on create, so it stays 0 until the row is saved; a Svc saved before then would
     * refer to id 0.
     */
    @DatabaseField(columnName = PRCID, generatedId = true)
    private int prcid;
    @DatabaseField(columnName = PRICE1)
    private double price1;

    /**
     * ORMLite needs this constructor to build rows it reads.
     */
    public Prc() {
    }

    public double getPrice1() {
        return price1;
    }

    public void setPrice1(double price1) {
        this.price1 = price1;
    }
}
