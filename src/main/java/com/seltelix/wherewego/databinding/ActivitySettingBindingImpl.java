/*
 * Ties the settings screen's views to a SettingModel, of which only the version text is drawn. The
 * constructor takes the views from the inflated tree, setData stores the model and marks it dirty,
 * and executeBindings copies the version into tvVersion. Pending work is held in a lock-guarded
 * bit mask: 0x1 for a new model and 0x2 for a full redraw.
 */
package com.seltelix.wherewego.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.activity.model.SettingModel;

/**
 * Binds data.version into tvVersion.
 * The other views are found by id only.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, slot 1 is found by binding tag;
        // the ids below fill the other slots, so mapBindings needs 5.
        sViewsWithIds = new SparseIntArray();
        // ivBack, tvAds and tvLicense carry no expression, so they are found by id in slots 2 to
        // 4; tvVersion in slot 1 is found by its binding tag.
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvAds, 3);
        sViewsWithIds.put(R.id.tvLicense, 4);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 slots; slot 0 holds the root RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes ivBack, tvAds, tvLicense, tvVersion in that order, so the slots are
        // passed as 2, 3, 4, 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only tvVersion and the root were found by tag, so only their tags are cleared.
        this.tvVersion.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass writes the version even before any model is set.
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
        // Variable id 4 is data. Any other id returns false.
        if (4 == variableId) {
            // A value of another type under this id fails the cast with ClassCastException.
            setData((SettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable SettingModel Data) {
        this.mData = Data;
        synchronized(this) {
            // The OR keeps a pending 0x2 so a full redraw is not lost.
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
        synchronized(this) {
            // A setter that runs after this snapshot sets its bit again and is drawn on the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingModel data = mData;
        String dataVersion = null;

        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 = 2, which is non-zero, so tvVersion is
        // rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null model leaves dataVersion null, and that null is what tvVersion receives.
                if (data != null) {
                    dataVersion = data.getVersion();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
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
