/*
 * Keeps Ncount counter rows, each identified by its ncountcode and holding a last value in
 * ncountlast. Updates target rows by code instead of by primary key, and deleteAllData resets the
 * counters through that same update path. The Dao comes from the DBManager singleton's helper on
 * each getDao call, and SQLException is printed and swallowed throughout.
 */
package com.galdenix.bee.laundry.db.dao;

import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.db.iface.DBDAOIface;
import com.galdenix.bee.laundry.db.model.Ncount;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class NcountDAO implements DBDAOIface {

    @Override
    public void addData(Object data) {
        try {
            getDao().create((Ncount) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateData(Object data) {
        try {
            // Matches rows on ncountcode, so the passed Ncount needs no id; every row with that
            // code gets the new ncountlast, and a code with no row changes nothing because no
            // insert is done.
            UpdateBuilder<Ncount, Integer> updateBuilder = getDao().updateBuilder();            
            updateBuilder.where().eq("ncountcode", ((Ncount) data).getNcountcode());
            // Writes ncountcode back with the same value it was matched on, so only ncountlast
            // actually changes.
            updateBuilder.updateColumnValue("ncountcode", ((Ncount) data).getNcountcode());
            updateBuilder.updateColumnValue("ncountlast", ((Ncount) data).getNcountlast());
            updateBuilder.update();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void deleteData(Object data) {
        try {
            getDao().delete((Ncount) data);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public List<Ncount> getAllData() {
        List<Ncount> ncountList = null;
        try {
            ncountList = getDao().queryForAll();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return ncountList;
    }

    @Override
    public Object getDataById(int id) {
        Ncount ncount = null;
        try {
            ncount = getDao().queryForId(id);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return ncount;
    }

    @Override
    public Dao<Ncount, Integer> getDao() {
        Dao dao;
        try {
            dao = DBManager.getInstance().getHelper()
                    .getDao(Ncount.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
            dao = null;
        }
        return dao;
    }

    // Rows are kept; only the counters are reset to zero.
    @Override
    public void deleteAllData() {
        // Only the IT and JL codes are reset; rows with any other code keep their ncountlast.
        Ncount ncountIt = new Ncount();
        ncountIt.setNcountcode("IT");
        ncountIt.setNcountlast(0);
        updateData(ncountIt);
        
        Ncount ncountJl = new Ncount();
        ncountJl.setNcountcode("JL");
        ncountJl.setNcountlast(0);
        updateData(ncountJl);
    }
    
}
