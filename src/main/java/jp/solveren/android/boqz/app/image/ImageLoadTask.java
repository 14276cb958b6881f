/*
 * Loads a bitmap off the main thread, first from the thumbnail cache and otherwise by downloading
 * it, then gives it to a subclass on the main thread. doInBackground tries a cached file when a
 * cache key is given and storage is ready. On a miss it opens the URL through HttpConnector, reads
 * the whole response into memory, decodes it and stores the raw bytes under the same key.
 * onPostExecute passes the result to onBitmapLoaded, and that result is null on any failure.
 */
package jp.solveren.android.boqz.app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.boqz.app.cache.ThumbnailCache;
import jp.solveren.android.boqz.app.util.HttpConnector;

import org.apache.commons.lang.StringUtils;

public abstract class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

	private static final String logTag = ImageLoadTask.class.getSimpleName();
	
	private String url;
	private String cacheKey;
	/**
	 * Holds the last decoded bitmap; it stays null when decoding fails, and that null reaches
	 * onBitmapLoaded.
	 */
	private Bitmap result;
    private boolean useCache;
	
	public ImageLoadTask(String url, String cacheKey, boolean useCache) {
		this.url = url;
		this.cacheKey = cacheKey;
        this.useCache = useCache;
	}
	
    /**
     * Final, so subclasses change only onBitmapLoaded; the order of cache lookup, then download,
     * is fixed here.
     */
    @Override
	protected final Bitmap doInBackground(Void... params) { 
		InputStream inputStream = null;
		ByteArrayOutputStream outStream = null;
		URL url;
		Logger.info(logTag, "url:" + this.url);
		
		boolean readyStrage = ThumbnailCache.getInstance().isStorageReady();
		
		if (!StringUtils.isEmpty(this.cacheKey) && readyStrage) {
            String cacheFile = ThumbnailCache.getInstance().findThumbnail(this.cacheKey, this.useCache);
			if (!StringUtils.isEmpty(cacheFile)) {
				Logger.info(logTag, "cache hit");
				this.result = BitmapFactory.decodeFile(cacheFile);
				return this.result;
			}
		}
		
		// Cancellation is checked only here, before the download starts; a read already under way
		// runs to the end.
		if (!StringUtils.isEmpty(this.url) && !isCancelled()) {
        	byte[] buffer = new byte[8192];
        	int bytesRead;
        	try {
        		url = new URL(this.url);
        		outStream = new ByteArrayOutputStream();
        		try {
    	        inputStream = HttpConnector.openStream(url);
    	        while (true) {
    	            bytesRead = inputStream.read(buffer);
    	            // read returns -1 at end of stream, and with a non-empty buffer it otherwise
    	            // blocks until it has at least one byte, so the loop ends only at end of
    	            // stream or on an exception.
    	            if (bytesRead <= 0) {
    	                break;
    	            }
    	            outStream.write(buffer, 0, bytesRead);
    	        }
    	        byte[] byteArray = outStream.toByteArray();
    	        this.result = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    	        // Only bytes that decoded to a bitmap are cached, and they are the downloaded
    	        // encoded bytes, so the cache file decodes the same way on the next hit.
    	        if (readyStrage && this.result != null && !StringUtils.isEmpty(this.cacheKey)) {
                    ThumbnailCache.getInstance().saveThumbnail(this.cacheKey, byteArray, this.useCache);
    	        }
        		} catch (IOException e) {
        			return null;
        		} catch (Exception e) {
        			Logger.error(logTag, "doInBackground:Exception", e);
        			return null;
        		} finally {
        			if (inputStream != null) {
        				inputStream.close();
        			}
        		}
        	} catch (IOException e) {
        		// Reached on a malformed URL from the URL constructor or an IOException from close
        		// in the inner finally block.
        		return null;
        	}
	        Logger.info(logTag, "loaded " + this.url);
        }
		
        return this.result;
    }
	
    protected abstract void onBitmapLoaded(Bitmap bitmap);

    @Override
    protected void onPostExecute(Bitmap result) {
        onBitmapLoaded(result);
    }
}
