/*
 * Binds the camera preview layout, and mostly keeps its two nested remote-window bindings in step
 * with it. Invalidation, pending checks, lifecycle owner and binding passes all reach both nested
 * bindings. setPreviewTitle and setPreviewController only store their values. executeBindings
 * clears the dirty bits without reading them and then runs the nested bindings. Three observable
 * slots exist, and onFieldChange sets bits 0x1, 0x2 and 0x4 for them when an all change arrives.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;

public class IncludeCameraPreviewBindingImpl extends IncludeCameraPreviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 12 binding slots. The first entry says that inside the view at slot 1, the
        // include tagged include_remote_window fills slot 3; the second entry does the same for
        // slot 2 and slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"include_remote_window"},
            new int[] {3},
            new int[] {com.cydezo.module.stream.R.layout.include_remote_window});
        sIncludes.setIncludes(2, 
            new String[] {"include_remote_window"},
            new int[] {4},
            new int[] {com.cydezo.module.stream.R.layout.include_remote_window});
        // Views found by id take slots 5 to 11; slot 0 is the root, and slots 1 and 2 are the two
        // containers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cameraPreview_layout, 5);
        sViewsWithIds.put(R.id.cameraPreview_surfaceView, 6);
        sViewsWithIds.put(R.id.camera_preview_top, 7);
        sViewsWithIds.put(R.id.camera_preview_bottom, 8);
        sViewsWithIds.put(R.id.gift_pk_view, 9);
        sViewsWithIds.put(R.id.image_focus, 10);
        sViewsWithIds.put(R.id.link_about_to_start, 11);
    }
    /**
     * Holds -1 until the constructor's invalidateAll sets it to 0x10. Bits 0x1, 0x2 and 0x4 come
     * from onFieldChange.
     */
    private long mDirtyFlags = -1L;

    public IncludeCameraPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root, two containers, two nested bindings and seven views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private IncludeCameraPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: slot 0 is the preview controller, slot 1 the top remote window and
        // slot 2 the bottom remote window, as in onFieldChange. Pairing follows indexes, not
        // names. topRemoteWindow takes slot 4, inside bottomContainer, and bottomRemoteWindow
        // takes slot 3, inside linkContainer. topOverlay takes slot 8, which is
        // R.id.camera_preview_bottom, and bottomOverlay takes slot 7, which is
        // R.id.camera_preview_top.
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
        // Clears the binding tags on the tagged views now that mapBindings has found them.
        this.insetsLayout.setTag(null);
        this.bottomContainer.setTag(null);
        this.linkContainer.setTag(null);
        // Stores this binding on the root view so that later lookups for that view return it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Also invalidates both nested bindings, so a full refresh here redraws their views too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        bottomRemoteWindow.invalidateAll();
        topRemoteWindow.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or either nested binding still has work, so a nested window's
     * pending changes count even when this binding's bits are clear.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomRemoteWindow.hasPendingBindings()) {
            return true;
        }
        if (topRemoteWindow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The controller id sets the preview controller here, and the previewTitle id sets the title.
     * Other ids change nothing and return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.previewTitle == variableId) {
            setPreviewTitle((java.lang.String) variable);
        }
        else if (BindingVariables.controller == variableId) {
            setPreviewController((com.cydezo.module.stream.controller.CameraPreviewController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: no observer is registered, no dirty bit is set and no rebind is
     * requested.
     */
    @Override
    public void setPreviewController(@Nullable com.cydezo.module.stream.controller.CameraPreviewController PreviewController) {
        this.mPreviewController = PreviewController;
    }
    @Override
    public void setPreviewTitle(@Nullable java.lang.String PreviewTitle) {
        this.mPreviewTitle = PreviewTitle;
    }

    /**
     * Passes the owner to both nested bindings, so their lifecycle-aware bindings follow the same
     * owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bottomRemoteWindow.setLifecycleOwner(lifecycleOwner);
        topRemoteWindow.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change by observable slot; an unknown slot returns false, which asks for no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePreviewController((com.cydezo.module.stream.controller.CameraPreviewController) object, fieldId);
            case 1 :
                return onChangeTopRemoteWindow((com.cydezo.module.stream.databinding.IncludeRemoteWindowBinding) object, fieldId);
            case 2 :
                return onChangeBottomRemoteWindow((com.cydezo.module.stream.databinding.IncludeRemoteWindowBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only an all notification marks bit 0x1; other property ids return false.
     */
    private boolean onChangePreviewController(com.cydezo.module.stream.controller.CameraPreviewController PreviewController, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopRemoteWindow(com.cydezo.module.stream.databinding.IncludeRemoteWindowBinding TopRemoteWindow, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomRemoteWindow(com.cydezo.module.stream.databinding.IncludeRemoteWindowBinding BottomRemoteWindow, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Has no expressions of its own. It clears the bits and then runs the bottom window's pending
     * work before the top window's.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(bottomRemoteWindow);
        executeBindingsOn(topRemoteWindow);
    }
}
