/*
 * Builds the binding for the product setup summary layout. A static table gives each identified
 * view a slot, the public constructor has the data binding library map the inflated tree into 42
 * slots, and the private constructor casts those slots into the 41 view fields declared by
 * FragmentProductSetupSummaryBinding. The layout has no variables or observable fields, so binding
 * state is a single dirty flag: invalidateAll sets it and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is still set.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.R;

public class FragmentProductSetupSummaryBindingImpl extends FragmentProductSetupSummaryBinding {

    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 holds the root, so the ids take slots 1 to 41 in this order. R.id.btn_save gets
        // 41, the highest, which fixes the array size of 42 used below. Each slot number must
        // equal the index the private constructor reads for the same view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.rl_device_image, 2);
        sViewsWithIds.put(R.id.img_device, 3);
        sViewsWithIds.put(R.id.rl_pin_protection, 4);
        sViewsWithIds.put(R.id.tv_pin_protection, 5);
        sViewsWithIds.put(R.id.tv_pin_protection_value, 6);
        sViewsWithIds.put(R.id.rl_serial_number, 7);
        sViewsWithIds.put(R.id.tv_serial_number, 8);
        sViewsWithIds.put(R.id.tv_serial_number_value, 9);
        sViewsWithIds.put(R.id.view1, 10);
        sViewsWithIds.put(R.id.rl_trickle_rate, 11);
        sViewsWithIds.put(R.id.tv_trickle_rate, 12);
        sViewsWithIds.put(R.id.tv_trickle_rate_value, 13);
        sViewsWithIds.put(R.id.rl_boost_rate, 14);
        sViewsWithIds.put(R.id.tv_boost_rate, 15);
        sViewsWithIds.put(R.id.tv_boost_rate_value, 16);
        sViewsWithIds.put(R.id.view2, 17);
        sViewsWithIds.put(R.id.rl_timer_function, 18);
        sViewsWithIds.put(R.id.tv_timer_function, 19);
        sViewsWithIds.put(R.id.tv_timer_function_value, 20);
        sViewsWithIds.put(R.id.rl_fixed_overrun_time, 21);
        sViewsWithIds.put(R.id.tv_fixed_overrun_time, 22);
        sViewsWithIds.put(R.id.tv_fixed_overrun_time_value, 23);
        sViewsWithIds.put(R.id.rl_humid_smart, 24);
        sViewsWithIds.put(R.id.tv_humid_smart, 25);
        sViewsWithIds.put(R.id.tv_humid_smart_value, 26);
        sViewsWithIds.put(R.id.rl_delay_on_timer, 27);
        sViewsWithIds.put(R.id.tv_delay_on_timer, 28);
        sViewsWithIds.put(R.id.tv_delay_on_timer_value, 29);
        sViewsWithIds.put(R.id.rl_do_not_disturb_start_hour, 30);
        sViewsWithIds.put(R.id.tv_do_not_disturb_start_hour, 31);
        sViewsWithIds.put(R.id.tv_do_not_disturb_start_hour_value, 32);
        sViewsWithIds.put(R.id.rl_do_not_disturb_end_hour, 33);
        sViewsWithIds.put(R.id.tv_do_not_disturb_end_hour, 34);
        sViewsWithIds.put(R.id.tv_do_not_disturb_end_hour_value, 35);
        sViewsWithIds.put(R.id.rl_switch_live, 36);
        sViewsWithIds.put(R.id.tv_switch_live, 37);
        sViewsWithIds.put(R.id.tv_switch_live_value, 38);
        sViewsWithIds.put(R.id.rl_button, 39);
        sViewsWithIds.put(R.id.btn_back, 40);
        sViewsWithIds.put(R.id.btn_save, 41);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentProductSetupSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 42 entries: slot 0 holds the root RelativeLayout and
        // slots 1 to 41 hold the views named in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentProductSetupSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's alphabetical parameter order, not slot order,
        // so the indices jump around. btnBack is read from slot 40, btnSave from 41 and imgDevice
        // from 3, while view1 and view2 come last from slots 10 and 17. If a view's type in the
        // layout changes without its cast here, the cast fails at runtime.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[40]
            , (com.caldeza.zehnder.consumer.customviews.CustomButton) bindings[41]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[15]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[16]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[28]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[29]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[34]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[35]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[31]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[32]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[22]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[23]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[25]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[26]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[5]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[6]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[8]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[9]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[37]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[38]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[19]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[20]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[1]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[12]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[13]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[17]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapping has read it; setRootTag then stores this binding on
        // the root so the binding can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a pending rebind, so one is scheduled before any caller sets anything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags in this class happens under this object's lock.
        synchronized(this) {
                // 0x1 is the only bit this class ever sets.
                mDirtyFlags = 0x1L;
        }
        // The rebind is deferred to the library instead of being run inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind requested by invalidateAll, or still marked by the
            // initial all-ones value, has not yet been cleared by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so every call returns true and nothing changes.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so there is no field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate, so clearing the flag ends the rebind; hasPendingBindings
        // returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
