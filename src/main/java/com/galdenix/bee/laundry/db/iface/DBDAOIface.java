package com.galdenix.bee.laundry.db.iface;

import com.j256.ormlite.dao.Dao;

import java.util.List;

/**
 * DAO iface for call all CRUD data method.
 */
public interface DBDAOIface {
    
    /**
     * Get dao from current table.
     * @return current dao
     * @param <T> object type
     * @param <ID> id type
     */
    public <T, ID> Dao<T,ID> getDao();
    
    /**
     * Get data from the given id.
     * @param id actual id 
     * @return object data
     */
    public Object getDataById(int id);
    
    /**
     * Get all data to the given table.
     * @return list of data
     * @param <T> object type
     */
    public <T> List<T> getAllData();
    
    /**
     * Add data to the table.
     * @param data object data
     */
    public void addData(Object data);
    
    /**
     * Update data
     * @param data object data
     */
    public void updateData(Object data);
    
    /**
     * Delete data
     * @param data object data
     */
    public void deleteData(Object data);
    
    /**
     * Delete all data
     */
    public void deleteAllData();
}
