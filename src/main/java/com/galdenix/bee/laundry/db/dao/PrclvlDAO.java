/*
 * Backs the DBDAOIface operations for Prclvl with an ORMLite Dao keyed by Integer, which getDao
 * obtains from the helper of the DBManager singleton every time it is called. Writes cast their
 * Object argument to Prclvl; reads return every row or the row with a given primary key.
 * SQLException is caught in each method and printed, so reads return null and writes end quietly.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Prclvl;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PrclvlDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            // Any argument that is not a Prclvl throws a ClassCastException, which is not caught
            // here.
            getDao().create((Prclvl) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Prclvl) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Prclvl) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Prclvl> getAllData() {
        List<Prclvl> prclvlList = null;
        try {
            prclvlList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return prclvlList;
    }

    @Override
    public Object getDataById(int id) {
        Prclvl prclvl = null;
        try {
            // Gives null when no Prclvl has this primary key.
            prclvl = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return prclvl;
    }

    @Override
    public Dao<Prclvl, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Prclvl.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Removes all prclvl rows with one raw statement rather than deleting entities one by
            // one.
            getDao().executeRaw("delete from prclvl");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
