/*
 * Generic data-access contract for one record type: read all or by int id, plus create, update and
 * delete variants.
 */
package bl.db;

import java.util.List;

/**
 * Beeutil DAO Interface
 *
 */
public interface BDAOIface<T> {

    List<T> getAllData();
    T getDataById(int id);
    void create(T data);
    void createIfNotExists(T data);
    void createOrUpdate(T data);
    void update(T data);
    void delete(T data);

}
