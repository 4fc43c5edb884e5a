/*
 * Holds a typed, final reference to each view of the no-disturbance options layout, so a screen
 * can reach them without looking views up by id. Each static inflate and bind method targets
 * R.layout.fragment_product_setup_non_disturbance_options and leaves building the instance to
 * ViewDataBinding. The protected constructor receives every view already found and stores each one
 * in its field. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so they behave like the deprecated forms called with the
 * default component.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.RangeSlider;
import com.caldeza.zehnder.consumer.R;
import com.caldeza.zehnder.consumer.customviews.CustomSeekbar;
import com.caldeza.zehnder.consumer.customviews.CustomTextView;

/**
 * Abstract, so instances come only through inflate or bind; callers hold this type and read the
 * public view fields directly.
 */
public abstract class FragmentProductSetupNonDisturbanceOptionsBinding extends ViewDataBinding {
  /**
   * Every field here is final and set exactly once in the constructor, so a view reference never
   * changes for the life of the binding.
   */
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatImageView imgDevice;

  @NonNull
  public final RelativeLayout llBoostDelay;

  @NonNull
  public final RelativeLayout llBoostRestriction;

  @NonNull
  public final LinearLayout llBoostRestrictionValue;

  @NonNull
  public final LinearLayout llContinuousFlowSetting;

  @NonNull
  public final RelativeLayout llEnableSwitchLive;

  /**
   * Declared as a Material RangeSlider, unlike the AppCompat and custom seekbars below it, so code
   * using it works with the slider's own value API rather than SeekBar progress.
   */
  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final RelativeLayout rlBoostDelaySeekbar;

  @NonNull
  public final RelativeLayout rlBoostRestrictionSeekBar;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlDeviceImage;

  @NonNull
  public final RelativeLayout rlHelpGuide;

  @NonNull
  public final RelativeLayout rlNoDisturbanceOptions;

  @NonNull
  public final CustomSeekbar seekbarBackgroundProgress;

  @NonNull
  public final CustomSeekbar seekbarBoostDelay;

  /**
   * The A and B seekbars share a type and differ only by name, so code changes must take care to
   * pick the right one.
   */
  @NonNull
  public final AppCompatSeekBar seekbarBoostRestrictionA;

  @NonNull
  public final AppCompatSeekBar seekbarBoostRestrictionB;

  @NonNull
  public final AppCompatSeekBar seekbarSlider;

  @NonNull
  public final SwitchCompat switchLive;

  @NonNull
  public final CustomTextView tvBoostDelay;

  @NonNull
  public final CustomTextView tvBoostDelayIndicator;

  @NonNull
  public final CustomTextView tvBoostDelayValue;

  @NonNull
  public final CustomTextView tvBoostFlowSetting;

  @NonNull
  public final CustomTextView tvBoostFlowSettingDesc;

  @NonNull
  public final CustomTextView tvBoostRestriction;

  @NonNull
  public final CustomTextView tvBoostRestrictionIndicatorFirst;

  @NonNull
  public final CustomTextView tvBoostRestrictionIndicatorSecond;

  @NonNull
  public final CustomTextView tvBoostRestrictionUntil;

  @NonNull
  public final CustomTextView tvBoostRestrictionValueA;

  @NonNull
  public final CustomTextView tvBoostRestrictionValueB;

  @NonNull
  public final CustomTextView tvBoostRestrictionValueOff;

  @NonNull
  public final CustomTextView tvContinuousFlowSetting;

  @NonNull
  public final CustomTextView tvContinuousFlowSettingDesc;

  @NonNull
  public final CustomTextView tvEnableSwitchLive;

  @NonNull
  public final CustomTextView tvHelpDescription;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the binding watches. The
   * view arguments are positional and many share a type. Passing two RelativeLayout arguments in
   * swapped order would still compile but would store each view in the other's field.
   */
  protected FragmentProductSetupNonDisturbanceOptionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, AppCompatImageView btnNext,
      AppCompatImageView imgDevice, RelativeLayout llBoostDelay, RelativeLayout llBoostRestriction,
      LinearLayout llBoostRestrictionValue, LinearLayout llContinuousFlowSetting,
      RelativeLayout llEnableSwitchLive, RangeSlider rangeSlider, RelativeLayout rlBoostDelaySeekbar,
      RelativeLayout rlBoostRestrictionSeekBar, RelativeLayout rlButton, RelativeLayout rlDeviceImage,
      RelativeLayout rlHelpGuide, RelativeLayout rlNoDisturbanceOptions,
      CustomSeekbar seekbarBackgroundProgress, CustomSeekbar seekbarBoostDelay,
      AppCompatSeekBar seekbarBoostRestrictionA, AppCompatSeekBar seekbarBoostRestrictionB,
      AppCompatSeekBar seekbarSlider, SwitchCompat switchLive, CustomTextView tvBoostDelay,
      CustomTextView tvBoostDelayIndicator, CustomTextView tvBoostDelayValue,
      CustomTextView tvBoostFlowSetting, CustomTextView tvBoostFlowSettingDesc,
      CustomTextView tvBoostRestriction, CustomTextView tvBoostRestrictionIndicatorFirst,
      CustomTextView tvBoostRestrictionIndicatorSecond, CustomTextView tvBoostRestrictionUntil,
      CustomTextView tvBoostRestrictionValueA, CustomTextView tvBoostRestrictionValueB,
      CustomTextView tvBoostRestrictionValueOff, CustomTextView tvContinuousFlowSetting,
      CustomTextView tvContinuousFlowSettingDesc, CustomTextView tvEnableSwitchLive,
      CustomTextView tvHelpDescription, CustomTextView tvTitle) {
    // The parent constructor must run before any field is assigned, because Java requires super
    // first and ViewDataBinding records the root and component there.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.imgDevice = imgDevice;
    this.llBoostDelay = llBoostDelay;
    this.llBoostRestriction = llBoostRestriction;
    this.llBoostRestrictionValue = llBoostRestrictionValue;
    this.llContinuousFlowSetting = llContinuousFlowSetting;
    this.llEnableSwitchLive = llEnableSwitchLive;
    this.rangeSlider = rangeSlider;
    this.rlBoostDelaySeekbar = rlBoostDelaySeekbar;
    this.rlBoostRestrictionSeekBar = rlBoostRestrictionSeekBar;
    this.rlButton = rlButton;
    this.rlDeviceImage = rlDeviceImage;
    this.rlHelpGuide = rlHelpGuide;
    this.rlNoDisturbanceOptions = rlNoDisturbanceOptions;
    this.seekbarBackgroundProgress = seekbarBackgroundProgress;
    this.seekbarBoostDelay = seekbarBoostDelay;
    this.seekbarBoostRestrictionA = seekbarBoostRestrictionA;
    this.seekbarBoostRestrictionB = seekbarBoostRestrictionB;
    this.seekbarSlider = seekbarSlider;
    this.switchLive = switchLive;
    this.tvBoostDelay = tvBoostDelay;
    this.tvBoostDelayIndicator = tvBoostDelayIndicator;
    this.tvBoostDelayValue = tvBoostDelayValue;
    this.tvBoostFlowSetting = tvBoostFlowSetting;
    this.tvBoostFlowSettingDesc = tvBoostFlowSettingDesc;
    this.tvBoostRestriction = tvBoostRestriction;
    this.tvBoostRestrictionIndicatorFirst = tvBoostRestrictionIndicatorFirst;
    this.tvBoostRestrictionIndicatorSecond = tvBoostRestrictionIndicatorSecond;
    this.tvBoostRestrictionUntil = tvBoostRestrictionUntil;
    this.tvBoostRestrictionValueA = tvBoostRestrictionValueA;
    this.tvBoostRestrictionValueB = tvBoostRestrictionValueB;
    this.tvBoostRestrictionValueOff = tvBoostRestrictionValueOff;
    this.tvContinuousFlowSetting = tvContinuousFlowSetting;
    this.tvContinuousFlowSettingDesc = tvContinuousFlowSettingDesc;
    this.tvEnableSwitchLive = tvEnableSwitchLive;
    this.tvHelpDescription = tvHelpDescription;
    this.tvTitle = tvTitle;
  }

  /**
   * root and attachToRoot follow LayoutInflater rules: with attachToRoot false, root only supplies
   * layout parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentProductSetupNonDisturbanceOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductSetupNonDisturbanceOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The explicit type argument lets inflateInternal's generic result come back as this binding
    // type without a cast.
    return ViewDataBinding.<FragmentProductSetupNonDisturbanceOptionsBinding>inflateInternal(inflater, R.layout.fragment_product_setup_non_disturbance_options, root, attachToRoot, component);
  }

  /**
   * This delegates to the component overload below, which inflates with a null root and
   * attachToRoot false, so the new view has no parent and no parent layout parameters.
   */
  @NonNull
  public static FragmentProductSetupNonDisturbanceOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductSetupNonDisturbanceOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentProductSetupNonDisturbanceOptionsBinding>inflateInternal(inflater, R.layout.fragment_product_setup_non_disturbance_options, null, false, component);
  }

  /**
   * For a view that already exists, such as one a fragment inflated by other means. The view must
   * be the root of this same layout.
   */
  @NonNull
  public static FragmentProductSetupNonDisturbanceOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductSetupNonDisturbanceOptionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the layout id naming this layout, so that the parent's bind returns a
    // binding of this type.
    return (FragmentProductSetupNonDisturbanceOptionsBinding)bind(component, view, R.layout.fragment_product_setup_non_disturbance_options);
  }
}
