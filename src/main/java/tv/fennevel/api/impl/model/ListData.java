/*
 * Holds one page of list results with the count and total as sent. Size and emptiness come from
 * the list itself, not from count or total.
 */
package tv.fennevel.api.impl.model;

import java.util.ArrayList;
import java.util.List;

public class ListData<T> {
    public List<T> list = new ArrayList<>();
    public int count;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void assertEmpty() throws RuntimeException {
        if (getSize() <= 0)
            throw new RuntimeException("ListData is Empty");
    }

    public int getSize() {
        // A list set to null counts as size 0, so isEmpty and assertEmpty do not throw
        // NullPointerException.
        return list == null ? 0 : list.size();
    }

    public boolean isEmpty() {
        return getSize() <= 0;
    }
}
