/*
 * Declares the binding for the four-field PIN layout and its static factories, which inflate
 * layout_pin_view or bind an existing view through the ViewDataBinding helpers. A subclass passes
 * the four CustomEditText fields in through the protected constructor.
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
import com.caldeza.zehnder.consumer.customviews.CustomEditText;

/**
 * Binding for layout_pin_view: four one-digit PIN fields.
 */
public abstract class LayoutPinViewBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditText etFirstNumberPin;

  @NonNull
  public final CustomEditText etFourthNumberPin;

  @NonNull
  public final CustomEditText etSecondNumberPin;

  @NonNull
  public final CustomEditText etThirdNumberPin;

  /**
   * Parameters follow alphabetical field order (First, Fourth, Second, Third), not entry order, so
   * a subclass must match this sequence. All four share one type, so a wrong order still compiles
   * and only shows up as fields that point at the wrong views.
   */
  protected LayoutPinViewBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomEditText etFirstNumberPin, CustomEditText etFourthNumberPin, CustomEditText etSecondNumberPin, CustomEditText etThirdNumberPin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etFirstNumberPin = etFirstNumberPin;
    this.etFourthNumberPin = etFourthNumberPin;
    this.etSecondNumberPin = etSecondNumberPin;
    this.etThirdNumberPin = etThirdNumberPin;
  }

  @NonNull
  public static LayoutPinViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; attachToRoot decides whether the PIN row is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPinViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPinViewBinding>inflateInternal(inflater, R.layout.layout_pin_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPinViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: root is null and attachToRoot is false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutPinViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutPinViewBinding>inflateInternal(inflater, R.layout.layout_pin_view, null, false, component);
  }

  public static LayoutPinViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPinViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of layout_pin_view.
    return (LayoutPinViewBinding)bind(component, view, R.layout.layout_pin_view);
  }
}
