/*
 * Maps the itgrp table with an id, a name, a level and upitgrpid, which is a plain int column
 * rather than a foreign field. Items whose itgrp field points at a group are reached through an
 * ORMLite foreign collection, which getItems copies into a list.
 */
package com.galdenix.bee.laundry.db.model;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@DatabaseTable(tableName = "itgrp")
public class Itgrp extends MasterModel{
    
    public static final String ITGRPID = "itgrpid";
    public static final String ITGRPNAME = "itgrpname";
    public static final String ITGRPLVL = "itgrplvl";
    public static final String UPITGRPID = "upitgrpid";
    
    @DatabaseField(columnName = ITGRPID, generatedId = true)    
    private int itgrpid;
    @DatabaseField(columnName = ITGRPNAME)    
    private String itgrpname;
    @DatabaseField(columnName = ITGRPLVL)    
    private int itgrplvl;
    @DatabaseField(columnName = UPITGRPID)    
    private int upitgrpid;
    /**
     * ORMLite fills this from Item rows whose itgrpid column holds this group's id. On a group
     * built with new, it stays null unless setItems is called.
     */
    @ForeignCollectionField
    private ForeignCollection<Item> items;    

    public int getItgrpid() {
        return itgrpid;
    }

    public void setItgrpid(int itgrpid) {
        this.itgrpid = itgrpid;
    }

    public String getItgrpname() {
        return itgrpname;
    }

    public void setItgrpname(String itgrpname) {
        this.itgrpname = itgrpname;
    }

    public int getItgrplvl() {
        return itgrplvl;
    }

    public void setItgrplvl(int itgrplvl) {
        this.itgrplvl = itgrplvl;
    }

    public int getUpitgrpid() {
        return upitgrpid;
    }

    public void setUpitgrpid(int upitgrpid) {
        this.upitgrpid = upitgrpid;
    }

    public void setItems(ForeignCollection<Item> items) {
        this.items = items;
    }

    /**
     * Copies every item into a new ArrayList. On a group built with new and never given a
     * collection, such as the id-0 group that DBSpecificFactory.getSaledDataByPeriod creates,
     * items is null and iterator() throws NullPointerException.
     */
    public List<Item> getItems() {
        List<Item> itemList = new ArrayList<>();
        
        Iterator<Item> iterator = items.iterator();
        while(iterator.hasNext()){
            Item item = iterator.next();
            itemList.add(item);
        }
        return itemList;
    }
}
