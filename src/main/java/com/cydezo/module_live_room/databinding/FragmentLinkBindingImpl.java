/*
 * Concrete binding for fragment_link that maps the inflated views into the base class fields and
 * keeps rebinding in step with the nested loading binding. Construction maps four view slots, with
 * the loading layout included inside slot 1 and the surface view found by id, then marks
 * everything dirty. Dirty state is one long guarded by the instance lock: invalidateAll sets it, a
 * whole-object change reported by the nested binding ORs in bit 0x1, and executeBindings clears it
 * and then runs the nested binding's pending work. executeBindings reads neither linkTitle nor
 * linkFragment, so their setters only store the values.
 */
package com.cydezo.module_live_room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.cydezo.module.live_room.controller.link.LinkFragment;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.BR;

public class FragmentLinkBindingImpl extends FragmentLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four slots in total, and only slot 1 contains an include.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include_link_loading layout sits inside the view at slot 1, the card view, and its
        // binding is placed in slot 2.
        sIncludes.setIncludes(1, new String[]{"include_link_loading"},
                new int[]{2}, new int[]{R.layout.include_link_loading});
        sViewsWithIds = new SparseIntArray();
        // The SurfaceView is located by its resource id and placed at slot 3.
        sViewsWithIds.put(R.id.remoteGLSurfaceViewA, 3);
    }

    // bits of bindings that still have to be executed
    private long dirtyFlags = -1L;

    public FragmentLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the four slots, which the private
        // constructor casts into the fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field id 0, which onFieldChange treats as the loading
        // binding.
        super(bindingComponent, root, 1
                , (com.cydezo.biz.widget.inset.WindowInsetsFrameLayout) bindings[0]
                , (com.cydezo.module_live_room.databinding.IncludeLinkLoadingBinding) bindings[2]
                , (android.view.SurfaceView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[1]
        );
        // Clears the tags mapBindings used to locate these views.
        this.insetsLayout.setTag(null);
        this.cardView.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void setLinkTitle(@Nullable String LinkTitle) {
        this.linkTitle = LinkTitle;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the nested work runs, so bits set by a change arriving
            // meanwhile survive to the next pass.
            dirtyFlags = 0;
        }
        // Runs the loading layout's pending bindings now, in the same pass, instead of leaving
        // them to its own schedule.
        executeBindingsOn(loadingLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if either this binding or the nested one has dirty bits.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 8 differs from bit 0x1, but executeBindings does not test bits and clears the
            // whole value either way.
            dirtyFlags = 8;
        }
        // The nested binding keeps its own dirty state, so it is invalidated separately.
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field id 0 is the only observed field and holds the loading binding.
                return onLoadingChanged((com.cydezo.module_live_room.databinding.IncludeLinkLoadingBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on so the nested binding observes with the same lifecycle.
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so callers can tell an unknown
        // variable from one that was set.
        if (BR.linkTitle == variableId) {
            setLinkTitle((String) variable);
        } else if (BR.linkFragment == variableId) {
            setLinkFragment((LinkFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLinkFragment(@Nullable LinkFragment LinkFragment) {
        this.linkFragment = LinkFragment;
    }

    private boolean onLoadingChanged(IncludeLinkLoadingBinding LoadingChanged, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty; any other field id
        // returns false and leaves the change to the nested binding.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


}
