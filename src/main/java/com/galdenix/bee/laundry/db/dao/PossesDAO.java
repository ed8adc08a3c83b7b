/*
 * Provides DBDAOIface access to Posses rows through an ORMLite Dao with Integer keys, which getDao
 * fetches from DBManager's helper on each use. Writes cast the Object argument to Posses before
 * handing it to the Dao; reads return the list of all rows or one row by primary key. SQLException
 * is printed in every method, and reads then return null.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Posses;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PossesDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            getDao().create((Posses) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Posses) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Posses) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Posses> getAllData() {
        List<Posses> possesList = null;
        try {
            // An empty table yields an empty list; null comes back only when the query throws.
            possesList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return possesList;
    }
    
    @Override
    public Object getDataById(int id) {
        Posses posses = null;
        try {
            posses = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return posses;
    }

    @Override
    public Dao<Posses, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Posses.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Clears the posses table in one raw delete.
            getDao().executeRaw("delete from posses");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

}
