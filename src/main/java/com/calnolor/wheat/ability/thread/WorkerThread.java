/*
 * Holds only a private log tag constant and defines no behaviour.
 */
package com.calnolor.wheat.ability.thread;

public final class WorkerThread {
    private static final String TAG = "WorkerThread";
}
