/*
 * Turns callback interfaces into lifecycle-aware channels. observe hands back a dynamic proxy of
 * the callback interface, and each call on that proxy is recorded as an InvokeRecord and set on a
 * private MutableLiveData. A CallbackObserver on that LiveData replays the record by reflection on
 * the real callback while the owner is active. observeRepeat attaches more callbacks to the
 * LiveData behind an existing proxy, so one call fans out to all of them. Callbacks extending
 * LiveDataWrapper are bound so they can detach themselves.
 */
package com.calnolor.wheat.component.framework.mvvm.vm;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.ReflectionUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BaseViewModel extends ViewModel implements IVMObserverToCallback
{

    private static final String TAG = "BaseViewModel";

    /**
     * The proxy also implements LiveDataProvider so observeRepeat can pull the LiveData back out
     * of it. LiveData keeps only its latest value, so calls made while the owner is inactive reach
     * the callback as just the last one once it becomes active.
     */
    @Override
    public <T extends IVMCallback> T observe(LifecycleOwner owner, T callback, Class<T> clazz)
    {
        MutableLiveData<InvokeRecord> liveData = new MutableLiveData<>();
        Object virtualProxy = Proxy.newProxyInstance(callback.getClass().getClassLoader(),
                new Class[] {clazz, LiveDataProvider.class},
                new LiveDataInvocationHandler(liveData));
        CallbackObserver<T> observer = new CallbackObserver<T>(callback);
        liveData.observe(owner, observer);

        if (callback instanceof LiveDataWrapper)
        {
            ((LiveDataWrapper) callback).bind(liveData, observer);
        }

        return CastUtils.cast(virtualProxy, clazz);
    }

    /**
     * register must be a proxy returned by observe, whose handler answers getLiveDataAvoidTheSame
     * with its LiveData. A plain callback, or a handler holding no LiveData, gives false and
     * attaches nothing.
     */
    @Override
    public <T extends IVMCallback> boolean observeRepeat(LifecycleOwner owner, T callback, T register)
    {
        if (register instanceof LiveDataProvider)
        {
            MutableLiveData<InvokeRecord> liveData = ((LiveDataProvider) register).getLiveDataAvoidTheSame();
            if (liveData == null)
            {
                return false;
            }

            CallbackObserver<T> observer = new CallbackObserver<T>(callback);
            liveData.observe(owner, observer);

            if (callback instanceof LiveDataWrapper)
            {
                ((LiveDataWrapper) callback).bind(liveData, observer);
            }
            return true;
        }

        return false;
    }

    /**
     * Binding first means a LiveDataWrapper's removeObserver later targets exactly this LiveData
     * and observer pair.
     */
    protected <T> void observe(LifecycleOwner owner, MutableLiveData<T> liveData, Observer<T> observer)
    {
        if (observer instanceof LiveDataWrapper)
        {
            ((LiveDataWrapper) observer).bind(liveData, observer);
        }

        liveData.observe(owner, observer);
    }

    interface LiveDataProvider
    {
        // Answered by the invocation handler with its LiveData, matched by this method's name
        MutableLiveData<InvokeRecord> getLiveDataAvoidTheSame();
    }

    /**
     * One proxied call: the interface Method and the argument array the proxy received, which is
     * null for a method with no arguments.
     */
    static class InvokeRecord
    {
        private Method method;

        private Object[] args;

        public Method getMethod()
        {
            return method;
        }

        public void setMethod(Method method)
        {
            this.method = method;
        }

        public Object[] getArgs()
        {
            return args;
        }

        public void setArgs(Object[] args)
        {
            this.args = args;
        }
    }

    /**
     * The Observer is raw so it can sit on the LiveData of InvokeRecord whatever T is. Replaying
     * works because the recorded Method belongs to the interface that callback implements.
     */
    private static class CallbackObserver<T> implements Observer
    {
        private T callback;

        @Override
        public void onChanged(Object object)
        {
            InvokeRecord invokeRecord = (InvokeRecord) object;
            dispatch(invokeRecord);
        }

        CallbackObserver(T callback)
        {
            this.callback = callback;
        }

        public void dispatch(InvokeRecord invokeRecord)
        {
            if (invokeRecord == null)
            {
                return;
            }

            ReflectionUtils.invoke(invokeRecord.getMethod(), callback, invokeRecord.getArgs());
        }
    }

    private static class LiveDataInvocationHandler implements InvocationHandler
    {
        private MutableLiveData<InvokeRecord> liveData;

        LiveDataInvocationHandler(MutableLiveData<InvokeRecord> liveData)
        {
            this.liveData = liveData;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            // Only equals, hashCode and toString reach a proxy handler from Object. They are
            // answered on proxy identity, so they never become records sent to callbacks. The
            // final return serves toString.
            if (method.getDeclaringClass() == Object.class)
            {
                String name = method.getName();
                if ("equals".equals(name))
                {
                    return proxy == args[0];
                }
                if ("hashCode".equals(name))
                {
                    return System.identityHashCode(proxy);
                }
                return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }

            if (liveData == null)
            {
                return ReflectionUtils.getDefaultValue(method.getReturnType());
            }

            // The method is matched by name alone, so a callback interface method with this name
            // would also get the LiveData instead of being dispatched.
            if (isAvoidTheSameCall(method))
            {
                return liveData;
            }

            InvokeRecord invokeRecord = new InvokeRecord();
            invokeRecord.setMethod(method);
            invokeRecord.setArgs(args);
            // setValue must run on the main thread. There, active observers run inside this call.
            // From other threads, each record gets its own setValue through a posted runnable.
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                liveData.setValue(invokeRecord);
            }
            else
            {
                ThreadPoolUtils.postToMain(new PostValueRunnable(invokeRecord));
            }

            // The caller never gets a result back, since every proxied call returns null or a
            // primitive's default value.
            return ReflectionUtils.getDefaultValue(method.getReturnType());
        }

        private boolean isAvoidTheSameCall(Method method)
        {
            if (method == null)
            {
                return false;
            }

            final String targetMethodName = "getLiveDataAvoidTheSame";

            return targetMethodName.equals(method.getName());
        }

        @NBSInstrumented
        private class PostValueRunnable implements Runnable
        {
            public transient NBSRunnableInspect inspect = new NBSRunnableInspect();

            InvokeRecord info;

            PostValueRunnable(InvokeRecord info)
            {
                this.info = info;
            }

            @Override
            public void run()
            {
                // Runs on the main thread and writes to the enclosing handler's LiveData, with the
                // inspect hooks bracketing the work.
                if (inspect != null) {
                    inspect.preRunMethod();
                }

                liveData.setValue(info);

                if (inspect != null) {
                    inspect.sufRunMethod();
                }
            }
        }
    }
}
