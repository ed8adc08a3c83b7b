package com.galdenix.bee.laundry.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Master model for item table
 */
@DatabaseTable(tableName = "item")
public class Item extends MasterModel {

    /**
     * Column names as public constants, shared by the annotations and by queries.
     */
    public static final String ITEMID = "itemid";
    public static final String BARCODE = "barcode";
    public static final String ITEMDESC = "itemdesc";
    public static final String ITGRPID = "itgrpid";
    public static final String MODELID = "modelid";
    public static final String BRANDID = "brandid";
    public static final String UNIT1 = "unit1";
    public static final String SALETAXID = "saletaxid";
    public static final String ACTIVE = "active";
    public static final String ISFAVORITE = "isfavorite";
    public static final String PICTPATH = "pictpath";
    
    /**
     * Assigned by the database on insert; ORMLite writes it back after create.
     */
    @DatabaseField(columnName = ITEMID, generatedId = true)
    private int itemid;
    @DatabaseField(columnName = BARCODE)
    private String barcode;
    @DatabaseField(columnName = ITEMDESC)
    private String itemdesc;
    /**
     * foreignAutoRefresh makes each Item read also query its Itgrp, Model and Brand. That costs up
     * to three extra lookups per row.
     */
    @DatabaseField(columnName = ITGRPID, foreign = true, foreignAutoRefresh = true)
    private Itgrp itgrp;
    @DatabaseField(columnName = MODELID, foreign = true, foreignAutoRefresh = true)
    private Model model;
    @DatabaseField(columnName = BRANDID, foreign = true, foreignAutoRefresh = true)
    private Brand brand;
    @DatabaseField(columnName = UNIT1)
    private String unit1;
    /**
     * A plain int, not a foreign field, so reading an Item never loads a Tax object.
     */
    @DatabaseField(columnName = SALETAXID)
    private int saletaxid;
    @DatabaseField(columnName = ACTIVE)
    private boolean active;
    /**
     * The getter is named isfavorite(), not isIsfavorite(); code that relies on bean naming has to
     * use that name.
     */
    @DatabaseField(columnName = ISFAVORITE)
    private boolean isfavorite;
    /**
     * Stored as text only. Nothing here checks that the path exists.
     */
    @DatabaseField(columnName = PICTPATH)
    private String pictpath;

    /**
     * Get item id
     * @return itemid
     */
    public int getItemid() {
        return itemid;
    }

    /**
     * Set item id
     * @param itemid item id
     */
    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    /**
     * Get barcode
     * @return barcode
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * Set barcode
     * @param barcode barcode
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Get item desc
     * @return item desc
     */
    public String getItemdesc() {
        return itemdesc;
    }

    /**
     * Set item desc
     * @param itemdesc item desc
     */
    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    /**
     * Get unit 1
     * @return unit 1
     */
    public String getUnit1() {
        return unit1;
    }

    /**
     * Set unit 1
     * @param unit1 unit 1
     */
    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    /**
     * Get sale tax id
     * @return sale tax id
     */
    public int getSaletaxid() {
        return saletaxid;
    }

    /**
     * Set sale tax id
     * @param saletaxid sale tax id
     */
    public void setSaletaxid(int saletaxid) {
        this.saletaxid = saletaxid;
    }

    /**
     * Get isFavorite
     * @return is favorite?
     */
    public boolean isfavorite() {
        return isfavorite;
    }

    /**
     * Set isFavorite
     * @param isfavorite is Favorite
     */
    public void setIsfavorite(boolean isfavorite) {
        this.isfavorite = isfavorite;
    }

    /**
     * Get active
     * @return is Active status
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Set active
     * @param active is active status
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Get itgrp
     * @return item group
     */
    public Itgrp getItgrp() {
        return itgrp;
    }

    /**
     * Set itgrp
     * @param itgrp item group
     */
    public void setItgrp(Itgrp itgrp) {
        this.itgrp = itgrp;
    }

    /**
     * get model
     * @return item model
     */
    public Model getModel() {
        return model;
    }

    /**
     * Set model
     * @param model item model
     */
    public void setModel(Model model) {
        this.model = model;
    }

    /**
     * Get brand
     * @return item brand
     */
    public Brand getBrand() {
        return brand;
    }

    /**
     * Set brand
     * @param brand item brand
     */
    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public String getPictpath() {
        return pictpath;
    }

    public void setPictpath(String pictpath) {
        this.pictpath = pictpath;
    }
}
