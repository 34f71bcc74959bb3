/*
 * Binds the take-activity layout to a TakeActivity and to five included layouts (camera preview,
 * take content, start page, end page, adjust beauty), and also holds five ViewStubs. The
 * constructor maps tagged and id'd views into a 26-slot array and hands them to the parent. It
 * then marks everything dirty and requests a rebind. Setters and include notifications OR bits
 * into mDirtyFlags under this object's lock. executeBindings takes and clears those bits, attaches
 * the red-packet click listener on a full invalidation, then runs pending bindings on every
 * include and on each stub that has been inflated.
 */
package com.cydezo.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.opensource.svgaplayer.SVGAImageView;
import com.cydezo.biz.widget.box.BaoxiangView;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.noble.NobleOpenViewWebp;
import com.cydezo.lib.widget.CountdownView;
import com.cydezo.lib.widget.smartrefresh.QMHeader;
import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.activity.TakeActivity;
import com.cydezo.module.stream.clickhandler.ClickListener;

public class ActivityTakeBindingImpl extends ActivityTakeBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The 26 is the size of the bindings array. Slot 0, the CoordinatorLayout root, hosts the
        // camera-preview include in slot 5. Slot 1, the ConstraintLayout, hosts the other four
        // includes in slots 6 to 9, in the order content, start page, end page, adjust beauty.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, new String[]{"include_camera_preview"}, new int[]{5}, new int[]{R.layout.include_camera_preview});
        sIncludes.setIncludes(1, new String[]{"include_take_content", "include_take_start_page", "include_take_end_page", "include_adjust_beauty"},
                new int[]{6, 7, 8, 9},
                new int[]{R.layout.include_take_content, R.layout.include_take_start_page, R.layout.include_take_end_page, R.layout.include_adjust_beauty});
        // Views located by resource id rather than by binding tag, each mapped to its slot in the
        // bindings array. Slots 0, 1 and 2 are not listed here; they come from the layout's
        // binding tags.
        sViewsWithIds = new SparseIntArray();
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
     * Built once in the constructor with id 1 and attached to hostRedpacketLayout only on a full
     * invalidation. onItemClick ignores the id, so every click arriving through it opens the red
     * packet.
     */
    @Nullable
    private final android.view.View.OnClickListener redPacketClickListener;

    /**
     * Dirty bits: 0x1 camera preview, 0x2 start page, 0x4 adjust beauty, 0x8 end page, 0x10 take
     * content, 0x20 activity, 0x40 full invalidation. The initial -1 sets all bits until the
     * constructor's invalidateAll replaces it with 0x40.
     */
    private long mDirtyFlags = -1L;

    public ActivityTakeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ActivityTakeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must stay in the parent constructor's order, and each slot number follows the
        // two tables above; for example, slot 9 is the adjust-beauty include and slot 16 the box
        // view. The 5 is the number of local observable fields and matches the five cases in
        // onFieldChange. Stub slots 11 to 14 and 25 are wrapped in ViewStubProxy so they can be
        // inflated later.
        super(bindingComponent, root, 5, (IncludeAdjustBeautyBinding) bindings[9],
                (BaoxiangView) bindings[16], (ConstraintLayout) bindings[1], (FrameLayout) bindings[23], (GiftView) bindings[17],
                (IncludeCameraPreviewBinding) bindings[5], (View) bindings[3], (IncludeTakeContentBinding) bindings[6],
                (IncludeTakeEndPageBinding) bindings[8], (IncludeTakeStartPageBinding) bindings[7],
                (ImageView) bindings[21], (View) bindings[4], (CountdownView) bindings[22], (TextView) bindings[15],
                (LinearLayout) bindings[2], (QMHeader) bindings[24], (NobleOpenViewWebp) bindings[19], (TextView) bindings[10],
                new ViewStubProxy((ViewStub) bindings[11]), (CoordinatorLayout) bindings[0], (ImageView) bindings[18],
                (SVGAImageView) bindings[20], new ViewStubProxy((ViewStub) bindings[13]), new ViewStubProxy((ViewStub) bindings[12]),
                new ViewStubProxy((ViewStub) bindings[14]), new ViewStubProxy((ViewStub) bindings[25])
        );
        // Clears the binding tags on the mapped views now that mapBindings has read them.
        this.rootLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Ties each stub proxy to this binding, so a binding created when the stub inflates
        // belongs to this parent and is reached by executeBindings.
        this.rectifyStub.setContainingBinding(this);
        this.coordinatorLayout.setTag(null);
        this.acrossColorDanmuStub.setContainingBinding(this);
        this.acrossTrumpetStub.setContainingBinding(this);
        this.mountsStub.setContainingBinding(this);
        this.portalStub.setContainingBinding(this);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Created before invalidateAll so the listener exists when the requested rebind attaches
        // it.
        redPacketClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so the initial -1 or any earlier bits collapse to the
            // full-invalidation bit. That bit is the only one that makes executeBindings attach
            // the click listener.
            mDirtyFlags = 0x40L;
        }
        // Each include is invalidated as well, so a full invalidation also refreshes every
        // included layout.
        cameraPreview.invalidateAll();
        takeContent.invalidateAll();
        startPage.invalidateAll();
        takeEndPage.invalidateAll();
        adjustBeauty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or any of the five includes has work pending; inflated stub
        // bindings are not consulted here.
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.handler is accepted, and its value is cast to TakeActivity, so an object of
        // another type throws ClassCastException. Any other id returns false and changes nothing.
        if (BR.handler == variableId) {
            setActivity((TakeActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable TakeActivity Activity) {
        // Stored without an observable registration, so only another call to this setter sets bit
        // 0x20. executeBindings clears that bit without touching a view, because onItemClick reads
        // mActivity when the click happens.
        this.mActivity = Activity;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so that observers inside the includes use the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        cameraPreview.setLifecycleOwner(lifecycleOwner);
        takeContent.setLifecycleOwner(lifecycleOwner);
        startPage.setLifecycleOwner(lifecycleOwner);
        takeEndPage.setLifecycleOwner(lifecycleOwner);
        adjustBeauty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 4 map to the includes; true tells the framework a rebind is needed,
        // and any other id returns false.
        switch (localFieldId) {
            case 0:
                return onCameraPreviewChanged((IncludeCameraPreviewBinding) object, fieldId);
            case 1:
                return onTakeStartPageChanged((IncludeTakeStartPageBinding) object, fieldId);
            case 2:
                return onAdjustBeautyChanged((IncludeAdjustBeautyBinding) object, fieldId);
            case 3:
                return onTakeEndPageChanged((IncludeTakeEndPageBinding) object, fieldId);
            case 4:
                return onTakeContentChanged((IncludeTakeContentBinding) object, fieldId);
        }
        return false;
    }

    private boolean onCameraPreviewChanged(IncludeCameraPreviewBinding cameraPreview, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1; a change to a single property of the
        // include returns false and schedules nothing here. The four handlers below follow the
        // same rule for their own bits.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTakeStartPageChanged(IncludeTakeStartPageBinding startPage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onAdjustBeautyChanged(IncludeAdjustBeautyBinding adjustBeauty, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onTakeEndPageChanged(IncludeTakeEndPageBinding takeEndPage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onTakeContentChanged(IncludeTakeContentBinding takeContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during binding
        // sets fresh bits for the next pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-invalidation bit attaches the listener. Bits 0x1 to 0x20 are consumed here
        // with no further effect in this method.
        if ((dirtyFlags & 0x40L) != 0) {
            this.hostRedpacketLayout.setOnClickListener(redPacketClickListener);
        }
        // The includes are executed on every pass, whatever the flags; each one checks its own
        // pending state.
        executeBindingsOn(cameraPreview);
        executeBindingsOn(takeContent);
        executeBindingsOn(startPage);
        executeBindingsOn(takeEndPage);
        executeBindingsOn(adjustBeauty);
        // A stub has no binding until it is inflated, so only inflated stubs are bound.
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
    public final void onItemClick(int position, View view) {
        // Reads mActivity at click time, so a later setActivity takes effect without reattaching
        // the listener. With no activity set, the click is ignored; position is not examined.
        TakeActivity activity = mActivity;
        boolean activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            activity.openRedPacket();
        }
    }
}
