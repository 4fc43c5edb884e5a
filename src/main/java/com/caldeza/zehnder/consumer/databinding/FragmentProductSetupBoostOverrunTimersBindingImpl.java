/*
 * Builds the boost and overrun timer setup binding from an inflated view tree. A static table
 * gives each of 29 view IDs a slot, mapBindings collects the views into a 30-slot array with the
 * root at slot 0, and the private constructor passes the slots to the base constructor in its
 * parameter order. No variables or observed fields are declared, so the only state is mDirtyFlags:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * object's lock.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldeza.zehnder.consumer.R;

public class FragmentProductSetupBoostOverrunTimersBindingImpl extends FragmentProductSetupBoostOverrunTimersBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots must match the indexes read in the private constructor; for example R.id.btn_back
        // goes to slot 28, which is read as bindings[28] and passed first, becoming btnBack.
        sViewsWithIds.put(R.id.rl_help_guide, 1);
        sViewsWithIds.put(R.id.tv_help_description, 2);
        sViewsWithIds.put(R.id.ll_continuous_flow_setting, 3);
        sViewsWithIds.put(R.id.tv_continuous_flow_setting, 4);
        sViewsWithIds.put(R.id.tv_continuous_flow_setting_desc, 5);
        sViewsWithIds.put(R.id.tv_boost_flow_setting, 6);
        sViewsWithIds.put(R.id.tv_boost_flow_setting_desc, 7);
        sViewsWithIds.put(R.id.rl_timer_options, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.rl_device_image, 10);
        sViewsWithIds.put(R.id.img_device, 11);
        sViewsWithIds.put(R.id.rl_overrun_timers_disabled, 12);
        sViewsWithIds.put(R.id.tv_overrun_timers_disabled, 13);
        sViewsWithIds.put(R.id.switch_overrun_timers_disabled, 14);
        sViewsWithIds.put(R.id.rl_timer_smart, 15);
        sViewsWithIds.put(R.id.tv_timer_smart, 16);
        sViewsWithIds.put(R.id.switch_timer_smart, 17);
        sViewsWithIds.put(R.id.rl_fixed_overrun, 18);
        sViewsWithIds.put(R.id.tv_fixed_overrun, 19);
        sViewsWithIds.put(R.id.switch_fixed_overrun, 20);
        sViewsWithIds.put(R.id.rl_fixed_overrun_time, 21);
        sViewsWithIds.put(R.id.tv_fixed_overrun_time, 22);
        sViewsWithIds.put(R.id.tv_fixed_overrun_time_value, 23);
        sViewsWithIds.put(R.id.rl_fixed_overrun_time_seekbar, 24);
        sViewsWithIds.put(R.id.tv_fixed_overrun_time_indicator, 25);
        sViewsWithIds.put(R.id.seekbar_fixed_overrun_time, 26);
        sViewsWithIds.put(R.id.rl_button, 27);
        sViewsWithIds.put(R.id.btn_back, 28);
        sViewsWithIds.put(R.id.btn_next, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootRelativeLayout;

    public FragmentProductSetupBoostOverrunTimersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 30 is one root slot plus the 29 ID slots from sViewsWithIds; any entry with a slot
        // of 30 or more would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentProductSetupBoostOverrunTimersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order; for example the fourth
        // argument, bindings[3], is ll_continuous_flow_setting cast to LinearLayout and stored as
        // llContinuousFlowSetting, and a wrong cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.caldeza.zehnder.consumer.customviews.CustomSeekbar) bindings[26]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[6]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[7]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[4]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[5]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[19]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[22]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[25]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[23]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[2]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[13]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[16]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[9]
            );
        // Slot 0 holds the root RelativeLayout; its tag is cleared once mapping has read it.
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Comes last, so every view field is set before a rebind is scheduled.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit 0x1 under the lock and then schedules a rebind outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set; after construction this holds until executeBindings resets the
     * flags to 0.
     */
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

    /**
     * No observable fields exist, so changes never mark the binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to apply to the views; a rebind only clears the dirty flags.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
