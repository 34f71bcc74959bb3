/*
 * Declares the typed binding for the include_dialog_liang_guide_notice layout. It exposes a close
 * image, a button row and an image view, and holds one bindable variable for the
 * ValuableGuideDialog. It also offers static factories that inflate the layout or bind a view
 * already inflated from it. setDialog is abstract and implemented in
 * IncludeDialogLiangGuideNoticeBindingImpl, which reads the protected dialog field when the close
 * image is clicked.
 */
package com.cydezo.module.homepage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.dialog.ValuableGuideDialog;

public abstract class IncludeDialogLiangGuideNoticeBinding extends ViewDataBinding {


    
        @Bindable
        protected ValuableGuideDialog dialog;

    

    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout buttonLayout;
    @NonNull
    public final ImageView drawView;

    /**
     * Parameter names differ from the fields: closeGuide becomes closeButton, confirm becomes
     * buttonLayout, and guideView becomes drawView.
     */
    protected IncludeDialogLiangGuideNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeGuide, LinearLayout confirm, ImageView guideView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeGuide;
        this.buttonLayout = confirm;
        this.drawView = guideView;
    }
    public abstract void setDialog(@Nullable ValuableGuideDialog dialog);
    @Nullable
    public com.cydezo.module.homepage.dialog.ValuableGuideDialog getDialog() {
        return dialog;
    }

    @NonNull
    public static IncludeDialogLiangGuideNoticeBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; with attachToRoot true the inflated layout is
        // added to root.
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    }
    @Deprecated
    @NonNull
    public static IncludeDialogLiangGuideNoticeBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (IncludeDialogLiangGuideNoticeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_dialog_liang_guide_notice, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeDialogLiangGuideNoticeBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IncludeDialogLiangGuideNoticeBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add the returned root
        // view itself.
        return (IncludeDialogLiangGuideNoticeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_dialog_liang_guide_notice, null, false, component);
    }

    public static IncludeDialogLiangGuideNoticeBinding bindView(@NonNull View view) {
        // The view must be the root of a layout inflated from include_dialog_liang_guide_notice.
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeDialogLiangGuideNoticeBinding bindView(@NonNull View view, @Nullable Object component) {
        return (IncludeDialogLiangGuideNoticeBinding)bind(component, view, R.layout.include_dialog_liang_guide_notice);
    }
}
