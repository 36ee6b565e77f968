/*
 * Downloads one image from a URL on a background AsyncTask, decodes it and keeps the result in the
 * loader. Callers add listeners and then call exec. When the task finishes, onPostExecute runs on
 * the main thread and stores the bitmap. If the bitmap is null it calls onError on every listener;
 * otherwise it sets loaded and calls onSuccess. getBitmap and isLoaded read that stored result
 * afterwards.
 */
package com.calsavex.ads.ads.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class BitmapLoader {
	String url;
	Bitmap bitmap;
	/**
	 * Listeners are only called when the task finishes, so a listener added after that point gets
	 * no callback; add listeners before exec.
	 */
	ArrayList<BitmapLoadListener> listeners = new ArrayList<BitmapLoader.BitmapLoadListener>();
	
	boolean loaded = false;
	
	public static abstract class BitmapLoadListener {
		public abstract void onSuccess();
		public abstract void onError();
	}
	
	
	public BitmapLoader(String url) {
		this.url = url;
	}
	
	public void addListener (BitmapLoadListener listener) {
		listeners.add(listener);
	}
	
	public void exec() {
		PreloadImageTask task = new PreloadImageTask();
		// From Honeycomb on, plain execute runs all AsyncTasks one after another on a single
		// thread, so the thread pool executor is used to let several loaders download at the same
		// time.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String [] {this.url});
		}else {
			task.execute(new String [] {this.url});
		}
	}
	
	
	public Bitmap getBitmap() {
		return this.bitmap;
	}
	
	protected class PreloadImageTask extends AsyncTask<String, String, Bitmap> {
		
		@Override
        protected Bitmap doInBackground(String... args) {
            try {
            	// Any exception, such as a malformed URL or a network failure, ends in a null
            	// result, which onPostExecute reports as onError.
            	return downloadBitmap(args[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
		
		private Bitmap downloadBitmap(String url) throws IOException {
			URL u = new URL(url);
			URLConnection conn = u.openConnection();
			
			conn.connect();
			InputStream inStream = conn.getInputStream();
			BufferedInputStream bufStream = new BufferedInputStream(inStream);
			Bitmap bitmap = null;
			try {
				// decodeStream returns null when the data cannot be decoded as an image, which
				// also leads to onError.
				bitmap = BitmapFactory.decodeStream(bufStream);					
			} catch(Exception ex) {
				ex.printStackTrace();
			}
			bufStream.close();
			inStream.close();

			
			return bitmap;
		}
		
		@Override
        protected void onPostExecute(Bitmap b) {
			// The field is overwritten even when the result is null.
			bitmap = b;
			if(bitmap == null) {
				for(BitmapLoadListener l: listeners) l.onError();
			}else {
				loaded = true;
				for(BitmapLoadListener l: listeners) l.onSuccess();	
			}
				
        }
	}


	public boolean isLoaded() {
		return loaded;
	}
	
}
