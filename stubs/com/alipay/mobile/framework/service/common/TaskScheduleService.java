// Stand-in for the mPaaS framework (not served by any registry): executors by schedule type.
package com.alipay.mobile.framework.service.common;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskScheduleService {
    public enum ScheduleType { URGENT, NORMAL, IO, RPC, MMS_HTTP, MMS_DJANGO, ORDERED }

    private final Map<ScheduleType, ThreadPoolExecutor> mExecutors = new EnumMap<>(ScheduleType.class);

    public synchronized ThreadPoolExecutor acquireExecutor(ScheduleType type) {
        ThreadPoolExecutor e = mExecutors.get(type);
        if (e == null) {
            final String name = "mpaas-" + type.name().toLowerCase();
            // Every schedule type gets the same pool of two daemon threads here, ORDERED included,
            // so ORDERED tasks can run two at a time, unlike mPaaS, which runs ORDERED tasks one
            // after another.
            e = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            });
            e.allowCoreThreadTimeOut(true);
            mExecutors.put(type, e);
        }
        return e;
    }
}
