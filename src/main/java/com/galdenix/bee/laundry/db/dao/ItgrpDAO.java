/*
 * Handles Itgrp rows through an ORMLite Dao that getDao obtains on each call from the DBManager
 * singleton's helper, and exposes the DBDAOIface operations on them. Unlike a plain primary-key
 * fetch, getDataById searches the itgrpid column by equality and keeps the first match.
 * SQLException in any method is printed and swallowed, so reads give null and writes do nothing
 * further.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Itgrp;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ItgrpDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            getDao().create((Itgrp) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Itgrp) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Itgrp) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Itgrp> getAllData() {
        List<Itgrp> itgrpList = null;
        try {
            itgrpList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return itgrpList;
    }

    @Override
    public Object getDataById(int id) {
        Itgrp itgrp = null;
        try {
            // queryForEq compares the itgrpid column with id; for id 12 this is WHERE itgrpid =
            // 12, and if several rows match only the first one returned is kept.
            List<Itgrp> itgrpList = getDao().queryForEq("itgrpid", id);
            if(itgrpList.size() > 0)
                itgrp = itgrpList.get(0);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return itgrp;
    }

    @Override
    public Dao<Itgrp, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Itgrp.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Removes every row of itgrp in one raw statement.
            getDao().executeRaw("delete from itgrp");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
