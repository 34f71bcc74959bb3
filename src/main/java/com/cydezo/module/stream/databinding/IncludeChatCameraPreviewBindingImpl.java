/*
 * Implements the camera preview binding by locating its views and two nested remote-window
 * bindings in one pass over the inflated tree. It then keeps the children's rebinds in step with
 * its own. A 12-slot array from mapBindings feeds the parent constructor, and invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each forward to both nested bindings.
 * The controller and title setters only store their values, and executeBindings writes no views of
 * its own, so its visible work is driving the two includes.
 */
package com.cydezo.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;

public class IncludeChatCameraPreviewBindingImpl extends IncludeChatCameraPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot table for mapBindings: slots 1 and 2 are containers that each hold one
        // include_remote_window, bound into slots 3 and 4, while slot 0 is the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"include_remote_window"},
            new int[] {3},
            new int[] {R.layout.include_remote_window});
        sIncludes.setIncludes(2, 
            new String[] {"include_remote_window"},
            new int[] {4},
            new int[] {R.layout.include_remote_window});
        // Views found by id rather than by binding tag, mapped to their slot; for example,
        // cameraPreview_surfaceView lands in slot 6 and is cast to SurfaceView in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cameraPreview_layout, 5);
        sViewsWithIds.put(R.id.cameraPreview_surfaceView, 6);
        sViewsWithIds.put(R.id.camera_preview_top, 7);
        sViewsWithIds.put(R.id.camera_preview_bottom, 8);
        sViewsWithIds.put(R.id.gift_pk_view, 9);
        sViewsWithIds.put(R.id.image_focus, 10);
        sViewsWithIds.put(R.id.link_about_to_start, 11);
    }

    public IncludeChatCameraPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IncludeChatCameraPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching cases 0 to 2 in onFieldChange.
        // The slots cross over: slot 2 is remoteWindowFirstLayout and the include inside it, slot
        // 4, is remoteWindowFirst, while slots 1 and 3 form the second pair.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.view.SurfaceView) bindings[6]
            , (android.view.View) bindings[7]
            , (com.cydezo.biz.widget.inset.WindowInsetsFrameLayout) bindings[0]
            , (com.cydezo.biz.giftpk.GiftPkView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.cydezo.module.stream.databinding.IncludeRemoteWindowBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (com.cydezo.module.stream.databinding.IncludeRemoteWindowBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Clears the tags mapBindings used to recognise these views; setRootTag then stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.remoteWindowFirstLayout.setTag(null);
        this.remoteWindowSecondLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is a full-invalidation bit separate from the 0x1, 0x2 and 0x4 change bits;
                // any nonzero value makes hasPendingBindings report true.
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated too, so a full rebind of this layout also refreshes both
        // remote windows.
        remoteWindowSecond.invalidateAll();
        remoteWindowFirst.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while either nested binding has some, even when this binding's own
        // flags are zero.
        if (remoteWindowSecond.hasPendingBindings()) {
            return true;
        }
        if (remoteWindowFirst.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, so callers can tell an unknown
        // variable from one set to null.
        if (BindingVariables.controller == variableId) {
            setController((com.cydezo.module.stream.controller.CameraPreviewController) variable);
        }
        else if (BindingVariables.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable com.cydezo.module.stream.controller.CameraPreviewController Controller) {
        // Only stores the controller: no dirty bit, property notification or rebind follows, and
        // executeBindings never reads it.
        this.controller = Controller;
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are 0 for the controller, 1 for one remote window and 2 for the other;
        // each handler sets its bit only for the all-properties id and returns true so a rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeController((com.cydezo.module.stream.controller.CameraPreviewController) object, fieldId);
            case 1 :
                return onChangeRemoteWindow((com.cydezo.module.stream.databinding.IncludeRemoteWindowBinding) object, fieldId);
            case 2 :
                return onChangeSecondRemoteWindow((com.cydezo.module.stream.databinding.IncludeRemoteWindowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeController(com.cydezo.module.stream.controller.CameraPreviewController Controller, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoteWindow(IncludeRemoteWindowBinding RemoteWindow, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondRemoteWindow(IncludeRemoteWindowBinding SecondRemoteWindow, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the children run, so changes during the child passes set new
        // bits for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(remoteWindowSecond);
        executeBindingsOn(remoteWindowFirst);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same owner to both includes so lifecycle-aware observation inside them follows
        // the host of this binding.
        super.setLifecycleOwner(lifecycleOwner);
        remoteWindowSecond.setLifecycleOwner(lifecycleOwner);
        remoteWindowFirst.setLifecycleOwner(lifecycleOwner);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
