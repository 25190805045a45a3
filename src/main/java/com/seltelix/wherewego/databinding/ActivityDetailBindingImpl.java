/*
 * Connects the detail screen's layout to nine model objects, a general DetailModel plus one model
 * each for shop, leports, culture, food, tour, course, accommodation and event, by copying their
 * string getters into matching TextViews. The constructor finds all 117 views through mapBindings,
 * hands them to the parent binding, and calls invalidateAll to force a first full bind. Each
 * setter stores its model, ORs one bit into the shared mDirtyFlags under the object lock, and
 * requests a rebind. executeBindings later takes and clears those bits and refreshes only the
 * groups of views whose own bit, or the invalidate-all bit 0x200, is set. No model is observed for
 * field changes, so a view changes only when its model is set again or everything is invalidated.
 */
package com.seltelix.wherewego.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seltelix.wherewego.R;

/**
 * Only the dirty-bit bookkeeping and text copying live here; the view fields such as tvTitle and
 * the model fields such as mShop that this class writes are inherited from ActivityDetailBinding.
 */
public class ActivityDetailBindingImpl extends ActivityDetailBinding  {

    /**
     * Null because mapBindings has no included layouts to resolve into nested bindings for this
     * layout.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a layout view id to its slot in the bindings array for views that have an id but no
     * bound text; these take slots 49 to 116, after slots 0 to 48, which hold the root and the
     * views whose text this class sets.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads, so every instance shares one table; executeBindings
        // never writes to any view listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the ImageView with id ivThumnail goes to slot 49, and the constructor later
        // reads bindings[49] and casts it to ImageView.
        sViewsWithIds.put(R.id.ivThumnail, 49);
        sViewsWithIds.put(R.id.ivScrollTerm, 50);
        sViewsWithIds.put(R.id.rlTitle, 51);
        sViewsWithIds.put(R.id.tvContentTypeUnderLine, 52);
        sViewsWithIds.put(R.id.rlDistance, 53);
        sViewsWithIds.put(R.id.ivDistanceIcon, 54);
        sViewsWithIds.put(R.id.tvKakao, 55);
        sViewsWithIds.put(R.id.rlNavigation, 56);
        sViewsWithIds.put(R.id.tv_navigate, 57);
        sViewsWithIds.put(R.id.tv_kakao_navi, 58);
        sViewsWithIds.put(R.id.tv_t_map, 59);
        sViewsWithIds.put(R.id.rlDesc, 60);
        sViewsWithIds.put(R.id.tvDescTitle, 61);
        sViewsWithIds.put(R.id.tvDesc, 62);
        sViewsWithIds.put(R.id.rlTour, 63);
        sViewsWithIds.put(R.id.tvTourInfoCenterTitle, 64);
        sViewsWithIds.put(R.id.tvTourParkingTitle, 65);
        sViewsWithIds.put(R.id.tvTourExpGuideTitle, 66);
        sViewsWithIds.put(R.id.tvTourRestDateTitle, 67);
        sViewsWithIds.put(R.id.rlCulture, 68);
        sViewsWithIds.put(R.id.tvCultureInfoCenterTitle, 69);
        sViewsWithIds.put(R.id.tvCultureParkingTitle, 70);
        sViewsWithIds.put(R.id.tvCultureUseFeeTitle, 71);
        sViewsWithIds.put(R.id.tvCultureUseTimeTitle, 72);
        sViewsWithIds.put(R.id.tvCultureRestDateTitle, 73);
        sViewsWithIds.put(R.id.rlEvent, 74);
        sViewsWithIds.put(R.id.tvEventPlaceTitle, 75);
        sViewsWithIds.put(R.id.tvEventDateTitle, 76);
        sViewsWithIds.put(R.id.tvEventPlaceInfoTitle, 77);
        sViewsWithIds.put(R.id.tvEventUseFeeTitle, 78);
        sViewsWithIds.put(R.id.tvEventAgeLimitTitle, 79);
        sViewsWithIds.put(R.id.tvEventBookingPlaceTitle, 80);
        sViewsWithIds.put(R.id.rlLeports, 81);
        sViewsWithIds.put(R.id.tvLeportsInfoCenterTitle, 82);
        sViewsWithIds.put(R.id.tvLeportsOpenPeriodTitle, 83);
        sViewsWithIds.put(R.id.tvLeportsParkingTitle, 84);
        sViewsWithIds.put(R.id.tvLeportsParkingFeeTitle, 85);
        sViewsWithIds.put(R.id.tvLeportsRestDateTitle, 86);
        sViewsWithIds.put(R.id.tvLeportsUseTimeTitle, 87);
        sViewsWithIds.put(R.id.rlAccom, 88);
        sViewsWithIds.put(R.id.tvAccomInfoCenterTitle, 89);
        sViewsWithIds.put(R.id.tvAccomScaleLodgingTitle, 90);
        sViewsWithIds.put(R.id.tvAccomSubfacilityTitle, 91);
        sViewsWithIds.put(R.id.tvAccomRoomTypeTitle, 92);
        sViewsWithIds.put(R.id.tvAccomCheckintimeTitle, 93);
        sViewsWithIds.put(R.id.tvAccomCheckouttimeTitle, 94);
        sViewsWithIds.put(R.id.tvAccomChkCookingTitle, 95);
        sViewsWithIds.put(R.id.tvAccomFoodPlaceTitle, 96);
        sViewsWithIds.put(R.id.rlShop, 97);
        sViewsWithIds.put(R.id.tvShopInfoCenterTitle, 98);
        sViewsWithIds.put(R.id.tvShopGuideTitle, 99);
        sViewsWithIds.put(R.id.tvShopOpenTimeTitle, 100);
        sViewsWithIds.put(R.id.tvShopSaleItemTitle, 101);
        sViewsWithIds.put(R.id.tvShopParkingTitle, 102);
        sViewsWithIds.put(R.id.tvShopRestDateTitle, 103);
        sViewsWithIds.put(R.id.rlFood, 104);
        sViewsWithIds.put(R.id.tvFoodInfoCenterTitle, 105);
        sViewsWithIds.put(R.id.tvFoodFirstMenuTitle, 106);
        sViewsWithIds.put(R.id.tvFoodTreatMenuTitle, 107);
        sViewsWithIds.put(R.id.tvFoodOpenTimeTitle, 108);
        sViewsWithIds.put(R.id.tvFoodParkingTitle, 109);
        sViewsWithIds.put(R.id.tvFoodRestDateTitle, 110);
        sViewsWithIds.put(R.id.rlTourCourse, 111);
        sViewsWithIds.put(R.id.tvCourseDistanceTitle, 112);
        sViewsWithIds.put(R.id.tvCourseTakeTimeTitle, 113);
        sViewsWithIds.put(R.id.rlHeaderTitle, 114);
        sViewsWithIds.put(R.id.ivHeaderBack, 115);
        // Slot 116 is the highest index in the table, which is why the array built by mapBindings
        // needs 117 entries.
        sViewsWithIds.put(R.id.ad_view_container, 116);
    }
    /**
     * The layout's outer RelativeLayout, read from slot 0; unlike the other views it is held by
     * this class rather than the parent.
     */
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    /**
     * Entry point after inflation: builds the filled slot array from the view tree and passes it
     * to the three-argument constructor.
     */
    public ActivityDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 117 is one more than the highest slot, 116; a smaller count would leave the ad container
        // slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 117, sIncludes, sViewsWithIds));
    }
    /**
     * Expects bindings already filled by mapBindings. A slot holding a view of another class makes
     * its cast throw ClassCastException, and a null slot among the bound text views makes its
     * setTag call below throw NullPointerException.
     */
    public ActivityDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so each cast must line up with the parent constructor's
        // parameter order; for example bindings[116], filled from ad_view_container, is passed
        // first as the FrameLayout. The 0 after root is the number of locally observed fields,
        // which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[116]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.ImageView) bindings[115]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.RelativeLayout) bindings[88]
            , (android.widget.RelativeLayout) bindings[68]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[74]
            , (android.widget.RelativeLayout) bindings[104]
            , (android.widget.RelativeLayout) bindings[114]
            , (android.widget.RelativeLayout) bindings[81]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[97]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.widget.RelativeLayout) bindings[111]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[95]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[112]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[113]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[108]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[109]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[110]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[99]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[98]
            , (android.widget.TextView) bindings[100]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[101]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[67]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the root and the bound text views,
        // leaving each of these views' tags free for other uses.
        this.rootLayout.setTag(null);
        this.tvAccomCheckintime.setTag(null);
        this.tvAccomCheckouttime.setTag(null);
        this.tvAccomChkCooking.setTag(null);
        this.tvAccomFoodPlace.setTag(null);
        this.tvAccomInfoCenter.setTag(null);
        this.tvAccomRoomType.setTag(null);
        this.tvAccomScaleLodging.setTag(null);
        this.tvAccomSubfacility.setTag(null);
        this.tvAddr.setTag(null);
        this.tvContentType.setTag(null);
        this.tvCourseDistance.setTag(null);
        this.tvCourseTakeTime.setTag(null);
        this.tvCultureInfoCenter.setTag(null);
        this.tvCultureParking.setTag(null);
        this.tvCultureRestDate.setTag(null);
        this.tvCultureUseFee.setTag(null);
        this.tvCultureUseTime.setTag(null);
        this.tvDistance.setTag(null);
        this.tvEventAgeLimit.setTag(null);
        this.tvEventBookingPlace.setTag(null);
        this.tvEventDate.setTag(null);
        this.tvEventPlace.setTag(null);
        this.tvEventPlaceInfo.setTag(null);
        this.tvEventUseFee.setTag(null);
        this.tvFoodFirstMenu.setTag(null);
        this.tvFoodInfoCenter.setTag(null);
        this.tvFoodOpenTime.setTag(null);
        this.tvFoodParking.setTag(null);
        this.tvFoodRestDate.setTag(null);
        this.tvFoodTreatMenu.setTag(null);
        this.tvLeportsInfoCenter.setTag(null);
        this.tvLeportsOpenPeriod.setTag(null);
        this.tvLeportsParking.setTag(null);
        this.tvLeportsParkingFee.setTag(null);
        this.tvLeportsRestDate.setTag(null);
        this.tvLeportsUseTime.setTag(null);
        this.tvPhone.setTag(null);
        this.tvShopGuide.setTag(null);
        this.tvShopInfoCenter.setTag(null);
        this.tvShopOpentime.setTag(null);
        this.tvShopParking.setTag(null);
        this.tvShopRestDate.setTag(null);
        this.tvShopSaleItem.setTag(null);
        this.tvTitle.setTag(null);
        this.tvTourExpGuide.setTag(null);
        this.tvTourInfoCenter.setTag(null);
        this.tvTourParking.setTag(null);
        this.tvTourRestDate.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later, as
        // DataBindingUtil.getBinding does.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the views are filled before any
        // setter runs; at that point every model is null and every bound view receives null text,
        // which shows as empty.
        invalidateAll();
    }

    /**
     * Overwrites the pending bits with 0x200 rather than ORing them in; every mask tested in
     * executeBindings includes 0x200, so the next pass refreshes every group of views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Called after the lock is released; requestRebind asks for executeBindings to run, and
        // that method reads the flags under the same lock.
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, including bits left by setters whose
     * pass has not run yet.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so the all-ones start value of mDirtyFlags would also
            // report pending work until the constructor's invalidateAll replaces it with 0x200.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter, using the same id that setter passes to
     * notifyPropertyChanged; for example, 9 goes to setShop, and setShop notifies 9. A value of
     * the wrong class throws ClassCastException at the cast, and null passes through and clears
     * that model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and is cleared only in the final else, so any matched id reports success
        // whatever the value, and an unknown id returns false so the caller knows nothing was set.
        boolean variableSet = true;
        if (9 == variableId) {
            setShop((com.seltelix.wherewego.view.activity.model.detail.DetailShopModel) variable);
        }
        else if (8 == variableId) {
            setLeports((com.seltelix.wherewego.view.activity.model.detail.DetailLeportsModel) variable);
        }
        else if (3 == variableId) {
            setCulture((com.seltelix.wherewego.view.activity.model.detail.DetailCultureModel) variable);
        }
        else if (7 == variableId) {
            setFood((com.seltelix.wherewego.view.activity.model.detail.DetailFoodModel) variable);
        }
        else if (10 == variableId) {
            setTour((com.seltelix.wherewego.view.activity.model.detail.DetailTourModel) variable);
        }
        else if (2 == variableId) {
            setCourse((com.seltelix.wherewego.view.activity.model.detail.DetailCourseModel) variable);
        }
        else if (1 == variableId) {
            setAccom((com.seltelix.wherewego.view.activity.model.detail.DetailAccomodationModel) variable);
        }
        else if (4 == variableId) {
            setData((com.seltelix.wherewego.view.activity.model.DetailModel) variable);
        }
        else if (6 == variableId) {
            setEvent((com.seltelix.wherewego.view.activity.model.detail.DetailEventModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter follows the same steps: store the model, OR its own bit (here 0x1) into
     * mDirtyFlags under the lock, notify listeners of its property id, then request a rebind. Only
     * the views tied to that bit, plus any already pending, are refreshed on the next pass.
     */
    @Override
    public void setShop(@Nullable com.seltelix.wherewego.view.activity.model.detail.DetailShopModel Shop) {
        this.mShop = Shop;
        synchronized(this) {
            // Using |= keeps bits set by other setters since the last pass, so several setters
            // called in a row can all be handled by a single executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    /**
     * Bit 0x2 selects only the six leports text views in executeBindings.
     */
    @Override
    public void setLeports(@Nullable com.seltelix.wherewego.view.activity.model.detail.DetailLeportsModel Leports) {
        this.mLeports = Leports;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    /**
     * Bit 0x4; a null Culture leaves all five culture strings null, so the culture views get null
     * text on the next pass.
     */
    @Override
    public void setCulture(@Nullable com.seltelix.wherewego.view.activity.model.detail.DetailCultureModel Culture) {
        this.mCulture = Culture;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x8. Example: after only this setter, dirtyFlags is 0x8. Because 0x8 & 0x208 is nonzero,
     * the food group runs, while 0x8 & 0x201 is zero, so the shop views are skipped.
     */
    @Override
    public void setFood(@Nullable com.seltelix.wherewego.view.activity.model.detail.DetailFoodModel Food) {
        this.mFood = Food;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x10 covers the four tour views.
     */
    @Override
    public void setTour(@Nullable com.seltelix.wherewego.view.activity.model.detail.DetailTourModel Tour) {
        this.mTour = Tour;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x20 covers the two course views; the course distance shown here is separate from the
     * distance read from DetailModel.
     */
    @Override
    public void setCourse(@Nullable com.seltelix.wherewego.view.activity.model.detail.DetailCourseModel Course) {
        this.mCourse = Course;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x40 covers the eight accommodation views, the largest group.
     */
    @Override
    public void setAccom(@Nullable com.seltelix.wherewego.view.activity.model.detail.DetailAccomodationModel Accom) {
        this.mAccom = Accom;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x80 covers title, phone, distance, category name and address, all read from
     * DetailModel.
     */
    @Override
    public void setData(@Nullable com.seltelix.wherewego.view.activity.model.DetailModel Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is the highest model bit; the bit above it, 0x200, is reserved for invalidateAll.
     */
    @Override
    public void setEvent(@Nullable com.seltelix.wherewego.view.activity.model.detail.DetailEventModel Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Returns false for any call because the parent was given 0 observed fields; changes made
     * inside a model reach the views only after its setter is called again or invalidateAll runs.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs after requestRebind. It copies the pending bits into a local and clears them, reads the
     * getters of each model whose bit or 0x200 is set, then pushes those strings into the text
     * views of the same groups.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and gets its own later pass instead of having its bit wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Model fields are read once into locals, so the whole pass works on the same model
        // references even if a setter replaces one meanwhile.
        com.seltelix.wherewego.view.activity.model.detail.DetailShopModel shop = mShop;
        // Each string starts as null. It stays null when its model is null or its group is not
        // dirty; in the second case its setText is skipped as well, because both phases test the
        // same mask.
        java.lang.String parking = null;
        java.lang.String restDate = null;
        java.lang.String saleItem = null;
        java.lang.String openTime = null;
        java.lang.String infoCenter = null;
        com.seltelix.wherewego.view.activity.model.detail.DetailLeportsModel leports = mLeports;
        java.lang.String shopGuide = null;
        java.lang.String parking2 = null;
        java.lang.String useTime = null;
        java.lang.String restDate2 = null;
        java.lang.String openPeriod = null;
        java.lang.String leportsInfoCenter = null;
        java.lang.String parkingFee = null;
        com.seltelix.wherewego.view.activity.model.detail.DetailCultureModel culture = mCulture;
        java.lang.String useTime2 = null;
        java.lang.String infoCenter2 = null;
        java.lang.String cultureRestDate = null;
        java.lang.String parking3 = null;
        java.lang.String useFee = null;
        com.seltelix.wherewego.view.activity.model.detail.DetailFoodModel food = mFood;
        java.lang.String foodOpenTime = null;
        java.lang.String restDate3 = null;
        java.lang.String foodParking = null;
        java.lang.String treatMenu = null;
        java.lang.String infoCenter3 = null;
        java.lang.String firstMenu = null;
        com.seltelix.wherewego.view.activity.model.detail.DetailTourModel tour = mTour;
        java.lang.String tourRestDate = null;
        java.lang.String expGuide = null;
        java.lang.String infoCenter4 = null;
        java.lang.String parking4 = null;
        com.seltelix.wherewego.view.activity.model.detail.DetailCourseModel course = mCourse;
        java.lang.String takeTime = null;
        java.lang.String distance = null;
        com.seltelix.wherewego.view.activity.model.detail.DetailAccomodationModel accom = mAccom;
        java.lang.String checkInTime = null;
        java.lang.String checkCooking = null;
        java.lang.String subFacility = null;
        java.lang.String checkoutTime = null;
        java.lang.String scaleLodging = null;
        java.lang.String infoCenter5 = null;
        java.lang.String roomType = null;
        java.lang.String foodPlace = null;
        com.seltelix.wherewego.view.activity.model.DetailModel data = mData;
        java.lang.String title = null;
        java.lang.String phoneNo = null;
        java.lang.String distance2 = null;
        java.lang.String contentTypeName = null;
        java.lang.String addr = null;
        java.lang.String useFee2 = null;
        com.seltelix.wherewego.view.activity.model.detail.DetailEventModel event = mEvent;
        java.lang.String date = null;
        java.lang.String placeInfo = null;
        java.lang.String place = null;
        java.lang.String bookingPlace = null;
        java.lang.String ageLimit = null;

        // Read phase. 0x201 is the shop bit 0x1 plus the invalidate-all bit 0x200.
        if ((dirtyFlags & 0x201L) != 0) {



                // A null shop leaves all six shop strings null, which empties the shop views in
                // the write phase.
                if (shop != null) {
                    // read ShopModel.parking
                    parking = shop.getParking();
                    // read ShopModel.restDate
                    restDate = shop.getRestDate();
                    // read ShopModel.saleItem
                    saleItem = shop.getSaleItem();
                    // read ShopModel.openTime
                    openTime = shop.getOpenTime();
                    // read ShopModel.infoCenter
                    infoCenter = shop.getInfoCenter();
                    // read ShopModel.guide
                    shopGuide = shop.getGuide();
                }
        }
        // 0x202: leports bit or invalidate-all.
        if ((dirtyFlags & 0x202L) != 0) {



                // The six leports strings land in parking2, useTime, restDate2, openPeriod,
                // leportsInfoCenter and parkingFee, and each is written only to its own leports
                // view below.
                if (leports != null) {
                    // read LeportsModel.parking
                    parking2 = leports.getParking();
                    // read LeportsModel.useTime
                    useTime = leports.getUseTime();
                    // read LeportsModel.restDate
                    restDate2 = leports.getRestDate();
                    // read LeportsModel.openPeriod
                    openPeriod = leports.getOpenPeriod();
                    // read LeportsModel.infoCenter
                    leportsInfoCenter = leports.getInfoCenter();
                    // read LeportsModel.parkingFee
                    parkingFee = leports.getParkingFee();
                }
        }
        // 0x204: culture bit or invalidate-all; five getters are read, one per culture view.
        if ((dirtyFlags & 0x204L) != 0) {



                if (culture != null) {
                    // read CultureModel.useTime
                    useTime2 = culture.getUseTime();
                    // read CultureModel.infoCenter
                    infoCenter2 = culture.getInfoCenter();
                    // read CultureModel.useFee
                    useFee = culture.getUseFee();
                    // read CultureModel.restDate
                    cultureRestDate = culture.getRestDate();
                    // read CultureModel.parking
                    parking3 = culture.getParking();
                }
        }
        // 0x208: food bit or invalidate-all.
        if ((dirtyFlags & 0x208L) != 0) {



                if (food != null) {
                    // read FoodModel.parking
                    foodParking = food.getParking();
                    // read FoodModel.openTime
                    foodOpenTime = food.getOpenTime();
                    // read FoodModel.firstMenu
                    firstMenu = food.getFirstMenu();
                    // read FoodModel.restDate
                    restDate3 = food.getRestDate();
                    // read FoodModel.treatMenu
                    treatMenu = food.getTreatMenu();
                    // read FoodModel.infoCenter
                    infoCenter3 = food.getInfoCenter();
                }
        }
        // 0x210: tour bit or invalidate-all; only four tour values are read.
        if ((dirtyFlags & 0x210L) != 0) {



                if (tour != null) {
                    // read TourModel.infoCenter
                    infoCenter4 = tour.getInfoCenter();
                    // read TourModel.restDate
                    tourRestDate = tour.getRestDate();
                    // read TourModel.expGuide
                    expGuide = tour.getExpGuide();
                    // read TourModel.parking
                    parking4 = tour.getParking();
                }
        }
        // 0x220: course bit or invalidate-all.
        if ((dirtyFlags & 0x220L) != 0) {



                if (course != null) {
                    // read CourseModel.takeTime
                    takeTime = course.getTakeTime();
                    // read CourseModel.distance
                    distance = course.getDistance();
                }
        }
        // 0x240: accommodation bit or invalidate-all.
        if ((dirtyFlags & 0x240L) != 0) {



                if (accom != null) {
                    // read AccomodationModel.checkInTime
                    checkInTime = accom.getCheckInTime();
                    // read AccomodationModel.checkCooking
                    checkCooking = accom.getCheckCooking();
                    // read AccomodationModel.subFacility
                    subFacility = accom.getSubFacility();
                    // read AccomodationModel.checkOutTime
                    checkoutTime = accom.getCheckOutTime();
                    // read AccomodationModel.scaleLodging
                    scaleLodging = accom.getScaleLodging();
                    // read AccomodationModel.infoCenter
                    infoCenter5 = accom.getInfoCenter();
                    // read AccomodationModel.roomType
                    roomType = accom.getRoomType();
                    // read AccomodationModel.foodPlace
                    foodPlace = accom.getFoodPlace();
                }
        }
        // 0x280: DetailModel bit or invalidate-all. distance2 read here feeds tvDistance, while
        // the course value in distance feeds tvCourseDistance.
        if ((dirtyFlags & 0x280L) != 0) {



                if (data != null) {
                    // read DetailModel.title
                    title = data.getTitle();
                    // read DetailModel.phoneNo
                    phoneNo = data.getPhoneNo();
                    // read DetailModel.distance
                    distance2 = data.getDistance();
                    // read DetailModel.categoryName
                    contentTypeName = data.getCategoryName();
                    // read DetailModel.address
                    addr = data.getAddress();
                }
        }
        // 0x300: event bit 0x100 plus 0x200.
        if ((dirtyFlags & 0x300L) != 0) {



                if (event != null) {
                    // read EventModel.useFee
                    useFee2 = event.getUseFee();
                    // read EventModel.date
                    date = event.getDate();
                    // read EventModel.place
                    place = event.getPlace();
                    // read EventModel.placeInfo
                    placeInfo = event.getPlaceInfo();
                    // read EventModel.ageLimit
                    ageLimit = event.getAgeLimit();
                    // read EventModel.bookingPlace
                    bookingPlace = event.getBookingPlace();
                }
        }
        // Write phase: each group repeats its read-phase mask, so a view is written only when its
        // strings were just read. The groups are written in a different order from the reads,
        // which has no effect since no group uses another group's locals.
        if ((dirtyFlags & 0x240L) != 0) {

            // TextViewBindingAdapter.setText compares the new value with the current text and
            // skips unchanged values, so refreshing a whole group after one value changed rewrites
            // only what differs.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccomCheckintime, checkInTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccomCheckouttime, checkoutTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccomChkCooking, checkCooking);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccomFoodPlace, foodPlace);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccomInfoCenter, infoCenter5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccomRoomType, roomType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccomScaleLodging, scaleLodging);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccomSubfacility, subFacility);
        }
        // General fields from DetailModel; the category name goes to tvContentType.
        if ((dirtyFlags & 0x280L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddr, addr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContentType, contentTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, distance2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, phoneNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        // Course group: distance, not distance2, goes to tvCourseDistance.
        if ((dirtyFlags & 0x220L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseDistance, distance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCourseTakeTime, takeTime);
        }
        if ((dirtyFlags & 0x204L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCultureInfoCenter, infoCenter2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCultureParking, parking3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCultureRestDate, cultureRestDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCultureUseFee, useFee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCultureUseTime, useTime2);
        }
        // Event group; useFee2 holds the event fee, kept apart from the culture fee in useFee.
        if ((dirtyFlags & 0x300L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventAgeLimit, ageLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventBookingPlace, bookingPlace);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventDate, date);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventPlace, place);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventPlaceInfo, placeInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventUseFee, useFee2);
        }
        if ((dirtyFlags & 0x208L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFoodFirstMenu, firstMenu);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFoodInfoCenter, infoCenter3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFoodOpenTime, foodOpenTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFoodParking, foodParking);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFoodRestDate, restDate3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFoodTreatMenu, treatMenu);
        }
        if ((dirtyFlags & 0x202L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeportsInfoCenter, leportsInfoCenter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeportsOpenPeriod, openPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeportsParking, parking2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeportsParkingFee, parkingFee);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeportsRestDate, restDate2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeportsUseTime, useTime);
        }
        // Shop group; shopGuide, read from getGuide, goes to tvShopGuide.
        if ((dirtyFlags & 0x201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopGuide, shopGuide);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopInfoCenter, infoCenter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopOpentime, openTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopParking, parking);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopRestDate, restDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopSaleItem, saleItem);
        }
        // Tour group comes last. This pass never writes the title TextViews or the section
        // RelativeLayouts; it touches only the 48 text views listed in these groups.
        if ((dirtyFlags & 0x210L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTourExpGuide, expGuide);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTourInfoCenter, infoCenter4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTourParking, parking4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTourRestDate, tourRestDate);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shop
        flag 1 (0x2L): leports
        flag 2 (0x4L): culture
        flag 3 (0x8L): food
        flag 4 (0x10L): tour
        flag 5 (0x20L): course
        flag 6 (0x40L): accom
        flag 7 (0x80L): data
        flag 8 (0x100L): event
        flag 9 (0x200L): null
    flag mapping end*/
}
