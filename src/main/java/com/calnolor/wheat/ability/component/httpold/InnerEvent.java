/*
 * Base for request events. Each instance gets a random UUID as its event ID and carries the
 * interface to call, an HTTPS flag, a data-source code and a cache flag. PooledAccessor uses the
 * data source to pick a pool, and HttpCallback uses it to flag network responses.
 */
package com.calnolor.wheat.ability.component.httpold;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.UUID;

/**
 * 接口调用的基事件类
 */

public abstract class InnerEvent {

	private String interfaceName;

	/** 接口的身份识别号；用于区分接口调用 */
	private InterfaceEnum interfaceEnum;
	private String eventId;
	private boolean https;
	/**
	 * Defaults to network, so events go to the core pool unless set to FROM_CACHE.
	 */
	private int dataFrom = DataFromKeys.FROM_NETWORK;
	private boolean needCache;

	public InnerEvent() {
		// With a null enum, getInterfaceName returns the set name or else an empty string.
		this((InterfaceEnum)null);
	}

	public InnerEvent(InterfaceEnum interfaceEnum) {
		this(interfaceEnum, false);
	}

	public InnerEvent(InterfaceEnum interfaceEnum, boolean https) {
		this.interfaceEnum = interfaceEnum;
		this.eventId = UUID.randomUUID().toString();
		this.https = https;
		this.needCache = false;
	}

	/**
	 * 优先返回设置的接口名，否则返回接口枚举的uri
	 */
	@JSONField(serialize = false)
	public String getInterfaceName() {
		// Marked not to be serialized by fastjson, so this derived name is not written as a JSON
		// field; a non-empty set name wins over the enum.
		if (StringUtils.isNotEmpty(this.interfaceName)) {
			return this.interfaceName;
		}
		// Example: with no name set and GET_SEARCH_VIDEORESULT, the result is
		// system/getVideoResult.msp.
		return getInterfaceEnum() == null ? "" : getInterfaceEnum().getUri();
	}

	public void setInterfaceName(final String interfaceName) {
		this.interfaceName = interfaceName;
	}

	/**
	 * 取得接口Event的识别号；每一个Event均保持唯一性的识别号
	 */
	public String getEventID() {
		return eventId;
	}

	public void setEventID(final String eventID) {
		this.eventId = eventID;
	}

	public boolean isHttps() {
		return https;
	}

	public void setHttps(boolean https) {
		this.https = https;
	}

	public int getDataFrom() {
		return dataFrom;
	}

	public void setDataFrom(int dataFrom) {
		this.dataFrom = dataFrom;
	}

    /**
     * 是否需要缓存
     */
	public boolean isNeedCache() {
		return needCache;
	}

	public void setNeedCache(boolean needCache) {
		this.needCache = needCache;
	}

	public InterfaceEnum getInterfaceEnum() {
		return interfaceEnum;
	}

	public void setInterfaceEnum(final InterfaceEnum interfaceEnum) {
		this.interfaceEnum = interfaceEnum;
	}

}
