/*
 * Maps Android layout resource ids of this module to their data binding classes, so the data
 * binding library can build a binding object for an inflated view. A layout id is first turned
 * into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked
 * against the expected "layout/<name>_0" string before the matching binding class is constructed.
 * getLayoutId works in the reverse direction, from tag string to layout id, and
 * convertBrIdToString turns binding variable ids into names. collectDependencies hands the library
 * the mappers of other modules, which it can consult for layouts this class answers with null.
 */
package com.cydezo.module.stream;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.databinding.ActivityChatTakeBindingImpl;
import com.cydezo.module.stream.databinding.ActivityTakeBindingImpl;
import com.cydezo.module.stream.databinding.DialogAcceptGiftPkBindingImpl;
import com.cydezo.module.stream.databinding.DialogApplyGiftPkBindingImpl;
import com.cydezo.module.stream.databinding.DialogChatBanBindingImpl;
import com.cydezo.module.stream.databinding.FragmentLinkAnchorListBindingImpl;
import com.cydezo.module.stream.databinding.IncludeAdjustBeautyBindingImpl;
import com.cydezo.module.stream.databinding.IncludeCameraMenuBindingImpl;
import com.cydezo.module.stream.databinding.IncludeCameraPreviewBindingImpl;
import com.cydezo.module.stream.databinding.IncludeChatCameraPreviewBindingImpl;
import com.cydezo.module.stream.databinding.IncludeChatTakeEndPageBindingImpl;
import com.cydezo.module.stream.databinding.IncludeChatTakeStartPageBindingImpl;
import com.cydezo.module.stream.databinding.IncludeLinkListBindingImpl;
import com.cydezo.module.stream.databinding.IncludeLiveAdBindingImpl;
import com.cydezo.module.stream.databinding.IncludeLiveTopBindingImpl;
import com.cydezo.module.stream.databinding.IncludeRemoteWindowBindingImpl;
import com.cydezo.module.stream.databinding.IncludeTakeContentBindingImpl;
import com.cydezo.module.stream.databinding.IncludeTakeEndPageBindingImpl;
import com.cydezo.module.stream.databinding.IncludeTakeStartPageBindingImpl;
import com.cydezo.module.stream.databinding.ItemLianmaiApplicantBindingImpl;
import com.cydezo.module.stream.databinding.ItemLinkAnchorBindingImpl;
import com.cydezo.module.stream.databinding.ItemLiveAvatarBindingImpl;
import com.cydezo.module.stream.databinding.ItemLiveAvatarLianmaiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static lookup tables, so every instance behaves the same and keeps no state of its
 * own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 23 with no gaps. 0 is what SparseIntArray.get returns for a missing
   * key, so 0 must never be used as a local id. Adding a layout needs four changes: a new
   * constant, a put in the static block below, a case in getDataBinder, and an entry in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYCHATTAKE = 1;

  private static final int LAYOUT_ACTIVITYTAKE = 2;

  private static final int LAYOUT_DIALOGACCEPTGIFTPK = 3;

  private static final int LAYOUT_DIALOGAPPLYGIFTPK = 4;

  private static final int LAYOUT_DIALOGCHATBAN = 5;

  private static final int LAYOUT_FRAGMENTLINKANCHORLIST = 6;

  private static final int LAYOUT_INCLUDEADJUSTBEAUTY = 7;

  private static final int LAYOUT_INCLUDECAMERAMENU = 8;

  private static final int LAYOUT_INCLUDECAMERAPREVIEW = 9;

  private static final int LAYOUT_INCLUDECHATCAMERAPREVIEW = 10;

  private static final int LAYOUT_INCLUDECHATTAKEENDPAGE = 11;

  private static final int LAYOUT_INCLUDECHATTAKESTARTPAGE = 12;

  private static final int LAYOUT_INCLUDELINKLIST = 13;

  private static final int LAYOUT_INCLUDELIVEAD = 14;

  private static final int LAYOUT_INCLUDELIVETOP = 15;

  private static final int LAYOUT_INCLUDEREMOTEWINDOW = 16;

  private static final int LAYOUT_INCLUDETAKECONTENT = 17;

  private static final int LAYOUT_INCLUDETAKEENDPAGE = 18;

  private static final int LAYOUT_INCLUDETAKESTARTPAGE = 19;

  private static final int LAYOUT_ITEMLIANMAIAPPLICANT = 20;

  private static final int LAYOUT_ITEMLINKANCHOR = 21;

  private static final int LAYOUT_ITEMLIVEAVATAR = 22;

  private static final int LAYOUT_ITEMLIVEAVATARLIANMAI = 23;

  /**
   * Keys are R.layout ids and values are the local ids above. 23 is only the initial capacity,
   * equal to the number of entries put below, and the array grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Runs once at class initialization, so the table is full before any getDataBinder call reads
    // it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_take, LAYOUT_ACTIVITYCHATTAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_take, LAYOUT_ACTIVITYTAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_accept_gift_pk, LAYOUT_DIALOGACCEPTGIFTPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_apply_gift_pk, LAYOUT_DIALOGAPPLYGIFTPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chat_ban, LAYOUT_DIALOGCHATBAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_link_anchor_list, LAYOUT_FRAGMENTLINKANCHORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_adjust_beauty, LAYOUT_INCLUDEADJUSTBEAUTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_camera_menu, LAYOUT_INCLUDECAMERAMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_camera_preview, LAYOUT_INCLUDECAMERAPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_chat_camera_preview, LAYOUT_INCLUDECHATCAMERAPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_chat_take_end_page, LAYOUT_INCLUDECHATTAKEENDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_chat_take_start_page, LAYOUT_INCLUDECHATTAKESTARTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_link_list, LAYOUT_INCLUDELINKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_live_ad, LAYOUT_INCLUDELIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_live_top, LAYOUT_INCLUDELIVETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_remote_window, LAYOUT_INCLUDEREMOTEWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_take_content, LAYOUT_INCLUDETAKECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_take_end_page, LAYOUT_INCLUDETAKEENDPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_take_start_page, LAYOUT_INCLUDETAKESTARTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_lianmai_applicant, LAYOUT_ITEMLIANMAIAPPLICANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_link_anchor, LAYOUT_ITEMLINKANCHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_avatar, LAYOUT_ITEMLIVEAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_avatar_lianmai, LAYOUT_ITEMLIVEAVATARLIANMAI);
  }

  /**
   * Resolves a single-root view in two steps: layout id to local id, then a tag check. For
   * example, R.layout.include_live_top maps to 15, the tag must equal "layout/include_live_top_0",
   * and an IncludeLiveTopBindingImpl is returned. A layout id belonging to another module maps to
   * 0, and the method returns null without touching the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unknown key, and the > 0 test below relies on that.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other modules
      // are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no root tag is an error rather than a null result, so a wrongly
        // prepared view fails loudly instead of quietly falling back.
        throw new RuntimeException("view must have a tag");
      }
      // Every one of the 23 local ids has a case, and each case either returns a binding or
      // throws. The method therefore never leaves this switch normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHATTAKE: {
          // equals is called on the literal, so a non-String tag simply fails the match and leads
          // to the IllegalArgumentException below instead of a ClassCastException.
          if("layout/activity_chat_take_0".equals(tag)) {
            return new ActivityChatTakeBindingImpl(component, view);
          }
          // The exception message includes the received tag, which shows which layout's view was
          // passed with the wrong id.
          throw new IllegalArgumentException("The tag for activity_chat_take is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAKE: {
          if("layout/activity_take_0".equals(tag)) {
            return new ActivityTakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_take is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGACCEPTGIFTPK: {
          if("layout/dialog_accept_gift_pk_0".equals(tag)) {
            return new DialogAcceptGiftPkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_accept_gift_pk is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPLYGIFTPK: {
          if("layout/dialog_apply_gift_pk_0".equals(tag)) {
            return new DialogApplyGiftPkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_apply_gift_pk is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHATBAN: {
          if("layout/dialog_chat_ban_0".equals(tag)) {
            return new DialogChatBanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_ban is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINKANCHORLIST: {
          if("layout/fragment_link_anchor_list_0".equals(tag)) {
            return new FragmentLinkAnchorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_link_anchor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEADJUSTBEAUTY: {
          if("layout/include_adjust_beauty_0".equals(tag)) {
            return new IncludeAdjustBeautyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_adjust_beauty is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECAMERAMENU: {
          if("layout/include_camera_menu_0".equals(tag)) {
            return new IncludeCameraMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_camera_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECAMERAPREVIEW: {
          if("layout/include_camera_preview_0".equals(tag)) {
            return new IncludeCameraPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_camera_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECHATCAMERAPREVIEW: {
          if("layout/include_chat_camera_preview_0".equals(tag)) {
            return new IncludeChatCameraPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_chat_camera_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECHATTAKEENDPAGE: {
          if("layout/include_chat_take_end_page_0".equals(tag)) {
            return new IncludeChatTakeEndPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_chat_take_end_page is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDECHATTAKESTARTPAGE: {
          if("layout/include_chat_take_start_page_0".equals(tag)) {
            return new IncludeChatTakeStartPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_chat_take_start_page is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELINKLIST: {
          if("layout/include_link_list_0".equals(tag)) {
            return new IncludeLinkListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_link_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELIVEAD: {
          if("layout/include_live_ad_0".equals(tag)) {
            return new IncludeLiveAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_live_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELIVETOP: {
          if("layout/include_live_top_0".equals(tag)) {
            return new IncludeLiveTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_live_top is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEREMOTEWINDOW: {
          if("layout/include_remote_window_0".equals(tag)) {
            return new IncludeRemoteWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_remote_window is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETAKECONTENT: {
          if("layout/include_take_content_0".equals(tag)) {
            return new IncludeTakeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_take_content is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETAKEENDPAGE: {
          if("layout/include_take_end_page_0".equals(tag)) {
            return new IncludeTakeEndPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_take_end_page is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETAKESTARTPAGE: {
          if("layout/include_take_start_page_0".equals(tag)) {
            return new IncludeTakeStartPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_take_start_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIANMAIAPPLICANT: {
          if("layout/item_lianmai_applicant_0".equals(tag)) {
            return new ItemLianmaiApplicantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lianmai_applicant is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLINKANCHOR: {
          if("layout/item_link_anchor_0".equals(tag)) {
            return new ItemLinkAnchorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_link_anchor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEAVATAR: {
          if("layout/item_live_avatar_0".equals(tag)) {
            return new ItemLiveAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEAVATARLIANMAI: {
          if("layout/item_live_avatar_lianmai_0".equals(tag)) {
            return new ItemLiveAvatarLianmaiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_avatar_lianmai is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown to this module (local id 0).
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views. A null or empty array returns null
   * before any lookup. Only views[0] is checked for a tag.
   */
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
      // The switch has no cases, so a layout known here still ends in null after passing the tag
      // check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id. For example,
   * "layout/item_link_anchor_0" gives R.layout.item_link_anchor. A null or unknown tag gives 0,
   * which callers read as not found.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // First access to InnerLayoutIdLookup triggers its static initializer, so that table is built
    // only when a tag lookup is actually needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id from 0 to 42. Any other id yields null, since
   * SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call. The capacity of 10 equals the number of mappers added. Each
   * entry is a fresh instance of another module's mapper, listed in a fixed order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.core.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.gift.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.live.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.rectify.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.sharepanel.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.spannable.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.strategy.DataBinderMapperImpl());
    result.add(new com.cydezo.biz.widget.DataBinderMapperImpl());
    result.add(new com.cydezo.module.h5.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so the name table is filled on first use of sKeys rather than when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(44);

    static {
      // Id 0 is the data binding library's _all entry, used when a change notification covers
      // every property.
      sKeys.put(0, "_all");
      sKeys.put(1, "self");
      sKeys.put(2, "user1");
      sKeys.put(3, "isAnchor");
      sKeys.put(4, "user2");
      sKeys.put(5, "isShowing");
      sKeys.put(6, "starlight");
      sKeys.put(7, "user3");
      sKeys.put(8, "mirror");
      sKeys.put(9, "data");
      sKeys.put(10, "beauty");
      sKeys.put(11, "beautyString");
      sKeys.put(12, "clickUtil");
      sKeys.put(13, "title");
      sKeys.put(14, "type");
      sKeys.put(15, "roomId");
      sKeys.put(16, "privateOn");
      sKeys.put(17, "beautyWhiten");
      sKeys.put(18, "dismissListener");
      sKeys.put(19, "cityName");
      sKeys.put(20, "spotlightString");
      sKeys.put(21, "gifSwitch");
      sKeys.put(22, "locationOpen");
      sKeys.put(23, "camera");
      sKeys.put(24, "selected");
      sKeys.put(25, "beautyLevel");
      sKeys.put(26, "hasLunBo");
      sKeys.put(27, "bradaDex");
      sKeys.put(28, "beautyRedden");
      sKeys.put(29, "shareMedia");
      sKeys.put(30, "ad2");
      sKeys.put(31, "ad1");
      sKeys.put(32, "locationOpenString");
      sKeys.put(33, "ad4");
      sKeys.put(34, "backCameraOn");
      sKeys.put(35, "mirrorString");
      sKeys.put(36, "ad3");
      sKeys.put(37, "banVm");
      sKeys.put(38, "light");
      sKeys.put(39, "online");
      sKeys.put(40, "linkIn");
      sKeys.put(41, "mediaInfo");
      sKeys.put(42, "user");
    }
  }

  /**
   * Must stay the exact inverse of the tag strings checked in getDataBinder. If a string differs,
   * getLayoutId returns a layout id whose binding then fails the tag check.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Values use the fully qualified R of this package, which is the same class referenced as R
      // elsewhere in this file.
      sKeys.put("layout/activity_chat_take_0", com.cydezo.module.stream.R.layout.activity_chat_take);
      sKeys.put("layout/activity_take_0", com.cydezo.module.stream.R.layout.activity_take);
      sKeys.put("layout/dialog_accept_gift_pk_0", com.cydezo.module.stream.R.layout.dialog_accept_gift_pk);
      sKeys.put("layout/dialog_apply_gift_pk_0", com.cydezo.module.stream.R.layout.dialog_apply_gift_pk);
      sKeys.put("layout/dialog_chat_ban_0", com.cydezo.module.stream.R.layout.dialog_chat_ban);
      sKeys.put("layout/fragment_link_anchor_list_0", com.cydezo.module.stream.R.layout.fragment_link_anchor_list);
      sKeys.put("layout/include_adjust_beauty_0", com.cydezo.module.stream.R.layout.include_adjust_beauty);
      sKeys.put("layout/include_camera_menu_0", com.cydezo.module.stream.R.layout.include_camera_menu);
      sKeys.put("layout/include_camera_preview_0", com.cydezo.module.stream.R.layout.include_camera_preview);
      sKeys.put("layout/include_chat_camera_preview_0", com.cydezo.module.stream.R.layout.include_chat_camera_preview);
      sKeys.put("layout/include_chat_take_end_page_0", com.cydezo.module.stream.R.layout.include_chat_take_end_page);
      sKeys.put("layout/include_chat_take_start_page_0", com.cydezo.module.stream.R.layout.include_chat_take_start_page);
      sKeys.put("layout/include_link_list_0", com.cydezo.module.stream.R.layout.include_link_list);
      sKeys.put("layout/include_live_ad_0", com.cydezo.module.stream.R.layout.include_live_ad);
      sKeys.put("layout/include_live_top_0", com.cydezo.module.stream.R.layout.include_live_top);
      sKeys.put("layout/include_remote_window_0", com.cydezo.module.stream.R.layout.include_remote_window);
      sKeys.put("layout/include_take_content_0", com.cydezo.module.stream.R.layout.include_take_content);
      sKeys.put("layout/include_take_end_page_0", com.cydezo.module.stream.R.layout.include_take_end_page);
      sKeys.put("layout/include_take_start_page_0", com.cydezo.module.stream.R.layout.include_take_start_page);
      sKeys.put("layout/item_lianmai_applicant_0", com.cydezo.module.stream.R.layout.item_lianmai_applicant);
      sKeys.put("layout/item_link_anchor_0", com.cydezo.module.stream.R.layout.item_link_anchor);
      sKeys.put("layout/item_live_avatar_0", com.cydezo.module.stream.R.layout.item_live_avatar);
      sKeys.put("layout/item_live_avatar_lianmai_0", com.cydezo.module.stream.R.layout.item_live_avatar_lianmai);
    }
  }
}
