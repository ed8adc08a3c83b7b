package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Only the table and its id are used so far.
 */
@DatabaseTable(tableName = DBConstant.TBL_BRAND)
public class Brand extends MasterModel {

    public static final String BRANDID = "brandid";

    @DatabaseField(columnName = BRANDID, generatedId = true)
    private int brandid;

    public Brand() {
    }
}
