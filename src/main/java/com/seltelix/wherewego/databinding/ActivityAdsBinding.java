/*
 * Gives typed, non-null access to three views of the activity_ads layout, plus the static ways to
 * obtain a binding. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.activity_ads; the ones without a component pass DataBindingUtil.getDefaultComponent().
 * bind routes an existing view through the registered mapper, which checks its root tag and
 * constructs ActivityAdsBindingImpl.
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltelix.wherewego.R;

/**
 * Typed holder for the activity_ads views. The header's views are looked up by id.
 */
public abstract class ActivityAdsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ProgressBar pbAdsUrl;

  @NonNull
  public final WebView wvAds;

  /**
   * Only subclasses supply the views, already cast from the slots mapBindings filled.
   * _localFieldCount sizes the observed-field tracking, and the Impl passes 0 because nothing is
   * observed.
   */
  public ActivityAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, ProgressBar pbAdsUrl, WebView wvAds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.pbAdsUrl = pbAdsUrl;
    this.wvAds = wvAds;
  }

  @NonNull
  public static ActivityAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters for the inflated root. When attachToRoot is true, the tree
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdsBinding>inflateInternal(inflater, R.layout.activity_ads, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attaching, so the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityAdsBinding>inflateInternal(inflater, R.layout.activity_ads, null, false, component);
  }

  public static ActivityAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdsBinding bind(@NonNull View view, @Nullable Object component) {
    // A root tag other than layout/activity_ads_0 makes the mapper throw IllegalArgumentException
    // before this cast runs, and a missing tag throws RuntimeException.
    return (ActivityAdsBinding)bind(component, view, R.layout.activity_ads);
  }
}
