/*
 * Declares the views of one search result row and its bound SearchAdapterModel. Static factories
 * inflate item_search_list or wrap a row view already inflated from it, through
 * ViewDataBinding.inflateInternal or bind, and that call supplies the concrete subclass. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The subclass
 * implements setData and writes the model's texts into the four text views; the two images are
 * left to the caller.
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
import com.seltelix.wherewego.view.adapter.model.SearchAdapterModel;

/**
 * Typed holder for one item_search_list row. The texts come from the bound model.
 */
public abstract class ItemSearchListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSearchItem;

  @NonNull
  public final ImageView ivSearchItemCover;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written only by setData; getData returns the same reference.
   */
  @Bindable
  public SearchAdapterModel mData;

  /**
   * The subclass finds all six views and passes them in; this constructor only stores them.
   */
  public ItemSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSearchItem, ImageView ivSearchItemCover, TextView tvAddress, TextView tvDistance, TextView tvPhone, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSearchItem = ivSearchItem;
    this.ivSearchItemCover = ivSearchItemCover;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
  }

  public abstract void setData(@Nullable SearchAdapterModel data);

  @Nullable
  public SearchAdapterModel getData() {
    return mData;
  }

  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the row is not added to root, and root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchListBinding>inflateInternal(inflater, R.layout.item_search_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned row is attached to nothing.
    return ViewDataBinding.<ItemSearchListBinding>inflateInternal(inflater, R.layout.item_search_list, null, false, component);
  }

  public static ItemSearchListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_search_list layout, and the cast expects its
    // binding to be of this type.
    return (ItemSearchListBinding)bind(component, view, R.layout.item_search_list);
  }
}
