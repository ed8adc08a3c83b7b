/*
 * Maps one cashier shift row: shift number, opening balance, total taken in, closing balance, and
 * start and end times. Each field is read and written through a plain getter and setter with no
 * checks. No method derives one value from another. The column-name constants let query code name
 * the columns without repeating strings.
 */
package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A cashier shift. Times are epoch milliseconds, 0 while unset.
 */
@DatabaseTable(tableName = DBConstant.TBL_POSSES)
public class Posses extends MasterModel {

    /**
     * Public so queries can name the columns; changing a value here renames the column the table
     * maps to.
     */
    public static final String POSSESID = "possesid";
    public static final String SHIFT = "shift";
    public static final String STARTBAL = "startbal";
    public static final String TOTIN = "totin";
    public static final String ENDBAL = "endbal";
    public static final String STARTTIME = "starttime";
    public static final String ENDTIME = "endtime";

    /**
     * Not generated: BukaTutupController assigns it (last id + 1) and updates by it.
     */
    @DatabaseField(columnName = POSSESID, id = true)
    private int possesid;
    /**
     * Stored as given; nothing in this class limits its range or ties it to the time fields.
     */
    @DatabaseField(columnName = SHIFT)
    private int shift;
    @DatabaseField(columnName = STARTBAL)
    private double startbal;
    @DatabaseField(columnName = TOTIN)
    private double totin;
    /**
     * Not computed from startbal and totin here; callers set it themselves.
     */
    @DatabaseField(columnName = ENDBAL)
    private double endbal;
    @DatabaseField(columnName = STARTTIME)
    private long starttime;
    @DatabaseField(columnName = ENDTIME)
    private long endtime;

    /**
     * ORMLite needs this no-argument constructor to build the objects it reads.
     */
    public Posses() {
    }

    public int getPossesid() {
        return possesid;
    }

    /**
     * The id is not generated, so it must be set before create; an id that already exists collides
     * on the primary key.
     */
    public void setPossesid(int possesid) {
        this.possesid = possesid;
    }

    public int getShift() {
        return shift;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    public double getStartbal() {
        return startbal;
    }

    public void setStartbal(double startbal) {
        this.startbal = startbal;
    }

    public double getTotin() {
        return totin;
    }

    /**
     * Replaces the stored total; it does not add to it.
     */
    public void setTotin(double totin) {
        this.totin = totin;
    }

    public double getEndbal() {
        return endbal;
    }

    public void setEndbal(double endbal) {
        this.endbal = endbal;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }
}
