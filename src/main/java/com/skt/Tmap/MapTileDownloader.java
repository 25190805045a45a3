/*
 * Fetches map tile bitmaps over HTTP, or decodes them from local files, on a thread pool and hands
 * each finished request to the registered listeners. Callers build a DownloadRequest and pass it
 * to downloadRequest or requestToFileDownload, which queue a TileDownloadTask or a FileLoadTask on
 * the executor. The synchronized set downloadingUrls holds the url or filepath of each task in
 * progress, so duplicates are dropped at submission and again when a task starts. Each task writes
 * its bitmap and error flags into the request itself, removes its key, and then, if matchzoom is
 * set, calls tileDownloaded on a snapshot of the listener list.
 */
package com.skt.Tmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Async download of map tiles
 *
 */
public class MapTileDownloader {

    /**
     * Maximum pool size for the no-argument constructor.
     */
    public final static int TILE_DOWNLOAD_THREADS = 18;
    /**
     * Idle threads above the core size are kept this many seconds before ending.
     */
    public final static int TILE_DOWNLOAD_SECONDS_TO_WORK = 25;

    /**
     * The queue is unbounded, so ThreadPoolExecutor adds threads beyond the core size only when an
     * offer fails. In practice tasks run on at most availableProcessors threads and the rest wait
     * in the queue.
     */
    public ThreadPoolExecutor executor = null;
    // Synchronized: listeners are added on the UI thread while pool threads copy the list.
    public List<IMapDownloaderCallback> callbacks = Collections.synchronizedList(new ArrayList<IMapDownloaderCallback>());

    /**
     * Keys of tasks between their start check and their finally block: request.url for network
     * tasks, request.filepath for file tasks.
     */
    public Set<String> downloadingUrls = null;


    /**
     * Returns the live synchronized list, not a copy, so callers that iterate it must synchronize
     * on it.
     */
    public List<IMapDownloaderCallback> getDownloaderMapCallback() {
        return callbacks;
    }

    public void addDownloaderMapCallback(IMapDownloaderCallback downloaderMapCallback) {
        callbacks.add(downloaderMapCallback);
    }

    public void removeDownloaderMapCallback(IMapDownloaderCallback downloaderMapCallback) {
        if (callbacks.size() > 0)
            callbacks.remove(downloaderMapCallback);
    }

    public MapTileDownloader() {
    	
		if (executor == null) {
			int nCPU = Runtime.getRuntime().availableProcessors();
			executor = new ThreadPoolExecutor(nCPU, TILE_DOWNLOAD_THREADS, TILE_DOWNLOAD_SECONDS_TO_WORK, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>());
		}
		
        // With an unbounded queue, execute rejects only after shutdown, and CallerRunsPolicy then
        // discards the task without running it.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());

        downloadingUrls = Collections.synchronizedSet(new HashSet<String>());
    }

    public MapTileDownloader(int nThreadCount) {
		if (executor == null) {
			int nCPU = Runtime.getRuntime().availableProcessors();
			executor = new ThreadPoolExecutor(nCPU, nThreadCount, TILE_DOWNLOAD_SECONDS_TO_WORK, TimeUnit.SECONDS,
					new LinkedBlockingQueue<Runnable>());
		}

        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());

        downloadingUrls = Collections.synchronizedSet(new HashSet<String>());
    }

    /**
     * The difference counts queued plus running tasks; for example, 10 submitted and 7 completed
     * gives 3. Both library counts are approximate, and duplicate tasks that return early still
     * count as completed.
     */
    public int getRemainingCount() {
        return (int) (executor.getTaskCount() - executor.getCompletedTaskCount());
    }

    /**
     * Class that wrap downloading task for tiles and different additional parameters
     *
     */
    public class TileDownloadTask implements Runnable, Comparable<TileDownloadTask> {
        public DownloadRequest request = null;
        
        /**
         * With a null request the field stays null and run does nothing.
         */
        public TileDownloadTask(DownloadRequest request) {
            if (request != null) this.request = request;
        }

        @Override
        public void run() {
        	
               if (request != null && request.url != null) {

                   // A task whose url is already running returns at once and fires no callback.
                   // Only the first task reports the tile. The add is the check, so two tasks
                   // cannot both pass it.
                   if (!downloadingUrls.add(request.url)) {
                       return;
                   }
                   
                   // Spread hd tile requests over the tile hosts by row and retry count.
                   String sRealUrl = request.url;
                   // Worked example for retry 0: yTile 4 gives 4 % 3 == 1 and host topopentile3,
                   // while yTile 5 leaves the url unchanged. Any retry of 3 or more uses
                   // topopentile3.
                   if( sRealUrl.indexOf("hd_tile") > -1 ) {
                	   if( request.retry == 0 ) { 
	                	   if( request.yTile % 3 == 0) {
	                		   sRealUrl = sRealUrl.replace("topopentile1", "topopentile2");    			
	                    	}else if ( request.yTile % 3 == 1) {
	                   		    sRealUrl = sRealUrl.replace("topopentile1", "topopentile3");
	                    	}
                	   } else if ( request.retry == 1) {
                		   sRealUrl = sRealUrl.replace("topopentile1", "topopentile1");
                	   } else if ( request.retry == 2) {
                		   sRealUrl = sRealUrl.replace("topopentile1", "topopentile2");
                	   }else {
                		   sRealUrl = sRealUrl.replace("topopentile1", "topopentile3");
                	   }
                   }
	               	                   
                   HttpURLConnection connection = null;
                   try {
                       // Each of connect and read waits up to 10 seconds. getResponseCode performs
                       // the request.
                       connection = (HttpURLConnection) new URL(sRealUrl).openConnection();
                       connection.setConnectTimeout(10000);
                       connection.setReadTimeout(10000);
                       if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                           InputStream is = connection.getInputStream();
                           
                           try {
                               if (is == null) {
                                   request.setError(true);
                                   return;
                               }
                               
                               is = connection.getInputStream();
                               BitmapFactory.Options options = new BitmapFactory.Options();
                               // RGB_565 takes 2 bytes per pixel and no alpha, so a 256x256 tile
                               // uses 128 KB instead of 256 KB.
                               options.inPreferredConfig = Bitmap.Config.RGB_565;
                               // The wrapper makes skips the decoder asks for complete fully, so
                               // header parsing does not stop short on a stream that skips
                               // nothing.
                               final Bitmap bitmap = BitmapFactory.decodeStream(new SkipFixInputStream(is), null, options);
                               if( bitmap != null ) {
                            	   request.fileToSave = bitmap;
                            	   request.setError(false);
                               } else {
                            	   request.setError(true);
                               }  
                                                              
                           } finally {
                               if (is != null) {
                                   is.close();
                               }
                           }
                       } else {
                            request.setError(true);
                            request.fileToSave = null;
                       }

                   } catch (IllegalStateException e) {
                	   request.setError(true);
                   } catch ( SocketTimeoutException e) {
                       request.setError(true);
                   } catch ( UnknownHostException e) {
                       request.setError(true);
                   } catch (MalformedURLException e) {
                	   request.setError(true);
                   } catch (UnsupportedEncodingException e) {
                       request.setError(true);
                   } catch (IOException e) {
                       request.setError(true);

                   } catch (OutOfMemoryError e) {
                       // memoryErr lets a listener tell an out-of-memory failure apart from
                       // network or decode errors.
                       request.setError(true);
                       request.memoryErr = true;
                   } catch(Exception e) {
                       request.setError(true);
                   } finally {
                	   	// This finally block runs on every path, including the early return when
                	   	// the stream is null. Listeners therefore get both successes and failures
                	   	// and must check error.
                	   	if( connection != null) {
                	   		connection.disconnect();
                	   	}
                	   	// Removes request.url, not sRealUrl, because the original url was the key
                	   	// added at the start.
                	   	if (downloadingUrls.size() > 0) {
                	   		downloadingUrls.remove(request.url);
                	   	}
                	   	// Copying the list takes a snapshot, so a listener that removes itself
                	   	// inside tileDownloaded does not disturb the loop.
                	   	if( request.matchzoom ) {
	                		// return tile bitmap to map
	                	   for (IMapDownloaderCallback callback : new ArrayList<>(callbacks)) {
	                		   callback.tileDownloaded(request);
	                	   }
	                	}
                   }
               }
        }

        @Override
        public int compareTo(TileDownloadTask another) {
            // All tasks compare equal. The executor's LinkedBlockingQueue is FIFO and never calls
            // compareTo.
            return 0;
        }
    }

    public class FileLoadTask implements Runnable, Comparable<FileLoadTask> {
        public DownloadRequest request;
        
        public FileLoadTask(DownloadRequest request) { 
            this.request = request;
        }

        /**
         * The guard tests url, but the task is keyed and loaded by filepath.
         */
        public void run() {
            if ( request != null && request.url != null) {
            if (!downloadingUrls.add(request.filepath)) {  
            	return;
            }  
            try {               
            	File file = new File(request.filepath);
            	FileInputStream inputstream = new FileInputStream(file);
            	try {
            		// Uses default decode options, so the bitmap keeps full color depth, unlike
            		// the RGB_565 network path.
            		request.fileToSave = BitmapFactory.decodeStream(inputstream);
            		if (request.fileToSave == null)
            			request.setError(true); // not an image
            	} finally {
            		inputstream.close();
            	}
            	
        	} catch (OutOfMemoryError e) { 
        		request.setError(true);
                request.memoryErr = true;                       
 			} catch (IOException e) {
 				request.setError(true); // fileerror
 			} catch (Exception e) {
 				request.setError(true); // fileerror
 			} finally {
                // The key is removed before listeners run, so a listener may resubmit the same
                // path.
                downloadingUrls.remove(request.filepath);
            }
            
            if( request.matchzoom ) {
        		// return tile bitmap to map
        	   for (IMapDownloaderCallback callback : new ArrayList<>(callbacks)) {
        		   callback.tileDownloaded(request);
        	   }
        	}
            }
        }

        @Override
        public int compareTo(FileLoadTask another) {
            return 0;
        }
    }
    
    /**
     * Drains tasks that have not started without running them, so they fire no callbacks. Running
     * tasks still finish and report. Drained tasks never added their key, so downloadingUrls is
     * unaffected.
     */
    public void refuseAllPreviousDataRequests() {
        while (!executor.getQueue().isEmpty()) {
        	executor.getQueue().poll();
        }
    }

    /**
     * Only in-progress keys are checked here. A duplicate that is still queued is submitted too
     * and is dropped when its run starts.
     */
    public void downloadRequest(DownloadRequest request) {
    	if (request.url == null)
            return;
    	try {
            if (!isFileCurrentDownload(request.url)) {
                executor.execute(new TileDownloadTask(request));
            }
        } catch(Exception e) {

        }      		
    }
    
    /**
     * filepath defaults to an empty string, so the guard stops only a filepath explicitly set to
     * null.
     */
    public void requestToFileDownload(DownloadRequest request) { 
    	if (request.filepath == null)
            return;
    	try {
            if (!isFileCurrentDownload(request.filepath)) {
            	executor.execute(new FileLoadTask(request));
            }
        } catch(Exception e) {

        }      		
    }   
    
    /**
     * Queued tasks still run. Later submissions are discarded by the rejection policy.
     */
    public void threadPoolShutDown() {
    	executor.shutdown();
    }

    public boolean isFileCurrentDownload(String file) {
        return downloadingUrls.contains(file);
    }

    /**
     * True while any task sits between its add and its remove, not while tasks only wait in the
     * queue.
     */
    public boolean isDownLoding() {
    	return !(downloadingUrls.isEmpty());
    }
    
    public interface IMapDownloaderCallback {
        /**
         * Method is called when tile is downloaded
     	 *
         * @param request
         */
    	void tileDownloaded(DownloadRequest request);

    }

    /**
     * Serves as both input and output: the worker thread sets fileToSave, error and memoryErr, and
     * the listener reads them inside tileDownloaded on that same thread.
     */
    public class DownloadRequest {
        public Bitmap fileToSave = null;
        public boolean error = false;
        public boolean memoryErr = false; 
        public int retry = 0;
        public String filepath = "";
        /**
         * When false, the result is still stored in the request but no listener is called.
         */
        public boolean matchzoom = true;

        public final int zoom;
        public final int xTile;
        public final int yTile;        
        public final String url;
        public final ITileOrigin tileSource;  
        public final int type;               
        
        public DownloadRequest(String url, Bitmap fileToSave, int xTile, int yTile, int zoom, ITileOrigin tileSource, int type) {
            this.url = url;
            this.fileToSave = fileToSave;
            this.type = type;
            this.xTile = xTile;
            this.yTile = yTile;
            this.zoom = zoom;
            this.tileSource = tileSource;
        }

        /**
         * With yTile at -1, Java gives -1 % 3 == -1, so on retry 0 neither host branch matches and
         * the url is unchanged.
         */
        public DownloadRequest(String url, Bitmap fileToSave, ITileOrigin tileSource, int type) {
            this.url = url;
            this.fileToSave = fileToSave;
            this.type = type;
            this.xTile = -1;
            this.yTile = -1;
            this.zoom  = -1;
            this.tileSource = tileSource;
        }
        
        public void setError(boolean err){
        	this.error = err;
        }
    }

    /**
     * Redeclares tileSource and type, hiding the base fields. Both copies receive the same values,
     * but code holding a DownloadRequest reference reads the base ones.
     */
    public class TileLoadDownloadRequest extends DownloadRequest {

        public final File dirWithTiles;
        public final ITileOrigin tileSource;
        public final String tileId;
        public final int type;

        public TileLoadDownloadRequest(File dirWithTiles, String url, Bitmap fileToSave, String tileId, ITileOrigin tileSource, int xTile, int yTile, int zoom, int type) {
            super(url, fileToSave, xTile, yTile, zoom, tileSource, type);
            this.dirWithTiles = dirWithTiles;
            this.tileSource = tileSource;
            this.tileId = tileId;
            this.type = type;
        }
    }

    // When the wrapped stream skips nothing, reads single bytes until the requested count or end of stream.
    public static class SkipFixInputStream extends FilterInputStream {
        public SkipFixInputStream(InputStream src) {
            super(src);
        }

        @Override
        public long skip(long bytes) throws IOException {
            // Example: skip(100) where in.skip returns 60 and then 0 leaves 40. Each following
            // single-byte read lowers that by 1 until it reaches zero or end of stream. The return
            // value is the number of bytes actually passed over.
            long remaining = bytes;
            while (remaining > 0) {
                long len = in.skip(remaining);
                if (len == 0) {
                    if (read() < 0) {
                        break;
                    }
                    len = 1;
                }
                remaining -= len;
            }
            return bytes - remaining;
        }
    }
	       
}
