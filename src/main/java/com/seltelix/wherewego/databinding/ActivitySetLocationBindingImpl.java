/*
 * Ties the set-location screen's views to a SetLocationModel. The constructor takes the views from
 * the inflated tree. setData stores the model and marks it dirty, and executeBindings later copies
 * the model's title and apply text into the two text views. A bit mask guarded by the instance
 * lock carries pending work from the setters to executeBindings. Bit 0x1 means the model changed
 * and 0x2 means the whole layout must be redrawn.
 */
package com.seltelix.wherewego.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.ybq.android.spinkit.SpinKitView;
import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.activity.model.SetLocationModel;

/**
 * Binds data.title into tvTitle,
 * data.applyText into tvSetLocation.
 * The other views are found by id only.
 */
public class ActivitySetLocationBindingImpl extends ActivitySetLocationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No layout is included into this one, so mapBindings gets no include table.
        sIncludes = null;
        // Slot 0 is the root, slots 1 to 2 are found by binding tag;
        // the ids below fill the other slots, so mapBindings needs 5.
        sViewsWithIds = new SparseIntArray();
        // Only views without a binding expression are looked up by id; rlSetMyLocation and
        // pbLoading land in slots 3 and 4, which the second constructor casts to RelativeLayout
        // and SpinKitView.
        sViewsWithIds.put(R.id.rlSetMyLocation, 3);
        sViewsWithIds.put(R.id.pbLoading, 4);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public ActivitySetLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns an array of 5 views indexed by slot, so
        // every cast in the next constructor sees a view already found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivitySetLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; none are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (SpinKitView) bindings[4]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings read to find these views, so those tags are free once
        // binding is set up.
        this.tvTitle.setTag(null);
        this.tvSetLocation.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty so the first executeBindings writes both texts even if
        // setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending 0x1 is replaced; 0x2 alone
                // still passes the 0x3 test in executeBindings.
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
        // Variable id 4 is data. Any other id returns false.
        if (4 == variableId) {
            setData((SetLocationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable SetLocationModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that data changed before the rebind is requested.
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
        synchronized(this) {
            // The snapshot and the clear happen under one lock, so a setData that arrives after
            // this point sets its bit again and is drawn on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SetLocationModel data = mData;
        String dataTitle = null;
        String dataApplyText = null;

        // Example: after setData the mask is 0x1, and 0x1 & 0x3 = 1, so both texts are rewritten;
        // with a mask of 0 no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no model, both strings stay null and null is handed to the text views.
                if (data != null) {
                    dataTitle = data.getTitle();
                    dataApplyText = data.getApplyText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
            TextViewBindingAdapter.setText(this.tvSetLocation, dataApplyText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
