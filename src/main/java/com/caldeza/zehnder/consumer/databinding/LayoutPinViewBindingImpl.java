/*
 * Builds the PIN layout binding by finding the four entry fields by id under a root LinearLayout.
 * It stores them in a five-slot array and hands them to LayoutPinViewBinding. Nothing is bound to
 * the views, so the remaining methods only set and clear a dirty-flag word.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldeza.zehnder.consumer.R;

/**
 * Binds the four PIN fields by id; the layout declares no variables.
 */
public class LayoutPinViewBindingImpl extends LayoutPinViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow entry order, with the first to fourth fields in slots 1 to 4 and the root
        // in slot 0.
        sViewsWithIds.put(R.id.et_first_number_pin, 1);
        sViewsWithIds.put(R.id.et_second_number_pin, 2);
        sViewsWithIds.put(R.id.et_third_number_pin, 3);
        sViewsWithIds.put(R.id.et_fourth_number_pin, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutPinViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutPinViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects alphabetical order, so slot 4, the fourth field, is passed second,
        // ahead of slots 2 and 3.
        super(bindingComponent, root, 0
            , (com.caldeza.zehnder.consumer.customviews.CustomEditText) bindings[1]
            , (com.caldeza.zehnder.consumer.customviews.CustomEditText) bindings[4]
            , (com.caldeza.zehnder.consumer.customviews.CustomEditText) bindings[2]
            , (com.caldeza.zehnder.consumer.customviews.CustomEditText) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no values are bound; when the constructor runs this,
                // it also replaces the all-ones start value.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every change is reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind: hasPendingBindings turns false and no view is
        // written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
