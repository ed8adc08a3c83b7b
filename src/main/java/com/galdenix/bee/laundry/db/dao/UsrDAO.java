/*
 * Performs create, update, delete, lookup and bulk delete on Usr rows through an ORMLite Dao
 * fetched from the DBManager helper, catching and printing SQLExceptions so callers receive null
 * in place of a result.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Usr;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Keeps nothing between calls; the Dao is resolved from the helper inside each method.
 */
public class UsrDAO implements DBDAOIface {

    @Override
    public void addData(Object obj) {
        try {
            getDao().create((Usr) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateData(Object obj) {
        try {
            getDao().update((Usr) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object obj) {
        try {
            // The cast fails with ClassCastException for anything that is not a Usr, and that
            // exception is not caught here.
            getDao().delete((Usr) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Usr> getAllData() {
        List<Usr> usrList = null;
        try {
            usrList = getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return usrList;
    }

    @Override
    public Object getDataById(int id) {
        Usr usr = null;
        try {
            usr = getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return usr;
    }

    @Override
    public Dao<Usr, Integer> getDao() {
        Dao dao = null;
        try {
            dao = DBManager.getInstance().getHelper().getDao(Usr.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Wipes the usr table in one raw SQL statement; the rows are never loaded.
            getDao().executeRaw("delete from usr");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
