/*
 * Routes generic create, read, update and delete calls from an integer key to one of ten table
 * DAOs held in static fields. Every public method first calls initialize(), which creates any DAO
 * that is still null. A switch on the key then forwards the call and the data object unchanged to
 * the matching DAO. The DAO instances are created on first use and then shared by all methods.
 * Keys that match no case fall to the default branch, where writes and resets do nothing and reads
 * return null. resetAllTables ignores keys and clears nine tables in one pass.
 */
package com.galdenix.bee.laundry.db.factory;

import com.galdenix.bee.laundry.db.DBConstant;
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
     * Each DAO field starts null and is assigned only inside initialize(); nothing here sets it
     * back to null, so one instance serves every method of this class.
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
     * Creates each DAO whose field is still null and leaves existing ones alone, so after the
     * first call it costs only ten null checks. It must run before any switch below, because every
     * case dereferences one of these fields.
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
        initialize();
        // Case labels must be compile-time constants, so the DBConstant keys have to be distinct;
        // two equal keys would stop this class compiling. The data object is passed on as is, and
        // nothing here checks that its type matches the table the key picks.
        switch (key) {
            case DBConstant.BP_KEY:
                bpDAO.addData(data);
                break;
            case DBConstant.ITEM_KEY:
                itemDAO.addData(data);
                break;
            case DBConstant.NCOUNT_KEY:
                ncountDAO.addData(data);
                break;
            case DBConstant.POSSES_KEY:
                possesDAO.addData(data);
                break;
            case DBConstant.PRC_KEY:
                prcDAO.addData(data);
                break;
            case DBConstant.SALE_KEY:
                saleDAO.addData(data);
                break;
            case DBConstant.SALED_KEY:
                saledDAO.addData(data);
                break;
            case DBConstant.TAX_KEY:
                taxDAO.addData(data);
                break;
            case DBConstant.SVC_KEY:
                svcDAO.addData(data);
                break;
            case DBConstant.FLAG_KEY:
                flagDAO.addData(data);
                break;
            // An unrecognised key is ignored silently, so a wrong key drops the write without any
            // error reaching the caller.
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
        // Same dispatch as addData with only the DAO method changed, so adding a table means
        // adding a case to every switch in this class.
        initialize();
        switch (key) {
            case DBConstant.BP_KEY:
                bpDAO.updateData(data);
                break;
            case DBConstant.ITEM_KEY:
                itemDAO.updateData(data);
                break;
            case DBConstant.NCOUNT_KEY:
                ncountDAO.updateData(data);
                break;
            case DBConstant.POSSES_KEY:
                possesDAO.updateData(data);
                break;
            case DBConstant.PRC_KEY:
                prcDAO.updateData(data);
                break;
            case DBConstant.SALE_KEY:
                saleDAO.updateData(data);
                break;
            case DBConstant.SALED_KEY:
                saledDAO.updateData(data);
                break;
            case DBConstant.TAX_KEY:
                taxDAO.updateData(data);
                break;
            case DBConstant.SVC_KEY:
                svcDAO.updateData(data);
                break;
            case DBConstant.FLAG_KEY:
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
        switch (key) {
            case DBConstant.BP_KEY:
                bpDAO.deleteData(data);
                break;
            case DBConstant.ITEM_KEY:
                itemDAO.deleteData(data);
                break;
            case DBConstant.NCOUNT_KEY:
                ncountDAO.deleteData(data);
                break;
            case DBConstant.POSSES_KEY:
                possesDAO.deleteData(data);
                break;
            case DBConstant.PRC_KEY:
                prcDAO.deleteData(data);
                break;
            case DBConstant.SALE_KEY:
                saleDAO.deleteData(data);
                break;
            case DBConstant.SALED_KEY:
                saledDAO.deleteData(data);
                break;
            case DBConstant.TAX_KEY:
                taxDAO.deleteData(data);
                break;
            case DBConstant.SVC_KEY:
                svcDAO.deleteData(data);
                break;
            case DBConstant.FLAG_KEY:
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
        // The read methods assign result in each case instead of returning early, so every case
        // must set result before its break.
        initialize();
        // Declared as a raw List so any DAO's list can be assigned without a cast per case; as a
        // result, the element type is not checked when it is returned as List<? extends
        // MasterModel>.
        List result;
        switch (key) {
            case DBConstant.BP_KEY:
                result = bpDAO.getAllData();
                break;
            case DBConstant.ITEM_KEY:
                result = itemDAO.getAllData();
                break;
            case DBConstant.NCOUNT_KEY:
                result = ncountDAO.getAllData();
                break;
            case DBConstant.POSSES_KEY:
                result = possesDAO.getAllData();
                break;
            case DBConstant.PRC_KEY:
                result = prcDAO.getAllData();
                break;
            case DBConstant.SALE_KEY:
                result = saleDAO.getAllData();
                break;
            case DBConstant.SALED_KEY:
                result = saledDAO.getAllData();
                break;
            case DBConstant.TAX_KEY:
                result = taxDAO.getAllData();
                break;
            case DBConstant.SVC_KEY:
                result = svcDAO.getAllData();
                break;
            case DBConstant.FLAG_KEY:
                result = flagDAO.getAllData();
                break;
            // Null rather than an empty list marks an unknown key, so callers that iterate the
            // result must check for null first.
            default:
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
        // Example: getDataById(DBConstant.ITEM_KEY, 5) creates the DAOs on first use, reaches the
        // ITEM_KEY case and returns itemDAO.getDataById(5) as a plain Object, which the caller
        // casts to the model type it expects.
        initialize();
        Object result;
        switch (key) {
            case DBConstant.BP_KEY:
                result = bpDAO.getDataById(id);
                break;
            case DBConstant.ITEM_KEY:
                result = itemDAO.getDataById(id);
                break;
            case DBConstant.NCOUNT_KEY:
                result = ncountDAO.getDataById(id);
                break;
            case DBConstant.POSSES_KEY:
                result = possesDAO.getDataById(id);
                break;
            case DBConstant.PRC_KEY:
                result = prcDAO.getDataById(id);
                break;
            case DBConstant.SALE_KEY:
                result = saleDAO.getDataById(id);
                break;
            case DBConstant.SALED_KEY:
                result = saledDAO.getDataById(id);
                break;
            case DBConstant.TAX_KEY:
                result = taxDAO.getDataById(id);
                break;
            case DBConstant.SVC_KEY:
                result = svcDAO.getDataById(id);
                break;
            case DBConstant.FLAG_KEY:
                result = flagDAO.getDataById(id);
                break;
            default:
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
        // Clears only the table the key picks; unlike resetAllTables, this can also empty the flag
        // table through FLAG_KEY.
        initialize();
        switch (key) {
            case DBConstant.BP_KEY:
                bpDAO.deleteAllData();
                break;
            case DBConstant.ITEM_KEY:
                itemDAO.deleteAllData();
                break;
            case DBConstant.NCOUNT_KEY:
                ncountDAO.deleteAllData();
                break;
            case DBConstant.POSSES_KEY:
                possesDAO.deleteAllData();
                break;                
            case DBConstant.PRC_KEY:
                prcDAO.deleteAllData();
                break;
            case DBConstant.SALE_KEY:
                saleDAO.deleteAllData();
                break;
            case DBConstant.SALED_KEY:
                saledDAO.deleteAllData();
                break;
            case DBConstant.TAX_KEY:
                taxDAO.deleteAllData();
                break;
            case DBConstant.SVC_KEY:
                svcDAO.deleteAllData();
                break;
            case DBConstant.FLAG_KEY:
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
        // The flag DAO is still created here but never cleared, so the flag rows that
        // DBSpecificFactory reads by the fixed ids in Flag stay in place.
        initialize();

        // The tables are cleared one call at a time in this order; if one call throws, the calls
        // after it do not run and those tables keep their rows.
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
