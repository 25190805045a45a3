/*
 * Ties the splash screen's title and version views to a SplashModel. The constructor pulls the two
 * text views and the root from the tree, setData stores the model and marks bit 0x1, and
 * executeBindings copies the title and version into the views. A lock-guarded mask shared by these
 * methods records what is pending, with 0x2 meaning a full redraw.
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

import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.activity.model.SplashModel;

/**
 * Binds data.title into tvTitle,
 * data.version into tvVersion.
 * The other views are found by id only.
 */
public class ActivitySplashBindingImpl extends ActivitySplashBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id here, so the table stays empty; both text views are found by
        // their binding tags.
        sIncludes = null;
        // Slot 0 is the root, slots 1 to 2 are found by binding tag;
        // the ids below fill the other slots, so mapBindings needs 3.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 3 slots: the root plus the two tagged text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes tvTitle then tvVersion, in slots 1 and 2.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used for lookup, so those tags are free once binding is
        // set up.
        this.tvTitle.setTag(null);
        this.tvVersion.setTag(null);
        setRootTag(root);
        // The first pass runs with mask 0x2 and writes both texts, as null when no model has been
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending 0x1; 0x2 still passes the 0x3 test.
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
            // A value of another type under this id fails the cast with ClassCastException.
            setData((SplashModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable SplashModel Data) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners before the rebind is requested.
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
            // Reading and clearing in one locked block means a concurrent setData sets its bit
            // again and is drawn on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SplashModel data = mData;
        String dataTitle = null;
        String dataVersion = null;

        // Example: after setData the mask is 0x1, and 0x1 & 0x3 = 1, so both views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves both strings null, and those nulls go to setText.
                if (data != null) {
                    dataTitle = data.getTitle();
                    dataVersion = data.getVersion();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
            TextViewBindingAdapter.setText(this.tvVersion, dataVersion);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
