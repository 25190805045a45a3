/*
 * Abstract binding for the activity_web_view layout, holding final references to its back icon,
 * web view, loading spinner, title bar and title text, plus a bindable WebViewModel whose title
 * the subclass writes into the title text. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind methods wrap a view already inflated from it.
 * Because this class is abstract, both paths return an instance of a concrete subclass, which
 * fills the fields and implements setData. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.activity.model.WebViewModel;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WebView mWebview;

  @NonNull
  public final SpinKitView pbLoading;

  @NonNull
  public final RelativeLayout rltitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Last model passed to setData; it is null until set, getData returns it unchanged, and the
   * subclass reads it on each rebind.
   */
  @Bindable
  public WebViewModel mData;

  public ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, WebView mWebview, SpinKitView pbLoading, RelativeLayout rltitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.mWebview = mWebview;
    this.pbLoading = pbLoading;
    this.rltitle = rltitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass implements this by storing the model, setting a dirty bit and queuing a rebind of
   * the title.
   */
  public abstract void setData(@Nullable WebViewModel data);

  @Nullable
  public WebViewModel getData() {
    return mData;
  }

  /**
   * When attachToRoot is true the inflated view is added to root; when it is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, R.layout.activity_web_view, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view to a hierarchy.
   */
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, R.layout.activity_web_view, null, false, component);
  }

  /**
   * The view must have been inflated from activity_web_view, because the lookup is keyed on that
   * layout id.
   */
  public static ActivityWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWebViewBinding)bind(component, view, R.layout.activity_web_view);
  }
}
