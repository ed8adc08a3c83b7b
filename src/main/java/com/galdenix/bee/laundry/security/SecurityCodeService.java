/*
 * Holds the single SecurityCode that RegCode asks for a challenge code, and attaches the shared
 * exception list to it when it is registered.
 */
package com.galdenix.bee.laundry.security;

public class SecurityCodeService {
    
    private static SecurityCode securityCode;
    
    public static SecurityCode getSecurityCode() {
        return securityCode;
    }
    
    /**
     * Setting null clears the holder and attaches nothing. Any later RegCode overload that reads
     * the code will then call getCode on null.
     */
    public static void setSecurityCode(SecurityCode secureCode) {
        securityCode = secureCode;
        
        if (securityCode != null) {
            securityCode.setExceptionList(ExceptionListImpl.getInstance());
        }
    }
}
