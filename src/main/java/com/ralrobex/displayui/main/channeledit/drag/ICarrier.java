package com.ralrobex.displayui.main.channeledit.drag;

import android.content.Context;

/**
 * What a ScrollRunner moves: it reports each step and the end, and runs the steps on the carrier's view.
 */
public interface ICarrier {

    void onMove(int startX, int startY, int newX, int newY);

    void onDone();

    boolean post(Runnable action);

    boolean removeCallbacks(Runnable action);

    Context getContext();
}
