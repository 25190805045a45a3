/*
 * Runs the location-picking flow under Robolectric, with location permission granted before each
 * test. It covers the guide pages, the consent dialog and the GPS-off prompt. It also covers how a
 * device fix, a timeout or a fix outside Korea sets the map camera, and what SetLocationActivity
 * passes on to SearchActivity. Dialogs are answered through their buttons, location listeners are
 * read from the shadow LocationManager, and the map is fetched through getMapAsync.
 */
package com.seltelix.wherewego.view.activity

import android.content.Intent
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.seltelix.wherewego.AppTest
import com.seltelix.wherewego.R
import com.seltelix.wherewego.enum_.IntentKey
import com.seltelix.wherewego.enum_.PrefKey
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.host.AppHost

class SetLocationActivityTest : AppTest() {
    /**
     * The fallback position the camera must show after a timeout or a fix outside Korea.
     */
    private val seoul = LatLng(37.56, 126.97)
    /**
     * A getter, so each use reads the LocationManager of the current application.
     */
    private val device get() = shadowOf(AppHost.app.getSystemService(LocationManager::class.java))

    @Before
    fun grant() = AppHost.grantLocation()

    @Test
    fun guideShowsFourPagesOverSetLocationUntilNeverShowIsTicked() {
        // The launch leads to SetLocationActivity, which leads on to the guide.
        val guide = AppHost.follow(AppHost.follow(AppHost.launch())!!) as GuideActivity
        val pager = guide.binding.vpGuide
        val images = mutableSetOf<Int>()
        for (page in 0 until 4) {
            pager.currentItem = page
            idle()
            // Only the current page's indicator is on; for example, page 2 gives off, off, on,
            // off.
            val indicators = List(4) { if (it == page) R.drawable.page_on else R.drawable.page_off }
            assertEquals(indicators, guide.ivIndicators.map(::image))
            (0 until pager.childCount).mapTo(images) { image(pager.getChildAt(it) as ImageView) }
        }
        // The images gathered from every pager child across the four pages must be exactly the
        // four guide drawables.
        assertEquals(setOf(R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04), images)

        // Ticking never-show saves the flag and closes the guide. In a new process,
        // SetLocationActivity then starts nothing further.
        guide.binding.cbNeverShow.performClick()
        assertTrue(guide.prefUtil.getBoolean(PrefKey.PREF_NEVER_SHOW_GUIDE.key, false))
        assertTrue(guide.isFinishing)
        AppHost.newProcess()
        assertNull(shadowOf(setLocation()).nextStartedActivity)
    }

    @Test
    fun consentIsAskedUntilAgreedDeclineClosesTheAppAgreeGoesOnToLocating() {
        val declined = setLocation()
        // Declining consent finishes the screen without any location listener registered.
        answer(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(declined.isFinishing)
        assertFalse(listening())

        AppHost.newProcess()
        val agreed = setLocation()
        // The consent dialog shows again in a new process, because the decline saved no agreement.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        answer(AlertDialog.BUTTON_POSITIVE)
        assertTrue(agreed.prefUtil.getBoolean(PrefKey.PREF_LOCATION_IS_AGREE.key, false))
        assertTrue(listening())

        AppHost.newProcess()
        // Once consent is agreed, a new process shows no further dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        setLocation()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun gpsOffAsksForTheLocationSettingsAndClosesWhileItStaysOff() {
        // Two positive answers: the first for consent, the second for the prompt that opens the
        // location settings.
        device.setProviderEnabled(GPS_PROVIDER, false)
        val yes = setLocation()
        answer(AlertDialog.BUTTON_POSITIVE)
        answer(AlertDialog.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(yes).nextStartedActivity.action)
        assertFalse(yes.isFinishing)
        // Coming back with GPS still off finishes the screen.
        AppHost.leaveAndReturn(yes)
        assertTrue(yes.isFinishing)

        val no = setLocation()
        answer(AlertDialog.BUTTON_NEGATIVE)
        // Refusing the prompt finishes the screen with no listener left.
        assertTrue(no.isFinishing)
        assertFalse(listening())
    }

    @Test
    fun aFixInKoreaSetsTheCameraAndSetLocationOpensSearchWithTheTarget() {
        val setLoc = AppHost.follow(AppHost.launch()) as SetLocationActivity
        answer(AlertDialog.BUTTON_POSITIVE)
        // Agreeing starts updates from both the GPS and the network provider.
        assertTrue(listening(GPS_PROVIDER) && listening(NETWORK_PROVIDER))
        AppHost.reportFix(35.1796, 129.0756)
        idle()
        assertEquals(LatLng(35.1796, 129.0756), setLoc.map().cameraPosition.target)
        // The first fix inside Korea moves the camera there and stops listening. Fifteen seconds
        // later, the timeout has not moved it to Seoul.
        assertFalse(listening())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(LatLng(35.1796, 129.0756), setLoc.map().cameraPosition.target)

        // the user moves the map outside Korea: a toast, and the screen stays
        setLoc.map().moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(35.68, 139.69), 15f))
        // The check runs on the camera target, which now lies outside Korea, so the screen toasts
        // and stays open.
        setLoc.findViewById<View>(R.id.tvSetLocation).performClick()
        assertEquals(setLoc.getString(R.string.current_location_over_default_korea),
            ShadowToast.getTextOfLatestToast())
        assertFalse(setLoc.isFinishing)

        // the my-location row asks the device again, twice before the fix, which ends both asks
        setLoc.findViewById<View>(R.id.rlSetMyLocation).performClick()
        setLoc.findViewById<View>(R.id.rlSetMyLocation).performClick()
        AppHost.reportFix(36.3504, 127.3845)
        idle()
        assertFalse(listening())
        // The camera position from the new fix becomes SearchActivity's source, and
        // SetLocationActivity finishes.
        setLoc.findViewById<View>(R.id.tvSetLocation).performClick()
        val search = shadowOf(setLoc).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals(36.3504, search.getDoubleExtra(IntentKey.INTENT_SRC_LATITUDE.key, 0.0), 0.0)
        assertEquals(127.3845, search.getDoubleExtra(IntentKey.INTENT_SRC_LONGITUDE.key, 0.0), 0.0)
        assertTrue(setLoc.isFinishing)
    }

    @Test
    fun noFixInTimeOrAFixOutsideKoreaGivesSeoulWithItsToast() {
        val timedOut = setLocation()
        answer(AlertDialog.BUTTON_POSITIVE)
        // With no fix for fifteen seconds, the camera goes to Seoul with a toast, and listening
        // stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(seoul, timedOut.map().cameraPosition.target)
        assertEquals("현재 위치를 찾을 수 없어 기본위치로 설정 됩니다.", ShadowToast.getTextOfLatestToast())
        assertFalse(listening())

        val outside = setLocation()
        // A fix outside Korea also falls back to Seoul, but with the outside-Korea string as the
        // toast.
        AppHost.reportFix(35.68, 139.69)
        idle()
        assertEquals(seoul, outside.map().cameraPosition.target)
        assertEquals(outside.getString(R.string.current_location_over_default_korea),
            ShadowToast.getTextOfLatestToast())
    }

    /** SetLocationActivity from the intent the splash sends. */
    private fun setLocation() = AppHost.start(Intent(AppHost.app, SetLocationActivity::class.java)
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)) as SetLocationActivity

    /**
     * Drains the main looper, so work posted by clicks and fixes completes before the next
     * assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Clicks a button of the newest AlertDialog, so the order in which dialogs appear decides
     * which one gets answered.
     */
    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    /**
     * True when any of the given providers still has a listener; it checks both providers by
     * default.
     */
    private fun listening(vararg providers: String = arrayOf(GPS_PROVIDER, NETWORK_PROVIDER)) =
        providers.any { device.getLocationUpdateListeners(it).isNotEmpty() }

    /**
     * The resource id the drawable was created from, for comparison with R.drawable constants.
     */
    private fun image(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /**
     * getMapAsync delivers its callback through the main looper, so idling runs the callback
     * before the map is read; !! fails the test if it never ran.
     */
    private fun SetLocationActivity.map(): GoogleMap {
        var map: GoogleMap? = null
        (supportFragmentManager.findFragmentById(R.id.fmGoogleMap) as SupportMapFragment)
            .getMapAsync { map = it }
        idle()
        return map!!
    }
}
