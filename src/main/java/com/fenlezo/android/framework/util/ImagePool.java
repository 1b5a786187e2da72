/*
 * Loads images by URL on a shared pool of three threads. It tries an in-memory LRU first, then the
 * image table of the Config.DB_NAME database, then an HTTP GET. Bytes fetched from the network are
 * written to the table only after they decode, and every decoded bitmap is kept in memory. Results
 * reach the caller through deliver, which always posts to the main thread, so the callback never
 * runs inside loadImage itself.
 */
package com.fenlezo.android.framework.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Loads images in the background: from memory, from the "image" table of Config.DB_NAME, else
 * over HTTP (then stored in that table).
 */
public class ImagePool {

	public interface ICallback {
		/**
		 * Called on the main thread; d is null when the image could not be loaded.
		 */
		void onImageLoaded(Drawable d);
	}

	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * The default entry size is 1, so this holds 32 bitmaps whatever their byte size. Being
	 * static, it and the executor are shared by all instances.
	 */
	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(32);

	public void loadImage(final String url, final ICallback callback) {
		if (StringUtil.isEmpty(url)) {
			deliver(null, callback);
			return;
		}
		Bitmap bitmap = memory.get(url);
		if (bitmap != null) {
			deliver(bitmap, callback);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				deliver(load(url), callback);
			}
		});
	}

	private static void deliver(final Bitmap bitmap, final ICallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onImageLoaded(bitmap == null ? null : new BitmapDrawable(Application
						.getInstance().getResources(), bitmap));
			}
		});
	}

	private static Bitmap load(String url) {
		try {
			SQLiteDatabase db = ServiceManager.getDatabaseService().getDatabase(Config.DB_NAME)
					.getDatabase();
			byte[] data = null;
			Cursor cursor = db.rawQuery("SELECT data FROM image WHERE url = ?", new String[] { url });
			try {
				if (cursor.moveToFirst()) {
					data = cursor.getBlob(0);
				}
			} finally {
				cursor.close();
			}
			boolean fetched = false;
			if (data == null) {
				HttpResponse response = ServiceManager.getNetworkService().getHttpClient()
						.execute(new HttpGet(url));
				HttpEntity entity = response.getEntity();
				// On a non-200 reply the body is consumed so the connection is released, and the
				// failure is neither cached nor stored.
				if (response.getStatusLine().getStatusCode() != 200) {
					if (entity != null) {
						entity.consumeContent();
					}
					return null;
				}
				data = EntityUtils.toByteArray(entity);
				fetched = true;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			// Bytes that do not decode are neither kept in memory nor written to the table.
			if (bitmap == null) {
				return null;
			}
			if (fetched) {
				db.execSQL("INSERT OR REPLACE INTO image (url, data) VALUES (?, ?)", new Object[] {
						url, data });
			}
			memory.put(url, bitmap);
			return bitmap;
		} catch (Exception e) {
			LogUtil.e(e);
			return null;
		}
	}
}
