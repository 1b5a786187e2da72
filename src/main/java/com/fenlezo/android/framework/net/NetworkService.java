/*
 * Wraps one thread-safe DefaultHttpClient and runs fetch and send requests on a cached thread
 * pool. Each Request builds a GET or a URL-encoded POST, reads the body as UTF-8 and posts status
 * and body to the main-thread handler, where the ICallback runs. DataRequest and FileDownload use
 * getHttpClient directly on their own threads, so all of them share one connection pool.
 */
package com.fenlezo.android.framework.net;

import android.os.Handler;
import android.os.Looper;

import com.fenlezo.android.framework.util.LogUtil;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP requests in the background over one shared client; answers arrive on the main thread.
 */
public class NetworkService {

	public interface ICallback {
		/**
		 * status is the HTTP status, or 0 with a null body when the request failed.
		 */
		void onResponse(int status, String body);
	}

	/**
	 * Backed by ThreadSafeClientConnManager, so calls from many threads at once are allowed, up to
	 * 20 connections overall and 10 per route.
	 */
	private final DefaultHttpClient httpClient;

	/**
	 * Creates threads as needed and reuses idle ones, so simultaneous requests do not wait for
	 * each other.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * The main looper lets callbacks touch the UI whichever thread built the service.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public NetworkService() {
		HttpParams params = new BasicHttpParams();
		// Timeouts in milliseconds: 20 s to connect, 30 s between reads and 30 s to wait for a
		// pooled connection.
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		ConnManagerParams.setTimeout(params, 30000);
		ConnManagerParams.setMaxTotalConnections(params, 20);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(10));
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		SchemeRegistry registry = new SchemeRegistry();
		// Only http and https are registered, so a URL with another scheme fails when executed.
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}

	public DefaultHttpClient getHttpClient() {
		return httpClient;
	}

	public void fetch(String url, ICallback cb) {
		// A null form makes Request send a GET.
		executor.execute(new Request(url, null, cb));
	}

	/**
	 * POSTs params as a UTF-8 form.
	 */
	public void send(String url, Map<String, String> params, ICallback cb) {
		// A null map turns this into a GET, while an empty map posts an empty form.
		executor.execute(new Request(url, params, cb));
	}

	private class Request implements Runnable {

		private final String url;

		private final Map<String, String> form;

		private final ICallback callback;

		Request(String url, Map<String, String> form, ICallback callback) {
			this.url = url;
			this.form = form;
			this.callback = callback;
		}

		@Override
		public void run() {
			// 0 and null remain the result when anything throws before the status is read.
			int status = 0;
			String body = null;
			HttpRequestBase request = null;
			try {
				if (form == null) {
					request = new HttpGet(url);
				} else {
					HttpPost post = new HttpPost(url);
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					for (Map.Entry<String, String> entry : form.entrySet()) {
						pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
					}
					post.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					request = post;
				}
				HttpResponse response = httpClient.execute(request);
				HttpEntity entity = response.getEntity();
				// The body is read before the status, so a read failure leaves status 0; non-2xx
				// answers still reach the callback with their body.
				body = entity == null ? null : EntityUtils.toString(entity, HTTP.UTF_8);
				status = response.getStatusLine().getStatusCode();
			} catch (Exception e) {
				LogUtil.e(e);
				// Clears a body read before the failure, keeping the rule that status 0 comes with
				// a null body.
				body = null;
				if (request != null) {
					// Releases the connection back to the shared pool.
					request.abort();
				}
			}
			// Copied into finals for the anonymous Runnable.
			final int code = status;
			final String text = body;
			handler.post(new Runnable() {
				@Override
				public void run() {
					// callback must be non-null; it runs on the main thread even when the request
					// failed.
					callback.onResponse(code, text);
				}
			});
		}
	}
}
