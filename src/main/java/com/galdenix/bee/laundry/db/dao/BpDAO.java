/*
 * Provides create, update, delete and lookup of Bp rows through an ORMLite Dao keyed by Integer,
 * plus a lookup by the bpusrid column. Every method first calls getDao, which fetches the Dao from
 * the helper held by the DBManager singleton, so that helper must be ready before any call.
 * SQLException is caught in each method and only printed, so callers get a null result or a silent
 * no-op instead of an exception.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Bp;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BpDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            // The cast throws ClassCastException for any object that is not a Bp, and that
            // exception is not caught here.
            getDao().create((Bp) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Bp) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Bp) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Bp> getAllData() {
        List<Bp> bpList = null;
        try {
            bpList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return bpList;
    }

    @Override
    public Object getDataById(int id) {
        Bp bp = null;
        try {
            bp = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return bp;
    }
    
    /**
     * Matches on the bpusrid column and returns the first row the query yields, or null when no
     * row matches or the query fails.
     */
    public Object getDataByUsrId(String usrId) {
        Bp bp = null;
        try {            
            List<Bp> bpList = getDao().queryBuilder().where().eq("bpusrid", usrId).query();
            if(bpList.size() > 0)
                bp = bpList.get(0);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return bp;
    }

    @Override
    public Dao<Bp, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Bp.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Raw SQL removes every row of the bp table in one statement instead of deleting
            // entities one by one.
            getDao().executeRaw("delete from bp");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
