/*
 * Data binding mapper for a module with no binding layouts of its own, so every lookup here
 * resolves to nothing. collectDependencies hands the framework five other modules' mappers, so
 * their layouts and binding ids can still be resolved. It holds only the BR id-to-name table and
 * an empty tag-to-layout table.
 */
package com.cydezo.biz.widget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // this module declares no binding layouts
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the five mappers added, and the list is returned in the order they are
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.core.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.sharepanel.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.spannable.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.strategy.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids 0 and 1 map to names; any other id returns null from the SparseArray.
    return BrNames.NAMES.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // LAYOUT_IDS is empty, so get returns 0 for every id and this check never throws; the method
    // always returns null.
    if (LAYOUT_IDS.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The tag table is empty, so any non-null tag also yields 0.
    Integer layoutId = LayoutIds.IDS.get(tag);
    return layoutId != null ? layoutId : 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> IDS = new HashMap<>(0);
  }

  private static class BrNames {
    static final SparseArray<String> NAMES = new SparseArray<>(3);

    static {
      NAMES.put(0, "_all");
      NAMES.put(1, "self");
    }
  }
}
