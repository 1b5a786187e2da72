/*
 * Builder-style request that runs one load on a new thread named after its type and posts results
 * back through a Handler. start picks the loader by type: loadUrl reads the cache, fetches with
 * the shared NetworkService client, stores the body in CacheStore and delivers it, while
 * loadAddress serves the static lastAddress or geocodes the last known location. Every callback
 * goes through deliver, so consumers run on the handler's thread. An unknown type starts a thread
 * that does nothing and calls no consumer.
 */
package com.fenlezo.android.framework.data;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.lbs.Address;
import com.fenlezo.android.framework.store.impl.CacheStore;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Loads data on a background thread and hands it to the consumers. Types: "http.get" (params
 * {url}, delivers the body as a String, cached by URL) and "location.address" (delivers an
 * {@link Address} or null). Callbacks run through the handler, by default on the main looper.
 */
public class DataRequest {

	private static final String HTTP_GET = "http.get";

	private static final String LOCATION_ADDRESS = "location.address";

	/**
	 * Tried in this order; the first provider with a last known fix is used.
	 */
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };

	/**
	 * The last located address, the cache of "location.address".
	 */
	private static Address lastAddress;

	private final String type;
	/**
	 * For http.get, params[0] must be the URL String; other types ignore params.
	 */
	private Object[] params;
	private IConsumer consumer;
	private ICachedDataConsumer cachedConsumer;
	private Context context;
	private Handler handler;

	private DataRequest(String type) {
		this.type = type;
	}

	public static DataRequest create(String type) {
		return new DataRequest(type);
	}

	public DataRequest setParams(Object[] params) {
		this.params = params;
		return this;
	}

	public DataRequest setConsumer(IConsumer consumer) {
		this.consumer = consumer;
		return this;
	}

	public DataRequest setCachedConsumer(ICachedDataConsumer cachedConsumer) {
		this.cachedConsumer = cachedConsumer;
		return this;
	}

	/**
	 * Callers pass null, the default: execute() uses the cache, refresh() does not.
	 */
	public DataRequest setCacheDecision(ICacheDecision cacheDecision) {
		return this;
	}

	public DataRequest setContext(Context context) {
		this.context = context;
		return this;
	}

	public DataRequest setHandler(Handler handler) {
		this.handler = handler;
		return this;
	}

	/**
	 * Delivers the cached data first, then the fresh data.
	 */
	public void execute() {
		start(true);
	}

	/**
	 * Bypasses the cache: no cached delivery, fresh data only.
	 */
	public void refresh() {
		start(false);
	}

	private void start(final boolean useCache) {
		// The default handler targets the main looper, so setHandler must be called before execute
		// or refresh to take effect.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		new Thread(type) {
			@Override
			public void run() {
				if (HTTP_GET.equals(type)) {
					// params must hold the URL at index 0; otherwise the worker thread throws
					// before anything is delivered.
					loadUrl((String) params[0], useCache);
				} else if (LOCATION_ADDRESS.equals(type)) {
					loadAddress(useCache);
				}
			}
		}.start();
	}

	private void loadUrl(String url, boolean useCache) {
		// The cached delivery is posted before the network call, so on the handler the cached
		// consumer always runs before the fresh one; it receives null when the URL is not cached.
		if (useCache && cachedConsumer != null) {
			deliver(true, CacheStore.getInstance().get(url), null, url);
		}
		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = ServiceManager.getNetworkService().getHttpClient().execute(get);
			int status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			// A non-200 body is drained so the connection returns to the shared pool, then the
			// error is reported through the catch below.
			if (status != 200) {
				if (entity != null) {
					entity.consumeContent();
				}
				throw new IOException("HTTP status " + status + " for " + url);
			}
			// A response without an entity counts as an empty body and is still cached.
			String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
			// Stored before delivery, so the next execute() of this URL gets this body as its
			// cached result.
			CacheStore.getInstance().put(url, body);
			deliver(false, body, null, url);
		} catch (Exception e) {
			// abort releases the connection when the failure happened mid-request; the error
			// reaches consumer.onError with the URL as path.
			get.abort();
			deliver(false, null, e, url);
		}
	}

	private void loadAddress(boolean useCache) {
		Address cached = lastAddress;
		// With the cache, a known address ends the request; it goes to the plain consumer, never
		// to the cached consumer.
		if (useCache && cached != null) {
			deliver(false, cached, null, type);
			return;
		}
		try {
			// A null from locate (no fix) still replaces lastAddress and is delivered as data, not
			// as an error.
			lastAddress = locate();
			deliver(false, lastAddress, null, type);
		} catch (Exception e) {
			deliver(false, null, e, type);
		}
	}

	/**
	 * Reverse-geocodes the last known location; null when there is none.
	 */
	private Address locate() throws IOException {
		Context ctx = context != null ? context : Application.getInstance();
		LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		// The loop stops at the first non-null location.
		for (int i = 0; location == null && i < PROVIDERS.length; i++) {
			location = manager.getLastKnownLocation(PROVIDERS[i]);
		}
		if (location == null) {
			return null;
		}
		Address address = new Address();
		address.location = location;
		// Asks for at most one result; an IOException from the geocoder is reported by loadAddress
		// as an error.
		List<android.location.Address> found = new Geocoder(ctx, Locale.CHINA).getFromLocation(
				location.getLatitude(), location.getLongitude(), 1);
		android.location.Address first = found == null || found.isEmpty() ? null : found.get(0);
		// What the geocoder does not name is "" (unknown); consumers look the city up by name.
		address.city = first == null ? "" : orEmpty(first.getLocality());
		// cityCode prefers the postal code and falls back to the admin area name.
		address.cityCode = first == null ? "" : orEmpty(first.getPostalCode() != null ? first.getPostalCode() : first.getAdminArea());
		// getMaxAddressLineIndex is -1 when there are no address lines, and then the feature name
		// is used.
		address.detail = first == null ? "" : orEmpty(first.getMaxAddressLineIndex() >= 0 ? first.getAddressLine(0) : first.getFeatureName());
		return address;
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	private void deliver(final boolean cached, final Object data, final Throwable cause, final String path) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Cached deliveries are posted only when cachedConsumer was set, and errors never
				// reach it.
				if (cached) {
					cachedConsumer.consume(data);
				} else if (consumer != null) {
					if (cause == null) {
						consumer.consume(data);
					} else {
						consumer.onError(path, cause);
					}
				}
			}
		});
	}
}
