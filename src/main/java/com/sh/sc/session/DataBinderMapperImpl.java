/*
 * Top-level data binding mapper for this package. Its own layout and tag-required tables are
 * empty, so both getDataBinder overloads return null and the actual bindings come from the mappers
 * listed in collectDependencies. It also maps BR ids to variable names and layout tags to layout
 * ids for the framework.
 */
package com.sh.sc.session;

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
   * Empty, so the lookup returns its default of 0 and the tag checks below never throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 17 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(17);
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
    result.add(new com.cydezo.module.homepage.DataBinderMapperImpl());
    result.add(new com.cydezo.module.search.DataBinderMapperImpl());
    result.add(new com.cydezo.module.setting.DataBinderMapperImpl());
    result.add(new com.cydezo.module.stream.DataBinderMapperImpl());
    result.add(new com.cydezo.module.userpage.DataBinderMapperImpl());
    result.add(new com.cydezo.module_live_room.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so id is positive only for layouts
    // registered in tagRequiredIds.
    int id = tagRequiredIds.get(layoutId);
    if (id > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returning null tells the framework this mapper does not handle layoutId, so the dependency
    // mappers are tried instead.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // layoutIds is never filled, so every tag resolves to 0.
    final Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry. Example: 3 gives "isAnchor" and 50
    // gives null.
    String tmpVal = BrIds.brNames.get(localId);
    return tmpVal;
  }

  private static class BrIds {
    /**
     * Filled once in the static block with the 50 ids 0..49; the capacity is 51.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(51);
    static {
      // Id 0, "_all", is the data binding id meaning every property changed.
      brNames.put(0, "_all");
      brNames.put(1, "self");
      brNames.put(2, "user1");
      brNames.put(3, "isAnchor");
      brNames.put(4, "user2");
      brNames.put(5, "isShowing");
      brNames.put(6, "starlight");
      brNames.put(7, "user3");
      brNames.put(8, "dialogButtons");
      brNames.put(9, "dialogConfig");
      brNames.put(10, "resultString");
      brNames.put(11, "stateString");
      brNames.put(12, "pushOn");
      brNames.put(13, "user");
      brNames.put(14, "mirror");
      brNames.put(15, "data");
      brNames.put(16, "beauty");
      brNames.put(17, "beautyString");
      brNames.put(18, "clickUtil");
      brNames.put(19, "title");
      brNames.put(20, "type");
      brNames.put(21, "roomId");
      brNames.put(22, "privateOn");
      brNames.put(23, "beautyWhiten");
      brNames.put(24, "dismissListener");
      brNames.put(25, "cityName");
      brNames.put(26, "spotlightString");
      brNames.put(27, "gifSwitch");
      brNames.put(28, "locationOpen");
      brNames.put(29, "camera");
      brNames.put(30, "selected");
      brNames.put(31, "beautyLevel");
      brNames.put(32, "hasLunBo");
      brNames.put(33, "bradaDex");
      brNames.put(34, "beautyRedden");
      brNames.put(35, "shareMedia");
      brNames.put(36, "ad2");
      brNames.put(37, "ad1");
      brNames.put(38, "locationOpenString");
      brNames.put(39, "ad4");
      brNames.put(40, "backCameraOn");
      brNames.put(41, "mirrorString");
      brNames.put(42, "ad3");
      brNames.put(43, "banVm");
      brNames.put(44, "light");
      brNames.put(45, "online");
      brNames.put(46, "linkIn");
      brNames.put(47, "mediaInfo");
      brNames.put(48, "diamondString");
      brNames.put(49, "topFans");
    }
  }

  private static class LayoutIds {
    /**
     * Created with capacity 0 and never populated here.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
