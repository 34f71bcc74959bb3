/*
 * Implements the guide-notice binding, whose only behaviour is wiring the close image to the bound
 * dialog. On the first binding pass it attaches one click listener to the close image. A click
 * reads the current dialog and calls closeDialog on it if one is set. The dialog variable is
 * stored and observed but drives no view update, so changing it only changes which dialog a later
 * click closes.
 */
package com.cydezo.module.homepage.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.BR;
import com.cydezo.module.homepage.dialog.ValuableGuideDialog;

public class IncludeDialogLiangGuideNoticeBindingImpl extends IncludeDialogLiangGuideNoticeBinding implements com.cydezo.module.homepage.listener.click.TabClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These two views are found by their layout ids and placed in fixed slots: simple_draw in
        // slot 2 becomes drawView, and layout_btn in slot 3 becomes buttonLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.simple_draw, 2);
        sViewsWithIds.put(R.id.layout_btn, 3);
    }
    
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public IncludeDialogLiangGuideNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots: 0 the root FrameLayout, 1 the close image, and 2 and 3
        // from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeDialogLiangGuideNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[2]
        );
        this.closeButton.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.cydezo.module.homepage.listener.click.TabClickListener(this, 1);
        // Sets only the 0x2 bit, the one bit executeBindings checks, so the first pass attaches
        // the close listener; the listener's id 1 reaches onItemClick as sourceId, which is
        // ignored there.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
            if (BR.dialog == variableId) {
                setDialog((com.cydezo.module.homepage.dialog.ValuableGuideDialog) variable);
            }
            else {
                variableSet = false;
            }
        
        return variableSet;
    }
    @Override
    public void setDialog(@Nullable ValuableGuideDialog Dialog) {
        // Registers the dialog as observed slot 0, replacing any earlier one, so its whole-object
        // notifications reach onFieldChange.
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
        if (localFieldId != 0) {
            return false;
        }
        return onChangeDialog((ValuableGuideDialog) object, fieldId);
    }

    private boolean onChangeDialog(ValuableGuideDialog dialog, int fieldId) {
        // Only BR._all marks the dialog dirty, and its 0x1 bit triggers nothing in
        // executeBindings.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full refresh; a setDialog call alone does not
        // reattach it.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // dialog
        com.cydezo.module.homepage.dialog.ValuableGuideDialog dialog = this.dialog;
        // dialog != null
        boolean dialogJavaLangObjectNull = false;



        // The dialog is read at click time, so the one set most recently is the one closed; with
        // none set the click does nothing.
        dialogJavaLangObjectNull = (dialog) != (null);
        if (dialogJavaLangObjectNull) {


            dialog.closeDialog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
