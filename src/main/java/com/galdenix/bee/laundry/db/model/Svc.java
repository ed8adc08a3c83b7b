/*
 * Maps a laundry service row with a generated id, its text scvexp and a foreign Prc. ORMLite
 * auto-refreshes prc on read, so getPrc().getPrice1() gives the price of a loaded Svc without
 * another query by the caller.
 */
package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A laundry service (paket) with its price per kg. DBHelper seeds it with raw SQL on scvexp and
 * prcid.
 */
@DatabaseTable(tableName = DBConstant.TBL_SVC)
public class Svc extends MasterModel {

    public static final String SVCID = "svcid";
    /**
     * Raw SQL seeding uses this same spelling, so renaming the column here alone would break the
     * seed.
     */
    public static final String SCVEXP = "scvexp";
    public static final String PRCID = "prcid";

    /**
     * The field is id but the column is svcid; there is no setter because the database assigns it
     * on create.
     */
    @DatabaseField(columnName = SVCID, generatedId = true)
    private int id;
    @DatabaseField(columnName = SCVEXP)
    private String scvExp;
    @DatabaseField(columnName = PRCID, foreign = true, foreignAutoRefresh = true)
    private Prc prc;

    public Svc() {
    }

    public int getId() {
        return id;
    }

    public String getScvExp() {
        return scvExp;
    }

    public void setScvExp(String scvExp) {
        this.scvExp = scvExp;
    }

    public Prc getPrc() {
        return prc;
    }

    public void setPrc(Prc prc) {
        this.prc = prc;
    }
}
