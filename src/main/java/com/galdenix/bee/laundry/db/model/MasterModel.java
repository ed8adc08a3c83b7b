package com.galdenix.bee.laundry.db.model;

/**
 * Master class for database table
 */
public class MasterModel {
    
}
