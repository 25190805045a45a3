/*
 * Gives typed, non-null access to the nineteen views of activity_search and to its single bindable
 * variable, a SearchModel held in mData. Values reach the views only through setData, which the
 * concrete subclass implements to mark the binding dirty and schedule a rebind. getData returns
 * whatever was last stored. The static inflate and bind overloads mirror those of the other
 * bindings, ending in inflateInternal or in the mapper's check against layout/activity_search_0.
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.activity.model.SearchModel;

/**
 * Typed holder for the activity_search views: the list, its toolbar and the drawer with its category boxes.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final CheckBox cbNavAccom;

  @NonNull
  public final CheckBox cbNavCourse;

  @NonNull
  public final CheckBox cbNavCulture;

  @NonNull
  public final CheckBox cbNavEvent;

  @NonNull
  public final CheckBox cbNavFood;

  @NonNull
  public final CheckBox cbNavLeports;

  @NonNull
  public final CheckBox cbNavShopping;

  @NonNull
  public final CheckBox cbNavTour;

  /**
   * This is the layout's root view, and the subclass passes slot 0 here.
   */
  @NonNull
  public final DrawerLayout mDrawer;

  @NonNull
  public final Toolbar mToolbar;

  @NonNull
  public final SpinKitView pbLoading;

  @NonNull
  public final RelativeLayout rlNavDist;

  @NonNull
  public final RelativeLayout rlNavHideAds;

  @NonNull
  public final RelativeLayout rlNavSetLocation;

  @NonNull
  public final RelativeLayout rlNavSetting;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * The only view whose content is set by binding: the subclass writes the data's title here.
   */
  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final TextView tvSearchResultEmpty;

  @Bindable
  public SearchModel mData;

  /**
   * Arguments arrive in alphabetical field order and are each stored once. The subclass decides
   * which mapped slot feeds each one.
   */
  public ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, CheckBox cbNavAccom, CheckBox cbNavCourse, CheckBox cbNavCulture, CheckBox cbNavEvent, CheckBox cbNavFood, CheckBox cbNavLeports, CheckBox cbNavShopping, CheckBox cbNavTour, DrawerLayout mDrawer, Toolbar mToolbar, SpinKitView pbLoading, RelativeLayout rlNavDist, RelativeLayout rlNavHideAds, RelativeLayout rlNavSetLocation, RelativeLayout rlNavSetting, RecyclerView rvSearch, TextView tvNavTitle, TextView tvSearchResultEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.cbNavAccom = cbNavAccom;
    this.cbNavCourse = cbNavCourse;
    this.cbNavCulture = cbNavCulture;
    this.cbNavEvent = cbNavEvent;
    this.cbNavFood = cbNavFood;
    this.cbNavLeports = cbNavLeports;
    this.cbNavShopping = cbNavShopping;
    this.cbNavTour = cbNavTour;
    this.mDrawer = mDrawer;
    this.mToolbar = mToolbar;
    this.pbLoading = pbLoading;
    this.rlNavDist = rlNavDist;
    this.rlNavHideAds = rlNavHideAds;
    this.rlNavSetLocation = rlNavSetLocation;
    this.rlNavSetting = rlNavSetting;
    this.rvSearch = rvSearch;
    this.tvNavTitle = tvNavTitle;
    this.tvSearchResultEmpty = tvSearchResultEmpty;
  }

  /**
   * Abstract so the subclass can pair storing the model with dirty tracking. Passing null is
   * allowed and clears the title on the next rebind.
   */
  public abstract void setData(@Nullable SearchModel data);

  @Nullable
  public SearchModel getData() {
    // Returns the stored model as it is, which is null until setData is called with a value.
    return mData;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root's layout parameters apply to the inflated root, and attachToRoot true also adds it to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper throws if the root tag is not layout/activity_search_0, so this cast never sees
    // another binding type.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
