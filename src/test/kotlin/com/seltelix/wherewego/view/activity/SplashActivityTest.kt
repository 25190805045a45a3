/*
 * Launches the splash screen through AppHost to check app start-up and the location-permission
 * gate. With permission granted, the splash shows the app name and version, stores a fixed value
 * under the native-ads close key and opens the set-location screen. With permission refused, it
 * shows a toast and opens nothing.
 */
package com.seltelix.wherewego.view.activity

import android.content.pm.PackageManager
import com.google.android.gms.ads.MobileAds
import com.kakao.sdk.common.KakaoSdk
import com.seltelix.utils.PreferenceUtil
import com.seltelix.wherewego.AppTest
import com.seltelix.wherewego.R
import com.seltelix.wherewego.enum_.PrefKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.host.AppHost

class SplashActivityTest : AppTest() {
    @Test
    fun splashShowsNameAndVersionSavesTheAdsEndDateAndOpensSetLocation() {
        AppHost.grantLocation()
        // launch starts the app's entry activity, and this also runs the MyApp start-up that the
        // next two lines check.
        val splash = AppHost.launch() as SplashActivity
        // MyApp started first: ads muted, Kakao SDK given the app key
        assertTrue(MobileAds.isAppMuted())
        assertEquals(splash.getString(R.string.kakao_app_key), KakaoSdk.appKey)

        assertEquals(splash.getString(R.string.app_name), splash.binding.tvTitle.text.toString())
        assertEquals("1.0.0", splash.binding.tvVersion.text.toString())
        // follow returns the next activity the splash started.
        assertTrue(AppHost.follow(splash) is SetLocationActivity)
        // The splash writes this fixed value under the same key that the native popup's close
        // stamp uses.
        assertEquals(20991231L, PreferenceUtil.getInstance(splash, PrefKey.PREF_NAME_KEY.key)
            .getLong(PrefKey.PREF_NATIVE_ADS_CLOSE.key, 0L))
    }

    @Test
    fun refusedLocationShowsTheToastAndStays() {
        AppHost.grantLocation(false)
        val splash = AppHost.launch()
        // The permission request is made later, so the test waits until the shadow records it.
        assertTrue(AppHost.runUntil { shadowOf(splash).lastRequestedPermission != null })

        val request = shadowOf(splash).lastRequestedPermission
        // Answers the recorded request with its own request code and permissions, each one denied.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })

        assertEquals(splash.getString(R.string.err_msg_not_allow_permission_alert), ShadowToast.getTextOfLatestToast())
        // No activity is started within the 3000 limit passed to follow.
        assertNull(AppHost.follow(splash, 3000))
    }
}
