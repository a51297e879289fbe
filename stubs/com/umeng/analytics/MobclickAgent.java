// Stand-in for the Umeng analytics agent (removed: it reports to the vendor's servers): records the signed-in profile and the events in memory, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** One recorded event: its id and a copy of its values. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> values;

        Event(String id, Map<String, Object> values) {
            this.id = id;
            this.values = values == null ? new HashMap<>() : new HashMap<>(values);
        }
    }

    /** Events in the order they were sent (readable by tests). */
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());
    public static volatile PageMode pageMode = PageMode.AUTO;
    public static volatile String profileId;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        EVENTS.add(new Event(eventId, values));
    }
}
