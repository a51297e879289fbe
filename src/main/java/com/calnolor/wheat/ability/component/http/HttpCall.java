/*
 * Wraps an OkHttp Call so callers can cancel it or check whether it has run or been canceled.
 */
package com.calnolor.wheat.ability.component.http;

import okhttp3.Call;

public class HttpCall {
	private Call call;
	
	HttpCall(Call call) {
		this.call = call;
	}
	
	public void cancel() {
		call.cancel();
	}
	
	public boolean isExecuted() {
		return call.isExecuted();
	}
	
	public boolean isCanceled() {
		return call.isCanceled();
	}
}
