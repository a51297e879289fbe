/*
 * Base for issuing one kind of request. send records the event ID, wraps a fresh InnerHttpCallback
 * in a PooledAccessor supplied by the subclass, and starts it. The callback then forwards results
 * to the subclass's doCompleted or doError unless isCancel is set.
 */
package com.calnolor.wheat.ability.component.httpold;

import com.calnolor.wheat.ability.tools.Logger;

/*
  基础Http请求
 */

public abstract class InnerBaseRequest<E extends InnerEvent, R extends InnerResponse> {

	/**
	 * Volatile because the callbacks read it on the looper thread, which may differ from the
	 * thread that writes it; each send clears it, and one flag covers every request this instance
	 * makes.
	 */
	protected volatile boolean isCancel = false;

	protected String mLastRequestId;

	protected void send(E event) {
		if (event == null) {
			Logger.w(getLogTag(), "event is null.");
			return;
		}
		isCancel = false;
		dispatchEvent(event);
	}

	private void dispatchEvent(E event) {
		mLastRequestId = event.getEventID();

		// submit this accessor
		preparePooledAccessor(new InnerHttpCallback(), event).startup();
	}

	protected abstract PooledAccessor preparePooledAccessor(InnerHttpCallback callback, E event);

	protected abstract String getLogTag();

	public class InnerHttpCallback extends HttpCallback<E, R> {

		@Override
		protected void doError(E event, int httpCode) {
			Logger.w(getLogTag(), "doError,errorCode is :" + httpCode);
			if (isCancel) {
				Logger.i(getLogTag(), " doError is cancel");
				return;
			} 
			InnerBaseRequest.this.doError(event, httpCode);
		}

		@Override
		public void doCompleted(E event, R s) {
			Logger.i(getLogTag(), "doCompleted with response");
			if (isCancel) {
				Logger.i(getLogTag(), " doCompleted is cancel");
				return;
			}
			InnerBaseRequest.this.doCompleted(event, s);
		}
	}

	protected abstract void doError(E event, int errorCode);

	protected abstract void doCompleted(E event, R s);
}
