/*
 * Builds the technical assistance binding by finding seven views by id, four CustomButtons and
 * three CustomTextViews. It stores them and the root RelativeLayout in an eight-slot array and
 * passes them to FragmentTechnicalAssistanceBinding. The layout has no variables or includes, so
 * the other methods only keep a dirty-flag word, which executeBindings clears without writing to
 * any view.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldeza.zehnder.consumer.R;

/**
 * Binds the technical assistance views by id; the layout declares no variables.
 */
public class FragmentTechnicalAssistanceBindingImpl extends FragmentTechnicalAssistanceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 7 in the order listed here. Slot 0 is the root, so mapBindings is
        // asked for 8 slots.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_description, 2);
        sViewsWithIds.put(R.id.btn_contact_details, 3);
        sViewsWithIds.put(R.id.btn_input_reference_number, 4);
        sViewsWithIds.put(R.id.btn_add_optional_photos, 5);
        sViewsWithIds.put(R.id.tv_zehnder_link, 6);
        sViewsWithIds.put(R.id.btn_cancel, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentTechnicalAssistanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentTechnicalAssistanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order. The buttons from
        // slots 5, 7, 3 and 4 come first, then the text views from slots 2, 1 and 6. If an id
        // moves in the table above, its cast here must move too.
        super(bindingComponent, root, 0
            , (com.caldeza.zehnder.consumer.customviews.CustomButton) bindings[5]
            , (com.caldeza.zehnder.consumer.customviews.CustomButton) bindings[7]
            , (com.caldeza.zehnder.consumer.customviews.CustomButton) bindings[3]
            , (com.caldeza.zehnder.consumer.customviews.CustomButton) bindings[4]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[2]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[1]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this binding uses; when the constructor calls this, it
                // replaces the all-ones start value.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
