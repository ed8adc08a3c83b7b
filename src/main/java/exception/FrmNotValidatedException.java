/*
 * A checked exception that stores the given description and returns it from getMessage in place of
 * the superclass message.
 */
package exception;

public class FrmNotValidatedException extends Exception {
    private String message;

    public FrmNotValidatedException (String description){
        message = description;
    }

    public String getMessage(){
        return message;
    }

}
