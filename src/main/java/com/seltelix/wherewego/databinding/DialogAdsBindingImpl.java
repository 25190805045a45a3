/*
 * Concrete binding for dialog_ads whose constructor maps five views into the parent's fields, with
 * the root at slot 0 found without an id. A dialogAds variable is accepted through setVariable id
 * 5 and kept in the field, but the rebind cycle writes nothing into the views. executeBindings
 * only clears the flag word that invalidateAll set.
 */
package com.seltelix.wherewego.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.dialog.AdsDialog;

public class DialogAdsBindingImpl extends DialogAdsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 are found by view id, and slot 0 is the root container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_exit_title, 1);
        sViewsWithIds.put(R.id.ad_frame, 2);
        sViewsWithIds.put(R.id.btn_exit_ok, 3);
        sViewsWithIds.put(R.id.btn_exit_cancel, 4);
    }

    public DialogAdsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indexes 0 to 4, matching the highest slot read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public DialogAdsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, so slot 4 is passed before slot 3.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (Button) bindings[4]
            , (Button) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.llExitAds.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit 0x2 and queues a pass that only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 5 is routed to setDialogAds, and any other id returns false. A value that is not an
        // AdsDialog throws ClassCastException.
        if (5 == variableId) {
            setDialogAds((AdsDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialogAds(@Nullable AdsDialog DialogAds) {
        // Only stores the reference; the flag word and hasPendingBindings are left unchanged.
        this.mDialogAds = DialogAds;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view binding is applied, so clearing the flags is all this pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogAds
        flag 1 (0x2L): null
    flag mapping end*/
}
