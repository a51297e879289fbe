/*
 * Endpoints, each holding a relative URI that InnerEvent falls back to for its interface name.
 */
package com.calnolor.wheat.ability.component.httpold;

/*
  Http请求接口地址
 */

public enum InterfaceEnum {

	/**
	 * 查询Video结果
	 */
	GET_SEARCH_VIDEORESULT("system/getVideoResult.msp");


	private final String uri;

	private InterfaceEnum(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return uri;
	}

}
