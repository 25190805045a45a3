/*
 * Draws a tiled map onto an Android Canvas in one of two ways. It either draws tile by tile from
 * the resource manager's cache or, when useTileBoards is false and a board exists, crops and
 * scales a prebuilt board bitmap that holds a block of tiles around the map position. Drawing on
 * the caller's thread reads cached tiles and requests missing ones. MakeTileCacheThread prefetches
 * rings of tiles, and MakeTileBoardThread, started from setMapPosition, composes boards and
 * publishes them through currentBoard, zoomInBoard, zoomOutBoard and boardCache. Tiles still
 * awaited stay in pendingTileIds until the downloader callback registered in the constructor
 * stores the result and posts a redraw. setMap and setScreenSize must come before drawing, because
 * mapUtils is dereferenced there and the screen sizes start at zero.
 */
package com.skt.Tmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Date;

/**
 * The static fields bufferStep and m_bCanvasSave are shared by every instance and by both worker
 * thread types.
 */
public class TMapRenderer {
	public TMapView mapView = null;
	public MapTileDownloader tileDownloader = null;
	public ResourceManager resourceManager = null;
	
	public MapUtils mapUtils = null;
	public ITileOrigin tileOrigin = null;
	
	/**
	 * This holds ids of tiles requested but not yet received. Background threads and drawing both
	 * add to it, so each use holds its lock.
	 */
	public ArrayList<String> pendingTileIds = new ArrayList<String>();

	/**
	 * When true, which is the default, draw always takes the tile-by-tile path and setMapPosition
	 * builds no boards; boards are used only when it is false.
	 */
	public boolean useTileBoards = true;
	/**
	 * drawEmptyTile overwrites this from TileType on every call, so a value assigned here does not
	 * last past the next empty tile.
	 */
	public int emptyTileDivisor = 8;
	/**
	 * Picks the source tile size (256 for TILETYPE_EXTENSIONTILE, 512 otherwise), the empty-grid
	 * divisor, and whether AddTileNum is halved.
	 */
	public int TileType = TILETYPE_HDTILE;
	
	public class Tile {
		public Bitmap bt = null;
		public float x = 0, y = 0;
		public Tile(Bitmap bitmap, float bitmap_x, float bitmap_y) {
			bt = bitmap;
			x = bitmap_x;
			y = bitmap_y;
		}
	}
	
	/**
	 * Last zoom set by draw or setMapPosition; drawFromBuffer, the fallback choice in
	 * drawFromTileSrc and the download callback read it.
	 */
	public int zoom = 15;
	
	public float rotate = 0f;
	
	/**
	 * A single RGB_565 bitmap made of 512-pixel tiles, together with the area it covers in tile
	 * numbers and in degrees.
	 */
	public class TileBoard {
		public Bitmap bitmap = null;
		/**
		 * Longitude in left and right, latitude in top and bottom, with top the northern, larger
		 * value, matching contains.
		 */
		public RectF geoBounds = new RectF();
		/**
		 * Tile indexes with Y flipped, so top holds the larger row index.
		 */
		public RectF tileBounds = new RectF();
		public float zoomLevel = 0;
		public int boardWidth = 0;
		public int boardHeight = 0;
		public boolean needsNeighbors = true;
		/**
		 * run publishes the board as current on 0, as the zoom-in board on 1 and as the zoom-out
		 * board on -1.
		 */
		public int status  = 0;
		public boolean ready;

		public TileBoard() {
			new TMapPoint(0, 0);
		}

		public boolean needsRefresh(double newLat, double newLon) {
			// A position outside the board always needs a new board, and so does one more than a
			// third of the board from its center. geoBounds has its top above its bottom, so it is
			// tested with contains below and its height is negative.
			if (contains(geoBounds, new RectF((float) newLon, (float) newLat, (float) newLon, (float) newLat))) {
				float wf = geoBounds.centerX() - (float)newLon;
				float hf =  geoBounds.centerY() - (float)newLat;
				// Example: a board 0.03 degrees wide with the position 0.012 from its center gives
				// 0.03 / 0.012 = 2.5, under 3, so a refresh is due; at the exact center the
				// division yields Infinity and the test fails.
				float wp = Math.abs(geoBounds.width() / wf);
				float hp = Math.abs(geoBounds.height() / hf);
				if (wp < 3 || hp < 3) {
					return true;
				}
				return false;
			}
			else {
				return true;
			}
		}
	}
	
	/**
	 * The board thread assigns these and draw reads them without a lock; only boardCache is
	 * guarded.
	 */
	public TileBoard currentBoard = null;
	public TileBoard zoomOutBoard = null;
	public TileBoard zoomInBoard = null;
	public ArrayList<TileBoard> boardCache = new ArrayList<TileBoard>();
	
	/**
	 * Map center set by setMapPosition; draw takes its tile numbers from these fields rather than
	 * from DrawParams.
	 */
	public double longitude = 126.985022;
	public double latitude = 37.566474;
	
	/**
	 * Composes one board for a position off the drawing thread and, when bufferStep is 4, adds
	 * neighbour boards one level out, one level in and four levels out.
	 */
	public class MakeTileBoardThread implements Runnable {
		public volatile boolean stopRequested;
		public volatile Thread worker = null;
		public TMapRenderer renderer = null;
		public TileBoard board = null;
		public double latitude = 0.0;
		public double longitude = 0.0;
		public int zoom = 0;

		public MakeTileBoardThread(TMapRenderer render, TileBoard editBoard, double lat, double lon, int lev) {
			new Date();
			renderer = render;
			board = editBoard;
			latitude = lat;
			longitude = lon;
			zoom = lev;
		}
		
		/**
		 * worker is set only once run begins, so this check only keeps a runnable whose run is
		 * still active from being started again.
		 */
		public void start() {
			if (worker == null) {
				new Thread(this).start();
			}
		}
		
		/**
		 * Only raises the flag, which run checks between boards; a board already being composed is
		 * finished and still published.
		 */
		public void stop() {
			stopRequested = true;
		}

		@Override
		public void run() {
			worker = Thread.currentThread();
			
			try{
				// The assignments below write the enclosing renderer's fields, since this is an
				// inner class, and only a new current board triggers a redraw.
				TileBoard curBoard = renderer.makeMapTileBoard(longitude, latitude, zoom, board, true);
				if(curBoard.status == 0){
					currentBoard = curBoard;
					invalidateView();
				} else if(curBoard.status == 1){
					zoomInBoard = curBoard;
				} else if(curBoard.status == -1){
					zoomOutBoard = curBoard;
				}
				
				// Each neighbour board gets a fresh TileBoard, so it gets its own bitmap, and is
				// composed with the smaller off-screen radius.
				if (board.needsNeighbors == true && bufferStep == 4) {
					if (stopRequested == false) {
						TileBoard outBoard = new TileBoard();
						outBoard = renderer.makeMapTileBoard(longitude, latitude, zoom - 1, outBoard, false);
						zoomOutBoard = outBoard;
					}		
						
					if (stopRequested == false) {
						TileBoard inBoard = new TileBoard();
						inBoard = renderer.makeMapTileBoard(longitude, latitude, zoom + 1, inBoard, false);
						zoomInBoard = inBoard;
					}
						
					if (stopRequested == false) {
						TileBoard outBoard = new TileBoard();
						// Four levels out gives the widest board, which findBoardFor can later use
						// as an underlay.
						outBoard = renderer.makeMapTileBoard(longitude, latitude, zoom - 4, outBoard, false);
						// The oldest entry is dropped once more than five are held, so the cache
						// keeps at most six boards. findBoardFor reads it from the drawing thread.
						synchronized (boardCache) {
							if (boardCache.size() > 5)
								boardCache.remove(0);
							boardCache.add(outBoard);
						}
					}
				}
			}catch(Exception e){}
			
		    // Cleared so start works again. Errors such as running out of memory while allocating
		    // a board bitmap are not caught above and skip this line.
		    worker = null;

		}

	}

	/**
	 * setMapPosition replaces this with a new thread each time the board has to be rebuilt.
	 */
	public MakeTileBoardThread boardThread = null;
	
	/**
	 * downloader must be non-null, because setCallback registers on it at once. fillPaint, white
	 * until setTMapBackgroundColor, backs empty and fallback tiles, and bitmapPaint filters scaled
	 * bitmaps.
	 */
	public TMapRenderer(Context context, TMapView view, MapTileDownloader downloader, ResourceManager resourcemgr) {
		new ArrayList<>();
		mapView = view;
		tileDownloader = downloader;
		resourceManager = resourcemgr;
		
		useEmptyBitmap = true;
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.WHITE);
		
		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStyle(Paint.Style.FILL);
		blackPaint.setAntiAlias(true);
		
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.rgb(60, 60, 60));
		borderPaint.setStrokeWidth(2);
		borderPaint.setAntiAlias(true);
		
		bitmapPaint = new Paint();
		bitmapPaint.setFilterBitmap(true);
		
		setCallback();
		
		emptyTileBitmap = view.loadBitmap("empty.png", true);
	}
	
	/**
	 * Sends every finished download to tileDownloaded_Reload.
	 */
	public void setCallback() {
		tileDownloader.addDownloaderMapCallback(new MapTileDownloader.IMapDownloaderCallback() {
			@Override
			public void tileDownloaded(MapTileDownloader.DownloadRequest request) {
				tileDownloaded_Reload(request);
			}
		});
	}

	/**
	 * Set to true right after each canvas.save in the drawing paths; nothing shown here resets it.
	 */
	public static boolean m_bCanvasSave;
	

	/**
	 * Returns the geographic rectangle of the screen at param.zoom, with top the northern edge,
	 * after drawing either a board or the tiles.
	 */
	public RectF draw(Canvas canvas, DrawParams param) {
		canvas.drawColor(Color.rgb(236, 235, 233));

		float tileX = (float) mapUtils.getTileNumberX(param.zoom, longitude, latitude);
		float tileY = (float) mapUtils.getTileNumberY(param.zoom, longitude, latitude);
		float x = param.centerPointX;
		float y = param.centerPointY;
		
		Rect rt = new Rect();
		rt.set(0, 0, screenWidth, screenHeight);
		
		RectF newBoard = new RectF();
		mapView.calculateTileRectangle(rt, x, y, tileX, tileY, newBoard);

		RectF current = new RectF();
		current.top = (float) mapUtils.getLatitudeTile(param.zoom, newBoard.left, newBoard.top);
		current.left = (float) mapUtils.getLongitudeFromTile(param.zoom, newBoard.left, newBoard.top);
		current.bottom = (float) mapUtils.getLatitudeTile(param.zoom, newBoard.right, newBoard.bottom);
		current.right = (float) mapUtils.getLongitudeFromTile(param.zoom, newBoard.right, newBoard.bottom);

		// If no current board exists yet, the tile path runs even when useTileBoards is false.
		TileBoard drawBoard = currentBoard;
		if (!useTileBoards && drawBoard != null) {
			// When the pinch zoom has moved away from the board's level, the prebuilt neighbour
			// board for that direction is used if there is one.
			if (drawBoard.zoomLevel < param.zoom) {
				TileBoard zoomBoard = zoomInBoard;
				if (zoomBoard != null)
					drawBoard = zoomBoard;
			} else if (drawBoard.zoomLevel > param.zoom) {
				TileBoard zoomBoard = zoomOutBoard;
				if (zoomBoard != null)
					drawBoard = zoomBoard;
			}
			
			// A wider board is drawn first as an underlay when the chosen board does not cover the
			// view, and the chosen board is drawn on top of it. The underlay's turn is undone first,
			// so the chosen board turns once.
			if (!contains(drawBoard.geoBounds, current)) {
				TileBoard skipBoard = findBoardFor(current);
				if (skipBoard != null) {
					drawFromBuffer(canvas, param, skipBoard);
					canvas.restore();
				}
			}
			
			// drawFromBuffer rotates inside its own save, which is left on the canvas for the
			// caller.
			drawFromBuffer(canvas, param, drawBoard);
		} else {
			drawFromTileSrc(canvas, param);
			
			// Each tile-path frame cancels the previous prefetch and starts a new one. The zoom
			// passed is the field's value before this call updates it below.
			if (cacheThread != null)
				cacheThread.stop();
			cacheThread = new MakeTileCacheThread(latitude, longitude, zoom);
			cacheThread.start();
		}
		
		zoom = param.zoom;
		
		return current;
	}
	
	public static final int TILETYPE_NORMALTILE = 0;
	public static final int TILETYPE_EXTENSIONTILE = 1;
	public static final int TILETYPE_HDTILE = 2;
	public static final int TILETYPE_ENGLISHTILE = 3;
	public static final int TILETYPE_CHINATILE = 4;
	public static final int TILETYPE_HIGHCONTRASTTILE = 5;

	
	public Bitmap emptyTileBitmap = null;
	
	/**
	 * Example: a width of 512 with divisor 8 gives an 8 by 8 grid of 64-pixel cells, each filled
	 * with fillPaint and then overlaid with emptyTileBitmap at its natural size.
	 */
	public void drawEmptyTile(Canvas canvas, float x, float y, float width, boolean hd) {
		if (TileType == TILETYPE_EXTENSIONTILE)
			emptyTileDivisor = 4;
		else
			emptyTileDivisor = 8;
		if (!useEmptyBitmap) {
			canvas.drawRect(x, y, x + width, y + width, fillPaint);
		} else {
			float divw = width / emptyTileDivisor;
			for (int i = 0; i < emptyTileDivisor; i++) {
				for (int j = 0; j < emptyTileDivisor; j++) {
					float dx = x + divw * i;
					float dy = y + divw * j;
					canvas.drawRect(dx, dy, dx + divw, dy + divw, fillPaint);
					canvas.drawBitmap(emptyTileBitmap, dx, dy, null);
				}						
			}
		}
	}
	
	/**
	 * Draws every tile that covers the rotated screen at param.zoom, using a cached tile, a
	 * freshly returned one, or a cached parent or child tile, and queues downloads for the misses.
	 * The canvas save and rotation stay in effect on return.
	 */
	public void drawFromTileSrc(Canvas canvas, DrawParams param) {
		if (MapUtils.isVerifyApiKey == false) return;
		
		// Requests queued for earlier frames are dropped so only tiles needed now are fetched.
		if (tileDownloader != null)
			tileDownloader.refuseAllPreviousDataRequests();

		float dstSize = param.tileSize;
		int srcSize = 256;
		if (TileType == TILETYPE_EXTENSIONTILE)
			srcSize = 256;
		else
			srcSize = 512;

		// Draw from tiles
		double clon = param.longitude;
		double clat = param.latitude;
		int clev = param.zoom;
		float tileX = (float) mapUtils.getTileNumberX(clev, clon, clat);
		float tileY = (float) mapUtils.getTileNumberY(clev, clon, clat);
		float x = param.centerPointX;
		float y = param.centerPointY;
		
		if (canvas == null)
			return;

		// This save has no matching restore in this method; draw's restore after an underlay
		// undoes it.
		canvas.save();
		m_bCanvasSave = true;

		Rect rt = new Rect();
		rt.set(0, 0, screenWidth, screenHeight);
		
		canvas.rotate(param.rotate, param.centerPointX, param.centerPointY);

		try {
			RectF newBoard = new RectF();
			mapView.calculateTileRectangle(rt, x, y, tileX, tileY, newBoard);

			// Returns with the canvas already saved and rotated but no tiles drawn, leaving only
			// draw's background color.
			if (tileOrigin != null && tileOrigin.getVIndexOrder() <= 0)
				return;

			// Example: tile rectangle from 3.4 to 6.1 gives leftCornerX 3 and dtw ceil(3.1) = 4,
			// so columns 3 to 6 are covered.
			int leftCornerX = (int) Math.floor(newBoard.left);
			int leftCornerY = (int) Math.floor(newBoard.top);
			int dtw = (int) Math.ceil(newBoard.right - (float)leftCornerX);
			int dth = (int) Math.ceil(newBoard.bottom - (float)leftCornerY);
			
	        RectF curRect = new RectF();
	        
			curRect.top = (float) mapUtils.getLatitudeTile(clev, newBoard.left, newBoard.top);
			curRect.left = (float) mapUtils.getLongitudeFromTile(clev, newBoard.left, newBoard.top);
			curRect.bottom = (float) mapUtils.getLatitudeTile(clev, newBoard.right, newBoard.bottom);
			curRect.right = (float) mapUtils.getLongitudeFromTile(clev, newBoard.right, newBoard.bottom);
			
			Rect srcRect = new Rect();
			RectF dstRect = new RectF();
			String tile_id;
			Bitmap bt;

			// Without a tile origin the whole visible grid is drawn as empty tiles.
			if (tileOrigin == null)
			{
				for (int i = 0; i < dtw; i++) {
					for (int j = 0; j < dth; j++) {
						float dstX = x + (i + leftCornerX - tileX) * dstSize;
						float dstY = y + (j + leftCornerY - tileY) * dstSize;
						
						drawEmptyTile(canvas, dstX, dstY, dstSize, false);
					}
				}
				return;
			}
			
			int maximumZoom = tileOrigin.getMaximumZoom();
			int drawTileNum = 0;
			// Example for zoomType 0: width 1080 and srcSize 512 give screenTilesW 2. With dtw 6,
			// skipw is 3 - 1 = 2, so only column 0 is skipped.
			int screenTilesW = screenWidth / srcSize;
			int screenTilesH = screenHeight / srcSize;
			float dtwHalf = dtw / 2 - screenTilesW / 2;
			float dthHalf = dth / 2 - screenTilesH / 2;
			int skipw = (int) Math.ceil(dtwHalf);
			int skiph = (int) Math.ceil(dthHalf);

			for (int i = 0; i < dtw; i++) {
				
				// with zoomType 0 only the tiles around the screen centre are drawn
				if (param.zoomType == 0) {
					if (i < skipw - 1|| i > dtw - skipw + 1) {
						continue;
					}
				}							
					
				// Rows are walked from the bottom of the screen upward.
				for (int j = dth - 1; j > -1; j--) {
					if (param.zoomType == 0) {
						if (j < skiph - 1 || j > dth - skiph + 1) {
							continue;
						}
					}
					int tx = leftCornerX + i;
					int ty = leftCornerY + j;
					// Example: x 540, tileX 4.25, tile column 3 and dstSize 512 give 540 + (3 -
					// 4.25) * 512 = -100, partly off the left edge.
					float dstX = x + (i + leftCornerX - tileX) * dstSize;
					float dstY = y + (j + leftCornerY - tileY) * dstSize;
					
					// Flips the row to count from the bottom; at zoom 3, row 2 becomes 7 - 2 = 5.
					int tmsY = (int) (Math.pow(2, clev) - 1) - ty;
					tile_id = resourceManager.calculateTileId(tileOrigin, tx, tmsY, clev);
					// Fallback tiles are looked up only at or below the origin's maximum zoom.
					boolean isContinue = clev <= maximumZoom;
					
					bt = resourceManager.getTileImageFromCache(tile_id);
						
					if (bt != null) {
						srcRect.set(0, 0, srcSize, srcSize);
						dstRect.set(dstX, dstY, dstX + dstSize, dstY + dstSize);
						canvas.drawBitmap(bt, srcRect, dstRect, bitmapPaint);
						if (param.slide == true) {
							new Tile(bt, dstX, dstY);
						}
					} else {
						// The empty tile is drawn first, so any fallback below paints over it.
						drawEmptyTile(canvas, dstX, dstY, dstSize, false);
						if (param.isZooming == false) {
							// Example: a 5 by 7 grid raises MaxTileNum to at least 35, and
							// AddTileNum becomes 17 for extension tiles or equal to MaxTileNum
							// otherwise. Later misses in the same frame change nothing further.
							if (param.rotate == 0f) {
								drawTileNum = dtw * dth;
								
								if(resourceManager.MaxTileNum < drawTileNum){
									resourceManager.MaxTileNum = drawTileNum;
								}
								
								if(TileType == TILETYPE_EXTENSIONTILE){
									resourceManager.AddTileNum = resourceManager.MaxTileNum/2;
								} else {
									resourceManager.AddTileNum = resourceManager.MaxTileNum;
								}
							} else {
								if(resourceManager.MaxTileNum == 2){
									resourceManager.MaxTileNum = dtw * dth;
								}
								resourceManager.AddTileNum = resourceManager.MaxTileNum;
							}
						}
						
						if (param.isZooming == false) {
							if (clev == param.zoom) {
								// An immediate result is drawn in the last branch; otherwise the
								// id waits in pendingTileIds until its download arrives.
								bt = resourceManager.getTileImageForMapAsync(null, tileOrigin, tx, tmsY, clev, true);
								tile_id = resourceManager.calculateTileId(tileOrigin, tx, tmsY, clev);
								if (bt == null) {
									synchronized (pendingTileIds) {
										if (pendingTileIds.contains(tile_id) == false) {
											pendingTileIds.add(tile_id);
										}
									}
								}
								
							}
						}
						if (bt == null) {
							// fall back to the parent or child tile held in the cache
							boolean zoomIn = false;
							// The choice compares against the zoom of the previous frame, since
							// the field is updated only at the end of draw.
							if (param.initialMultiTouchZoom <= zoom) {
								tile_id = resourceManager.calculateTileId(tileOrigin, tx / 2, tmsY / 2, clev - 1);
								zoomIn = true;
							} else {
								// The child tile is one level down, at doubled index plus one, which
								// is the top right quarter of this tile. The whole child bitmap is
								// drawn there only when zoomType is -1.
								tile_id = resourceManager.calculateTileId(tileOrigin, tx * 2 + 1, tmsY * 2 + 1, clev + 1);
							}

							if (isContinue && tile_id != null) {
								bt = resourceManager.getTileImageFromCache(tile_id);
							}
								
							if (bt != null) {
								if (zoomIn) {
									// the quarter of the parent tile that covers this tile
									int pixelX = tx % 2 * srcSize / 2;
									int pixelY = ty % 2 * srcSize / 2;
									srcRect.set(pixelX, pixelY, pixelX + srcSize / 2, pixelY + srcSize / 2);
									dstRect.set(dstX, dstY, dstX + dstSize, dstY + dstSize);
									canvas.drawRect(dstRect, fillPaint);
									canvas.drawBitmap(bt, srcRect, dstRect, bitmapPaint);
									if (param.slide == true) {
										new Tile(bt, dstX, dstY);
									}
								} else if (param.zoomType == -1) {
									srcRect.set(0, 0, srcSize, srcSize);
									dstRect.set(dstX + dstSize / 2, dstY, dstX + dstSize, dstY + dstSize / 2);
									canvas.drawBitmap(bt, srcRect, dstRect, bitmapPaint);
								}
							}
						} else {
							// A tile returned at once by the async call is drawn whole over a
							// fill.
							srcRect.set(0, 0, srcSize, srcSize);
							dstRect.set(dstX, dstY, dstX + dstSize, dstY + dstSize);
							canvas.drawRect(dstRect, fillPaint);
							canvas.drawBitmap(bt, srcRect, dstRect, bitmapPaint);
							if (param.slide == true) {
								new Tile(bt, dstX, dstY);
							}
						}
					}
				}
			}
		} catch(RuntimeException e) {
			// Unchecked exceptions propagate to the caller; any checked exception ends the drawing
			// quietly.
			throw e;
		} catch (Exception e) {
		}
	}
	
	/**
	 * Prefetches tiles into the cache for a position without drawing them. draw creates a new
	 * instance each frame and stops the previous one.
	 */
	public class MakeTileCacheThread implements Runnable {
		public volatile boolean stopRequested;
		
		public volatile Thread worker = null;
		public double latitude = 0;
		public double longitude = 0;
		public int zoom = 0;

		public MakeTileCacheThread(double lat, double lon, int lev) {
			new Date();
			latitude = lat;
			longitude = lon;
			zoom = lev;
		}
		
		public void start() {
			if (worker == null) {
				new Thread(this).start();
			}
		}
		
		public void stop() {
			stopRequested = true;
		}

		@Override
		public void run() {
			worker = Thread.currentThread();
			// bufferStep 4 warms the current level with the wider on-screen ring and then one
			// level out. Step 3 warms only the current level, and other steps do nothing.
			if (bufferStep == 4) {
				if (stopRequested == false)
					makeMapTileCache(longitude, latitude, zoom, this, true);
					
				if (stopRequested == false)
					makeMapTileCache(longitude, latitude, zoom - 1 , this, false);
			} else if (bufferStep == 3) {
				if (stopRequested == false)
					makeMapTileCache(longitude, latitude, zoom, this, true);
			}
		}

	}

	public MakeTileCacheThread cacheThread = null;
	
	/**
	 * Static, so a change affects every renderer and any worker threads already running. Below 3
	 * the board and prefetch radius is zero, which means one tile.
	 */
	public static int bufferStep = 1;
	/**
	 * Composes targetBoard from 512-pixel tiles around the position, fetching missing tiles
	 * synchronously, and sets its tile and geographic bounds. Missing tiles stay white and are
	 * added to pendingTileIds.
	 */
	public TileBoard makeMapTileBoard(double lon, double lat, int zoomlevel, TileBoard targetBoard, boolean onScreen) {
		if (tileDownloader != null)
			tileDownloader.refuseAllPreviousDataRequests();
		
		int destSize = 512;

		float tileX = (float) mapUtils.getTileNumberX(zoomlevel, lon, lat);
		float tileY = (float) mapUtils.getTileNumberY(zoomlevel, lon, lat);
		
		targetBoard.ready = true;
		targetBoard.zoomLevel = zoomlevel;
		
		// Example: width 1080 gives dw 2.11, so rw is 2, and rw_plus is 2 + 1 = 3; the on-screen
		// board therefore extends 3 tiles each side of the center.
		float dw = (float)screenWidth / (float)destSize;
		float dh = (float)screenHeight / (float)destSize;
		int rw = Math.round(dw);
		int rh = Math.round(dh);
		
		int rw_plus = rw + (int)((rw * 0.5f));
		int rh_plus = rh + (int)((rh * 0.5f));
		if (onScreen) {
			rw = rw_plus;
			rh = rh_plus;
		}
		
		if (bufferStep < 3) {
			rw = 0;
			rh = 0;
		}
			

		int maxTileIndex = (int) (Math.pow(2, zoomlevel) - 1); // switch to FLIP Y
		
		// The bitmap is allocated only when missing, so a reused board keeps its earlier size even
		// if the radius has changed.
		if (targetBoard.bitmap == null) {
			targetBoard.boardWidth = (rw * 2 + 1) * destSize;
			targetBoard.boardHeight = (rh * 2 + 1) * destSize;
			// Example: radii 3 and 6 give 3584 by 6656 pixels, which at 2 bytes per pixel for
			// RGB_565 is about 47.7 million bytes.
			targetBoard.bitmap = Bitmap.createBitmap(targetBoard.boardWidth, targetBoard.boardHeight, Bitmap.Config.RGB_565);
		}


		Canvas canvas = new Canvas(targetBoard.bitmap);
		
		canvas.drawColor(Color.WHITE);
		

		Rect rt = new Rect();
		RectF destRect = new RectF();
		Rect srcRect = new Rect();
		rt.set(0, 0, screenWidth, screenHeight);
		
		try {
			// Returns the white board with bounds not updated.
			if (tileOrigin != null && tileOrigin.getVIndexOrder() <= 0)
				return targetBoard;

			int tileLeft = (int)tileX - rw;
			int tileTop = (int)tileY - rh;
			int tileRight = (int)tileX + rw;
			int tileBottom = (int)tileY + rh;
			RectF tbound = targetBoard.tileBounds;
			// Flips rows so tile ids use bottom-origin Y, as drawFromTileSrc does with tmsY.
			tbound.set(tileLeft, maxTileIndex - tileTop, tileRight, maxTileIndex - tileBottom);
				
			targetBoard.geoBounds.top = (float) mapUtils.getLatitudeTile(zoomlevel, tileLeft, tileTop);
			targetBoard.geoBounds.left = (float) mapUtils.getLongitudeFromTile(zoomlevel, tileLeft, tileTop);
			// The +1 takes the far corner of the last tile, so the bounds cover the whole block.
			targetBoard.geoBounds.bottom = (float) mapUtils.getLatitudeTile(zoomlevel, tileRight + 1, tileBottom + 1);
			targetBoard.geoBounds.right = (float) mapUtils.getLongitudeFromTile(zoomlevel, tileRight + 1, tileBottom + 1);

			int leftCornerX = (int) tbound.left;
			int leftCornerY = (int) tbound.top;
			int dtw = (int) tbound.right - (int) tbound.left + 1;
			int dth = (int) tbound.top - (int) tbound.bottom + 1;
			
			if(tileOrigin == null)
				return targetBoard;

			tileOrigin.getMaximumZoom();
		
			for (int i = 0; i < dtw; i++) {
				int tx = leftCornerX + i;
				float dstX = (float)(i * destSize);
					
				for (int j = 0; j < dth; j++) {
					// j counts down from the flipped top row, so row 0 of the bitmap holds the
					// northernmost tiles.
					int ty = leftCornerY - j;
					float dstY = (float)(j * destSize);
					Bitmap bitmap = null;
					String tileid = resourceManager.calculateTileId(tileOrigin, tx, ty, zoomlevel);
					bitmap = resourceManager.getTileImageFromCache(tileid);
					if (bitmap == null) {
						// The synchronous fetch blocks this worker thread until the tile is
						// available or the fetch fails.
						bitmap = resourceManager.getTileImageForMapSync(null, tileOrigin, tx, ty, zoomlevel, true);
						if(bitmap == null){
							synchronized (pendingTileIds) {
								if (pendingTileIds.contains(tileid) == false) {
									pendingTileIds.add(tileid);
								}
							}
							
						}
					}
					if(bitmap != null) {
						srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
						destRect.set(dstX, dstY, dstX + destSize, dstY + destSize );
						canvas.drawBitmap(bitmap, srcRect, destRect, bitmapPaint);
					}
				}
			}
		} catch(RuntimeException e) {
			throw e;
		} catch(Exception e) {}
		
		return targetBoard;
	}
		
	/**
	 * Requests every tile of the same block makeMapTileBoard would compose, through the async
	 * call, so the downloads fill the cache. It draws nothing.
	 */
	public void makeMapTileCache(double longitude, double latitude, int zoom, MakeTileCacheThread thread, boolean onScreen) {
		// Only the on-screen pass drops earlier requests, so the pass one level out leaves the
		// on-screen tiles queued.
		if (tileDownloader != null && onScreen)
			tileDownloader.refuseAllPreviousDataRequests();

		double clon = longitude;
		double clat = latitude;
		int clev = zoom;
		float tileX = (float) mapUtils.getTileNumberX(clev, clon, clat);
		float tileY = (float) mapUtils.getTileNumberY(clev, clon, clat);
		
		float dw = (float)screenWidth / 512f;
		float dh = (float)screenHeight / 512f;
		int rw = Math.round(dw);
		int rh = Math.round(dh);
		int rw_plus = rw + (int)((rw * 0.5f));
		int rh_plus = rh + (int)((rh * 0.5f));
		if (onScreen) {
			rw = rw_plus;
			rh = rh_plus;
		}
		if (bufferStep < 3) {
			rw = 0;
			rh = 0;
		}

		RectF newBoard = new RectF();
		Rect rt = new Rect();
		rt.set(0, 0, screenWidth, screenHeight);
		
		try {
			if (tileOrigin != null && tileOrigin.getVIndexOrder() <= 0)
				return;

			int maxTileIndex = (int) (Math.pow(2, zoom) - 1); // switch to FLIP Y

			// Same flipped-Y block as makeMapTileBoard's tileBounds, at radius rw by rh.
			newBoard.set((int)tileX - rw, maxTileIndex - ((int)tileY - rh), (int)tileX + rw, maxTileIndex - ((int)tileY + rh));

			int leftCornerX = (int) newBoard.left;
			int leftCornerY = (int) newBoard.top;
			int dtw = (int) newBoard.right - (int) newBoard.left + 1;
			int dth = (int) newBoard.top - (int) newBoard.bottom + 1;
			
			if(tileOrigin == null)
			{
				return;
			}

			tileOrigin.getMaximumZoom();
			
			Bitmap bitmap = null;
			String tileid;
		
			for (int i = 0; i < dtw; i++) {
				int tx = leftCornerX + i;
					
				for (int j = 0; j < dth; j++) {
					// Checked once per tile, so a stopped prefetch ends within one tile request.
					if (thread.stopRequested)
						return;
					int ty = leftCornerY - j;
					
					tileid = resourceManager.calculateTileId(tileOrigin, tx, ty, zoom);
					
					bitmap = resourceManager.getTileImageFromCache(tileid);

					if (bitmap == null) {
						bitmap = resourceManager.getTileImageForMapAsync(null, tileOrigin, tx, ty, zoom, true);
						if(bitmap == null){
							synchronized (pendingTileIds) {
								if (pendingTileIds.contains(tileid) == false) {
									pendingTileIds.add(tileid);
								}
							}
						}
					}
				}
			}
		} catch(RuntimeException e) { throw e; }
		catch(Exception e) {}
	}	
	
	/**
	 * Maps the screen's geographic rectangle linearly into the board's pixels and draws that part
	 * scaled to the screen, trimming the parts outside the board. It uses the zoom field rather
	 * than param.zoom, and the rotation stays in effect on return.
	 */
	public void drawFromBuffer(Canvas canvas, DrawParams param, TileBoard board) {
		if (board == null || board.bitmap == null)
			return;
		
		if (canvas == null)
			return;
		
		double clon = param.longitude;
		double clat = param.latitude;
		int clev = zoom;
		float tileX = (float) mapUtils.getTileNumberX(clev, clon, clat);
		float tileY = (float) mapUtils.getTileNumberY(clev, clon, clat);
		float x = param.centerPointX;
		float y = param.centerPointY;

		Rect rt = new Rect();
		rt.set(0, 0, screenWidth, screenHeight);

		canvas.save();
		m_bCanvasSave = true;
		canvas.rotate(param.rotate, param.centerPointX, param.centerPointY);

		RectF newBoard = new RectF();
		mapView.calculateTileRectangle(rt, x, y, tileX, tileY, newBoard);
		
		RectF curRect = new RectF();
		
		curRect.top = (float) mapUtils.getLatitudeTile(clev, newBoard.left, newBoard.top);
		curRect.left = (float) mapUtils.getLongitudeFromTile(clev, newBoard.left, newBoard.top);
		curRect.bottom = (float) mapUtils.getLatitudeTile(clev, newBoard.right, newBoard.bottom);
		curRect.right = (float) mapUtils.getLongitudeFromTile(clev, newBoard.right, newBoard.bottom);
		
		Rect srcRect = new Rect(0, 0, screenWidth, screenHeight);
		Rect dstRect = new Rect(0, 0, screenWidth, screenHeight);
		
		// Example: board left 126.95, width 0.10 degrees, 3584 pixels wide; a screen left edge at
		// 126.97 maps to 3584 * 0.02 / 0.10 = 716. Height is negative, so its negation gives a
		// positive span.
		srcRect.left = (int) (board.boardWidth * (curRect.left - board.geoBounds.left) / board.geoBounds.width());
		srcRect.top = (int) (board.boardHeight * (board.geoBounds.top - curRect.top) / -(board.geoBounds.height()));
		srcRect.right = (int) (board.boardWidth * (curRect.right - board.geoBounds.left) / board.geoBounds.width());
		srcRect.bottom = (int) (board.boardHeight * (board.geoBounds.top - curRect.bottom) / -(board.geoBounds.height()));
		
		// Example: source left -200 and right 1000 against a 1080-wide screen move the destination
		// left by 200 * 1080 / 1200 = 180. After each trim the two widths keep the same ratio, so
		// later trims scale alike.
		if (srcRect.left < 0) {
			dstRect.left = (int) (Math.abs((float)srcRect.left) * ((float)dstRect.width() / (float)srcRect.width()));
			srcRect.left = 0;
		}
		if (srcRect.top < 0) {
			dstRect.top = (int) (Math.abs((float)srcRect.top) * ((float)dstRect.height() / (float)srcRect.height()));
			srcRect.top = 0;
		}
		if (srcRect.right > board.boardWidth) {
			dstRect.right = screenWidth - (int) ((srcRect.right - board.boardWidth) * ((float)dstRect.width() / (float)srcRect.width()));
			srcRect.right = board.boardWidth;
		}
		if (srcRect.bottom > board.boardHeight) {
			dstRect.bottom = screenHeight - (int) ((srcRect.bottom - board.boardHeight) * ((float)dstRect.height() / (float)srcRect.height()));
			srcRect.bottom = board.boardHeight;
		}
		
		canvas.drawBitmap(board.bitmap, srcRect, dstRect, bitmapPaint);
	}
	
	/**
	 * Inclusive test that curRect lies within boardRect, with top as the larger value, which suits
	 * rectangles whose top is the northern latitude.
	 */
	public boolean contains(RectF boardRect, RectF curRect) {

		if (boardRect.left <= curRect.left && boardRect.right >= curRect.right &&
		    boardRect.bottom <= curRect.bottom  && boardRect.top >= curRect.top) 
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Prefers the zoom-out board, then searches the cache from oldest to newest, and returns the
	 * first board covering the rectangle, or null.
	 */
	public final TileBoard findBoardFor(RectF current) {
		TileBoard outBoard = zoomOutBoard;
		if (outBoard != null && contains(outBoard.geoBounds, current)) 
			return zoomOutBoard;	
		
		synchronized (boardCache) {
			for (int i = 0; i < boardCache.size(); i++) {
				if (contains(boardCache.get(i).geoBounds, current)) 
					return boardCache.get(i);	
			}
		}
				

		return null;
	}
	
	public int getBufferStep() {
		return bufferStep;
	}
	
	/**
	 * Read when worker threads run, so a change takes effect for the next board or prefetch.
	 */
	public void setBufferStep(int step) {
		bufferStep = step;
	}
	
	public Paint fillPaint = null;
	public Paint blackPaint = null;
	public Paint borderPaint = null;
	public Paint bitmapPaint = null;
	
	public boolean useEmptyBitmap = false;
	
	public int screenWidth = 0;
	public int screenHeight = 0;
	
	/**
	 * Empty tiles become a plain fill of this color, and the same paint backs fallback tiles.
	 */
	public void setTMapBackgroundColor(int drawColor){
		useEmptyBitmap = false;	
		fillPaint.setColor(drawColor);
	}
	
	/**
	 * postInvalidate may be called off the UI thread, which lets the board thread and download
	 * callbacks request a redraw.
	 */
	public final void invalidateView() {
		mapView.postInvalidate();
	}

	/**
	 * Must come before any drawing, because mapUtils is used without a null check.
	 */
	public void setMap(ITileOrigin origin, MapUtils utils) {
		tileOrigin = origin;
		mapUtils = utils;
	}
	
	/**
	 * Does nothing when position and zoom are unchanged. Otherwise, in board mode, the current
	 * board is kept while needsRefresh allows, and a new board is built on a fresh thread.
	 */
	public void setMapPosition(double lon, double lat, int zoomlevel) {
		if (this.latitude != lat || this.longitude != lon || this.zoom != zoomlevel) {
			this.latitude = lat;
			this.longitude = lon;
			this.zoom = zoomlevel;
		} else {
			return;
		}
		
		if (!useTileBoards) {
			TileBoard board = currentBoard;
			if (board != null && !board.needsRefresh(latitude, longitude))
						return;

			// The old thread stops only between boards, so its current board may still be
			// published after this.
			if (boardThread != null) {
				boardThread.stop();
				boardThread = null;
			}
			
			TileBoard boardToEdit = new TileBoard();
			boardThread = new MakeTileBoardThread(this, boardToEdit, this.latitude, this.longitude, this.zoom);
			boardThread.start();
		}
	}

	/**
	 * The board radius, prefetch radius and zoomType 0 trimming all derive from these sizes.
	 */
	public void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}
	
	/**
	 * Per-frame inputs for the drawing methods.
	 */
	public static class DrawParams {
		public int moveZoomLevel;
		/**
		 * Compared with the renderer's zoom to choose a parent tile or a child tile as fallback.
		 */
		public float initialMultiTouchZoom;
		
		public float centerPointX;
		public float centerPointY;

		/**
		 * On-screen size of one tile in pixels, which the source tile is scaled to.
		 */
		public float tileSize;
		public int srcTileSize;
		public boolean isZooming;
		public int zoom;
		/**
		 * 0 trims drawing to the tiles around the center, and -1 allows child-tile fallbacks to be
		 * drawn.
		 */
		public int zoomType;
		public boolean slide;

		public float rotate;
		
		public double longitude;
		public double latitude;
	}
	
	/**
	 * Handles each finished download: it frees cache memory on a memory error, resends failed
	 * requests, and otherwise stores the bitmap, clears its pending id and redraws when the tile's
	 * zoom matches the renderer's.
	 */
	public void tileDownloaded_Reload(MapTileDownloader.DownloadRequest request) {
		if (request == null)
			return;
			
		// This id is the key used for the cache, pendingTileIds and insertImage below.
		String tileid = request.zoom + "_" + request.xTile + "_" + request.yTile + ".png";
		
		// A memory error gives up on the tile after freeing cache memory, with no retry.
		if(request.memoryErr) {
			if (resourceManager != null) 
				resourceManager.removeTileImageFromCache();
			
			return;
		} else if (request.error) {
			// Example: retry 4 is raised to 5 and resent, and at 5 the request is dropped, so a
			// tile is resent at most five times.
			if (request.retry < 5) {
				request.retry++;
				resourceManager.downloader.downloadRequest(request);
			}
			
			return;
		}
		
		int retryCount = request.retry;
		
		// With a rotation set, the tile is only cached and redrawn; its id stays in pendingTileIds
		// and insertImage is skipped.
		if (rotate != 0f) {
			if (request.fileToSave != null && request.type == 0) {
				resourceManager.setTileImageFromCache(tileid, request.fileToSave);
			}
			
			if (request.zoom == zoom)
				invalidateView();
			
			return;
		}
		
		// Only type 0 results go into the cache and through insertImage; other types still clear
		// their pending id and trigger a redraw.
		if (request.fileToSave != null) {
			if (request.type == 0) {
				resourceManager.setTileImageFromCache(tileid, request.fileToSave);
			}

			synchronized (pendingTileIds) {
				if(pendingTileIds.size() > 0){
					if (pendingTileIds.contains(tileid)) {
						pendingTileIds.remove(tileid);
					}
				}
			}
			
			if(request.type == 0){
				resourceManager.insertImage(tileid, request.fileToSave);
			}
			
			if (request.zoom == zoom)
			{
				invalidateView();
			}
			return;
		} else {
			// A result with no file and no error flag is resent under the same five-attempt limit.
			if (retryCount < 5) {
				request.retry++;
				resourceManager.downloader.downloadRequest(request);
			}
		}
	}
}
