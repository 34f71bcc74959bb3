/*
 * Concrete binding for the debug tool layout. It only maps views and tracks a dirty mask, because
 * executeBindings writes to no view. The constructor builds a 14-slot array with mapBindings,
 * passes slots 2 to 13 to the parent in the parent's parameter order, clears the tags on the two
 * container views and calls invalidateAll. setActivity stores its value without requesting a
 * rebind, and executeBindings merely clears the mask. As a result, the only bit set by the shown
 * code is the full-refresh bit 0x2.
 */
package com.cydezo.module.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.setting.R;
import com.cydezo.module.setting.BindingVariables;
import com.cydezo.module.setting.activity.DebugToolActivity;

public class ModuleSettingActivityDebugToolBindingImpl extends ModuleSettingActivityDebugToolBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view with an id gets a fixed slot from 2 to 13. Slots 0 and 1 are the root
        // RelativeLayout and an inner LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.input_url, 3);
        sViewsWithIds.put(R.id.input_url_click, 4);
        sViewsWithIds.put(R.id.input_no_bridge_url_click, 5);
        sViewsWithIds.put(R.id.show_shumei_device_id, 6);
        sViewsWithIds.put(R.id.show_shumei_device_id_click, 7);
        sViewsWithIds.put(R.id.show_umeng_device_token, 8);
        sViewsWithIds.put(R.id.show_umeng_device_token_click, 9);
        sViewsWithIds.put(R.id.test_danmu_switch_click, 10);
        sViewsWithIds.put(R.id.debug_web_view_switch_click, 11);
        sViewsWithIds.put(R.id.show_device_info, 12);
        sViewsWithIds.put(R.id.show_h5_test, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ModuleSettingActivityDebugToolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 covers slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ModuleSettingActivityDebugToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 11 goes first as
        // debugWebViewSwitchClick and slot 2 last as toolbar.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Only hasPendingBindings inspects it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until the next executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the activity id is recognised; any other id returns false.
        boolean variableSet = true;
        if (BindingVariables.activity == variableId) {
            setActivity((DebugToolActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so this always returns false.
        return false;
    }

    @Override
    public void setActivity(@Nullable DebugToolActivity Activity) {
        // Sets no dirty bit and requests no rebind, because executeBindings reads nothing that
        // depends on this value.
        this.activity = Activity;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the mask under the lock is the whole pass, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): null
    flag mapping end*/
}
