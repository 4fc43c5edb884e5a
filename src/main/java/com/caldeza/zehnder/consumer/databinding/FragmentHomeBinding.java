/*
 * Declares the home fragment binding and its static factories, which inflate fragment_home or bind
 * an existing view. It holds final fields for the device image, the company name and product
 * number text, the three menu buttons and the six RelativeLayout containers around them. The
 * protected constructor takes the views from a subclass, and every factory ends in a
 * ViewDataBinding helper called with the fragment_home layout id.
 */
package com.caldeza.zehnder.consumer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldeza.zehnder.consumer.R;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.caldeza.zehnder.consumer.customviews.CustomButton;
import com.caldeza.zehnder.consumer.customviews.CustomTextView;

/**
 * Binding for fragment_home: the device image with the serial number and the three menu buttons.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnProductInfo;

  @NonNull
  public final CustomButton btnProductSetup;

  @NonNull
  public final CustomButton btnTechnicalAssistance;

  @NonNull
  public final AppCompatImageView imgDevice;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlDeviceImage;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlProductInfo;

  @NonNull
  public final RelativeLayout rlProductSetup;

  @NonNull
  public final RelativeLayout rlTechnicalAssistance;

  @NonNull
  public final CustomTextView tvCompanyName;

  @NonNull
  public final CustomTextView tvProductNumber;

  /**
   * Twelve views come in alphabetical order of field name, with the buttons first and the text
   * views last, so a subclass must pass them in exactly this order. A swap between two views of
   * the same type would still compile and would cross the fields without any error.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomButton btnProductInfo, CustomButton btnProductSetup, CustomButton btnTechnicalAssistance, AppCompatImageView imgDevice, RelativeLayout rlButton, RelativeLayout rlDeviceImage, RelativeLayout rlMain, RelativeLayout rlProductInfo, RelativeLayout rlProductSetup, RelativeLayout rlTechnicalAssistance, CustomTextView tvCompanyName, CustomTextView tvProductNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProductInfo = btnProductInfo;
    this.btnProductSetup = btnProductSetup;
    this.btnTechnicalAssistance = btnTechnicalAssistance;
    this.imgDevice = imgDevice;
    this.rlButton = rlButton;
    this.rlDeviceImage = rlDeviceImage;
    this.rlMain = rlMain;
    this.rlProductInfo = rlProductInfo;
    this.rlProductSetup = rlProductSetup;
    this.rlTechnicalAssistance = rlTechnicalAssistance;
    this.tvCompanyName = tvCompanyName;
    this.tvProductNumber = tvProductNumber;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot true the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed to inflateInternal unchanged, together with fragment_home.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, passing null for the parent and false for attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Binds a view that is already inflated from fragment_home, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of fragment_home.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
