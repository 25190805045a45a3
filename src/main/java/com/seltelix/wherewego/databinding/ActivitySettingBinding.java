/*
 * Declares the typed view fields and the bound SettingModel for the settings layout. Static
 * factories either inflate that layout or wrap a view already inflated from it. Each factory ends
 * in ViewDataBinding.inflateInternal or bind with the activity_setting layout id, and that call
 * supplies the concrete subclass. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The subclass implements setData and the code that pushes
 * the model into the views.
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.activity.model.SettingModel;

/**
 * Typed holder for the activity_setting views. The version comes from the bound model.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvAds;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvVersion;

  /**
   * Written only through setData; getData returns this same reference.
   */
  @Bindable
  public SettingModel mData;

  /**
   * The subclass constructor has already found and cast the views, so this one only stores them.
   */
  public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, TextView tvAds, TextView tvLicense, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvAds = tvAds;
    this.tvLicense = tvLicense;
    this.tvVersion = tvVersion;
  }

  public abstract void setData(@Nullable SettingModel data);

  @Nullable
  public SettingModel getData() {
    return mData;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is attached to nothing until the caller adds it.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_setting layout, and the cast expects the
    // binding made for that layout id to be of this type.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
