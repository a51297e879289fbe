/*
 * Base for request descriptions: subclasses supply the URL parts, and the setters control the HTTP
 * method, file caching, cache lifetime and cache encryption.
 */
package com.calnolor.wheat.ability.component.http;

import com.alibaba.fastjson.annotation.JSONType;

/**
 * fastjson skips useCache and cacheInvalidTime when serializing the event, while needEncryptCache
 * and method are still serialized.
 */
@JSONType(ignores = {"useCache", "cacheInvalidTime"})
public abstract class HttpRequestBaseEvent {
	private static final long DEFAULT_CACHE_INVALID_TIME = 30 * 60 * 1000;
	private boolean needEncryptCache;		// cache encrypt or not
	private boolean useCache;				// use cache or not
	private long cacheInvalidTime;			// ms
	private String method;					// null:auto, GET, POST, etc
	
	public abstract String getBaseUrl();
	public abstract String getServiceUrl();
	
	// The default String.class makes dispatch deliver the raw body; override it to get parsed
	// objects.
	protected Class getTargetClass() {
		return String.class;
	}
	
	protected String getTargetPath() {
		return null;
	}
	
	public boolean isUseCache() {
		return useCache;
	}
	
	public boolean isNeedEncryptCache() {
		return needEncryptCache;
	}
	
	public void setNeedEncryptCache(boolean needEncryptCache) {
		this.needEncryptCache = needEncryptCache;
	}
	
	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}
	
	public void setCacheInvalidTime(long ms) {
		this.cacheInvalidTime = ms;
	}
	
	public long getCacheInvalidTime() {
		// An unset or zero value means 30 minutes, which is 1,800,000 ms.
		return cacheInvalidTime == 0 ? DEFAULT_CACHE_INVALID_TIME : cacheInvalidTime;
	}
	
	public String getMethod() {
		return method;
	}
	
	public void setMethod(String method) {
		this.method = method;
	}
}
