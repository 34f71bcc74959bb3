/*
 * Maps this module's two data-binding layouts to their binding classes for the androidx
 * data-binding runtime. A layout resource id is first turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag is checked before the matching binding is
 * built. The reverse tables turn a layout tag back into its resource id and a BR id into its
 * property name, and collectDependencies lists the mappers of the libraries this module builds on
 * so that their layouts resolve too.
 */
package com.cydezo.module.homepage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.homepage.databinding.IncludeDialogLiangBindingBindingImpl;
import com.cydezo.module.homepage.databinding.IncludeDialogLiangGuideNoticeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_INCLUDEDIALOGLIANGBINDING = 1;

  private static final int LAYOUT_INCLUDEDIALOGLIANGGUIDENOTICE = 2;

  /**
   * Keys are R.layout ids and values are the local constants 1 and 2; an unknown id reads as 0,
   * which both binder methods treat as not belonging to this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_dialog_liang_binding, LAYOUT_INCLUDEDIALOGLIANGBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_dialog_liang_guide_notice, LAYOUT_INCLUDEDIALOGLIANGGUIDENOTICE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the six dependency mappers; each one resolves the layouts of its own
    // module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.core.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.sharepanel.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.spannable.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.strategy.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant; without it no binding can be chosen, so a
      // missing tag is an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_INCLUDEDIALOGLIANGBINDING: {
          // Only the _0 tag is accepted, so a view inflated from any other variant of the layout
          // fails with IllegalArgumentException.
          if ("layout/include_dialog_liang_binding_0".equals(tag)) {
            return new IncludeDialogLiangBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_dialog_liang_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEDIALOGLIANGGUIDENOTICE: {
          if ("layout/include_dialog_liang_guide_notice_0".equals(tag)) {
            return new IncludeDialogLiangGuideNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_dialog_liang_guide_notice is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that the layout belongs to another mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Neither layout is handled here, so once the tag check passes this overload still returns
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id outside 0 to 9.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "self");
      sKeys.put(2, "user1");
      sKeys.put(3, "isAnchor");
      sKeys.put(4, "user2");
      sKeys.put(5, "isShowing");
      sKeys.put(6, "starlight");
      sKeys.put(7, "user3");
      sKeys.put(8, "dialogButtons");
      sKeys.put(9, "dialogConfig");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * getLayoutId reads this table; a null tag or an unknown tag gives 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/include_dialog_liang_binding_0", R.layout.include_dialog_liang_binding);
      sKeys.put("layout/include_dialog_liang_guide_notice_0", R.layout.include_dialog_liang_guide_notice);
    }
  }
}
