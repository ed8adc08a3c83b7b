/*
 * Maps the flag table, one status per row, and reaches the sales that point at a flag through an
 * ORMLite foreign collection that getSales copies into a plain list.
 */
package com.galdenix.bee.laundry.db.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Model for laundry status flags and the sales carrying them.
 */
@DatabaseTable(tableName = "flag")
public class Flag extends MasterModel{
    
    /**
     * DBSpecificFactory fetches flag rows by these ids, so the table must hold rows with ids 1 to
     * 4 for its laundry lists to work.
     */
    public static final int FLAG_BARU = 1;
    public static final int FLAG_DIKERJAKAN = 2;
    public static final int FLAG_SELESAI = 3;
    public static final int FLAG_DIAMBIL = 4;
    
    public static final String ID_FLAG = "idflag";
    public static final String FLAGNAME = "flagname";
    
    @DatabaseField(columnName = ID_FLAG, generatedId = true)
    private int idFlag;
    @DatabaseField(columnName = FLAGNAME)
    private String flagName;
    @ForeignCollectionField
    private ForeignCollection<Sale> sales;

    public int getIdFlag() {
        return idFlag;
    }

    public void setIdFlag(int idFlag) {
        this.idFlag = idFlag;
    }

    public String getFlagName() {
        return flagName;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    /**
     * Walks the whole foreign collection into a new ArrayList. If sales was never set, as on a
     * Flag made with new, iterator() throws NullPointerException.
     */
    public List<Sale> getSales() {
        List<Sale> salesList = new ArrayList<>();
        
        Iterator<Sale> iterator = sales.iterator();
        while(iterator.hasNext()){
            Sale sale = iterator.next();
            salesList.add(sale);
        }
        return salesList;
    }

    public void setSales(ForeignCollection<Sale> sales) {
        this.sales = sales;
    }
}
