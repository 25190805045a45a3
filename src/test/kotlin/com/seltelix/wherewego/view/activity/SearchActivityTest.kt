/*
 * Exercises SearchActivity from the intent that SetLocationActivity sends. Category and radius
 * choices are either set in preferences before the start or changed in the drawer afterwards. Each
 * test waits through waitForList and then compares the shown list as title-plus-distance strings.
 * The cases cover ordering and merging across categories, saving and restoring choices, the radius
 * dialog, empty and refused answers, paging, an unreadable item, image rebinding and a missing
 * network.
 */
package com.seltelix.wherewego.view.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.SeekBar
import androidx.core.view.GravityCompat
import com.seltelix.utils.PreferenceUtil
import com.seltelix.wherewego.AppTest
import com.seltelix.wherewego.MyApp
import com.seltelix.wherewego.R
import com.seltelix.wherewego.data.SearchItemData
import com.seltelix.wherewego.enum_.IntentKey
import com.seltelix.wherewego.enum_.PrefKey
import com.seltelix.wherewego.retrofit.ApiManager
import com.seltelix.wherewego.view.adapter.SearchListAdapter
import com.seltelix.wherewego.view.dialog.DistanceDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.host.AppHost
import stubs.server.TourApiServer

class SearchActivityTest : AppTest() {
    /**
     * A getter, so each use fetches the preference store again instead of holding one across
     * newProcess.
     */
    private val prefs get() = PreferenceUtil.getInstance(AppHost.app, PrefKey.PREF_NAME_KEY.key)

    /** SearchActivity as SetLocationActivity opens it, once its first list has come. */
    private fun search(latitude: Double = AppHost.DEVICE_LATITUDE, longitude: Double = AppHost.DEVICE_LONGITUDE): SearchActivity {
        val intent = Intent(AppHost.app, SearchActivity::class.java)
            .putExtra(IntentKey.INTENT_SRC_LATITUDE.key, latitude)
            .putExtra(IntentKey.INTENT_SRC_LONGITUDE.key, longitude)
        // Every start goes through waitForList, so the first list or the empty text is in place
        // before any assertion runs.
        return (AppHost.start(intent) as SearchActivity).also { waitForList(it) }
    }

    private fun waitForList(activity: SearchActivity) {
        assertTrue(AppHost.runUntil {
            // Done when items have arrived or the empty text is visible. The fixed wait afterwards
            // lets the adapter lay out its rows.
            activity.sortedItemList.isNotEmpty() || activity.binding.tvSearchResultEmpty.visibility == View.VISIBLE
        })
        AppHost.runUntil(300) { false }
    }

    /**
     * One title-and-distance string per item, in list order, so a single comparison checks both
     * content and sort.
     */
    private fun shown(activity: SearchActivity) = activity.sortedItemList.map { "${it.title} ${it.distance}" }

    /** Opens the drawer, lets the block change it and closes it. */
    private fun inDrawer(activity: SearchActivity, block: () -> Unit) {
        // The drawer opens and closes without animation, so its state changes at once. The wait
        // after closing gives any search that the changes started time to get under way.
        activity.binding.mDrawer.openDrawer(GravityCompat.START, false)
        block()
        activity.binding.mDrawer.closeDrawer(GravityCompat.START, false)
        AppHost.runUntil(1000) { false }
    }

    @Test
    @Config(qualifiers = "ko")
    fun placesInTheRadiusComeNearestFirstAcrossTheCheckedCategoriesAndAClickOpensDetail() {
        // The checked types are saved as a comma-terminated list, and the radius as a number. Both
        // are written before the start, so the first search uses them.
        prefs.putString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, "12,14,")
        prefs.putInt(PrefKey.PREF_API_BOUND_KEY.key, 20)
        val search = search()

        // The list is sorted nearest first across both types and reaches 15.323 km inside a radius
        // of 20.
        assertEquals(listOf("덕수궁 & 돌담길 0.249 km", "서울시립미술관 0.437 km", "경복궁 1.483 km", "국립중앙박물관 4.726 km",
            "하늘공원 8.156 km", "롯데월드 어드벤처 12.251 km", "국립현대미술관 과천관 15.323 km"), shown(search))
        // Each row shows the title, address and phone.
        assertTrue(AppHost.texts(search.binding.rvSearch).containsAll(listOf("덕수궁 & 돌담길", "서울특별시 중구 세종대로 99", "02-0000-1002")))

        val holder = search.binding.rvSearch.findViewHolderForAdapterPosition(1) as SearchListAdapter.ViewHolder
        holder.ivItemCover.performClick()
        val detail = shadowOf(search).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        // The click hands over the item at that position together with the source coordinates.
        assertEquals(search.sortedItemList[1], detail.getParcelableExtra<SearchItemData>(IntentKey.INTENT_DEST_DATA.key))
        assertEquals(AppHost.DEVICE_LATITUDE, detail.getDoubleExtra(IntentKey.INTENT_SRC_LATITUDE.key, 0.0), 0.0)
        assertEquals(AppHost.DEVICE_LONGITUDE, detail.getDoubleExtra(IntentKey.INTENT_SRC_LONGITUDE.key, 0.0), 0.0)

        // All eight categories: each place around Seoul once, the old event left out.
        inDrawer(search) {
            with(search.binding) {
                listOf(cbNavEvent, cbNavCourse, cbNavLeports, cbNavAccom, cbNavShopping, cbNavFood).forEach { it.performClick() }
            }
        }
        waitForList(search)
        // Thirteen distinct rows and thirteen items, so merging the eight categories produces no
        // duplicates.
        assertEquals(13, shown(search).distinct().size)
        assertEquals(13, search.sortedItemList.size)
    }

    @Test
    fun checkedCategoriesAreSavedAndRestoredLeavingOldEventsOutAndTheOtherLanguagesListIsDropped() {
        val first = search()
        // The default locale lists two places, and its course checkbox is gone.
        assertEquals(listOf("Deoksugung Palace 0.249 km", "Gyeongbokgung Palace 1.483 km"), shown(first))
        assertEquals(View.GONE, first.binding.cbNavCourse.visibility)

        inDrawer(first) {
            first.binding.cbNavTour.performClick()
            first.binding.cbNavEvent.performClick()
        }
        waitForList(first)
        // Unticking tour and ticking event leaves only 85 in the saved list, still with its
        // trailing comma.
        assertEquals("85,", prefs.getString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, ""))
        // The Hangang Summer Festival, 5.7 km away, was last changed before the cut-off.
        assertEquals(listOf("Seoul Lantern Festival 0.356 km"), shown(first))

        first.finish()
        // After finish and a new process, the ticks and the same list must come back from
        // preferences alone.
        AppHost.newProcess()
        val next = search()
        assertTrue(next.binding.cbNavEvent.isChecked && !next.binding.cbNavTour.isChecked)
        assertEquals(listOf("Seoul Lantern Festival 0.356 km"), shown(next))

        // None of the saved types is offered in this locale, so the screen falls back to 76 and
        // saves that.
        prefs.putString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, "12,15,")
        AppHost.newProcess()
        val dropped = search()
        assertEquals(listOf("76"), dropped.contentTypeIdList)
        assertEquals("76,", prefs.getString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, ""))
    }

    @Test
    @Config(qualifiers = "ko")
    fun theRadiusStaysAtFiveKmOrMoreWithOneWarningAndOkSearchesWithItUntilTheLastList() {
        // The default radius gives three places, up to 8.156 km away.
        val search = search()
        assertEquals(listOf("덕수궁 & 돌담길 0.249 km", "경복궁 1.483 km", "하늘공원 8.156 km"), shown(search))

        inDrawer(search) {
            search.binding.rlNavDist.performClick()
            val dialog = ShadowDialog.getLatestDialog() as DistanceDialog
            val bar = dialog.findViewById<SeekBar>(R.id.sbDistance)
            val dialogs = ShadowDialog.getShownDialogs().size
            // Values below the floor are pushed back up, here to a progress of 10, and only one
            // warning dialog is added for the two low moves.
            bar.progress = 3
            bar.progress = 2
            assertEquals(10, bar.progress)
            assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size)
            // A progress of 6 is accepted. OK saves it and searches again, which leaves the two
            // places within it.
            bar.progress = 6
            dialog.findViewById<View>(R.id.tvOkButton).performClick()
            waitForList(search)
        }
        waitForList(search)
        assertEquals(6, prefs.getInt(PrefKey.PREF_API_BOUND_KEY.key, 0))
        assertEquals(listOf("덕수궁 & 돌담길 0.249 km", "경복궁 1.483 km"), shown(search))

        // Scrolling past the end when every result has already arrived gives the last-list toast,
        // and the page number stays at 1.
        search.binding.rvSearch.scrollBy(0, 10_000)
        AppHost.runUntil(1000) { false }
        assertEquals("마지막 목록 입니다.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, search.currentPageNo)
    }

    @Test
    @Config(qualifiers = "ko")
    fun aCategoryWithoutPlacesLeavesTheOthersNoneShowsTheEmptyTextAndARefusedAnswerLeavesTheList() {
        // At this point one of the two types has a place and the list shows it. After unticking
        // tour nothing is left, and the empty text replaces the list.
        prefs.putString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, "25,12,")
        val busan = search(35.1631, 129.1635)
        assertEquals(listOf("해운대해수욕장 0.566 km"), shown(busan))
        inDrawer(busan) { busan.binding.cbNavTour.performClick() }
        waitForList(busan)
        assertEquals(View.VISIBLE, busan.binding.tvSearchResultEmpty.visibility)
        assertEquals(View.GONE, busan.binding.rvSearch.visibility)

        val seoul = search()
        val before = AppHost.texts(seoul.binding.rvSearch)
        // The service refuses a request without a key.
        MyApp::class.java.getDeclaredField("govDataApiKey").apply { isAccessible = true }.set(seoul.app, "")
        inDrawer(seoul) { seoul.binding.cbNavCulture.performClick() }
        // A failed search leaves the former rows in place and keeps the empty text hidden.
        assertEquals(before, AppHost.texts(seoul.binding.rvSearch))
        assertEquals(View.GONE, seoul.binding.tvSearchResultEmpty.visibility)
    }

    @Test
    @Config(qualifiers = "ko")
    fun theEndOfTheListAsksForTheNextPageOnceInPlaceAndAFailedPageIsAskedAgain() {
        prefs.putString(PrefKey.PREF_API_CONTENT_TYPE_ID_KEYLIST.key, "12,14,15,25,28,32,38,39,")
        val search = search()
        val list = search.binding.rvSearch
        // The service holds more places than the first page brought.
        search.totalItemCount = 100
        // At the end, and there again before the request has gone out.
        list.scrollBy(0, 10_000)
        // Stepping back and forward at the end before the request goes out must not ask twice, so
        // the page number ends at 2.
        list.scrollBy(0, -1)
        list.scrollBy(0, 1)
        assertTrue(AppHost.runUntil { !search.isLoadingPage })
        AppHost.runUntil(300) { false }
        assertEquals(2, search.currentPageNo)
        // The second page was appended in place, and the list is again at its end.
        assertFalse(list.canScrollVertically(1))

        // A server that has stopped: page 3 fails, and the next scroll asks for it again.
        ApiManager.serviceUrl = TourApiServer.start().use { it.url() }
        list.scrollBy(0, -1)
        list.scrollBy(0, 1)
        assertTrue(AppHost.runUntil { !search.isLoadingPage })
        // The failed request leaves currentPageNo at 2, so the next scroll asks for page 3 again.
        assertEquals(2, search.currentPageNo)
    }

    @Test
    fun anItemThatCantBeReadIsLeftOutAndTheOthersAreShown() {
        val search = search()
        // The event map lacks fields that the place map carries, such as dist. The builder must
        // skip it and still publish the other item.
        val event = mapOf("title" to "Unread", "mapx" to "126.98", "mapy" to "37.57", "contenttypeid" to 85.0, "modifiedtime" to "20991231000000")
        val place = mapOf("title" to "Read", "mapx" to "126.98", "mapy" to "37.57", "contenttypeid" to 76.0, "dist" to 10.0)
        // Calls SearchResultBuilder directly on the live activity, with type 76.
        runBlocking { SearchResultBuilder(arrayListOf(event, place), search, "76").build() }
        assertTrue(AppHost.runUntil { search.sortedItemList.any { it.title == "Read" } })
        assertFalse(search.sortedItemList.any { it.title == "Unread" })
    }

    @Test
    fun aRowBoundAgainShowsNoImageOfItsFormerItem() {
        val search = search()
        // A place whose image no row has loaded yet, and one without an image.
        val pictured = search.sortedItemList[0].copy(imgUrl = ApiManager.serviceUrl + "img/2003.png")
        // A separate adapter over the two items, so that one holder can be bound to each in turn.
        val adapter = SearchListAdapter(search, listOf(pictured, pictured.copy(imgUrl = "")))
        val holder = adapter.createViewHolder(search.binding.rvSearch, 0)
        fun showsNoImage() = shadowOf(holder.ivItem.drawable).createdFromResId == R.drawable.no_image_wide
        adapter.bindViewHolder(holder, 0)
        // Rebinding to the imageless item before the first image arrives must leave no_image_wide
        // showing, even after the pending load has had time to finish.
        adapter.bindViewHolder(holder, 1)
        AppHost.runUntil(2000) { false }
        assertTrue(showsNoImage())
        adapter.bindViewHolder(holder, 0)
        // Binding back to the pictured item must replace the placeholder.
        assertTrue(AppHost.runUntil { !showsNoImage() })
    }

    @Test
    fun withoutNetworkTheSearchSaysSoAndCloses() {
        // With no active network the screen toasts network_not_available and finishes, even
        // without coordinate extras.
        shadowOf(AppHost.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val search = AppHost.start(Intent(AppHost.app, SearchActivity::class.java))
        assertTrue(AppHost.runUntil { search.isFinishing })
        assertEquals(search.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast())
    }
}
