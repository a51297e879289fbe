/*
 * Wraps an interface in a dynamic proxy that forwards each call to a settable target on a thread
 * chosen by ThreadMode. NORMAL or a null mode runs the call on the caller's thread. MAIN runs the
 * call directly when already on the main thread. Otherwise it posts a FutureTask to the main
 * thread and, for non-void methods, blocks for up to five seconds for the result. With no target
 * set, or on timeout, interruption or failure, the caller gets the return type's default value.
 * Each call logs its execution time, and MAIN calls also log how long they waited before starting.
 */
package com.calnolor.wheat.component.framework.proxy;

import android.os.Looper;
import android.os.SystemClock;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.Logger;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class ThreadDynamicProxy<T>
{
    /**
     * A call still running after 5000 ms leaves the caller with the default value. Timing out of
     * get does not cancel the task, so it still runs on the main thread.
     */
    private static final long TIMEOUT_MS = 5000;

    private static final String TAG = "ThreadDynamicProxy";

    private T proxy;

    private T target;

    private ThreadMode threadMode;

    /**
     * The handler reads target and threadMode when each call arrives, so setTarget may come after
     * getProxy is handed out. Calls made before then get default values.
     */
    public ThreadDynamicProxy(ThreadMode threadMode, Class<T> tClass)
    {
        this.threadMode = threadMode;
        proxy = CastUtils.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {tClass}, new InvocationHandler()
        {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
                return invokeByThreadMode(target, method, args, ThreadDynamicProxy.this.threadMode);
            }
        }), tClass);
    }

    public T getProxy()
    {
        return proxy;
    }

    public void setTarget(T target)
    {
        this.target = target;
    }

    private Object invokeByThreadMode(Object target, Method method, Object[] args, ThreadMode threadMode)
    {
        Logger.i(TAG, "invoke with thread mode:" + threadMode + ", method:" + method.getName());
        if (target == null)
        {
            Logger.i(TAG, "invokeByThreadMode mOrgObject is null");
            return ReflectionUtils.getDefaultValue(method.getReturnType());
        }

        if (threadMode == null || threadMode == ThreadMode.NORMAL)
        {
            return invokeAndLog(target, method, args);
        }

        if (threadMode == ThreadMode.MAIN)
        {
            return invokeOnMainThread(target, method, args);
        }

        if (threadMode == ThreadMode.SINGLE)
        {
            return invokeSingleThread(target, method, args);
        }

        return ReflectionUtils.getDefaultValue(method.getReturnType());
    }

    private Object invokeOnMainThread(Object target, Method method, Object[] args)
    {
        final String methodName = method.getName();
        // The dispatching thread and time are captured so logCost can report the queue wait. For
        // example, a call posted at 100 ms that starts at 130 ms and ends at 145 ms logs 30 ms
        // waiting and 15 ms cost.
        final long fromDispatchThreadId = Thread.currentThread().getId();
        final long fromDispatchTime = SystemClock.elapsedRealtime();

        if (isMainThread())
        {
            long invokeStart = SystemClock.elapsedRealtime();
            Object result = invokeAndLog(target, method, args);
            long executeThreadId = Thread.currentThread().getId();
            logCost(methodName, fromDispatchThreadId, executeThreadId, fromDispatchTime, invokeStart);
            return result;
        }
        else
        {
            FutureTask<Object> mainTask = new FutureTask<Object>(new Callable<Object>()
            {
                public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

                @Override
                public Object call()
                {
                    if (inspect != null) {
                        inspect.preRunMethod();
                    }

                    long invokeStart = SystemClock.elapsedRealtime();
                    Object result = invokeAndLog(target, method, args);
                    long executeThreadId = Thread.currentThread().getId();
                    logCost(methodName, fromDispatchThreadId, executeThreadId, fromDispatchTime, invokeStart);

                    if (inspect != null) {
                        inspect.sufRunMethod();
                    }
                    return result;
                }
            });

            ThreadPoolUtils.postToMain(mainTask);
            return waitForResult(mainTask, method);
        }
    }

    private Object waitForResult(FutureTask<Object> mainTask, Method method)
    {
        if (mainTask.isCancelled())
        {
            Logger.w(TAG, "invokeMethodReturn invoke submit task,  Future is cancelled");
            return ReflectionUtils.getDefaultValue(method.getReturnType());
        }

        try
        {
            Object result;
            // Void methods do not wait: the caller returns right after posting, possibly before
            // the target has run.
            if (!ReflectionUtils.isVoidMethod(method))
            {
                result = mainTask.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            }
            else
            {
                result = ReflectionUtils.getDefaultValue(method.getReturnType());
            }

            Logger.w(TAG, "invokeMethodReturn get result: " + result + ", method: " + method.getName());
            return result;
        }
        catch (InterruptedException e)
        {
            Logger.e(TAG, "invokeMethodReturn InterruptedException ", e);
            return ReflectionUtils.getDefaultValue(method.getReturnType());
        }
        catch (Exception e)
        {
            Logger.e(TAG, "invokeMethodReturn Exception ", e);
            return ReflectionUtils.getDefaultValue(method.getReturnType());
        }
    }

    private boolean isMainThread()
    {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private Object invokeAndLog(Object target, Method method, Object[] args)
    {
        long start = SystemClock.elapsedRealtime();
        Object result = ReflectionUtils.invoke(method, target, args);
        long end = SystemClock.elapsedRealtime();
        Logger.i(TAG, "Invoke " + method.getName() + " execute cost " + (end - start) + "ms");

        // A null from a non-void method is replaced by the return type's default, so a
        // primitive-returning proxy method is never handed null to unbox.
        if (!ReflectionUtils.isVoidMethod(method) && result == null)
        {
            return ReflectionUtils.getDefaultValue(method.getReturnType());
        }

        return result;
    }

    /**
     * fromInvoke minus fromDispatchTime is the queue wait. The time now minus fromInvoke is the
     * execution cost, including invokeAndLog's own logging.
     */
    private void logCost(String methodName, long fromDispatchThreadId, long toExecuteThreadId, long fromDispatchTime,
            long fromInvoke)
    {
        Logger.i(TAG,
                "Invoke " + methodName + " from " + fromDispatchThreadId + " to " + toExecuteThreadId + " waiting "
                        + (fromInvoke - fromDispatchTime) + "ms for execute! and execute cost "
                        + (SystemClock.elapsedRealtime() - fromInvoke) + "ms");
    }

    private Object invokeSingleThread(Object target, Method method, Object[] args)
    {
        return null;
    }

    /**
     * NORMAL runs on the caller's thread, MAIN on the main thread, and SINGLE is routed to
     * invokeSingleThread.
     */
    public enum ThreadMode
    {
        MAIN,

        SINGLE,

        NORMAL
    }
}
