/*
 * Builds the NFC screen binding by collecting the root RelativeLayout and five views by id into a
 * six-slot array and passing them to ActivityNfcconfigBinding. The layout has no variables or
 * includes, so the refresh methods only set and clear a dirty-flag word, and executeBindings
 * writes nothing to the views.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldeza.zehnder.consumer.R;

/**
 * Binds the NFC screen views by id; the layout declares no variables.
 */
public class ActivityNfcconfigBindingImpl extends ActivityNfcconfigBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a fixed slot counting up from 1. Slot 0 is kept for the root, which is why
        // mapBindings is asked for six slots.
        sViewsWithIds.put(R.id.ll_animation, 1);
        sViewsWithIds.put(R.id.nfc_animation, 2);
        sViewsWithIds.put(R.id.tv_no_nfc, 3);
        sViewsWithIds.put(R.id.btn_connection_status, 4);
        sViewsWithIds.put(R.id.tv_response, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityNfcconfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityNfcconfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. The casts follow the parent constructor's
        // parameter order, not slot order: btn_connection_status sits in slot 4 but is passed
        // first, followed by slots 1, 2, 3 and 5.
        super(bindingComponent, root, 0
            , (com.caldeza.zehnder.consumer.customviews.CustomMaterialButton) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[3]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and hasPendingBindings stays true until
                // executeBindings clears it.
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
        // Nothing is observed here, so every change is reported as unhandled.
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
