/*
 * Resolves data binding classes for eight activity layouts of this module and answers the reverse
 * lookups the androidx data binding framework asks a mapper for. getDataBinder turns a layout
 * resource id into a local id through LAYOUT_IDS, checks the root view's tag against one expected
 * string and constructs the matching binding. Any layout it doesn't handle yields null so that
 * other mappers can be asked, and collectDependencies supplies those mappers. getLayoutId maps a
 * tag back to a layout id through LayoutIds, and convertBrIdToString maps a bindable id to its
 * name through BrIds. All three tables are static and are filled once when the class loads.
 */
package com.cydezo.module.userpage;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.userpage.databinding.ModuleUserpageActivityBigAvatarBindingImpl;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityInfoEditBindingImpl;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityMyFansBindingImpl;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityMyStarlightBindingImpl;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityProfileEditBindingImpl;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityRecyclerBindingImpl;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivitySignatureinfoEditBindingImpl;
import com.cydezo.module.userpage.databinding.ModuleUserpageActivityUserpageBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout from outside this module.
   */
  private static final int ID_BIG_AVATAR = 1;

  private static final int ID_INFO_EDIT = 2;

  private static final int ID_MY_FANS = 3;

  private static final int ID_MY_STARLIGHT = 4;

  private static final int ID_PROFILE_EDIT = 5;

  private static final int ID_RECYCLER = 6;

  private static final int ID_SIGNATUREINFO_EDIT = 7;

  private static final int ID_USERPAGE = 8;

  /**
   * Maps R.layout values to the local ids above. It is filled once in the static block and only
   * read afterwards.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(8);

  static {
    LAYOUT_IDS.put(R.layout.module_userpage_activity_big_avatar, ID_BIG_AVATAR);
    LAYOUT_IDS.put(R.layout.module_userpage_activity_info_edit, ID_INFO_EDIT);
    LAYOUT_IDS.put(R.layout.module_userpage_activity_my_fans, ID_MY_FANS);
    LAYOUT_IDS.put(R.layout.module_userpage_activity_my_starlight, ID_MY_STARLIGHT);
    LAYOUT_IDS.put(R.layout.module_userpage_activity_profile_edit, ID_PROFILE_EDIT);
    LAYOUT_IDS.put(R.layout.module_userpage_activity_recycler, ID_RECYCLER);
    LAYOUT_IDS.put(R.layout.module_userpage_activity_signatureinfo_edit, ID_SIGNATUREINFO_EDIT);
    LAYOUT_IDS.put(R.layout.module_userpage_activity_userpage, ID_USERPAGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.module_userpage_activity_my_fans maps to 3 and selects the ID_MY_FANS
    // case, while a layout from another module maps to 0 and falls through to null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout that belongs here must carry its binding tag on the root view, so a missing tag
      // is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  ID_BIG_AVATAR: {
          // Only this exact tag string is accepted, and any other tag throws with the received tag
          // in the message. Each case pairs one local id, one tag and one binding class, and these
          // must change together with LAYOUT_IDS and LayoutIds.
          if("layout/module_userpage_activity_big_avatar_0".equals(tag)) {
            return new ModuleUserpageActivityBigAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_userpage_activity_big_avatar is invalid. Received: " + tag);
        }
        case  ID_INFO_EDIT: {
          if("layout/module_userpage_activity_info_edit_0".equals(tag)) {
            return new ModuleUserpageActivityInfoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_userpage_activity_info_edit is invalid. Received: " + tag);
        }
        case  ID_MY_FANS: {
          if("layout/module_userpage_activity_my_fans_0".equals(tag)) {
            return new ModuleUserpageActivityMyFansBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_userpage_activity_my_fans is invalid. Received: " + tag);
        }
        case  ID_MY_STARLIGHT: {
          if("layout/module_userpage_activity_my_starlight_0".equals(tag)) {
            return new ModuleUserpageActivityMyStarlightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_userpage_activity_my_starlight is invalid. Received: " + tag);
        }
        case  ID_PROFILE_EDIT: {
          if("layout/module_userpage_activity_profile_edit_0".equals(tag)) {
            return new ModuleUserpageActivityProfileEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_userpage_activity_profile_edit is invalid. Received: " + tag);
        }
        case  ID_RECYCLER: {
          if("layout/module_userpage_activity_recycler_0".equals(tag)) {
            return new ModuleUserpageActivityRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_userpage_activity_recycler is invalid. Received: " + tag);
        }
        case  ID_SIGNATUREINFO_EDIT: {
          if("layout/module_userpage_activity_signatureinfo_edit_0".equals(tag)) {
            return new ModuleUserpageActivitySignatureinfoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_userpage_activity_signatureinfo_edit is invalid. Received: " + tag);
        }
        case  ID_USERPAGE: {
          if("layout/module_userpage_activity_userpage_0".equals(tag)) {
            return new ModuleUserpageActivityUserpageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for module_userpage_activity_userpage is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper doesn't handle layoutId.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the tag of views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known layout with a valid tag returns null in this multi-root
      // form.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from LayoutIds both give 0. The null check on tmpVal avoids
    // unboxing null into an int.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an unknown id, so any id outside 0 to 10 gives null.
    String tmpVal = BrIds.ids.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds new mapper instances, and the initial capacity of 7 equals the number
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.core.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.sharepanel.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.spannable.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.strategy.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.widget.DataBinderMapperImpl());
    result.add(new com.cydezo.module.h5.DataBinderMapperImpl());
    return result;
  }

  private static class BrIds {
    /**
     * Index 0, _all, is the data binding id that stands for every property, and ids 1 to 10 name
     * the bindable variables and properties.
     */
    static final SparseArray<String> ids = new SparseArray<String>(12);

    static {
      ids.put(0, "_all");
      ids.put(1, "self");
      ids.put(2, "user1");
      ids.put(3, "isAnchor");
      ids.put(4, "user2");
      ids.put(5, "isShowing");
      ids.put(6, "starlight");
      ids.put(7, "user3");
      ids.put(8, "diamondString");
      ids.put(9, "user");
      ids.put(10, "topFans");
    }
  }

  private static class LayoutIds {
    /**
     * The keys are the same tag strings that getDataBinder checks, so getLayoutId and
     * getDataBinder agree only while both lists match.
     */
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(8);

    static {
      ids.put("layout/module_userpage_activity_big_avatar_0", R.layout.module_userpage_activity_big_avatar);
      ids.put("layout/module_userpage_activity_info_edit_0", R.layout.module_userpage_activity_info_edit);
      ids.put("layout/module_userpage_activity_my_fans_0", R.layout.module_userpage_activity_my_fans);
      ids.put("layout/module_userpage_activity_my_starlight_0", R.layout.module_userpage_activity_my_starlight);
      ids.put("layout/module_userpage_activity_profile_edit_0", R.layout.module_userpage_activity_profile_edit);
      ids.put("layout/module_userpage_activity_recycler_0", R.layout.module_userpage_activity_recycler);
      ids.put("layout/module_userpage_activity_signatureinfo_edit_0", R.layout.module_userpage_activity_signatureinfo_edit);
      ids.put("layout/module_userpage_activity_userpage_0", R.layout.module_userpage_activity_userpage);
    }
  }
}
