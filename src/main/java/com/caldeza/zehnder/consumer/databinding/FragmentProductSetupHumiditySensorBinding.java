/*
 * Gives typed access to the views of the humidity-sensor setup screen and creates that binding
 * through the data binding library. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which call inflateInternal with
 * this layout's resource id. bind does the same for a view tree that is already inflated. The
 * protected constructor, called by the concrete subclass once it has found each view, is the only
 * place the final view fields are set, so they never change afterwards.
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
 * Declares no binding variables, so it only exposes views and the factories that build the
 * binding.
 */
public abstract class FragmentProductSetupHumiditySensorBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnNext;

  @NonNull
  public final AppCompatImageView imgDevice;

  @NonNull
  public final LinearLayout llContinuousFlowSetting;

  @NonNull
  public final LinearLayout llHumidSmart;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlDeviceImage;

  @NonNull
  public final RelativeLayout rlHelpGuide;

  @NonNull
  public final RelativeLayout rlHumiditySensor;

  /**
   * Toggle in the humid-smart row; the layout binds no expression to it, so its checked state and
   * any listener have to be set from code.
   */
  @NonNull
  public final SwitchCompat switchHumidSmart;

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
  public final CustomTextView tvHumidSmart;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * _localFieldCount is the number of observable objects the subclass watches. Each view argument
   * is stored unchanged, so the subclass has to pass the views in exactly this parameter order or
   * a field ends up holding the wrong view.
   */
  protected FragmentProductSetupHumiditySensorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView btnBack, AppCompatImageView btnNext,
      AppCompatImageView imgDevice, LinearLayout llContinuousFlowSetting,
      LinearLayout llHumidSmart, RelativeLayout rlButton, RelativeLayout rlDeviceImage,
      RelativeLayout rlHelpGuide, RelativeLayout rlHumiditySensor, SwitchCompat switchHumidSmart,
      CustomTextView tvBoostFlowSetting, CustomTextView tvBoostFlowSettingDesc,
      CustomTextView tvContinuousFlowSetting, CustomTextView tvContinuousFlowSettingDesc,
      CustomTextView tvHelpDescription, CustomTextView tvHumidSmart, CustomTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.imgDevice = imgDevice;
    this.llContinuousFlowSetting = llContinuousFlowSetting;
    this.llHumidSmart = llHumidSmart;
    this.rlButton = rlButton;
    this.rlDeviceImage = rlDeviceImage;
    this.rlHelpGuide = rlHelpGuide;
    this.rlHumiditySensor = rlHumiditySensor;
    this.switchHumidSmart = switchHumidSmart;
    this.tvBoostFlowSetting = tvBoostFlowSetting;
    this.tvBoostFlowSettingDesc = tvBoostFlowSettingDesc;
    this.tvContinuousFlowSetting = tvContinuousFlowSetting;
    this.tvContinuousFlowSettingDesc = tvContinuousFlowSettingDesc;
    this.tvHelpDescription = tvHelpDescription;
    this.tvHumidSmart = tvHumidSmart;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters, as LayoutInflater does.
   */
  @NonNull
  public static FragmentProductSetupHumiditySensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductSetupHumiditySensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProductSetupHumiditySensorBinding>inflateInternal(inflater, R.layout.fragment_product_setup_humidity_sensor, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root element's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentProductSetupHumiditySensorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductSetupHumiditySensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProductSetupHumiditySensorBinding>inflateInternal(inflater, R.layout.fragment_product_setup_humidity_sensor, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout; it builds the binding from that view
   * instead of inflating a second tree.
   */
  public static FragmentProductSetupHumiditySensorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductSetupHumiditySensorBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentProductSetupHumiditySensorBinding)bind(component, view, R.layout.fragment_product_setup_humidity_sensor);
  }
}
