/*
 * Concrete binding for activity_ads that only locates views. Its constructor maps the view tree
 * into four slots, hands three of them to the parent's fields and keeps the root. The dirty-flag
 * methods follow the usual binding cycle, but executeBindings has nothing to write, so a rebind
 * just clears the flag.
 */
package com.seltelix.wherewego.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltelix.wherewego.R;

/**
 * No variables: every view is found by id only.
 */
public class ActivityAdsBindingImpl extends ActivityAdsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // null because the layout includes no other bound layouts.
        sIncludes = null;
        // Slot 0 is the root;
        // the ids below fill the other slots, so mapBindings needs 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wvAds, 1);
        sViewsWithIds.put(R.id.pbAdsUrl, 2);
        sViewsWithIds.put(R.id.ad_view_container, 3);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public ActivityAdsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns an array of 4 with the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityAdsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to parameters by slot number, not by order: ad_view_container is slot 3, so
        // bindings[3] comes first.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (ProgressBar) bindings[2]
            , (WebView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout's string tag from the root. setRootTag then stores this binding on the
        // root view so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the only flag and schedules executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, because this layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
