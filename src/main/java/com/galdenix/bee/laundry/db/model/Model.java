package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Only the table and its id are used so far.
 */
@DatabaseTable(tableName = DBConstant.TBL_MODEL)
public class Model extends MasterModel {

    public static final String MODELID = "modelid";

    @DatabaseField(columnName = MODELID, generatedId = true)
    private int modelid;

    public Model() {
    }
}
