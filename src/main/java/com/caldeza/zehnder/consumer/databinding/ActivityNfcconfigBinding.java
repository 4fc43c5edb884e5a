/*
 * Declares the NFC configuration screen's five view fields and the static factories that build the
 * binding, either by inflating activity_nfcconfig or by binding a view that is already inflated.
 * Every factory ends in a ViewDataBinding helper called with that one layout id, and the concrete
 * subclass supplies the views through the protected constructor.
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
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import com.caldeza.zehnder.consumer.customviews.CustomMaterialButton;
import com.caldeza.zehnder.consumer.customviews.CustomTextView;

/**
 * Binding for activity_nfcconfig: the NFC animation, the no-NFC text, the status button and the response text.
 */
public abstract class ActivityNfcconfigBinding extends ViewDataBinding {
  @NonNull
  public final CustomMaterialButton btnConnectionStatus;

  @NonNull
  public final LinearLayout llAnimation;

  @NonNull
  public final AppCompatImageView nfcAnimation;

  @NonNull
  public final CustomTextView tvNoNfc;

  @NonNull
  public final CustomTextView tvResponse;

  /**
   * The views arrive in parameter order, which is alphabetical by field name rather than screen
   * order, so a subclass must pass them in exactly this sequence. Each view is stored once here as
   * a final field.
   */
  protected ActivityNfcconfigBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomMaterialButton btnConnectionStatus, LinearLayout llAnimation, AppCompatImageView nfcAnimation, CustomTextView tvNoNfc, CustomTextView tvResponse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConnectionStatus = btnConnectionStatus;
    this.llAnimation = llAnimation;
    this.nfcAnimation = nfcAnimation;
    this.tvNoNfc = tvNoNfc;
    this.tvResponse = tvResponse;
  }

  @NonNull
  public static ActivityNfcconfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot true the inflated tree is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNfcconfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNfcconfigBinding>inflateInternal(inflater, R.layout.activity_nfcconfig, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNfcconfigBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated detached, with null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNfcconfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityNfcconfigBinding>inflateInternal(inflater, R.layout.activity_nfcconfig, null, false, component);
  }

  public static ActivityNfcconfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNfcconfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of activity_nfcconfig, the layout id passed here.
    return (ActivityNfcconfigBinding)bind(component, view, R.layout.activity_nfcconfig);
  }
}
