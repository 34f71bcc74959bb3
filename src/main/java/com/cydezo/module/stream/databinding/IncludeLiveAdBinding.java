/*
 * Abstract binding type for the include_live_ad layout: it exposes the banner, ad images,
 * indicator, pager and related views as final fields and holds the layout's bindable variables.
 * Getters return the protected m-prefixed fields, while every setter is abstract, so how a new
 * value marks views for rebinding is left to the subclass. The static inflate and bind overloads
 * load R.layout.include_live_ad through ViewDataBinding and cast the result to this type, using
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.biz.core.model.Ad;
import com.cydezo.lib.widget.AutoRollViewPager;
import com.cydezo.lib.widget.indicator.ViewPagerIndicator;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.utils.ClickUtil;
import com.youth.banner.Banner;

public abstract class IncludeLiveAdBinding extends ViewDataBinding {

    /**
     * Nothing in this class assigns these fields, so the four Ad values and the ClickUtil stay
     * null until a subclass setter stores them.
     */
    @Bindable
    protected Ad mTopAd;
    @Bindable
    protected Ad mBottomAd;
    @Bindable
    protected Ad mBannerAd;
    @Bindable
    protected Ad mSideAd;
    @Bindable
    protected ClickUtil mClickUtil;
    /**
     * Boxed Booleans rather than primitives, so getShowBanner and getShowIndicator return null
     * until set, and callers must check before unboxing.
     */
    @Bindable
    protected Boolean mShowBanner;

    @Bindable
    protected Boolean mShowIndicator;

    /**
     * A primitive int, so getRoomId returns 0 until setRoomId stores a value.
     */
    @Bindable
    protected int mRoomId;

    @NonNull
    public final Banner banner;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final ImageView bannerImage;

    @NonNull
    public final ImageView sideImage;


    @NonNull
    public final LinearLayout dotContainer;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPagerIndicator indicator;

    @NonNull
    public final AutoRollViewPager viewPager;

    /**
     * The views arrive from the subclass's bindings array in this fixed order; swapping two
     * arguments of the same type, such as the four ImageViews, would compile but bind the wrong
     * views.
     */
    protected IncludeLiveAdBinding(Object bindingComponent, View root, int localFieldCount,
            Banner banner,
            FrameLayout adContainer,
            ImageView topImage,
            ImageView bottomImage,
            ImageView bannerImage,
            ImageView sideImage,
            LinearLayout dotContainer,
            HorizontalScrollView scrollView,
            TextView titleText,
            View divider,
            ViewPagerIndicator indicator,
            AutoRollViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);

        this.banner = banner;

        this.adContainer = adContainer;

        this.topImage = topImage;

        this.bottomImage = bottomImage;

        this.bannerImage = bannerImage;

        this.sideImage = sideImage;

        this.dotContainer = dotContainer;

        this.scrollView = scrollView;

        this.titleText = titleText;

        this.divider = divider;

        this.indicator = indicator;

        this.viewPager = viewPager;
    }

    @Nullable
    public Ad getTopAd() {
        return mTopAd;
    }

    /**
     * Abstract, so storing the value into mTopAd is up to the subclass; getTopAd only reads that
     * field.
     */
    public abstract void setTopAd(@Nullable Ad ad);

    @Nullable
    public Ad getBottomAd() {
        return mBottomAd;
    }

    public abstract void setBottomAd(@Nullable Ad ad);

    @Nullable
    public Ad getBannerAd() {
        return mBannerAd;
    }

    public abstract void setBannerAd(@Nullable Ad ad);

    @Nullable
    public Ad getSideAd() {
        return mSideAd;
    }

    public abstract void setSideAd(@Nullable Ad ad);

    @Nullable
    public ClickUtil getClickUtil() {
        return mClickUtil;
    }

    public abstract void setClickUtil(@Nullable ClickUtil clickUtil);

    @Nullable
    public Boolean getShowBanner() {
        return mShowBanner;
    }

    /**
     * Accepts null, which getShowBanner then returns as is.
     */
    public abstract void setShowBanner(@Nullable Boolean showBanner);

    @Nullable
    public Boolean getShowIndicator() {
        return mShowIndicator;
    }

    public abstract void setShowIndicator(@Nullable Boolean showIndicator);

    public int getRoomId(){
        return this.mRoomId;
    }

    /**
     * Takes a primitive, so a room id can never be cleared back to null, only overwritten.
     */
    public abstract void setRoomId(int roomId);
    /**
     * Delegates with DataBindingUtil.getDefaultComponent() as the binding component.
     */
    @NonNull
    public static IncludeLiveAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Works like LayoutInflater.inflate: root supplies layout parameters, and with attachToRoot
     * true the new view is also added to it.
     */
    @Deprecated
    @NonNull
    public static IncludeLiveAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (IncludeLiveAdBinding)inflateInternal(inflater, R.layout.include_live_ad,
                                          root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IncludeLiveAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IncludeLiveAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // With no parent, the root element's layout parameters are not applied until the caller
        // adds the view to a container.
        return (IncludeLiveAdBinding)inflateInternal(inflater, R.layout.include_live_ad,
                                          null, false, bindingComponent);
    }

    public static IncludeLiveAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeLiveAdBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from include_live_ad instead of inflating a new one.
        return (IncludeLiveAdBinding)bind(bindingComponent, view, R.layout.include_live_ad);
    }
}
