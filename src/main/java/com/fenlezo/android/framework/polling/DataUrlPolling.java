/*
 * Polls one URL and keeps its response body in the shared CacheStore, keyed by that URL. loadLocal
 * fills an empty cache entry from a bundled asset, so fetch has a value before the first remote
 * pull. fetchRemote issues a conditional GET and stores fresh bodies, and fetch only reads the
 * cache entry.
 */
package com.fenlezo.android.framework.polling;

import android.content.res.AssetManager;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.store.impl.CacheStore;
import com.fenlezo.android.framework.util.LogUtil;
import com.fenlezo.android.framework.util.StringUtil;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 
 * 轮询，请求url,结果保存到缓存中
 * 
 */
public class DataUrlPolling extends AbstractPolling {

	/**
	 * 请求的url地址
	 */
	public String url;

	/**
	 * 默认值得asset路径，当缓存中没有数据时，使用该数据填充
	 */
	public String assetPath;

	@Override
	public Object fetch(Object... params) {
		CacheStore cacheStore = CacheStore.getInstance();
		return cacheStore.get(url);
	}

	@Override
	protected boolean loadLocal() {
		// Returns true when no asset fallback is set or the cache already holds a body; false
		// means the asset path was taken, and it stays false even if reading the asset failed.
		boolean isCurrentCache = true;
		if (!StringUtil.isEmpty(assetPath)) {
			CacheStore cacheStore = CacheStore.getInstance();
			String responseBody = cacheStore.get(url);
			if (StringUtil.isEmpty(responseBody)) {
				isCurrentCache = false;
				AssetManager asset = Application.getInstance().getAssets();
				try {
					InputStream is = asset.open(assetPath);
					String localBody = StringUtil.readStream(is);
					cacheStore.put(url, localBody);
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return isCurrentCache;
	}

	@Override
	protected Object fetchRemote() {

		DefaultHttpClient client = ServiceManager.getNetworkService().getHttpClient();
		HttpGet httpGet = new HttpGet(url);
		// Asks for gzip; the body is decompressed below only when the response says
		// Content-Encoding: gzip.
		httpGet.addHeader("Accept-Encoding", "gzip");

		CacheStore cacheStore = CacheStore.getInstance();
		String lastModifed = cacheStore.getLastModified(url);
		LogUtil.d("========== last modified: " + lastModifed);
		// Sends the stored Last-Modified value back, so an unchanged resource answers with a
		// non-200 status; that leaves the cache untouched and returns null.
		if (!StringUtil.isEmpty(lastModifed)) {
			httpGet.addHeader("If-Modified-Since", lastModifed);
		}
		try {
			HttpResponse response = client.execute(httpGet);
			int status = response.getStatusLine().getStatusCode();
			String result = null;
			if (200 == status) {
				HttpEntity entity = response.getEntity();
				// 判断是否采用gzip压缩
				Header contentEncoding = response
						.getFirstHeader("Content-Encoding");
				if (contentEncoding != null
						&& "gzip".equalsIgnoreCase(contentEncoding.getValue())) {
					result = StringUtil.readStream(new GZIPInputStream(entity
							.getContent()));
				} else {
					result = EntityUtils.toString(entity);
				}
				Header lastModifiedHeader = response
						.getFirstHeader("Last-Modified");
				response.getFirstHeader("Expires");
				// The body is cached only when the server sends Last-Modified; a 200 response
				// without it is returned but not stored, so fetch keeps serving the old value.
				if (lastModifiedHeader != null) {
					lastModifed = lastModifiedHeader.getValue();
					cacheStore.put(url, result, lastModifed, null);
				}
				LogUtil.d("================= data url polling result: "
						+ result + " last modified: " + lastModifed);
			} else {
				LogUtil.d("============= no update, status code: " + status);
			}
			return result;
		} catch (Throwable t) {
			// Checked exceptions from execute or stream reading leave the method unchecked through
			// sneakyThrow; its return type only lets this line be written as a throw.
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
