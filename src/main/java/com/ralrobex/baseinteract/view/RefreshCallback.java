/*
 * Hook that BottomInterActionView calls before handling like, collect or share taps.
 */
package com.ralrobex.baseinteract.view;

public interface RefreshCallback {
    void getRefreshNum();
}
