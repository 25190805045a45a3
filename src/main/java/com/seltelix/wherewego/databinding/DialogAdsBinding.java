/*
 * Abstract binding for the dialog_ads layout, giving typed references to its root container, a
 * title text, a FrameLayout and two buttons, along with a bindable AdsDialog reference. inflate
 * builds a concrete subclass from R.layout.dialog_ads, with or without a parent, and bind wraps a
 * view already inflated from that layout. The overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.dialog.AdsDialog;

public abstract class DialogAdsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final Button btnExitCancel;

  @NonNull
  public final Button btnExitOk;

  @NonNull
  public final RelativeLayout llExitAds;

  @NonNull
  public final TextView tvExitTitle;

  /**
   * AdsDialog reference set through setDialogAds. It is null until set, and getDialogAds returns
   * it as is.
   */
  @Bindable
  public AdsDialog mDialogAds;

  /**
   * _localFieldCount counts the observed fields, and the subclass passes 0.
   */
  public DialogAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adFrame, Button btnExitCancel, Button btnExitOk, RelativeLayout llExitAds,
      TextView tvExitTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adFrame = adFrame;
    this.btnExitCancel = btnExitCancel;
    this.btnExitOk = btnExitOk;
    this.llExitAds = llExitAds;
    this.tvExitTitle = tvExitTitle;
  }

  /**
   * The subclass stores the reference without setting a dirty bit or scheduling a rebind.
   */
  public abstract void setDialogAds(@Nullable AdsDialog dialogAds);

  @Nullable
  public AdsDialog getDialogAds() {
    return mDialogAds;
  }

  /**
   * attachToRoot chooses whether the inflated dialog content is added to root or only sized
   * against it.
   */
  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAdsBinding>inflateInternal(inflater, R.layout.dialog_ads, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must place the returned root, for example as a dialog's
   * content view.
   */
  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAdsBinding>inflateInternal(inflater, R.layout.dialog_ads, null, false, component);
  }

  /**
   * The view must come from dialog_ads, since the lookup uses that layout id.
   */
  public static DialogAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogAdsBinding)bind(component, view, R.layout.dialog_ads);
  }
}
