package bl.abstraction;

/**
 * BMaster is implemented by classes as a "tag" for easier manipulation
 * of transaction object.
 * 
 * So, any class that is implemented this interface is a transaction class. This
 * interface will be used in BTrans class.
 */
public interface BMaster {
}
