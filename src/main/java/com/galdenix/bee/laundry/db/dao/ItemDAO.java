/*
 * Maps the generic DBDAOIface calls onto an ORMLite Dao for Item: Objects passed to add, update
 * and delete are cast to Item, and reads return Item rows. getDao fetches that Dao from the
 * DBManager singleton's helper each time it is called, returning null if the helper throws. Every
 * other method catches SQLException and prints it, leaving a null result where one is expected.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Item;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ItemDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            // Passing anything but an Item throws a ClassCastException that is not caught here.
            getDao().create((Item) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Item) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Item) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Item> getAllData() {
        List<Item> itemList = null;
        try {
            itemList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return itemList;
    }

    @Override
    public Object getDataById(int id) {
        Item item = null;
        try {
            // Returns null when no Item has this primary key or when the lookup fails.
            item = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return item;
    }

    @Override
    public Dao<Item, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Item.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Empties the item table with raw SQL.
            getDao().executeRaw("delete from item");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
