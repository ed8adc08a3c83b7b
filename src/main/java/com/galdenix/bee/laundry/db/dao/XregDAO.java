/*
 * Offers create, update, delete, lookup and bulk delete for Xreg rows on an ORMLite Dao looked up
 * from the DBManager helper, with each SQLException printed and a null returned where a value was
 * expected.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Xreg;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Stateless: no fields, no singleton, and the Dao is looked up from the helper on every method
 * call.
 */
public class XregDAO implements DBDAOIface {

    @Override
    public void addData(Object obj) {
        try {
            getDao().create((Xreg) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateData(Object obj) {
        try {
            getDao().update((Xreg) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object obj) {
        try {
            getDao().delete((Xreg) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Xreg> getAllData() {
        List<Xreg> xregList = null;
        try {
            // Null rather than an empty list if the query throws SQLException.
            xregList = getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return xregList;
    }

    @Override
    public Object getDataById(int id) {
        Xreg xreg = null;
        try {
            xreg = getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return xreg;
    }

    @Override
    public Dao<Xreg, Integer> getDao() {
        Dao dao = null;
        try {
            dao = DBManager.getInstance().getHelper().getDao(Xreg.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Deletes all xreg rows through one raw SQL statement, without loading them
            // beforehand.
            getDao().executeRaw("delete from xreg");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
