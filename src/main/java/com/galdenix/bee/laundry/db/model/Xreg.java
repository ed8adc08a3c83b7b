package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Only the table and its id are used so far.
 */
@DatabaseTable(tableName = DBConstant.TBL_XREG)
public class Xreg extends MasterModel {

    public static final String XREGID = "xregid";

    @DatabaseField(columnName = XREGID, generatedId = true)
    private int xregid;

    public Xreg() {
    }
}
