/*
 * Handler-based callback that moves request results from the worker thread to a looper thread, the
 * main one by default. onCompleted and onError wrap the result in a Message and queue it.
 * handleMessage then unpacks the message and calls doCompleted or doError, which subclasses
 * implement and which therefore run on the looper's thread.
 */
package com.calnolor.wheat.ability.component.httpold;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

/*
  实现Http请求回调接口
 */

@NBSInstrumented
public abstract class HttpCallback<E extends InnerEvent, R extends InnerResponse> extends Handler implements IHttpCallback<E, R> {

	/**
	 * Set true by both constructors, so results are queued to the looper rather than handled on
	 * the calling thread.
	 */
	private boolean sendAsync;

	public transient NBSRunnableInspect nbsHandler = null;

	public HttpCallback() {
		super(Looper.getMainLooper());
		nbsHandler = new NBSRunnableInspect();
		sendAsync = true;
	}

	public HttpCallback(Looper looper) {
		super(looper);
		nbsHandler = new NBSRunnableInspect();
		sendAsync = true;
	}

	@Override
	public void onError(E event, int httpCode) {
		Message msg = new Message();
		// The HTTP code travels in what and the event in obj; handleMessage tells errors apart by
		// obj being a bare event, so a code of 0 still reaches doError.
		msg.what = httpCode;
		msg.obj = event;
		if (sendAsync) {
			sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}

	@Override
	public void onCompleted(E event, R s) {

		Message msg = new Message();
		msg.what = 0;
		msg.obj = new CallbackPayload<>(event, s);
		if (sendAsync) {
			sendMessage(msg);
		} else {
			handleMessage(msg);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (nbsHandler != null) {
			nbsHandler.preRunMethod();
		}
		if (msg.what == 0 && (msg.obj instanceof CallbackPayload)) {
			CallbackPayload<E, R> payload = (CallbackPayload<E, R>) msg.obj;
			// Only FROM_NETWORK marks the response as fetched from the network; FROM_CACHE and
			// FORCE_NETWORK leave the flag as it was.
			if (DataFromKeys.FROM_NETWORK == payload.event.getDataFrom()) {
				payload.response.setIsFromNetWork(true);
			}
			doCompleted(payload.event, payload.response);
		} else if (msg.obj instanceof InnerEvent) {
			doError((E) msg.obj, msg.what);
		}
		if (nbsHandler != null) {
			nbsHandler.sufRunMethod();
		}
	}

	protected abstract void doError(E event, int httpCode);

	public abstract void doCompleted(E event, R s);

	private static class CallbackPayload<E extends InnerEvent, R extends InnerResponse> {
		final E event;

		final R response;

		CallbackPayload(E event, R response) {
			this.event = event;
			this.response = response;
		}
	}
}
