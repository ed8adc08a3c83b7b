/*
 * Gives read and write access to Flag rows through an ORMLite Dao, with two extra queries on the
 * idflag column: one that leaves out a single id and one that keeps only a given set of ids. Each
 * method fetches the Dao through getDao, which asks the DBManager singleton's helper for it.
 * SQLException is caught everywhere and printed, and the list queries then return null.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Flag;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FlagDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            getDao().create((Flag) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Flag) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Flag) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Flag> getAllData() {
        List<Flag> flagList = null;
        try {
            flagList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return flagList;
    }
    
    public List<Flag> getAllDataExcept(int flagid) {
        List<Flag> flagList = null;
        try {
            // Builds WHERE NOT (idflag = flagid); for flagid 4 the result is every flag whose
            // idflag is not 4.
            flagList = getDao().queryBuilder().where().not().eq("idflag", flagid).query();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return flagList;
    }
    
    /**
     * A null array throws NullPointerException on its length before any query runs, and that is
     * not caught, since only SQLException is.
     */
    public List<Flag> getAllData(int[] flagids) {
        try {
            QueryBuilder<Flag, Integer> flagQb = getDao().queryBuilder();
            
            Where<Flag, Integer> flagWhere = flagQb.where();
            // An int[] passed straight to in would count as one single object, so the values are
            // boxed into a List; for {2, 7} the query becomes idflag IN (2, 7).
            List<Integer> flagIdList = new ArrayList<>();
            for (int i = 0; i < flagids.length; i++) {
                flagIdList.add(flagids[i]);
            }
            
            flagWhere.in("idflag", flagIdList);
            // Hands the built Where back to the query builder before the query runs.
            flagQb.setWhere(flagWhere);
            return flagQb.query();
        } catch (SQLException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public Object getDataById(int id) {
        Flag flag = null;
        try {
            flag = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    @Override
    public Dao<Flag, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Flag.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            getDao().executeRaw("delete from flag");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
