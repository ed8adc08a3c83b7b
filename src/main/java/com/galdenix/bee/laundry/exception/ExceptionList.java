package com.galdenix.bee.laundry.exception;

import java.util.List;

/**
 * Collects exceptions so they can be read, removed one at a time, or cleared together.
 */
public interface ExceptionList {

    /**
     * Method untuk add exception
     */
    void addException(Exception e);

    /**
     * Reset list exceptionnya
     */
    void resetExceptionList();

    /**
     * Remove salah satu exceptionnya
     */
    void removeException(Exception e);

    /**
     * Return listnya
     */
    List getExceptionList();
}
