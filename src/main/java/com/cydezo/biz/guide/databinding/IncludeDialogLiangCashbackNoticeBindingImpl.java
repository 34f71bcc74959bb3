/*
 * Concrete binding for the cash-back notice layout. It maps the inflated views into an array,
 * keeps the untagged root and button privately, and wires the button so that a click calls
 * collectGifts on whichever dialog is bound at that moment. Dirty state lives in mDirtyFlags: bit
 * 0x1 marks a dialog change, from setDialog or an observed dialogField change, and bit 0x4 marks a
 * full invalidation. executeBindings acts only on 0x4, where it attaches the click listener.
 * cashBack is stored but read by no binding code here.
 */
package com.cydezo.biz.guide.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.biz.guide.BR;
import com.cydezo.biz.guide.R;
import com.cydezo.biz.guide.dialog.ValuableCashBackDialog;
import com.cydezo.biz.guide.generated.callback.ClickHandler;

public class IncludeDialogLiangCashbackNoticeBindingImpl extends IncludeDialogLiangCashbackNoticeBinding implements ClickHandler.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids map to array slots 2 to 6. Slots 0 (the root FrameLayout) and 1 (the
        // button) are filled by mapBindings from their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.txt_cash_content, 4);
        sViewsWithIds.put(R.id.check_agree, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public IncludeDialogLiangCashbackNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, one per mapped index 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private IncludeDialogLiangCashbackNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 because the dialog is observed in slot 0 through updateRegistration.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ClickHandler(this, 1);
        // Sets 0x4 so the first executeBindings attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any pending 0x1 bit is dropped; the full pass covers it.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false, telling the caller the variable is not part of this layout.
        if (BR.cashBack == variableId) {
            setCashBack((com.sh.sc.session.model.CashBack) variable);
        }
        else if (BR.dialog == variableId) {
            setDialog((com.cydezo.biz.guide.dialog.ValuableCashBackDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCashBack(@Nullable com.sh.sc.session.model.CashBack CashBack) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.cashBack = CashBack;
    }
    @Override
    public void setDialog(@Nullable com.cydezo.biz.guide.dialog.ValuableCashBackDialog Dialog) {
        // Registers the new dialog as observable slot 0, replacing any earlier registration there,
        // so later dialogField changes reach onFieldChange.
        updateRegistration(0, Dialog);
        this.dialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDialog((com.cydezo.biz.guide.dialog.ValuableCashBackDialog) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialog(com.cydezo.biz.guide.dialog.ValuableCashBackDialog Dialog, int fieldId) {
        // Only the dialogField property sets 0x1; any other property id returns false, meaning no
        // rebind is needed.
        if (fieldId == BR.dialogField) {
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
            // Copy and clear under the lock, so changes arriving during the pass set fresh bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x4L is only set by invalidateAll(), so the click listener is attached once
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the field at click time, so the most recently set dialog is used; a null dialog
        // makes the click do nothing.
        ValuableCashBackDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.collectGifts();
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
