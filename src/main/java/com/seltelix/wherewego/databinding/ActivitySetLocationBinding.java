/*
 * Gives typed, non-null access to four views of activity_set_location and to one bindable
 * variable, a SetLocationModel kept in mData. setData is abstract, so storing the model and
 * refreshing views belong to the concrete subclass, and getData returns what is stored. The static
 * inflate overloads end in inflateInternal with R.layout.activity_set_location. bind passes an
 * existing view to the mapper, which checks its root tag.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.activity.model.SetLocationModel;

/**
 * Typed holder for the activity_set_location views. The map fragment is looked up through the fragment manager.
 */
public abstract class ActivitySetLocationBinding extends ViewDataBinding {
  @NonNull
  public final SpinKitView pbLoading;

  @NonNull
  public final RelativeLayout rlSetMyLocation;

  @NonNull
  public final TextView tvSetLocation;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  public SetLocationModel mData;

  /**
   * The four views are stored once in final fields, in alphabetical order of their names.
   */
  public ActivitySetLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SpinKitView pbLoading, RelativeLayout rlSetMyLocation, TextView tvSetLocation, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.rlSetMyLocation = rlSetMyLocation;
    this.tvSetLocation = tvSetLocation;
    this.tvTitle = tvTitle;
  }

  /**
   * Takes null as well as a model, as the annotation allows.
   */
  public abstract void setData(@Nullable SetLocationModel data);

  @Nullable
  public SetLocationModel getData() {
    return mData;
  }

  @NonNull
  public static ActivitySetLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot true also adds the inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySetLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetLocationBinding>inflateInternal(inflater, R.layout.activity_set_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySetLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivitySetLocationBinding>inflateInternal(inflater, R.layout.activity_set_location, null, false, component);
  }

  public static ActivitySetLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // A root tag other than layout/activity_set_location_0 makes the mapper throw before this
    // cast.
    return (ActivitySetLocationBinding)bind(component, view, R.layout.activity_set_location);
  }
}
