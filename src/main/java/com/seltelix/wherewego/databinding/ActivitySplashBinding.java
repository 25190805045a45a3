/*
 * Declares the two splash text views and the bound SplashModel, with factories that inflate
 * activity_splash or wrap an existing view of it. Every factory reaches
 * ViewDataBinding.inflateInternal or bind with that layout id, and that call supplies the concrete
 * subclass. The overloads without a component use DataBindingUtil.getDefaultComponent(). The
 * subclass implements setData and copies the model into the views.
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.activity.model.SplashModel;

/**
 * Typed holder for the activity_splash views. The app name and version come from the bound model.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * Written only by setData; getData hands back the same reference.
   */
  @Bindable
  public SplashModel mData;

  /**
   * Both views arrive already found by the subclass; this only stores them.
   */
  public ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  public abstract void setData(@Nullable SplashModel data);

  @Nullable
  public SplashModel getData() {
    return mData;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root to a container.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_splash layout, and the cast expects its
    // binding to be of this type.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
