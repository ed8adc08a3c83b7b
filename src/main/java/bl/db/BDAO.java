package bl.db;

/**
 * The DAO type BTrans writes through; the contract is BDAOIface.
 */
public interface BDAO<T> extends BDAOIface<T> {
}
