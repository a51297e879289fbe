/*
 * Single-method hook exposing closeLive; unlike its sibling listeners it does not extend
 * IVMCallback.
 */
package com.ralrobex.live.room.listen;

public interface IRoomPageListener {

    void closeLive();

}
