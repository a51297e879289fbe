// Stand-in for the vivo push SDK (not served by any registry). No vivo push service exists here: the
// client keeps its aliases and topics in memory and reports success (0) to a listener.
package com.vivo.push;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushClient {
    private static PushClient sInstance;
    private final Set<String> mAliases = new LinkedHashSet<>();
    private final Set<String> mTopics = new LinkedHashSet<>();

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public synchronized void bindAlias(String alias, IPushActionListener listener) {
        mAliases.add(alias);
        done(listener);
    }

    public synchronized void unBindAlias(String alias, IPushActionListener listener) {
        mAliases.remove(alias);
        done(listener);
    }

    public synchronized void setTopic(String topic, IPushActionListener listener) {
        mTopics.add(topic);
        done(listener);
    }

    public synchronized void delTopic(String topic, IPushActionListener listener) {
        mTopics.remove(topic);
        done(listener);
    }

    public synchronized Set<String> getAliases() {
        return new LinkedHashSet<>(mAliases);
    }

    public synchronized Set<String> getTopics() {
        return new LinkedHashSet<>(mTopics);
    }

    private static void done(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(0);
        }
    }
}
