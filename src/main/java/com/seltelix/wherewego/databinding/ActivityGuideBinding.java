/*
 * Gives typed, non-null access to the six views of activity_guide, plus the static ways to obtain
 * a binding for them. The inflate overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(), and all of them end in ViewDataBinding.inflateInternal
 * with R.layout.activity_guide. bind hands an existing view to the registered mapper, which
 * verifies the root tag layout/activity_guide_0 and builds ActivityGuideBindingImpl.
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.seltelix.wherewego.R;

/**
 * Typed holder for the activity_guide views: the pager, its four indicators and the never-show box.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbNeverShow;

  @NonNull
  public final ImageView ivIndicator01;

  @NonNull
  public final ImageView ivIndicator02;

  @NonNull
  public final ImageView ivIndicator03;

  @NonNull
  public final ImageView ivIndicator04;

  @NonNull
  public final ViewPager vpGuide;

  /**
   * Parameters come in alphabetical field order, and each is stored once in a final field. The
   * subclass decides which mapped slot feeds which parameter.
   */
  public ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbNeverShow, ImageView ivIndicator01, ImageView ivIndicator02, ImageView ivIndicator03, ImageView ivIndicator04, ViewPager vpGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbNeverShow = cbNeverShow;
    this.ivIndicator01 = ivIndicator01;
    this.ivIndicator02 = ivIndicator02;
    this.ivIndicator03 = ivIndicator03;
    this.ivIndicator04 = ivIndicator04;
    this.vpGuide = vpGuide;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null, its layout parameters apply to the inflated root. When attachToRoot
    // is true, the tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is unattached and has no parent layout
    // parameters.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, component);
  }

  public static ActivityGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // A wrong or missing root tag makes the mapper throw before this cast runs.
    return (ActivityGuideBinding)bind(component, view, R.layout.activity_guide);
  }
}
