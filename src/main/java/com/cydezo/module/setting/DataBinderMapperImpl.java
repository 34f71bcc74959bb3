/*
 * Maps this module's data-binding layouts to their generated binding classes and answers the
 * lookups the data-binding runtime makes. A layout resource id is first translated to a small
 * local constant through LAYOUT_ID_MAP. The inflated root's tag is then checked against the
 * expected tag before the matching binding class is constructed. getLayoutId goes the other way,
 * from tag to resource id, and convertBrIdToString turns a binding variable id into its name.
 * collectDependencies lists the mappers of other modules, which can resolve layouts this mapper
 * does not know.
 */
package com.cydezo.module.setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.setting.databinding.ModuleSettingActivityAppDiagnosticBindingImpl;
import com.cydezo.module.setting.databinding.ModuleSettingActivityDebugToolBindingImpl;
import com.cydezo.module.setting.databinding.ModuleSettingActivityRecyclerBindingImpl;
import com.cydezo.module.setting.databinding.ModuleSettingIncludePushSettingBindingImpl;
import com.cydezo.module.setting.databinding.ModuleSettingItemListPushSettingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for an unregistered id, so 0 means "not this module's layout"
     * and the local constants start at 1.
     */
    private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(5);

    /**
     * Used only as switch keys in getDataBinder; they must stay positive and distinct.
     */
    private static final int LAYOUT_APP_DIAGNOSTIC       = 1;
    private static final int LAYOUT_DEBUG_TOOL           = 2;
    private static final int LAYOUT_RECYCLER             = 3;
    private static final int LAYOUT_INCLUDE_PUSH_SETTING = 4;
    private static final int LAYOUT_ITEM_LIST_PUSH_SETTING = 5;

    static {
        LAYOUT_ID_MAP.put(R.layout.module_setting_activity_app_diagnostic, LAYOUT_APP_DIAGNOSTIC);
        LAYOUT_ID_MAP.put(R.layout.module_setting_activity_debug_tool, LAYOUT_DEBUG_TOOL);
        LAYOUT_ID_MAP.put(R.layout.module_setting_activity_recycler, LAYOUT_RECYCLER);
        LAYOUT_ID_MAP.put(R.layout.module_setting_include_push_setting, LAYOUT_INCLUDE_PUSH_SETTING);
        LAYOUT_ID_MAP.put(R.layout.module_setting_item_list_push_setting, LAYOUT_ITEM_LIST_PUSH_SETTING);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity matches the seven mappers added below.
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

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout from another module yields 0 here, skips the whole block and returns null.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Generated binding layouts carry a tag on their root; a root without one was not
            // inflated from a binding layout, which is treated as a hard error.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_APP_DIAGNOSTIC: {
                    // Only the exact tag ending in _0 is accepted; any other tag throws rather
                    // than building a binding over a view tree of a different shape.
                    if ("layout/module_setting_activity_app_diagnostic_0".equals(tag)) {
                        return new ModuleSettingActivityAppDiagnosticBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for module_setting_activity_app_diagnostic is invalid. Received: " + tag);
                }
                case  LAYOUT_DEBUG_TOOL: {
                    if ("layout/module_setting_activity_debug_tool_0".equals(tag)) {
                        return new ModuleSettingActivityDebugToolBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for module_setting_activity_debug_tool is invalid. Received: " + tag);
                }
                case  LAYOUT_RECYCLER: {
                    if ("layout/module_setting_activity_recycler_0".equals(tag)) {
                        return new ModuleSettingActivityRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for module_setting_activity_recycler is invalid. Received: " + tag);
                }
                case  LAYOUT_INCLUDE_PUSH_SETTING: {
                    if ("layout/module_setting_include_push_setting_0".equals(tag)) {
                        return new ModuleSettingIncludePushSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for module_setting_include_push_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEM_LIST_PUSH_SETTING: {
                    if ("layout/module_setting_item_list_push_setting_0".equals(tag)) {
                        return new ModuleSettingItemListPushSettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for module_setting_item_list_push_setting is invalid. Received: " + tag);
                }
            }
        }
        // Null reports that this mapper does not handle the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
        // Even for a registered layout, this multi-root overload only checks the first view's tag
        // and then returns null; no binding here is built from several roots.
        if(view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same "not found" value LAYOUT_ID_MAP uses.
        if (tag == null) {
            return 0;
        }
        // The first read of sKeys loads InnerLayoutIdLookup, so its table is built lazily on first
        // use.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Binding variable names indexed by BR id, with id 0 holding the reserved _all entry.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(13);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "self");
            sKeys.put(2, "user1");
            sKeys.put(3, "isAnchor");
            sKeys.put(4, "user2");
            sKeys.put(5, "isShowing");
            sKeys.put(6, "starlight");
            sKeys.put(7, "user3");
            sKeys.put(8, "resultString");
            sKeys.put(9, "stateString");
            sKeys.put(10, "pushOn");
            sKeys.put(11, "user");
        }
    }

    /**
     * Inverse of the tag checks in getDataBinder; both tables must list the same five layouts with
     * matching tags.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

        static {
            sKeys.put("layout/module_setting_activity_app_diagnostic_0", R.layout.module_setting_activity_app_diagnostic);
            sKeys.put("layout/module_setting_activity_debug_tool_0", R.layout.module_setting_activity_debug_tool);
            sKeys.put("layout/module_setting_activity_recycler_0", R.layout.module_setting_activity_recycler);
            sKeys.put("layout/module_setting_include_push_setting_0", R.layout.module_setting_include_push_setting);
            sKeys.put("layout/module_setting_item_list_push_setting_0", R.layout.module_setting_item_list_push_setting);
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0 to 11.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }
}
