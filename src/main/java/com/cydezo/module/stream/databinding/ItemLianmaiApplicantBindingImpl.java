/*
 * Binds one list row to four inputs: enabled, user, type and selected. The row holds an avatar, a
 * verify badge, an icon, a nickname and an action button. The enabled, user and selected setters
 * store the value, set one bit in mDirtyFlags and call requestRebind. executeBindings later takes
 * and clears those bits under the object's lock and rewrites only the views whose inputs changed.
 * enabled drives the button text, text colour and icon visibility, selected drives the button
 * visibility, and user drives the badge and nickname; the constructor's invalidateAll makes the
 * first pass update every view.
 */
package com.cydezo.module.stream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.BindingVariables;
import com.cydezo.module.stream.R;

public class ItemLianmaiApplicantBindingImpl extends ItemLianmaiApplicantBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the avatar is looked up by view id, into slot 5; slots 0 to 4 are filled from the
        // binding tags that mapBindings reads in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    @NonNull
    private final com.cydezo.biz.widget.verify.VerifyImageView verifyView;
    @NonNull
    private final android.widget.ImageView icon;
    @NonNull
    private final android.widget.TextView nicknameView;

    public ItemLianmaiApplicantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns a six-slot array, one entry per
        // view this binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLianmaiApplicantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            , (android.widget.Button) bindings[4]
            );
        // Each view found through a binding tag has that tag cleared; the avatar, found by id, is
        // left alone.
        this.actionButton.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.verifyView = (com.cydezo.biz.widget.verify.VerifyImageView) bindings[1];
        this.verifyView.setTag(null);
        this.icon = (android.widget.ImageView) bindings[2];
        this.icon.setTag(null);
        this.nicknameView = (android.widget.TextView) bindings[3];
        this.nicknameView.setTag(null);
        // Stores this binding on the root view, which is how the library finds an existing binding
        // for that view later.
        setRootTag(root);
        // Runs after every view field is assigned, because the pass it schedules writes to all of
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of OR-ing, since 0x10 is the invalidate-all bit and every
                // group mask in executeBindings (0x11, 0x12, 0x18) includes it, so the next pass
                // refreshes all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits count, as it has no included child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id changes nothing and returns false; a value of the wrong class for a known
        // id throws ClassCastException at the cast.
        if (BindingVariables.enabled == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (BindingVariables.user == variableId) {
            setUser((la.shanggou.live.models.User) variable);
        }
        else if (BindingVariables.type == variableId) {
            setType((java.lang.Integer) variable);
        }
        else if (BindingVariables.selected == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        // The bit is set inside the lock so it cannot interleave with executeBindings reading and
        // zeroing the flags.
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about the change at once, while requestRebind only schedules the view
        // update for later.
        notifyPropertyChanged(BindingVariables.enabled);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable la.shanggou.live.models.User User) {
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.user);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable java.lang.Integer Type) {
        this.type = Type;
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.selected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super constructor got a count of 0), so nothing
        // can mark the binding dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the bits in one locked step means a setter that runs during this
        // pass sets fresh bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are copied to locals once so all views in this pass see the same values.
        java.lang.Boolean enabled = this.enabled;
        la.shanggou.live.models.User user = this.user;
        java.lang.String userNickname = null;
        java.lang.Boolean selected = this.selected;
        int userVerified = 0;
        boolean enabledJavaLangObjectNull = false;
        boolean selectedJavaLangObjectNull = false;
        boolean enabledValue = false;
        boolean selectedValue = false;
        java.lang.String actionButtonText = null;
        int actionButtonTextColor = 0;
        int iconVisibility = 0;
        int actionButtonVisibility = 0;

        // Mask 0x11 is the enabled bit plus invalidate-all; the null check feeds the unboxing
        // further down.
        if ((dirtyFlags & 0x11L) != 0) {
                // read enabled != null
                enabledJavaLangObjectNull = (enabled) != (null);
            if((dirtyFlags & 0x11L) != 0) {
                if(enabledJavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // A null user leaves the nickname null and the verified level 0, so the text is cleared
        // and the badge gets 0.
        if ((dirtyFlags & 0x12L) != 0) {
            if (user != null) {
                // read user.nickname
                userNickname = user.nickname;
                // read user.verified
                userVerified = user.verified;
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                // read selected != null
                selectedJavaLangObjectNull = (selected) != (null);
            if((dirtyFlags & 0x18L) != 0) {
                if(selectedJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // A null selected counts as false, giving INVISIBLE, so the button keeps its space instead
        // of collapsing as GONE would.
        if ((dirtyFlags & 0x18L) != 0) {
                // read selected != null ? selected : false
                selectedValue = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(selectedJavaLangObjectNull ? selected.booleanValue() : false));
            if((dirtyFlags & 0x18L) != 0) {
                if(selectedValue) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }

                // read selected ? android.view.View.VISIBLE : android.view.View.INVISIBLE
                actionButtonVisibility = ((selectedValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x11L) != 0) {
                // read enabled != null ? enabled : false
                enabledValue = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(enabledJavaLangObjectNull ? enabled.booleanValue() : false));
            if ((dirtyFlags & 0x11L) != 0) {
                if (enabledValue) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
            }

                // read enabled ? R.string.disconnect_link : R.string.link
                actionButtonText = actionButton.getResources().getString(enabledValue ? R.string.disconnect_link : R.string.link);
                // read enabled ? R.color.flow_desc : R.color.white
                actionButtonTextColor = ViewDataBinding.getColorFromResource(actionButton, enabledValue ? R.color.flow_desc : R.color.white);
                // read enabled ? android.view.View.VISIBLE : android.view.View.GONE
                iconVisibility = ((enabledValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // After setUser alone dirtyFlags is 0x2, and 0x2 & 0x11 is 0, so the button text, colour
        // and icon are left as they were.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, actionButtonText);
            this.actionButton.setTextColor(actionButtonTextColor);
            this.icon.setVisibility(iconVisibility);
        }
        // Button visibility is written from the selected mask 0x18, apart from the enabled-driven
        // text and colour.
        if ((dirtyFlags & 0x18L) != 0) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
        // Example: after setUser alone, 0x2 & 0x12 is nonzero, so only the badge and nickname are
        // rewritten.
        if ((dirtyFlags & 0x12L) != 0) {
            this.verifyView.setVerify(userVerified);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, userNickname);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enabled
        flag 1 (0x2L): user
        flag 3 (0x8L): selected
        flag 4 (0x10L): invalidate all
        flag mapping end*/
}
