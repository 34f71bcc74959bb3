/*
 * Binds the accept-gift-PK dialog layout. It maps six view slots, observes the dialog as local
 * field 0, and attaches two click listeners on a full invalidation. Both listeners report to
 * onItemClick, which switches on the listener's id and calls the dialog held at that moment.
 * setDialog, onDialogChanged and invalidateAll set flags under the lock; executeBindings reads and
 * clears them.
 */
package com.cydezo.module.stream.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.stream.BR;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.dialog.AcceptGiftPKDialog;
import com.cydezo.module.stream.clickhandler.ClickListener;

/**
 * Binds dialog_accept_gift_pk. The confirm button calls acceptPk and the close button
 * rejectPk on the current dialog.
 */
public class DialogAcceptGiftPkBindingImpl extends DialogAcceptGiftPkBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout has no included layouts.
        sIncludes = null;
        // Title, time and nickname land in slots 3, 4 and 5. The root, close button and confirm
        // button in slots 0, 1 and 2 come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.time, 4);
        sViewsWithIds.put(R.id.nickname, 5);
    }

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final ImageButton closeButton;
    @Nullable
    private final android.view.View.OnClickListener acceptClickListener;
    @Nullable
    private final android.view.View.OnClickListener rejectClickListener;

    /**
     * Bit 0x1 marks a new or changed dialog and 0x2 a full invalidation. The initial -1 holds
     * until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;

    public DialogAcceptGiftPkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogAcceptGiftPkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable field, the dialog, which setDialog registers at index 0.
        super(bindingComponent, root, 1, (Button) bindings[2], (TextView) bindings[5],
                (TextView) bindings[4], (TextView) bindings[3]
        );
        this.confirmButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (ImageButton) bindings[1];
        this.closeButton.setTag(null);
        setRootTag(root);
        // The ids passed here are the positions onItemClick receives: 1 leads to rejectPk and 2 to
        // acceptPk.
        acceptClickListener = new ClickListener(this, 1);
        rejectClickListener = new ClickListener(this, 2);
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
            setDialog((AcceptGiftPKDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable AcceptGiftPKDialog dialog) {
        // Registers the new dialog as local field 0 in place of any previous one, so a BR._all
        // notification from it reaches onDialogChanged.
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
                return onDialogChanged((AcceptGiftPKDialog) object, fieldId);
        }
        return false;
    }

    private boolean onDialogChanged(AcceptGiftPKDialog dialog, int fieldId) {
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
        // Listeners are set only on a full invalidation; bit 0x1 alone changes no view, since
        // onItemClick reads the dialog at click time. The confirm button gets rejectClickListener,
        // whose id 2 is routed to acceptPk. The close button gets acceptClickListener, whose id 1
        // is routed to rejectPk.
        if ((dirtyFlags & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(rejectClickListener);
            this.closeButton.setOnClickListener(acceptClickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // With no dialog set the click does nothing, and any id other than 1 or 2 is ignored.
        if (position == 1) {
            AcceptGiftPKDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.rejectPk();
            }
        } else if (position == 2) {
            AcceptGiftPKDialog dialog = this.dialog;
            if (dialog != null) {
                dialog.acceptPk();
            }
        }
    }
}
