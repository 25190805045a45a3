/*
 * Drives DetailActivity end to end from the data file of places. Each test builds the intent that
 * a list-item click would send, starts the screen through AppHost and waits until the description
 * has loaded. The helpers place, clicked, open and loaded turn a content id into a started, loaded
 * screen. showsEachCategory then compares the header, facts, description, event dates and image
 * with that place's JSON. Later tests cover the title search, a refused answer, the map markers,
 * the shared link, and the route and phone buttons.
 */
package com.seltelix.wherewego.view.activity

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import com.kakao.sdk.navi.NaviClient
import com.seltelix.wherewego.AppTest
import com.seltelix.wherewego.MyApp
import com.seltelix.wherewego.R
import com.seltelix.wherewego.data.SearchItemData
import com.seltelix.wherewego.enum_.IntentKey
import com.seltelix.wherewego.retrofit.ApiManager
import com.seltelix.wherewego.view.adapter.SearchListAdapter
import com.skt.Tmap.TMapTapi
import java.util.Locale
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.host.AppHost

class DetailActivityTest : AppTest() {
    /**
     * Read from the test resources once per test instance. Every helper looks up places by
     * contentid in this array.
     */
    private val places = JSONObject(javaClass.getResource("/tour-places.json")!!.readText()).getJSONArray("places")

    /**
     * first throws when no place has the id, so the test fails at once.
     */
    private fun place(id: Int) = (0 until places.length()).map { places.getJSONObject(it) }.first { it.getInt("contentid") == id }

    /**
     * A non-empty description marks the end of loading. The result of runUntil is ignored here, so
     * a screen that never loads fails in the later assertions instead.
     */
    private fun loaded(detail: DetailActivity) = detail.also { AppHost.runUntil { it.binding.tvDesc.text.isNotEmpty() } }

    /** DetailActivity as a click on the place's list item opens it (an item as SearchResultBuilder makes it), loaded. */
    private fun open(id: Int) = loaded(AppHost.start(clicked(id)) as DetailActivity)

    private fun clicked(id: Int): Intent {
        val p = place(id)
        // An empty firstimage stays empty, so the screen takes its no-image path. Otherwise the
        // relative path is joined to the service URL, the way a list item carries it.
        val image = p.getString("firstimage").let { if (it.isEmpty()) "" else ApiManager.serviceUrl + it }
        // The distance text is fixed at 1.483 km. showsEachCategory expects exactly this string as
        // the last header entry, whatever place is opened.
        val item = SearchItemData(image, p.getString("title"), p.getString("addr1"), p.getString("tel"), "1.483 km",
            id, p.getInt("contenttypeid"), p.getString("mapy").toDouble(), p.getString("mapx").toDouble())
        // Both source coordinates and the item travel as extras under the IntentKey keys.
        return Intent(AppHost.app, DetailActivity::class.java)
            .putExtra(IntentKey.INTENT_SRC_LATITUDE.key, AppHost.DEVICE_LATITUDE)
            .putExtra(IntentKey.INTENT_SRC_LONGITUDE.key, AppHost.DEVICE_LONGITUDE)
            .putExtra(IntentKey.INTENT_DEST_DATA.key, item)
    }

    /** Each place: its header, overview, image or none, and only its category's section, with the facts of the data file. */
    private fun showsEachCategory(categories: Map<Int, String>) {
        for ((id, category) in categories) {
            val p = place(id)
            val detail = open(id)
            with(detail.binding) {
                // The facts are the string values of the place's intro object. Values that are not
                // strings are left out of the check.
                val facts = p.getJSONObject("intro").let { intro -> intro.keys().asSequence().map { intro.get(it) }.filterIsInstance<String>().toList() }
                // containsAll only requires each fact to appear somewhere among the screen's
                // texts, not in any particular spot or order.
                assertTrue("$id facts", AppHost.runUntil { AppHost.texts(root).containsAll(facts) })
                // Exactly one of the eight category sections may be visible.
                assertEquals(1, listOf(rlTour, rlCulture, rlEvent, rlTourCourse, rlLeports, rlAccom, rlShop, rlFood).count { it.visibility == View.VISIBLE })
                // The expected header is category, title, address, then the phone only when the
                // place has one, then the distance. For example, a place with an empty tel gives
                // four entries instead of five.
                val header = listOf(category, p.getString("title"), p.getString("addr1")) + listOf(p.getString("tel")).filter { it.isNotEmpty() } +
                    "1.483 km"
                // The test first waits for the header to match and then asserts, so a header that
                // never fills shows up as a clear list mismatch.
                AppHost.runUntil { AppHost.texts(rlTitle) + AppHost.texts(rlDistance) == header }
                assertEquals(header, AppHost.texts(rlTitle) + AppHost.texts(rlDistance))
                // Each <br> in the overview must come out as a newline, and the text must
                // otherwise match exactly.
                assertEquals(p.getString("overview").replace("<br>", "\n"), tvDesc.text.toString())
                // Only types 15 and 85 are checked for an event period, and every such place in
                // the data file must show this same range.
                if (p.getInt("contenttypeid") in listOf(15, 85)) assertEquals("2023.07.15 ~ 2023.08.20", tvEventDate.text.toString())
                if (p.getString("firstimage").isEmpty()) {
                    // With no image, no_image_wide is set as the background. With an image, the
                    // test only waits for some drawable to appear.
                    assertEquals(R.drawable.no_image_wide, shadowOf(ivThumnail.background).createdFromResId)
                } else {
                    assertTrue("$id image", AppHost.runUntil { ivThumnail.drawable != null })
                }
            }
        }
    }

    /** The title tap: the search page for the title, in WebViewActivity. */
    private fun searchTitle(detail: DetailActivity): WebViewActivity {
        detail.binding.tvTitle.performClick()
        // follow returns the activity that the detail screen started next, and the wait lasts
        // until its WebView has a URL.
        return (AppHost.follow(detail) as WebViewActivity).also { web -> AppHost.runUntil { web.webView.url != null } }
    }

    @Test
    @Config(qualifiers = "ko")
    fun koreanPlacesShowTheFactsOfEachCategoryAndTheTitleIsSearchedOnNaver() {
        showsEachCategory(mapOf(1001 to "관광지", 1005 to "문화시설", 1009 to "행사/공연/축제", 1010 to "여행코스", 1011 to "레포츠",
            1012 to "숙박", 1013 to "쇼핑", 1014 to "음식점"))
        val web = searchTitle(open(1001))
        // In the Korean locale the title goes to NAVER_SEARCH_URL, followed by the encoded search
        // term.
        assertEquals(WebViewActivity.NAVER_SEARCH_URL + "%EA%B2%BD%EB%B3%B5%EA%B6%81", web.webView.url)
    }

    @Test
    @Suppress("DEPRECATION")
    fun globalPlacesShowTheFactsOfEachCategoryAndTheTitleIsSearchedOnGoogleWhoseBackLeavesAtTheFirstFollowedPage() {
        showsEachCategory(mapOf(2001 to "관광지", 2004 to "문화시설", 2006 to "행사/공연/축제", 2003 to "레포츠", 2007 to "숙박",
            2008 to "쇼핑", 2009 to "음식점"))
        val web = searchTitle(open(2001))
        val page = shadowOf(web.webView)
        // In the default locale the title goes to GOOGLE_SEARCH_URL, with its spaces encoded as
        // plus signs.
        assertEquals(WebViewActivity.GOOGLE_SEARCH_URL + "Gyeongbokgung+Palace", web.webView.url)
        // The history is built by hand: the search page first, then the two followed links.
        page.pushEntryToHistory(web.webView.url)
        for (link in listOf("https://a.example/first", "https://a.example/second")) {
            // The client must claim each link by returning true, so the links open inside this
            // WebView.
            assertTrue(page.webViewClient.shouldOverrideUrlLoading(web.webView, link))
            page.pushEntryToHistory(link)
        }
        // The first back steps from the second link to the first and keeps the activity open. The
        // second back finishes it, even though the search page is still below in the history.
        web.onBackPressed()
        assertEquals("https://a.example/first" to false, web.webView.url to web.isFinishing)
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun aFailingResultCodeIsToastedAndTheScreenLeft() {
        // Reflection overwrites MyApp's private govDataApiKey before the start, so the very first
        // request already uses it.
        MyApp::class.java.getDeclaredField("govDataApiKey").apply { isAccessible = true }.set(AppHost.app, "")
        val detail = AppHost.start(clicked(1001)) as DetailActivity
        assertTrue(AppHost.runUntil { detail.isFinishing })
        // The toast shows the result code in brackets and then the message; 30 is the code the
        // parser returns when no code is read. The description stays empty.
        assertEquals("[30] 서비스를 이용할 수 없습니다.", ShadowToast.getTextOfLatestToast())
        assertEquals("", detail.binding.tvDesc.text.toString())
    }

    @Test
    @Config(qualifiers = "ko")
    fun aListItemOpensTheMapAtTheSourceWithStartAndEndMarkersFittedToBoth() {
        val search = AppHost.start(Intent(AppHost.app, SearchActivity::class.java)
            .putExtra(IntentKey.INTENT_SRC_LATITUDE.key, AppHost.DEVICE_LATITUDE)
            .putExtra(IntentKey.INTENT_SRC_LONGITUDE.key, AppHost.DEVICE_LONGITUDE)) as SearchActivity
        assertTrue(AppHost.runUntil { search.sortedItemList.isNotEmpty() })
        // Lets the list settle so that a view holder exists at position 1 before it is clicked.
        AppHost.runUntil(300) { false }
        (search.binding.rvSearch.findViewHolderForAdapterPosition(1) as SearchListAdapter.ViewHolder).ivItemCover.performClick()
        // The screen is reached through the search screen's own click, so the item handed over is
        // built there and not by clicked.
        val detail = loaded(AppHost.follow(search) as DetailActivity)
        assertEquals("경복궁", detail.binding.tvTitle.text.toString())
        assertTrue(AppHost.runUntil { detail.binding.rlTour.visibility == View.VISIBLE })

        val source = LatLng(AppHost.DEVICE_LATITUDE, AppHost.DEVICE_LONGITUDE)
        val dest = LatLng(37.579617, 126.977041)
        // The start marker sits at the device position, and the end marker at the place's
        // coordinates.
        assertEquals(listOf(source, dest), listOf(detail.startMarker!!.position, detail.endMarker!!.position))
        val camera = detail.googleMap.cameraPosition
        // The zoom is 15, and the camera target is the midpoint of source and destination in both
        // latitude and longitude, within 1e-9.
        assertEquals(15f, camera.zoom)
        assertEquals((source.latitude + dest.latitude) / 2, camera.target.latitude, 1e-9)
        assertEquals((source.longitude + dest.longitude) / 2, camera.target.longitude, 1e-9)
    }

    @Test
    fun theSharedLinkOpensTheSamePlace() {
        val detail = open(2004)
        // The share button only starts an intent. The package manager resolves that intent to find
        // which activity claims it, and that must be DetailActivity.
        detail.binding.tvKakao.performClick()
        val link = shadowOf(detail).nextStartedActivity
        val target = AppHost.app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(DetailActivity::class.java.name, target)
        // Starting the link against the resolved class must rebuild the same texts and an equal
        // detailData, so the link carries enough to reload the place.
        val shared = loaded(AppHost.start(Intent(link).setClassName(AppHost.app, target)) as DetailActivity)
        AppHost.runUntil { AppHost.texts(shared.binding.root) == AppHost.texts(detail.binding.root) }
        assertEquals(AppHost.texts(detail.binding.root), AppHost.texts(shared.binding.root))
        assertEquals(detail.detailData, shared.detailData)
    }

    @Test
    @Config(qualifiers = "ko")
    fun tMapKakaoNaviAndThePhoneTakeTheDestination() {
        val detail = open(1001)
        // Polls until some activity has been started and returns that intent, which also takes it
        // off the started queue.
        fun started(): Intent {
            var next: Intent? = null
            AppHost.runUntil { shadowOf(detail).nextStartedActivity?.also { next = it } != null }
            return next!!
        }
        // Registers a package with the shadow package manager, so the buttons see that app as
        // installed.
        fun install(name: String) = shadowOf(detail.packageManager).installPackage(PackageInfo().apply { packageName = name })

        detail.binding.tvTMap.performClick()
        // With neither app installed, the T map button only shows a toast.
        assertEquals("T map 인증이 되지 않은 기기입니다.", ShadowToast.getTextOfLatestToast())
        // The Kakao Navi button asks first. Confirming opens a web URL that carries the place's
        // name, its WGS84 coordinates and the route options.
        detail.binding.tvKakaoNavi.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("https://kakaonavi.invalid/navigate?name=%EA%B2%BD%EB%B3%B5%EA%B6%81&x=126.977041&y=37.579617" +
            "&coord_type=WGS84&vehicle_type=FIRST&rp_option=FAST", started().data.toString())

        install(TMapTapi.TMAP_PACKAGE)
        install(NaviClient.NAVI_PACKAGE)
        detail.binding.tvTMap.performClick()
        // Once both apps are installed, T map gets a tmap route URI with the encoded name and goal
        // coordinates.
        assertEquals("tmap://route?goalname=%EA%B2%BD%EB%B3%B5%EA%B6%81&goalx=126.97704&goaly=37.579617", started().data.toString())
        // A locale that writes a decimal comma gives the same route.
        Locale.setDefault(Locale.GERMANY)
        detail.binding.tvTMap.performClick()
        assertEquals("tmap://route?goalname=%EA%B2%BD%EB%B3%B5%EA%B6%81&goalx=126.97704&goaly=37.579617", started().data.toString())
        // Kakao Navi now targets its own package with the kakaonavi scheme instead of the web URL.
        detail.binding.tvKakaoNavi.performClick()
        started().let { assertEquals(NaviClient.NAVI_PACKAGE to "kakaonavi", it.`package` to it.data!!.scheme) }

        detail.binding.tvPhone.performClick()
        // The phone button opens the dialer with the place's tel number rather than placing a
        // call.
        started().let { assertEquals(Intent.ACTION_DIAL to "tel:02-0000-1001", it.action to it.data.toString()) }
        val course = open(1010)
        course.binding.tvPhone.performClick()
        // For the course place 1010, the phone button starts nothing.
        assertNull(shadowOf(course).nextStartedActivity)
    }
}
