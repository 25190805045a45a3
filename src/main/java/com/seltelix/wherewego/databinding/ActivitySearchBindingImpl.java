/*
 * Concrete binding for activity_search that maps nineteen view slots and writes one expression,
 * the title of the bound SearchModel. setData, or setVariable with id 4, stores the model, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the bits under the lock, then rewrites tvNavTitle when either bit was set.
 */
package com.seltelix.wherewego.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.activity.model.SearchModel;

/**
 * Binds data.title into tvNavTitle.
 * The other views are found by id only.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, slot 1 is found by binding tag;
        // the ids below fill the other slots, so mapBindings needs 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mToolbar, 2);
        sViewsWithIds.put(R.id.rvSearch, 3);
        sViewsWithIds.put(R.id.tvSearchResultEmpty, 4);
        sViewsWithIds.put(R.id.pbLoading, 5);
        sViewsWithIds.put(R.id.ad_view_container, 6);
        sViewsWithIds.put(R.id.rlNavSetLocation, 7);
        sViewsWithIds.put(R.id.rlNavDist, 8);
        sViewsWithIds.put(R.id.rlNavSetting, 9);
        sViewsWithIds.put(R.id.rlNavHideAds, 10);
        sViewsWithIds.put(R.id.cbNavTour, 11);
        sViewsWithIds.put(R.id.cbNavCulture, 12);
        sViewsWithIds.put(R.id.cbNavEvent, 13);
        sViewsWithIds.put(R.id.cbNavCourse, 14);
        sViewsWithIds.put(R.id.cbNavLeports, 15);
        sViewsWithIds.put(R.id.cbNavAccom, 16);
        sViewsWithIds.put(R.id.cbNavShopping, 17);
        sViewsWithIds.put(R.id.cbNavFood, 18);
    }
    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A single tree walk fills all nineteen slots before the main constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to parameters by number, not by order. adViewContainer gets slot 6 and
        // cbNavAccom slot 16. mDrawer gets slot 0 because the drawer is the root, and tvNavTitle
        // gets slot 1, the view found by its binding tag.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[6]
            , (CheckBox) bindings[16]
            , (CheckBox) bindings[14]
            , (CheckBox) bindings[12]
            , (CheckBox) bindings[13]
            , (CheckBox) bindings[18]
            , (CheckBox) bindings[15]
            , (CheckBox) bindings[17]
            , (CheckBox) bindings[11]
            , (DrawerLayout) bindings[0]
            , (Toolbar) bindings[2]
            , (SpinKitView) bindings[5]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[9]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.mDrawer.setTag(null);
        // Clears the binding tags that mapBindings used to find the root and tvNavTitle.
        // setRootTag then stores this binding on the root.
        this.tvNavTitle.setTag(null);
        setRootTag(root);
        // Overrides the all-ones initial flags with 0x2, so the first pass writes the title even
        // before setData is called.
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
            // The cast throws ClassCastException for a value that is not a SearchModel, while null
            // passes through.
            setData((SearchModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable SearchModel Data) {
        this.mData = Data;
        synchronized(this) {
            // Sets only the data bit. Bits already pending, such as 0x2, stay set because of the
            // OR.
            mDirtyFlags |= 0x1L;
        }
        // 4 is BR.data, so observers of this binding learn that the data property changed.
        notifyPropertyChanged(4);
        // Requests a rebind even when the same model is set again, because no equality check is
        // made.
        super.requestRebind();
    }

    /**
     * No field is observed, so changes inside the model never trigger a rebind; only setData does.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared together under the lock. A setData that arrives during
            // this pass sets its bit again and is picked up by the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchModel data = mData;
        String dataTitle = null;

        // 0x3 covers both bits. For example, after setData(model) alone the flags are 0x1, and 0x1
        // & 0x3 is nonzero, so getTitle is read. With null data, dataTitle stays null and the
        // title is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    dataTitle = data.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvNavTitle, dataTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
