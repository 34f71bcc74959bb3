/*
 * Binds an ad strip whose four ad images (top, bottom, banner, side) are shown or hidden depending
 * on whether the matching Ad is set, and opens that ad's openUrl through ClickUtil when its image
 * is tapped. Each setter stores its value, ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits and touches only the views whose mask they hit.
 * The click path reads the fields at tap time instead, so roomId and clickUtil need no view
 * update. Bit 0x100 stands for a full refresh and is included in every visibility mask.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.core.model.Ad;
import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.clickhandler.ClickListener;
import com.cydezo.module.stream.utils.ClickUtil;

public class IncludeLiveAdBindingImpl extends IncludeLiveAdBinding  implements ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ties the listed ids to slots 5 through 12 of the array mapBindings fills; slots 0 to 4
        // hold the root frame and the four images, and all 13 slots are cast in the private
        // constructor.
        sViewsWithIds.put(R.id.fl_weekly_star, 5);
        sViewsWithIds.put(R.id.sv_weekly_star, 6);
        sViewsWithIds.put(R.id.tv_weekly_star, 7);
        sViewsWithIds.put(R.id.view_weekly_star_click, 8);
        sViewsWithIds.put(R.id.ll_lunbo_actions, 9);
        sViewsWithIds.put(R.id.vp_lunbo_actions, 10);
        sViewsWithIds.put(R.id.vp_indicator_lunbo_actions, 11);
        sViewsWithIds.put(R.id.banner_lunbo_action, 12);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Locates the 13 bound views under root in one pass and hands them to the private constructor,
     * which casts each slot to its view type in the order the parent constructor expects.
     */
    public IncludeLiveAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private IncludeLiveAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no variable here is observed; changes reach this
        // binding only through its setters.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[12]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.HorizontalScrollView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (com.cydezo.lib.widget.indicator.ViewPagerIndicator) bindings[11]
            , (com.cydezo.lib.widget.AutoRollViewPager) bindings[10]
            );
        // Clears the tags these views carried when they were located, then records this binding on
        // the root view.
        this.bottomImage.setTag(null);
        this.bannerImage.setTag(null);
        this.sideImage.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback4 = new ClickListener(this, 4);
        mCallback3 = new ClickListener(this, 3);
        mCallback1 = new ClickListener(this, 1);
        // Marks everything dirty so the first executeBindings pass attaches the listeners and sets
        // all four visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 alone hits every mask in executeBindings, so any
                // bits pending before are covered anyway.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a variable id to its typed setter and returns false for ids this layout does not
     * declare; a value of the wrong type throws ClassCastException, and a null roomId throws when
     * unboxed to int.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bannerAd == variableId) {
            setBannerAd((Ad) variable);
        }
        else if (BR.topAd == variableId) {
            setTopAd((Ad) variable);
        }
        else if (BR.roomId == variableId) {
            setRoomId((int) variable);
        }
        else if (BR.showBanner == variableId) {
            setShowBanner((Boolean) variable);
        }
        else if (BR.sideAd == variableId) {
            setSideAd((Ad) variable);
        }
        else if (BR.showIndicator == variableId) {
            setShowIndicator((Boolean) variable);
        }
        else if (BR.bottomAd == variableId) {
            setBottomAd((Ad) variable);
        }
        else if (BR.clickUtil == variableId) {
            setClickUtil((ClickUtil) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBannerAd(@Nullable Ad bannerAd) {
        this.mBannerAd = bannerAd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bannerAd);
        super.requestRebind();
    }
    @Override
    public void setTopAd(@Nullable Ad topAd) {
        this.mTopAd = topAd;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.topAd);
        super.requestRebind();
    }
    @Override
    public void setRoomId(int roomId) {
        this.mRoomId = roomId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.roomId);
        super.requestRebind();
    }
    @Override
    public void setShowBanner(@Nullable Boolean showBanner) {
        this.mShowBanner = showBanner;
    }
    @Override
    public void setSideAd(@Nullable Ad sideAd) {
        this.mSideAd = sideAd;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.sideAd);
        super.requestRebind();
    }
    @Override
    public void setShowIndicator(@Nullable Boolean showIndicator) {
        this.mShowIndicator = showIndicator;
    }
    @Override
    public void setBottomAd(@Nullable Ad bottomAd) {
        this.mBottomAd = bottomAd;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.bottomAd);
        super.requestRebind();
    }
    @Override
    public void setClickUtil(@Nullable ClickUtil clickUtil) {
        this.mClickUtil = clickUtil;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.clickUtil);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock, so a setter running during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cydezo.biz.core.model.Ad bannerAd = mBannerAd;
        com.cydezo.biz.core.model.Ad topAd = mTopAd;
        com.cydezo.biz.core.model.Ad sideAd = mSideAd;
        com.cydezo.biz.core.model.Ad bottomAd = mBottomAd;

        int bannerAdViewVISIBLEViewGONE = 0;
        int topAdViewVISIBLEViewGONE = 0;
        int sideAdViewVISIBLEViewGONE = 0;
        int bottomAdViewVISIBLEViewGONE = 0;

        // each ad image is only shown while its ad is set
        if ((dirtyFlags & 0x101L) != 0) {
            boolean bannerAdJavaLangObjectNull = (bannerAd) != (null);
            if ((dirtyFlags & 0x101L) != 0) {
                if (bannerAdJavaLangObjectNull) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            bannerAdViewVISIBLEViewGONE = bannerAdJavaLangObjectNull ? View.VISIBLE : View.GONE;
        }
        // Example: setTopAd(ad) leaves 0x2; 0x2 & 0x102 is nonzero, so topImage becomes VISIBLE,
        // while 0x2 & 0x101, 0x110 and 0x140 are all zero, so the other three images keep their
        // state. setTopAd(null) takes the same path to GONE.
        if ((dirtyFlags & 0x102L) != 0) {
            boolean topAdJavaLangObjectNull = (topAd) != (null);
            if ((dirtyFlags & 0x102L) != 0) {
                if (topAdJavaLangObjectNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            topAdViewVISIBLEViewGONE = topAdJavaLangObjectNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x110L) != 0) {
            boolean sideAdJavaLangObjectNull = (sideAd) != (null);
            if ((dirtyFlags & 0x110L) != 0) {
                if (sideAdJavaLangObjectNull) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            sideAdViewVISIBLEViewGONE = sideAdJavaLangObjectNull ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x140L) != 0) {
            boolean bottomAdJavaLangObjectNull = (bottomAd) != (null);
            if ((dirtyFlags & 0x140L) != 0) {
                if (bottomAdJavaLangObjectNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            bottomAdViewVISIBLEViewGONE = bottomAdJavaLangObjectNull ? View.VISIBLE : View.GONE;
        }
        // Listeners are attached only on a full refresh, because the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x100L) != 0) {
            this.bottomImage.setOnClickListener(mCallback2);
            this.bannerImage.setOnClickListener(mCallback3);
            this.sideImage.setOnClickListener(mCallback4);
            this.topImage.setOnClickListener(mCallback1);
        }
        // Visibilities are applied after all four values are worked out, and each view is written
        // only when its own mask hit.
        if ((dirtyFlags & 0x102L) != 0) {
            this.topImage.setVisibility(topAdViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.bottomImage.setVisibility(bottomAdViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            this.bannerImage.setVisibility(bannerAdViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            this.sideImage.setVisibility(sideAdViewVISIBLEViewGONE);
        }
    }

    /**
     * Called on a tap, with sourceId naming which of the four ClickListeners fired.
     */
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // topAd
        com.cydezo.biz.core.model.Ad topAd = mTopAd;
        // roomId
        int roomId = mRoomId;
        // bottomAd
        com.cydezo.biz.core.model.Ad bottomAd = mBottomAd;
        // mClickUtil
        com.cydezo.module.stream.utils.ClickUtil mClickUtil = this.mClickUtil;
        // sideAd
        com.cydezo.biz.core.model.Ad sideAd = mSideAd;
        // bannerAd
        com.cydezo.biz.core.model.Ad bannerAd = mBannerAd;

        // Each case opens its ad's openUrl with the current room id through ClickUtil; if either
        // the ClickUtil or that ad is null, the tap is ignored.
        switch(sourceId) {
            case 2: {
                if ((mClickUtil != null) && (bottomAd != null)) {
                    mClickUtil.openWebUrl(bottomAd.openUrl, roomId);
                }
                break;
            }
            case 4: {
                if ((mClickUtil != null) && (sideAd != null)) {
                    mClickUtil.openWebUrl(sideAd.openUrl, roomId);
                }
                break;
            }
            case 3: {
                if ((mClickUtil != null) && (bannerAd != null)) {
                    mClickUtil.openWebUrl(bannerAd.openUrl, roomId);
                }
                break;
            }
            case 1: {
                if ((mClickUtil != null) && (topAd != null)) {
                    mClickUtil.openWebUrl(topAd.openUrl, roomId);
                }
                break;
            }
        }
    }
}
