/*
 * Searches for places around a latitude and longitude passed in the launching intent, one selected
 * category at a time, and lists the merged results sorted with SearchItemDistanceComparator.
 * refreshData loads the saved categories and radius and ticks the drawer check boxes, whose
 * listener fills contentTypeIdList, then requests the first category. On each HD_RESPONSE_API
 * message, ExitHandler marks that category answered and requests the next unanswered one, so
 * requests run one after another. When every category of the round has answered, the handler sorts
 * searchItemList into sortedItemList, refreshes the list, sums the per-category counts and clears
 * isLoadingPage for the next page. The drawer also edits categories, radius and settings, and
 * closing it restarts the search, while banner, rewarded, native and exit-dialog ads sit around
 * this flow.
 */
package com.seltelix.wherewego.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.seltelix.sptaiCN.handler.WeakReferenceHandler
import com.seltelix.utils.CommonUtil
import com.seltelix.wherewego.R
import com.seltelix.wherewego.api.ApiCode
import com.seltelix.wherewego.data.AdsData
import com.seltelix.wherewego.data.SearchItemData
import com.seltelix.wherewego.databinding.ActivitySearchBinding
import com.seltelix.wherewego.enum_.IntentKey
import com.seltelix.wherewego.enum_.MapKey
import com.seltelix.wherewego.enum_.PrefKey
import com.seltelix.wherewego.manager.GpsManager
import com.seltelix.wherewego.retrofit.ApiManager
import com.seltelix.wherewego.util.DateUtil
import com.seltelix.wherewego.util.LayoutUtil
import com.seltelix.wherewego.view.activity.model.SearchModel
import com.seltelix.wherewego.view.adapter.SearchListAdapter
import com.seltelix.wherewego.view.dialog.AdsDialog
import com.seltelix.wherewego.view.dialog.DistanceDialog
import com.seltelix.wherewego.view.dialog.NativeAdsDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import splitties.toast.toast
import timber.log.Timber

class SearchActivity : BaseActivity() {
    /**
     * Both alias this, so the lambdas and anonymous objects below, where this means the inner
     * object, can still pass the activity.
     */
    val activity  = this
    val context  = this

    /**
     * Page number sent to the service; refreshData resets it to 1, and updateSearchList restores
     * the last clicked position only on page 1.
     */
    var currentPageNo = 1
    private var currentRowOffset = 0
    /**
     * Selected category codes as strings, in the order their boxes were ticked. The handler
     * requests them in this order and refreshData starts with index 0, so a search needs at least
     * one entry. Every entry must also have a key in contentTypeCheckedMap, and
     * setNavCategoryLayout keeps the two in step.
     */
    val contentTypeIdList = ArrayList<String>()
    private lateinit var toolbar : Toolbar
    private var isLoading = false
    /**
     * True from the moment a category request is sent until the handler has seen the whole round
     * answer.
     */
    var isLoadingPage = false
    /**
     * Search radius in meters, sent as a string. loadSettingData sets it from the stored kilometer
     * value, so 5 becomes 5000 and 0 (unset) becomes 10000.
     */
    private var apiBound = 0
    /**
     * Taken from the api_lang string resource. When it equals app.defaultLanguage, the domestic
     * category codes are used; otherwise the global ones are.
     */
    private var apiLanguage = ""
    private lateinit var exitDialog : AdsDialog
    /**
     * Null until a load succeeds and again after each show, which is how showHideAdsDialog tells
     * whether an ad is ready.
     */
    private var rewardedAd : RewardedAd? = null
    /**
     * Sum of itemCountMap over the selected categories, recomputed by the handler once a round
     * completes.
     */
    var totalItemCount = 0
    /**
     * Per-category item count keyed by code; for event codes the handler overwrites the entry with
     * eventItemCount before summing.
     */
    val itemCountMap = HashMap<String, Int>()
    /**
     * Maps each code to whether that category has answered in the current round. Ticking a box
     * adds false and unticking removes the key. The handler sets true on each answer and puts
     * every code back to false once the round ends.
     */
    private val contentTypeCheckedMap = HashMap<String, Boolean>()
    /**
     * Codes parsed from the saved category string by loadSettingData, or the single tour code when
     * nothing usable is saved.
     */
    private lateinit var contentTypeId : Array<Int>
    var eventItemCount = 0
    /**
     * Created on the first non-empty result and then reused with each new item list.
     */
    private var searchAdapter : SearchListAdapter? = null
    /**
     * Rebuilt on every request from the intent extras, each defaulting to 0.0 when absent; item
     * clicks forward these same coordinates to DetailActivity.
     */
    private lateinit var locationMap : HashMap<String, Double>

    /**
     * Raw results gathered across categories and pages; refreshData creates it on first use and
     * clears it for a new search.
     */
    lateinit var searchItemList: ArrayList<SearchItemData>
    /**
     * Sorted copy of searchItemList handed to the adapter; item clicks index into this list, not
     * into searchItemList.
     */
    lateinit var sortedItemList : List<SearchItemData>
    lateinit var binding : ActivitySearchBinding
    /**
     * Built in initViews and handed to exitDialog, so the exit messages and the search responses
     * go through the same handler.
     */
    lateinit var exitHandler : ExitHandler

    companion object {
        /**
         * Rows per page across all selected categories; callLocationBaseApi splits it between
         * them.
         */
        const val PAGE_ROWS = 500

        /**
         * Message codes for ExitHandler: exit at once, exit after closing the exit dialog, and a
         * category response carrying its code in msg.obj.
         */
        const val HD_NORMAL_EXIT = 0
        const val HD_TIMER_EXIT = 1
        const val HD_RESPONSE_API = 2
    }

    class ExitHandler(reference: SearchActivity) : WeakReferenceHandler<SearchActivity>(reference) {
        /**
         * The activity arrives as nullable, and a null reference makes the next line return at
         * once, so a message that comes after the activity is gone does nothing.
         */
        override fun handleMessage(mReference: SearchActivity?, msg : Message) {
            mReference?: return

            when (msg.what) {
                HD_RESPONSE_API -> {
                    CommonUtil.showLoadingProgress(mReference.binding.pbLoading, mReference)
                    Timber.d("msg.obj = ${msg.obj}")
                    // msg.obj must be the answered category code as a String; any other type makes
                    // the cast throw.
                    mReference.contentTypeCheckedMap[msg.obj as String] = true
                    val totalSize = mReference.contentTypeIdList.size

                    val itemCountMap = mReference.itemCountMap
                    val itemKeyList = mReference.contentTypeIdList
                    val contentTypeCheckedMap = mReference.contentTypeCheckedMap
                    var chkContentTypeMap : Boolean
                    var allResponseComplete = true

                    // For event codes, the count kept in itemCountMap is replaced by
                    // eventItemCount before any summing below.
                    if (ApiCode.CONTENT_TYPE_EVENT_ID == (msg.obj as String).toInt() || ApiCode.CONTENT_TYPE_GLOBAL_EVENT_ID == (msg.obj as String).toInt()) {
                        itemCountMap[msg.obj as String] = mReference.eventItemCount
                    }

                    // Walks the codes in list order to find the first category still waiting for
                    // an answer. The !! throws for a code that has no map entry.
                    var i = 0
                    while(i < totalSize) {
                        chkContentTypeMap = contentTypeCheckedMap[itemKeyList[i]]!!

                        Timber.d("chkContentTypeMap = $chkContentTypeMap")
                        Timber.d("totalItemCount[${itemKeyList[i]}] = ${itemCountMap[itemKeyList[i]]}")

                        // 분류별 응답을 아직 받지 못한 경우 해당 분류를 조회
                        if (!chkContentTypeMap) {
                            allResponseComplete = false
                            // Only one request is sent per message before the loop breaks, so
                            // categories are fetched one at a time, each answer triggering the
                            // next. Example: with codes [x, y], after x answers the map is
                            // {x:true, y:false}, so y is requested and the round ends only when
                            // y's message arrives. runBlocking holds this thread until the call is
                            // enqueued, not until it is answered.
                            runBlocking { mReference.callLocationBaseApi(itemKeyList[i]) }
                            break
                        }

                        i++
                    }

                    // 분류별 모든 응답을 받은 경우
                    Timber.d("allResponseComplete = $allResponseComplete")
                    if (allResponseComplete) {
                        // Sorting happens once per round, so the shown list changes only after
                        // every category of the page has arrived.
                        mReference.sortedItemList = mReference.searchItemList.sortedWith(SearchItemDistanceComparator())

                        mReference.updateResultLayout()
                        // 행사 분류 응답인 경우 전체 아이템 개수를 다시 계산한다.
                        if (ApiCode.CONTENT_TYPE_EVENT_ID != (msg.obj as String).toInt() && ApiCode.CONTENT_TYPE_GLOBAL_EVENT_ID != (msg.obj as String).toInt()) {
                            // For non-event responses the counts are summed only while
                            // totalItemCount is 0. refreshData and setNavCategoryLayout reset it
                            // to 0 for a new search, so later pages do not add the counts again.
                            if (0 == mReference.totalItemCount && totalSize > 0 ) {
                                i = 0
                                while (i < totalSize) {
                                    mReference.totalItemCount += itemCountMap[itemKeyList[i]]!!
                                    i++
                                }
                            }
                        } else {
                            // Event responses always recompute the total from zero, because their
                            // entry in itemCountMap was just replaced. Example: tour 120 and event
                            // 30 give 150 even if totalItemCount already held a value.
                            mReference.totalItemCount = 0
                            if (totalSize > 0) {
                                i = 0
                                while (i < totalSize) {
                                    mReference.totalItemCount += itemCountMap[itemKeyList[i]]!!
                                    i++
                                }
                            }
                        }

                        // Resetting every flag starts the next round, so the next page again walks
                        // the categories from the first one.
                        if (totalSize > 0) {
                            itemKeyList.forEach {
                                contentTypeCheckedMap[it] = false
                            }
                        }
                        // The whole round has answered, so the scroll listener may ask for a page.
                        mReference.isLoadingPage = false
                    }
                    CommonUtil.hideLoadingProgress(mReference.binding.pbLoading, mReference)
                }
                HD_NORMAL_EXIT -> {
                    // finishAffinity closes this activity and the ones below it in the same task.
                    mReference.finishAffinity()
                }
                HD_TIMER_EXIT -> {
                    val exitDialog = mReference.exitDialog
                    // The dialog is dismissed first so it is not left attached to a finishing
                    // window.
                    if (exitDialog.isShowing) {
                        exitDialog.dismiss()
                    }
                    mReference.finishAffinity()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestFeature must come before setContentView adds the content, or Android throws.
        this.window.requestFeature(Window.FEATURE_ACTION_BAR)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        this.binding.data = SearchModel(getString(R.string.app_name))

        // Order matters here. setListener attaches the check box listeners that fill
        // contentTypeIdList, and refreshData ticks boxes through them in setCategoryLayout before
        // it reads contentTypeIdList[0].
        lifecycleScope.launch {
            initViews()
            setListener()
            refreshData()
        }

        // Runs once the lifecycle has reached CREATED; the dialog is shown only when the date and
        // ad-data checks pass.
        lifecycleScope.launchWhenCreated {
            showNativeAdsIfNeeded()
        }
    }

    override fun onResume() {
        if (app.isEnableShowAds) {
            // The banner is loaded only while its container is not visible, so returning to the
            // activity does not reload a banner that is already shown.
            if (View.VISIBLE != binding.adViewContainer.visibility) {
                LayoutUtil
                    .loadAds(context,
                    getAdView(),
                    getString(R.string.admob_search_banner_key),
                    LayoutUtil.getAdViewWidth(context, windowManager, binding.adViewContainer),
                    lifecycle,
                    binding.adViewContainer)
            }
        }
        apiLanguage = getString(R.string.api_lang)
        // loadSettingData compares against this saved locale, so a saved category list is kept
        // only if the language matches the one saved here on an earlier resume.
        prefUtil.putString(PrefKey.PREF_LATEST_LOCALE.key, apiLanguage)

        // The course box is shown only for the default language, because onCategoryChecked and
        // setCategoryLayout have no global course code.
        if (apiLanguage == app.defaultLanguage) {
            binding.cbNavCourse.visibility = View.VISIBLE
        } else {
            binding.cbNavCourse.visibility = View.GONE
        }
        super.onResume()
    }

    /**
     * Back first closes an open drawer. Otherwise the exit dialog is shown when a network is
     * available, and without one the activity goes back directly.
     */
    override fun onBackPressed() = if (binding.mDrawer.isDrawerOpen(GravityCompat.START)) {
        binding.mDrawer.closeDrawers()
    } else {
        if (CommonUtil.isEnableNetwork(context)) {
            exitDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Turning ads off through the rewarded ad lasts only until this activity is destroyed.
        app.isEnableShowAds = true
    }

    /**
     * Builds and enqueues one location-based request for a single category on Dispatchers.Default;
     * the answer comes back through LocationBaseCallback, not as a return value. Any exception,
     * including the modulus by zero when contentTypeIdList is empty, is logged and no request is
     * sent.
     */
    suspend fun callLocationBaseApi(contentTypeId : String) {
        withContext(Dispatchers.Default) {
            locationMap = HashMap()
            locationMap[MapKey.MAP_API_LATITUDE_KEY.key] = intent.getDoubleExtra(IntentKey.INTENT_SRC_LATITUDE.key, 0.0)
            locationMap[MapKey.MAP_API_LONGITUDE_KEY.key] = intent.getDoubleExtra(IntentKey.INTENT_SRC_LONGITUDE.key, 0.0)

            try {
                val mobileOS : String = "AND"
                val lang : String = getString(R.string.api_lang)

                currentRowOffset = 0
                val contentTypeListCount :Int = contentTypeIdList.size
                // Each category gets an equal share of PAGE_ROWS plus the whole remainder.
                // Example: 3 categories give 500 / 3 = 166 plus 500 % 3 = 2, so 168 rows each and
                // 504 in all, while a single category gets 500.
                val rowMods = (PAGE_ROWS % contentTypeListCount)
                val numOfRows :Int = ((PAGE_ROWS / contentTypeListCount)) + rowMods
                Timber.d("PAGE_ROWS = $PAGE_ROWS, contentTypeListCount = $contentTypeListCount, rowMods = $rowMods, numOfRows = $numOfRows")

                if (CommonUtil.isEnableNetwork(context)) {
                    // This blocks the scroll listener from requesting another page until the
                    // round of categories has answered or a request has failed.
                    isLoadingPage = true
                    // Views belong to the main thread, and this runs on Dispatchers.Default.
                    runOnUiThread { CommonUtil.showLoadingProgress(binding.pbLoading, activity) }
                    // Arguments follow the service method's parameter order, with longitude passed
                    // before latitude. enqueue returns at once, so this coroutine ends before the
                    // response arrives.
                    ApiManager.service.getLocationBasedList(lang
                        , app.govDataApiKey
                        , app.govApiType
                        , mobileOS
                        , ApiCode.APP_NAME
                        , "E"
                        , apiBound.toString()
                        , currentPageNo.toString()
                        , numOfRows.toString()
                        , "Y"
                        , locationMap[MapKey.MAP_API_LONGITUDE_KEY.key].toString()
                        , locationMap[MapKey.MAP_API_LATITUDE_KEY.key].toString()
                        , contentTypeId).enqueue(LocationBaseCallback(activity, contentTypeId))
                } else {
                    // The toast and the finish belong to the main thread, as the views do.
                    runOnUiThread {
                        toast(getString(R.string.network_not_available))

                        // Without a network, the activity and the ones below it in the task are
                        // closed after the toast.
                        finishAffinity()
                    }
                }

            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun openSetLocation(view: View) {
        // With CLEAR_TOP, a SetLocationActivity already in the task is brought forward and the
        // activities above it are closed.
        val intent = Intent(context, SetLocationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
    /**
     * 검색 거리 설정 다이얼로그 호출
     */
    fun showDistanceDialog(view: View) {
        val disCallback = object :DistanceDialog.DistanceDialogCallback  {
            // Confirming restarts the search, so loadSettingData reads the newly stored radius.
            override fun onConfirmListener() = refreshData()
        }

        DistanceDialog(context).apply {
            setDistanceDialogCallback(disCallback)
            show()
        }
    }

    fun openSettings(view: View) {
        val intent = Intent(context, SettingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

   fun showHideAdsDialog(view: View) {
        // Confirming shows the rewarded ad if one is loaded. Only a reward of type "AdClose" with
        // amount 1 turns ads off and hides the banner.
        val confirmDialog = AlertDialog.Builder(context).apply {
            setTitle(getString(R.string.setting_hide_ads))
                .setMessage(R.string.dialog_close_ads_desc)
                .setNegativeButton("${getString(R.string.dialog_cancel)}") { dialog, which ->
                    dialog.dismiss()
                }
                .setPositiveButton(getString(R.string.dialog_ok)) { dialog, which ->
                    rewardedAd?.run {
                        show(this@SearchActivity.context) { rewardItem ->
                            if (rewardItem.type == "AdClose"
                                && rewardItem.amount == 1) {
                                app.isEnableShowAds = false
                                if (View.VISIBLE == binding.adViewContainer.visibility) {
                                    binding.adViewContainer.visibility = View.GONE
                                }
                            }
                        }
                        // A shown ad is used up: the next one loads for a later tap.
                        rewardedAd = null
                        loadRewardedAd()
                    } ?: run {
                        // With no ad ready, the user is told and a new load starts for the next
                        // attempt.
                        toast(getString(R.string.err_fail_load_ads))
                        loadRewardedAd()
                    }
                }
        }
        confirmDialog.create().show()
    }

    /**
     * Maps each drawer check box to its category code, using the global code family when
     * apiLanguage differs from app.defaultLanguage; the course box has a single code. Afterwards
     * the whole current selection is saved to the preferences.
     */
    private fun onCategoryChecked(buttonView: CompoundButton?, isChecked: Boolean) {
        val isDefaultLanguage = apiLanguage  == app.defaultLanguage

        when (buttonView?.id) {
            R.id.cbNavTour -> {
                if (isDefaultLanguage) {
                    setNavCategoryLayout(binding.cbNavTour, isChecked, ApiCode.CONTENT_TYPE_TOUR_ID.toString())
                } else {
                    setNavCategoryLayout(binding.cbNavTour, isChecked, ApiCode.CONTENT_TYPE_GLOBAL_TOUR_ID.toString())
                }
            }
            R.id.cbNavCulture -> {
                if (isDefaultLanguage) {
                    setNavCategoryLayout(binding.cbNavCulture, isChecked, ApiCode.CONTENT_TYPE_CULTURE_ID.toString())
                } else {
                    setNavCategoryLayout(binding.cbNavCulture, isChecked, ApiCode.CONTENT_TYPE_GLOBAL_CULTURE_ID.toString())
                }
            }
            R.id.cbNavEvent -> {
                if (isDefaultLanguage) {
                    setNavCategoryLayout(binding.cbNavEvent, isChecked, ApiCode.CONTENT_TYPE_EVENT_ID.toString())
                } else {
                    setNavCategoryLayout(binding.cbNavEvent, isChecked, ApiCode.CONTENT_TYPE_GLOBAL_EVENT_ID.toString())
                }
            }
            R.id.cbNavCourse -> setNavCategoryLayout(binding.cbNavCourse, isChecked, ApiCode.CONTENT_TYPE_TOUR_COURSE_ID.toString())
            R.id.cbNavLeports -> {
                if (isDefaultLanguage) {
                    setNavCategoryLayout(binding.cbNavLeports, isChecked, ApiCode.CONTENT_TYPE_LEPORTS_ID.toString())
                } else {
                    setNavCategoryLayout(binding.cbNavLeports, isChecked, ApiCode.CONTENT_TYPE_GLOBAL_LEPORTS_ID.toString())
                }
            }
            R.id.cbNavAccom -> {
                if (isDefaultLanguage) {
                    setNavCategoryLayout(binding.cbNavAccom, isChecked, ApiCode.CONTENT_TYPE_ACCOMODATIONS_ID.toString())
                } else {
                    setNavCategoryLayout(binding.cbNavAccom, isChecked, ApiCode.CONTENT_TYPE_GLOBAL_ACCOMODATIONS_ID.toString())
                }
            }
            R.id.cbNavShopping -> {
                if (isDefaultLanguage) {
                    setNavCategoryLayout(binding.cbNavShopping, isChecked, ApiCode.CONTENT_TYPE_SHOPPING_ID.toString())
                } else {
                    setNavCategoryLayout(binding.cbNavShopping, isChecked, ApiCode.CONTENT_TYPE_GLOBAL_SHOPPING_ID.toString())
                }
            }
            R.id.cbNavFood -> {
                if (isDefaultLanguage) {
                    setNavCategoryLayout(binding.cbNavFood, isChecked, ApiCode.CONTENT_TYPE_FOOD_ID.toString())
                } else {
                    setNavCategoryLayout(binding.cbNavFood, isChecked, ApiCode.CONTENT_TYPE_GLOBAL_FOOD_ID.toString())
                }
            }
        }

        // 변경된 분류 key 값 저장
        var codeList = ""
        // Each code is followed by a comma, so codes x and y are saved as "x,y,"; the readers
        // strip the trailing comma before splitting.
        contentTypeIdList.forEach { codeList += "${it}," }

        prefUtil.putString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, codeList)
        Timber.d("putString codeList[$codeList]")
    }

    /**
     * One listener serves all eight category boxes, and onCategoryChecked tells them apart by view
     * id.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onCategoryChecked(buttonView, isChecked)
    }

    /**
     * Ticking appends the code and marks it unanswered for the current round. Unticking drops it
     * from both the list and the map, keeping them in step as the handler's !! needs.
     */
    private fun setNavCategoryLayout(buttonView: CheckBox, isChecked: Boolean, code: String) {
        Timber.d("setNavCategoryLayout apiLanguage = $apiLanguage, isChecked = $isChecked, code = $code")

        if (isChecked) {
            buttonView.setBackgroundResource(R.drawable.rounding)
            buttonView.setTextColor(Color.WHITE)
            contentTypeIdList.add(code)
            contentTypeCheckedMap[code] = false
        } else {
            buttonView.setBackgroundResource(R.drawable.rounding_outer)
            buttonView.setTextColor(Color.BLACK)
            contentTypeIdList.remove(code)
            contentTypeCheckedMap.remove(code)
        }

        totalItemCount = 0
    }

    /* 광고 로딩 시작 */
    /**
     * 보상형 광고 로딩
     */
    private fun loadRewardedAd() {
        // The result arrives asynchronously. Only a success stores the ad; a failure is logged and
        // rewardedAd stays as it was.
        RewardedAd.load(
            context,
            getString(R.string.admob_reward_key),
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Timber.e("RewardAd Load Failed = ${adError.message} [${adError.code}]")
                }

                override fun onAdLoaded(rAd: RewardedAd) {
                    rewardedAd = rAd
                }
            }
        )
    }

    /* 광고 로딩 종료 */
    /**
     * 조회된 검색 결과 목록 저장
     */
    suspend fun saveSearchItems(items: ArrayList<Map<String, Any>>?, contentTypeId: String) {
        // A null list is treated as empty, and the items are copied into a new list before being
        // handed on.
        withContext(Dispatchers.IO) {
            // SearchResultBuilder adds the items and then sends HD_RESPONSE_API, so the handler
            // sees this category's items when it sorts.
            SearchListLauncher(ArrayList<Map<String, Any?>>(items.orEmpty()), activity, contentTypeId).start(this)
        }
    }

    /**
     * 로컬에 저장된 설정 값 로드
     */
    private fun loadSettingData() {
        // Reads the saved categories and radius. A list saved under the other language family is
        // cleared, and a list is used only when the locale saved at an earlier resume equals
        // apiLanguage; otherwise the single tour code is chosen.
        val prefContentTypeIdList = prefUtil.getString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, "")
        // Example: "x,y," has its last comma at the end, so the substring is "x,y"; a string
        // without any comma is kept as it is.
        var lastIdx = prefContentTypeIdList!!.lastIndexOf(",")
        var contentKeyList = prefContentTypeIdList

        if (lastIdx > -1) {
            lastIdx = prefContentTypeIdList.lastIndexOf(",")
            contentKeyList = prefContentTypeIdList.substring(0, lastIdx)
            Timber.d("setSettingData contentKeyList[$contentKeyList]")

            if (apiLanguage == app.defaultLanguage) {
                // A global code in the list while the default language is active means the list
                // belongs to the other language, so the saved string is emptied. contains matches
                // text, not whole entries.
                if (contentKeyList.contains(ApiCode.CONTENT_TYPE_GLOBAL_ACCOMODATIONS_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_GLOBAL_CULTURE_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_GLOBAL_EVENT_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_GLOBAL_FOOD_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_GLOBAL_LEPORTS_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_GLOBAL_SHOPPING_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_GLOBAL_TOUR_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_GLOBAL_TRANSPORT_ID.toString())) {
                    prefUtil.putString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, "")
                    contentKeyList = ""
                }
            } else {
                if (contentKeyList.contains(ApiCode.CONTENT_TYPE_CULTURE_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_ACCOMODATIONS_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_EVENT_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_FOOD_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_LEPORTS_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_SHOPPING_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_TOUR_ID.toString())
                    || contentKeyList.contains(ApiCode.CONTENT_TYPE_TOUR_COURSE_ID.toString())) {
                    prefUtil.putString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, "")
                    contentKeyList = ""
                }
            }
        }
        val contentIdKeys = contentKeyList.split(",")
        val size = contentIdKeys.size
        val prevLangCodeStr = prefUtil.getString(PrefKey.PREF_LATEST_LOCALE.key, "")

        // An empty string would split into one empty entry, so it is checked before parsing; toInt
        // throws on any entry that is not a number.
        if (!TextUtils.isEmpty(contentKeyList) && prevLangCodeStr == apiLanguage) {
            contentTypeId = Array(size) { 0 }
            for (i in 0 until size) {
                contentTypeId[i] = contentIdKeys[i].toInt()
                Timber.d("setSettingData ContentTypeId [${contentTypeId[i]}]")
            }
        } else {
            contentTypeId = Array(1) { 0 }
            contentTypeId[0] = if (apiLanguage == app.defaultLanguage) {
                ApiCode.CONTENT_TYPE_TOUR_ID
            } else {
                ApiCode.CONTENT_TYPE_GLOBAL_TOUR_ID
            }
        }

        // 검색 반경 설정 값 반영 (미설정 시 10000)
        val bound : Int = prefUtil.getInt(PrefKey.PREF_API_BOUND_KEY.key, 0)
        apiBound = if (bound == 0) 10000 else bound * 1000
    }

    /**
     * 네이티브 광고 팝업 표시
     */
    private fun showNativeAdsIfNeeded() {
        // Today's date as a yyyyMMdd number must be below the stored PREF_NATIVE_ADS_CLOSE value;
        // with nothing stored, the default -1 keeps the dialog hidden.
        if (DateUtil.getDataTime("yyyyMMdd").toLong() < prefUtil.getLong(PrefKey.PREF_NATIVE_ADS_CLOSE.key, -1L)) {
            if (LayoutUtil.checkAppUploadDate()) {
                AdsData.apply {
                    // 광고 데이터가 설정되어 있는 경우 광고를 표시
                    if (!TextUtils.isEmpty(IMAGE_URL)
                        && !TextUtils.isEmpty(LINK_URL)
                        && IS_SHOW) {
                        NativeAdsDialog(context).run {
                            show()
                        }
                    }
                }
            }
        }
    }

    private fun initViews() {
        // Starting at position 0 means the first search does not scroll away from the top.
        app.lastListViewPosition = 0

        toolbar = binding.mToolbar
        setSupportActionBar(this.toolbar)

        // The handler must exist before the dialog receives it, and the HD_TIMER_EXIT path later
        // reads exitDialog.
        exitHandler = ExitHandler(activity)
        exitDialog = AdsDialog(context).apply {
            setExitHandler(exitHandler)
        }

        GpsManager.getInstance(context) // location 검색을 위해 인스턴스 생성
        apiLanguage = getString(R.string.api_lang)
        Timber.d(" setItem apiLanguage ==> $apiLanguage")
        this.toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp)

        this.binding.data?.title = getString(R.string.app_name)
        this.toolbar.setTitleTextColor(Color.WHITE)

        lifecycleScope.launch {
            loadRewardedAd()
        }
    }

    /**
     * 현재 지역의 위치 검색 실행
     */
    private fun refreshData() {
        try {
            // On the first call searchItemList is still uninitialized, so clear() throws and the
            // catch creates the list.
            sortedItemList = emptyList()
            searchItemList.clear()
        } catch (e: Exception) {
            searchItemList = ArrayList()
        }

        currentPageNo = 1
        // A new search counts its totals afresh, as after a change of categories.
        totalItemCount = 0
        eventItemCount = 0
        loadSettingData()
        // setCategoryLayout ticks boxes through the listeners, which add their codes to
        // contentTypeIdList. A box that is already ticked fires no change, so a repeated refresh
        // does not add its code twice.
        setCategoryLayout()

        Timber.d("refreshData contentTypeIdList[0] = ${contentTypeIdList[0]}")
        lifecycleScope.launch {
            // Only the first category is requested here; the handler requests the rest as answers
            // arrive.
            callLocationBaseApi(contentTypeId = contentTypeIdList[0])
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateResultLayout() {
        // The empty-result text and the list swap visibility depending on whether anything was
        // found.
        if (searchItemList.size > 0) {
            binding.tvSearchResultEmpty.visibility = View.GONE
            binding.rvSearch.visibility = View.VISIBLE

            updateSearchList()
        } else {
            binding.tvSearchResultEmpty.visibility = View.VISIBLE
            binding.rvSearch.visibility = View.GONE
        }
        Timber.d(" SearchActivity setLayout currentPageNo[$currentPageNo]")
    }

    private fun updateSearchList() {
        // The adapter is created once; later results replace its list and redraw every row.
        if (null == searchAdapter) {

            searchAdapter = SearchListAdapter(context, sortedItemList)
            binding.rvSearch.adapter = searchAdapter
            binding.rvSearch.layoutManager = LinearLayoutManager(applicationContext)
            binding.rvSearch.itemAnimator = DefaultItemAnimator()
        } else {
            searchAdapter?.setItemList(sortedItemList)
            searchAdapter?.notifyDataSetChanged()
        }

        Timber.d(" SearchActivity searchAdapter Count[${searchAdapter!!.itemCount}]")

        searchAdapter?.setOnItemClickListener(object: SearchListAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // 네비게이션 드로어가 오픈 상태가 아닌 경우만 동작한다.
                if (!binding.mDrawer.isDrawerOpen(GravityCompat.START)) {
                    try {
                        // Remembered so that the first page of the next search scrolls back to
                        // this item.
                        app.lastListViewPosition = position

                        // An index past the end of sortedItemList throws, and the empty-result
                        // toast is shown instead of opening the detail.
                        val clickedItem = sortedItemList[position]
                        val intent = Intent(context, DetailActivity::class.java)

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.putExtra(IntentKey.INTENT_SRC_LATITUDE.key, locationMap[MapKey.MAP_API_LATITUDE_KEY.key])
                        intent.putExtra(IntentKey.INTENT_SRC_LONGITUDE.key, locationMap[MapKey.MAP_API_LONGITUDE_KEY.key])
                        intent.putExtra(IntentKey.INTENT_DEST_DATA.key, clickedItem)
                        startActivity(intent)

                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

                    } catch (e: IndexOutOfBoundsException) {
                        toast(getString(R.string.search_empty_text))
                    }
                }
            }
        })

        // Restores the position of the last clicked item after a new search; a next page keeps
        // the list where it is.
        if (currentPageNo == 1) binding.rvSearch.layoutManager?.scrollToPosition(app.lastListViewPosition)
    }

    private fun setCategoryLayout() {
        // Ticks the boxes for the saved codes, or the tour box when nothing is saved. Codes of the
        // other language family match no branch and are skipped, and the global branch has no
        // course case.
        val prefContentTypeIdList : String? = prefUtil.getString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, "")

        if (TextUtils.isEmpty(prefContentTypeIdList)) {
            binding.cbNavTour.isChecked = true
        } else {
            var lastIdx = prefContentTypeIdList!!.lastIndexOf(",")
            var contentKeyList = prefContentTypeIdList

            if (lastIdx > -1) {
                lastIdx = prefContentTypeIdList.lastIndexOf(",")
                contentKeyList = prefContentTypeIdList.substring(0, lastIdx)
                Timber.d("setCategoryLayout contentKeyList [$contentKeyList]")
            }

            val contentKeys = contentKeyList.split(",")
            for (i in contentKeys.indices) {
                // Each entry must be a number, or toInt throws.
                val ch = contentKeys[i].toInt()

                if (apiLanguage == app.defaultLanguage) {
                    when (ch) {
                        ApiCode.CONTENT_TYPE_CULTURE_ID -> { binding.cbNavCulture.isChecked = true }
                        ApiCode.CONTENT_TYPE_TOUR_ID -> { binding.cbNavTour.isChecked = true }
                        ApiCode.CONTENT_TYPE_EVENT_ID -> { binding.cbNavEvent.isChecked = true }
                        ApiCode.CONTENT_TYPE_TOUR_COURSE_ID -> { binding.cbNavCourse.isChecked = true }
                        ApiCode.CONTENT_TYPE_LEPORTS_ID -> { binding.cbNavLeports.isChecked = true }
                        ApiCode.CONTENT_TYPE_ACCOMODATIONS_ID -> { binding.cbNavAccom.isChecked = true }
                        ApiCode.CONTENT_TYPE_SHOPPING_ID -> { binding.cbNavShopping.isChecked = true }
                        ApiCode.CONTENT_TYPE_FOOD_ID -> { binding.cbNavFood.isChecked = true }
                    }
                } else {
                    when (ch) {
                        ApiCode.CONTENT_TYPE_GLOBAL_CULTURE_ID -> { binding.cbNavCulture.isChecked = true }
                        ApiCode.CONTENT_TYPE_GLOBAL_TOUR_ID -> { binding.cbNavTour.isChecked = true }
                        ApiCode.CONTENT_TYPE_GLOBAL_EVENT_ID -> { binding.cbNavEvent.isChecked = true }
                        ApiCode.CONTENT_TYPE_GLOBAL_LEPORTS_ID -> { binding.cbNavLeports.isChecked = true }
                        ApiCode.CONTENT_TYPE_GLOBAL_ACCOMODATIONS_ID -> { binding.cbNavAccom.isChecked = true }
                        ApiCode.CONTENT_TYPE_GLOBAL_SHOPPING_ID -> { binding.cbNavShopping.isChecked = true }
                        ApiCode.CONTENT_TYPE_GLOBAL_FOOD_ID -> { binding.cbNavFood.isChecked = true }
                    }
                }
            }
        }
    }

    private fun setListener() {
        // Every scroll event, however small, launches a new ScrollEndLoader.
        binding.rvSearch.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                lifecycleScope.launch {
                    // 목록 끝까지 스크롤한 경우 다음 페이지를 조회한다.
                    ScrollEndLoader(recyclerView, activity).load()
                }
            }
        })
        val actionBarDrawerToggle = object : ActionBarDrawerToggle(this, binding.mDrawer, toolbar,
        R.string.common_open_on_phone, R.string.app_name) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                toolbar.title = getString(R.string.app_name)
                toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp)
                // Closing the drawer always restarts the search, which is how category changes
                // made inside it take effect.
                refreshData()
                isLoading = false
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                toolbar.title = getString(R.string.app_name)
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
                invalidateOptionsMenu()
            }
        }

        with(binding) {
            // Bound function references give these click handlers the View parameter that
            // setOnClickListener passes.
            rlNavSetLocation.apply { setOnClickListener(::openSetLocation) }
            rlNavDist.apply { setOnClickListener(::showDistanceDialog) }
            rlNavSetting.apply { setOnClickListener(::openSettings) }
            rlNavHideAds.apply { setOnClickListener(::showHideAdsDialog) }

            cbNavTour.apply { setOnCheckedChangeListener(checkedChangeListener) }
            cbNavCulture.apply { setOnCheckedChangeListener(checkedChangeListener) }
            cbNavEvent.apply { setOnCheckedChangeListener(checkedChangeListener) }
            cbNavCourse.apply { setOnCheckedChangeListener(checkedChangeListener)  }

            cbNavLeports.apply { setOnCheckedChangeListener(checkedChangeListener)  }
            cbNavAccom.apply { setOnCheckedChangeListener(checkedChangeListener)  }
            cbNavShopping.apply { setOnCheckedChangeListener(checkedChangeListener)  }
            cbNavFood.apply { setOnCheckedChangeListener(checkedChangeListener)  }

            mDrawer.addDrawerListener(actionBarDrawerToggle)
        }
    }

}
