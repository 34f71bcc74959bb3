/*
 * Declares the views and the two bindable variables of include_take_end_page. A subclass must
 * implement setLiveCloseInfo and setController so that each stores its value in the protected
 * field the matching getter reads. The static inflate and bind methods create or attach the
 * binding for this layout, using DataBindingUtil's default component when none is given.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.R;
import com.cydezo.module.stream.controller.TakeEndPageController;

public abstract class IncludeTakeEndPageBinding extends ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView anchorAvatar;
    @NonNull
    public final android.widget.Button closeButton;
    @NonNull
    public final android.view.View endCenterDivider;
    @NonNull
    public final android.widget.LinearLayout endPageRadiogroup;
    @NonNull
    public final android.widget.ImageButton qqButton;
    @NonNull
    public final android.widget.ImageButton qzoneButton;
    @NonNull
    public final android.widget.ImageButton sinaButton;
    @NonNull
    public final android.widget.ImageButton weixinButton;
    @NonNull
    public final android.widget.ImageButton weixinCircleButton;
    @NonNull
    public final android.widget.TextView title;
    /**
     * The subclass's executeBindings reads this field to fill three text views. Null is allowed,
     * and the counts then stay at zero.
     */
    @Bindable
    protected com.sh.sc.session.model.LiveCloseInfo mLiveCloseInfo;
    /**
     * The close button and the share clicks call into this object. The subclass registers it as an
     * observed field, so a whole-object change triggers a rebind.
     */
    @Bindable
    protected TakeEndPageController mController;
    protected IncludeTakeEndPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView anchorAvatar
        , android.widget.Button closeButton
        , android.view.View endCenterDivider
        , android.widget.LinearLayout endPageRadiogroup
        , android.widget.ImageButton qqButton
        , android.widget.ImageButton qzoneButton
        , android.widget.ImageButton sinaButton
        , android.widget.ImageButton weixinButton
        , android.widget.ImageButton weixinCircleButton
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchorAvatar = anchorAvatar;
        this.closeButton = closeButton;
        this.endCenterDivider = endCenterDivider;
        this.endPageRadiogroup = endPageRadiogroup;
        this.qqButton = qqButton;
        this.qzoneButton = qzoneButton;
        this.sinaButton = sinaButton;
        this.weixinButton = weixinButton;
        this.weixinCircleButton = weixinCircleButton;
        this.title = title;
    }
    /**
     * An implementation must both store the value and mark the binding dirty. Assigning
     * mLiveCloseInfo directly would skip the rebind.
     */
    public abstract void setLiveCloseInfo(@Nullable com.sh.sc.session.model.LiveCloseInfo liveCloseInfo);
    @Nullable
    public com.sh.sc.session.model.LiveCloseInfo getLiveCloseInfo() {
        return mLiveCloseInfo;
    }
    /**
     * Same contract as setLiveCloseInfo. In the subclass it also registers the controller as
     * observed field 0.
     */
    public abstract void setController(@Nullable TakeEndPageController controller);
    @Nullable
    public TakeEndPageController getController() {
        return mController;
    }
    @NonNull
    public static IncludeTakeEndPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeTakeEndPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The overload that takes a component passes it to inflateInternal unchanged, together
        // with this layout's id.
        return ViewDataBinding.<IncludeTakeEndPageBinding>inflateInternal(inflater, R.layout.include_take_end_page, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeTakeEndPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeTakeEndPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<IncludeTakeEndPageBinding>inflateInternal(inflater, R.layout.include_take_end_page, null, false, component);
    }
    public static IncludeTakeEndPageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeTakeEndPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Assumes the view was inflated from include_take_end_page, since that layout id is what
        // the inherited bind is asked for.
        return (IncludeTakeEndPageBinding)bind(component, view, R.layout.include_take_end_page);
    }
}
