/*
 * Int codes for where an event's data comes from; InnerEvent defaults to FROM_NETWORK, and
 * FROM_CACHE selects the cache thread pool.
 */
package com.calnolor.wheat.ability.component.httpold;

/**
 * 数据来源Key
 */

public class DataFromKeys {

	public static final int FROM_CACHE = 1001;
	public static final int FROM_NETWORK = 1002;
	public static final int FORCE_NETWORK = 1003;

}
