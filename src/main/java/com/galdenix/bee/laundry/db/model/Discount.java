package com.galdenix.bee.laundry.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Master model for discount
 */
@DatabaseTable(tableName = "discount")
public class Discount extends MasterModel{
    /**
     * Constant names differ from the column text; for example DISCOUNTID maps to "discid". Queries
     * should use these constants.
     */
    public static final String DISCOUNTID = "discid";
    public static final String DISCOUNTNAME = "discname";
    public static final String DISCOUNTVALUE = "discvalue";
    
    @DatabaseField(columnName = DISCOUNTID, generatedId = true)
    private int discid;
    @DatabaseField(columnName = DISCOUNTNAME)
    private String discname;
    /**
     * Stored as a double, so fractional values keep only floating-point precision.
     */
    @DatabaseField(columnName = DISCOUNTVALUE)
    private double discvalue;

    /**
     * Get disc id
     * @return disc id
     */
    public int getDiscid() {
        return discid;
    }

    /**
     * Set disc id
     * @param discid disc id
     */
    public void setDiscid(int discid) {
        this.discid = discid;
    }

    /**
     * Get disc name
     * @return disc name
     */
    public String getDiscname() {
        return discname;
    }

    /**
     * Set disc name
     * @param discname disc name
     */
    public void setDiscname(String discname) {
        this.discname = discname;
    }

    /**
     * Get disc value
     * @return disc value
     */
    public double getDiscvalue() {
        return discvalue;
    }

    /**
     * Set disc value
     * @param discvalue disc value
     */
    public void setDiscvalue(double discvalue) {
        this.discvalue = discvalue;
    }
    
}
