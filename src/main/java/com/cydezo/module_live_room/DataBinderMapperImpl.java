/*
 * Maps this module's three data-binding layouts to their binding classes. getDataBinder converts
 * an R.layout id into a local constant, checks the root view's tag to confirm the layout, and
 * builds the matching binding. getLayoutId goes the other way, from tag to layout id.
 * collectDependencies lists the mappers of the libraries and modules this one builds on, and
 * convertBrIdToString names binding variable ids.
 */
package com.cydezo.module_live_room;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module_live_room.databinding.FragmentLinkBindingImpl;
import com.cydezo.module_live_room.databinding.IncludeLinkLoadingBindingImpl;
import com.cydezo.module_live_room.databinding.ViewLiveRectifyBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTLINK = 1;
  private static final int LAYOUT_INCLUDELINKLOADING = 2;
  private static final int LAYOUT_VIEWLIVERECTIFY = 3;
  /**
   * SparseIntArray.get returns 0 for unknown keys, and the local constants start at 1, so 0 means
   * the layout is not one of these three.
   */
  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(3);
  static {
    LAYOUT_ID_MAP.put(R.layout.fragment_link, LAYOUT_FRAGMENTLINK);
    LAYOUT_ID_MAP.put(R.layout.include_link_loading, LAYOUT_INCLUDELINKLOADING);
    LAYOUT_ID_MAP.put(R.layout.view_live_rectify, LAYOUT_VIEWLIVERECTIFY);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the eleven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.core.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.gift.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.live.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.rectify.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.sharepanel.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.spannable.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.strategy.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.widget.DataBinderMapperImpl());
    result.add(new com.cydezo.module.awesome.DataBinderMapperImpl());
    result.add(new com.cydezo.module.h5.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    // A layout id from another module maps to 0, and the method then returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTLINK: {
          // The root view of fragment_link carries the tag layout/fragment_link_0. Any other tag
          // on a view said to come from that layout throws.
          if ("layout/fragment_link_0".equals(tag)) {
            return new FragmentLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELINKLOADING: {
          if ("layout/include_link_loading_0".equals(tag)) {
            return new IncludeLinkLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_link_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIVERECTIFY: {
          if ("layout/view_live_rectify_0".equals(tag)) {
            return new ViewLiveRectifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_live_rectify is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, layout/include_link_loading_0 gives R.layout.include_link_loading, while an
    // unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the three layouts is handled as a multi-root layout. For a known id this only
    // requires the first view to be tagged and then returns null; unknown ids also return null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);
    static {
      sKeys.put("layout/fragment_link_0", R.layout.fragment_link);
      sKeys.put("layout/include_link_loading_0", R.layout.include_link_loading);
      sKeys.put("layout/view_live_rectify_0", R.layout.view_live_rectify);
    }
  }
  private static class BrIdLookup {
    /**
     * Maps binding variable ids 0 to 9 to their names, with 0 being the _all entry.
     */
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
      sKeys.put(8, "user");
      sKeys.put(9, "mediaInfo");
    }
  }
  @Override
  public String convertBrIdToString(int localId) {
    // For example, 6 gives starlight, and an id with no entry, such as 10, gives null.
    String tmpVal = BrIdLookup.sKeys.get(localId);
    return tmpVal;
  }
}
