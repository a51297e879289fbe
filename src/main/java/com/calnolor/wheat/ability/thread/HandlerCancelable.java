package com.calnolor.wheat.ability.thread;

import android.os.Handler;

/**
 * Cancels a runnable posted to a Handler by removing it from the queue. Once it has run, cancel has
 * no effect.
 */
final class HandlerCancelable implements Cancelable {
    private final Handler handler;
    private final Runnable runnable;
    private volatile boolean canceled;

    private HandlerCancelable(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    static HandlerCancelable wrap(Handler handler, Runnable runnable) {
        return new HandlerCancelable(handler, runnable);
    }

    @Override
    public void cancel() {
        canceled = true;
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }
}
