/*
 * Holds what HttpRequestHelper.buildParams extracts from an event: URL params, headers, form
 * fields and an optional JSON body string.
 */
package com.calnolor.wheat.ability.component.http;

import java.util.HashMap;

class RequestParams {
	/**
	 * When non-empty, request() sends this as JSON and ignores formParams.
	 */
	private String body;
	private HashMap<String, String> urlParams = new HashMap<>();
	private HashMap<String, String> headers = new HashMap<>();
	private HashMap<String, String> formParams = new HashMap<>();
	
	HashMap<String, String> getUrlParams() {
		return urlParams;
	}
	
	HashMap<String, String> getHeaders() {
		return headers;
	}
	
	HashMap<String, String> getFormParams() {
		return formParams;
	}
	
	public void setBody(String body) {
		this.body = body;
	}
	
	String getBody() {
		return body;
	}
}
