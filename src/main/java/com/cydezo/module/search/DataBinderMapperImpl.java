/*
 * Connects this module to the data binding lookup, but it holds no layouts of its own. The lookups
 * find nothing: getDataBinder returns null, getLayoutId returns 0, and only two binding ids have
 * names. collectDependencies lists the mappers of the other modules, and the library searches
 * those for real bindings.
 */
package com.cydezo.module.search;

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
  /**
   * Nothing ever fills this map, so get returns the default 0 for every layout id and the tag
   * checks below never run.
   */
  private static final SparseIntArray tagCheckIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  /**
   * Names the four mappers that own actual layouts, so bindings for them are found there and not
   * here.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList(4);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.cydezo.biz.core.DataBinderMapperImpl());
    dependencies.add(new com.cydezo.biz.spannable.DataBinderMapperImpl());
    dependencies.add(new com.cydezo.biz.strategy.DataBinderMapperImpl());
    return dependencies;
  }

  /**
   * Returns null for every input. The tag check could only throw for a layout listed in
   * tagCheckIds, and that map is empty.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int tagCheck = tagCheckIds.get(layoutId);
    if(tagCheck > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }

    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so the index cannot go out of
    // bounds.
    if(views != null && views.length != 0) {
      int tagCheck = tagCheckIds.get(layoutId);
      if(tagCheck > 0) {
        Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
      }

      return null;
    } else {
      return null;
    }
  }

  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. Any other tag also gives 0 here, because
    // idsByName is empty.
    if(tag == null) {
      return 0;
    } else {
      Integer tmpVal = (Integer) DataBinderMapperImpl.LayoutIds.idsByName.get(tag);
      return tmpVal != null ? tmpVal.intValue() : 0;
    }
  }

  public String convertBrIdToString(int id) {
    // Id 0 gives "_all" and id 1 gives "self". Any other id is missing from the SparseArray, so
    // the method returns null.
    String tmpVal = (String)DataBinderMapperImpl.BrIds.namesById.get(id);
    return tmpVal;
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);

    private LayoutIds() {
    }
  }

  private static class BrIds {
    static final SparseArray<String> namesById = new SparseArray(3);

    static {
      namesById.put(0, "_all");
      namesById.put(1, "self");
    }

    private BrIds() {
    }
  }
}
