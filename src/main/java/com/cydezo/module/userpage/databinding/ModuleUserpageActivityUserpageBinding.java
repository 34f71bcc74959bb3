/*
 * Gives typed access to a larger layout: every view it exposes becomes a final field, and the
 * class holds four bindable values for the subclass: a title, the owning UserPageActivity, a list
 * of User, and a single User. The constructor only stores the views it is given. The concrete
 * subclass locates those views, decides which setters trigger a rebind, and wires clicks and text
 * from user and activity. Instances come from the static inflate overloads, or from bind around an
 * existing view, with DataBindingUtil's default component filled in when none is given.
 */
package com.cydezo.module.userpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cydezo.biz.widget.verify.VerifyImageView;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.activity.UserPageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import la.shanggou.live.models.User;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ModuleUserpageActivityUserpageBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actionBack;

  @NonNull
  public final ImageButton actionEdit;

  @NonNull
  public final ImageButton actionShare;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout bottomOperator;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final LinearLayout btnMessage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout frameLayout4;

  @NonNull
  public final ImageView imageBackground;

  /**
   * Filled from bindings slot 1; the subclass gives it a click handler that calls the activity's
   * openBigAvatar.
   */
  @NonNull
  public final CircleImageView userPhoto;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView liveStatusGif;

  @NonNull
  public final LinearLayout liveStatusLiving;

  @NonNull
  public final LinearLayout liveStatusNoLiving;

  @NonNull
  public final TextView liveStatusTv;

  /**
   * Filled from slot 6; its click calls the activity's followUser based on the current user's
   * isfollow value.
   */
  @NonNull
  public final LinearLayout followButton;

  @NonNull
  public final LinearLayout llRz;

  @NonNull
  public final LinearLayout llNo;

  /**
   * Filled from the view with id onephoto_userphoto (slot 10), so the field name and the id
   * differ.
   */
  @NonNull
  public final ConstraintLayout profileContainer;

  @NonNull
  public final TextView profileNo;

  @NonNull
  public final TextView profileUserLevel;

  @NonNull
  public final TextView profileUsername;

  @NonNull
  public final ImageButton publishButton;

  @NonNull
  public final RecyclerView recyclerBgPhoto;

  @NonNull
  public final MagicIndicator tbHome;

  @NonNull
  public final ImageView textImageSu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerify;

  @NonNull
  public final TextView tvVoice;

  @NonNull
  public final RelativeLayout userVoiceRl;

  @NonNull
  public final VerifyImageView verify;

  /**
   * The layout's root view, held in slot 0 of the bindings array.
   */
  @NonNull
  public final CoordinatorLayout rootCoordinator;

  /**
   * Filled from the vp_userpage id, slot 35.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * setTitle only stores this value, and executeBindings never reads it, so changing the title
   * triggers no rebind.
   */
  @Bindable
  protected CharSequence title;

  /**
   * Target of the fans, follows, follow and avatar click handlers; setting it schedules a rebind
   * of the fans and follows listeners.
   */
  @Bindable
  protected UserPageActivity activity;

  /**
   * Stored and returned as given; executeBindings never reads it.
   */
  @Bindable
  protected List<User> userList;

  /**
   * Source of the fans count, the follows count and the isFollowedString() text; setting it
   * schedules a rebind of those three texts.
   */
  @Bindable
  protected User user;

  /**
   * Parameter order differs from field declaration order (followButton comes before llNo, and llNo
   * before llRz). The subclass passes views by position, so any reordering here must be matched
   * there.
   */
  protected ModuleUserpageActivityUserpageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton actionBack, ImageButton actionEdit,
      ImageButton actionShare, AppBarLayout appBar, RelativeLayout bottomOperator,
      TextView btnCopy, LinearLayout btnMessage, CollapsingToolbarLayout collapsingToolbar,
      FrameLayout frameLayout4, ImageView imageBackground, CircleImageView userPhoto,
      ImageView ivVoice, ImageView liveStatusGif, LinearLayout liveStatusLiving,
      LinearLayout liveStatusNoLiving, TextView liveStatusTv, LinearLayout followButton,
      LinearLayout llNo, LinearLayout llRz, ConstraintLayout profileContainer,
      TextView profileNo, TextView profileUserLevel, TextView profileUsername,
      ImageButton publishButton, RecyclerView recyclerBgPhoto, MagicIndicator tbHome,
      ImageView textImageSu, Toolbar toolbar, TextView tvTitle, TextView tvVerify,
      TextView tvVoice, RelativeLayout userVoiceRl, VerifyImageView verify,
      CoordinatorLayout rootCoordinator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBack = actionBack;
    this.actionEdit = actionEdit;
    this.actionShare = actionShare;
    this.appBar = appBar;
    this.bottomOperator = bottomOperator;
    this.btnCopy = btnCopy;
    this.btnMessage = btnMessage;
    this.collapsingToolbar = collapsingToolbar;
    this.frameLayout4 = frameLayout4;
    this.imageBackground = imageBackground;
    this.userPhoto = userPhoto;
    this.ivVoice = ivVoice;
    this.liveStatusGif = liveStatusGif;
    this.liveStatusLiving = liveStatusLiving;
    this.liveStatusNoLiving = liveStatusNoLiving;
    this.liveStatusTv = liveStatusTv;
    this.followButton = followButton;
    this.llRz = llRz;
    this.llNo = llNo;
    this.profileContainer = profileContainer;
    this.profileNo = profileNo;
    this.profileUserLevel = profileUserLevel;
    this.profileUsername = profileUsername;
    this.publishButton = publishButton;
    this.recyclerBgPhoto = recyclerBgPhoto;
    this.tbHome = tbHome;
    this.textImageSu = textImageSu;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvVerify = tvVerify;
    this.tvVoice = tvVoice;
    this.userVoiceRl = userVoiceRl;
    this.verify = verify;
    this.rootCoordinator = rootCoordinator;
    this.viewPager = viewPager;
  }

  /**
   * Abstract so that the subclass chooses whether a change marks bindings dirty; each getter below
   * returns the field its setter writes.
   */
  public abstract void setTitle(@Nullable CharSequence title);

  @Nullable
  public CharSequence getTitle() {
    return title;
  }

  public abstract void setActivity(@Nullable UserPageActivity activity);

  @Nullable
  public UserPageActivity getActivity() {
    return activity;
  }

  public abstract void setUserList(@Nullable List<User> userList);

  @Nullable
  public List<User> getUserList() {
    return userList;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return user;
  }

  @NonNull
  public static ModuleUserpageActivityUserpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; when attachToRoot is true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleUserpageActivityUserpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModuleUserpageActivityUserpageBinding>inflateInternal(inflater, R.layout.module_userpage_activity_userpage, root, attachToRoot, component);
  }

  @NonNull
  public static ModuleUserpageActivityUserpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ModuleUserpageActivityUserpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ModuleUserpageActivityUserpageBinding>inflateInternal(inflater, R.layout.module_userpage_activity_userpage, null, false, component);
  }

  public static ModuleUserpageActivityUserpageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleUserpageActivityUserpageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the same layout as the id passed here.
    return (ModuleUserpageActivityUserpageBinding)bind(component, view, R.layout.module_userpage_activity_userpage);
  }
}
