/*
 * Concrete binding for the lock-flow-settings layout. It finds each view with an id and the
 * included pin view binding, passes them to the parent constructor, and links the nested binding
 * so that invalidation, pending checks, lifecycle owner and execution reach it too. A change
 * reported by the nested binding sets a dirty bit here; executeBindings clears this binding's
 * flags and then runs the nested binding's pending work. No variables are bound, so nothing else
 * is written to the views.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldeza.zehnder.consumer.R;

public class FragmentProductSetupLockFlowSettingsBindingImpl extends FragmentProductSetupLockFlowSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 20 binding slots. Slot 1 holds the container that includes layout_pin_view,
        // and that layout's binding goes into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1, 
            new String[] {"layout_pin_view"},
            new int[] {2},
            new int[] {com.caldeza.zehnder.consumer.R.layout.layout_pin_view});
        // The ids start at slot 3, because slot 0 is the root, slot 1 the include container and
        // slot 2 the included binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_help_guide, 3);
        sViewsWithIds.put(R.id.tv_help_description, 4);
        sViewsWithIds.put(R.id.ll_continuous_flow_setting, 5);
        sViewsWithIds.put(R.id.tv_continuous_flow_setting, 6);
        sViewsWithIds.put(R.id.tv_continuous_flow_setting_desc, 7);
        sViewsWithIds.put(R.id.tv_boost_flow_setting, 8);
        sViewsWithIds.put(R.id.tv_boost_flow_setting_desc, 9);
        sViewsWithIds.put(R.id.rl_lock_flow_settings, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.rl_device_image, 12);
        sViewsWithIds.put(R.id.img_device, 13);
        sViewsWithIds.put(R.id.ll_pin_protection, 14);
        sViewsWithIds.put(R.id.tv_pin_protection, 15);
        sViewsWithIds.put(R.id.switch_pin_protection, 16);
        sViewsWithIds.put(R.id.rl_button, 17);
        sViewsWithIds.put(R.id.btn_back, 18);
        sViewsWithIds.put(R.id.btn_next, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentProductSetupLockFlowSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root, the container, the included binding and the 17 views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentProductSetupLockFlowSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, id 0, which is the included binding. For
        // example, bindings[2] becomes layoutPinView and bindings[1] becomes rlPinView.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.caldeza.zehnder.consumer.databinding.LayoutPinViewBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[8]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[9]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[6]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[7]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[4]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[15]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[11]
            );
        // Registers this binding as the parent of the included one, so its changes reach
        // onFieldChange and its rebinds run through this binding.
        setContainedBinding(this.layoutPinView);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // rl_pin_view has no entry in the id map, so it was located by tag; that tag is cleared
        // here once the view is mapped.
        this.rlPinView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1, which the flag mapping below ties to no variable, then invalidates
                // the nested binding as well, since clearing this binding's flags alone would
                // leave the pin view stale.
                mDirtyFlags = 0x2L;
        }
        layoutPinView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending for this binding too.
        if (layoutPinView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included layout observes LiveData with the same lifecycle.
        layoutPinView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; no other local field ids exist.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPinView((com.caldeza.zehnder.consumer.databinding.LayoutPinViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPinView(com.caldeza.zehnder.consumer.databinding.LayoutPinViewBinding LayoutPinView, int fieldId) {
        // Only a whole-binding change of the included layout marks flag 0; any other field id is
        // ignored and returns false.
        if (fieldId == com.caldeza.zehnder.consumer.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after this binding's flags are cleared, so the included layout's pending bindings
        // are executed on the same pass.
        executeBindingsOn(layoutPinView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPinView
        flag 1 (0x2L): null
    flag mapping end*/
}
