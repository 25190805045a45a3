/*
 * Runs TMapData's search, geocoding, routing, autocomplete, category and key-check calls against a
 * local TmapApiServer that is started before each test and closed after it. MapUtils.setInitMap
 * reads the library's settings first, and only then does setBaseUrl point both TMapData and
 * TileSourceManager at the server. Blocking calls are checked directly, while calls that answer
 * through a callback go through waitFor.
 */
package com.skt.Tmap

import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.TmapApiServer
import java.net.ServerSocket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TMapDataTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private lateinit var server: TmapApiServer
    /**
     * JUnit makes a new instance for each test, so each test gets its own TMapData.
     */
    private val data = TMapData()

    private val seoulStation = TMapPoint(37.554648, 126.970702)
    private val gyeongbokgung = TMapPoint(37.579617, 126.977041)

    @Before
    fun start() {
        server = TmapApiServer.start()
        // the SDK's settings first (read once), then this machine's stand-in in place of their hosts
        MapUtils.setInitMap(context)
        TMapData.setBaseUrl(server.url())
        TileSourceManager.setBaseUrl(server.url())
    }

    @After
    fun stop() = server.close()

    private fun <T> waitFor(call: ((T?) -> Unit) -> Unit): T? {
        val answer = CompletableFuture<T?>()
        // Completes the future from the callback, so it works on whichever thread the callback
        // runs; if no answer comes, get throws a TimeoutException after 10 seconds.
        call { answer.complete(it) }
        return answer.get(10, TimeUnit.SECONDS)
    }

    /**
     * The !! makes a null result fail the test instead of being compared as empty.
     */
    private fun names(items: List<TMapPOIItem>?) = items!!.map { it.name }

    @Test
    fun poisAreFoundByNameAroundAPointAndById() {
        assertEquals(listOf("경복궁", "창덕궁", "덕수궁"), names(data.findTitlePOI("궁")))
        // With no match, findTitlePOI gives an empty list, while findAllPOI gives null.
        assertEquals(emptyList<String>(), names(data.findTitlePOI("없는곳")))
        assertNull(data.findAllPOI("없는곳"))
        assertEquals(listOf("서울역"), names(data.findAroundNamePOI(seoulStation, "기차역", 1, 5)))
        val around = data.findAroundKeywordPOI(gyeongbokgung, "궁", 2, 10)
        assertEquals(listOf("경복궁", "창덕궁", "덕수궁"), names(around))
        // radius comes back as text, not as a number.
        assertEquals("1.23", around[1].radius)
        // The detail lookup answers through a callback with a list that must hold exactly one
        // item.
        val detail = waitFor<ArrayList<TMapPOIItem>> { done -> data.findPOIDetailInfo("1004") { done(it) } }!!.single()
        assertEquals(listOf("남산서울타워", "02-0000-1004", "37.551169", "서울 용산구 용산동2가"),
            listOf(detail.name, detail.telNo, detail.noorLat, detail.address))
    }

    @Test
    fun aMissingConfigLeavesTheSetupToTheNextStart() {
        // Resets the static state so setInitMap runs its setup again.
        MapUtils.isInitialized = false
        MapUtils.mVersion = null
        // Serves the system's assets, which lack the library's config file.
        val noConfig = object : ContextWrapper(context) {
            override fun getAssets() = Resources.getSystem().assets
        }
        // Without the config the setup does not complete, so the next call with the real context
        // finishes it and sets the version.
        MapUtils.setInitMap(noConfig)
        MapUtils.setInitMap(context)
        assertEquals("1.0", MapUtils.mVersion)
    }

    @Test
    fun aServerThatCannotBeReachedGivesNoDocument() {
        val codes = mutableListOf<Int>()
        data.setResponseCodeInfoCallBack { _, code, _ -> codes += code }
        try {
            // Binds a free port and closes it at once, so nothing listens there.
            TMapData.setBaseUrl("http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
            // With the server out of reach, both the route call and the raw download return null.
            assertNull(data.findPathDataAll(seoulStation, gyeongbokgung))
            assertNull(TMapData.downloadDocument("tmap/poi?version=1", "findTitlePOI"))
            // No response code is reported, since no HTTP answer ever came.
            assertEquals(emptyList<Int>(), codes)
        } finally {
            // The callback is cleared even when an assertion fails.
            data.setResponseCodeInfoCallBack(null)
        }
    }

    @Test
    fun aPointGetsTheAddressOfItsNearestPlace() {
        assertEquals("서울 종로구 세종로 1-1", data.convertGpsToAddress(37.5797, 126.9771))
        // The last argument comes back unchanged as the address type.
        val info = data.reverseGeocoding(33.4581, 126.9425, "A02")
        assertEquals(listOf("성산읍", "성산리", "성산일출봉", "A02"),
            listOf(info.strLegalDong, info.strRi, info.strBuildingName, info.strAddressType))
        // outside the accepted box: no request, no address
        assertNull(data.convertGpsToAddress(40.0, 127.0))
    }

    @Test
    fun aPathRunsStraightThroughItsPointsWithItsDistance() {
        val deoksugung = TMapPoint(37.565804, 126.975146)
        fun points(line: TMapPolyLine) = line.linePoint.map { it.latitude to it.longitude }
        val ends = listOf(seoulStation, gyeongbokgung).map { it.latitude to it.longitude }
        // With no via points, the path is the straight segment between its two ends.
        assertEquals(ends, points(data.findPathData(seoulStation, gyeongbokgung)))
        // A via point appears twice, because it ends the first leg and starts the second.
        val viaPalace = data.findPathDataWithType(TMapData.TMapPathType.CAR_PATH, seoulStation, gyeongbokgung, arrayListOf(deoksugung), 0)
        assertEquals(listOf(ends[0], deoksugung.latitude to deoksugung.longitude, deoksugung.latitude to deoksugung.longitude, ends[1]),
            points(viaPalace))
        val route = data.findPathDataAll(seoulStation, gyeongbokgung)
        // Reads the route document's total distance, which matches the great-circle distance
        // within a metre.
        val total = route.getElementsByTagName("tmap:totalDistance").item(0).textContent.toDouble()
        assertEquals(MapUtils.getDistance(seoulStation, gyeongbokgung), total, 1.0)
    }

    @Test
    fun autocompleteIsCachedAndCategoriesComeFromThePlaces() {
        // The blocking form and the callback form both return place names.
        assertEquals(listOf("경복궁", "창덕궁", "덕수궁"), data.autoComplete("궁"))
        assertEquals(listOf("부산역"), waitFor<ArrayList<String>> { done -> data.autoComplete("부산역") { done(it) } })
        // The callback call stored its result in the static cache under the query text.
        assertEquals(listOf("부산역"), TMapData.autoCompleteCache["부산역"]!!.nameArry)
        val categories = data.bizCategory.map { it.upperBizName + ">" + it.middleBizName }
        // Nine distinct upper>middle category pairs come back.
        assertEquals(9, categories.size)
        assertTrue(categories.containsAll(listOf("여행/관광>고궁", "교통>기차역", "종교>사찰")))
    }

    @Test
    fun theKeyCheckRefusesAndTrafficAndTilesWaitForIt() {
        assertTrue(MapUtils.mIsMapOp)
        // The key check answers with the refusal message.
        assertEquals("appKey is missing", waitFor<String> { done -> TMapData.checkApiKey { done(it) } })
        // After a refusal the key counts as unverified.
        assertFalse(MapUtils.isVerifyApiKey)
        // Traffic is refused as well: the callback gets null.
        assertNull(waitFor<ArrayList<TMapPolyLine>> { done -> data.findTrafficData(37.5, 126.9, 37.6, 127.0, 15f) { done(it) } })

        val downloader = MapTileDownloader()
        val renderer = TMapRenderer(context, TMapView(context), downloader, ResourceManager(downloader))
        renderer.setMap(object : ITileOrigin {
            override fun getMaximumZoom() = 19
            override fun getVIndexOrder() = 1
        }, MapUtils())
        renderer.setScreenSize(512, 512)
        val params = TMapRenderer.DrawParams().apply {
            zoom = 15; tileSize = 512f; centerPointX = 256f; centerPointY = 256f
            latitude = renderer.latitude; longitude = renderer.longitude
        }
        renderer.draw(Canvas(Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)), params)
        // With the key unverified, drawing queues no tiles and leaves the downloader idle.
        assertTrue(renderer.pendingTileIds.isEmpty())
        assertFalse(downloader.isDownLoding)
    }
}
