/*
 * Pairs the inherited md5 string with a typed propList that starts null; getSize reports 0 for a
 * null list, and isEmpty and assertEmpty both build on getSize.
 */
package la.shanggou.live.models.data;

import java.util.List;

public class BagVerListData<T> extends BagVerData {

    public List<T> propList;

    public void assertEmpty() throws RuntimeException
    {
        if(getSize()<=0)
            throw new RuntimeException("ListData is Empty");
    }

    public int getSize(){
        if(propList ==null){
            return 0;
        }else{
            return propList.size();
        }
    }

    public boolean isEmpty(){
        return getSize()<=0;
    }
}
