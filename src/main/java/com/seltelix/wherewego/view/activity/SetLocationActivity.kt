/*
 * Lets the user pick a starting point on a map before moving on to search. On creation it asks for
 * location consent, then for GPS to be on, then requests a fix from GpsManager while a handler
 * message arms a 15-second timeout. The location callback cancels that timeout and uses the fix;
 * if the timeout fires first, it stops the manager and uses a fixed default point. Either path
 * fills currentLatitude/currentLongitude and loads the map fragment, and onMapReady centres the
 * camera there. The confirm button reads the camera's centre, re-checks the same coordinate box
 * and passes the point to SearchActivity.
 */
package com.seltelix.wherewego.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.seltelix.sptaiCN.handler.WeakReferenceHandler
import com.seltelix.wherewego.R
import com.seltelix.wherewego.databinding.ActivitySetLocationBinding
import com.seltelix.wherewego.enum_.IntentKey
import com.seltelix.wherewego.enum_.MapKey
import com.seltelix.wherewego.enum_.PrefKey
import com.seltelix.wherewego.manager.GpsManager
import com.seltelix.wherewego.util.LayoutUtil
import com.seltelix.wherewego.view.activity.model.SetLocationModel

import splitties.toast.createToast

import timber.log.Timber

class SetLocationActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Message codes for SetLocationHandler, compared against Message.what.
     */
    companion object {
        @JvmStatic
        val HANDLE_TIME_OUT = 0
        @JvmStatic
        val HANDLE_EXIT = 1
    }

    private lateinit var binding: ActivitySetLocationBinding

    private lateinit var setLocationHandler: SetLocationHandler

    private lateinit var gpsManager: GpsManager

    /**
     * Null until getMapAsync delivers it to onMapReady, so every use goes through a null check or
     * a safe call.
     */
    private var googleMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null

    /**
     * These start at 0.0 and are set by the location callback or the timeout before
     * loadMapFragment runs, so onMapReady centres on the chosen point rather than 0.0.
     */
    private var currentLatitude: Double = 0.0
    private var currentLongitude: Double = 0.0

    /**
     * Delay before HANDLE_TIME_OUT fires: 15000 ms, or 15 s.
     */
    private var timeoutMillis = 15000L

    private val hostActivity: SetLocationActivity = this

    private val dialogContext: SetLocationActivity = this

    /**
     * Set when the user is sent to system location settings, so the next onResume knows to
     * re-check GPS instead of doing nothing.
     */
    private var waitingForGpsSettings = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_location)
        binding.data = SetLocationModel(
                getString(R.string.current_location_title),
                getString(R.string.current_location_setting)
        )

        // initManagers must run before setupListeners, which registers a callback on gpsManager.
        // In the other order, the lateinit field would be read before it is set and would throw.
        initManagers()
        setupListeners()
        checkConsentAndLocate()

        // The preference defaults to false, so the guide opens on every creation until it is
        // stored as true.
        if (!prefUtil.getBoolean(PrefKey.PREF_NEVER_SHOW_GUIDE.key, false)) {
            startActivity(Intent(dialogContext, GuideActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Uses zoom 15 around whatever point was stored before the fragment was asked for the map.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(currentLatitude, currentLongitude), 15f))
    }

    override fun onResume() {
        // The flag is cleared first so this check runs once per return from settings. If GPS is
        // still off, the screen closes.
        if (waitingForGpsSettings) {
            waitingForGpsSettings = false
            if (gpsManager.isGpsEnabled()) {
                checkConsentAndLocate()
            } else {
                finish()
            }
        }
        super.onResume()
    }

    private fun requestGpsLocation() {
        // GPS가 활성화되어있는지 먼저 확인
        if (gpsManager.isGpsEnabled()) {
            // Progress is shown and gestures are disabled while waiting; onLocationData undoes
            // both.
            LayoutUtil.showLoadingProgress(binding.pbLoading, hostActivity)
            googleMap?.uiSettings?.setAllGesturesEnabled(false)

            gpsManager.getLocation()
            // The timeout is armed right after the request. onLocationData removes it; otherwise
            // the handler falls back to the default point after timeoutMillis.
            startLocationTimeout()
        } else {
            AlertDialog.Builder(dialogContext)
                    .setTitle("위치 서비스 설정")
                    .setMessage("GPS 기능을 활성화 하셔야 정확한 위치 서비스가 가능합니다.\n위치 서비스 기능을 설정하시겠습니까?")
                    .setCancelable(false)
                    .setPositiveButton("예") { _, _ ->
                        onGpsSettingsClick()
                    }
                    .setNegativeButton("아니오") { _, _ ->
                        onGpsDialogCancel()
                    }
                    .create()
                    .show()
        }
    }

    private fun onGpsSettingsClick() {
        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addCategory(Intent.CATEGORY_DEFAULT).also {
                    startActivity(it)
                }
        waitingForGpsSettings = true
    }

    private fun onGpsDialogCancel() {
        finish()
    }

    private fun loadMapFragment() {
        try {
            // The safe cast gives null when the fragment is absent; the exception that follows is
            // caught and only logged, leaving googleMap null.
            mapFragment = supportFragmentManager.findFragmentById(R.id.fmGoogleMap) as? SupportMapFragment
            mapFragment!!.getMapAsync(this)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun initManagers() {
        gpsManager = GpsManager.getInstance(dialogContext)
        setLocationHandler = SetLocationHandler(hostActivity)
    }

    private fun checkConsentAndLocate() {
        // Consent is stored only by onConsentAgree, so this dialog appears on every call until the
        // user agrees. Declining runs finishAffinity, which closes this activity and those below
        // it in the task.
        val agreed = prefUtil.getBoolean(PrefKey.PREF_LOCATION_IS_AGREE.key, false)
        if (!agreed) {
            AlertDialog.Builder(dialogContext)
                    .setTitle(R.string.consent_loc_title)
                    .setMessage(R.string.consent_loc_msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_agree) { _, _ ->
                        onConsentAgree()
                    }
                    .setNegativeButton(R.string.dialog_cancel) { _, _ ->
                        onConsentDecline()
                    }
                    .create()
                    .show()
        } else {
            requestGpsLocation()
        }
    }

    private fun onConsentAgree() {
        prefUtil.putBoolean(PrefKey.PREF_LOCATION_IS_AGREE.key, true)
        requestGpsLocation()
    }

    private fun onConsentDecline() {
        finishAffinity()
    }

    private fun setupListeners() {
        binding.tvSetLocation.setOnClickListener {
            onSetLocationClick()
        }
        binding.rlSetMyLocation.setOnClickListener {
            onMyLocationClick()
        }
        gpsManager.setLocationData(object : GpsManager.LocationCallback {
            override fun onError(msg: String) {
                createToast(msg, Toast.LENGTH_SHORT).show()
            }

            override fun onLocationData(locationMap: HashMap<String, Double>) {
                // Cancels the pending timeout so the handler does not later overwrite this fix
                // with the default point.
                setLocationHandler.removeMessages(HANDLE_TIME_OUT)
                LayoutUtil.hideLoadingProgress(binding.pbLoading, hostActivity)
                googleMap?.uiSettings?.setAllGesturesEnabled(true)

                // Both keys must be present in the map; a missing one makes !! throw.
                currentLatitude = locationMap[MapKey.MAP_API_LATITUDE_KEY.key]!!
                currentLongitude = locationMap[MapKey.MAP_API_LONGITUDE_KEY.key]!!

                // 대한민국 좌표계 안에 없으면 기본 위치 (서울)
                if (currentLatitude > 38.9 ||
                        currentLatitude < 33.0 ||
                        currentLongitude > 132.0 ||
                        currentLongitude < 124.5) {
                    // Example: a fix at latitude 40.1 fails the first test (40.1 > 38.9) and is
                    // replaced by 37.56, 126.97. The comparisons are strict, so exactly 38.9 is
                    // kept.
                    createToast(getString(R.string.current_location_over_default_korea), Toast.LENGTH_SHORT).show()
                    currentLatitude = 37.56
                    currentLongitude = 126.97
                }
                // Each fix asks the fragment for the map again, and onMapReady recentres the
                // camera on the new point.
                loadMapFragment()
            }
        })
    }

    private fun onSetLocationClick() {
        if (googleMap != null) {
            // The camera target is the point at the map's centre, which is where the user has
            // panned to.
            val loc = googleMap!!.cameraPosition.target
            Timber.d("CurrentLocation latitude[${loc.latitude}] longitude [${loc.longitude}]")

            currentLatitude = loc.latitude
            currentLongitude = loc.longitude

            // 대한민국 좌표계 안에 없으면 안내만 표시
            if (currentLatitude > 38.9 ||
                    currentLatitude < 33.0 ||
                    currentLongitude > 132.0 ||
                    currentLongitude < 124.5) {
                createToast(getString(R.string.current_location_over_default_korea), Toast.LENGTH_SHORT).show()
                // Unlike onLocationData, an out-of-box choice is not replaced; the user stays here
                // to move the map.
                return
            }
            val nextIntent = Intent(dialogContext, SearchActivity::class.java).apply {
                putExtra(IntentKey.INTENT_SRC_LATITUDE.key, currentLatitude)
                putExtra(IntentKey.INTENT_SRC_LONGITUDE.key, currentLongitude)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            startActivity(nextIntent)
            // Applies the slide animation to this transition; finish then removes this screen from
            // the back stack.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            finish()
        } else {
            // Without a map, the click proceeds only when isDebugMode() is true, and then it sends
            // the fixed default coordinates. Otherwise the click does nothing.
            if (isDebugMode()) {
                val nextIntent = Intent(dialogContext, SearchActivity::class.java).apply {
                    putExtra(IntentKey.INTENT_SRC_LATITUDE.key, 37.56)
                    putExtra(IntentKey.INTENT_SRC_LONGITUDE.key, 126.97)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                }
                startActivity(nextIntent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                finish()
            }
        }
    }

    private fun onMyLocationClick() {
        // Re-runs the full consent, GPS and fix sequence, which arms a new timeout.
        checkConsentAndLocate()
    }

    private fun startLocationTimeout() {
        setLocationHandler.sendEmptyMessageDelayed(HANDLE_TIME_OUT, timeoutMillis)
    }

    /**
     * Passes the activity to WeakReferenceHandler. handleMessage receives it as nullable, and run
     * skips the message when it is null.
     */
    class SetLocationHandler(reference: SetLocationActivity) : WeakReferenceHandler<SetLocationActivity>(reference) {
        override fun handleMessage(mReference: SetLocationActivity?, msg: Message) {
            mReference?.run {
                when (msg.what) {
                    // Reached when no fix arrives within timeoutMillis. It hides the progress,
                    // stops the manager and loads the map on the default point.
                    HANDLE_TIME_OUT -> {
                        LayoutUtil.hideLoadingProgress(binding.pbLoading, hostActivity)
                        gpsManager.removeManager()
                        createToast(
                                "현재 위치를 찾을 수 없어 기본위치로 설정 됩니다.",
                                Toast.LENGTH_SHORT
                        ).show()

                        currentLatitude = 37.56
                        currentLongitude = 126.97
                        loadMapFragment()
                    }

                    HANDLE_EXIT -> {
                        finish()
                    }
                }
            }
        }
    }
}
