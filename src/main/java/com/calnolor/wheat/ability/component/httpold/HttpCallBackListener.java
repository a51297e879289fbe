/*
 * Listener for a finished request that receives either the response or an HTTP code with a
 * message.
 */
package com.calnolor.wheat.ability.component.httpold;

/*
  http回调监听
 */
public interface HttpCallBackListener<E extends InnerEvent, R extends InnerResponse> {

	void onComplete(E event, R response);

	void onError(E event, int httpCode, String msg);

}
