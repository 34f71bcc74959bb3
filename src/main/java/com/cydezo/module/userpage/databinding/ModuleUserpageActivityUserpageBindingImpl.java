/*
 * Concrete binding for the layout above. It maps 40 views into an array: slot 0 is the root, slots
 * 1–7 are views bound by expressions, and slots 8–39 are views found by id. It passes them to the
 * parent and keeps five bound views privately. setUser sets bit 0x1, setActivity sets 0x2 and
 * invalidateAll sets 0x10, and each then requests a rebind. executeBindings takes and clears those
 * bits and updates only the views whose bits are set. Clicks on the two PositionClickListener
 * callbacks come back through onPositionClick.
 */
package com.cydezo.module.userpage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.userpage.BR;
import com.cydezo.module.userpage.R;

public class ModuleUserpageActivityUserpageBindingImpl extends ModuleUserpageActivityUserpageBinding implements com.cydezo.module.userpage.listener.PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * These slots have no id. mboundView2 and mboundView4 get the fans and follows listeners;
     * mboundView3, mboundView5 and mboundView7 get the fans count, the follows count and the
     * isFollowedString() text.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    /**
     * mCallback1 is attached to followButton and built with 2; mCallback2 is attached to userPhoto
     * and built with 1. onPositionClick switches on those same numbers.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Created on first need and reused afterwards; each rebind only re-points it at the current
     * activity through setValue.
     */
    private FansListener mActivityOpenFansActivityAndroidViewViewOnClick;
    private FollowListener mActivityOpenFollowActivityAndroidViewViewOnClick;
    /**
     * Bit 0x1 means user changed, 0x2 means activity changed and 0x10 means a full invalidation.
     * The initial -1 is replaced with 0x10 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 8 because slots 0–7 hold the root and the views bound without ids,
        // which gives the array size of 40 passed to mapBindings.
        sViewsWithIds.put(R.id.appbar, 8);
        sViewsWithIds.put(R.id.collapsingtoolbar, 9);
        sViewsWithIds.put(R.id.onephoto_userphoto, 10);
        sViewsWithIds.put(R.id.image_background, 11);
        sViewsWithIds.put(R.id.frameLayout4, 12);
        sViewsWithIds.put(R.id.verify, 13);
        sViewsWithIds.put(R.id.user_voice_rl, 14);
        sViewsWithIds.put(R.id.iv_voice, 15);
        sViewsWithIds.put(R.id.tv_voice, 16);
        sViewsWithIds.put(R.id.recycler_bgphoto, 17);
        sViewsWithIds.put(R.id.profile_username, 18);
        sViewsWithIds.put(R.id.ll_rz, 19);
        sViewsWithIds.put(R.id.tv_verify, 20);
        sViewsWithIds.put(R.id.profile_user_level, 21);
        sViewsWithIds.put(R.id.live_status_living, 22);
        sViewsWithIds.put(R.id.live_status_gif, 23);
        sViewsWithIds.put(R.id.live_status_tv, 24);
        sViewsWithIds.put(R.id.live_status_noliving, 25);
        sViewsWithIds.put(R.id.ll_no, 26);
        sViewsWithIds.put(R.id.profile_no, 27);
        sViewsWithIds.put(R.id.btn_copy, 28);
        sViewsWithIds.put(R.id.toolbar, 29);
        sViewsWithIds.put(R.id.action_back, 30);
        sViewsWithIds.put(R.id.tv_title, 31);
        sViewsWithIds.put(R.id.action_share, 32);
        sViewsWithIds.put(R.id.action_edit, 33);
        sViewsWithIds.put(R.id.tb_home, 34);
        sViewsWithIds.put(R.id.vp_userpage, 35);
        sViewsWithIds.put(R.id.publish_lbtn, 36);
        sViewsWithIds.put(R.id.bottom_opeator, 37);
        sViewsWithIds.put(R.id.text_image_su, 38);
        sViewsWithIds.put(R.id.btn_message, 39);
    }

    public ModuleUserpageActivityUserpageBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                     @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private ModuleUserpageActivityUserpageBindingImpl(DataBindingComponent bindingComponent, View root,
                                                      Object[] bindings) {
        // Arguments are matched to the parent constructor by position, not by id: for example,
        // slot 10 (onephoto_userphoto) goes to profileContainer and slot 1 goes to userPhoto.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[30]
                , (android.widget.ImageButton) bindings[33]
                , (android.widget.ImageButton) bindings[32]
                , (com.google.android.material.appbar.AppBarLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[37]
                , (android.widget.TextView) bindings[28]
                , (android.widget.LinearLayout) bindings[39]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.ImageView) bindings[11]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[18]
                , (android.widget.ImageButton) bindings[36]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[34]
                , (android.widget.ImageView) bindings[38]
                , (androidx.appcompat.widget.Toolbar) bindings[29]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[16]
                , (android.widget.RelativeLayout) bindings[14]
                , (com.cydezo.biz.widget.verify.VerifyImageView) bindings[13]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.viewpager.widget.ViewPager) bindings[35]
                );
        // Clears the tag on the root and on each view bound by an expression once it has been
        // mapped.
        this.userPhoto.setTag(null);
        this.followButton.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rootCoordinator.setTag(null);
        setRootTag(root);
        // The callbacks are built after the views are mapped and before invalidateAll, so the
        // first executeBindings finds them ready to attach.
        this.mCallback1 = new com.cydezo.module.userpage.listener.PositionClickListener(this, 2);
        this.mCallback2 = new com.cydezo.module.userpage.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only this bit reattaches the userPhoto and followButton listeners, so they are set
            // once per full invalidation, not on every user or activity change.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than these four returns false and leaves nothing set.
        if (BR.activity == variableId) {
            setActivity((com.cydezo.module.userpage.activity.UserPageActivity) variable);
        }
        else if (BR.user == variableId) {
            setUser((la.shanggou.live.models.User) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.CharSequence) variable);
        }
        else if (BR.userList == variableId) {
            setUserList((java.util.List<la.shanggou.live.models.User>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.CharSequence Title) {
        // Only stores the value, with no dirty bit and no rebind, since executeBindings never
        // reads title.
        this.title = Title;
    }
    @Override
    public void setActivity(@Nullable com.cydezo.module.userpage.activity.UserPageActivity Activity) {
        this.activity = Activity;
        // Marking 0x2 makes the next executeBindings refresh the fans and follows listeners;
        // notifyPropertyChanged informs observers of this binding before the rebind is requested.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }
    @Override
    public void setUserList(@Nullable java.util.List<la.shanggou.live.models.User> UserList) {
        // Only stores the list; executeBindings never reads userList, so no rebind is requested.
        this.userList = UserList;
    }
    @Override
    public void setUser(@Nullable la.shanggou.live.models.User User) {
        this.user = User;
        // Marking 0x1 limits the next pass to the three user texts: with flags 0x1, the test
        // against 0x11 is nonzero, but the tests against 0x12 and 0x10 are zero.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so nothing is watched
        // for changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into locals so every block in this pass uses the same user and activity.
        la.shanggou.live.models.User user = this.user;
        com.cydezo.module.userpage.activity.UserPageActivity activity = this.activity;

        java.lang.String userFollowedString = null;
        java.lang.String userFansCountJavaLangStr = null;
        java.lang.String userFollowsCountJavaLangStr = null;
        FollowListener activityOpenFollowActivityAndroidViewViewOnClick = null;
        FansListener activityOpenFansActivityAndroidViewViewOnClick = null;

        // 0x11 covers a user change or a full invalidation. With a null user the counts stay 0, so
        // the texts become "0" and "0" and the followed text is null. With fans 12 and follows 3,
        // the texts become "12" and "3".
        if ((dirtyFlags & 0x11L) != 0) {
            int userFansCount = 0;
            int userFollowsCount = 0;
            if (user != null) {
                userFollowedString = user.isFollowedString();
                userFollowsCount = user.follows;
                userFansCount = user.fans;
            }
            // read Integer.toString(user.fans)
            userFansCountJavaLangStr = java.lang.Integer.toString(userFansCount);
            // read Integer.toString(user.follows)
            userFollowsCountJavaLangStr = java.lang.Integer.toString(userFollowsCount);
        }
        // 0x12 covers an activity change or a full invalidation; with a null activity, both
        // listeners stay null.
        if ((dirtyFlags & 0x12L) != 0 && activity != null) {
            // read activity::openFansActivity
            activityOpenFansActivityAndroidViewViewOnClick = (((mActivityOpenFansActivityAndroidViewViewOnClick == null) ? (mActivityOpenFansActivityAndroidViewViewOnClick = new FansListener()) : mActivityOpenFansActivityAndroidViewViewOnClick).setValue(activity));
            // read activity::openFollowActivity
            activityOpenFollowActivityAndroidViewViewOnClick = (((mActivityOpenFollowActivityAndroidViewViewOnClick == null) ? (mActivityOpenFollowActivityAndroidViewViewOnClick = new FollowListener()) : mActivityOpenFollowActivityAndroidViewViewOnClick).setValue(activity));
        }
        if ((dirtyFlags & 0x10L) != 0) {
            this.userPhoto.setOnClickListener(mCallback2);
            this.followButton.setOnClickListener(mCallback1);
        }
        // This block runs even when activity is null, and passing null to setOnClickListener
        // removes the fans and follows handlers.
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView2.setOnClickListener(activityOpenFansActivityAndroidViewViewOnClick);
            this.mboundView4.setOnClickListener(activityOpenFollowActivityAndroidViewViewOnClick);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userFansCountJavaLangStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, userFollowsCountJavaLangStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, userFollowedString);
        }
    }
    // Listener Stub Implementations
    public static class FansListener implements android.view.View.OnClickListener{
        /**
         * The activity that onClick forwards to. setValue returns null for a null activity, so the
         * caller gets no listener to attach.
         */
        private com.cydezo.module.userpage.activity.UserPageActivity value;
        public FansListener setValue(com.cydezo.module.userpage.activity.UserPageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Assumes setValue was given a non-null activity, which executeBindings guarantees by
            // checking activity first.
            this.value.openFansActivity(arg0); 
        }
    }
    public static class FollowListener implements android.view.View.OnClickListener{
        /**
         * Same pattern as FansListener, forwarding clicks to openFollowActivity instead.
         */
        private com.cydezo.module.userpage.activity.UserPageActivity value;
        public FollowListener setValue(com.cydezo.module.userpage.activity.UserPageActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openFollowActivity(arg0); 
        }
    }
    @Override
    public final void onPositionClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Reads user and activity at click time rather than from the last binding pass, so the
        // newest values apply even before a rebind runs. Numbers other than 1 and 2 do nothing.
        switch(callbackArg_0) {
            case 2: {
                la.shanggou.live.models.User user = this.user;
                com.cydezo.module.userpage.activity.UserPageActivity activity = this.activity;
                // Does nothing if either value is null. isfollow 0 gives followUser(true); any
                // other value gives followUser(false).
                if (activity != null && user != null) {
                    // true while the user is not followed yet
                    activity.followUser(user.isfollow == 0);
                }
                break;
            }
            case 1: {
                com.cydezo.module.userpage.activity.UserPageActivity activity = this.activity;
                // Case 1 comes from the userPhoto callback and is ignored while no activity is
                // set.
                if (activity != null) {
                    activity.openBigAvatar();
                }
                break;
            }
        }
    }
}
