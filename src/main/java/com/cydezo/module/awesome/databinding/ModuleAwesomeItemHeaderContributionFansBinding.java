/*
 * Holds the ten views with ids in the fans ranking header, plus nine more names that point at the
 * same view objects. It also declares seven @Bindable values whose setters are left to a subclass.
 * The alias fields and the setFirst, setSecond and setThird methods add no state of their own.
 * Entry points inflate the layout or bind an existing view of it, taking the component from
 * DataBindingUtil by default.
 */
package com.cydezo.module.awesome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.awesome.R;
import com.sh.sc.session.model.bean.FansRankBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for R.layout.module_awesome_item_header_contribution_fans, the fans ranking's top three.
 * The places are the layout's top, current and leader fan: first, second and third, with their
 * avatars (iv_avatar1..3), frames (r1..3) and fan tags.
 */
public abstract class ModuleAwesomeItemHeaderContributionFansBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivAvatar1;

  @NonNull
  public final CircleImageView ivAvatar2;

  @NonNull
  public final CircleImageView ivAvatar3;

  @NonNull
  public final FrameLayout r1;

  @NonNull
  public final FrameLayout r2;

  @NonNull
  public final FrameLayout r3;

  /**
   * tvStarlight is the only text view that has no alias.
   */
  @NonNull
  public final TextView tvStarlight;

  @NonNull
  public final TextView tvLeaderFanTag;

  @NonNull
  public final TextView tvTopFanTag;

  @NonNull
  public final TextView tvCurrentFanTag;

  /**
   * The aliases below are assigned from constructor arguments and never passed separately, so
   * avatarFirst and ivAvatar1 are the same object.
   */
  @NonNull
  public final ImageView avatarFirst;

  @NonNull
  public final ImageView avatarSecond;

  @NonNull
  public final ImageView avatarThird;

  @NonNull
  public final View layoutFirst;

  @NonNull
  public final View layoutSecond;

  @NonNull
  public final View layoutThird;

  @NonNull
  public final TextView medalFirst;

  @NonNull
  public final TextView medalSecond;

  @NonNull
  public final TextView medalThird;

  /**
   * Boxed types allow null, which is the default value of these fields.
   */
  @Bindable
  protected Integer starlight;

  @Bindable
  protected FansRankBean topFan;

  @Bindable
  protected FansRankBean currentFan;

  @Bindable
  protected Boolean hasBadge;

  @Bindable
  protected FansRankBean leaderFan;

  @Bindable
  protected Integer rank;

  @Bindable
  protected Boolean isOwner;

  /**
   * Takes one view per id and builds the aliases from them. The medal aliases do not follow the
   * tag names in order: medalSecond takes tvCurrentFanTag and medalThird takes tvLeaderFanTag,
   * which matches where setSecond and setThird forward.
   */
  protected ModuleAwesomeItemHeaderContributionFansBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CircleImageView ivAvatar1, CircleImageView ivAvatar2,
      CircleImageView ivAvatar3, FrameLayout r1, FrameLayout r2, FrameLayout r3,
      TextView tvStarlight, TextView tvLeaderFanTag, TextView tvTopFanTag,
      TextView tvCurrentFanTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.r1 = r1;
    this.r2 = r2;
    this.r3 = r3;
    this.tvStarlight = tvStarlight;
    this.tvLeaderFanTag = tvLeaderFanTag;
    this.tvTopFanTag = tvTopFanTag;
    this.tvCurrentFanTag = tvCurrentFanTag;
    this.avatarFirst = ivAvatar1;
    this.avatarSecond = ivAvatar2;
    this.avatarThird = ivAvatar3;
    this.layoutFirst = r1;
    this.layoutSecond = r2;
    this.layoutThird = r3;
    this.medalFirst = tvTopFanTag;
    this.medalSecond = tvCurrentFanTag;
    this.medalThird = tvLeaderFanTag;
  }

  /**
   * Abstract, so each concrete binding decides how a starlight value is stored and shown.
   */
  public abstract void setStarlight(@Nullable Integer starlight);

  public abstract void setTopFan(@Nullable FansRankBean topFan);

  public abstract void setCurrentFan(@Nullable FansRankBean currentFan);

  public abstract void setHasBadge(@Nullable Boolean hasBadge);

  public abstract void setLeaderFan(@Nullable FansRankBean leaderFan);

  /**
   * In this class, rank and isOwner have no alias and are reached only through these setters.
   */
  public abstract void setRank(@Nullable Integer rank);

  public abstract void setIsOwner(@Nullable Boolean isOwner);

  /**
   * Pure forwarders with no state: setFirst(x) acts exactly like setTopFan(x), so a subclass that
   * overrides setTopFan changes both.
   */
  public void setFirst(@Nullable FansRankBean first) {
    setTopFan(first);
  }

  public void setSecond(@Nullable FansRankBean second) {
    setCurrentFan(second);
  }

  public void setThird(@Nullable FansRankBean third) {
    setLeaderFan(third);
  }

  @NonNull
  public static ModuleAwesomeItemHeaderContributionFansBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; attachToRoot true adds the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModuleAwesomeItemHeaderContributionFansBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ModuleAwesomeItemHeaderContributionFansBinding>inflateInternal(inflater, R.layout.module_awesome_item_header_contribution_fans, root, attachToRoot, component);
  }

  public static ModuleAwesomeItemHeaderContributionFansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModuleAwesomeItemHeaderContributionFansBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout, because the base class result is cast to this type.
    return (ModuleAwesomeItemHeaderContributionFansBinding) ViewDataBinding.bind(component, view, R.layout.module_awesome_item_header_contribution_fans);
  }
}
