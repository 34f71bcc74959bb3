/*
 * Concrete binding for the layout above. It maps five views into an array, hands four of them to
 * the parent's fields, and keeps the root LinearLayout privately. No expressions are bound, so the
 * dirty flags only record whether a pass is pending: invalidateAll sets a bit and requests a
 * rebind, and executeBindings clears the flags without touching any view.
 */
package com.cydezo.module.userpage.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cydezo.module.userpage.BR;
import com.cydezo.module.userpage.R;

public class ModuleUserpageActivitySignatureinfoEditBindingImpl extends ModuleUserpageActivitySignatureinfoEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll replaces it with 0x2. It is
     * read and written only inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which
        // is why mapBindings is given a length of 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editor, 1);
        sViewsWithIds.put(R.id.clear, 2);
        sViewsWithIds.put(R.id.count_hint, 3);
        sViewsWithIds.put(R.id.tips, 4);
    }

    public ModuleUserpageActivitySignatureinfoEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                              @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5 , sIncludes, sViewsWithIds));
    }

    private ModuleUserpageActivitySignatureinfoEditBindingImpl(DataBindingComponent bindingComponent, View root,
                                                               Object[] bindings) {
        // Slots follow the id table, not the argument order: editor is slot 1, the clear id is
        // slot 2 (stored in clearButton), count_hint is slot 3 and tips is slot 4.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[2]
                , (TextView) bindings[3]
                , (EditText) bindings[1]
                , (android.widget.LinearLayout) bindings[4]
                );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's tag once it has been mapped, then setRootTag links the root
        // view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        if (BR.activity == variableId) {
            setActivity((com.cydezo.module.userpage.activity.UserSignatureActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.cydezo.module.userpage.activity.UserSignatureActivity Activity) {
        // Only stores the reference, with no dirty bit, notifyPropertyChanged or rebind, because
        // executeBindings reads nothing.
        this.activity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
