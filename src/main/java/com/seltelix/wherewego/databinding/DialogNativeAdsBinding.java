/*
 * Declares the three views of the native-ads dialog layout: the image, the close text and the
 * check box. There is no model field, so nothing is copied into these views by binding. The static
 * factories inflate dialog_native_ads or wrap an existing view of it through
 * ViewDataBinding.inflateInternal or bind. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltelix.wherewego.R;

/**
 * Typed holder for the dialog_native_ads views: the ad image, the close text and the not-today box.
 */
public abstract class DialogNativeAdsBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbNativeAdsClose;

  @NonNull
  public final ImageView ivNativeAds;

  @NonNull
  public final TextView tvNativeAdsClose;

  /**
   * The subclass finds and casts the three views; this constructor only stores them.
   */
  public DialogNativeAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbNativeAdsClose, ImageView ivNativeAds, TextView tvNativeAdsClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbNativeAdsClose = cbNativeAdsClose;
    this.ivNativeAds = ivNativeAds;
    this.tvNativeAdsClose = tvNativeAdsClose;
  }

  @NonNull
  public static DialogNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the tree is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogNativeAdsBinding>inflateInternal(inflater, R.layout.dialog_native_ads, root, attachToRoot, component);
  }

  @NonNull
  public static DialogNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must place the root somewhere.
    return ViewDataBinding.<DialogNativeAdsBinding>inflateInternal(inflater, R.layout.dialog_native_ads, null, false, component);
  }

  public static DialogNativeAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogNativeAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_native_ads layout, and the cast expects its
    // binding to be of this type.
    return (DialogNativeAdsBinding)bind(component, view, R.layout.dialog_native_ads);
  }
}
