// Stand-in for the mPaaS logging library (not served by any registry): trace logs go to android.util.Log;
// behaviour and mPaaS events are kept in memory (last 200) so they can be read back.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LoggerFactory {
    private static final List<String> EVENTS = new ArrayList<>();
    private static final TraceLogger TRACE = new TraceLogger();
    private static final MpaasLogger MPAAS = new MpaasLogger();
    private static final BehavorLogger BEHAVOR = new BehavorLogger();

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE;
    }

    public static MpaasLogger getMpaasLogger() {
        return MPAAS;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR;
    }

    /**
     * Events are kept only in memory and never written to disk or uploaded, unlike mPaaS, which
     * writes behaviour logs to local files and reports them to its log server.
     */
    static void record(String event) {
        synchronized (EVENTS) {
            EVENTS.add(event);
            if (EVENTS.size() > 200) {
                EVENTS.remove(0);
            }
        }
    }

    public static List<String> recordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static class TraceLogger {
        public void verbose(String tag, String msg) {
            Log.v(tag, String.valueOf(msg));
        }

        public void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void info(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void warn(String tag, String msg) {
            Log.w(tag, String.valueOf(msg));
        }

        public void warn(String tag, Throwable t) {
            Log.w(tag, t);
        }

        public void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }

        public void error(String tag, Throwable t) {
            Log.e(tag, "", t);
        }

        public void error(String tag, String msg, Throwable t) {
            Log.e(tag, String.valueOf(msg), t);
        }

        public void print(String tag, String msg) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static class MpaasLogger {
        public void behavior(String event, String bizType, String version, Map<String, String> params) {
            record(bizType + ":" + event + (params == null ? "" : params.toString()));
        }
    }

    public static class BehavorLogger {
        public void click(Behavor behavor) {
            record("click:" + behavor);
        }

        public void openPage(Behavor behavor) {
            record("openPage:" + behavor);
        }

        public void event(String type, Behavor behavor) {
            record(type + ":" + behavor);
        }
    }
}
