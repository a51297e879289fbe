/*
 * Sends HTTP requests described by an HttpRequestBaseEvent through one shared OkHttp client and
 * delivers the results to an IHttpRequestCallback. request() turns the event's params into an
 * OkHttp Request. It then either serves a fresh file-cache entry through loadFromCache or enqueues
 * the call asynchronously. Both paths meet in dispatchResponse, which picks raw-string, object or
 * list delivery from the event's target class and path. Network and parsing failures reach the
 * callback as onFailed with code 1, and network bodies that dispatch without throwing are written
 * back to the file cache when the event asks for caching.
 */
package com.calnolor.wheat.ability.component.http;

import com.alibaba.fastjson.JSONException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.calnolor.wheat.ability.component.http.cache.CacheFactory;
import com.calnolor.wheat.ability.component.http.cache.CacheHelper;
import com.calnolor.wheat.ability.component.http.cache.CacheLoader;
import com.calnolor.wheat.ability.component.http.cache.CacheOperator;
import com.calnolor.wheat.ability.component.http.cache.ICacheLoadCallback;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.GenericsUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.TimestampUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class HttpRequest {
	private static final String TAG = "HttpRequest";
	/**
	 * Shared by every request and built once in the static block below.
	 */
	private static OkHttpClient client;
	
	static {
		// Timeouts are 10 s to connect and write and 30 s to read. OkHttp's own disk cache is
		// capped at 10 MiB in the app cache dir, though request() forces the network for every
		// call.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
			.connectTimeout(10L, TimeUnit.SECONDS)
	        .writeTimeout(10L, TimeUnit.SECONDS)
	        .readTimeout(30L, TimeUnit.SECONDS)
	        .cache(new Cache(new File(AppContext.getContext().getCacheDir().toString()), 10 * 1024 * 1024))
	        .hostnameVerifier(new HostnameVerifier() {
				// Delegates to the platform's default HTTPS hostname verifier.
				@Override
				public boolean verify(String hostname, SSLSession session) {
					return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			});
		// The instanceof test always holds for this non-null Builder, so the client is always
		// produced by NBSOkHttp3Instrumentation.builderInit and build() is never reached.
		client = builder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit(builder) : builder.build();
	}
	
	private HttpRequest() {}
	
	/**
	 * Holder idiom: the JVM creates the single instance lazily and thread-safely on the first
	 * getInstance() call.
	 */
	private static class InstanceHolder {
		private static HttpRequest instance = new HttpRequest();
	}
	
	public static HttpRequest getInstance() {
		return InstanceHolder.instance;
	}
	
	/**
	 * Returns null when the response is served from the file cache, so callers must null-check
	 * before cancel(). Otherwise it returns a handle to the enqueued network call.
	 */
	public HttpCall request(final HttpRequestBaseEvent event, final IHttpRequestCallback callback) {
		String baseUrl = event.getBaseUrl();
		String serviceUrl = event.getServiceUrl();
		RequestParams requestParams = HttpRequestHelper.buildParams(event);
		// This is plain concatenation, so the event must supply any slash between the two parts.
		String originUrl = baseUrl + serviceUrl;
		if (!requestParams.getUrlParams().isEmpty()) {
			originUrl = HttpRequestHelper.appendUrlParams(originUrl, requestParams.getUrlParams());
		}
		Request.Builder requestBuilder = new Request.Builder().url(originUrl);
		if (!requestParams.getHeaders().isEmpty()) {
			HttpRequestHelper.addHeaders(requestBuilder, requestParams.getHeaders());
		}
		// FORCE_NETWORK stops OkHttp from answering from its disk cache, so cached reuse happens
		// only through the event-driven file cache below.
		requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
		String method = event.getMethod();
		Request request;
		// A non-empty JSON body takes precedence, so form params are dropped when both are set. In
		// either body branch, a missing method defaults to POST.
		if (StringUtils.isNotEmpty(requestParams.getBody())) {
			RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestParams.getBody());
			if (!StringUtils.isNotEmpty(method)) {
				method = "POST";
			}
			request = requestBuilder.method(method, body).build();
		} else if (!requestParams.getFormParams().isEmpty()) {
			FormBody.Builder formBuilder = new FormBody.Builder();
			HttpRequestHelper.addFormParams(formBuilder, requestParams.getFormParams());
			if (!StringUtils.isNotEmpty(method)) {
				method = "POST";
			}
			request = requestBuilder.method(method, formBuilder.build()).build();
		} else {
			// With no body, an explicit method is sent with a null body; otherwise OkHttp's
			// default GET is used.
			request = StringUtils.isNotEmpty(method) ? requestBuilder.method(method, null).build() : requestBuilder.build();
		}
		
		TimestampUtil.httpSend("HttpRequest," + event.getClass().getSimpleName());
		
		// The request is already built at this point, even when a cache hit means it is never
		// sent.
		if (event.isUseCache()) {
			File file = CacheFactory.getInstance().getFileCache().get(CacheHelper.getInstance().getCacheKey(event));
			if (isCacheValid(file, event)) {
				Logger.d(TAG, "try use cache");
				loadFromCache(file, event, callback);
				// On a cache hit there is no network call, so no HttpCall handle exists.
				return null;
			}
		}
		Logger.d(TAG, "try use net");
		return new HttpCall(enqueueCall(request, event, callback));
	}
	
	private Call enqueueCall(Request request, final HttpRequestBaseEvent event, final IHttpRequestCallback callback) {
		Call call = client.newCall(request);
		// These callbacks run on OkHttp's dispatcher threads, not on the caller's thread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Transport errors, including cancellation, arrive here, and every failure uses
				// code 1.
				callback.onFailed(1, e.getMessage());
			}
			
			@Override
			public void onResponse(Call call, Response response) {
				try {
					ResponseBody responseBody = response.body();
					// A non-2xx status or a missing body closes the body and throws, which lands
					// in the IOException branch with a message naming the response.
					if (!response.isSuccessful() || responseBody == null) {
						if (responseBody != null) {
							responseBody.close();
						}
						throw new IOException("Unexpected code " + response);
					}
					TimestampUtil.httpResponse("HttpRequest," + event.getClass().getSimpleName());
					String body = responseBody.string();
					// Dispatch comes first: if parsing throws, saveToCache is skipped, so a body
					// the event cannot parse is never cached.
					dispatchResponse(body, event, callback);
					saveToCache(body, event);
				} catch (ClassCastException e) {
					callback.onFailed(1, e.getMessage());
				} catch (JSONException e) {
					callback.onFailed(1, e.getMessage());
				} catch (IOException e) {
					callback.onFailed(1, e.getMessage());
				} catch (Exception e) {
					callback.onFailed(1, e.getMessage());
				}
			}
		});
		return call;
	}
	
	/**
	 * An empty body is treated as a parse error, so callers get onFailed instead of onSuccess with
	 * empty text.
	 */
	private void dispatchResponse(String responseBody, HttpRequestBaseEvent event, IHttpRequestCallback callback) throws Exception {
		if (StringUtils.isEmpty(responseBody)) {
			throw new JSONException("responseBody is null");
		}
		
		Class eventTargetClass = event.getTargetClass();
		String eventTargetPath = event.getTargetPath();
		// With neither a target class nor a target path, the raw text is delivered.
		if (eventTargetClass == null && StringUtils.isEmpty(eventTargetPath)) {
			callback.onSuccess(responseBody);
			return;
		}
		// Reached only when a subclass overrides getTargetClass to return null, because the base
		// event returns String.class.
		if (eventTargetClass == null) {
			eventTargetClass = GenericsUtils.getInterfaceT(callback, 0);
		}
		
		// A String target skips JSON parsing even when a target path is set.
		if (eventTargetClass == String.class) {
			callback.onSuccess(responseBody);
		} else {
			if (StringUtils.isEmpty(eventTargetPath)) {
				callback.onSuccess(JsonUtils.convertJsonToObject(responseBody, eventTargetClass));
			} else {
				// A path ending in "[]" selects list extraction; any other path yields a single
				// object.
				if (!event.getTargetPath().endsWith("[]")) {
					callback.onSuccess(JsonUtils.getJsonObjectFromTargetPath(responseBody, event.getTargetPath(), eventTargetClass));
				} else {
					callback.onSuccess(JsonUtils.getJsonObjectListFromTargetPath(responseBody, event.getTargetPath(), eventTargetClass));
				}
				
			}
		}
	}
	
	/**
	 * Resolves the same cache key that request() uses, so a later request with an equal key finds
	 * this file. Encryption follows the event's flag.
	 */
	private void saveToCache(String body, HttpRequestBaseEvent event) {
		if (event.isUseCache()) {
			File file = CacheFactory.getInstance().getFileCache().get(CacheHelper.getInstance().getCacheKey(event));
			CacheOperator operator = new CacheOperator(body, file, event.isNeedEncryptCache());
			operator.doSave();
		}
	}
	
	/**
	 * The cache counts as fresh only when the file exists and its age is below the event's invalid
	 * time. For example, with the 1,800,000 ms default, a file written 600,000 ms ago is valid and
	 * one written 2,000,000 ms ago is not.
	 */
	private boolean isCacheValid(File file, HttpRequestBaseEvent event) {
		boolean isValid = false;
		if (file != null && file.exists()) {
			long lastModified = file.lastModified();
			long currentTimeMillis = System.currentTimeMillis();
			long cacheInvalidTime = event.getCacheInvalidTime();
			long timeMillisSinceLastModified = currentTimeMillis - lastModified;
			Logger.d(TAG, "lastModified:" + lastModified +
				",currentTimeMillis:" + currentTimeMillis +
				",timeMillisSinceLastModified:" + timeMillisSinceLastModified +
				",cacheInvalidTime:" + cacheInvalidTime);
			// A negative invalid time disables cache reads; zero never reaches this check because
			// the getter maps it to the default.
			if (cacheInvalidTime > 0) {
				// ms
				if (timeMillisSinceLastModified < cacheInvalidTime) {
					isValid = true;
				}
			}
		}
		return isValid;
	}
	
	/**
	 * A failed cache load is reported through onFailed and does not retry over the network.
	 */
	private void loadFromCache(File file, final HttpRequestBaseEvent event, final IHttpRequestCallback callback) {
		CacheLoader loader = new CacheLoader(file, event, new ICacheLoadCallback() {
			@Override
			public void onLoaded(String body) {
				try {
					TimestampUtil.httpResponse("HttpRequest," + event.getClass().getSimpleName());
					dispatchResponse(body, event, callback);
				} catch (ClassCastException e) {
					callback.onFailed(1, e.getMessage());
				} catch (JSONException e) {
					callback.onFailed(1, e.getMessage());
				} catch (IOException e) {
					callback.onFailed(1, e.getMessage());
				} catch (Exception e) {
					callback.onFailed(1, e.getMessage());
				}
			}
			
			@Override
			public void onLoadFailed(int errorCode, String message) {
				// The loader's error code is replaced by 1, matching every other failure path.
				callback.onFailed(1, message);
			}
		});
		loader.doLoad();
	}
}
