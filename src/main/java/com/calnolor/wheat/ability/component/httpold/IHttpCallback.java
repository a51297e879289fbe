/*
 * Result callback invoked from PooledAccessor's worker thread with a response or an error code.
 */
package com.calnolor.wheat.ability.component.httpold;

/*
  Http请求回调
 */

public interface IHttpCallback<E extends InnerEvent, R extends InnerResponse> {

	void onError(E event, int httpCode);

	void onCompleted(E vent, R s);
}
