/*
 * A single callback that reports an integer rate together with a long speed.
 */
package com.ralrobex.live.player.listen;

public interface IPlayStaticRateListener {
    void playRate(int rate, long speed);
}
