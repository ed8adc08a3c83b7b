/*
 * A process-wide singleton that keeps exceptions in a list. getInstance lazily creates the single
 * instance under the class lock; the other methods add to, remove from, clear or expose that list.
 */
package security.licensing;

import exception.ExceptionList;

import java.util.ArrayList;
import java.util.List;

public class ExceptionListImpl
        implements ExceptionList
{
    private static ExceptionListImpl singleton;
    private ArrayList<Exception> exList = new ArrayList();

    public static synchronized ExceptionListImpl getInstance()
    {
        if (singleton == null) {
            singleton = new ExceptionListImpl();
        }
        return singleton;
    }

    public void addException(Exception ex)
    {
        this.exList.add(ex);
    }

    public void removeException(Exception ex)
    {
        this.exList.remove(ex);
    }

    public void resetExceptionList()
    {
        // Reset swaps in a new list, so a reference taken earlier from getExceptionList still
        // holds the old entries.
        this.exList = new ArrayList();
    }

    public List getExceptionList()
    {
        return this.exList;
    }
}
