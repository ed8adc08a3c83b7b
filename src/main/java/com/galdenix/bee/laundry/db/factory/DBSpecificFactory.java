package com.galdenix.bee.laundry.db.factory;

import com.galdenix.bee.laundry.db.dao.BpDAO;
import com.galdenix.bee.laundry.db.dao.FlagDAO;
import com.galdenix.bee.laundry.db.dao.ItemDAO;
import com.galdenix.bee.laundry.db.dao.NcountDAO;
import com.galdenix.bee.laundry.db.dao.PrcDAO;
import com.galdenix.bee.laundry.db.dao.SaleDAO;
import com.galdenix.bee.laundry.db.dao.SaledDAO;
import com.galdenix.bee.laundry.db.dao.SvcDAO;
import com.galdenix.bee.laundry.db.dao.TaxDAO;
import com.galdenix.bee.laundry.db.model.Flag;
import com.galdenix.bee.laundry.db.model.Itgrp;
import com.galdenix.bee.laundry.db.model.Sale;
import com.galdenix.bee.laundry.db.model.SaledSUM;

import java.util.Calendar;
import java.util.List;

/**
 * Factory for table specific database queries.
 * 
 * @see DBGeneralFactory
 */
public class DBSpecificFactory {
    
    /**
     * Holds its own lazily created DAOs, distinct from DBGeneralFactory's instances. There is no
     * PossesDAO here.
     */
    private static BpDAO bpDAO = null;
    private static ItemDAO itemDAO = null;
    private static PrcDAO prcDAO = null;
    private static SaleDAO saleDAO = null;
    private static SaledDAO saledDAO = null;
    private static TaxDAO taxDAO = null;
    private static NcountDAO ncountDAO = null;
    private static SvcDAO svcDAO = null;
    private static FlagDAO flagDAO = null;
    
    private static void initialize(){
        if (bpDAO == null){
            bpDAO = new BpDAO();
        }
        if (itemDAO == null){
            itemDAO = new ItemDAO();
        }
        if (prcDAO == null){
            prcDAO = new PrcDAO();
        }
        if (saleDAO == null){
            saleDAO = new SaleDAO();
        }
        if (saledDAO == null){
            saledDAO = new SaledDAO();
        }
        if (taxDAO == null){
            taxDAO = new TaxDAO();
        }
        if (ncountDAO == null){
            ncountDAO = new NcountDAO();
        }
        if (svcDAO == null){
            svcDAO = new SvcDAO();
        }
        if (flagDAO == null){
            flagDAO = new FlagDAO();
        }
    }
    
    /**
     * Delete all sale records on the given period.
     * 
     * @param startPeriod start time in Calendar.
     * @param endPeriod   end time in calendar
     */
    public static void resetSaleRecords(Calendar startPeriod, Calendar endPeriod) {
        initialize();
        // Both bounds are passed as epoch milliseconds. A null Calendar throws before any row is
        // deleted.
        saleDAO.deleteAllData(startPeriod.getTimeInMillis(), endPeriod.getTimeInMillis());
    }

    /**
     * Delete all sale records.
     */
    public static void resetAllSaleRecords() {
        initialize();
        // Clears the whole sale table, with no period limit.
        saleDAO.deleteAllData();
    }

    /**
     * Get a bp with the given user Id.
     * @param id actual id
     * @return masterdata in object form
     */
    public static Object getDataByUsrId(String id) {
        initialize();
        return bpDAO.getDataByUsrId(id);
    }

    /**
     * Get all sales with FLAG_BARU flag.
     * @return list of data
     */
    public static List<Sale> getNewLaundries() {
        initialize();
        // getDataById returns Object, so a cast is needed. A flag row with id FLAG_BARU (1) must
        // exist; otherwise flag is null and getSales() throws NullPointerException.
        Flag flag = (Flag)flagDAO.getDataById(Flag.FLAG_BARU);
        // Returns a new list built from the flag's sale collection on every call.
        return flag.getSales();
    }

    /**
     * Get all sales with FLAG_DIKERJAKAN flag.
     * @return list of data
     */
    public static List<Sale> getOnProgressLaundries() {
        initialize();
        // Requires a flag row with id FLAG_DIKERJAKAN (2).
        Flag flag = (Flag)flagDAO.getDataById(Flag.FLAG_DIKERJAKAN);
        return flag.getSales();
    }
    
    /**
     * Get all sales with FLAG_SELESAI flag.
     * @return list of data
     */
    public static List<Sale> getFinishedLaundries() {
        initialize();
        // Requires a flag row with id FLAG_SELESAI (3).
        Flag flag = (Flag)flagDAO.getDataById(Flag.FLAG_SELESAI);
        return flag.getSales();
    }

    /**
     * Get all sales with FLAG_DIAMBIL flag.
     * @return list of data
     */
    public static List<Sale> getTakenLaundries() {
        initialize();
        // Requires a flag row with id FLAG_DIAMBIL (4).
        Flag flag = (Flag)flagDAO.getDataById(Flag.FLAG_DIAMBIL);
        return flag.getSales();
    }

    /**
     * Get all sales with FLAG_DIAMBIL flag between startCal and endCal.
     * @return list of data
     */
    public static List<Sale> getTakenLaundries(Calendar startCal, Calendar endCal){
        initialize();
        Flag flag = (Flag)flagDAO.getDataById(Flag.FLAG_DIAMBIL);
        // Time filtering is done by SaleDAO here, rather than by reading the flag's sale
        // collection.
        return saleDAO.getSaleOutByFlagAndTime(flag, startCal, endCal);
    }
    
    /**
     * Get all status except given status.
     * @param state exception state
     * @return list of flag data
     */
    public static List<Flag> getFlagDatasExcept(int state){
        initialize();
        return flagDAO.getAllDataExcept(state);
    }
    
    /**
     * Get all flags from given id state.
     * @param states activated state
     * @return list of flag data
     */
    public static List<Flag> getFlagDatas(int[] states){
        initialize();
        return flagDAO.getAllData(states);
    }
    
    /**
     * Get sum of sale data
     * @param startPeriod start period
     * @param endPeriod end period
     * @return total sale
     */
    public static double getSaleSUM(Calendar startPeriod, Calendar endPeriod){
        initialize();
        // Converts both Calendars to epoch milliseconds. It is equivalent to the long overload
        // with those values.
        return saleDAO.getSum(startPeriod.getTimeInMillis(), endPeriod.getTimeInMillis());
    }
    
    /**
     * Get sum of sale data
     * @param startPeriod start period
     * @param endPeriod end period
     * @return total sale
     */
    public static double getSaleSUM(long startPeriod, long endPeriod){
        initialize();
        return saleDAO.getSum(startPeriod, endPeriod);
    }
    
    /**
     * Returns the sales that SaleDAO.getSalesByTime selects for the period. No flag filter is
     * applied in this method.
     */
    public static List<Sale> getCompletedSales(Calendar startPeriod, Calendar endPeriod){
        initialize();
        return saleDAO.getSalesByTime(startPeriod.getTimeInMillis(), endPeriod.getTimeInMillis());
    }
    
    public static List<SaledSUM> getSaledDataByPeriod(Calendar startPeriod, Calendar endPeriod){
        initialize();
        // A new Itgrp that is never saved, carrying only id 0, is passed as the group argument.
        // SaledDAO decides how that id is used.
        Itgrp itgrp = new Itgrp();
        itgrp.setItgrpid(0);
        return saledDAO.getAllDataByPeriod(startPeriod, endPeriod, itgrp);
    }
}
