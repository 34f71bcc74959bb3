/*
 * Concrete binding for view_live_rectify that only locates its views and writes nothing to them.
 * Construction maps four slots, keeps slot 0 as the outer frame and calls invalidateAll, which
 * sets the flag and schedules a pass whose only effect is to clear it again.
 */
package com.cydezo.module_live_room.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module_live_room.R;

public class ViewLiveRectifyBindingImpl extends ViewLiveRectifyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The three inner views are found by id at slots 1 to 3; slot 0 is the outer frame, located by
    // its tag.
    sViewsWithIds.put(R.id.live_rectify_root, 1);
    sViewsWithIds.put(R.id.live_rectify_image, 2);
    sViewsWithIds.put(R.id.live_rectify_tips, 3);
  }
  // bits of bindings that still have to be executed
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.FrameLayout rootLayout3;

  public ViewLiveRectifyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills four slots, which the private constructor casts into fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewLiveRectifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, so onFieldChange has no cases.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[2]
      , (android.widget.FrameLayout) bindings[1]
      , (android.widget.TextView) bindings[3]
      );
    this.rootLayout3 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag mapBindings used to find the outer frame.
    this.rootLayout3.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings return true until the next pass clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to write to views, a pass only resets the flags, which turns
      // hasPendingBindings false.
      mDirtyFlags = 0;
    }
  }

}
