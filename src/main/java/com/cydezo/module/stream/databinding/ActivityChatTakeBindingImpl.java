/*
 * Concrete binding for activity_chat_take. The static tables tell mapBindings which of 26 slots
 * hold included layouts and which hold plain views with ids, and the constructor casts those slots
 * into the parent's fields. Changes are tracked as bits in mDirtyFlags: setActivity and the five
 * includes each set their own bit, and invalidateAll sets the bit that wires the red-packet click.
 * executeBindings snapshots and clears the bits, then rebinds the includes and any stubs already
 * inflated. The click listener on hostRedpacketLayout is built around this object as its
 * ClickHandler, and onItemClick calls grabRedPacket on the current activity.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.clickhandler.ClickListener;

public class ActivityChatTakeBindingImpl extends ActivityChatTakeBinding implements ClickListener.ClickHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // 26 is the slot count. Slot 0, the CoordinatorLayout root, includes the camera preview at
    // slot 5; slot 1, rootLayout, includes four layouts at slots 6 to 9. These are the indices the
    // constructor casts.
    sIncludes = new ViewDataBinding.IncludedLayouts(26);
    sIncludes.setIncludes(0, 
            new String[] {"include_chat_camera_preview"},
            new int[] {5},
            new int[] {R.layout.include_chat_camera_preview});
        sIncludes.setIncludes(1, 
            new String[] {"include_take_content","include_chat_take_start_page","include_take_end_page","include_adjust_beauty"},
            new int[] {6,7,8,9},
            new int[] {R.layout.include_take_content,R.layout.include_chat_take_start_page,R.layout.include_take_end_page,R.layout.include_adjust_beauty});
        // Maps views found by id to their slots. Slot 2 (bottomLayout) is absent here and is one
        // of the tagged views whose tag the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.include_module_stream_include_radom, 3);
    sViewsWithIds.put(R.id.layout_host_redpacket, 4);
    sViewsWithIds.put(R.id.rectify_title_tips, 10);
    sViewsWithIds.put(R.id.rectify_view, 11);
    sViewsWithIds.put(R.id.vs_across_trumpet, 12);
    sViewsWithIds.put(R.id.vs_across_color_danmu, 13);
    sViewsWithIds.put(R.id.vs_mounts, 14);
    sViewsWithIds.put(R.id.live_id, 15);
    sViewsWithIds.put(R.id.bx_view_live, 16);
    sViewsWithIds.put(R.id.gift_view, 17);
    sViewsWithIds.put(R.id.simpledraweeview_image, 18);
    sViewsWithIds.put(R.id.noble_open_view_webp, 19);
    sViewsWithIds.put(R.id.svg_gift_view, 20);
    sViewsWithIds.put(R.id.iv_float_close, 21);
    sViewsWithIds.put(R.id.live_countdown_view, 22);
    sViewsWithIds.put(R.id.frame_layout, 23);
    sViewsWithIds.put(R.id.mon_indicator, 24);
    sViewsWithIds.put(R.id.vs_portal, 25);
  }
  /**
   * Created once in the constructor with id 1 and attached to hostRedpacketLayout when bit 0x40 is
   * processed.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback1;

  public ActivityChatTakeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private ActivityChatTakeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 is the number of observed local fields, one per include handled in onFieldChange. Stub
    // slots are wrapped in new ViewStubProxy objects rather than cast.
    super(bindingComponent, root, 5
        , (com.cydezo.module.stream.databinding.IncludeAdjustBeautyBinding) bindings[9]
        , (com.cydezo.biz.widget.box.BaoxiangView) bindings[16]
        , (ConstraintLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[23]
        , (com.cydezo.biz.widget.gift.GiftView) bindings[17]
        , (com.cydezo.module.stream.databinding.IncludeChatCameraPreviewBinding) bindings[5]
        , (android.view.View) bindings[3]
        , (com.cydezo.module.stream.databinding.IncludeTakeContentBinding) bindings[6]
        , (com.cydezo.module.stream.databinding.IncludeTakeEndPageBinding) bindings[8]
        , (com.cydezo.module.stream.databinding.IncludeChatTakeStartPageBinding) bindings[7]
        , (android.widget.ImageView) bindings[21]
        , (android.view.View) bindings[4]
        , (com.cydezo.lib.widget.CountdownView) bindings[22]
        , (android.widget.TextView) bindings[15]
        , (android.widget.LinearLayout) bindings[2]
        , (com.cydezo.lib.widget.smartrefresh.QMHeader) bindings[24]
        , (com.cydezo.biz.widget.noble.NobleOpenViewWebp) bindings[19]
        , (android.widget.TextView) bindings[10]
        , new ViewStubProxy((ViewStub) bindings[11])
        , (CoordinatorLayout) bindings[0]
        , (android.widget.ImageView) bindings[18]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[20]
        , new ViewStubProxy((ViewStub) bindings[13])
        , new ViewStubProxy((ViewStub) bindings[12])
        , new ViewStubProxy((ViewStub) bindings[14])
        , new ViewStubProxy((ViewStub) bindings[25])
        );
    // Slots 0, 1 and 2 were found by their binding tags, which are cleared once the views are in
    // hand.
    this.coordinatorLayout.setTag(null);
    this.bottomLayout.setTag(null);
    // Each stub proxy records this as its containing binding, so a layout it inflates later
    // belongs to this one.
    this.rectifyStub.setContainingBinding(this);
    this.rootLayout.setTag(null);
    this.acrossColorDanmuStub.setContainingBinding(this);
    this.acrossTrumpetStub.setContainingBinding(this);
    this.mountsStub.setContainingBinding(this);
    this.portalStub.setContainingBinding(this);
    setRootTag(root);
    mCallback1 = new ClickListener(this, 1);
    // Replaces the all-ones initial value of mDirtyFlags with 0x40 and schedules the first bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Only bit 0x40 is set here; the includes keep their own flags and are invalidated separately.
    synchronized(this) {
        mDirtyFlags = 0x40L;
    }
    cameraPreview.invalidateAll();
    takeContent.invalidateAll();
    startPage.invalidateAll();
    takeEndPage.invalidateAll();
    adjustBeauty.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks this binding's flags first, then each include in turn, and returns at the first one
    // that is pending. Inflated stubs are not consulted.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (cameraPreview.hasPendingBindings()) {
        return true;
    }
    if (takeContent.hasPendingBindings()) {
        return true;
    }
    if (startPage.hasPendingBindings()) {
        return true;
    }
    if (takeEndPage.hasPendingBindings()) {
        return true;
    }
    if (adjustBeauty.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only BR.activity is accepted. Any other id changes nothing and returns false, so the caller
    // can tell the variable was not handled.
    boolean variableSet = true;
    if (BR.activity == variableId) {
      setActivity((com.cydezo.module.stream.activity.chat.ChatTakeActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable com.cydezo.module.stream.activity.chat.ChatTakeActivity Activity) {
    // Bit 0x20 records the change, but executeBindings never tests it. A new activity still takes
    // effect on the next click, because onItemClick reads mActivity at that moment.
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.activity);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwards the owner to the five includes so they observe the same lifecycle; stub bindings
    // are not forwarded here.
    super.setLifecycleOwner(lifecycleOwner);
    cameraPreview.setLifecycleOwner(lifecycleOwner);
    takeContent.setLifecycleOwner(lifecycleOwner);
    startPage.setLifecycleOwner(lifecycleOwner);
    takeEndPage.setLifecycleOwner(lifecycleOwner);
    adjustBeauty.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0 to 4 map to bits 0x1, 0x2, 0x4, 0x8 and 0x10. Any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeCameraPreview((com.cydezo.module.stream.databinding.IncludeChatCameraPreviewBinding) object, fieldId);
      case 1 :
        return onChangeStartPage((com.cydezo.module.stream.databinding.IncludeChatTakeStartPageBinding) object, fieldId);
      case 2 :
        return onChangeAdjustBeauty((com.cydezo.module.stream.databinding.IncludeAdjustBeautyBinding) object, fieldId);
      case 3 :
        return onChangeTakeEndPage((com.cydezo.module.stream.databinding.IncludeTakeEndPageBinding) object, fieldId);
      case 4 :
        return onChangeTakeContent((com.cydezo.module.stream.databinding.IncludeTakeContentBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCameraPreview(com.cydezo.module.stream.databinding.IncludeChatCameraPreviewBinding CameraPreview, int fieldId) {
    // Only a BR._all notification sets the bit and returns true; a single-property change is
    // ignored. The four methods below follow the same pattern, each with its own bit.
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
      return true;
    }
    return false;
  }
  private boolean onChangeStartPage(com.cydezo.module.stream.databinding.IncludeChatTakeStartPageBinding StartPage, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
      return true;
    }
    return false;
  }
  private boolean onChangeAdjustBeauty(com.cydezo.module.stream.databinding.IncludeAdjustBeautyBinding AdjustBeauty, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
      return true;
    }
    return false;
  }
  private boolean onChangeTakeEndPage(com.cydezo.module.stream.databinding.IncludeTakeEndPageBinding TakeEndPage, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
          }
      return true;
    }
    return false;
  }
  private boolean onChangeTakeContent(com.cydezo.module.stream.databinding.IncludeTakeContentBinding TakeContent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
          }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing under the lock means a change that arrives during this pass sets fresh
    // bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Bit 0x40 comes only from invalidateAll, so the listener is attached on the first bind and
    // after each later full invalidation.
    if ((dirtyFlags & 0x40L) != 0) {
        this.hostRedpacketLayout.setOnClickListener(mCallback1);
    }
    executeBindingsOn(cameraPreview);
    executeBindingsOn(takeContent);
    executeBindingsOn(startPage);
    executeBindingsOn(takeEndPage);
    executeBindingsOn(adjustBeauty);
    // A stub has no binding until it is inflated, so each one is skipped while getBinding is null.
    if (rectifyStub.getBinding() != null) {
      executeBindingsOn(rectifyStub.getBinding());
    }
    if (acrossColorDanmuStub.getBinding() != null) {
      executeBindingsOn(acrossColorDanmuStub.getBinding());
    }
    if (acrossTrumpetStub.getBinding() != null) {
      executeBindingsOn(acrossTrumpetStub.getBinding());
    }
    if (mountsStub.getBinding() != null) {
      executeBindingsOn(mountsStub.getBinding());
    }
    if (portalStub.getBinding() != null) {
      executeBindingsOn(portalStub.getBinding());
    }
  }

  @Override
  public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
    // localize variables for thread safety
    com.cydezo.module.stream.activity.chat.ChatTakeActivity activity = mActivity;
    boolean activityJavaLangObjectNull = false;



    // Both callback arguments are ignored. With mActivity null, a click does nothing.
    activityJavaLangObjectNull = (activity) != (null);
    if (activityJavaLangObjectNull) {


      activity.grabRedPacket();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): cameraPreview
      flag 1 (0x2L): startPage
      flag 2 (0x4L): adjustBeauty
      flag 3 (0x8L): takeEndPage
      flag 4 (0x10L): takeContent
      flag 5 (0x20L): activity
      flag 6 (0x40L): null
    flag mapping end*/
}
