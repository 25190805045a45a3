/*
 * Ties one search result row to a SearchAdapterModel. The constructor takes four text views, two
 * images and the root from the tree. setData stores the model and sets bit 0x1, and
 * executeBindings copies title, address, phone number and distance into their text views. The
 * images are only exposed as fields. A lock-guarded mask carries pending work, with 0x2 for a full
 * redraw. Because the same binding can be given a new model, each setData replaces the row's texts
 * on the next pass.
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
import com.seltelix.wherewego.view.adapter.model.SearchAdapterModel;

/**
 * Binds data.title into tvTitle,
 * data.address into tvAddress,
 * data.phoneNo into tvPhone,
 * data.distance into tvDistance.
 * The other views are found by id only.
 */
public class ItemSearchListBindingImpl extends ItemSearchListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, slots 1 to 4 are found by binding tag;
        // the ids below fill the other slots, so mapBindings needs 7.
        sViewsWithIds = new SparseIntArray();
        // The two images have no expression, so they are found by id in slots 5 and 6; the four
        // text views use tag slots 1 to 4.
        sViewsWithIds.put(R.id.ivSearchItem, 5);
        sViewsWithIds.put(R.id.ivSearchItemCover, 6);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public ItemSearchListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 7 slots: the root, four tagged text views and two images found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemSearchListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes ivSearchItem, ivSearchItemCover, tvAddress, tvDistance, tvPhone,
        // tvTitle, so the slots are passed as 5, 6, 2, 4, 3, 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings read for the four text views, leaving those tags free.
        this.tvTitle.setTag(null);
        this.tvAddress.setTag(null);
        this.tvPhone.setTag(null);
        this.tvDistance.setTag(null);
        setRootTag(root);
        // Queues a first pass that writes all four texts, as nulls until a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending 0x1; 0x2 alone still passes the 0x3 test.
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
            setData((SearchAdapterModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable SearchAdapterModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told before the rebind is requested.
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
            // A setData after this snapshot sets 0x1 again and is drawn on the next pass, so no
            // model change is dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchAdapterModel data = mData;
        String dataTitle = null;
        String dataAddress = null;
        String dataPhoneNo = null;
        String dataDistance = null;

        // Example: a new model sets 0x1, and 0x1 & 0x3 = 1, so all four getters run and all four
        // views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
                // With no model, all four strings stay null and every text view is given null.
                if (data != null) {
                    dataTitle = data.getTitle();
                    dataAddress = data.getAddress();
                    dataPhoneNo = data.getPhoneNo();
                    dataDistance = data.getDistance();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, dataTitle);
            TextViewBindingAdapter.setText(this.tvAddress, dataAddress);
            TextViewBindingAdapter.setText(this.tvPhone, dataPhoneNo);
            TextViewBindingAdapter.setText(this.tvDistance, dataDistance);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
