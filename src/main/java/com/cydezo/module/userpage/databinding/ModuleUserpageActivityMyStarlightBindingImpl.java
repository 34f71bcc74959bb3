/*
 * Builds the starlight binding from an inflated view tree. mapBindings walks the tree once and
 * puts each view with an id into the array slot given by sViewsWithIds. The private constructor
 * then hands those slots to the abstract binding's fields. The layout has no variables or observed
 * fields, so the dirty flag work only sets and clears flags and nothing is bound.
 */
package com.cydezo.module.userpage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.userpage.R;

public class ModuleUserpageActivityMyStarlightBindingImpl extends ModuleUserpageActivityMyStarlightBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no nested bindings are created.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root FrameLayout, so
        // the ids take slots 1 to 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_back, 1);
        sViewsWithIds.put(R.id.smart_refresh_layout, 2);
        sViewsWithIds.put(R.id.tv_starlight_balance, 3);
        sViewsWithIds.put(R.id.tv_starlight_rate, 4);
        sViewsWithIds.put(R.id.img_question, 5);
        sViewsWithIds.put(R.id.right_data, 6);
        sViewsWithIds.put(R.id.ll_withdraw_starlight, 7);
        sViewsWithIds.put(R.id.tv_withdraw_starlight, 8);
        sViewsWithIds.put(R.id.btn_withdraw_starlight, 9);
        sViewsWithIds.put(R.id.ll_exchange_diamonds, 10);
        sViewsWithIds.put(R.id.tv_total_exchange_diamonds, 11);
        sViewsWithIds.put(R.id.tv_diamond_rate, 12);
        sViewsWithIds.put(R.id.btn_exchange_diamonds, 13);
        sViewsWithIds.put(R.id.tv_withdraw_log_title, 14);
        sViewsWithIds.put(R.id.ll_withdraw_detail, 15);
        sViewsWithIds.put(R.id.rv_withdraw_detail, 16);
        sViewsWithIds.put(R.id.tv_no_data, 17);
        sViewsWithIds.put(R.id.net_error, 18);
        sViewsWithIds.put(R.id.btn_reload, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ModuleUserpageActivityMyStarlightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 20 covers the root in slot 0 plus the 19 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ModuleUserpageActivityMyStarlightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads one slot. For example, btn_exchange_diamonds was put in slot 13, so
        // bindings[13] becomes btnExchangeDiamonds, the first view parameter.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root view once mapping has used it.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so later lookups on the same view return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one dirty bit and asks for a rebind; called from the constructor, it
                // replaces the field's all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no layout variables there is nothing to store, and every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock; with no expressions, nothing else follows.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
