/*
 * Maps no layouts of its own: every getDataBinder returns null and getLayoutId returns 0, so
 * lookups fall to the base adapters mapper that collectDependencies returns. convertBrIdToString
 * knows only id 0, named "_all"; for any other id the SparseArray gives null.
 */
package com.cydezo.module.h5;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  // this module declares no binding layouts

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrNames.NAMES.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  private static class BrNames {
    static final SparseArray<String> NAMES = new SparseArray<>(1);

    static {
      // Id 0 is data binding's catch-all property id.
      NAMES.put(0, "_all");
    }
  }
}
