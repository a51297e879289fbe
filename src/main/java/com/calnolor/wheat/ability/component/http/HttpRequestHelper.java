/*
 * Turns an event into request parts and adds those parts to OkHttp builders. buildParams
 * serializes the event and drops its routing fields. It puts the rest in the query for GET or an
 * empty method, or in a JSON body otherwise. appendUrlParams then encodes the query onto the URL.
 * The header and form helpers copy only entries whose key and value are both non-null.
 */
package com.calnolor.wheat.ability.component.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Builds the request parts of an event. The event's own fields (serialized by fastjson, which
 * leaves out the cache settings) are its parameters: query parameters for GET (or no method),
 * a JSON body for any other method.
 */
final class HttpRequestHelper {

	/**
	 * These keys describe where and how to send the request. They are removed so they never go out
	 * as parameters.
	 */
	private static final String[] OWN_KEYS = {"baseUrl", "serviceUrl", "method", "needEncryptCache"};

	private HttpRequestHelper() {}

	static RequestParams buildParams(HttpRequestBaseEvent event) {
		RequestParams params = new RequestParams();
		JSONObject fields = (JSONObject) JSON.toJSON(event);
		// A null result yields empty params with no query entries and no body.
		if (fields == null) {
			return params;
		}
		for (String key : OWN_KEYS) {
			fields.remove(key);
		}
		String method = event.getMethod();
		// The method check ignores case, so "get" counts as GET. Null field values are skipped
		// rather than sent as the text "null".
		if (StringUtils.isEmpty(method) || "GET".equalsIgnoreCase(method)) {
			for (Map.Entry<String, Object> entry : fields.entrySet()) {
				if (entry.getValue() != null) {
					params.getUrlParams().put(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		} else if (!fields.isEmpty()) {
			// A non-GET event with no remaining fields gets no body from this method.
			params.setBody(fields.toJSONString());
		}
		return params;
	}

	static String appendUrlParams(String url, Map<String, String> urlParams) {
		StringBuilder sb = new StringBuilder(url);
		// Existing query decides the first separator. For example, "a?x=1" plus {k:"v w"} gives
		// "a?x=1&k=v+w", while "a" gives "a?k=v+w".
		boolean hasQuery = url.contains("?");
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			sb.append(hasQuery ? '&' : '?');
			hasQuery = true;
			sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
		}
		return sb.toString();
	}

	static void addHeaders(Request.Builder builder, Map<String, String> headers) {
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			if (entry.getKey() != null && entry.getValue() != null) {
				builder.addHeader(entry.getKey(), entry.getValue());
			}
		}
	}

	static void addFormParams(FormBody.Builder builder, Map<String, String> formParams) {
		for (Map.Entry<String, String> entry : formParams.entrySet()) {
			if (entry.getKey() != null && entry.getValue() != null) {
				builder.add(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * A null value is encoded as an empty string. If UTF-8 were unsupported, the raw value would
	 * be returned unencoded.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
