package exception;

import java.util.List;

public interface ExceptionList {
    /**
     * menambah exception ke dalam exception list
     * @param FcEx
     * New exception to be added to exception list.
     */
    public void addException(Exception FcEx);
    /**
     * Removes the specified exception from exception list.
     * @param FcEx exception to be removed
     */
    public void removeException(Exception FcEx);
    /**
     * menghapus semua exception yang ada di list
     */
    public void resetExceptionList();
    /**
     * dapetin ArrayList yang berisi exception
     * @return ArrayList berisi exception
     */
    public List getExceptionList();
}
