// Stand-in for the Android device and system that run the app, under Robolectric: it starts the
// app's stand-in servers and points the app's server settings at them, grants location and gives
// the GPS fix a device would, starts the launcher activity of the manifest, starts each activity
// that the app asks for, and prints what each screen, dialog and toast shows.
package stubs.host

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.seltelix.utils.PreferenceUtil
import com.seltelix.wherewego.data.AdsData
import com.seltelix.wherewego.manager.GpsManager
import com.seltelix.wherewego.retrofit.ApiManager
import com.seltelix.wherewego.view.activity.AdsActivity
import java.io.Closeable
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.AdsServer
import stubs.server.TourApiServer

object AppHost {
    /** Seoul City Hall: where the device is unless a caller moves it. */
    const val DEVICE_LATITUDE = 37.5663
    const val DEVICE_LONGITUDE = 126.9779

    val app: Application get() = ApplicationProvider.getApplicationContext()

    private val started = mutableMapOf<Activity, ActivityController<*>>()

    /** A new app process: the app's singletons start empty, as they do when Android starts it. */
    fun newProcess() {
        // Android's VM, as Retrofit and OkHttp ask for it by name: Retrofit then delivers its
        // callbacks on the main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik")
        started.clear()
        listOf(PreferenceUtil::class.java, GpsManager::class.java).forEach {
            // Clears the app's singletons by reflection, where Android would give a fresh process
            // with nothing in them.
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        AdsData.IS_SHOW = false
        AdsData.START_DATE = ""
        AdsData.END_DATE = ""
        AdsData.IMAGE_URL = ""
        AdsData.LINK_URL = ""
    }

    /** Starts the stand-in servers and points the app at them; close them when done. */
    fun startServers(): List<Closeable> {
        val ads = AdsServer.start()
        ApiManager.adsServiceUrl = ads.url()
        AdsActivity.adsHeaderUrl = ads.url()
        val tour = TourApiServer.start()
        ApiManager.serviceUrl = tour.url()
        return listOf(ads, tour)
    }

    /** The user's answer to the app's location permission request, given before it asks. */
    fun grantLocation(granted: Boolean = true) {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Set before the app asks, so no permission dialog is shown, unlike on a device.
        if (granted) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
    }

    /** The device's GPS: on, and reporting a fix at the given point to whoever listens. */
    fun reportFix(latitude: Double = DEVICE_LATITUDE, longitude: Double = DEVICE_LONGITUDE) {
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    fun launch(): Activity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo.name
        return start(intent.setClassName(app, name))
    }

    /** Starts the activity an intent names, through its whole start-up. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().also { started[it.get()] = it }.get()
    }

    /** The user leaves a started activity for another app's screen, then comes back to it. */
    fun leaveAndReturn(activity: Activity) {
        started.getValue(activity).pause().stop().restart().start().resume()
    }

    /** The next activity that the given one asked the system to start within the time, started. */
    fun follow(from: Activity, timeoutMs: Long = 5000): Activity? {
        var next: Intent? = null
        runUntil(timeoutMs) { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        // Only intents that name a class are started; an implicit intent, which Android would
        // resolve to an activity, gives null here.
        return next?.takeIf { it.component != null }?.let { start(it) }
    }

    /** Runs the main thread, its clock following real time, until the condition holds. */
    fun runUntil(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** The texts a user sees in a view tree, one per line. */
    fun texts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is TextView) listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()

    fun describe(activity: Activity): String =
        "== ${activity.javaClass.simpleName}\n" + texts(activity.window.decorView).joinToString("\n") { "  $it" }

    fun describe(dialog: Dialog): String =
        "-- dialog\n" + texts(dialog.window!!.decorView).joinToString("\n") { "  $it" }

    /** Starts the app and follows it, printing each screen, until it waits for its user. */
    fun run(print: (String) -> Unit = ::println) {
        newProcess()
        val servers = startServers()
        try {
            grantLocation()
            var activity: Activity? = launch()
            var dialogs = 0
            var toasts = 0
            while (activity != null) {
                runUntil(1000) { false }
                print(describe(activity))
                ShadowDialog.getShownDialogs().drop(dialogs).filter { it.isShowing }.forEach { print(describe(it)) }
                dialogs = ShadowDialog.getShownDialogs().size
                if (ShadowToast.shownToastCount() > toasts) print("-- toast: ${ShadowToast.getTextOfLatestToast()}")
                toasts = ShadowToast.shownToastCount()
                reportFix()
                activity = follow(activity, 3000)
            }
        } finally {
            servers.forEach { it.close() }
        }
    }
}
