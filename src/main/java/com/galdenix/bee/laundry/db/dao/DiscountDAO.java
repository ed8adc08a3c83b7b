/*
 * Wraps an ORMLite Dao for Discount so the rest of the program can add, update, delete, list and
 * fetch discounts through the shared DBDAOIface methods. The Dao comes from DBManager's helper on
 * every call to getDao; if that lookup throws SQLException, getDao prints it and returns null. All
 * other methods likewise print SQLException rather than rethrowing it.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Discount;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DiscountDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            getDao().create((Discount) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Discount) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Discount) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Discount> getAllData() {
        List<Discount> discountList = null;
        try {
            // On success this is the full table, empty when there are no rows; null is returned
            // only when the query throws.
            discountList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return discountList;
    }

    @Override
    public Object getDataById(int id) {
        Discount discount = null;
        try {
            discount = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return discount;
    }

    @Override
    public Dao<Discount, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Discount.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Deletes every discount row by raw SQL, so no per-row Dao delete is run.
            getDao().executeRaw("delete from discount");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
