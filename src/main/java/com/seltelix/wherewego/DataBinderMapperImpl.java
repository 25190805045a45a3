/*
 * Resolves a view inflated from one of this app's data-bound layouts to its generated binding
 * class, and converts between binding tags, layout ids and BR ids. getDataBinder first narrows the
 * R.layout id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root
 * view's string tag before constructing the matching Impl. getLayoutId and convertBrIdToString
 * read two holder classes whose tables are built only when first used. collectDependencies names
 * the base adapters mapper, so a merging mapper also consults it.
 */
package com.seltelix.wherewego;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.seltelix.wherewego.databinding.ActivityAdsBindingImpl;
import com.seltelix.wherewego.databinding.ActivityDetailBindingImpl;
import com.seltelix.wherewego.databinding.ActivityGuideBindingImpl;
import com.seltelix.wherewego.databinding.ActivitySearchBindingImpl;
import com.seltelix.wherewego.databinding.ActivitySetLocationBindingImpl;
import com.seltelix.wherewego.databinding.ActivitySettingBindingImpl;
import com.seltelix.wherewego.databinding.ActivitySplashBindingImpl;
import com.seltelix.wherewego.databinding.ActivityWebViewBindingImpl;
import com.seltelix.wherewego.databinding.AdUnifiedBindingImpl;
import com.seltelix.wherewego.databinding.DialogAdsBindingImpl;
import com.seltelix.wherewego.databinding.DialogDistanceBindingImpl;
import com.seltelix.wherewego.databinding.DialogNativeAdsBindingImpl;
import com.seltelix.wherewego.databinding.ItemSearchListBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The app's mapper, as the data binding compiler generates it: layout id and root tag to binding. */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * stand for a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYADS = 1;
  private static final int LAYOUT_ACTIVITYDETAIL = 2;
  private static final int LAYOUT_ACTIVITYGUIDE = 3;
  private static final int LAYOUT_ACTIVITYSEARCH = 4;
  private static final int LAYOUT_ACTIVITYSETLOCATION = 5;
  private static final int LAYOUT_ACTIVITYSETTING = 6;
  private static final int LAYOUT_ACTIVITYSPLASH = 7;
  private static final int LAYOUT_ACTIVITYWEBVIEW = 8;
  private static final int LAYOUT_ADUNIFIED = 9;
  private static final int LAYOUT_DIALOGADS = 10;
  private static final int LAYOUT_DIALOGDISTANCE = 11;
  private static final int LAYOUT_DIALOGNATIVEADS = 12;
  private static final int LAYOUT_ITEMSEARCHLIST = 13;

  /**
   * Capacity 13 matches the thirteen puts below. It is filled once when the class loads and is
   * only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // R.layout ids are large resource values, so they are mapped to 1 through 13 here to drive the
    // switch in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ads, LAYOUT_ACTIVITYADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_location, LAYOUT_ACTIVITYSETLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_unified, LAYOUT_ADUNIFIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ads, LAYOUT_DIALOGADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_distance, LAYOUT_DIALOGDISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_native_ads, LAYOUT_DIALOGNATIVEADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_list, LAYOUT_ITEMSEARCHLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_ads gives 10, while a layout id from another module gives 0 and
    // skips to the null return, so another mapper can answer.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout id with an untagged root throws instead of returning null, so the mismatch
      // surfaces at the call.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string its layout's root carries, ending in _0. Any
      // other tag throws IllegalArgumentException naming the layout and the tag received.
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYADS:
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // and reaches the throw.
          if ("layout/activity_ads_0".equals(tag)) {
            return new ActivityAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ads is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYDETAIL:
          if ("layout/activity_detail_0".equals(tag)) {
            return new ActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYGUIDE:
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSEARCH:
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSETLOCATION:
          if ("layout/activity_set_location_0".equals(tag)) {
            return new ActivitySetLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_location is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSETTING:
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYSPLASH:
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        case LAYOUT_ACTIVITYWEBVIEW:
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        case LAYOUT_ADUNIFIED:
          if ("layout/ad_unified_0".equals(tag)) {
            return new AdUnifiedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_unified is invalid. Received: " + tag);
        case LAYOUT_DIALOGADS:
          if ("layout/dialog_ads_0".equals(tag)) {
            return new DialogAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ads is invalid. Received: " + tag);
        case LAYOUT_DIALOGDISTANCE:
          if ("layout/dialog_distance_0".equals(tag)) {
            return new DialogDistanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_distance is invalid. Received: " + tag);
        case LAYOUT_DIALOGNATIVEADS:
          if ("layout/dialog_native_ads_0".equals(tag)) {
            return new DialogNativeAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_native_ads is invalid. Received: " + tag);
        case LAYOUT_ITEMSEARCHLIST:
          if ("layout/item_search_list_0".equals(tag)) {
            return new ItemSearchListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_list is invalid. Received: " + tag);
        // Every value the lookup can return is handled above, so this only falls through to the
        // null return.
        default:
          break;
      }
    }
    // null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Always null, so a request to bind several root views for any layout here gets no binding
    // from this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag checks in getDataBinder: for example, layout/dialog_ads_0
    // yields R.layout.dialog_ads. A miss is tested before unboxing, so it returns 0 instead of
    // throwing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 10, for example 11.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new one-element list on each call holding the base adapters mapper, so a merging
    // mapper that walks dependencies also adds that library's bindings.
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * This is a holder class that Java initializes on first access, so the names table is built only
   * when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(11);

    static {
      // 0 is written as a literal where the other entries use BR constants. It equals BR._all, so
      // every BR value from 0 to 10 has a name.
      sKeys.put(0, "_all");
      sKeys.put(BR.accom, "accom");
      sKeys.put(BR.course, "course");
      sKeys.put(BR.culture, "culture");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.dialogAds, "dialogAds");
      sKeys.put(BR.event, "event");
      sKeys.put(BR.food, "food");
      sKeys.put(BR.leports, "leports");
      sKeys.put(BR.shop, "shop");
      sKeys.put(BR.tour, "tour");
    }
  }

  /**
   * Built lazily like InnerBrLookup, on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Thirteen keys, one for each tag accepted in getDataBinder. A tag added there needs matching
     * entries here and in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(13);

    static {
      sKeys.put("layout/activity_ads_0", R.layout.activity_ads);
      sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
      sKeys.put("layout/activity_guide_0", R.layout.activity_guide);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_set_location_0", R.layout.activity_set_location);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/ad_unified_0", R.layout.ad_unified);
      sKeys.put("layout/dialog_ads_0", R.layout.dialog_ads);
      sKeys.put("layout/dialog_distance_0", R.layout.dialog_distance);
      sKeys.put("layout/dialog_native_ads_0", R.layout.dialog_native_ads);
      sKeys.put("layout/item_search_list_0", R.layout.item_search_list);
    }
  }
}
