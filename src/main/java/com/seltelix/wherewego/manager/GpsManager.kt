/*
 * Fetches one device position and hands it to a registered callback. setLocationData has to run
 * before getLocation, because both the fix and any request error are reported through
 * locationCallback. getLocation registers one listener with the network and GPS providers; the
 * first fix from either is stored in a fresh map and reported, and then the listener is
 * unregistered. isGpsEnabled only reads permission and settings, and getInstance keeps one shared
 * instance built from the first context passed in.
 */
package com.seltelix.wherewego.manager

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import com.seltelix.wherewego.enum_.MapKey
import com.seltelix.wherewego.util.PackageUtil
import timber.log.Timber

class GpsManager(val context: Context) {
    private var latitude: Double = 37.56
    private var longitude: Double = 126.97
    private val locationManager: LocationManager
    private lateinit var locationListener: LocationListener
    private lateinit var locationMap: HashMap<String, Double>
    /**
     * Reading this before setLocationData throws UninitializedPropertyAccessException, including
     * from getLocation's error path.
     */
    private lateinit var locationCallback: LocationCallback

    /**
     * Receives either the map keyed by MapKey strings or an error message.
     */
    interface LocationCallback {
        fun onLocationData(locationMap: HashMap<String, Double>)
        fun onError(msg: String)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: GpsManager? = null

        fun getInstance(ctx: Context) =
            instance ?: synchronized(this) {
                instance ?: GpsManager(ctx).also { instance = it }
            }
    }

    init {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Permission is not checked here; a refused request throws, and the catch below reports it
     * through onError.
     */
    @SuppressLint("MissingPermission")
    fun getLocation() {
        // A new map per call, so a map already given to the callback is not changed by the next
        // request's fix.
        locationMap = HashMap()

        try {
            // A request still waiting for its fix is replaced, so its listener stops listening.
            if (::locationListener.isInitialized) locationManager.removeUpdates(locationListener)
            locationListener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    Timber.d(" locationListener onLocationChanged")
                    latitude = location.latitude
                    longitude = location.longitude
                    Timber.d(" getLocation Latitude[${latitude}] Longitude [${longitude}]")

                    locationMap[MapKey.MAP_API_LATITUDE_KEY.key] = latitude
                    locationMap[MapKey.MAP_API_LONGITUDE_KEY.key] = longitude

                    // Reports before unregistering; removing the listener stops further fixes from
                    // both providers, since one listener serves both.
                    locationCallback.onLocationData(locationMap)
                    locationManager.removeUpdates(locationListener)
                }

                override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
                    Timber.d(" locationListener onStatusChanged")
                }

                override fun onProviderEnabled(provider: String) {
                    Timber.d(" locationListener onProviderEnabled provider ==> $provider")
                }

                override fun onProviderDisabled(provider: String) {
                    Timber.d(" locationListener onProviderDisabled provider ==> $provider")
                }
            }
            // Asks for updates at most every 1000 ms with no minimum distance; the same listener
            // is added to both providers, so whichever answers first wins.
            locationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                1000L,
                0.0F,
                locationListener
            )
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                1000L,
                0.0F,
                locationListener
            )
        } catch (e: Exception) {
            locationCallback.onError("위치 조회 중 오류가 발생하였습니다. [${e.message}]")
            Timber.e(e)
        }
    }

    fun isGpsEnabled(): Boolean {
        var isGpsEnabled = false
        // With fine location permission the GPS provider is asked directly; otherwise the system
        // location settings are read instead.
        if (PackageUtil.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            isGpsEnabled = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                var locationMode = 0
                try {
                    locationMode = Settings.Secure.getInt(
                        context.contentResolver,
                        Settings.Secure.LOCATION_MODE
                    )
                    // battery saving mode does not use GPS
                    isGpsEnabled = locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY ||
                            locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
                } catch (e: Settings.SettingNotFoundException) {
                    // On a missing setting locationMode stays 0, so the result stays false.
                    e.printStackTrace()
                }
            } else {
                val locationProviders = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED
                )
                // Older releases keep a text list of allowed providers; GPS counts as on when that
                // list names the gps provider.
                isGpsEnabled = !TextUtils.isEmpty(locationProviders) &&
                        locationProviders.contains(LocationManager.GPS_PROVIDER)
            }
        }
        return isGpsEnabled
    }

    fun removeManager() {
        // Needs getLocation to have run first, since locationListener is read here without an
        // isInitialized check.
        locationManager?.removeUpdates(locationListener)
    }

    fun setLocationData(locationCallback: LocationCallback) {
        this.locationCallback = locationCallback
    }
}
