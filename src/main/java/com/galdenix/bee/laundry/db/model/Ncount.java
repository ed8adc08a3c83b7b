/*
 * Maps the ncount table, which pairs a code string with an int last value.
 */
package com.galdenix.bee.laundry.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ncount")
public class Ncount extends MasterModel{
    public static final String NCOUNTCODE = "ncountcode";
    public static final String NCOUNTLAST = "ncountlast";
    
    /**
     * Neither field is marked as an id, so ORMLite has no id column to find a single row by.
     */
    @DatabaseField(columnName = NCOUNTCODE)
    private String ncountcode;
    @DatabaseField(columnName = NCOUNTLAST)
    private int ncountlast;

    public String getNcountcode() {
        return ncountcode;
    }

    public void setNcountcode(String ncountcode) {
        this.ncountcode = ncountcode;
    }

    public int getNcountlast() {
        return ncountlast;
    }

    public void setNcountlast(int ncountlast) {
        this.ncountlast = ncountlast;
    }
}
