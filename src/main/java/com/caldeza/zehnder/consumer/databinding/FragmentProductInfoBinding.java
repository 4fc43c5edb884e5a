/*
 * Holds typed references to the views of the fragment_product_info layout, so callers reach them
 * as final fields instead of looking them up by id. A concrete subclass maps the inflated layout
 * and passes each view to the protected constructor in a fixed order, which stores them once. The
 * static inflate and bind methods are the entry points: inflate builds a new view tree from
 * R.layout.fragment_product_info, bind wraps a tree that already exists, and both hand the work to
 * ViewDataBinding. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.R;
import com.caldeza.zehnder.consumer.customviews.CustomButton;
import com.caldeza.zehnder.consumer.customviews.CustomTextView;

public abstract class FragmentProductInfoBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final CustomButton btnExport;
    /**
     * Of the 21 RelativeLayout fields, all but rlButton share a name with a pair of CustomTextView
     * fields further down, for example rlBoostRate with tvBoostRate and tvBoostRateValue.
     */
    @NonNull
    public final RelativeLayout rlAvgAmbientHumidity;
    @NonNull
    public final RelativeLayout rlAvgAmbientTemperature;
    @NonNull
    public final RelativeLayout rlBoostRate;
    @NonNull
    public final RelativeLayout rlButton;
    @NonNull
    public final RelativeLayout rlCurrentAirflowRate;
    @NonNull
    public final RelativeLayout rlCurrentAmbientHumidity;
    @NonNull
    public final RelativeLayout rlCurrentAmbientTemperature;
    @NonNull
    public final RelativeLayout rlCurrentMotorRpm;
    @NonNull
    public final RelativeLayout rlDelayOnTimer;
    @NonNull
    public final RelativeLayout rlDoNotDisturbEndHour;
    @NonNull
    public final RelativeLayout rlDoNotDisturbStartHour;
    @NonNull
    public final RelativeLayout rlFixedOverrunTime;
    @NonNull
    public final RelativeLayout rlHumidSmart;
    @NonNull
    public final RelativeLayout rlPinProtection;
    @NonNull
    public final RelativeLayout rlPowerOffCycles;
    @NonNull
    public final RelativeLayout rlSerialNumber;
    @NonNull
    public final RelativeLayout rlSwitchLive;
    @NonNull
    public final RelativeLayout rlTimerFunction;
    @NonNull
    public final RelativeLayout rlTotalBoostRunTime;
    @NonNull
    public final RelativeLayout rlTotalTrickleRunTime;
    @NonNull
    public final RelativeLayout rlTrickleRate;
    /**
     * The CustomTextView fields come in pairs of a name and the same name with a Value suffix, 20
     * pairs in all, plus tvTitle; nothing in this class writes text to them, so callers set it
     * through these fields.
     */
    @NonNull
    public final CustomTextView tvAvgAmbientHumidity;
    @NonNull
    public final CustomTextView tvAvgAmbientHumidityValue;
    @NonNull
    public final CustomTextView tvAvgAmbientTemperature;
    @NonNull
    public final CustomTextView tvAvgAmbientTemperatureValue;
    @NonNull
    public final CustomTextView tvBoostRate;
    @NonNull
    public final CustomTextView tvBoostRateValue;
    @NonNull
    public final CustomTextView tvCurrentAirflowRate;
    @NonNull
    public final CustomTextView tvCurrentAirflowRateValue;
    @NonNull
    public final CustomTextView tvCurrentAmbientHumidity;
    @NonNull
    public final CustomTextView tvCurrentAmbientHumidityValue;
    @NonNull
    public final CustomTextView tvCurrentAmbientTemperature;
    @NonNull
    public final CustomTextView tvCurrentAmbientTemperatureValue;
    @NonNull
    public final CustomTextView tvCurrentMotorRpm;
    @NonNull
    public final CustomTextView tvCurrentMotorRpmValue;
    @NonNull
    public final CustomTextView tvDelayOnTimer;
    @NonNull
    public final CustomTextView tvDelayOnTimerValue;
    @NonNull
    public final CustomTextView tvDoNotDisturbEndHour;
    @NonNull
    public final CustomTextView tvDoNotDisturbEndHourValue;
    @NonNull
    public final CustomTextView tvDoNotDisturbStartHour;
    @NonNull
    public final CustomTextView tvDoNotDisturbStartHourValue;
    @NonNull
    public final CustomTextView tvFixedOverrunTime;
    @NonNull
    public final CustomTextView tvFixedOverrunTimeValue;
    @NonNull
    public final CustomTextView tvHumidSmart;
    @NonNull
    public final CustomTextView tvHumidSmartValue;
    @NonNull
    public final CustomTextView tvPinProtection;
    @NonNull
    public final CustomTextView tvPinProtectionValue;
    @NonNull
    public final CustomTextView tvPowerOffCycles;
    @NonNull
    public final CustomTextView tvPowerOffCyclesValue;
    @NonNull
    public final CustomTextView tvSerialNumber;
    @NonNull
    public final CustomTextView tvSerialNumberValue;
    @NonNull
    public final CustomTextView tvSwitchLive;
    @NonNull
    public final CustomTextView tvSwitchLiveValue;
    @NonNull
    public final CustomTextView tvTimerFunction;
    @NonNull
    public final CustomTextView tvTimerFunctionValue;
    /**
     * tvTitle is the only CustomTextView field with no matching RelativeLayout or Value field.
     */
    @NonNull
    public final CustomTextView tvTitle;
    @NonNull
    public final CustomTextView tvTotalBoostRunTime;
    @NonNull
    public final CustomTextView tvTotalBoostRunTimeValue;
    @NonNull
    public final CustomTextView tvTotalTrickleRunTime;
    @NonNull
    public final CustomTextView tvTotalTrickleRunTimeValue;
    @NonNull
    public final CustomTextView tvTrickleRate;
    @NonNull
    public final CustomTextView tvTrickleRateValue;
    /**
     * view1 to view3 are typed as plain View, so only View methods are available on them without a
     * cast.
     */
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    /**
     * Takes the binding component, the root view and the count of observed local fields, then one
     * view per field in the same order as the declarations; a subclass that passes two views of
     * the same type in swapped positions still compiles but binds each to the other's field.
     */
    protected FragmentProductInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView btnBack, CustomButton btnExport, RelativeLayout rlAvgAmbientHumidity,
        RelativeLayout rlAvgAmbientTemperature, RelativeLayout rlBoostRate, RelativeLayout rlButton,
        RelativeLayout rlCurrentAirflowRate, RelativeLayout rlCurrentAmbientHumidity,
        RelativeLayout rlCurrentAmbientTemperature, RelativeLayout rlCurrentMotorRpm,
        RelativeLayout rlDelayOnTimer, RelativeLayout rlDoNotDisturbEndHour,
        RelativeLayout rlDoNotDisturbStartHour, RelativeLayout rlFixedOverrunTime,
        RelativeLayout rlHumidSmart, RelativeLayout rlPinProtection, RelativeLayout rlPowerOffCycles,
        RelativeLayout rlSerialNumber, RelativeLayout rlSwitchLive, RelativeLayout rlTimerFunction,
        RelativeLayout rlTotalBoostRunTime, RelativeLayout rlTotalTrickleRunTime,
        RelativeLayout rlTrickleRate, CustomTextView tvAvgAmbientHumidity,
        CustomTextView tvAvgAmbientHumidityValue, CustomTextView tvAvgAmbientTemperature,
        CustomTextView tvAvgAmbientTemperatureValue, CustomTextView tvBoostRate,
        CustomTextView tvBoostRateValue, CustomTextView tvCurrentAirflowRate,
        CustomTextView tvCurrentAirflowRateValue, CustomTextView tvCurrentAmbientHumidity,
        CustomTextView tvCurrentAmbientHumidityValue, CustomTextView tvCurrentAmbientTemperature,
        CustomTextView tvCurrentAmbientTemperatureValue, CustomTextView tvCurrentMotorRpm,
        CustomTextView tvCurrentMotorRpmValue, CustomTextView tvDelayOnTimer,
        CustomTextView tvDelayOnTimerValue, CustomTextView tvDoNotDisturbEndHour,
        CustomTextView tvDoNotDisturbEndHourValue, CustomTextView tvDoNotDisturbStartHour,
        CustomTextView tvDoNotDisturbStartHourValue, CustomTextView tvFixedOverrunTime,
        CustomTextView tvFixedOverrunTimeValue, CustomTextView tvHumidSmart,
        CustomTextView tvHumidSmartValue, CustomTextView tvPinProtection,
        CustomTextView tvPinProtectionValue, CustomTextView tvPowerOffCycles,
        CustomTextView tvPowerOffCyclesValue, CustomTextView tvSerialNumber,
        CustomTextView tvSerialNumberValue, CustomTextView tvSwitchLive,
        CustomTextView tvSwitchLiveValue, CustomTextView tvTimerFunction,
        CustomTextView tvTimerFunctionValue, CustomTextView tvTitle,
        CustomTextView tvTotalBoostRunTime, CustomTextView tvTotalBoostRunTimeValue,
        CustomTextView tvTotalTrickleRunTime, CustomTextView tvTotalTrickleRunTimeValue,
        CustomTextView tvTrickleRate, CustomTextView tvTrickleRateValue, View view1, View view2,
        View view3) {
        // Java requires the superclass to be set up first, so it records the component, root and
        // field count before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain assignments with no null check: an argument is stored exactly as given, whatever
        // the @NonNull declaration says.
        this.btnBack = btnBack;
        this.btnExport = btnExport;
        this.rlAvgAmbientHumidity = rlAvgAmbientHumidity;
        this.rlAvgAmbientTemperature = rlAvgAmbientTemperature;
        this.rlBoostRate = rlBoostRate;
        this.rlButton = rlButton;
        this.rlCurrentAirflowRate = rlCurrentAirflowRate;
        this.rlCurrentAmbientHumidity = rlCurrentAmbientHumidity;
        this.rlCurrentAmbientTemperature = rlCurrentAmbientTemperature;
        this.rlCurrentMotorRpm = rlCurrentMotorRpm;
        this.rlDelayOnTimer = rlDelayOnTimer;
        this.rlDoNotDisturbEndHour = rlDoNotDisturbEndHour;
        this.rlDoNotDisturbStartHour = rlDoNotDisturbStartHour;
        this.rlFixedOverrunTime = rlFixedOverrunTime;
        this.rlHumidSmart = rlHumidSmart;
        this.rlPinProtection = rlPinProtection;
        this.rlPowerOffCycles = rlPowerOffCycles;
        this.rlSerialNumber = rlSerialNumber;
        this.rlSwitchLive = rlSwitchLive;
        this.rlTimerFunction = rlTimerFunction;
        this.rlTotalBoostRunTime = rlTotalBoostRunTime;
        this.rlTotalTrickleRunTime = rlTotalTrickleRunTime;
        this.rlTrickleRate = rlTrickleRate;
        this.tvAvgAmbientHumidity = tvAvgAmbientHumidity;
        this.tvAvgAmbientHumidityValue = tvAvgAmbientHumidityValue;
        this.tvAvgAmbientTemperature = tvAvgAmbientTemperature;
        this.tvAvgAmbientTemperatureValue = tvAvgAmbientTemperatureValue;
        this.tvBoostRate = tvBoostRate;
        this.tvBoostRateValue = tvBoostRateValue;
        this.tvCurrentAirflowRate = tvCurrentAirflowRate;
        this.tvCurrentAirflowRateValue = tvCurrentAirflowRateValue;
        this.tvCurrentAmbientHumidity = tvCurrentAmbientHumidity;
        this.tvCurrentAmbientHumidityValue = tvCurrentAmbientHumidityValue;
        this.tvCurrentAmbientTemperature = tvCurrentAmbientTemperature;
        this.tvCurrentAmbientTemperatureValue = tvCurrentAmbientTemperatureValue;
        this.tvCurrentMotorRpm = tvCurrentMotorRpm;
        this.tvCurrentMotorRpmValue = tvCurrentMotorRpmValue;
        this.tvDelayOnTimer = tvDelayOnTimer;
        this.tvDelayOnTimerValue = tvDelayOnTimerValue;
        this.tvDoNotDisturbEndHour = tvDoNotDisturbEndHour;
        this.tvDoNotDisturbEndHourValue = tvDoNotDisturbEndHourValue;
        this.tvDoNotDisturbStartHour = tvDoNotDisturbStartHour;
        this.tvDoNotDisturbStartHourValue = tvDoNotDisturbStartHourValue;
        this.tvFixedOverrunTime = tvFixedOverrunTime;
        this.tvFixedOverrunTimeValue = tvFixedOverrunTimeValue;
        this.tvHumidSmart = tvHumidSmart;
        this.tvHumidSmartValue = tvHumidSmartValue;
        this.tvPinProtection = tvPinProtection;
        this.tvPinProtectionValue = tvPinProtectionValue;
        this.tvPowerOffCycles = tvPowerOffCycles;
        this.tvPowerOffCyclesValue = tvPowerOffCyclesValue;
        this.tvSerialNumber = tvSerialNumber;
        this.tvSerialNumberValue = tvSerialNumberValue;
        this.tvSwitchLive = tvSwitchLive;
        this.tvSwitchLiveValue = tvSwitchLiveValue;
        this.tvTimerFunction = tvTimerFunction;
        this.tvTimerFunctionValue = tvTimerFunctionValue;
        this.tvTitle = tvTitle;
        this.tvTotalBoostRunTime = tvTotalBoostRunTime;
        this.tvTotalBoostRunTimeValue = tvTotalBoostRunTimeValue;
        this.tvTotalTrickleRunTime = tvTotalTrickleRunTime;
        this.tvTotalTrickleRunTimeValue = tvTotalTrickleRunTimeValue;
        this.tvTrickleRate = tvTrickleRate;
        this.tvTrickleRateValue = tvTrickleRateValue;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
    }

    /**
     * The usual entry point: inflates the layout under an optional parent and attaches it to that
     * parent only when attachToRoot is true.
     */
    @NonNull
    public static FragmentProductInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates so that there is a single inflation path;
        // DataBindingUtil.getDefaultComponent() supplies whatever component the app has
        // registered, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProductInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentProductInfoBinding>inflateInternal(inflater, R.layout.fragment_product_info, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, so no parent layout params are applied and the view is never
     * attached; callers add the root view themselves.
     */
    @NonNull
    public static FragmentProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Same default-component substitution as the three-argument form, ending in the
        // two-argument overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProductInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Same as the four-argument form with root null and attachToRoot false.
        return ViewDataBinding.<FragmentProductInfoBinding>inflateInternal(inflater, R.layout.fragment_product_info, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from fragment_product_info rather than creating a new
     * one, using the default component.
     */
    public static FragmentProductInfoBinding bind(@NonNull View view) {
        // Passes the default component, ending in the two-argument bind below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentProductInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns a general binding, so the result is cast; the layout id
        // tells it which binding class to build for the view.
        return (FragmentProductInfoBinding)bind(component, view, R.layout.fragment_product_info);
    }
}
