/*
 * Abstract binding for the activity_home layout: a subclass hands the constructor the views and
 * the toolbar's binding, which end up in public final fields. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with R.layout.activity_home, and the bind overloads in
 * ViewDataBinding.bind with the same id. Overloads without a component take it from
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.FrameLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;

/**
 * Binding for activity_home: the drawer, its navigation view, the included toolbar and the fragment container.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final NavigationView navView;

  /**
   * The included toolbar layout is exposed as its own binding rather than as a plain view.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the four references are set once here and
   * never reassigned.
   */
  protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, DrawerLayout drawerLayout, FrameLayout fragmentContainer, NavigationView navView, LayoutToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.navView = navView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, inflation uses root null and attachToRoot false, so the new view is not
    // attached anywhere.
    return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
  }

  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view, and the result is
    // cast to this type.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
