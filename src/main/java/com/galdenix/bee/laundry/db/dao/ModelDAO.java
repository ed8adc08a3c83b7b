/*
 * Persists and loads Model rows using an ORMLite Dao keyed by Integer, as DBDAOIface requires.
 * Each operation goes through getDao, which looks the Dao up on the helper of the DBManager
 * singleton; a SQLException there is printed and null is returned. The remaining methods also
 * print SQLException and carry on, and the readers then return null.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Model;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ModelDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            getDao().create((Model) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Model) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            // Any argument other than a Model fails the cast with a ClassCastException, which is
            // not caught here.
            getDao().delete((Model) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Model> getAllData() {
        List<Model> modelList = null;
        try {
            modelList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return modelList;
    }

    @Override
    public Object getDataById(int id) {
        Model model = null;
        try {
            model = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return model;
    }

    @Override
    public Dao<Model, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Model.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Every row of the model table is removed with raw SQL.
            getDao().executeRaw("delete from model");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
