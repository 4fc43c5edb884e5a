/*
 * Gives typed access to the views of the lock-flow-settings setup screen, including a nested
 * binding for the pin view layout it includes. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which call inflateInternal with
 * this layout's resource id. bind creates the same binding for a view tree already inflated from
 * this layout. The protected constructor, called by the concrete subclass after it has mapped the
 * views, sets every final field once.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.R;
import com.caldeza.zehnder.consumer.customviews.CustomTextView;

/**
 * Declares no binding variables; the only nested object is the included pin view binding.
 */
public abstract class FragmentProductSetupLockFlowSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatImageView imgDevice;

  /**
   * A binding object for the included layout rather than a plain view; the pin view's own views
   * are reached through it. The subclass keeps it in step with this binding for invalidation,
   * lifecycle owner and pending bindings.
   */
  @NonNull
  public final LayoutPinViewBinding layoutPinView;

  @NonNull
  public final LinearLayout llContinuousFlowSetting;

  @NonNull
  public final LinearLayout llPinProtection;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlDeviceImage;

  @NonNull
  public final RelativeLayout rlHelpGuide;

  @NonNull
  public final RelativeLayout rlLockFlowSettings;

  /**
   * Container that hosts the included pin view layout.
   */
  @NonNull
  public final RelativeLayout rlPinView;

  /**
   * Toggle in the pin-protection row; no expression is bound to it, so its checked state and
   * listener have to be set from code.
   */
  @NonNull
  public final SwitchCompat switchPinProtection;

  @NonNull
  public final CustomTextView tvBoostFlowSetting;

  @NonNull
  public final CustomTextView tvBoostFlowSettingDesc;

  @NonNull
  public final CustomTextView tvContinuousFlowSetting;

  @NonNull
  public final CustomTextView tvContinuousFlowSettingDesc;

  @NonNull
  public final CustomTextView tvHelpDescription;

  @NonNull
  public final CustomTextView tvPinProtection;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * _localFieldCount is 1 in the subclass because the included binding is observed. Each argument
   * is stored as given, so views must be passed in this parameter order.
   */
  protected FragmentProductSetupLockFlowSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, AppCompatImageView btnNext,
      AppCompatImageView imgDevice, LayoutPinViewBinding layoutPinView,
      LinearLayout llContinuousFlowSetting, LinearLayout llPinProtection, RelativeLayout rlButton,
      RelativeLayout rlDeviceImage, RelativeLayout rlHelpGuide, RelativeLayout rlLockFlowSettings,
      RelativeLayout rlPinView, SwitchCompat switchPinProtection,
      CustomTextView tvBoostFlowSetting, CustomTextView tvBoostFlowSettingDesc,
      CustomTextView tvContinuousFlowSetting, CustomTextView tvContinuousFlowSettingDesc,
      CustomTextView tvHelpDescription, CustomTextView tvPinProtection, CustomTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.imgDevice = imgDevice;
    this.layoutPinView = layoutPinView;
    this.llContinuousFlowSetting = llContinuousFlowSetting;
    this.llPinProtection = llPinProtection;
    this.rlButton = rlButton;
    this.rlDeviceImage = rlDeviceImage;
    this.rlHelpGuide = rlHelpGuide;
    this.rlLockFlowSettings = rlLockFlowSettings;
    this.rlPinView = rlPinView;
    this.switchPinProtection = switchPinProtection;
    this.tvBoostFlowSetting = tvBoostFlowSetting;
    this.tvBoostFlowSettingDesc = tvBoostFlowSettingDesc;
    this.tvContinuousFlowSetting = tvContinuousFlowSetting;
    this.tvContinuousFlowSettingDesc = tvContinuousFlowSettingDesc;
    this.tvHelpDescription = tvHelpDescription;
    this.tvPinProtection = tvPinProtection;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static FragmentProductSetupLockFlowSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductSetupLockFlowSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProductSetupLockFlowSettingsBinding>inflateInternal(inflater, R.layout.fragment_product_setup_lock_flow_settings, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root element's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentProductSetupLockFlowSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductSetupLockFlowSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProductSetupLockFlowSettingsBinding>inflateInternal(inflater, R.layout.fragment_product_setup_lock_flow_settings, null, false, component);
  }

  /**
   * For a view already inflated from this layout; builds the binding from it instead of inflating
   * again.
   */
  public static FragmentProductSetupLockFlowSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductSetupLockFlowSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentProductSetupLockFlowSettingsBinding)bind(component, view, R.layout.fragment_product_setup_lock_flow_settings);
  }
}
