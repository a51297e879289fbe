/*
 * Response base with a network-origin flag, which HttpCallback sets for FROM_NETWORK events, plus
 * a cache time and a body size that are stored here without logic; subclasses decide whether the
 * response is cached.
 */
package com.calnolor.wheat.ability.component.httpold;

/*
  Http请求应答消息基类
 */

public abstract class InnerResponse {

	private boolean isFromNetWork = false;
	private long cacheTime;
	private long bodySize;

	public boolean getIsFromNetWork() {
		return isFromNetWork;
	}

	public void setIsFromNetWork(boolean fromNetWork) {
		isFromNetWork = fromNetWork;
	}

	public long getCacheTime() {
		return cacheTime;
	}

	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public long getBodySize() {
		return bodySize;
	}

	public void setBodySize(long bodySize) {
		this.bodySize = bodySize;
	}

	public abstract boolean isNeedResponseCache();
}
