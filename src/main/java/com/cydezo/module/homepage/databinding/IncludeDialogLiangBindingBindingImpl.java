/*
 * Implements the dialog binding by recording changed inputs as bits in mDirtyFlags. When the
 * framework runs executeBindings, it copies the button list and dialog config into the views. Each
 * setter stores its value, sets its bit and requests a rebind. executeBindings then takes and
 * clears the bits under the lock and updates only the views whose inputs changed. On the first
 * pass the two button TextViews get click listeners, and their clicks come back through
 * onItemClick to the bound dialog along with the matching button model.
 */
package com.cydezo.module.homepage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydezo.module.homepage.BR;
import com.cydezo.module.homepage.dialog.BindingDialog;
import com.sh.sc.session.model.DialogButtonModel;
import com.sh.sc.session.model.DialogConfig;

import java.util.List;

public class IncludeDialogLiangBindingBindingImpl extends IncludeDialogLiangBindingBinding implements com.cydezo.module.homepage.listener.click.TabClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    // views
    @NonNull
    private final android.widget.LinearLayout buttonLayout;
    @NonNull
    private final android.widget.TextView firstButtonView;
    @NonNull
    private final android.view.View divider;
    @NonNull
    private final android.widget.TextView secondButtonView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public IncludeDialogLiangBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects seven views into an array by slot: 0 card, 1 title, 2 content, 3
        // button row, 4 first button, 5 divider, 6 second button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeDialogLiangBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; only the dialog uses it, as slot 0 through
        // updateRegistration in setDialog.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.cardView.setTag(null);
        this.buttonLayout = (android.widget.LinearLayout) bindings[3];
        this.buttonLayout.setTag(null);
        this.firstButtonView = (android.widget.TextView) bindings[4];
        this.firstButtonView.setTag(null);
        this.divider = (android.view.View) bindings[5];
        this.divider.setTag(null);
        this.secondButtonView = (android.widget.TextView) bindings[6];
        this.secondButtonView.setTag(null);
        this.contentView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.cydezo.module.homepage.listener.click.TabClickListener(this, 2);
        // The ids 2 and 1 given to these listeners are the sourceId values onItemClick switches
        // on, so mCallback3 serves the first button and mCallback4 the second.
        mCallback3 = new com.cydezo.module.homepage.listener.click.TabClickListener(this, 1);
        // Sets only the 0x8 bit. Both masks in executeBindings include it, so the first pass fills
        // every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs; 0x8 alone already selects every update in
            // executeBindings.
            mDirtyFlags = 0x8L;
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
            // Any variable id this layout does not declare makes the method return false, so the
            // caller can tell the value was not applied.
            if (BR.buttons == variableId) {
                setButtons((List<com.sh.sc.session.model.DialogButtonModel>) variable);
            }
            else if (BR.dialog == variableId) {
                setDialog((com.cydezo.module.homepage.dialog.BindingDialog) variable);
            }
            else if (BR.dialogConfig == variableId) {
                setDialogConfig((com.sh.sc.session.model.DialogConfig) variable);
            }
            else {
                variableSet = false;
            }
        
        return variableSet;
    }
    @Override
    public void setButtons(@Nullable List<com.sh.sc.session.model.DialogButtonModel> buttons) {
        this.buttons = buttons;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.buttons);
        super.requestRebind();
    }
    @Override
    public void setDialog(@Nullable BindingDialog Dialog) {
        // Registers the new dialog as observed slot 0, replacing any earlier one, before storing
        // it, so its later notifications reach onFieldChange.
        updateRegistration(0, Dialog);
        this.dialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }
    @Override
    public void setDialogConfig(@Nullable DialogConfig DialogConfig) {
        this.dialogConfig = DialogConfig;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.dialogConfig);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeDialog((BindingDialog) object, fieldId);
    }

    private boolean onChangeDialog(BindingDialog dialog, int fieldId) {
        // Only a whole-object change (BR._all) marks the dialog dirty; a single-property change
        // returns false. The 0x1 bit is in neither mask of executeBindings, so it updates no view,
        // and the dialog is only read when a button is clicked.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter running during this pass
            // sets its bit in the fresh value and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<DialogButtonModel> buttons = this.buttons;
        DialogConfig dialogConfig = this.dialogConfig;
        String dialogConfigContent = null;
        String dialogConfigTitle = null;
        String firstButtonText = null;
        String secondButtonText = null;
        int buttonLayoutVisibility = 0;
        int firstButtonVisibility = 0;
        int secondButtonVisibility = 0;

        // 0xa is the buttons bit 0x2 plus the full-refresh bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            DialogButtonModel firstButtonModel = null;
            DialogButtonModel secondButtonModel = null;
            int size = 0;
            if (buttons != null) {
                // read buttons[1]
                secondButtonModel = ViewDataBinding.getFromList(buttons, 1);
                // read buttons.size()
                size = buttons.size();
                // read buttons[0]
                firstButtonModel = ViewDataBinding.getFromList(buttons, 0);
            }
            // read buttons[1].button
            secondButtonText = secondButtonModel != null ? secondButtonModel.button : null;

            // Example: a one-item list gives size 1, so the first button shows buttons[0].button
            // while the divider and second button are GONE. secondButtonText is null because
            // getFromList returns null for index 1, which is past the end. An empty or null list
            // gives size 0 and hides the whole button row.
            boolean hasFirstButton = size > 0;
            boolean hasSecondButton = size > 1;
            boolean noButtons = size == 0;
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= hasFirstButton ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= hasSecondButton ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= noButtons ? 0x80L : 0x40L;
            }

            // read buttons[0].button
            firstButtonText = firstButtonModel != null ? firstButtonModel.button : null;
            // read buttons.size() > 0 ? View.VISIBLE : View.GONE
            firstButtonVisibility = hasFirstButton ? View.VISIBLE : View.GONE;
            // read buttons.size() > 1 ? View.VISIBLE : View.GONE
            secondButtonVisibility = hasSecondButton ? View.VISIBLE : View.GONE;
            // read buttons.size() == 0 ? View.GONE : View.VISIBLE
            buttonLayoutVisibility = noButtons ? View.GONE : View.VISIBLE;
        }
        // 0xc is the dialogConfig bit 0x4 plus 0x8; a null config leaves title and content null,
        // so both texts are cleared below.
        if ((dirtyFlags & 0xcL) != 0 && dialogConfig != null) {
            // read dialogConfig.content
            dialogConfigContent = dialogConfig.content;
            // read dialogConfig.title
            dialogConfigTitle = dialogConfig.title;
        }
        if ((0xaL & dirtyFlags) != 0) {
            this.buttonLayout.setVisibility(buttonLayoutVisibility);
            TextViewBindingAdapter.setText(this.firstButtonView, firstButtonText);
            this.firstButtonView.setVisibility(firstButtonVisibility);
            // The divider uses the second button's visibility, so it shows only when there are at
            // least two buttons.
            this.divider.setVisibility(secondButtonVisibility);
            TextViewBindingAdapter.setText(this.secondButtonView, secondButtonText);
            this.secondButtonView.setVisibility(secondButtonVisibility);
        }
        // Listeners are attached only on a full refresh, not on each variable change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.firstButtonView.setOnClickListener(mCallback3);
            this.secondButtonView.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.contentView, dialogConfigContent);
            TextViewBindingAdapter.setText(this.titleView, dialogConfigTitle);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // buttons
        java.util.List<com.sh.sc.session.model.DialogButtonModel> buttons = this.buttons;
        // buttons != null
        boolean buttonsJavaLangObjectNull = (buttons) != (null);
        // dialog
        com.cydezo.module.homepage.dialog.BindingDialog dialog = this.dialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = (dialog) != (null);


        // sourceId 1 is the first button and 2 the second, and nothing happens unless both dialog
        // and buttons are set. The first button calls handleButtonBinding and the second calls
        // handleButton. Either may receive null when the list is too short, because getFromList
        // returns null for a missing index.
        switch(sourceId) {
            case 1: {
                if (dialogJavaLangObjectNull) {
                    if (buttonsJavaLangObjectNull) {
                        dialog.handleButtonBinding(ViewDataBinding.getFromList(buttons, 0));
                    }
                }
                break;
            }
            case 2: {
                if (dialogJavaLangObjectNull) {
                    if (buttonsJavaLangObjectNull) {
                        dialog.handleButton(ViewDataBinding.getFromList(buttons, 1));
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): buttons
        flag 2 (0x4L): dialogConfig
        flag 3 (0x8L): null
    flag mapping end*/
}
