package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Only the table and its id are used so far.
 */
@DatabaseTable(tableName = DBConstant.TBL_PRCLVL)
public class Prclvl extends MasterModel {

    public static final String PRCLVLID = "prclvlid";

    @DatabaseField(columnName = PRCLVLID, generatedId = true)
    private int prclvlid;

    public Prclvl() {
    }
}
