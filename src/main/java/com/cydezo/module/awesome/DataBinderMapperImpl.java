/*
 * Maps this module's layout resources to their ViewDataBinding classes for the AndroidX data
 * binding runtime. A layout id is first turned into a small local code through LAYOUT_IDS. The
 * root view's tag is then checked against the layout's expected tag before the matching
 * BindingImpl is built. getLayoutId goes the other way, from tag to layout id, through
 * InnerLayoutIdLookup, and binding variable ids become names through InnerBrLookup.
 * collectDependencies hands back seven further mappers, from the AndroidX base adapters and six
 * com.cydezo.biz packages.
 */
package com.cydezo.module.awesome;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.awesome.databinding.ModuleAwesomeActivityRecyclerBindingImpl;
import com.cydezo.module.awesome.databinding.ModuleAwesomeIncludeDialogIpopoverBindingImpl;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderContributionBindingImpl;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderContributionFansBindingImpl;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderContributionGuardBindingImpl;
import com.cydezo.module.awesome.databinding.ModuleAwesomeItemHeaderShowingRankContributionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * that a layout is not from this module.
   */
  private static final int ACTIVITY_RECYCLER_LAYOUT = 1;

  private static final int INCLUDE_DIALOG_IPOPOVER_LAYOUT = 2;

  private static final int ITEM_HEADER_CONTRIBUTION_LAYOUT = 3;

  private static final int ITEM_HEADER_CONTRIBUTION_FANS_LAYOUT = 4;

  private static final int ITEM_HEADER_CONTRIBUTION_GUARD_LAYOUT = 5;

  private static final int ITEM_HEADER_SHOWING_RANK_CONTRIBUTION_LAYOUT = 6;

  /**
   * Keys are R.layout ids and values are the local codes above; capacity 6 matches the six entries
   * added below.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(6);

  static {
    LAYOUT_IDS.put(R.layout.module_awesome_activity_recycler, ACTIVITY_RECYCLER_LAYOUT);
    LAYOUT_IDS.put(R.layout.module_awesome_include_dialog_ipopover, INCLUDE_DIALOG_IPOPOVER_LAYOUT);
    LAYOUT_IDS.put(R.layout.module_awesome_item_header_contribution, ITEM_HEADER_CONTRIBUTION_LAYOUT);
    LAYOUT_IDS.put(R.layout.module_awesome_item_header_contribution_fans, ITEM_HEADER_CONTRIBUTION_FANS_LAYOUT);
    LAYOUT_IDS.put(R.layout.module_awesome_item_header_contribution_guard, ITEM_HEADER_CONTRIBUTION_GUARD_LAYOUT);
    LAYOUT_IDS.put(R.layout.module_awesome_item_header_showing_rank_contribution, ITEM_HEADER_SHOWING_RANK_CONTRIBUTION_LAYOUT);
  }

  /**
   * Builds a fresh list of seven mappers on each call, with its capacity preallocated to that
   * count.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.core.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.live.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.sharepanel.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.spannable.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.strategy.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.widget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ids 0 to 7 are mapped, and any other id yields null because SparseArray.get returns null for a
   * missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for module_awesome_item_header_contribution this yields 3. The view's tag must then
    // equal layout/module_awesome_item_header_contribution_0, and a
    // ModuleAwesomeItemHeaderContributionBindingImpl is returned; any other tag throws
    // IllegalArgumentException.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // A code of 0 means the id is not one of this module's six layouts, and control falls through
    // to the final return null.
    if(localizedLayoutId > 0) {
      // The tag is the only check that the view was inflated from the expected layout. A known
      // layout whose view has no tag fails with RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  ACTIVITY_RECYCLER_LAYOUT: {
          if ("layout/module_awesome_activity_recycler_0".equals(tag)) {
            return new ModuleAwesomeActivityRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_awesome_activity_recycler is invalid. Received: " + tag);
        }
        case  INCLUDE_DIALOG_IPOPOVER_LAYOUT: {
          if ("layout/module_awesome_include_dialog_ipopover_0".equals(tag)) {
            return new ModuleAwesomeIncludeDialogIpopoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_awesome_include_dialog_ipopover is invalid. Received: " + tag);
        }
        case  ITEM_HEADER_CONTRIBUTION_LAYOUT: {
          if ("layout/module_awesome_item_header_contribution_0".equals(tag)) {
            return new ModuleAwesomeItemHeaderContributionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_awesome_item_header_contribution is invalid. Received: " + tag);
        }
        case  ITEM_HEADER_CONTRIBUTION_FANS_LAYOUT: {
          if ("layout/module_awesome_item_header_contribution_fans_0".equals(tag)) {
            return new ModuleAwesomeItemHeaderContributionFansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_awesome_item_header_contribution_fans is invalid. Received: " + tag);
        }
        case  ITEM_HEADER_CONTRIBUTION_GUARD_LAYOUT: {
          if ("layout/module_awesome_item_header_contribution_guard_0".equals(tag)) {
            return new ModuleAwesomeItemHeaderContributionGuardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_awesome_item_header_contribution_guard is invalid. Received: " + tag);
        }
        case  ITEM_HEADER_SHOWING_RANK_CONTRIBUTION_LAYOUT: {
          if ("layout/module_awesome_item_header_showing_rank_contribution_0".equals(tag)) {
            return new ModuleAwesomeItemHeaderShowingRankContributionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_awesome_item_header_showing_rank_contribution is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from LAYOUT_IDS, since every case in the switch either
    // returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This reverses the tag check, mapping a tag such as layout/module_awesome_activity_recycler_0
    // to its R.layout id. Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts with several root views. The switch has no cases, so this returns null for
   * every input except a known layout id whose first view has no tag, which throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Names of binding variables indexed by id; id 0 is _all, the data binding id for notifying
   * every property.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "self");
      sKeys.put(2, "user1");
      sKeys.put(3, "isAnchor");
      sKeys.put(4, "user2");
      sKeys.put(5, "isShowing");
      sKeys.put(6, "starlight");
      sKeys.put(7, "user3");
    }
  }

  /**
   * Keys must stay identical to the tag strings compared in getDataBinder, or getLayoutId and
   * getDataBinder will disagree about which views belong to which layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/module_awesome_activity_recycler_0", R.layout.module_awesome_activity_recycler);
      sKeys.put("layout/module_awesome_include_dialog_ipopover_0", R.layout.module_awesome_include_dialog_ipopover);
      sKeys.put("layout/module_awesome_item_header_contribution_0", R.layout.module_awesome_item_header_contribution);
      sKeys.put("layout/module_awesome_item_header_contribution_fans_0", R.layout.module_awesome_item_header_contribution_fans);
      sKeys.put("layout/module_awesome_item_header_contribution_guard_0", R.layout.module_awesome_item_header_contribution_guard);
      sKeys.put("layout/module_awesome_item_header_showing_rank_contribution_0", R.layout.module_awesome_item_header_showing_rank_contribution);
    }
  }
}
