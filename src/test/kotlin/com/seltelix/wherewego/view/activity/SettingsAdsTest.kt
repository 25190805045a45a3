/*
 * Drives the search, detail, ads, settings and licence screens through the AppHost harness and
 * Robolectric shadows to check how banner, rewarded, native and exit-dialog ads behave and how the
 * settings pages link onward. Each test arms ad fills with the fillNextLoadForTest hooks before
 * starting the screen that loads them, since a load with no armed fill comes back empty. Screens
 * are started with AppHost.start or reached with AppHost.follow. Outcomes that arrive later are
 * polled with AppHost.runUntil instead of being asserted at once. The MyApp flag isEnableShowAds
 * is shared by every screen: a reward clears it and destroying the search screen sets it again.
 */
package com.seltelix.wherewego.view.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.seltelix.utils.PreferenceUtil
import com.seltelix.wherewego.AppTest
import com.seltelix.wherewego.MyApp
import com.seltelix.wherewego.R
import com.seltelix.wherewego.data.AdsData
import com.seltelix.wherewego.data.SearchItemData
import com.seltelix.wherewego.enum_.IntentKey
import com.seltelix.wherewego.enum_.PrefKey
import com.seltelix.wherewego.util.DateUtil
import com.seltelix.wherewego.view.dialog.AdsDialog
import com.seltelix.wherewego.view.dialog.NativeAdsDialog
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.host.AppHost

class SettingsAdsTest : AppTest() {
    /**
     * Both coordinates are extras the search screen reads when it starts; the detail test reuses
     * this intent and only swaps the target class.
     */
    private fun searchIntent() = Intent(AppHost.app, SearchActivity::class.java)
        .putExtra(IntentKey.INTENT_SRC_LATITUDE.key, AppHost.DEVICE_LATITUDE)
        .putExtra(IntentKey.INTENT_SRC_LONGITUDE.key, AppHost.DEVICE_LONGITUDE)

    /**
     * The cast fails at once if AppHost.start hands back a different activity.
     */
    private fun startSearch() = AppHost.start(searchIntent()) as SearchActivity

    /**
     * True only when the container turns visible within the 1000 limit passed to runUntil and its
     * first child is an AdView; a hidden container gives false even with an AdView attached.
     */
    private fun FrameLayout.showsBanner() = AppHost.runUntil(1000) { visibility == View.VISIBLE } && getChildAt(0) is AdView

    @Test
    fun bannersFillTheContainersOnSearchDetailAndAdsAndNoFillKeepsItHidden() {
        // Each fill call arms a single load, so the search and detail screens each need their own.
        AdView.fillNextLoadForTest()
        assertTrue(startSearch().binding.adViewContainer.showsBanner())

        AdView.fillNextLoadForTest()
        val item = SearchItemData("", "Place", "Seoul", "", "1.0", 2001, 76, 37.57, 126.98)
        val detail = AppHost.start(searchIntent().setClass(AppHost.app, DetailActivity::class.java)
            .putExtra(IntentKey.INTENT_DEST_DATA.key, item)) as DetailActivity
        assertTrue(detail.findViewById<FrameLayout>(R.id.ad_view_container).showsBanner())

        val ads = AppHost.start(Intent(AppHost.app, AdsActivity::class.java))
        val container = ads.findViewById<FrameLayout>(R.id.ad_view_container)
        // No fill was armed for this screen, so its banner must stay hidden.
        assertFalse(container.showsBanner())
        // The AdView is still attached even though the container stays GONE.
        assertTrue(container.getChildAt(0) is AdView && container.visibility == View.GONE)
        // Coming back with no banner shown yet adds no second one.
        AppHost.leaveAndReturn(ads)
        // The container keeps exactly one child after the screen is left and resumed.
        assertEquals(1, container.childCount)
    }

    @Test
    fun hideAdsAsksThenShowsTheRewardedAdAndTheRewardHidesBannersUntilSearchIsDestroyed() {
        AdView.fillNextLoadForTest()
        // Built with a controller rather than AppHost.start so the test can destroy this screen
        // later and watch the flag come back.
        val controller = Robolectric.buildActivity(SearchActivity::class.java, searchIntent()).setup()
        val search = controller.get()
        assertTrue(search.binding.adViewContainer.showsBanner())
        // Clicks the drawer's hide-ads row, checks that the confirmation dialog carries the
        // close-ads text and confirms it; each call makes one rewarded-ad attempt.
        fun acceptHideAds() {
            search.binding.rlNavHideAds.performClick()
            val ask = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(search.getString(R.string.dialog_close_ads_desc) in AppHost.texts(ask.window!!.decorView))
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }

        // The first load had no fill: the toast, and a new load that the test fills.
        RewardedAd.fillNextLoadForTest("AdClose", 1)
        acceptHideAds()
        assertTrue(AppHost.runUntil { ShadowToast.getTextOfLatestToast() == search.getString(R.string.err_fail_load_ads) })
        // The second acceptance uses the armed fill, and its reward must hide the banner
        // container.
        acceptHideAds()
        assertTrue(AppHost.runUntil { search.binding.adViewContainer.visibility == View.GONE })

        val app = search.application as MyApp
        assertFalse(app.isEnableShowAds)
        val ads = AppHost.start(Intent(app, AdsActivity::class.java))
        // While ads are off, a newly started ads screen attaches no AdView at all.
        assertEquals(0, ads.findViewById<FrameLayout>(R.id.ad_view_container).childCount)
        // Destroying the search screen turns ads back on for the whole app.
        controller.pause().stop().destroy()
        assertTrue(app.isEnableShowAds)
    }

    @Test
    fun backClosesTheDrawerThenAsksWithTheExitDialogAndWithoutNetworkLeaves() {
        val search = startSearch()
        // Opened without animation so it is fully open before back is pressed.
        search.binding.mDrawer.openDrawer(GravityCompat.START, false)
        search.onBackPressed()
        // the frames a device draws move the drawer
        assertTrue(AppHost.runUntil { search.binding.mDrawer.computeScroll(); !search.binding.mDrawer.isDrawerOpen(GravityCompat.START) })
        // Closing the drawer uses up the back press, so no exit dialog opens.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        // Armed before back so the exit dialog's native ad loads with these texts.
        AdLoader.fillNextLoadForTest("Native headline", "Body", "Install")
        search.onBackPressed()
        val exit = ShadowDialog.getLatestDialog() as AdsDialog
        assertTrue(AppHost.runUntil { "Native headline" in AppHost.texts(exit.findViewById(R.id.ad_frame)) })
        exit.findViewById<View>(R.id.btn_exit_cancel).performClick()
        // Cancel closes the dialog and keeps the screen.
        assertFalse(exit.isShowing || search.isFinishing)
        search.onBackPressed()
        exit.findViewById<View>(R.id.btn_exit_ok).performClick()
        // OK both closes the dialog and finishes the search screen.
        assertTrue(AppHost.runUntil { search.isFinishing } && !exit.isShowing)

        val offline = startSearch()
        val connectivity = offline.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the screen see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The dialog count before back lets the check show that no new dialog was added.
        val shown = ShadowDialog.getShownDialogs().size
        offline.onBackPressed()
        // With no network, back finishes at once without the exit dialog.
        assertTrue(offline.isFinishing && ShadowDialog.getShownDialogs().size == shown)
    }

    @Test
    fun nativeAdPopupShowsTheServersImageOpensItsLinkAndNotTodayKeepsItClosed() {
        // Location is granted so the launch gets past the splash permission step.
        AppHost.grantLocation()
        AppHost.launch()
        // The launch loads the popup data; AdsData.IS_SHOW turning true means a popup may be
        // shown.
        assertTrue(AppHost.runUntil { AdsData.IS_SHOW })

        val search = startSearch()
        assertTrue(AppHost.runUntil { ShadowDialog.getLatestDialog() is NativeAdsDialog })
        val popup = ShadowDialog.getLatestDialog()
        val image = popup.findViewById<ImageView>(R.id.ivNativeAds)
        // The image loads from the server in the background, so the test waits for a drawable.
        assertTrue(AppHost.runUntil { image.drawable != null })
        image.performClick()
        // Tapping the image starts an activity whose data is the popup's link.
        assertEquals(AdsData.LINK_URL, shadowOf(search).nextStartedActivity.dataString)

        // Ticking the checkbox before closing is what stores the close stamp.
        popup.findViewById<View>(R.id.cbNativeAdsClose).performClick()
        popup.findViewById<View>(R.id.tvNativeAdsClose).performClick()
        assertFalse(popup.isShowing)
        // The stored value is today's yyyyMMdd string read as a long.
        assertEquals(DateUtil.getDataTime("yyyyMMdd").toLong(), PreferenceUtil.getInstance(search, PrefKey.PREF_NAME_KEY.key)
            .getLong(PrefKey.PREF_NATIVE_ADS_CLOSE.key, 0L))
        startSearch()
        // A condition that never holds just lets the 1000 limit pass, giving any late popup time
        // to appear.
        AppHost.runUntil(1000) { false }
        // Only the first popup was ever shown; the stored stamp keeps the second search screen
        // from opening one.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is NativeAdsDialog })
    }

    @Test
    fun drawerSettingsShowTheVersionAndOpenOtherAdsAndLicenceAndBackReturns() {
        val search = startSearch()
        search.binding.rlNavSetting.performClick()
        // follow returns the activity that the search screen started from the settings row.
        val setting = AppHost.follow(search) as SettingActivity
        // The version text is filled in later, hence the wait.
        assertTrue(AppHost.runUntil { setting.findViewById<TextView>(R.id.tvVersion).text.toString() == "1.0.0" })

        setting.findViewById<View>(R.id.tvAds).performClick()
        assertTrue(AppHost.follow(setting) is AdsActivity)
        setting.findViewById<View>(R.id.tvLicense).performClick()
        val licence = AppHost.follow(setting) as LicenseActivity
        // The licence screen's shared header shows the licence string as its title.
        assertEquals(licence.getString(R.string.setting_license), licence.findViewById<TextView>(R.id.tv_header_title).text)

        licence.findViewById<View>(R.id.iv_header_back).performClick()
        setting.findViewById<View>(R.id.ivBack).performClick()
        // Each back button finishes only its own screen; the search screen underneath stays.
        assertTrue(licence.isFinishing && setting.isFinishing && !search.isFinishing)
    }

    @Test
    fun otherAdsPageOpensEachAppThroughItsLinkAndTheProgressBarFollowsLoading() {
        val ads = AppHost.start(Intent(AppHost.app, AdsActivity::class.java))
        val webView = ads.findViewById<WebView>(R.id.wvAds)
        // The page the web view loaded is read again to find its links, so the test follows
        // whatever links the page holds.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        // Collects each double-quoted href value in page order.
        val hrefs = Regex("href=\"([^\"]+)\"").findAll(page).map { it.groupValues[1] }.toList()
        // Each call pops the next intent the ads screen started, so the calls must follow the
        // actions in order.
        fun opened() = shadowOf(ads).nextStartedActivity
        // Hands a link to the screen's WebViewClient as a main-frame GET with a user gesture, as a
        // tap on the page would.
        fun follow(link: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

        // Takes the argument of the first javascript: link's AppAds.execApp call and passes it
        // straight to the JavaScript interface instead of running the script.
        val exec = Regex("AppAds\\.execApp\\('(.+)'\\)").find(hrefs.first { it.startsWith("javascript:") })!!.groupValues[1]
        (shadowOf(webView).getJavascriptInterface(AdsActivity.ADS_INTERFACE_NAME) as AdsActivity.AdsScript).execApp(exec)
        // execApp with a package opens that package's store page.
        assertEquals("market://details?id=$exec", opened().dataString)

        val market = hrefs.first { it.startsWith("market://") }
        // True means the web view does not load the market link itself; the screen starts it as an
        // intent.
        assertTrue(follow(market))
        assertEquals(market, opened().dataString)

        val link = hrefs.first { it.startsWith("intent://") }
        // parseUri reads the target package out of the intent: link.
        val pkg = Intent.parseUri(link, Intent.URI_INTENT_SCHEME).`package`!!
        follow(link)
        // While the package is not installed, the link falls back to that package's store page.
        assertEquals("market://details?id=$pkg", opened().dataString)
        // Registering a launcher activity for the package makes the shadow package manager treat
        // it as installed.
        val main = ComponentName(pkg, "$pkg.MainActivity")
        shadowOf(ads.packageManager).addActivityIfNotPresent(main)
        shadowOf(ads.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        follow(link)
        // Now the intent goes to the installed package, with data whose scheme is app.
        opened().let { assertTrue(it.`package` == pkg && it.data?.scheme == "app") }

        // A device without a store app: the link opens nothing and the page stays.
        shadowOf(ads.application).checkActivities(true)
        // With checkActivities on, Robolectric throws when an intent resolves to nothing; follow
        // still returns true and the screen stays open, so that failure is handled.
        assertTrue(follow(market))
        assertFalse(ads.isFinishing)

        val progress = ads.findViewById<ProgressBar>(R.id.pbAdsUrl)
        // Progress partway through the load makes the bar visible and sets it to the same
        // percentage.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertTrue(progress.visibility == View.VISIBLE && progress.progress == 40)
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        // At 100 the bar is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, progress.visibility)
    }
}
