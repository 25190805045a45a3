/*
 * Abstract binding for the ad_unified layout that exposes the native ad container and the asset
 * views inside it as typed final fields. It declares no bindable variable, so nothing in it writes
 * to those views; it only gives callers direct references to them. The static inflate and bind
 * methods return a concrete subclass built from R.layout.ad_unified. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.seltelix.wherewego.R;

public abstract class AdUnifiedBinding extends ViewDataBinding {
  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adPrice;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  /**
   * The root of the layout, slot 0 in the subclass, which contains every other field's view.
   */
  @NonNull
  public final NativeAdView adView;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and the subclass
   * passes 0.
   */
  public AdUnifiedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adAdvertiser, ImageView adAppIcon, TextView adBody, Button adCallToAction,
      TextView adHeadline, MediaView adMedia, TextView adPrice, RatingBar adStars, TextView adStore,
      NativeAdView adView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adAdvertiser = adAdvertiser;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adPrice = adPrice;
    this.adStars = adStars;
    this.adStore = adStore;
    this.adView = adView;
  }

  /**
   * attachToRoot decides whether the inflated ad view is added to root; otherwise root only
   * supplies layout parameters.
   */
  @NonNull
  public static AdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdUnifiedBinding>inflateInternal(inflater, R.layout.ad_unified, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned NativeAdView is detached until the caller adds it.
   */
  @NonNull
  public static AdUnifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdUnifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdUnifiedBinding>inflateInternal(inflater, R.layout.ad_unified, null, false, component);
  }

  /**
   * Use this for a view already inflated from ad_unified, for example one inflated as part of a
   * larger layout.
   */
  public static AdUnifiedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdUnifiedBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdUnifiedBinding)bind(component, view, R.layout.ad_unified);
  }
}
