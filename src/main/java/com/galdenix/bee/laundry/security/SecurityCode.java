/*
 * Supplies a security code and accepts a list for recording exceptions.
 */
package com.galdenix.bee.laundry.security;

import com.galdenix.bee.laundry.exception.ExceptionList;

public interface SecurityCode {
    
    public String getCode();
    
    public void setExceptionList(ExceptionList exceptionList);
    
}
