/*
 * Connects the product information layout to its views. A static table gives each view ID a slot.
 * The public constructor walks the inflated tree through mapBindings to fill a 68-slot array, and
 * the private constructor passes those slots, cast to their view classes, to the base constructor.
 * No variables or observed fields are declared, so the only state is mDirtyFlags: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, each under the object's own
 * lock. The constructor ends with invalidateAll so that a first rebind is scheduled once every
 * view is stored.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldeza.zehnder.consumer.R;

public class FragmentProductInfoBindingImpl extends FragmentProductInfoBinding  {

    /**
     * Null because the layout brings in no nested binding layouts, so mapBindings has no child
     * bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id value to the slot in the bindings array where mapBindings stores the view
     * carrying that ID; slot 0 is kept for the root, so these slots run from 1 to 67.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot here must match the index the private constructor reads back; for example
        // R.id.btn_export is stored in slot 67 and read as bindings[67], cast to CustomButton.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.rl_pin_protection, 2);
        sViewsWithIds.put(R.id.tv_pin_protection, 3);
        sViewsWithIds.put(R.id.tv_pin_protection_value, 4);
        sViewsWithIds.put(R.id.rl_serial_number, 5);
        sViewsWithIds.put(R.id.tv_serial_number, 6);
        sViewsWithIds.put(R.id.tv_serial_number_value, 7);
        // The three entries view1, view2 and view3 (slots 8, 21 and 43) are the only ones handed
        // on as plain View, as the last three constructor arguments.
        sViewsWithIds.put(R.id.view1, 8);
        sViewsWithIds.put(R.id.rl_trickle_rate, 9);
        sViewsWithIds.put(R.id.tv_trickle_rate, 10);
        sViewsWithIds.put(R.id.tv_trickle_rate_value, 11);
        sViewsWithIds.put(R.id.rl_boost_rate, 12);
        sViewsWithIds.put(R.id.tv_boost_rate, 13);
        sViewsWithIds.put(R.id.tv_boost_rate_value, 14);
        sViewsWithIds.put(R.id.rl_current_airflow_rate, 15);
        sViewsWithIds.put(R.id.tv_current_airflow_rate, 16);
        sViewsWithIds.put(R.id.tv_current_airflow_rate_value, 17);
        sViewsWithIds.put(R.id.rl_current_motor_rpm, 18);
        sViewsWithIds.put(R.id.tv_current_motor_rpm, 19);
        sViewsWithIds.put(R.id.tv_current_motor_rpm_value, 20);
        sViewsWithIds.put(R.id.view2, 21);
        sViewsWithIds.put(R.id.rl_total_trickle_run_time, 22);
        sViewsWithIds.put(R.id.tv_total_trickle_run_time, 23);
        sViewsWithIds.put(R.id.tv_total_trickle_run_time_value, 24);
        sViewsWithIds.put(R.id.rl_total_boost_run_time, 25);
        sViewsWithIds.put(R.id.tv_total_boost_run_time, 26);
        sViewsWithIds.put(R.id.tv_total_boost_run_time_value, 27);
        sViewsWithIds.put(R.id.rl_avg_ambient_humidity, 28);
        sViewsWithIds.put(R.id.tv_avg_ambient_humidity, 29);
        sViewsWithIds.put(R.id.tv_avg_ambient_humidity_value, 30);
        sViewsWithIds.put(R.id.rl_current_ambient_humidity, 31);
        sViewsWithIds.put(R.id.tv_current_ambient_humidity, 32);
        sViewsWithIds.put(R.id.tv_current_ambient_humidity_value, 33);
        sViewsWithIds.put(R.id.rl_avg_ambient_temperature, 34);
        sViewsWithIds.put(R.id.tv_avg_ambient_temperature, 35);
        sViewsWithIds.put(R.id.tv_avg_ambient_temperature_value, 36);
        sViewsWithIds.put(R.id.rl_current_ambient_temperature, 37);
        sViewsWithIds.put(R.id.tv_current_ambient_temperature, 38);
        sViewsWithIds.put(R.id.tv_current_ambient_temperature_value, 39);
        sViewsWithIds.put(R.id.rl_power_off_cycles, 40);
        sViewsWithIds.put(R.id.tv_power_off_cycles, 41);
        sViewsWithIds.put(R.id.tv_power_off_cycles_value, 42);
        sViewsWithIds.put(R.id.view3, 43);
        sViewsWithIds.put(R.id.rl_timer_function, 44);
        sViewsWithIds.put(R.id.tv_timer_function, 45);
        sViewsWithIds.put(R.id.tv_timer_function_value, 46);
        sViewsWithIds.put(R.id.rl_fixed_overrun_time, 47);
        sViewsWithIds.put(R.id.tv_fixed_overrun_time, 48);
        sViewsWithIds.put(R.id.tv_fixed_overrun_time_value, 49);
        sViewsWithIds.put(R.id.rl_humid_smart, 50);
        sViewsWithIds.put(R.id.tv_humid_smart, 51);
        sViewsWithIds.put(R.id.tv_humid_smart_value, 52);
        sViewsWithIds.put(R.id.rl_delay_on_timer, 53);
        sViewsWithIds.put(R.id.tv_delay_on_timer, 54);
        sViewsWithIds.put(R.id.tv_delay_on_timer_value, 55);
        sViewsWithIds.put(R.id.rl_do_not_disturb_start_hour, 56);
        sViewsWithIds.put(R.id.tv_do_not_disturb_start_hour, 57);
        sViewsWithIds.put(R.id.tv_do_not_disturb_start_hour_value, 58);
        sViewsWithIds.put(R.id.rl_do_not_disturb_end_hour, 59);
        sViewsWithIds.put(R.id.tv_do_not_disturb_end_hour, 60);
        sViewsWithIds.put(R.id.tv_do_not_disturb_end_hour_value, 61);
        sViewsWithIds.put(R.id.rl_switch_live, 62);
        sViewsWithIds.put(R.id.tv_switch_live, 63);
        sViewsWithIds.put(R.id.tv_switch_live_value, 64);
        sViewsWithIds.put(R.id.rl_button, 65);
        sViewsWithIds.put(R.id.btn_back, 66);
        sViewsWithIds.put(R.id.btn_export, 67);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootRelativeLayout;

    /**
     * The 68 sizes the array as one root slot plus the 67 ID slots in sViewsWithIds; a table entry
     * with a slot of 68 or more would index past the end of this array.
     */
    public FragmentProductInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must agree with the real class of the view in the layout, or construction fails
     * with a ClassCastException; the 0 passed first is the count of observed local fields, which
     * matches onFieldChange never reporting a change.
     */
    private FragmentProductInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[66]
            , (com.caldeza.zehnder.consumer.customviews.CustomButton) bindings[67]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[65]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[29]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[30]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[35]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[36]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[13]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[14]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[16]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[17]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[32]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[33]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[38]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[39]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[19]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[20]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[54]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[55]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[60]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[61]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[57]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[58]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[48]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[49]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[51]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[52]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[3]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[4]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[41]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[42]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[6]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[7]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[63]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[64]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[45]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[46]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[1]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[26]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[27]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[23]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[24]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[10]
            , (com.caldeza.zehnder.consumer.customviews.CustomTextView) bindings[11]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[43]
            );
        // Slot 0 is where mapBindings puts the root view of the layout.
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag once mapping has read it, leaving the tag free.
        this.rootRelativeLayout.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Called last so that every view field is assigned before a rebind can be requested.
        invalidateAll();
    }

    /**
     * Uses one dirty bit (0x1) for the whole binding; the write is locked because executeBindings
     * may clear the flags from the thread that runs the rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling the rebind never happens while this object's
        // monitor is held.
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set; right after construction mDirtyFlags is 0x1, so
     * this stays true until executeBindings has run and reset it to 0.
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
     * There are no observable fields to watch, so no field change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No binding expressions write to the views, so a rebind only clears the flags, and
     * hasPendingBindings then returns false.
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
