/*
 * Maps data binding layout ids and view tags to generated binding classes for one placeholder
 * layout, and hands every other lookup to the base adapters mapper returned by
 * collectDependencies. getDataBinder turns a resource layout id into a local id through layoutIds,
 * checks the root view's tag, and builds the binding only when that tag matches. getLayoutId goes
 * the other way, from tag to resource id, and convertBrIdToString names binding variable ids.
 */
package com.cydezo.biz.core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.core.databinding.DatabindingPlaceholderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int PLACEHOLDER_LAYOUT_ID = 1;

  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.databinding_placeholder, PLACEHOLDER_LAYOUT_ID);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so any layout not registered here
    // skips the block and yields null, leaving it to other mappers.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  PLACEHOLDER_LAYOUT_ID: {
          // Only the exact tag generated for this layout is accepted; any other non-null tag
          // throws below rather than binding a mismatched class.
          if("layout/databinding_placeholder_0".equals(tag)) {
            return new DatabindingPlaceholderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for databinding_placeholder is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Even for the placeholder layout this variant builds nothing: after the tag check it returns
    // null in every case.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.idsByTag.get(tag);
    // A tag missing from the map gives 0, the same value returned for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 and 1 are absent from the array, so null is returned for them.
    String tmpVal = BrIds.namesById.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BrIds {
    static final SparseArray<String> namesById = new SparseArray<String>(3);
    static {
      namesById.put(0, "_all");
      namesById.put(1, "self");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(1);

    static {
      idsByTag.put("layout/databinding_placeholder_0", R.layout.databinding_placeholder);
    }
  }
}
