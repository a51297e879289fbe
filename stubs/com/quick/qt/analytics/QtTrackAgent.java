// Stand-in for the Umeng QuickTracking analytics agent (not served by any registry): records the events, global
// properties and profile the app sends, in memory, so they can be read back; nothing is uploaded.
package com.quick.qt.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QtTrackAgent {
    /** One sent event: its name and a copy of its properties. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        Event(String name, Map<String, Object> params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    private static final Map<String, Object> GLOBALS = new LinkedHashMap<>();
    private static volatile String sUserId;
    private static volatile MobclickAgent.PageMode sPageMode;

    private QtTrackAgent() {
    }

    /**
     * The mode is only stored here and nothing reads it, unlike the QuickTracking SDK, where it
     * decides whether pages are collected automatically or by the app's own page calls.
     */
    public static void setPageCollectionMode(MobclickAgent.PageMode mode) {
        sPageMode = mode;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Map<String, Object> copy = new LinkedHashMap<>();
        synchronized (GLOBALS) {
            copy.putAll(GLOBALS);
        }
        if (params != null) {
            copy.putAll(params);
        }
        synchronized (EVENTS) {
            EVENTS.add(new Event(eventId, copy));
            if (EVENTS.size() > 500) {
                EVENTS.remove(0);
            }
        }
    }

    public static void registerGlobalProperties(Context context, Map<String, Object> params) {
        if (params != null) {
            synchronized (GLOBALS) {
                GLOBALS.putAll(params);
            }
        }
    }

    public static void unregisterGlobalProperty(Context context, String key) {
        synchronized (GLOBALS) {
            GLOBALS.remove(key);
        }
    }

    public static void clearGlobalProperties(Context context) {
        synchronized (GLOBALS) {
            GLOBALS.clear();
        }
    }

    /**
     * The body is empty in this stub, unlike the QuickTracking SDK, which saves its pending data
     * before the app kills its process.
     */
    public static void onKillProcess(Context context) {
    }

    public static void onProfileSignIn(String userId) {
        sUserId = userId;
    }

    public static void onProfileSignOff() {
        sUserId = null;
    }

    public static String getProfileUserId() {
        return sUserId;
    }

    public static Map<String, Object> getGlobalProperties() {
        synchronized (GLOBALS) {
            return new HashMap<>(GLOBALS);
        }
    }

    public static List<Event> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }
}
