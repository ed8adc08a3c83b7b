package com.galdenix.bee.laundry.db.factory;

import com.galdenix.bee.laundry.db.dao.BpDAO;
import com.galdenix.bee.laundry.db.dao.FlagDAO;
import com.galdenix.bee.laundry.db.dao.ItemDAO;
import com.galdenix.bee.laundry.db.dao.NcountDAO;
import com.galdenix.bee.laundry.db.dao.PossesDAO;
import com.galdenix.bee.laundry.db.dao.PrcDAO;
import com.galdenix.bee.laundry.db.dao.SaleDAO;
import com.galdenix.bee.laundry.db.dao.SaledDAO;
import com.galdenix.bee.laundry.db.dao.SvcDAO;
import com.galdenix.bee.laundry.db.dao.TaxDAO;
import com.galdenix.bee.laundry.db.model.MasterModel;

import java.util.List;

/**
 * General factory for database CRUD operations. The key selects the table:
 * 0 bp, 3 item, 6 ncount, 7 posses, 8 prc, 11 sale, 12 saled, 13 tax,
 * 16 svc, 17 flag. Other keys are ignored.
 */
public class DBGeneralFactory {
    
    /**
     * Each DAO starts as null and is created by initialize(). Every public method calls
     * initialize() first, so the switches below never see a null field.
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
    private static PossesDAO possesDAO = null;
    
    /**
     * Builds each DAO only on first use; later calls keep the existing instances. These instances
     * are separate from the ones held by DBSpecificFactory.
     */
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
        if(possesDAO == null){
            possesDAO = new PossesDAO();
        }
    }
    
    /**
     * Get table from given data and add one record on it.
     * @param key table key
     * @param data masterdata object
     */
    public static void addData(int key, Object data) {
        // Must run before the switch, because the DAO fields are null until the first call.
        initialize();
        // A key other than 0, 3, 6, 7, 8, 11, 12, 13, 16 or 17 reaches default. In that case
        // nothing is stored and the caller gets no signal.
        switch (key) {
            case 0:
                bpDAO.addData(data);
                break;
            case 3:
                itemDAO.addData(data);
                break;
            case 6:
                ncountDAO.addData(data);
                break;
            case 7:
                possesDAO.addData(data);
                break;
            case 8:
                prcDAO.addData(data);
                break;
            case 11:
                saleDAO.addData(data);
                break;
            case 12:
                saledDAO.addData(data);
                break;
            case 13:
                taxDAO.addData(data);
                break;
            case 16:
                svcDAO.addData(data);
                break;
            case 17:
                flagDAO.addData(data);
                break;
            default:
                break;
        }
    }

    /**
     * Get table from given data and update one record on it.
     * @param key table key
     * @param data masterdata object
     */
    public static void updateData(int key, Object data) {
        initialize();
        // Same key set as addData. An unknown key leaves every table unchanged.
        switch (key) {
            case 0:
                bpDAO.updateData(data);
                break;
            case 3:
                itemDAO.updateData(data);
                break;
            case 6:
                ncountDAO.updateData(data);
                break;
            case 7:
                possesDAO.updateData(data);
                break;
            case 8:
                prcDAO.updateData(data);
                break;
            case 11:
                saleDAO.updateData(data);
                break;
            case 12:
                saledDAO.updateData(data);
                break;
            case 13:
                taxDAO.updateData(data);
                break;
            case 16:
                svcDAO.updateData(data);
                break;
            case 17:
                flagDAO.updateData(data);
                break;
            default:
                break;
        }
    }

    /**
     * Get table from given data and delete one record on it.
     * @param key table key
     * @param data masterdata object
     */
    public static void deleteData(int key, Object data) {
        initialize();
        // Same key set as addData. An unknown key deletes nothing.
        switch (key) {
            case 0:
                bpDAO.deleteData(data);
                break;
            case 3:
                itemDAO.deleteData(data);
                break;
            case 6:
                ncountDAO.deleteData(data);
                break;
            case 7:
                possesDAO.deleteData(data);
                break;
            case 8:
                prcDAO.deleteData(data);
                break;
            case 11:
                saleDAO.deleteData(data);
                break;
            case 12:
                saledDAO.deleteData(data);
                break;
            case 13:
                taxDAO.deleteData(data);
                break;
            case 16:
                svcDAO.deleteData(data);
                break;
            case 17:
                flagDAO.deleteData(data);
                break;
            default:
                break;
        }
    }

    /**
     * Get table from given data and get all data on it.
     * @param key table key
     * @return list of data, or null for an unknown key
     */
    public static List<? extends MasterModel> getAllData(int key) {
        initialize();
        // Raw List so that any DAO's typed result can be assigned. The caller sees it as List<?
        // extends MasterModel>.
        List result;
        switch (key) {
            case 0:
                result = bpDAO.getAllData();
                break;
            case 3:
                result = itemDAO.getAllData();
                break;
            case 6:
                result = ncountDAO.getAllData();
                break;
            case 7:
                result = possesDAO.getAllData();
                break;
            case 8:
                result = prcDAO.getAllData();
                break;
            case 11:
                result = saleDAO.getAllData();
                break;
            case 12:
                result = saledDAO.getAllData();
                break;
            case 13:
                result = taxDAO.getAllData();
                break;
            case 16:
                result = svcDAO.getAllData();
                break;
            case 17:
                result = flagDAO.getAllData();
                break;
            default:
                // An unknown key yields null, not an empty list, so callers must check before
                // iterating.
                result = null;
                break;
        }
        return result;
    }

    /**
     * get table from given data and get a single record with the given id.
     * @param key table key
     * @param id actual id
     * @return masterdata in object form, or null for an unknown key
     */
    public static Object getDataById(int key, int id) {
        initialize();
        // The returned object must be cast by the caller to the model class that matches the key.
        Object result;
        switch (key) {
            case 0:
                result = bpDAO.getDataById(id);
                break;
            case 3:
                result = itemDAO.getDataById(id);
                break;
            case 6:
                result = ncountDAO.getDataById(id);
                break;
            case 7:
                result = possesDAO.getDataById(id);
                break;
            case 8:
                result = prcDAO.getDataById(id);
                break;
            case 11:
                result = saleDAO.getDataById(id);
                break;
            case 12:
                result = saledDAO.getDataById(id);
                break;
            case 13:
                result = taxDAO.getDataById(id);
                break;
            case 16:
                result = svcDAO.getDataById(id);
                break;
            case 17:
                result = flagDAO.getDataById(id);
                break;
            default:
                // An unknown key yields null, the same value a caller may get for a missing row.
                result = null;
                break;
        }
        return result;
    }

    /**
     * Get table from given data and delete all records on it.
     * @param key table key
     */
    public static void resetAllRecords(int key) {
        initialize();
        // An unknown key clears nothing.
        switch (key) {
            case 0:
                bpDAO.deleteAllData();
                break;
            case 3:
                itemDAO.deleteAllData();
                break;
            case 6:
                ncountDAO.deleteAllData();
                break;
            case 7:
                possesDAO.deleteAllData();
                break;                
            case 8:
                prcDAO.deleteAllData();
                break;
            case 11:
                saleDAO.deleteAllData();
                break;
            case 12:
                saledDAO.deleteAllData();
                break;
            case 13:
                taxDAO.deleteAllData();
                break;
            case 16:
                svcDAO.deleteAllData();
                break;
            case 17:
                flagDAO.deleteAllData();
                break;
            default:
                break;
        }
    }
    
    /**
     * Delete all records on all tables except flag.
     */
    public static void resetAllTables() {
        initialize();

        // Clears nine tables but never calls flagDAO. Flag rows therefore survive this reset, and
        // only resetAllRecords(17) removes them.
        bpDAO.deleteAllData();
        itemDAO.deleteAllData();
        prcDAO.deleteAllData();
        saleDAO.deleteAllData();
        saledDAO.deleteAllData();
        taxDAO.deleteAllData();        
        ncountDAO.deleteAllData();
        svcDAO.deleteAllData();
        possesDAO.deleteAllData();
    }
}
