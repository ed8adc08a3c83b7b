/*
 * Stores and reads Brand rows through an ORMLite Dao with Integer keys, which getDao fetches anew
 * from the DBManager singleton's helper on each call. The add, update and delete methods cast
 * their Object argument to Brand and hand it to the Dao, while the readers return a list or a
 * single Brand. Failures show up only as printed stack traces, with null returned where a value is
 * expected.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Brand;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class BrandDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            getDao().create((Brand) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Brand) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Brand) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Brand> getAllData() {
        List<Brand> brandList = null;
        try {
            brandList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return brandList;
    }
    
    @Override
    public Object getDataById(int id) {
        Brand brand = null;
        try {
            // queryForId looks up the primary key and gives null when no Brand has that id.
            brand = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return brand;
    }

    @Override
    public Dao<Brand, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Brand.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Clears the whole brand table with a single raw statement.
            getDao().executeRaw("delete from brand");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
