/*
 * Concrete binding for ad_unified that only locates views. mapBindings fills a ten-slot array from
 * the view ids, and the constructor casts each slot into the matching field of the parent class.
 * There are no variables and only a single invalidate bit, so the rebind cycle does no view work:
 * executeBindings just clears the flag word, and hasPendingBindings turns false after the first
 * pass.
 */
package com.seltelix.wherewego.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.seltelix.wherewego.R;

public class AdUnifiedBindingImpl extends AdUnifiedBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 are found by these ids. Slot 0 is the NativeAdView root, which is not
        // listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_app_icon, 1);
        sViewsWithIds.put(R.id.ad_headline, 2);
        sViewsWithIds.put(R.id.ad_advertiser, 3);
        sViewsWithIds.put(R.id.ad_stars, 4);
        sViewsWithIds.put(R.id.ad_body, 5);
        sViewsWithIds.put(R.id.ad_media, 6);
        sViewsWithIds.put(R.id.ad_price, 7);
        sViewsWithIds.put(R.id.ad_store, 8);
        sViewsWithIds.put(R.id.ad_call_to_action, 9);
    }

    public AdUnifiedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at index 0 plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AdUnifiedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order rather than slot order. For
        // example, the advertiser text is slot 3 but is the first view argument.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (Button) bindings[9]
            , (TextView) bindings[2]
            , (MediaView) bindings[6]
            , (TextView) bindings[7]
            , (RatingBar) bindings[4]
            , (TextView) bindings[8]
            , (NativeAdView) bindings[0]
            );
        // Removes the marker tag from the root once mapBindings has found it.
        this.adView.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and queues the first pass, which does no view work.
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
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because a local field count of 0 means nothing is observed.
        return false;
    }

    @Override
    public void executeBindings() {
        // No view is updated here. The pass only clears the flag word, which resets
        // hasPendingBindings to false.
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
