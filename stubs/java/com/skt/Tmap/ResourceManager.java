// Stand-in for the T map SDK's ResourceManager: a map view's tile images, kept in memory, and
// their download from the tile server through a MapTileDownloader, with the members TMapRenderer
// calls.
package com.skt.Tmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.skt.Tmap.util.HttpConnect;

import java.io.InputStream;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceManager {
    public final MapTileDownloader downloader;
    public int MaxTileNum = 2;
    public int AddTileNum = 0;

    private final Map<String, Bitmap> tiles = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            return size() > MapUtils.nTileCacheLimit;
        }
    };

    public ResourceManager(MapTileDownloader downloader) {
        this.downloader = downloader;
    }

    /** The id TMapRenderer.tileDownloaded_Reload gives a downloaded tile: zoom_x_y.png. */
    public String calculateTileId(ITileOrigin origin, int x, int y, int zoom) {
        return zoom + "_" + x + "_" + y + ".png";
    }

    public synchronized Bitmap getTileImageFromCache(String tileId) {
        return tiles.get(tileId);
    }

    public synchronized void setTileImageFromCache(String tileId, Bitmap bitmap) {
        tiles.put(tileId, bitmap);
    }

    /** Keeps a downloaded tile; this stand-in has no store but the memory cache. */
    public void insertImage(String tileId, Bitmap bitmap) {
        setTileImageFromCache(tileId, bitmap);
    }

    public synchronized void removeTileImageFromCache() {
        tiles.clear();
    }

    /**
     * The cached tile, or null after queueing its download (when download is set); the
     * downloader's callbacks get it. A null url means the tile server's address for the tile.
     */
    public Bitmap getTileImageForMapAsync(String url, ITileOrigin origin, int x, int y, int zoom, boolean download) {
        Bitmap bitmap = getTileImageFromCache(calculateTileId(origin, x, y, zoom));
        if (bitmap == null && download) {
            String tileUrl = url != null ? url : TileSourceManager.getTileUrl(x, y, zoom);
            downloader.downloadRequest(downloader.new DownloadRequest(tileUrl, null, x, y, zoom, origin, 0));
        }
        return bitmap;
    }

    /** The cached tile, or the tile fetched now and cached (when download is set); null on failure. */
    public Bitmap getTileImageForMapSync(String url, ITileOrigin origin, int x, int y, int zoom, boolean download) {
        String tileId = calculateTileId(origin, x, y, zoom);
        Bitmap bitmap = getTileImageFromCache(tileId);
        if (bitmap != null || !download) {
            return bitmap;
        }
        URLConnection connection = HttpConnect.getDownloadFromUrl(url != null ? url : TileSourceManager.getTileUrl(x, y, zoom));
        if (connection == null) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
        if (bitmap != null) {
            setTileImageFromCache(tileId, bitmap);
        }
        return bitmap;
    }
}
