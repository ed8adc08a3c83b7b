/*
 * Maps one row of the bp table through ORMLite annotations, with getters and setters that only
 * read and write the fields, without checks.
 */
package com.galdenix.bee.laundry.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bp")
public class Bp extends MasterModel{
    
    /**
     * The annotations below reuse these names as column names, so query code that uses the
     * constants stays in step with the schema when a name changes.
     */
    public static final String BPID = "bpid";
    public static final String BPNAME = "bpname";
    public static final String BPPHONE = "bpphone";
    public static final String BPADDR = "bpaddr";
    public static final String PRCLVLID = "prclvlid";
    public static final String SALEISTAX = "saleistax";
    public static final String SALETAXINC = "saletaxinc";
    public static final String ACTIVE = "active";
    public static final String BPUSRID = "bpusrid";

    /**
     * generatedId lets the database assign bpid when a row is created, so a new Bp needs no id
     * before it is added.
     */
    @DatabaseField (generatedId = true, columnName = BPID)
    private int bpid;
    @DatabaseField(columnName = BPNAME)
    private String bpname;
    @DatabaseField(columnName = BPPHONE)
    private String bpphone;
    @DatabaseField(columnName = BPADDR)
    private String bpaddr;
    /**
     * Stored in the prclvlid column. Without foreignAutoRefresh, ORMLite fills only the id of the
     * loaded Prclvl, and its other fields stay unset until it is refreshed.
     */
    @DatabaseField(foreign = true, columnName = PRCLVLID)
    private Prclvl prclvl;
    @DatabaseField(columnName = SALEISTAX)
    private boolean saleistax;
    @DatabaseField(columnName = SALETAXINC)
    private boolean saletaxinc;
    @DatabaseField(columnName = ACTIVE)
    private boolean active;
    /**
     * DBSpecificFactory.getDataByUsrId looks up a bp by this string column.
     */
    @DatabaseField(columnName = BPUSRID)
    private String bpusrid;

    public int getBpid() {
        return bpid;
    }

    public void setBpid(int bpid) {
        this.bpid = bpid;
    }

    public String getBpname() {
        return bpname;
    }

    public void setBpname(String bpname) {
        this.bpname = bpname;
    }

    public String getBpphone() {
        return bpphone;
    }

    public void setBpphone(String bpphone) {
        this.bpphone = bpphone;
    }

    public String getBpaddr() {
        return bpaddr;
    }

    public void setBpaddr(String bpaddr) {
        this.bpaddr = bpaddr;
    }

    public boolean isSaleistax() {
        return saleistax;
    }

    public void setSaleistax(boolean saleistax) {
        this.saleistax = saleistax;
    }

    public boolean isSaletaxinc() {
        return saletaxinc;
    }

    public void setSaletaxinc(boolean saletaxinc) {
        this.saletaxinc = saletaxinc;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Prclvl getPrclvl() {
        return prclvl;
    }

    public void setPrclvl(Prclvl prclvl) {
        this.prclvl = prclvl;
    }

    public String getBpusrid() {
        return bpusrid;
    }

    public void setBpusrid(String bpusrid) {
        this.bpusrid = bpusrid;
    }
}
