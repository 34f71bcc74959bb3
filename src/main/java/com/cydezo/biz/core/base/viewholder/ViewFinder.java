/*
 * Finds child views by id and caches them in a SparseArray kept in the parent's tag.
 */
package com.cydezo.biz.core.base.viewholder;

import android.util.SparseArray;
import android.view.View;

public  class ViewFinder{
    // 子View缓存在父View的tag中
    public static <T extends View> T findChild(View parent, int id){
        // The parent's tag must be null or this cache; any other tag object breaks the cast.
        SparseArray<View> viewSparseArray = (SparseArray<View>) parent.getTag();
        if(viewSparseArray==null){
            viewSparseArray = new SparseArray<>();
            parent.setTag(viewSparseArray);
        }
        View childView =  viewSparseArray.get(id);
        if(childView==null){
            childView = parent.findViewById(id);
            viewSparseArray.put(id, childView);
        }
        return (T) childView;
    }
}
