/*
 * Declares two public string constants, SN and ACTCODE, for shared use.
 */
package constant;

public class BConstant {
    public static final String SN = "SN";
    public static final String ACTCODE = "BACTCODE";

}
