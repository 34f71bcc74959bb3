/*
 * Typed access to the views of R.layout.fragment_link_anchor_list: a search header with input,
 * delete and cancel; a top bar with back button, title and right image; a divider; a tab strip
 * with its ViewPager; a random-link button; and a display frame. It declares no bindable
 * variables, so its role is only to hand out the views, each fixed once by the constructor. The
 * static inflate and bind methods resolve the layout through ViewDataBinding with this resource
 * and, unless one is passed, the default binding component.
 */
package com.cydezo.module.stream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cydezo.module.stream.R;

public abstract class FragmentLinkAnchorListBinding extends ViewDataBinding {

    /**
     * Each view reference is final and non-null, set once by the constructor from the inflated
     * hierarchy and never replaced.
     */
    @NonNull
    public final EditText etSearchTitle;

    @NonNull
    public final ImageView imgRight;

    @NonNull
    public final ImageView ivBackButton;

    @NonNull
    public final ImageView ivSearchDelete;

    @NonNull
    public final RelativeLayout layoutSearchHead;

    @NonNull
    public final RelativeLayout layoutTopbar;

    @NonNull
    public final ViewPager listViewPager;

    @NonNull
    public final Button randomLink;

    @NonNull
    public final FrameLayout rlDisplay;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RelativeLayout tabRly;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView txtTitle;

    /**
     * Typed as a plain View because only generic view operations are available on the divider.
     */
    @NonNull
    public final View viewLine;

    /**
     * The argument order must match the casts in the subclass, which takes each view from its slot
     * in the bindings array.
     */
    protected FragmentLinkAnchorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                EditText etSearchTitle,
                                ImageView imgRight,
                                ImageView ivBackButton,
                                ImageView ivSearchDelete,
                                RelativeLayout layoutSearchHead,
                                RelativeLayout layoutTopbar,
                                ViewPager listViewPager,
                                Button randomLink,
                                FrameLayout rlDisplay,
                                TabLayout tabLayout,
                                RelativeLayout tabRly,
                                TextView tvCancel,
                                TextView txtTitle,
                                View viewLine){
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearchTitle = etSearchTitle;
        this.imgRight = imgRight;
        this.ivBackButton = ivBackButton;
        this.ivSearchDelete = ivSearchDelete;
        this.layoutSearchHead = layoutSearchHead;
        this.layoutTopbar = layoutTopbar;
        this.listViewPager = listViewPager;
        this.randomLink = randomLink;
        this.rlDisplay = rlDisplay;
        this.tabLayout = tabLayout;
        this.tabRly = tabRly;
        this.tvCancel = tvCancel;
        this.txtTitle = txtTitle;
        this.viewLine = viewLine;
    }

    /**
     * Uses the default binding component; with attachToRoot true the inflated root is added to
     * root, which must then be non-null.
     */
    @NonNull
    public static FragmentLinkAnchorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes fragment_link_anchor_list resolves to this binding type.
     */
    @NonNull
    @Deprecated
    public static FragmentLinkAnchorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentLinkAnchorListBinding) inflateInternal(inflater, R.layout.fragment_link_anchor_list,
                root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates detached from any parent, so the caller must add the root view itself.
     */
    @NonNull
    public static FragmentLinkAnchorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the detached overload, but with an explicit binding component.
     */
    @NonNull
    @Deprecated
    public static FragmentLinkAnchorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentLinkAnchorListBinding) inflateInternal(inflater, R.layout.fragment_link_anchor_list, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from fragment_link_anchor_list rather than inflating a new
     * one.
     */
    public static FragmentLinkAnchorListBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id passed here is how the matching binding class is chosen for the view.
     */
    @Deprecated
    public static FragmentLinkAnchorListBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (FragmentLinkAnchorListBinding)bind(bindingComponent, view, R.layout.fragment_link_anchor_list);
    }
}
