/*
 * Runs one event through a sender on a shared fixed-size thread pool and reports the outcome to a
 * callback. startup checks the inputs, and submitTask picks the cache pool for FROM_CACHE events
 * and the core pool for all others. run then maps the sender's result or exception to onCompleted
 * or to an error code. Both pools are static, so every accessor shares them.
 */
package com.calnolor.wheat.ability.component.httpold;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.tools.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLProtocolException;

/**
 * Http请求调度-线程池
 */
@NBSInstrumented
public class PooledAccessor<E extends InnerEvent, R extends InnerResponse> implements Runnable {

	// 读取缓存数据的请求用
	public static final ThreadPoolExecutor CACHE_POOL;

	// 核心Http请求池
	public static final ThreadPoolExecutor CORE_POOL;

	static {

		// core size
		final int cpuCount = Runtime.getRuntime().availableProcessors();
		// Clamps the pool to 2 to 4 threads: 8 CPUs give min(7,4)=4, and 2 CPUs give max(2,1)=2.
		final int poolSize = Math.max(2, Math.min(cpuCount - 1, 4));

		// Core and max sizes match and the queue is unbounded, so extra tasks wait in the queue
		// and rejection comes only from a pool that has been shut down.
		CORE_POOL = new ThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		CACHE_POOL = new ThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	}

	private E event;
	private final IHttpCallback<E, R> callback;
	private IMessageSender<E, R> sender;

	public transient NBSRunnableInspect nbsHandler = null;


	public PooledAccessor(E event, IMessageSender<E, R> sender, IHttpCallback<E, R> callback) {
		nbsHandler = new NBSRunnableInspect();
		this.event = event;
		this.sender = sender;
		this.callback = callback;
	}

	/**
	 * 执行器启动
	 */
	public void startup() {
		// When any input is null, nothing is submitted and no callback fires.
		if (event == null || callback == null || sender == null) {
			Logger.w("HttpClient", "event,callback or sender is null. This request will not submitted.");
			return;
		}

		submitTask();
	}

	/**
	 * 请求任务提交
	 */
	private void submitTask() {
		ThreadPoolExecutor accessorPool = selectPool();
		Future future;
		try {
			future = accessorPool.submit(this);
			if (future.isCancelled()) {
				Logger.w("PooledAccessor", "submit task,  Future is cancelled");
			}
		} catch (RejectedExecutionException ex) {
			Logger.e("PooledAccessor", "gotoSubmit Rejected!");
			// A rejected submit is reported as error -2 on the calling thread.
			callback.onError(event, -2);
		}
	}

	private boolean isCacheRequest() {
		boolean isCacheRequest = (event.getDataFrom() == DataFromKeys.FROM_CACHE);
		return isCacheRequest;
	}

	/**
	 * 选择请求线程池
	 */
	private ThreadPoolExecutor selectPool() {
		if (isCacheRequest()) {
			return CACHE_POOL;
		}
		return CORE_POOL;
	}

	@Override
	public void run() {
		if (nbsHandler != null) {
			nbsHandler.preRunMethod();
		}
		String eventID = event.getEventID();
		try {
			R result = sender.send(event);
			// A null response is treated as a failure with code -2.
			if (result != null) {
				callback.onCompleted(event, result);
			} else {
				Logger.w("HttpClient", "Inner response null " + eventID);
				callback.onError(event, -2);
			}
		} catch (SocketTimeoutException ex) {
			Logger.e("HttpClient", "Http-TimeOutException " + eventID, ex);
			callback.onError(event, 900004);
		} catch (SSLProtocolException ex) {
			Logger.e("HttpClient", "Https-SSLProtocolException " + eventID, ex);
			callback.onError(event, 900000);
		} catch (IOException ex) {
			Logger.e("HttpClient", "Http-IOException " + eventID, ex);
			callback.onError(event, 900000);
		} catch (Exception ex) {
			Logger.e("HttpClient", "Http-Exception " + eventID, ex);
			callback.onError(event, -2);
		} catch (Throwable t) {
			Logger.e("HttpClient", "Http-Throwable " + eventID, t);
			callback.onError(event, -2);
		}
		if (nbsHandler != null) {
			nbsHandler.sufRunMethod();
		}
	}
}
