/*
 * Ties the activity_detail layout to typed view references and to nine nullable model slots. The
 * static inflate and bind methods give the layout resource to ViewDataBinding, which builds the
 * binding and passes every view into the constructor. The constructor stores each view in a final
 * field, so callers reach views directly instead of looking them up by id. Data comes in through
 * the setters: one general DetailModel plus eight category-specific models. The setters are
 * abstract, so a concrete subclass decides how a new model reaches the views, while the getters
 * here return whatever the matching field currently holds.
 */
package com.seltelix.wherewego.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltelix.wherewego.R;
import com.seltelix.wherewego.view.activity.model.DetailModel;
import com.seltelix.wherewego.view.activity.model.detail.DetailAccomodationModel;
import com.seltelix.wherewego.view.activity.model.detail.DetailCourseModel;
import com.seltelix.wherewego.view.activity.model.detail.DetailCultureModel;
import com.seltelix.wherewego.view.activity.model.detail.DetailEventModel;
import com.seltelix.wherewego.view.activity.model.detail.DetailFoodModel;
import com.seltelix.wherewego.view.activity.model.detail.DetailLeportsModel;
import com.seltelix.wherewego.view.activity.model.detail.DetailShopModel;
import com.seltelix.wherewego.view.activity.model.detail.DetailTourModel;

/**
 * Abstract: the static factories below declare this type as their result, but the object behind it
 * must be a concrete subclass that implements the nine setters.
 */
public abstract class ActivityDetailBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked NonNull and is assigned exactly once in the constructor.
   * No null check happens there, so the NonNull promise holds only if whoever calls the
   * constructor passes real views.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView ivDistanceIcon;

  @NonNull
  public final ImageView ivHeaderBack;

  @NonNull
  public final ImageView ivScrollTerm;

  @NonNull
  public final ImageView ivThumnail;

  /**
   * The rl fields are RelativeLayout containers. Their names suggest one per category model below,
   * plus the header, title, description, distance and navigation rows. Any show or hide logic for
   * a section would act on these containers rather than on each TextView.
   */
  @NonNull
  public final RelativeLayout rlAccom;

  @NonNull
  public final RelativeLayout rlCulture;

  @NonNull
  public final RelativeLayout rlDesc;

  @NonNull
  public final RelativeLayout rlDistance;

  @NonNull
  public final RelativeLayout rlEvent;

  @NonNull
  public final RelativeLayout rlFood;

  @NonNull
  public final RelativeLayout rlHeaderTitle;

  @NonNull
  public final RelativeLayout rlLeports;

  @NonNull
  public final RelativeLayout rlNavigation;

  @NonNull
  public final RelativeLayout rlShop;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RelativeLayout rlTour;

  @NonNull
  public final RelativeLayout rlTourCourse;

  /**
   * From here most value views come in pairs, a plain name and a matching Title view. Adding a row
   * to a section therefore usually means two new fields, two new constructor parameters and two
   * new assignments, all kept in the same relative order.
   */
  @NonNull
  public final TextView tvAccomCheckintime;

  @NonNull
  public final TextView tvAccomCheckintimeTitle;

  @NonNull
  public final TextView tvAccomCheckouttime;

  @NonNull
  public final TextView tvAccomCheckouttimeTitle;

  @NonNull
  public final TextView tvAccomChkCooking;

  @NonNull
  public final TextView tvAccomChkCookingTitle;

  @NonNull
  public final TextView tvAccomFoodPlace;

  @NonNull
  public final TextView tvAccomFoodPlaceTitle;

  @NonNull
  public final TextView tvAccomInfoCenter;

  @NonNull
  public final TextView tvAccomInfoCenterTitle;

  @NonNull
  public final TextView tvAccomRoomType;

  @NonNull
  public final TextView tvAccomRoomTypeTitle;

  @NonNull
  public final TextView tvAccomScaleLodging;

  @NonNull
  public final TextView tvAccomScaleLodgingTitle;

  @NonNull
  public final TextView tvAccomSubfacility;

  @NonNull
  public final TextView tvAccomSubfacilityTitle;

  /**
   * Address, content type and the description views below are not tied to a category prefix,
   * unlike the surrounding groups.
   */
  @NonNull
  public final TextView tvAddr;

  @NonNull
  public final TextView tvContentType;

  @NonNull
  public final TextView tvContentTypeUnderLine;

  @NonNull
  public final TextView tvCourseDistance;

  @NonNull
  public final TextView tvCourseDistanceTitle;

  @NonNull
  public final TextView tvCourseTakeTime;

  @NonNull
  public final TextView tvCourseTakeTimeTitle;

  @NonNull
  public final TextView tvCultureInfoCenter;

  @NonNull
  public final TextView tvCultureInfoCenterTitle;

  @NonNull
  public final TextView tvCultureParking;

  @NonNull
  public final TextView tvCultureParkingTitle;

  @NonNull
  public final TextView tvCultureRestDate;

  @NonNull
  public final TextView tvCultureRestDateTitle;

  @NonNull
  public final TextView tvCultureUseFee;

  @NonNull
  public final TextView tvCultureUseFeeTitle;

  @NonNull
  public final TextView tvCultureUseTime;

  @NonNull
  public final TextView tvCultureUseTimeTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDescTitle;

  /**
   * tvDistance sits with ivDistanceIcon and the rlDistance container declared above.
   */
  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEventAgeLimit;

  @NonNull
  public final TextView tvEventAgeLimitTitle;

  @NonNull
  public final TextView tvEventBookingPlace;

  @NonNull
  public final TextView tvEventBookingPlaceTitle;

  @NonNull
  public final TextView tvEventDate;

  @NonNull
  public final TextView tvEventDateTitle;

  @NonNull
  public final TextView tvEventPlace;

  @NonNull
  public final TextView tvEventPlaceInfo;

  @NonNull
  public final TextView tvEventPlaceInfoTitle;

  @NonNull
  public final TextView tvEventPlaceTitle;

  @NonNull
  public final TextView tvEventUseFee;

  @NonNull
  public final TextView tvEventUseFeeTitle;

  @NonNull
  public final TextView tvFoodFirstMenu;

  @NonNull
  public final TextView tvFoodFirstMenuTitle;

  @NonNull
  public final TextView tvFoodInfoCenter;

  @NonNull
  public final TextView tvFoodInfoCenterTitle;

  @NonNull
  public final TextView tvFoodOpenTime;

  @NonNull
  public final TextView tvFoodOpenTimeTitle;

  @NonNull
  public final TextView tvFoodParking;

  @NonNull
  public final TextView tvFoodParkingTitle;

  @NonNull
  public final TextView tvFoodRestDate;

  @NonNull
  public final TextView tvFoodRestDateTitle;

  @NonNull
  public final TextView tvFoodTreatMenu;

  @NonNull
  public final TextView tvFoodTreatMenuTitle;

  @NonNull
  public final TextView tvKakao;

  @NonNull
  public final TextView tvKakaoNavi;

  @NonNull
  public final TextView tvLeportsInfoCenter;

  @NonNull
  public final TextView tvLeportsInfoCenterTitle;

  @NonNull
  public final TextView tvLeportsOpenPeriod;

  @NonNull
  public final TextView tvLeportsOpenPeriodTitle;

  @NonNull
  public final TextView tvLeportsParking;

  @NonNull
  public final TextView tvLeportsParkingFee;

  @NonNull
  public final TextView tvLeportsParkingFeeTitle;

  @NonNull
  public final TextView tvLeportsParkingTitle;

  @NonNull
  public final TextView tvLeportsRestDate;

  @NonNull
  public final TextView tvLeportsRestDateTitle;

  @NonNull
  public final TextView tvLeportsUseTime;

  @NonNull
  public final TextView tvLeportsUseTimeTitle;

  /**
   * tvNavigate and the nearby rlNavigation container form their own group, separate from the
   * category sections.
   */
  @NonNull
  public final TextView tvNavigate;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvShopGuide;

  @NonNull
  public final TextView tvShopGuideTitle;

  @NonNull
  public final TextView tvShopInfoCenter;

  @NonNull
  public final TextView tvShopInfoCenterTitle;

  @NonNull
  public final TextView tvShopOpenTimeTitle;

  @NonNull
  public final TextView tvShopOpentime;

  @NonNull
  public final TextView tvShopParking;

  @NonNull
  public final TextView tvShopParkingTitle;

  @NonNull
  public final TextView tvShopRestDate;

  @NonNull
  public final TextView tvShopRestDateTitle;

  @NonNull
  public final TextView tvShopSaleItem;

  @NonNull
  public final TextView tvShopSaleItemTitle;

  @NonNull
  public final TextView tvTMap;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTourExpGuide;

  @NonNull
  public final TextView tvTourExpGuideTitle;

  @NonNull
  public final TextView tvTourInfoCenter;

  @NonNull
  public final TextView tvTourInfoCenterTitle;

  @NonNull
  public final TextView tvTourParking;

  @NonNull
  public final TextView tvTourParkingTitle;

  @NonNull
  public final TextView tvTourRestDate;

  @NonNull
  public final TextView tvTourRestDateTitle;

  /**
   * Model slots for the layout's variables. Bindable marks each one as an observable property for
   * the data binding library. The fields are public and not final, yet writing one directly skips
   * the setter and whatever the concrete subclass does there. Use the setters when the views
   * should follow the change.
   */
  @Bindable
  public DetailAccomodationModel mAccom;

  @Bindable
  public DetailCourseModel mCourse;

  @Bindable
  public DetailCultureModel mCulture;

  /**
   * mData holds the general DetailModel. Each of the other eight slots holds a different
   * category-specific model type, so one binding can carry the shared fields and a category's
   * extra fields at once.
   */
  @Bindable
  public DetailModel mData;

  @Bindable
  public DetailEventModel mEvent;

  @Bindable
  public DetailFoodModel mFood;

  @Bindable
  public DetailLeportsModel mLeports;

  @Bindable
  public DetailShopModel mShop;

  @Bindable
  public DetailTourModel mTour;

  /**
   * Takes the three ViewDataBinding arguments, then one view per field in the same order as the
   * field declarations. The parameters are positional, and most of them are TextView. Swapping two
   * in a call still compiles but wires the wrong views, so this list and the assignments below
   * must change together.
   */
  public ActivityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, ImageView ivDistanceIcon, ImageView ivHeaderBack,
      ImageView ivScrollTerm, ImageView ivThumnail, RelativeLayout rlAccom,
      RelativeLayout rlCulture, RelativeLayout rlDesc, RelativeLayout rlDistance,
      RelativeLayout rlEvent, RelativeLayout rlFood, RelativeLayout rlHeaderTitle,
      RelativeLayout rlLeports, RelativeLayout rlNavigation, RelativeLayout rlShop,
      RelativeLayout rlTitle, RelativeLayout rlTour, RelativeLayout rlTourCourse,
      TextView tvAccomCheckintime, TextView tvAccomCheckintimeTitle, TextView tvAccomCheckouttime,
      TextView tvAccomCheckouttimeTitle, TextView tvAccomChkCooking,
      TextView tvAccomChkCookingTitle, TextView tvAccomFoodPlace, TextView tvAccomFoodPlaceTitle,
      TextView tvAccomInfoCenter, TextView tvAccomInfoCenterTitle, TextView tvAccomRoomType,
      TextView tvAccomRoomTypeTitle, TextView tvAccomScaleLodging,
      TextView tvAccomScaleLodgingTitle, TextView tvAccomSubfacility,
      TextView tvAccomSubfacilityTitle, TextView tvAddr, TextView tvContentType,
      TextView tvContentTypeUnderLine, TextView tvCourseDistance, TextView tvCourseDistanceTitle,
      TextView tvCourseTakeTime, TextView tvCourseTakeTimeTitle, TextView tvCultureInfoCenter,
      TextView tvCultureInfoCenterTitle, TextView tvCultureParking, TextView tvCultureParkingTitle,
      TextView tvCultureRestDate, TextView tvCultureRestDateTitle, TextView tvCultureUseFee,
      TextView tvCultureUseFeeTitle, TextView tvCultureUseTime, TextView tvCultureUseTimeTitle,
      TextView tvDesc, TextView tvDescTitle, TextView tvDistance, TextView tvEventAgeLimit,
      TextView tvEventAgeLimitTitle, TextView tvEventBookingPlace,
      TextView tvEventBookingPlaceTitle, TextView tvEventDate, TextView tvEventDateTitle,
      TextView tvEventPlace, TextView tvEventPlaceInfo, TextView tvEventPlaceInfoTitle,
      TextView tvEventPlaceTitle, TextView tvEventUseFee, TextView tvEventUseFeeTitle,
      TextView tvFoodFirstMenu, TextView tvFoodFirstMenuTitle, TextView tvFoodInfoCenter,
      TextView tvFoodInfoCenterTitle, TextView tvFoodOpenTime, TextView tvFoodOpenTimeTitle,
      TextView tvFoodParking, TextView tvFoodParkingTitle, TextView tvFoodRestDate,
      TextView tvFoodRestDateTitle, TextView tvFoodTreatMenu, TextView tvFoodTreatMenuTitle,
      TextView tvKakao, TextView tvKakaoNavi, TextView tvLeportsInfoCenter,
      TextView tvLeportsInfoCenterTitle, TextView tvLeportsOpenPeriod,
      TextView tvLeportsOpenPeriodTitle, TextView tvLeportsParking, TextView tvLeportsParkingFee,
      TextView tvLeportsParkingFeeTitle, TextView tvLeportsParkingTitle, TextView tvLeportsRestDate,
      TextView tvLeportsRestDateTitle, TextView tvLeportsUseTime, TextView tvLeportsUseTimeTitle,
      TextView tvNavigate, TextView tvPhone, TextView tvShopGuide, TextView tvShopGuideTitle,
      TextView tvShopInfoCenter, TextView tvShopInfoCenterTitle, TextView tvShopOpenTimeTitle,
      TextView tvShopOpentime, TextView tvShopParking, TextView tvShopParkingTitle,
      TextView tvShopRestDate, TextView tvShopRestDateTitle, TextView tvShopSaleItem,
      TextView tvShopSaleItemTitle, TextView tvTMap, TextView tvTitle, TextView tvTourExpGuide,
      TextView tvTourExpGuideTitle, TextView tvTourInfoCenter, TextView tvTourInfoCenterTitle,
      TextView tvTourParking, TextView tvTourParkingTitle, TextView tvTourRestDate,
      TextView tvTourRestDateTitle) {
    // super must run before any field is touched. ViewDataBinding keeps the binding component and
    // root view and uses _localFieldCount for the number of local fields it can observe.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain reference assignments follow, with no validation and no view lookups. The views were
    // already resolved by whoever built the binding.
    this.adViewContainer = adViewContainer;
    this.ivDistanceIcon = ivDistanceIcon;
    this.ivHeaderBack = ivHeaderBack;
    this.ivScrollTerm = ivScrollTerm;
    this.ivThumnail = ivThumnail;
    this.rlAccom = rlAccom;
    this.rlCulture = rlCulture;
    this.rlDesc = rlDesc;
    this.rlDistance = rlDistance;
    this.rlEvent = rlEvent;
    this.rlFood = rlFood;
    this.rlHeaderTitle = rlHeaderTitle;
    this.rlLeports = rlLeports;
    this.rlNavigation = rlNavigation;
    this.rlShop = rlShop;
    this.rlTitle = rlTitle;
    this.rlTour = rlTour;
    this.rlTourCourse = rlTourCourse;
    this.tvAccomCheckintime = tvAccomCheckintime;
    this.tvAccomCheckintimeTitle = tvAccomCheckintimeTitle;
    this.tvAccomCheckouttime = tvAccomCheckouttime;
    this.tvAccomCheckouttimeTitle = tvAccomCheckouttimeTitle;
    this.tvAccomChkCooking = tvAccomChkCooking;
    this.tvAccomChkCookingTitle = tvAccomChkCookingTitle;
    this.tvAccomFoodPlace = tvAccomFoodPlace;
    this.tvAccomFoodPlaceTitle = tvAccomFoodPlaceTitle;
    this.tvAccomInfoCenter = tvAccomInfoCenter;
    this.tvAccomInfoCenterTitle = tvAccomInfoCenterTitle;
    this.tvAccomRoomType = tvAccomRoomType;
    this.tvAccomRoomTypeTitle = tvAccomRoomTypeTitle;
    this.tvAccomScaleLodging = tvAccomScaleLodging;
    this.tvAccomScaleLodgingTitle = tvAccomScaleLodgingTitle;
    this.tvAccomSubfacility = tvAccomSubfacility;
    this.tvAccomSubfacilityTitle = tvAccomSubfacilityTitle;
    this.tvAddr = tvAddr;
    this.tvContentType = tvContentType;
    this.tvContentTypeUnderLine = tvContentTypeUnderLine;
    this.tvCourseDistance = tvCourseDistance;
    this.tvCourseDistanceTitle = tvCourseDistanceTitle;
    this.tvCourseTakeTime = tvCourseTakeTime;
    this.tvCourseTakeTimeTitle = tvCourseTakeTimeTitle;
    this.tvCultureInfoCenter = tvCultureInfoCenter;
    this.tvCultureInfoCenterTitle = tvCultureInfoCenterTitle;
    this.tvCultureParking = tvCultureParking;
    this.tvCultureParkingTitle = tvCultureParkingTitle;
    this.tvCultureRestDate = tvCultureRestDate;
    this.tvCultureRestDateTitle = tvCultureRestDateTitle;
    this.tvCultureUseFee = tvCultureUseFee;
    this.tvCultureUseFeeTitle = tvCultureUseFeeTitle;
    this.tvCultureUseTime = tvCultureUseTime;
    this.tvCultureUseTimeTitle = tvCultureUseTimeTitle;
    this.tvDesc = tvDesc;
    this.tvDescTitle = tvDescTitle;
    this.tvDistance = tvDistance;
    this.tvEventAgeLimit = tvEventAgeLimit;
    this.tvEventAgeLimitTitle = tvEventAgeLimitTitle;
    this.tvEventBookingPlace = tvEventBookingPlace;
    this.tvEventBookingPlaceTitle = tvEventBookingPlaceTitle;
    this.tvEventDate = tvEventDate;
    this.tvEventDateTitle = tvEventDateTitle;
    this.tvEventPlace = tvEventPlace;
    this.tvEventPlaceInfo = tvEventPlaceInfo;
    this.tvEventPlaceInfoTitle = tvEventPlaceInfoTitle;
    this.tvEventPlaceTitle = tvEventPlaceTitle;
    this.tvEventUseFee = tvEventUseFee;
    this.tvEventUseFeeTitle = tvEventUseFeeTitle;
    this.tvFoodFirstMenu = tvFoodFirstMenu;
    this.tvFoodFirstMenuTitle = tvFoodFirstMenuTitle;
    this.tvFoodInfoCenter = tvFoodInfoCenter;
    this.tvFoodInfoCenterTitle = tvFoodInfoCenterTitle;
    this.tvFoodOpenTime = tvFoodOpenTime;
    this.tvFoodOpenTimeTitle = tvFoodOpenTimeTitle;
    this.tvFoodParking = tvFoodParking;
    this.tvFoodParkingTitle = tvFoodParkingTitle;
    this.tvFoodRestDate = tvFoodRestDate;
    this.tvFoodRestDateTitle = tvFoodRestDateTitle;
    this.tvFoodTreatMenu = tvFoodTreatMenu;
    this.tvFoodTreatMenuTitle = tvFoodTreatMenuTitle;
    this.tvKakao = tvKakao;
    this.tvKakaoNavi = tvKakaoNavi;
    this.tvLeportsInfoCenter = tvLeportsInfoCenter;
    this.tvLeportsInfoCenterTitle = tvLeportsInfoCenterTitle;
    this.tvLeportsOpenPeriod = tvLeportsOpenPeriod;
    this.tvLeportsOpenPeriodTitle = tvLeportsOpenPeriodTitle;
    this.tvLeportsParking = tvLeportsParking;
    this.tvLeportsParkingFee = tvLeportsParkingFee;
    this.tvLeportsParkingFeeTitle = tvLeportsParkingFeeTitle;
    this.tvLeportsParkingTitle = tvLeportsParkingTitle;
    this.tvLeportsRestDate = tvLeportsRestDate;
    this.tvLeportsRestDateTitle = tvLeportsRestDateTitle;
    this.tvLeportsUseTime = tvLeportsUseTime;
    this.tvLeportsUseTimeTitle = tvLeportsUseTimeTitle;
    this.tvNavigate = tvNavigate;
    this.tvPhone = tvPhone;
    this.tvShopGuide = tvShopGuide;
    this.tvShopGuideTitle = tvShopGuideTitle;
    this.tvShopInfoCenter = tvShopInfoCenter;
    this.tvShopInfoCenterTitle = tvShopInfoCenterTitle;
    this.tvShopOpenTimeTitle = tvShopOpenTimeTitle;
    this.tvShopOpentime = tvShopOpentime;
    this.tvShopParking = tvShopParking;
    this.tvShopParkingTitle = tvShopParkingTitle;
    this.tvShopRestDate = tvShopRestDate;
    this.tvShopRestDateTitle = tvShopRestDateTitle;
    this.tvShopSaleItem = tvShopSaleItem;
    this.tvShopSaleItemTitle = tvShopSaleItemTitle;
    this.tvTMap = tvTMap;
    this.tvTitle = tvTitle;
    this.tvTourExpGuide = tvTourExpGuide;
    this.tvTourExpGuideTitle = tvTourExpGuideTitle;
    this.tvTourInfoCenter = tvTourInfoCenter;
    this.tvTourInfoCenterTitle = tvTourInfoCenterTitle;
    this.tvTourParking = tvTourParking;
    this.tvTourParkingTitle = tvTourParkingTitle;
    this.tvTourRestDate = tvTourRestDate;
    this.tvTourRestDateTitle = tvTourRestDateTitle;
  }

  /**
   * Abstract: the subclass defines whether mAccom and the views change and when. Null is accepted,
   * as the annotation states.
   */
  public abstract void setAccom(@Nullable DetailAccomodationModel accom);

  /**
   * Returns the field as it stands. This is null until a setter or direct write puts a model
   * there, and it reflects only what the subclass setter stored.
   */
  @Nullable
  public DetailAccomodationModel getAccom() {
    return mAccom;
  }

  /**
   * Same contract as setAccom, for the course model.
   */
  public abstract void setCourse(@Nullable DetailCourseModel course);

  @Nullable
  public DetailCourseModel getCourse() {
    return mCourse;
  }

  /**
   * Same contract as setAccom, for the culture model.
   */
  public abstract void setCulture(@Nullable DetailCultureModel culture);

  @Nullable
  public DetailCultureModel getCulture() {
    return mCulture;
  }

  /**
   * Sets the general model. Like the others it accepts null and leaves storage and view updates to
   * the subclass.
   */
  public abstract void setData(@Nullable DetailModel data);

  /**
   * Returns mData without any copy, so changes made through the returned object are changes to the
   * bound model itself.
   */
  @Nullable
  public DetailModel getData() {
    return mData;
  }

  /**
   * Same contract as setAccom, for the event model.
   */
  public abstract void setEvent(@Nullable DetailEventModel event);

  @Nullable
  public DetailEventModel getEvent() {
    return mEvent;
  }

  /**
   * Same contract as setAccom, for the food model.
   */
  public abstract void setFood(@Nullable DetailFoodModel food);

  @Nullable
  public DetailFoodModel getFood() {
    return mFood;
  }

  /**
   * Same contract as setAccom, for the leports model.
   */
  public abstract void setLeports(@Nullable DetailLeportsModel leports);

  @Nullable
  public DetailLeportsModel getLeports() {
    return mLeports;
  }

  /**
   * Same contract as setAccom, for the shop model.
   */
  public abstract void setShop(@Nullable DetailShopModel shop);

  @Nullable
  public DetailShopModel getShop() {
    return mShop;
  }

  /**
   * Same contract as setAccom, for the tour model, which is a separate slot from mCourse.
   */
  public abstract void setTour(@Nullable DetailTourModel tour);

  /**
   * Like the other getters, this reads the field only, so it has no side effects and may return
   * null.
   */
  @Nullable
  public DetailTourModel getTour() {
    return mTour;
  }

  /**
   * Standard LayoutInflater semantics apply. root supplies layout params, and attachToRoot true
   * adds the inflated view to root. The call fills in DataBindingUtil's default component and
   * forwards to the four-argument overload. Example: inflate(inflater, parent, false) becomes
   * inflateInternal(inflater, R.layout.activity_detail, parent, false, default component).
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment. The root view therefore gets no layout params from
   * a parent, which suits handing it to an activity as its content view.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the next method. The layout id is fixed to
   * activity_detail, and component may be null. The deprecation concerns the explicit component
   * parameter; the two overloads above are the ones without it.
   */
  @Deprecated
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type, so no cast is
    // needed here, unlike in bind.
    return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, root, attachToRoot, component);
  }

  /**
   * Variant with an explicit component and no parent.
   */
  @Deprecated
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, matching the one-argument overload except that the component is
    // chosen by the caller.
    return ViewDataBinding.<ActivityDetailBinding>inflateInternal(inflater, R.layout.activity_detail, null, false, component);
  }

  /**
   * Wraps a view that already exists, such as one from an earlier plain inflation of the same
   * layout, instead of inflating a new one. The default component is filled in as with inflate.
   */
  public static ActivityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The unqualified bind call resolves to ViewDataBinding's three-argument static bind, a
    // different overload from the public two-argument one here. It is given the layout id so the
    // library can match the view to activity_detail. The cast narrows the result to this type.
    return (ActivityDetailBinding)bind(component, view, R.layout.activity_detail);
  }
}
