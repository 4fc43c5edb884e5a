/*
 * Declares the toolbar binding, with its title text, start and end icons and the container around
 * them, plus the static factories that inflate layout_toolbar or bind an existing view.
 * ActivityHomeBindingImpl and ActivitySettingsBindingImpl each hold an instance as their toolbar
 * field and pass invalidation and rebinding on to it.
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
import com.caldeza.zehnder.consumer.customviews.CustomTextView;

/**
 * Binding for layout_toolbar: the drawer or back icon, the title and the help-guide icon.
 */
public abstract class LayoutToolbarBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView headerTitle;

  @NonNull
  public final AppCompatImageView imgEndIcon;

  @NonNull
  public final AppCompatImageView imgStartIcon;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * Fields are set in alphabetical parameter order, and a subclass must pass the views in exactly
   * this order. The two icons share a type, so swapping them would still compile.
   */
  protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextView headerTitle, AppCompatImageView imgEndIcon, AppCompatImageView imgStartIcon, RelativeLayout rlToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
    this.imgEndIcon = imgEndIcon;
    this.imgStartIcon = imgStartIcon;
    this.rlToolbar = rlToolbar;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil along with the caller's root and
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, null, false, component);
  }

  public static LayoutToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of layout_toolbar.
    return (LayoutToolbarBinding)bind(component, view, R.layout.layout_toolbar);
  }
}
