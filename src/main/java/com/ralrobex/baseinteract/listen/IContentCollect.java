/*
 * Single callback that carries a message after a successful collect.
 */
package com.ralrobex.baseinteract.listen;

public interface IContentCollect {
    void onCollectSuccess(String msg);
}
