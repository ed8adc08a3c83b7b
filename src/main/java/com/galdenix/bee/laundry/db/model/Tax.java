package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Only the table and its id are used so far.
 */
@DatabaseTable(tableName = DBConstant.TBL_TAX)
public class Tax extends MasterModel {

    public static final String TAXID = "taxid";

    @DatabaseField(columnName = TAXID, generatedId = true)
    private int taxid;

    public Tax() {
    }
}
