/*
 * Reads and writes Prc rows through an ORMLite Dao that getDao fetches on each call from the
 * DBManager singleton's helper. The add, update and delete methods cast their Object argument to
 * Prc and pass it to the Dao, while getDataById searches the prcid column rather than calling
 * queryForId. Every SQLException is printed and swallowed, which leaves null results from the
 * reads.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Prc;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PrcDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            getDao().create((Prc) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            getDao().update((Prc) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Prc) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Prc> getAllData() {
        List<Prc> prcList = null;
        try {
            // Returns an empty list for an empty table and null only if the query throws.
            prcList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return prcList;
    }

    /**
     * Looks up by the prcid column instead of the dao's primary key, and takes the first match.
     * Returns null if no row matches or the query fails.
     */
    @Override
    public Object getDataById(int id) {
        Prc prc = null;
        try {
            // For id 3 this runs WHERE prcid = 3; several matches are reduced to the first one in
            // the returned list.
            List<Prc> prcs = getDao().queryForEq("prcid", id);
            prc = prcs.isEmpty() ? null : prcs.get(0);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return prc;
    }
    
    @Override
    public Dao<Prc, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Prc.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    @Override
    public void deleteAllData() {
        try {
            // Raw SQL deletes every row of prc.
            getDao().executeRaw("delete from prc");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
}
