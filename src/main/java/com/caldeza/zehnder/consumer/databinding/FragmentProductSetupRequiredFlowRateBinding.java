/*
 * Holds a typed, final reference to each view of the required flow rate setup layout: buttons,
 * device image, containers, two custom seekbars and their labels. Each field is set once by a
 * positional constructor. Each static inflate and bind method targets
 * R.layout.fragment_product_setup_required_flow_rate and leaves building the instance to
 * ViewDataBinding. The short overloads supply DataBindingUtil.getDefaultComponent(), and the
 * overloads that take a component are deprecated.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.R;
import com.caldeza.zehnder.consumer.customviews.CustomSeekbar;
import com.caldeza.zehnder.consumer.customviews.CustomTextView;

/**
 * Abstract, so instances come only through inflate or bind; screens read the public fields instead
 * of looking views up.
 */
public abstract class FragmentProductSetupRequiredFlowRateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatImageView imgDevice;

  @NonNull
  public final LinearLayout llContinuousFlowSetting;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final LinearLayout llValue;

  @NonNull
  public final RelativeLayout rlBoostSeekbar;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlDeviceImage;

  @NonNull
  public final RelativeLayout rlFlowRateHeader;

  @NonNull
  public final RelativeLayout rlHelpGuide;

  @NonNull
  public final RelativeLayout rlTrickleBoost;

  @NonNull
  public final RelativeLayout rlTrickleSeekbar;

  /**
   * The two CustomSeekbar fields share a type and differ only by name, so code must read the one
   * it means.
   */
  @NonNull
  public final CustomSeekbar seekbarBoost;

  @NonNull
  public final CustomSeekbar seekbarTrickle;

  @NonNull
  public final CustomTextView tvBoostFlowSetting;

  @NonNull
  public final CustomTextView tvBoostFlowSettingDesc;

  @NonNull
  public final CustomTextView tvBoostIndicator;

  @NonNull
  public final CustomTextView tvBoostRate;

  @NonNull
  public final CustomTextView tvBoostRateValue;

  @NonNull
  public final CustomTextView tvContinuousFlowSetting;

  @NonNull
  public final CustomTextView tvContinuousFlowSettingDesc;

  @NonNull
  public final CustomTextView tvHelpDescription;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvTrickleIndicator;

  @NonNull
  public final CustomTextView tvTrickleRate;

  @NonNull
  public final CustomTextView tvTrickleRateValue;

  /**
   * Arguments are positional and many share a type, so their order must match the field list. Two
   * LinearLayout or CustomTextView arguments passed in swapped order would compile but would store
   * each view in the other's field.
   */
  protected FragmentProductSetupRequiredFlowRateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, AppCompatImageView btnNext,
      AppCompatImageView imgDevice, LinearLayout llContinuousFlowSetting, LinearLayout llText,
      LinearLayout llValue, RelativeLayout rlBoostSeekbar, RelativeLayout rlButton,
      RelativeLayout rlDeviceImage, RelativeLayout rlFlowRateHeader, RelativeLayout rlHelpGuide,
      RelativeLayout rlTrickleBoost, RelativeLayout rlTrickleSeekbar, CustomSeekbar seekbarBoost,
      CustomSeekbar seekbarTrickle, CustomTextView tvBoostFlowSetting,
      CustomTextView tvBoostFlowSettingDesc, CustomTextView tvBoostIndicator,
      CustomTextView tvBoostRate, CustomTextView tvBoostRateValue,
      CustomTextView tvContinuousFlowSetting, CustomTextView tvContinuousFlowSettingDesc,
      CustomTextView tvHelpDescription, CustomTextView tvTitle, CustomTextView tvTrickleIndicator,
      CustomTextView tvTrickleRate, CustomTextView tvTrickleRateValue) {
    // Must come first; ViewDataBinding stores the component, root and local field count before the
    // view fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.imgDevice = imgDevice;
    this.llContinuousFlowSetting = llContinuousFlowSetting;
    this.llText = llText;
    this.llValue = llValue;
    this.rlBoostSeekbar = rlBoostSeekbar;
    this.rlButton = rlButton;
    this.rlDeviceImage = rlDeviceImage;
    this.rlFlowRateHeader = rlFlowRateHeader;
    this.rlHelpGuide = rlHelpGuide;
    this.rlTrickleBoost = rlTrickleBoost;
    this.rlTrickleSeekbar = rlTrickleSeekbar;
    this.seekbarBoost = seekbarBoost;
    this.seekbarTrickle = seekbarTrickle;
    this.tvBoostFlowSetting = tvBoostFlowSetting;
    this.tvBoostFlowSettingDesc = tvBoostFlowSettingDesc;
    this.tvBoostIndicator = tvBoostIndicator;
    this.tvBoostRate = tvBoostRate;
    this.tvBoostRateValue = tvBoostRateValue;
    this.tvContinuousFlowSetting = tvContinuousFlowSetting;
    this.tvContinuousFlowSettingDesc = tvContinuousFlowSettingDesc;
    this.tvHelpDescription = tvHelpDescription;
    this.tvTitle = tvTitle;
    this.tvTrickleIndicator = tvTrickleIndicator;
    this.tvTrickleRate = tvTrickleRate;
    this.tvTrickleRateValue = tvTrickleRateValue;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view to the hierarchy.
   */
  @NonNull
  public static FragmentProductSetupRequiredFlowRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductSetupRequiredFlowRateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The explicit type argument lets inflateInternal's generic result come back as this binding
    // type without a cast.
    return ViewDataBinding.<FragmentProductSetupRequiredFlowRateBinding>inflateInternal(inflater, R.layout.fragment_product_setup_required_flow_rate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductSetupRequiredFlowRateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This delegates to the component overload below, which inflates with a null root and
    // attachToRoot false, so the view comes back with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductSetupRequiredFlowRateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false means layout parameters from a parent are not applied.
    return ViewDataBinding.<FragmentProductSetupRequiredFlowRateBinding>inflateInternal(inflater, R.layout.fragment_product_setup_required_flow_rate, null, false, component);
  }

  @NonNull
  public static FragmentProductSetupRequiredFlowRateBinding bind(@NonNull View view) {
    // Binds a view that already exists; the view must be the root of this same layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductSetupRequiredFlowRateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the layout id naming this layout, so that the parent's bind returns a
    // binding of this type.
    return (FragmentProductSetupRequiredFlowRateBinding)bind(component, view, R.layout.fragment_product_setup_required_flow_rate);
  }
}
