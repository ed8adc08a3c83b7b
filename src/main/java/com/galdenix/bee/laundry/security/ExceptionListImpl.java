/*
 * Keeps one process-wide list of exceptions that other parts record into and read back through the
 * ExceptionList interface.
 */
package com.galdenix.bee.laundry.security;

import com.galdenix.bee.laundry.exception.ExceptionList;

import java.util.ArrayList;
import java.util.List;

public class ExceptionListImpl implements ExceptionList{

    private static ExceptionListImpl singleton;
    /**
     * Grows with every addException call until resetExceptionList replaces it.
     */
    private ArrayList<Exception> exList;

    public ExceptionListImpl() {
        exList = new ArrayList<Exception>();
    }

    public static synchronized ExceptionListImpl getInstance() {
        if (singleton == null) {
            singleton = new ExceptionListImpl();
        }

        return singleton;
    }

    @Override
    public void addException(Exception ex) {
        exList.add(ex);
    }

    @Override
    public void removeException(Exception ex) {
        // Removes only the first element equal to ex; nothing happens if it is absent.
        exList.remove(ex);
    }

    @Override
    public void resetExceptionList() {
        // Swaps in a new list rather than clearing the old one, so a list obtained earlier still
        // holds its entries.
        exList = new ArrayList<Exception>();
    }

    @Override
    public List getExceptionList() {
        return exList;
    }
    
}
