package com.calnolor.wheat.ability.component.http;

/**
 * Result of HttpRequest.request. T is the parsed result type; when the event names no target
 * class, HttpRequest takes T from this interface's generic argument. Called on a background thread.
 */
public interface IHttpRequestCallback<T> {

	void onSuccess(T result);

	void onFailed(int errorCode, String message);
}
