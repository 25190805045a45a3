/*
 * Shows the detail screen for one destination. It reads the place from a deep-link URI or from a
 * search-result extra, draws the source and destination on a display-only Google map, fills a
 * header, and requests extra public-data details whose bind methods reveal one category section.
 * onCreate runs initViews, setClickListeners, bindHeader and loadDetailApi in that order.
 * initViews must come first because it assigns detailData, which later steps and the map callback
 * read. The map arrives asynchronously in onMapReady, which places the camera and calls
 * addMapMarkers, and the header buttons pass the destination to KakaoTalk sharing, TMap, Kakao
 * Navi, the dialer or a web view.
 */
package com.seltelix.wherewego.view.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.kakao.sdk.navi.model.RpOption
import com.kakao.sdk.navi.model.VehicleType
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.skt.Tmap.TMapTapi
import com.seltelix.wherewego.R
import com.seltelix.wherewego.api.ApiCode
import com.seltelix.wherewego.data.DetailData
import com.seltelix.wherewego.data.SearchItemData
import com.seltelix.wherewego.databinding.ActivityDetailBinding
import com.seltelix.wherewego.enum_.ErrorCode
import com.seltelix.wherewego.enum_.IntentKey
import com.seltelix.wherewego.manager.GovDataParseManager
import com.seltelix.wherewego.manager.GpsManager
import com.seltelix.wherewego.retrofit.ApiManager
import com.seltelix.wherewego.util.LayoutUtil
import com.seltelix.wherewego.view.activity.model.DetailModel
import com.seltelix.wherewego.view.activity.model.detail.DetailAccomodationModel
import com.seltelix.wherewego.view.activity.model.detail.DetailCourseModel
import com.seltelix.wherewego.view.activity.model.detail.DetailCultureModel
import com.seltelix.wherewego.view.activity.model.detail.DetailEventModel
import com.seltelix.wherewego.view.activity.model.detail.DetailFoodModel
import com.seltelix.wherewego.view.activity.model.detail.DetailLeportsModel
import com.seltelix.wherewego.view.activity.model.detail.DetailShopModel
import com.seltelix.wherewego.view.activity.model.detail.DetailTourModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import splitties.toast.toast
import timber.log.Timber

/**
 * 상세 정보 Activity
 */
class DetailActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * Looked up by id in initMap; its getMapAsync call is what eventually triggers onMapReady.
     */
    lateinit var mapFragment: SupportMapFragment
    /**
     * Created and authenticated in initViews before any tap can reach onTMapClick; onTMapClick
     * swaps in a freshly authenticated instance whenever its own work throws.
     */
    lateinit var tMapApi: TMapTapi
    /**
     * Assigned only in onMapReady, so addMapMarkers and fitMapToBounds must not run before that
     * callback has fired.
     */
    lateinit var googleMap: GoogleMap
    /**
     * Both marker fields stay null until addMapMarkers adds them, and its null checks keep a
     * repeated call from adding a second pair.
     */
    var startMarker: Marker? = null
    var endMarker: Marker? = null
    /**
     * One options object is shared by both markers; addMapMarkers overwrites its icon and position
     * before each addMarker call.
     */
    var markerOptions: MarkerOptions? = null
    lateinit var binding: ActivityDetailBinding
    /**
     * Assigned only by parseIntentData; initViews closes the screen when neither intent path
     * manages to assign it.
     */
    lateinit var detailData: DetailData

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onTitleClick(view: View) {
        // Only the destination title is passed on; CLEAR_TOP closes any activities above an
        // existing WebViewActivity in the task instead of stacking a new one on them.
        val intent = Intent(this@DetailActivity, WebViewActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(IntentKey.INTENT_DEST_TITLE.key, detailData.destTitle)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * Shares the destination as a KakaoTalk feed message. The keys written below are the same ones
     * parseIntentData reads from a VIEW intent's query parameters, so renaming a key on one side
     * breaks the round trip back into this screen.
     */
    private fun onKakaoShareClick(view: View) {
        try {
            val arrKeys = HashMap<String, String>()
            detailData.apply {
                arrKeys["srcLatitude"] = srcLat.toString()
                arrKeys["srcLongitude"] = srcLng.toString()
                arrKeys["destLatitude"] = destLat.toString()
                arrKeys["destLongitude"] = destLng.toString()
                arrKeys["destTitle"] = destTitle
                arrKeys["destAddress"] = destAddress
                arrKeys["destPhoneNo"] = destPhoneNo
                arrKeys["destDistance"] = destDistance
                arrKeys["destImageUrl"] = destImageUrl
                arrKeys["destContentId"] = destContentId
                arrKeys["destContentTypeId"] = destContentTypeId
                arrKeys["destContentTypeText"] = destContentTypeText

                // 만들기
                val template =
                    FeedTemplate(
                        content = Content(
                            title = destTitle,
                            imageUrl = destImageUrl,
                            link = Link(
                                androidExecutionParams = arrKeys
                            ),
                            description = destDescription
                        ),
                        buttons = listOf(Button("앱에서 보기", Link(androidExecutionParams = arrKeys)))
                    )

                // 메시지 보내기
                LinkClient.instance.defaultTemplate(this@DetailActivity, template) { linkResult, error ->
                    if (error != null)
                        // The error is only logged; the result is checked separately, so a
                        // callback with neither an error nor a result does nothing.
                        Timber.e("KakaoLink Failed. (${error.message})")

                    linkResult?.let {
                        // The returned intent opens KakaoTalk with the prepared message; starting
                        // it is what shows the share screen.
                        startActivity(it.intent)

                        Timber.w("Warning Msg: ${it.warningMsg}")
                        Timber.w("Argument Msg: ${it.argumentMsg}")
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, including one from an unassigned detailData, is logged and the tap is
            // ignored.
            Timber.e(e)
        }
    }

    /**
     * Starts TMap route guidance to the destination, or opens a TMap download page when the app is
     * not installed.
     */
    private fun onTMapClick(view: View) {
        try {
            // At most six fraction digits and a dot separator whatever the device locale, so the
            // text always parses with toFloat; for example 126.97796919 formats as "126.977969".
            val numFormat = DecimalFormat("###.######", DecimalFormatSymbols(Locale.US))
            detailData.apply {
                val longitude = numFormat.format(destLng)
                val latitude = numFormat.format(destLat)

                when {
                    tMapApi.isTmapApplicationInstalled -> {
                        // invokeRoute takes longitude before latitude; a Float keeps about seven
                        // significant digits, so a value such as 126.977969 reaches TMap with
                        // fewer decimals than the formatted text.
                        tMapApi.invokeRoute(destTitle, longitude.toFloat(), latitude.toFloat())
                    }
                    else -> {
                        // With two or more download URLs the second is used, with exactly one the
                        // first; an empty list throws on index 0 and ends in the catch below.
                        val downUrls = tMapApi.tMapDownUrl
                        if (downUrls != null) {
                            val url = if (downUrls.size > 1) {
                                downUrls[1]
                            } else {
                                downUrls[0]
                            }
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivity(intent)
                        } else {
                            // A null URL list gets a toast instead of a download page.
                            toast(getString(R.string.err_msg_not_auth_phone))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            // The client is rebuilt and re-authenticated so the next tap starts from a new
            // instance, then the user is told that loading failed.
            tMapApi = TMapTapi(this@DetailActivity).apply {
                setSKTMapAuthentication(getString(R.string.tmap_api_key))
            }
            toast(getString(R.string.err_msg_tmap_loading_fail))
        }
    }

    private fun onKakaoNaviClick(view: View) {
        try {
            // Starts Kakao Navi directly when it is installed; otherwise a non-cancelable dialog
            // asks whether to open web route guidance instead.
            Timber.d("onClickKaKaoNavi destTitle[${detailData.destTitle}] destLng[${detailData.destLng}] destLat[${detailData.destLat}]")
            detailData.apply {
                // 카카오 내비 설치여부 확인
                if (NaviClient.instance.isKakaoNaviInstalled(this@DetailActivity)) {
                    // Location takes the place name, then x as longitude and y as latitude, all as
                    // strings; WGS84 marks them as plain GPS degrees and FAST asks for the fastest
                    // route.
                    startActivity(
                        NaviClient.instance.navigateIntent(
                            location = Location(destTitle, destLng.toString(), destLat.toString()),
                            naviOption = NaviOption(
                                CoordType.WGS84,
                                VehicleType.FIRST,
                                RpOption.FAST
                            )
                        )
                    )
                } else {
                    // 카카오내비 미설치 시 웹 길안내 여부 확인
                    AlertDialog.Builder(this@DetailActivity)
                        .setTitle(getString(R.string.dialog_title_info))
                        .setMessage(getString(R.string.dialog_kakao_navi_not_installed_title))
                        .setCancelable(false)
                        .setPositiveButton("예",
                            DialogInterface.OnClickListener { dialog, which ->
                                NaviClient.instance.navigateWebUrl(
                                    location = Location(
                                        destTitle,
                                        destLng.toString(),
                                        destLat.toString()
                                    ),
                                    naviOption = NaviOption(
                                        CoordType.WGS84,
                                        VehicleType.FIRST,
                                        RpOption.FAST
                                    )
                                ).also {
                                    // navigateWebUrl only builds the URI; this ACTION_VIEW intent
                                    // is what opens it in a browser.
                                    val webIntent = Intent(Intent.ACTION_VIEW, it)
                                    startActivity(webIntent)
                                }
                            }).setNegativeButton("아니오",
                            DialogInterface.OnClickListener { dialog, which ->
                                dialog.dismiss()

                            })
                        .create()
                        .show()
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun onPhoneClick(view: View) {
        // binding.data is set by bindHeader inside a launched coroutine, so until then it is null
        // and null is passed on, which dialPhone ignores.
        binding.data?.phoneNo.apply {
            dialPhone(this)
        }
    }

    /**
     * 출발/도착지 핀들이 모두 보이도록 bounds 설정
     * @param bound 바운드
     */
    private fun fitMapToBounds(bound: LatLngBounds) {
        try {
            // Pixels kept between the markers and the map edges. newLatLngBounds without an
            // explicit size needs the map already laid out, which is why addMapMarkers only calls
            // this from the map-loaded callback.
            val padding = 150
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bound, padding))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * 중개받은 intent 처리
     */
    fun parseIntentData() {
        // Two sources: a VIEW intent whose URI carries the query keys written in
        // onKakaoShareClick, or an explicit start carrying a SearchItemData extra.
        Timber.d("intent Action [${intent.action}]")

        if (intent.action == Intent.ACTION_VIEW) {

            try {
                // The four coordinates and the title are required; a missing one throws, the catch
                // only logs, and detailData stays unassigned so initViews finishes the activity.
                // Every other key falls back to an empty string.
                val intentData = intent.data!!

                intentData.also {
                    val srcLat = it.getQueryParameter("srcLatitude")!!.toDouble()
                    val srcLng = it.getQueryParameter("srcLongitude")!!.toDouble()
                    val destLat = it.getQueryParameter("destLatitude")!!.toDouble()
                    val destLng = it.getQueryParameter("destLongitude")!!.toDouble()

                    val destTitle: String = it.getQueryParameter("destTitle")!!
                    val destAddress: String = it.getQueryParameter("destAddress") ?: ""
                    val destPhoneNo: String = it.getQueryParameter("destPhoneNo") ?: ""
                    val destDistance: String = it.getQueryParameter("destDistance") ?: ""
                    val destImageUrl: String = it.getQueryParameter("destImageUrl") ?: ""
                    val destContentId: String = it.getQueryParameter("destContentId") ?: ""
                    // An absent content type id becomes "", which makes the toInt in bindHeader
                    // throw, so such a link never gets a header model.
                    val destContentTypeId: String =
                        it.getQueryParameter("destContentTypeId") ?: ""
                    val destContentTypeText: String =
                        it.getQueryParameter("destContentTypeText") ?: ""

                    // On both paths the last field is given an empty string.
                    detailData = DetailData(
                        srcLat,
                        srcLng,
                        destLat,
                        destLng,
                        destTitle,
                        destAddress,
                        destPhoneNo,
                        destDistance,
                        destImageUrl,
                        destContentId,
                        destContentTypeId,
                        destContentTypeText,
                        ""
                    )
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

        } else {

            try {
                // The parcelable extra is required; without it the !! throws and detailData stays
                // unassigned, as on the link path.
                val intentData = intent.getParcelableExtra<SearchItemData>(IntentKey.INTENT_DEST_DATA.key)!!

                // Missing source coordinates default to 0.0, which puts the start marker at
                // latitude 0, longitude 0.
                val srcLat = intent.getDoubleExtra(IntentKey.INTENT_SRC_LATITUDE.key, 0.0)
                val srcLng = intent.getDoubleExtra(IntentKey.INTENT_SRC_LONGITUDE.key, 0.0)
                val destLat = intentData.latitude
                val destLng = intentData.longitude

                intentData.also {

                    val destTitle: String = it.title
                    val destAddress: String = it.address
                    val destPhoneNo: String = it.phoneNo
                    val destDistance: String = it.distance
                    val destImageUrl: String = it.imgUrl
                    // Ids become strings through templates, e.g. a content type id of 12 becomes
                    // "12", which bindHeader later parses back with toInt.
                    val destContentId: String = "${it.contentId}"
                    val destContentTypeId: String = "${it.contentTypeId}"
                    val destContentTypeText: String =
                        intent.getStringExtra(IntentKey.INTENT_DEST_CONTENT_TYPE_TEXT.key) ?: ""

                    detailData = DetailData(
                        srcLat,
                        srcLng,
                        destLat,
                        destLng,
                        destTitle,
                        destAddress,
                        destPhoneNo,
                        destDistance,
                        destImageUrl,
                        destContentId,
                        destContentTypeId,
                        destContentTypeText,
                        ""
                    )
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun initViews() {
        tMapApi = TMapTapi(this)
        // Authentication happens here once, before any TMap button tap can use the client.
        tMapApi.setSKTMapAuthentication(getString(R.string.tmap_api_key))

        // Only called to create or fetch the shared instance; the result is not kept.
        GpsManager.getInstance(this@DetailActivity)
        // detailData is parsed before the map is requested, so it is already assigned when
        // onMapReady reads the source coordinates. Without a place to show, the screen closes.
        parseIntentData()
        if (::detailData.isInitialized) initMap() else finish()
    }

    fun bindHeader() {
        try {
            detailData.apply {
                // The image is skipped when the URL is empty or equals the map_none_info string,
                // and a wide no-image background is shown instead.
                if (!TextUtils.isEmpty(destImageUrl) && destImageUrl != getString(R.string.map_none_info)) {
                    // Loaded as a Bitmap into a custom target so bounds adjustment and FIT_XY
                    // scaling are applied only once a real image arrives; the empty onLoadCleared
                    // leaves the last bitmap in the view.
                    Glide.with(this@DetailActivity)
                        .asBitmap()
                        .load(destImageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                binding.ivThumnail.run {
                                    adjustViewBounds = true
                                    scaleType = ImageView.ScaleType.FIT_XY
                                    setImageBitmap(resource)
                                }
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })

                } else {
                    binding.ivThumnail.setBackgroundResource(R.drawable.no_image_wide)
                }

                binding.tvTitle.apply {
                    // A TextView must be selected for marquee scrolling to run.
                    isSelected = true
                }

                // A non-numeric id throws here and the catch skips the rest of the header.
                // Domestic and global ids share one label, and an unlisted id gives an empty
                // category name.
                val categoryName = when (destContentTypeId.toInt()) {
                    ApiCode.CONTENT_TYPE_ALL -> getString(R.string.setting_all)
                    ApiCode.CONTENT_TYPE_TOUR_ID -> getString(R.string.setting_tour)
                    ApiCode.CONTENT_TYPE_GLOBAL_TOUR_ID -> getString(R.string.setting_tour)
                    ApiCode.CONTENT_TYPE_CULTURE_ID -> getString(R.string.setting_culture)
                    ApiCode.CONTENT_TYPE_GLOBAL_CULTURE_ID -> getString(R.string.setting_culture)
                    ApiCode.CONTENT_TYPE_EVENT_ID -> getString(R.string.setting_event)
                    ApiCode.CONTENT_TYPE_GLOBAL_EVENT_ID -> getString(R.string.setting_event)
                    ApiCode.CONTENT_TYPE_TOUR_COURSE_ID -> getString(R.string.setting_tour_course)
                    ApiCode.CONTENT_TYPE_LEPORTS_ID -> getString(R.string.setting_leports)
                    ApiCode.CONTENT_TYPE_GLOBAL_LEPORTS_ID -> getString(R.string.setting_leports)
                    ApiCode.CONTENT_TYPE_ACCOMODATIONS_ID -> getString(R.string.setting_accom)
                    ApiCode.CONTENT_TYPE_GLOBAL_ACCOMODATIONS_ID -> getString(R.string.setting_accom)
                    ApiCode.CONTENT_TYPE_SHOPPING_ID -> getString(R.string.setting_shopping)
                    ApiCode.CONTENT_TYPE_GLOBAL_SHOPPING_ID -> getString(R.string.setting_shopping)
                    ApiCode.CONTENT_TYPE_FOOD_ID -> getString(R.string.setting_food)
                    ApiCode.CONTENT_TYPE_GLOBAL_FOOD_ID -> getString(R.string.setting_food)
                    else -> ""
                }

                // The model is built in a coroutine on the lifecycle scope, so binding.data may
                // still be null right after bindHeader returns.
                lifecycleScope.launch {
                    binding.data =
                        DetailModel(
                            categoryName,
                            detailData.destTitle.fromHtml(),
                            detailData.destAddress.fromHtml(),
                            detailData.destPhoneNo.fromHtml(),
                            detailData.destDistance.fromHtml()
                        )
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * 레포츠 item binding
     * @param item 레포츠 데이터
     */
    suspend fun bindLeports(item: Map<String, Any>) {
        // Like every bind method, it first reveals its own section and reads each key with a safe
        // cast, so a missing or non-String value reaches fromHtml as null instead of throwing.
        binding.rlLeports.visibility = View.VISIBLE

        val infocenterleports = (item["infocenterleports"] as? String).fromHtml()
        val parkingleports = (item["parkingleports"] as? String).fromHtml()
        val parkingfeeleports = (item["parkingfeeleports"] as? String).fromHtml()
        val restdateleports = (item["restdateleports"] as? String).fromHtml()
        val usetimeleports = (item["usetimeleports"] as? String).fromHtml()
        val openperiod = (item["openperiod"] as? String).fromHtml()

        binding.leports =
            DetailLeportsModel(
                infocenterleports,
                parkingleports,
                parkingfeeleports,
                restdateleports,
                usetimeleports,
                openperiod
            )


    }

    fun setClickListeners() {
        binding.let {
            // Each view gets a method reference; every handler reads detailData or binding only
            // when tapped, not while registering.
            it.ivHeaderBack.setOnClickListener(this::onBackClick)
            it.tvTitle.setOnClickListener(this::onTitleClick)
            it.tvKakao.setOnClickListener(this::onKakaoShareClick)
            it.tvTMap.setOnClickListener(this::onTMapClick)
            it.tvKakaoNavi.setOnClickListener(this::onKakaoNaviClick)
            it.tvPhone.setOnClickListener(this::onPhoneClick)
        }
    }

    suspend fun bindShop(item: Map<String, Any>) {
        // Same pattern as bindLeports: the shopping section is shown, then filled from safe-cast
        // keys.
        binding.rlShop.visibility = View.VISIBLE

        val infocentershopping = (item["infocentershopping"] as? String).fromHtml()
        val shopguide = (item["shopguide"] as? String).fromHtml()
        val opentime = (item["opentime"] as? String).fromHtml()
        val saleitem = (item["saleitem"] as? String).fromHtml()
        val parkingshopping = (item["parkingshopping"] as? String).fromHtml()
        val restdateshopping = (item["restdateshopping"] as? String).fromHtml()

        binding.shop =
            DetailShopModel(
                infocentershopping,
                shopguide,
                opentime,
                saleitem,
                parkingshopping,
                restdateshopping
            )
    }

    suspend fun bindCourse(item: Map<String, Any>){
        // Only distance and take time are read for a course; both may arrive as null.
        binding.rlTourCourse.visibility = View.VISIBLE

        val distance = (item["distance"] as? String).fromHtml()
        val takeTime = (item["taketime"] as? String).fromHtml()

        binding.course = DetailCourseModel(
            distance,
            takeTime
        )
    }


    suspend fun bindTour(item: Map<String, Any>) {
        // Tour section, filled with the same safe-cast pattern as the other bind methods.
        binding.rlTour.visibility = View.VISIBLE

        val infocenter = (item["infocenter"] as? String).fromHtml()
        val parking = (item["parking"] as? String).fromHtml()
        val expguide = (item["expguide"] as? String).fromHtml()
        val restdate = (item["restdate"] as? String).fromHtml()

        binding.tour =
            DetailTourModel(
                infocenter,
                parking,
                expguide,
                restdate
            )
    }


    fun addMapMarkers() {
        // The start marker goes at the source and the end marker at the destination; both are then
        // framed together.
        val src = LatLng(detailData.srcLat, detailData.srcLng)
        val dest = LatLng(detailData.destLat, detailData.destLng)

        // The shared options object is created only on the first call.
        if (markerOptions == null) {
            markerOptions = MarkerOptions()
        }
        markerOptions?.apply {
            if (startMarker == null) {
                // Icon and position are set right before each addMarker because the same options
                // object is passed twice; the end marker overwrites what the start marker used.
                icon(BitmapDescriptorFactory.fromResource(R.drawable.img_smarker))
                position(src)
                startMarker = googleMap.addMarker(this)
            }
            if (endMarker == null) {
                icon(BitmapDescriptorFactory.fromResource(R.drawable.img_emarker))
                position(dest)
                endMarker = googleMap.addMarker(this)
            }
        }

        // Spans both points; e.g. source (37.5, 127.0) and destination (37.6, 126.9) give
        // south-west (37.5, 126.9) and north-east (37.6, 127.0).
        val bounds = LatLngBounds.Builder()
            .include(src)
            .include(dest)
            .build()

        // Waiting for the map to load makes sure it is laid out before fitMapToBounds uses the
        // bounds; setting this replaces any earlier map-loaded callback.
        googleMap.setOnMapLoadedCallback {
            fitMapToBounds(bounds)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding has to exist before setClickListeners and bindHeader touch its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail)

        // initViews runs first because it assigns detailData; if it finishes the activity,
        // onCreate still runs the remaining calls, and the reads of detailData in bindHeader and
        // loadDetailApi sit inside try blocks.
        initViews()
        setClickListeners()
        bindHeader()
        loadDetailApi()
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Gestures are off, so the map is for display only; the camera opens on the source at zoom
        // 15 and is later animated to frame both markers once the map has loaded.
        googleMap.uiSettings.setAllGesturesEnabled(false)
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(detailData.srcLat, detailData.srcLng),15.0f)) // 지도 확대 비율 15.0
        addMapMarkers()
    }

    override fun onResume() {
        super.onResume()
        // Ads load only when enabled and while the container is not already visible, so a resume
        // with a shown container requests nothing.
        if (app.isEnableShowAds){
            if (binding.adViewContainer.visibility != View.VISIBLE){
                // 광고 로딩
                LayoutUtil.loadAds(
                    this,
                    getAdView(),
                    getString(R.string.admob_banner_key),
                    LayoutUtil.getAdViewWidth(this, this.windowManager, binding.adViewContainer),
                    lifecycle,
                    binding.adViewContainer
                )
            }
        }
    }


    @SuppressLint("SetTextI18n")
    fun loadDetailApi() {
        // Both requests share this language and parser instance and are sent in parallel, so their
        // callbacks may arrive in either order.
        val apiLang = getString(R.string.api_lang)
        val parserInstance = GovDataParseManager.getInstance()
        try {
            // The common-detail request is keyed only by the content id; the other literal
            // arguments are the same on every call.
            ApiManager.service.getDetailCommon(
                apiLang,
                app.govDataApiKey,
                app.govApiType,
                "AND",
                ApiCode.APP_NAME,
                detailData.destContentId,
                "Y",
                "Y",
                "Y",
                "Y",
                "Y",
                "Y",
                "Y"
            )
                .enqueue(object : Callback<String> {
                    // Network failures are only logged, and the user gets no message.
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Timber.d("detailCommonData onFailure " + t.message)
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        Timber.d("detailCommonData body = " + response.body())
                        // Retrofit delivers this callback on the main thread on Android; parsing
                        // and binding are handed to LoadDetailCoroutine on the lifecycle scope,
                        // which is cancelled when the activity is destroyed.
                        if (response.isSuccessful) {
                            try {
                                lifecycleScope.launch {
                                    LoadDetailCoroutine(parserInstance, this@DetailActivity, response)()
                                }
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        } else {
                            // A non-successful HTTP status shows the service-unavailable message
                            // prefixed with the response-fail error code.
                            this@DetailActivity.toast("[${ErrorCode.ERROR_RESPONSE_FAIL.code}] ${
                                getString(R.string.msg_service_unavailable)
                            }")
                        }
                    }
                })


            // The intro request needs both the content type id and the content id, and its
            // successful response is passed to ResultHandler.
            ApiManager.service.getDetailIntro(
                apiLang,
                app.govDataApiKey,
                app.govApiType,
                "AND",
                ApiCode.APP_NAME,
                detailData.destContentTypeId,
                detailData.destContentId,
                "Y"
            )
                .enqueue(object : Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        Timber.d("detailIntroData onFailure " + t.message)
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        Timber.d("detailIntroData Response [" + response.body() + "]")
                        if (response.isSuccessful) {
                            lifecycleScope.launch {
                                ResultHandler(this@DetailActivity, response, parserInstance).handle()
                            }

                        } else {
                            this@DetailActivity.toast("[${ErrorCode.ERROR_RESPONSE_FAIL.code}] ${
                                getString(R.string.msg_service_unavailable)
                            }")
                        }
                    }
                })
        } catch (e: Exception) {
            // Only exceptions thrown while building or enqueuing the calls land here, such as
            // reading an unassigned detailData; callback errors happen later and are handled
            // inside the callbacks.
            Timber.e(e)
        }
    }

    fun initMap() {
        mapFragment =
            supportFragmentManager.findFragmentById(R.id.fmGoogleMap) as SupportMapFragment

        // This activity is the callback, so onMapReady runs once the map instance is available.
        mapFragment.getMapAsync(this)
    }

    /**
     * 전화걸기
     * @param phoneNo 폰번호
     */
    fun dialPhone(phoneNo: String?) {
        // A null or empty number does nothing. ACTION_DIAL only opens the dialer with the number
        // filled in and does not place the call.
        if (!TextUtils.isEmpty(phoneNo)) {
            Intent().apply {
                action = Intent.ACTION_DIAL
                data = Uri.parse("tel:$phoneNo")
                startActivity(this)
            }
        }
    }

    /**
     * 숙박 item binding
     * @param item 숙박 데이터
     */
    suspend fun bindAccom(item: Map<String, Any>) {
        // Lodging section, filled from safe-cast keys like the other bind methods.
        binding.rlAccom.visibility = View.VISIBLE


        val infocenterlodging = (item["infocenterlodging"] as? String).fromHtml()
        val scalelodging = (item["scalelodging"] as? String).fromHtml()
        val subfacility = (item["subfacility"] as? String).fromHtml()
        val roomtype = (item["roomtype"] as? String).fromHtml()
        val checkintime = (item["checkintime"] as? String).fromHtml()
        val checkouttime = (item["checkouttime"] as? String).fromHtml()
        val chkcooking = (item["chkcooking"] as? String).fromHtml()
        val foodplace = (item["foodplace"] as? String).fromHtml()

        binding.accom =
            DetailAccomodationModel(
                infocenterlodging,
                scalelodging,
                subfacility,
                roomtype,
                checkintime,
                checkouttime,
                chkcooking,
                foodplace
            )
    }

    /**
     * 문화시설 item binding
     * @param item 문화시설 데이터
     */
    suspend fun bindCulture(item: Map<String, Any>) {
        // Culture section, filled from safe-cast keys like the other bind methods.
        binding.rlCulture.visibility = View.VISIBLE

        val infocenterculture = (item["infocenterculture"] as? String).fromHtml()
        val parkingculture = (item["parkingculture"] as? String).fromHtml()
        val usefee = (item["usefee"] as? String).fromHtml()
        val usetimeculture = (item["usetimeculture"] as? String).fromHtml()
        val restdateculture = (item["restdateculture"] as? String).fromHtml()

        binding.culture =
            DetailCultureModel(
                infocenterculture,
                parkingculture,
                usefee,
                usetimeculture,
                restdateculture
            )
    }

    /**
     * 행사 item binding
     * @param item 행사 데이터
     */
    @SuppressLint("SetTextI18n")
    suspend fun bindEvent(item: Map<String, Any>) {
        binding.rlEvent.visibility = View.VISIBLE


        // Hard casts: a missing date or one parsed as anything but Double throws here. Going
        // through toInt first (DateTextLoader) avoids Double.toString scientific notation, e.g.
        // 12345678.0 gives "12345678" instead of "1.2345678E7".
        val eventstartdate = item["eventstartdate"] as Double

        val eventenddate = item["eventenddate"] as Double

        // Each date is turned into display text separately, and the two are joined with " ~ "
        // below.
        val eventStartDate = DateTextLoader(this, eventstartdate).load()
        val eventEndDate = DateTextLoader(this, eventenddate).load()

        val eventplace = (item["eventplace"] as? String).fromHtml()

        val date = "$eventStartDate ~ $eventEndDate"


        val placeinfo = (item["placeinfo"] as? String).fromHtml()
        val usefee = (item["usetimefestival"] as? String).fromHtml()
        val agelimit = (item["agelimit"] as? String).fromHtml()
        val bookiingplace = (item["bookiingplace"] as? String).fromHtml()

        binding.event =
            DetailEventModel(
                eventplace,
                date,
                placeinfo,
                usefee,
                agelimit,
                bookiingplace
            )
    }

    /**
     * 음식점 item binding
     * @param item 음식점 데이터
     */
    suspend fun bindFood(item: Map<String, Any>) {
        // Food section, filled from safe-cast keys like the other bind methods.
        binding.rlFood.visibility = View.VISIBLE

        val infocenterfood = (item["infocenterfood"] as? String).fromHtml()
        val firstmenu = (item["firstmenu"] as? String).fromHtml()
        val treatmenu = (item["treatmenu"] as? String).fromHtml()
        val opentimefood = (item["opentimefood"] as? String).fromHtml()
        val parkingfood = (item["parkingfood"] as? String).fromHtml()
        val restdatefood = (item["restdatefood"] as? String).fromHtml()

        binding.food =
            DetailFoodModel(
                infocenterfood,
                firstmenu,
                treatmenu,
                opentimefood,
                parkingfood,
                restdatefood
            )

    }
}
