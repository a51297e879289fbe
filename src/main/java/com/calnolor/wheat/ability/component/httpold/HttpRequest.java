/*
 * Holds an OkHttp Request passed in at construction and hands it back through getRequest.
 */
package com.calnolor.wheat.ability.component.httpold;

import okhttp3.Request;

/**
 * 处理Http请求
 */

public class HttpRequest {

	private Request request = null;

	public Request getRequest() {
		return request;
	}

	public HttpRequest(Request request) {
		this.request = request;
	}

	public String getCacheKey(){
		return "";
	}



	public void setRequest(Request request) {
	}

}
