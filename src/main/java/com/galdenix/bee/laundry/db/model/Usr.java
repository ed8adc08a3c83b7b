package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Only the table and its id are used so far.
 */
@DatabaseTable(tableName = DBConstant.TBL_USR)
public class Usr extends MasterModel {

    public static final String USRID = "usrid";

    @DatabaseField(columnName = USRID, generatedId = true)
    private int usrid;

    public Usr() {
    }
}
