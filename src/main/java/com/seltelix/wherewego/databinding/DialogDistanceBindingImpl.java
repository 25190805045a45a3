/*
 * Concrete binding for dialog_distance that copies a DistanceModel's title and distance value into
 * tvTitle and tvDistance. setData stores the model, sets dirty bit 0x1, notifies property
 * listeners and queues a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flag word under the instance lock. If either bit is set, it reads both strings and
 * applies them together, so the two texts always change in the same pass.
 */
package com.seltelix.wherewego.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.dialog.model.DistanceModel;

public class DialogDistanceBindingImpl extends DialogDistanceBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 3 to 5 are found by id. Slots 0 to 2, the root, the title and the distance
        // text, are filled from their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlDistBound, 3);
        sViewsWithIds.put(R.id.sbDistance, 4);
        sViewsWithIds.put(R.id.tvOkButton, 5);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public DialogDistanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indexes 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DialogDistanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order: slot 3, then 4, 2, 5 and 1.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[3]
            , (SeekBar) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding marker tags on the views that mapBindings located by tag.
        this.tvDistance.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Flag 0x2 forces a first pass that sets both texts, which are set to null if no model has
        // been given.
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
        // Id 4 goes to setData, and any other id returns false. A value that is not a
        // DistanceModel throws ClassCastException.
        if (4 == variableId) {
            setData((DistanceModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable DistanceModel Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps any pending invalidate bit, so a setData right after construction leaves
            // the word at 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear happen under one lock, so a setData during the pass sets a new bit and
        // leads to another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DistanceModel data = mData;
        String dataDistanceValue = null;
        String dataTitle = null;

        // Example: with flags 0x1 from setData, 0x1 & 0x3 = 1, so both getters run. With a null
        // model both strings stay null and both views are given null text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.distanceValue
                    dataDistanceValue = data.getDistanceValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvDistance, dataDistanceValue);
            TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
