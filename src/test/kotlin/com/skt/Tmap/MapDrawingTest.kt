/*
 * Checks the map library's tile arithmetic, pinch tracking, tile downloading and board rendering
 * under Robolectric with native graphics, so bitmaps and canvas matrices hold real pixels and
 * transforms. The downloader test fetches from a local TmapApiServer and from a socket that never
 * answers. The renderer helper wires a TMapRenderer to a fresh TMapView, plus a MapTileDownloader
 * and a ResourceManager that share one downloader, then sets a 512 by 512 screen. Boards are built
 * from tiles placed straight into the resource manager's cache, so drawing needs no network.
 */
package com.skt.Tmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PointF
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.TmapApiServer
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapDrawingTest {

    @Test
    fun tileNumbersDistancesAndWrapping() {
        val utils = MapUtils()
        // At zoom 4 there are 16 columns, and longitude 0 sits halfway across, which gives column
        // 8.0 exactly.
        assertEquals(8.0, utils.getTileNumberX(4f, 0.0, 0.0), 0.0)
        // Latitude 0 is likewise the middle row, 8.0, though the Mercator math only reaches it
        // within 1e-9.
        assertEquals(8.0, utils.getTileNumberY(4f, 0.0, 0.0), 1e-9)
        val x = utils.getTileNumberX(15f, 126.985022, 37.566474)
        val y = utils.getTileNumberY(15f, 126.985022, 37.566474)
        // The fractional tile numbers truncate to the column and row that hold the point at zoom
        // 15.
        assertEquals(27942, x.toInt())
        assertEquals(12689, y.toInt())
        // Converting the fractional tile numbers back recovers the point, so the two directions
        // are inverses.
        assertEquals(126.985022, MapUtils.getLongitudeFromTile(15f, x), 1e-9)
        assertEquals(37.566474, MapUtils.getLatitudeTile(15f, y), 1e-9)
        // One degree of latitude along a meridian: 6371 km times pi over 180 is about 111195 m,
        // and the result matches within a metre.
        assertEquals(111195.0, MapUtils.getDistance(37.0, 127.0, 38.0, 127.0), 1.0)
        // Latitude 100 wraps to -80 (100 - 180).
        assertEquals(-80.0, MapUtils.checkLatitude(100.0), 0.0)
        // Longitude 190 wraps to -170, and -540 wraps by whole turns to -180.
        assertEquals(-170.0, MapUtils.checkLongitude(190.0), 0.0)
        assertEquals(-180.0, MapUtils.checkLongitude(-540.0), 0.0)
        // At zoom 4 a column spans 22.5 degrees; 100 is moved to just past the 112.5 column edge,
        // while 127 comes back unchanged.
        assertEquals(112.5001, MapUtils.boundaryInLongitude(4f, 100.0), 1e-9)
        assertEquals(127.0, MapUtils.boundaryInLongitude(4f, 127.0), 0.0)
    }

    @Test
    fun twoFingersStartZoomAndEndAZoom() {
        val calls = mutableListOf<String>()
        val touch = MultiTouchEvent(ApplicationProvider.getApplicationContext(), object : MultiTouchEvent.MultiTouchListener {
            override fun onStartZoom(distance: Float, center: PointF) { calls += "start $distance ${center.x},${center.y}" }
            override fun onZoom(distance: Float, scale: Float) { calls += "zoom $distance $scale" }
            override fun onEndZoom(distance: Float, scale: Float) { calls += "end $distance $scale" }
        })
        // Builds a finger event with one pointer for each x,y pair, with pointer ids 0, 1 and so
        // on.
        fun event(action: Int, vararg xy: Float): MotionEvent {
            val n = xy.size / 2
            val properties = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
            return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        // Puts pointer index 1 into the action's pointer-index bits, so POINTER_DOWN and
        // POINTER_UP refer to the second finger.
        val second = 1 shl MultiTouchEvent.ACTION_POINTER_ID_SHIFT
        // One finger alone does not start a zoom, and the event is not consumed.
        assertFalse(touch.onGestureEvent(event(MotionEvent.ACTION_DOWN, 0f, 0f)))
        // Fingers 100 apart start the zoom with their midpoint at 0,50.
        assertTrue(touch.onGestureEvent(event(MotionEvent.ACTION_POINTER_DOWN or second, 0f, 0f, 0f, 100f)))
        // Doubling the distance to 200 reports scale 2.0 against the starting distance.
        assertTrue(touch.onGestureEvent(event(MotionEvent.ACTION_MOVE, 0f, 0f, 0f, 200f)))
        // Lifting the second finger at 150 ends the zoom with scale 1.5.
        assertTrue(touch.onGestureEvent(event(MotionEvent.ACTION_POINTER_UP or second, 0f, 0f, 0f, 150f)))
        assertFalse(touch.isInZoom)
        assertEquals(listOf("start 100.0 0.0,50.0", "zoom 200.0 2.0", "end 150.0 1.5"), calls)
        // a pinch cancelled before its pointer-up ends once, at the next one-finger event
        calls.clear()
        assertTrue(touch.onGestureEvent(event(MotionEvent.ACTION_POINTER_DOWN or second, 0f, 0f, 0f, 100f)))
        // The first one-finger event after the pinch ends it with the last known distance, 100,
        // and scale 1.0.
        assertFalse(touch.onGestureEvent(event(MotionEvent.ACTION_MOVE, 0f, 0f)))
        // A further one-finger event reports nothing, so the end fires only once.
        assertFalse(touch.onGestureEvent(event(MotionEvent.ACTION_MOVE, 0f, 10f)))
        assertFalse(touch.isInZoom)
        assertEquals(listOf("start 100.0 0.0,50.0", "end 100.0 1.0"), calls)
    }

    @Test
    fun theDownloaderHandsATileOrItsFailureToItsCallbacks() {
        TmapApiServer.start().use { server ->
            val downloader = MapTileDownloader()
            // The callback runs on the downloader's threads; the queue carries each finished
            // request back to the test thread.
            val done = LinkedBlockingQueue<MapTileDownloader.DownloadRequest>()
            downloader.addDownloaderMapCallback { done.put(it) }
            // Queues one tile request against the server and waits up to 10 seconds for its
            // callback; the !! fails the test on a timeout.
            fun fetch(z: Int, x: Int, y: Int): MapTileDownloader.DownloadRequest {
                downloader.downloadRequest(downloader.DownloadRequest("${server.url()}/hd_tile/$z/$x/$y.png", null, x, y, z, null, 0))
                return done.poll(10, TimeUnit.SECONDS)!!
            }
            // A tile within the server's range arrives as a 512 px wide bitmap with no error.
            val tile = fetch(15, 27942, 20078)
            assertFalse(tile.error)
            assertEquals(512, tile.fileToSave.width)
            // At zoom 2 only columns 0 to 3 exist, so column 9 gives an error and no bitmap.
            val outside = fetch(2, 9, 0)
            assertTrue(outside.error)
            assertNull(outside.fileToSave)
            // a server that takes the request and never answers gives a failure, not a stall
            ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
                downloader.downloadRequest(downloader.DownloadRequest("http://127.0.0.1:${silent.localPort}/hd_tile/15/1/1.png", null, 1, 1, 15, null, 0))
                // The request must fail on its own within the 30 second wait rather than hang.
                assertTrue(done.poll(30, TimeUnit.SECONDS)!!.error)
            }
            // Stops the download threads so they do not outlive the test.
            downloader.threadPoolShutDown()
        }
    }

    /**
     * Each call builds a separate renderer with its own downloader; the tile origin allows zooms
     * up to 19.
     */
    private fun renderer(): TMapRenderer {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val downloader = MapTileDownloader()
        return TMapRenderer(context, TMapView(context), downloader, ResourceManager(downloader)).apply {
            setMap(object : ITileOrigin {
                override fun getMaximumZoom() = 19
                override fun getVIndexOrder() = 1
            }, MapUtils())
            setScreenSize(512, 512)
        }
    }

    @Test
    fun aBoardOfExtensionTilesIsFilledAndKeptWhileThePositionStaysInside() {
        val renderer = renderer()
        // Switches the renderer to extension tiles, whose boards are put together from cached tile
        // images.
        renderer.TileType = TMapRenderer.TILETYPE_EXTENSIONTILE
        val (lat, lon) = 37.566474 to 126.985022
        val x = renderer.mapUtils.getTileNumberX(15f, lon, lat).toInt()
        // Rows are counted from the other edge: with 2^15 rows at zoom 15, row r becomes 32767 -
        // r.
        val y = 32767 - renderer.mapUtils.getTileNumberY(15f, lon, lat).toInt()
        // A 256 px all-red tile makes it easy to see where the cached image lands on the board.
        val tile = Bitmap.createBitmap(256, 256, Bitmap.Config.RGB_565).apply { eraseColor(Color.RED) }
        // Stored straight into the cache under the zoom_x_y.png key, so the board needs no
        // download.
        renderer.resourceManager.setTileImageFromCache("15_${x}_$y.png", tile)
        // at buffer step 1 the board is the one 512 px tile under the position
        val board = renderer.makeMapTileBoard(lon, lat, 15, renderer.TileBoard(), true)
        // Red near both opposite corners of the 512 px board shows the 256 px tile was scaled to
        // cover all of it.
        assertEquals(Color.RED, board.bitmap.getPixel(10, 10))
        assertEquals(Color.RED, board.bitmap.getPixel(500, 500))
        val bounds = board.geoBounds
        // needsRefresh takes latitude then longitude; the centre of the bounds is inside, so the
        // board is kept.
        assertFalse(board.needsRefresh(bounds.centerY().toDouble(), bounds.centerX().toDouble()))
        // A latitude 0.1 past the top edge lies outside the board, which then has to be rebuilt.
        assertTrue(board.needsRefresh(bounds.top + 0.1, bounds.centerX().toDouble()))
    }

    @Test
    fun aBoardDrawnOverAnUnderlayTurnsOnceWithTheMap() {
        val renderer = renderer()
        renderer.useTileBoards = false
        // Builds a 512 px board over the given box, where left and right are longitudes and top
        // and bottom are latitudes.
        fun board(left: Float, top: Float, right: Float, bottom: Float) = renderer.TileBoard().apply {
            bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.RGB_565)
            boardWidth = 512
            boardHeight = 512
            geoBounds.set(left, top, right, bottom)
        }
        // the current board covers less than the view, so the wider zoom-out board goes under it
        renderer.currentBoard = board(126.98f, 37.57f, 126.99f, 37.56f)
        renderer.zoomOutBoard = board(126.9f, 37.7f, 127.1f, 37.4f)
        val canvas = Canvas(Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888))
        // The draw parameters put the view centre at 256,256 with a 30 degree rotation.
        renderer.draw(canvas, TMapRenderer.DrawParams().apply {
            zoom = 15; tileSize = 512f; centerPointX = 256f; centerPointY = 256f; rotate = 30f
            latitude = renderer.latitude; longitude = renderer.longitude
        })
        // Reads the canvas's final transform; atan2 of skew Y over scale X gives its angle, which
        // must be 30, so the turn was applied once even though two boards were drawn.
        val m = FloatArray(9).also { canvas.matrix.getValues(it) }
        assertEquals(30.0, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y].toDouble(), m[Matrix.MSCALE_X].toDouble())), 0.01)
    }
}
