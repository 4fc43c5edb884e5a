/*
 * Binds the home fragment's layout by finding its views once and handing them to
 * FragmentHomeBinding as fields. The static id table tells mapBindings which array slot each view
 * goes in, and the private constructor casts those slots in a fixed order. There are no binding
 * variables or observed fields, so a rebind only clears the dirty flag.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not in this table; it holds the tagged root, which the constructor passes on
        // as rlMain, so the ids here start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_company_name, 1);
        sViewsWithIds.put(R.id.rl_device_image, 2);
        sViewsWithIds.put(R.id.img_device, 3);
        sViewsWithIds.put(R.id.tv_product_number, 4);
        sViewsWithIds.put(R.id.rl_button, 5);
        sViewsWithIds.put(R.id.rl_product_setup, 6);
        sViewsWithIds.put(R.id.btn_product_setup, 7);
        sViewsWithIds.put(R.id.rl_product_info, 8);
        sViewsWithIds.put(R.id.btn_product_info, 9);
        sViewsWithIds.put(R.id.rl_technical_assistance, 10);
        sViewsWithIds.put(R.id.btn_technical_assistance, 11);
    }

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the 11 ids in the table plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the table, for example bindings[9] is btn_product_info; the 0
        // means no observed local fields.
        super(bindingComponent, root, 0
            , (com.caldeza.zehnder.consumer.customviews.CustomButton) bindings[9]
            , (com.caldeza.zehnder.consumer.customviews.CustomButton) bindings[7]
            , (com.caldeza.zehnder.consumer.customviews.CustomButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[1]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[4]
            );
        this.rlMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; requestRebind then schedules executeBindings, which resets
                // it.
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
        // No variables are declared, so any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views; clearing the flags makes hasPendingBindings
            // return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
