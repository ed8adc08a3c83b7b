/*
 * Gives create, update, delete, lookup and bulk delete for Svc rows over an ORMLite Dao taken from
 * the DBManager helper, printing any SQLException and returning null instead of a result.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Svc;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Holds no state of its own; every method looks the Dao up from the helper again, so any instance
 * behaves the same as another.
 */
public class SvcDAO implements DBDAOIface {

    @Override
    public void addData(Object obj) {
        try {
            getDao().create((Svc) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateData(Object obj) {
        try {
            getDao().update((Svc) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object obj) {
        try {
            getDao().delete((Svc) obj);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Svc> getAllData() {
        // Null, rather than an empty list, when the query throws SQLException.
        List<Svc> svcList = null;
        try {
            svcList = getDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return svcList;
    }

    @Override
    public Object getDataById(int id) {
        Svc svc = null;
        try {
            svc = getDao().queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return svc;
    }

    @Override
    public Dao<Svc, Integer> getDao() {
        Dao dao = null;
        try {
            dao = DBManager.getInstance().getHelper().getDao(Svc.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Clears the whole svc table with one raw SQL statement, without loading the rows
            // first.
            getDao().executeRaw("delete from svc");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
