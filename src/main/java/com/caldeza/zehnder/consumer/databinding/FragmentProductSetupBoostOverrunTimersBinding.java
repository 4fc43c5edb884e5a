/*
 * Declares the binding type for the boost and overrun timer setup layout. It exposes the layout's
 * ID'd views as final fields and offers static inflate and bind entry points that get a concrete
 * binding through ViewDataBinding. The constructor is protected and only stores the views it
 * receives, so a subclass must find those views and pass them in the declared order. Every inflate
 * overload ends in inflateInternal with R.layout.fragment_product_setup_boost_overrun_timers, and
 * both bind overloads pass that same layout ID, which ties this type to that one layout.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.R;

public abstract class FragmentProductSetupBoostOverrunTimersBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnBack;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnNext;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgDevice;
    @NonNull
    public final LinearLayout llContinuousFlowSetting;
    @NonNull
    public final android.widget.RelativeLayout rlButton;
    @NonNull
    public final android.widget.RelativeLayout rlDeviceImage;
    @NonNull
    public final android.widget.RelativeLayout rlFixedOverrun;
    @NonNull
    public final android.widget.RelativeLayout rlFixedOverrunTime;
    @NonNull
    public final android.widget.RelativeLayout rlFixedOverrunTimeSeekbar;
    @NonNull
    public final android.widget.RelativeLayout rlHelpGuide;
    @NonNull
    public final android.widget.RelativeLayout rlOverrunTimersDisabled;
    @NonNull
    public final android.widget.RelativeLayout rlTimerOptions;
    @NonNull
    public final android.widget.RelativeLayout rlTimerSmart;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomSeekbar seekbarFixedOverrunTime;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchFixedOverrun;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchOverrunTimersDisabled;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchTimerSmart;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvBoostFlowSetting;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvBoostFlowSettingDesc;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvContinuousFlowSetting;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvContinuousFlowSettingDesc;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvFixedOverrun;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvFixedOverrunTime;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvFixedOverrunTimeIndicator;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvFixedOverrunTimeValue;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvHelpDescription;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvOverrunTimersDisabled;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvTimerSmart;
    @NonNull
    public final com.caldeza.zehnder.consumer.customviews.CustomTextView tvTitle;
    /**
     * The parameter order is the contract with subclasses, which pass their mapped views in
     * exactly this sequence. Many neighbouring parameters share a type, for example the twelve
     * CustomTextView parameters at the end. Swapping two of those would still compile, but it
     * would attach the wrong view to a field. _localFieldCount is handed to ViewDataBinding as the
     * number of observed fields.
     */
    protected FragmentProductSetupBoostOverrunTimersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView btnBack
        , androidx.appcompat.widget.AppCompatImageView btnNext
        , androidx.appcompat.widget.AppCompatImageView imgDevice
        , LinearLayout llContinuousFlowSetting
        , android.widget.RelativeLayout rlButton
        , android.widget.RelativeLayout rlDeviceImage
        , android.widget.RelativeLayout rlFixedOverrun
        , android.widget.RelativeLayout rlFixedOverrunTime
        , android.widget.RelativeLayout rlFixedOverrunTimeSeekbar
        , android.widget.RelativeLayout rlHelpGuide
        , android.widget.RelativeLayout rlOverrunTimersDisabled
        , android.widget.RelativeLayout rlTimerOptions
        , android.widget.RelativeLayout rlTimerSmart
        , com.caldeza.zehnder.consumer.customviews.CustomSeekbar seekbarFixedOverrunTime
        , androidx.appcompat.widget.SwitchCompat switchFixedOverrun
        , androidx.appcompat.widget.SwitchCompat switchOverrunTimersDisabled
        , androidx.appcompat.widget.SwitchCompat switchTimerSmart
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvBoostFlowSetting
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvBoostFlowSettingDesc
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvContinuousFlowSetting
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvContinuousFlowSettingDesc
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvFixedOverrun
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvFixedOverrunTime
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvFixedOverrunTimeIndicator
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvFixedOverrunTimeValue
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvHelpDescription
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvOverrunTimersDisabled
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvTimerSmart
        , com.caldeza.zehnder.consumer.customviews.CustomTextView tvTitle
    ) {
        // Java requires the superclass constructor first, so the view fields are assigned only
        // after ViewDataBinding has set up its own state.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnNext = btnNext;
        this.imgDevice = imgDevice;
        this.llContinuousFlowSetting = llContinuousFlowSetting;
        this.rlButton = rlButton;
        this.rlDeviceImage = rlDeviceImage;
        this.rlFixedOverrun = rlFixedOverrun;
        this.rlFixedOverrunTime = rlFixedOverrunTime;
        this.rlFixedOverrunTimeSeekbar = rlFixedOverrunTimeSeekbar;
        this.rlHelpGuide = rlHelpGuide;
        this.rlOverrunTimersDisabled = rlOverrunTimersDisabled;
        this.rlTimerOptions = rlTimerOptions;
        this.rlTimerSmart = rlTimerSmart;
        this.seekbarFixedOverrunTime = seekbarFixedOverrunTime;
        this.switchFixedOverrun = switchFixedOverrun;
        this.switchOverrunTimersDisabled = switchOverrunTimersDisabled;
        this.switchTimerSmart = switchTimerSmart;
        this.tvBoostFlowSetting = tvBoostFlowSetting;
        this.tvBoostFlowSettingDesc = tvBoostFlowSettingDesc;
        this.tvContinuousFlowSetting = tvContinuousFlowSetting;
        this.tvContinuousFlowSettingDesc = tvContinuousFlowSettingDesc;
        this.tvFixedOverrun = tvFixedOverrun;
        this.tvFixedOverrunTime = tvFixedOverrunTime;
        this.tvFixedOverrunTimeIndicator = tvFixedOverrunTimeIndicator;
        this.tvFixedOverrunTimeValue = tvFixedOverrunTimeValue;
        this.tvHelpDescription = tvHelpDescription;
        this.tvOverrunTimersDisabled = tvOverrunTimersDisabled;
        this.tvTimerSmart = tvTimerSmart;
        this.tvTitle = tvTitle;
    }
    /**
     * Uses DataBindingUtil's default component, which stays null unless one was installed with
     * setDefaultComponent. The root may be null. When attachToRoot is true, the inflated tree is
     * added to root as LayoutInflater does.
     */
    @NonNull
    public static FragmentProductSetupBoostOverrunTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProductSetupBoostOverrunTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the given layout ID and returns its binding; the explicit type
        // argument fixes the return type to this class.
        return androidx.databinding.ViewDataBinding.<FragmentProductSetupBoostOverrunTimersBinding>inflateInternal(inflater, R.layout.fragment_product_setup_boost_overrun_timers, root, attachToRoot, component);
    }
    /**
     * Takes no parent, so the new view tree is left unattached.
     */
    @NonNull
    public static FragmentProductSetupBoostOverrunTimersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProductSetupBoostOverrunTimersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the returned root is not attached and
        // receives no layout params from a parent.
        return androidx.databinding.ViewDataBinding.<FragmentProductSetupBoostOverrunTimersBinding>inflateInternal(inflater, R.layout.fragment_product_setup_boost_overrun_timers, null, false, component);
    }
    /**
     * Gets the binding for a view tree already inflated from this layout, using the default
     * component.
     */
    public static FragmentProductSetupBoostOverrunTimersBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProductSetupBoostOverrunTimersBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout ID tells ViewDataBinding which binding to build for the view; the cast
        // assumes the view really came from this layout.
        return (FragmentProductSetupBoostOverrunTimersBinding)bind(component, view, R.layout.fragment_product_setup_boost_overrun_timers);
    }
}
