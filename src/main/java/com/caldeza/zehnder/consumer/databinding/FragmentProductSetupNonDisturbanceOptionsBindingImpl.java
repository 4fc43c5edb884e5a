/*
 * Builds the no-disturbance options binding from a view tree. A static table maps each view id to
 * a numbered slot. The constructor walks the tree once through mapBindings into a 39-slot array,
 * then passes the slots to the parent constructor by position. The layout binds no variables and
 * observes no fields, so mDirtyFlags records only whether a rebind was requested, and
 * executeBindings just clears it.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldeza.zehnder.consumer.R;

/**
 * Concrete form of the abstract binding above; its public constructor takes the root view and
 * finds all other views itself.
 */
public class FragmentProductSetupNonDisturbanceOptionsBindingImpl extends FragmentProductSetupNonDisturbanceOptionsBinding  {

    /**
     * Null because the layout maps no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view resource ids and values are slot indexes in the bindings array. Slot 0 is
        // kept for the root, so the indexes run from 1 to 38.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_help_guide, 1);
        sViewsWithIds.put(R.id.tv_help_description, 2);
        sViewsWithIds.put(R.id.ll_continuous_flow_setting, 3);
        sViewsWithIds.put(R.id.tv_continuous_flow_setting, 4);
        sViewsWithIds.put(R.id.tv_continuous_flow_setting_desc, 5);
        sViewsWithIds.put(R.id.tv_boost_flow_setting, 6);
        sViewsWithIds.put(R.id.tv_boost_flow_setting_desc, 7);
        sViewsWithIds.put(R.id.rl_no_disturbance_options, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.rl_device_image, 10);
        sViewsWithIds.put(R.id.img_device, 11);
        sViewsWithIds.put(R.id.ll_enable_switch_live, 12);
        sViewsWithIds.put(R.id.tv_enable_switch_live, 13);
        sViewsWithIds.put(R.id.switch_live, 14);
        sViewsWithIds.put(R.id.ll_boost_delay, 15);
        sViewsWithIds.put(R.id.tv_boost_delay, 16);
        sViewsWithIds.put(R.id.tv_boost_delay_value, 17);
        sViewsWithIds.put(R.id.ll_boost_restriction, 18);
        sViewsWithIds.put(R.id.tv_boost_restriction, 19);
        sViewsWithIds.put(R.id.tv_boost_restriction_value_off, 20);
        sViewsWithIds.put(R.id.ll_boost_restriction_value, 21);
        sViewsWithIds.put(R.id.tv_boost_restriction_value_a, 22);
        sViewsWithIds.put(R.id.tv_boost_restriction_until, 23);
        sViewsWithIds.put(R.id.tv_boost_restriction_value_b, 24);
        sViewsWithIds.put(R.id.rl_boost_delay_seekbar, 25);
        sViewsWithIds.put(R.id.tv_boost_delay_indicator, 26);
        sViewsWithIds.put(R.id.seekbar_boost_delay, 27);
        sViewsWithIds.put(R.id.tv_boost_restriction_indicator_first, 28);
        sViewsWithIds.put(R.id.rl_boost_restriction_seekBar, 29);
        sViewsWithIds.put(R.id.seekbar_background_progress, 30);
        sViewsWithIds.put(R.id.range_slider, 31);
        sViewsWithIds.put(R.id.seekbar_boost_restriction_A, 32);
        sViewsWithIds.put(R.id.seekbar_boost_restriction_B, 33);
        sViewsWithIds.put(R.id.seekbar_slider, 34);
        sViewsWithIds.put(R.id.tv_boost_restriction_indicator_second, 35);
        sViewsWithIds.put(R.id.rl_button, 36);
        sViewsWithIds.put(R.id.btn_back, 37);
        sViewsWithIds.put(R.id.btn_next, 38);
    }
    /**
     * The root RelativeLayout, taken from slot 0; it has no public field in the parent class.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentProductSetupNonDisturbanceOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is one more than the highest index in sViewsWithIds, which leaves room for slot 0. A
        // view given index 39 or higher would need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the parent parameter at the same position. For example, btnBack comes
     * first and reads slot 37 because R.id.btn_back was put at 37.
     */
    private FragmentProductSetupNonDisturbanceOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because the layout has nothing observable to watch.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.google.android.material.slider.RangeSlider) bindings[31]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.caldeza.zehnder.consumer.customviews.CustomSeekbar) bindings[30]
            , (com.caldeza.zehnder.consumer.customviews.CustomSeekbar) bindings[27]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[32]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[33]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[34]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[16]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[26]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[17]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[6]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[7]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[19]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[28]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[35]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[23]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[22]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[24]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[20]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[4]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[5]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[13]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[2]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag(root) stores this binding on the root, which
        // lets the library find the binding from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, so the rebind it requests never sees a half-built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locks on this because mDirtyFlags is read and written from three methods that may run on
        // different threads.
        synchronized(this) {
                // The field starts as all ones, and this sets it to bit 1, the only bit in use
                // because there are no variables; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id and stores nothing, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing is the only work to do, because no view takes a value from a bound
            // expression.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
