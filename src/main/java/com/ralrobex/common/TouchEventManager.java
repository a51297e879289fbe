/*
 * Keeps touch listeners grouped by string tag in one process-wide instance, which the holder class
 * creates on the first getInstance call.
 */
package com.ralrobex.common;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouchEventManager {
    private Map<String, List<TouchEventListener>> moveTouchListenerMap = new HashMap<>();

    private TouchEventManager() {}

    public static TouchEventManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void registerListener(String tag, TouchEventListener touchEventListener){
        // The first registration for a tag creates its list; a listener added twice is kept twice.
        if (!moveTouchListenerMap.containsKey(tag)) {
            moveTouchListenerMap.put(tag, new ArrayList<TouchEventListener>());
        }

        moveTouchListenerMap.get(tag).add(touchEventListener);
    }

    public void unRegisterListener(String tag){
        // Drops every listener under the tag at once.
        moveTouchListenerMap.remove(tag);
    }

    public List<TouchEventListener> getListener(String tag) {
        if (!moveTouchListenerMap.containsKey(tag)) {
            // An unknown tag gets a fresh empty list that is not stored, so adding to it registers
            // nothing; a known tag returns the stored list itself.
            return new ArrayList<>();
        }

        return moveTouchListenerMap.get(tag);
    }


    private static class SingletonHolder {
        public static final TouchEventManager INSTANCE = new TouchEventManager();
    }

    public interface TouchEventListener{
        boolean onTouch(MotionEvent ev);
    }
}
