/*
 * Declares the binding type for the product setup summary layout. It holds final references to
 * that layout's buttons, containers, text views and plain views, and offers static inflate and
 * bind factories that create an instance or attach one to an existing view. A subclass supplies
 * the concrete views through the protected constructor in exactly its parameter order, and each
 * field is assigned once there. The overloads without a component argument forward to the
 * deprecated ones with DataBindingUtil's default component, and all of them resolve
 * R.layout.fragment_product_setup_summary through ViewDataBinding.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.R;
import com.caldeza.zehnder.consumer.customviews.CustomButton;
import com.caldeza.zehnder.consumer.customviews.CustomTextView;

public abstract class FragmentProductSetupSummaryBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView btnBack;
    @NonNull
    public final CustomButton btnSave;
    @NonNull
    public final AppCompatImageView imgDevice;
    /**
     * The RelativeLayout fields run from rlBoostRate to rlTrickleRate, thirteen in all, each
     * matching one identified container in the layout.
     */
    @NonNull
    public final RelativeLayout rlBoostRate;
    @NonNull
    public final RelativeLayout rlButton;
    @NonNull
    public final RelativeLayout rlDelayOnTimer;
    @NonNull
    public final RelativeLayout rlDeviceImage;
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
    public final RelativeLayout rlSerialNumber;
    @NonNull
    public final RelativeLayout rlSwitchLive;
    @NonNull
    public final RelativeLayout rlTimerFunction;
    @NonNull
    public final RelativeLayout rlTrickleRate;
    /**
     * Text views come in label and value pairs, such as tvBoostRate and tvBoostRateValue. tvTitle
     * is the only one without a Value partner.
     */
    @NonNull
    public final CustomTextView tvBoostRate;
    @NonNull
    public final CustomTextView tvBoostRateValue;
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
    @NonNull
    public final CustomTextView tvTitle;
    @NonNull
    public final CustomTextView tvTrickleRate;
    @NonNull
    public final CustomTextView tvTrickleRateValue;
    /**
     * These two are typed as plain View, so callers can use only View methods on them without a
     * cast.
     */
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;

    /**
     * Takes the local field count plus 41 views: 2 image views, 1 button, 13 RelativeLayouts, 23
     * text views and 2 plain views. Because they are stored by parameter name, a caller that swaps
     * two arguments of the same type, such as two CustomTextView values, still compiles but leaves
     * the fields pointing at the wrong views.
     */
    protected FragmentProductSetupSummaryBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatImageView btnBack, CustomButton btnSave,
        AppCompatImageView imgDevice, RelativeLayout rlBoostRate, RelativeLayout rlButton,
        RelativeLayout rlDelayOnTimer, RelativeLayout rlDeviceImage,
        RelativeLayout rlDoNotDisturbEndHour, RelativeLayout rlDoNotDisturbStartHour,
        RelativeLayout rlFixedOverrunTime, RelativeLayout rlHumidSmart,
        RelativeLayout rlPinProtection, RelativeLayout rlSerialNumber,
        RelativeLayout rlSwitchLive, RelativeLayout rlTimerFunction,
        RelativeLayout rlTrickleRate, CustomTextView tvBoostRate, CustomTextView tvBoostRateValue,
        CustomTextView tvDelayOnTimer, CustomTextView tvDelayOnTimerValue,
        CustomTextView tvDoNotDisturbEndHour, CustomTextView tvDoNotDisturbEndHourValue,
        CustomTextView tvDoNotDisturbStartHour, CustomTextView tvDoNotDisturbStartHourValue,
        CustomTextView tvFixedOverrunTime, CustomTextView tvFixedOverrunTimeValue,
        CustomTextView tvHumidSmart, CustomTextView tvHumidSmartValue,
        CustomTextView tvPinProtection, CustomTextView tvPinProtectionValue,
        CustomTextView tvSerialNumber, CustomTextView tvSerialNumberValue,
        CustomTextView tvSwitchLive, CustomTextView tvSwitchLiveValue,
        CustomTextView tvTimerFunction, CustomTextView tvTimerFunctionValue,
        CustomTextView tvTitle, CustomTextView tvTrickleRate, CustomTextView tvTrickleRateValue,
        View view1, View view2) {
        // The concrete subclass in this package passes 0 here, since the layout has no observable
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.imgDevice = imgDevice;
        this.rlBoostRate = rlBoostRate;
        this.rlButton = rlButton;
        this.rlDelayOnTimer = rlDelayOnTimer;
        this.rlDeviceImage = rlDeviceImage;
        this.rlDoNotDisturbEndHour = rlDoNotDisturbEndHour;
        this.rlDoNotDisturbStartHour = rlDoNotDisturbStartHour;
        this.rlFixedOverrunTime = rlFixedOverrunTime;
        this.rlHumidSmart = rlHumidSmart;
        this.rlPinProtection = rlPinProtection;
        this.rlSerialNumber = rlSerialNumber;
        this.rlSwitchLive = rlSwitchLive;
        this.rlTimerFunction = rlTimerFunction;
        this.rlTrickleRate = rlTrickleRate;
        this.tvBoostRate = tvBoostRate;
        this.tvBoostRateValue = tvBoostRateValue;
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
        this.tvSerialNumber = tvSerialNumber;
        this.tvSerialNumberValue = tvSerialNumberValue;
        this.tvSwitchLive = tvSwitchLive;
        this.tvSwitchLiveValue = tvSwitchLiveValue;
        this.tvTimerFunction = tvTimerFunction;
        this.tvTimerFunctionValue = tvTimerFunctionValue;
        this.tvTitle = tvTitle;
        this.tvTrickleRate = tvTrickleRate;
        this.tvTrickleRateValue = tvTrickleRateValue;
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * Inflates with the default component. root gives the inflated view its layout parameters and,
     * when attachToRoot is true, also becomes its parent.
     */
    @NonNull
    public static FragmentProductSetupSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes this layout's resource id to inflateInternal, which inflates it and returns the
     * binding for the new root view; component is handed through unchanged.
     */
    @NonNull
    @Deprecated
    public static FragmentProductSetupSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentProductSetupSummaryBinding>inflateInternal(inflater, R.layout.fragment_product_setup_summary, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the returned root view is not attached anywhere and gets no
     * layout parameters from a parent until the caller adds it to one.
     */
    @NonNull
    public static FragmentProductSetupSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProductSetupSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentProductSetupSummaryBinding>inflateInternal(inflater, R.layout.fragment_product_setup_summary, null, false, component);
    }
    /**
     * Attaches a binding to a view already inflated from this layout, using the default component.
     */
    @NonNull
    public static FragmentProductSetupSummaryBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProductSetupSummaryBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on ViewDataBinding.bind returning a binding made for the layout id
        // passed here.
        return (FragmentProductSetupSummaryBinding)bind(component, view, R.layout.fragment_product_setup_summary);
    }
}
