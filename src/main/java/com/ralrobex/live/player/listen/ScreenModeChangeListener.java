/*
 * Tells a listener that the player has switched to the given screen mode value.
 */
package com.ralrobex.live.player.listen;

import com.ralrobex.player.widget.AliyunScreenMode;

public interface ScreenModeChangeListener {
    void onChangeToScreenMode(AliyunScreenMode mode);
}
