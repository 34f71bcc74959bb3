/*
 * Pairs the inherited int version with a typed list that starts as an empty ArrayList rather than
 * null.
 */
package la.shanggou.live.models.data;

import java.util.ArrayList;
import java.util.List;

public class VersionListData<T> extends VersionData
{
    public List<T> list = new ArrayList<>();

    private Integer total;

    /**
     * Throws RuntimeException when getSize is 0 or the list was set to null, so a fresh instance
     * fails here until items are added.
     */
    public void assertEmpty() throws RuntimeException
    {
        if(getSize()<=0)
            throw new RuntimeException("ListData is Empty");
    }

    public int getSize(){
        if(list==null){
            return 0;
        }else{
            return list.size();
        }
    }

    public boolean isEmpty(){
        return getSize()<=0;
    }
}
