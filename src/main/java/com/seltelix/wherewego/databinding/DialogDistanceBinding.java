/*
 * Abstract binding for the dialog_distance layout, giving typed references to a container, a
 * SeekBar and three text views, plus a bindable DistanceModel whose title and distance value the
 * subclass writes into two of those texts. inflate and bind return a concrete subclass for
 * R.layout.dialog_distance. The overloads without a component argument use DataBindingUtil's
 * default component.
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.dialog.model.DistanceModel;

public abstract class DialogDistanceBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlDistBound;

  /**
   * The binding pass never writes to the SeekBar; only tvTitle and tvDistance are bound.
   */
  @NonNull
  public final SeekBar sbDistance;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvOkButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Model set through setData and null until then. The subclass reads its title and distance value
   * on each rebind.
   */
  @Bindable
  public DistanceModel mData;

  public DialogDistanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlDistBound, SeekBar sbDistance, TextView tvDistance, TextView tvOkButton,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlDistBound = rlDistBound;
    this.sbDistance = sbDistance;
    this.tvDistance = tvDistance;
    this.tvOkButton = tvOkButton;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the model, mark it dirty and queue a rebind.
   */
  public abstract void setData(@Nullable DistanceModel data);

  @Nullable
  public DistanceModel getData() {
    return mData;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root or only takes layout
   * parameters from it.
   */
  @NonNull
  public static DialogDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogDistanceBinding>inflateInternal(inflater, R.layout.dialog_distance, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached until the caller adds it.
   */
  @NonNull
  public static DialogDistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogDistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogDistanceBinding>inflateInternal(inflater, R.layout.dialog_distance, null, false, component);
  }

  /**
   * The view must come from dialog_distance, since the lookup uses that layout id.
   */
  public static DialogDistanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDistanceBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogDistanceBinding)bind(component, view, R.layout.dialog_distance);
  }
}
