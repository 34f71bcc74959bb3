/*
 * Binds the apply-gift-PK dialog layout. It maps nine view slots, observes the dialog as local
 * field 0, and attaches four click listeners on a full invalidation. Each listener carries an id
 * that onItemClick switches on to call the current dialog: 1 closes, 2 increases the count, 3
 * decreases it, and 4 submits. Flags set under the lock by setDialog, onDialogChanged and
 * invalidateAll are read and cleared in executeBindings.
 */
package com.cydezo.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.dialog.ApplyGiftPKDialog;
import com.cydezo.module.stream.clickhandler.ClickListener;

public class DialogApplyGiftPkBindingImpl extends DialogApplyGiftPkBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no included layouts.
        sIncludes = null;
        // The title editor, count text, time and nickname land in slots 5 to 8. Slots 0 to 4
        // (root, close button, right button, left button, submit button) come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_edit, 5);
        sViewsWithIds.put(R.id.can_input_count, 6);
        sViewsWithIds.put(R.id.time, 7);
        sViewsWithIds.put(R.id.nickname, 8);
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final ImageButton closeButton;
    @Nullable
    private final android.view.View.OnClickListener submitClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener thirdClickListener;
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;

    /**
     * Bit 0x1 marks a new or changed dialog and 0x2 a full invalidation; -1 holds until the
     * constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;

    public DialogApplyGiftPkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogApplyGiftPkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes leftButton and slot 2 rightButton, matching the parent constructor's
        // parameter order. The 1 is the single observable field, the dialog.
        super(bindingComponent, root, 1, (Button) bindings[4], (TextView) bindings[6],
                (TextView) bindings[8], (TextView) bindings[7], (ImageButton) bindings[3],
                (ImageButton) bindings[2], (EditText) bindings[5]
        );
        this.submitButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (ImageButton) bindings[1];
        this.closeButton.setTag(null);
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        setRootTag(root);
        // Each id is the position onItemClick receives: 4 submitApply, 2 increaseCount, 3
        // decreaseCount, 1 hideKeyboardAndDismiss.
        submitClickListener = new ClickListener(this, 4);
        secondClickListener = new ClickListener(this, 2);
        thirdClickListener = new ClickListener(this, 3);
        firstClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setDialog((ApplyGiftPKDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable ApplyGiftPKDialog dialog) {
        // Registers the new dialog as local field 0 in place of any previous one, so its BR._all
        // notifications reach onDialogChanged.
        updateRegistration(0, dialog);
        this.dialog = dialog;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDialogChanged((ApplyGiftPKDialog) object, fieldId);
        }
        return false;
    }

    private boolean onDialogChanged(ApplyGiftPKDialog dialog, int fieldId) {
        // Only a whole-object change sets bit 0x1; a single-property change returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners are set only on a full invalidation; a new dialog alone changes no view,
            // because onItemClick reads the dialog at click time. The submit button gets id 4,
            // which leads to submitApply, and the close button gets id 1, which leads to
            // hideKeyboardAndDismiss.
            this.submitButton.setOnClickListener(submitClickListener);
            this.closeButton.setOnClickListener(firstClickListener);
            // leftButton gets id 3, which leads to decreaseCount. rightButton gets id 2, which leads
            // to increaseCount.
            this.leftButton.setOnClickListener(thirdClickListener);
            this.rightButton.setOnClickListener(secondClickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // With no dialog set the click does nothing, and ids outside 1 to 4 are ignored.
        if (position == 1) {
            ApplyGiftPKDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.hideKeyboardAndDismiss();
            }
        } else if (position == 2) {
            ApplyGiftPKDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.increaseCount();
            }
        } else if (position == 3) {
            ApplyGiftPKDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.decreaseCount();
            }
        } else if (position == 4) {
            ApplyGiftPKDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.submitApply();
            }
        }
    }
}
