/*
 * Builds the include_take_content binding. mapBindings walks the root view into a 41-slot array
 * using the id table and the include table, and the private constructor casts each slot to the
 * type its base-class parameter expects. The layout has no variables of its own. Its work is
 * delegation to the two child bindings in slots 4 and 5: they are invalidated, checked for pending
 * work, given the lifecycle owner and executed whenever this parent is. Changes reported by either
 * child only set a dirty bit here.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;

public class IncludeTakeContentBindingImpl extends IncludeTakeContentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 41 is the slot count. Index 0 says that the includes live directly under the root view
        // in slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(41);
        // Slots 4 and 5 receive the bindings of include_live_top and include_live_ad. The three
        // arrays are parallel, so the name, slot and layout at one index belong together.
        sIncludes.setIncludes(0, 
            new String[] {"include_live_top", "include_live_ad"},
            new int[] {4, 5},
            new int[] {R.layout.include_live_top,
                R.layout.include_live_ad});
        // Slots 0 and 1, the root and the gns container, have no id entry here. They are the two
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include_gift_record, 2);
        sViewsWithIds.put(R.id.noble_link, 3);
        sViewsWithIds.put(R.id.sv_sticker_view, 6);
        sViewsWithIds.put(R.id.sticker_view, 7);
        sViewsWithIds.put(R.id.layout_live_room_webview_top, 8);
        sViewsWithIds.put(R.id.webview_live_room_top, 9);
        sViewsWithIds.put(R.id.container_slid_gift, 10);
        sViewsWithIds.put(R.id.danmu_gift_view, 11);
        sViewsWithIds.put(R.id.ver_lottery_verify, 12);
        sViewsWithIds.put(R.id.ver_lottery_word, 13);
        sViewsWithIds.put(R.id.ver_lottery_light, 14);
        sViewsWithIds.put(R.id.layout_room_enter, 15);
        sViewsWithIds.put(R.id.room_enter_notify, 16);
        sViewsWithIds.put(R.id.drawer_view, 17);
        sViewsWithIds.put(R.id.apply_gift_pk_btn, 18);
        sViewsWithIds.put(R.id.user_level_message, 19);
        sViewsWithIds.put(R.id.layout_live_room_webview_bottom, 20);
        sViewsWithIds.put(R.id.wb_full_screen_action, 21);
        sViewsWithIds.put(R.id.view_noble_welcome, 22);
        sViewsWithIds.put(R.id.guide_view, 23);
        sViewsWithIds.put(R.id.chat_layout, 24);
        sViewsWithIds.put(R.id.marquee_container, 25);
        sViewsWithIds.put(R.id.marquee_text, 26);
        sViewsWithIds.put(R.id.gift_effect_container, 27);
        sViewsWithIds.put(R.id.anim_container, 28);
        sViewsWithIds.put(R.id.webview_live_room_bottom, 29);
        sViewsWithIds.put(R.id.ad_layout, 30);
        sViewsWithIds.put(R.id.ad_web_view, 31);
        sViewsWithIds.put(R.id.ads_entry_view, 32);
        sViewsWithIds.put(R.id.ads_web_view, 33);
        sViewsWithIds.put(R.id.beauty_entry, 34);
        sViewsWithIds.put(R.id.touch_area, 35);
        sViewsWithIds.put(R.id.pulse_icon, 36);
        sViewsWithIds.put(R.id.linking_layout, 37);
        sViewsWithIds.put(R.id.camera_panel, 38);
        sViewsWithIds.put(R.id.lottery_layout, 39);
        sViewsWithIds.put(R.id.lottery_count_text, 40);
    }

    public IncludeTakeContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 41 must exceed the highest slot (40), or mapBindings cannot store
        // lottery_count_text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private IncludeTakeContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local-field count of 2 gives one observed slot per child binding, matching ids 0 and 1
        // in onFieldChange. Each cast must match its base-class parameter; for example, slot 18
        // becomes applyGiftPkButton and slot 0 becomes nfRootLayout.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[18]
            , (com.cydezo.biz.widget.giftcard.SlidingGiftContainer) bindings[10]
            , (com.cydezo.biz.widget.danmu.QmGiftDanmuView) bindings[11]
            , (com.cydezo.biz.widget.drawer.HeartDrawerView) bindings[17]
            , (android.view.View) bindings[2]
            , (com.cydezo.module.stream.databinding.IncludeLiveTopBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[15]
            , (com.cydezo.module.stream.databinding.IncludeLiveAdBinding) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (com.cydezo.biz.widget.enter.RoomEnterNotifyView) bindings[16]
            , (com.cydezo.module.stream.view.FreeView) bindings[7]
            , (android.widget.ScrollView) bindings[6]
            , (com.cydezo.module.stream.widget.LevelProgressView) bindings[19]
            , (com.cydezo.module.stream.widget.LotteryLightView) bindings[14]
            , (com.cydezo.module.stream.widget.LotteryVerifyView) bindings[12]
            , (com.cydezo.module.stream.widget.LotteryWordView) bindings[13]
            , (com.cydezo.biz.widget.noble.NobleWelcomeAnimationView) bindings[22]
            , (com.cydezo.biz_webview.QMWebView) bindings[21]
            , (com.cydezo.biz_webview.QMWebView) bindings[9]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.widget.FrameLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[28]
            , (com.cydezo.biz_webview.QMWebView) bindings[29]
            , (android.widget.FrameLayout) bindings[30]
            , (com.cydezo.biz_webview.QMWebView) bindings[31]
            , (android.view.View) bindings[32]
            , (com.cydezo.biz_webview.QMWebView) bindings[33]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[39]
            , (android.widget.TextView) bindings[40]
            );
        // Neither view has an id entry. Their tags are set to null now that mapping has placed
        // them in slots 1 and 0.
        this.llGnsContainer.setTag(null);
        this.nfRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is a third bit beyond the two child flags 0x1 and 0x2. It marks a full
                // refresh without claiming that either child changed.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated as well, so the parent's next pass finds them dirty when it
        // calls executeBindingsOn for each.
        includeLayoutTop.invalidateAll();
        liveAdBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits first, then each child in turn, so the result is true if
        // any of the three has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeLayoutTop.hasPendingBindings()) {
            return true;
        }
        if (liveAdBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, because this class has no variable setter.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding the owner makes both children observe under the same lifecycle as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        includeLayoutTop.setLifecycleOwner(lifecycleOwner);
        liveAdBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 maps to the top include and field 1 to the ad include. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveTop((com.cydezo.module.stream.databinding.IncludeLiveTopBinding) object, fieldId);
            case 1 :
                return onChangeLiveAd((com.cydezo.module.stream.databinding.IncludeLiveAdBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveTop(com.cydezo.module.stream.databinding.IncludeLiveTopBinding LiveTop, int fieldId) {
        // Only a whole-object change (BindingVariables.all) counts. Any other field id returns
        // false and leaves the flags alone.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                // Starting from 0, the flags become 0x1, so hasPendingBindings stays true until
                // the next executeBindings.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLiveAd(com.cydezo.module.stream.databinding.IncludeLiveAdBinding LiveAd, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the children run, so a change reported during the pass sets
        // a fresh bit instead of being wiped. The bits are never read, so every pass executes both
        // children whichever bits were set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeLayoutTop);
        executeBindingsOn(liveAdBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
