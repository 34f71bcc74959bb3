/*
 * Implements the live room top bar binding: it writes the controller's online count and nickname
 * into two text views, wires eight tappable views to controller actions, and drives a nested
 * avatar binding inside the bottom layout. The controller is observed, so its property changes
 * arrive at onFieldChange, which ORs bits into mDirtyFlags. executeBindings takes and clears those
 * bits, refreshes only the texts whose masks they hit, then binds the avatar. Taps go through
 * onItemClick, which reads the controller at tap time. Bit 0x10 stands for a full refresh and is
 * included in every mask.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.clickhandler.ClickListener;
import com.cydezo.module.stream.controller.LiveTopController;

public class IncludeLiveTopBindingImpl extends IncludeLiveTopBinding  implements ClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 20 slots in total; the included item_live_avatar layout sits inside the view
        // at slot 1 (bottomLayout), and its binding takes slot 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"item_live_avatar"},
            new int[] {11},
            new int[] {R.layout.item_live_avatar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ties these ids to slots 12 to 19; slots 0 to 11 hold the root and the remaining views,
        // all cast in the private constructor.
        sViewsWithIds.put(R.id.titleLayout, 12);
        sViewsWithIds.put(R.id.scrollViewTitle, 13);
        sViewsWithIds.put(R.id.ivStar, 14);
        sViewsWithIds.put(R.id.textViewHint, 15);
        sViewsWithIds.put(R.id.textViewPoint, 16);
        sViewsWithIds.put(R.id.tv_weekly_star, 17);
        sViewsWithIds.put(R.id.live_users_layout, 18);
        sViewsWithIds.put(R.id.live_recyclerview_users, 19);
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback2;

    public IncludeLiveTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates all 20 slots under root, including the avatar's binding, and passes them to the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private IncludeLiveTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 is the avatar binding and slot 1 the controller, matching
        // the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[9]
            , (com.cydezo.module.stream.databinding.ItemLiveAvatarBinding) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[1]
            , (com.cydezo.lib.widget.RollingSubtitlesScrollView) bindings[13]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            );
        this.ivBack.setTag(null);
        this.titleLayout.setTag(null);
        this.ivLeftAction.setTag(null);
        this.ivRightAction.setTag(null);
        this.bottomLayout.setTag(null);
        this.actionLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.tvBradaDex.setTag(null);
        this.tvUserCount.setTag(null);
        this.tvName.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        mCallback7 = new ClickListener(this, 7);
        mCallback5 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        mCallback8 = new ClickListener(this, 8);
        mCallback6 = new ClickListener(this, 6);
        mCallback2 = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 hits both text masks and the listener check; the avatar binding is
                // invalidated too, because its flags are kept apart from these.
                mDirtyFlags = 0x10L;
        }
        liveAvatar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the avatar binding counts as pending here, because executeBindings runs
        // it.
        if (liveAvatar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the controller id is accepted and any other id returns false; a value that is not a
        // LiveTopController throws ClassCastException.
        boolean variableSet = true;
        if (BR.controller == variableId) {
            setController((LiveTopController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setController(@Nullable LiveTopController Controller) {
        // Moves observation slot 1 to the new controller before storing it, so that controller's
        // property notifications reach onFieldChange; passing null drops the observation.
        updateRegistration(1, Controller);
        this.mController = Controller;
        synchronized(this) {
            // 0x2 is in both text masks, so a new controller refreshes both texts. Example: with
            // c.getOnline() returning 42, setController(c) gives 0x2 & 0x1a nonzero, so tvBradaDex
            // shows "42"; 0x2 & 0x16 is also nonzero, so tvUserCount gets c.getNickname().
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.controller);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the nested avatar binding runs under the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        liveAvatar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class a bit was set and a rebind is needed; unknown field
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onLiveAvatarChanged((com.cydezo.module.stream.databinding.ItemLiveAvatarBinding) object, fieldId);
            case 1 :
                return onControllerChanged((com.cydezo.module.stream.controller.LiveTopController) object, fieldId);
        }
        return false;
    }
    private boolean onLiveAvatarChanged(com.cydezo.module.stream.databinding.ItemLiveAvatarBinding LiveAvatar, int fieldId) {
        // Only a notice with fieldId BR._all sets 0x1, and neither text mask includes that bit;
        // executeBindings gives the avatar its own pass every time regardless.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onControllerChanged(com.cydezo.module.stream.controller.LiveTopController Controller, int fieldId) {
        // userCount maps to 0x4 and weekOnline to 0x8; any other property id is ignored and causes
        // no rebind. Example: a weekOnline notice sets 0x8, which hits only 0x1a, so only
        // tvBradaDex is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.userCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.weekOnline) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userCountControllerGetNickname = null;
        com.cydezo.module.stream.controller.LiveTopController controller = mController;
        java.lang.String weekOnlineControllerGetOnlineJavaLangString = null;
        long controllerGetOnline = 0;

        // 0x1a covers a full refresh, a replaced controller or a weekOnline change; String.valueOf
        // turns the long online count into its decimal text.
        if ((dirtyFlags & 0x1aL) != 0) {

                // With no controller, online stays 0 and tvBradaDex shows "0"; the nickname
                // stays null.
                if (controller != null) {
                    // read controller.online
                    controllerGetOnline = controller.getOnline();
                }


                // read String.valueOf(controller.online)
                weekOnlineControllerGetOnlineJavaLangString = java.lang.String.valueOf(controllerGetOnline);
        }
        // 0x16 covers a full refresh, a replaced controller or a userCount change, and the value
        // read for it is the controller's nickname.
        if ((dirtyFlags & 0x16L) != 0) {

                if (controller != null) {
                    // read controller.nickname
                    userCountControllerGetNickname = controller.getNickname();
                }
        }
        // Listeners are set only on a full refresh, because the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x10L) != 0) {
            this.ivBack.setOnClickListener(mCallback7);
            this.ivLeftAction.setOnClickListener(mCallback4);
            this.ivRightAction.setOnClickListener(mCallback5);
            this.bottomLayout.setOnClickListener(mCallback1);
            this.actionLayout.setOnClickListener(mCallback6);
            this.tvTitle.setOnClickListener(mCallback2);
            this.tvName.setOnClickListener(mCallback8);
            this.tvSubtitle.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Texts are written only after both values are read, and each only when its own mask
            // hit, so an unrelated change leaves that view alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBradaDex, weekOnlineControllerGetOnlineJavaLangString);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserCount, userCountControllerGetNickname);
        }
        // Lets the avatar binding run its own binding in the same pass, after this binding's views
        // are set.
        executeBindingsOn(liveAvatar);
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // mController
        com.cydezo.module.stream.controller.LiveTopController mController = this.mController;
        // mController != null
        boolean mControllerJavaLangObjectNull = false;



        // Each case calls one controller action only when a controller is set; with none, the tap
        // does nothing. Which view triggers which action is fixed by the numbers given to the
        // ClickListeners in the constructor.
        switch(sourceId) {
            case 1: {
                // mController != null
                mControllerJavaLangObjectNull = (mController) != (null);
                if (mControllerJavaLangObjectNull) {

                    mController.sendUserEvent();
                }
                break;
            }
            case 7: {
                // mController != null
                mControllerJavaLangObjectNull = (mController) != (null);
                if (mControllerJavaLangObjectNull) {

                    mController.openRoomPage();
                }
                break;
            }
            case 5: {
                // mController != null
                mControllerJavaLangObjectNull = (mController) != (null);
                if (mControllerJavaLangObjectNull) {

                    mController.onPause();
                }
                break;
            }
            case 3: {
                // mController != null
                mControllerJavaLangObjectNull = (mController) != (null);
                if (mControllerJavaLangObjectNull) {

                    mController.togglePopup();
                }
                break;
            }
            case 4: {
                // mController != null
                mControllerJavaLangObjectNull = (mController) != (null);
                if (mControllerJavaLangObjectNull) {

                    mController.showInviteDialog();
                }
                break;
            }
            case 8: {
                // mController != null
                mControllerJavaLangObjectNull = (mController) != (null);
                if (mControllerJavaLangObjectNull) {

                    mController.openNoblePage();
                }
                break;
            }
            case 6: {
                // mController != null
                mControllerJavaLangObjectNull = (mController) != (null);
                if (mControllerJavaLangObjectNull) {

                    mController.openUserPage();
                }
                break;
            }
            case 2: {
                // mController != null
                mControllerJavaLangObjectNull = (mController) != (null);
                if (mControllerJavaLangObjectNull) {

                    mController.followAnchor();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveAvatar
        flag 1 (0x2L): controller
        flag 2 (0x4L): controller.userCount
        flag 3 (0x8L): controller.weekOnline
        flag 4 (0x10L): null
    flag mapping end*/
}
