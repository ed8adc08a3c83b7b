/*
 * Handles create, update, delete, lookup and bulk delete of Tax rows through an ORMLite Dao
 * obtained from the DBManager helper; SQLExceptions are printed and surface as null results.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Tax;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Has no fields and no shared instance; each call goes back to the helper for the Dao.
 */
public class TaxDAO implements DBDAOIface{

    @Override
    public void addData(Object obj) {
        try {
            getDao().create((Tax) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateData(Object obj) {
        try {
            getDao().update((Tax) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object obj) {
        try {
            getDao().delete((Tax) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Tax> getAllData() {
        List<Tax> taxList = null;
        try {
            taxList = getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return taxList;
    }

    @Override
    public Object getDataById(int id) {
        Tax tax = null;
        try {
            // Looks the row up by primary key; null when no row has that id or the query throws
            // SQLException.
            tax = getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return tax;
    }

    @Override
    public Dao<Tax, Integer> getDao() {
        Dao dao = null;
        try {
            dao = DBManager.getInstance().getHelper().getDao(Tax.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Removes every tax row with a single raw SQL statement, without fetching the rows
            // first.
            getDao().executeRaw("delete from tax");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
