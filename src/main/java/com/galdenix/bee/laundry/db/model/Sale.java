/*
 * Maps one laundry sale: its number, flag, bp and service, in and out dates, berat, subtotal,
 * discount text and amount, tax, total and paid state. Flag, Bp and Svc are foreign fields that
 * ORMLite refreshes on read, so a loaded Sale has them filled. The Saled lines point back through
 * their saleid column and are gathered in saleds. No method computes an amount; callers set
 * subtotal, discount, tax and total themselves. getSaleds copies the lazy collection into a plain
 * list.
 */
package com.galdenix.bee.laundry.db.model;

import com.galdenix.bee.laundry.db.DBConstant;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One laundry transaction. Dates are epoch milliseconds; SaleDAO queries on these column names.
 */
@DatabaseTable(tableName = DBConstant.TBL_SALE)
public class Sale extends MasterModel {

    public static final String SALEID = "saleid";
    public static final String SALENO = "saleno";
    public static final String FLAGID = "flagid";
    public static final String BPID = "bpid";
    public static final String SVCID = "svcid";
    public static final String SALEDATEIN = "saledatein";
    public static final String SALEDATEOUT = "saledateout";
    public static final String BERAT = "berat";
    public static final String SUBTOTAL = "subtotal";
    public static final String DISCEXP = "discexp";
    public static final String DISCAMT = "discamt";
    public static final String TAXAMT = "taxamt";
    public static final String TOTAL = "total";
    public static final String ISPAID = "ispaid";

    @DatabaseField(columnName = SALEID, generatedId = true)
    private int saleid;
    @DatabaseField(columnName = SALENO)
    private String saleno;
    /**
     * foreignAutoRefresh makes each read of a Sale run an extra query to load its Flag; bp and svc
     * below do the same.
     */
    @DatabaseField(columnName = FLAGID, foreign = true, foreignAutoRefresh = true)
    private Flag flag;
    @DatabaseField(columnName = BPID, foreign = true, foreignAutoRefresh = true)
    private Bp bp;
    @DatabaseField(columnName = SVCID, foreign = true, foreignAutoRefresh = true)
    private Svc svc;
    @DatabaseField(columnName = SALEDATEIN)
    private long saledatein;
    @DatabaseField(columnName = SALEDATEOUT)
    private long saledateout;
    @DatabaseField(columnName = BERAT)
    private double berat;
    @DatabaseField(columnName = SUBTOTAL)
    private double subtotal;
    /**
     * Kept as text beside discamt; nothing here parses it, so the two agree only if the caller
     * sets both.
     */
    @DatabaseField(columnName = DISCEXP)
    private String discexp;
    @DatabaseField(columnName = DISCAMT)
    private double discamt;
    @DatabaseField(columnName = TAXAMT)
    private double taxamt;
    @DatabaseField(columnName = TOTAL)
    private double total;
    /**
     * The column name comes from the field, so it is ispaid even though the setter is named
     * setIsPaid.
     */
    @DatabaseField(columnName = ISPAID)
    private boolean isPaid;
    /**
     * Filled by ORMLite when a Sale is read; null on a Sale built with new.
     */
    @ForeignCollectionField
    private ForeignCollection<Saled> saleds;

    /**
     * ORMLite needs this no-argument constructor to build the Sales it reads.
     */
    public Sale() {
    }

    public String getSaleno() {
        return saleno;
    }

    public void setSaleno(String saleno) {
        this.saleno = saleno;
    }

    public Flag getFlag() {
        return flag;
    }

    public void setFlag(Flag flag) {
        this.flag = flag;
    }

    public Bp getBp() {
        return bp;
    }

    public void setBp(Bp bp) {
        this.bp = bp;
    }

    public Svc getSvc() {
        return svc;
    }

    public void setSvc(Svc svc) {
        this.svc = svc;
    }

    public long getSaledatein() {
        return saledatein;
    }

    public void setSaledatein(long saledatein) {
        this.saledatein = saledatein;
    }

    /**
     * This class has no getter for saledateout; the value is written here and stored in its
     * column.
     */
    public void setSaledateout(long saledateout) {
        this.saledateout = saledateout;
    }

    public double getBerat() {
        return berat;
    }

    public void setBerat(double berat) {
        this.berat = berat;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public String getDiscexp() {
        return discexp;
    }

    public void setDiscexp(String discexp) {
        this.discexp = discexp;
    }

    public double getDiscamt() {
        return discamt;
    }

    public void setDiscamt(double discamt) {
        this.discamt = discamt;
    }

    public double getTaxamt() {
        return taxamt;
    }

    public void setTaxamt(double taxamt) {
        this.taxamt = taxamt;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public void setIsPaid(boolean isPaid) {
        this.isPaid = isPaid;
    }

    /**
     * Walks the collection to the end, which also closes its iterator. A Sale that was never read
     * from the database gives an empty list.
     */
    public List<Saled> getSaleds() {
        // A new list on each call, so changes to it do not touch the database collection.
        List<Saled> saledList = new ArrayList<>();
        // A Sale built with new and never read back has no collection yet.
        if (saleds == null) {
            return saledList;
        }
        // Iterating the lazy collection runs a query and holds a database cursor. The loop must
        // run until hasNext is false, because breaking out early would leave that cursor open.
        Iterator<Saled> iterator = saleds.iterator();
        while (iterator.hasNext()) {
            // Each call reads every line from the database again, so a caller that needs the lines
            // more than once should keep the returned list.
            saledList.add(iterator.next());
        }
        return saledList;
    }
}
