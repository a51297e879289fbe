/*
 * Three fixed values; declaration order gives them ordinals 0, 1 and 2.
 */
package com.ralrobex.live.utils;

public enum InteractLiveIntent {
    INTENT_FINISH,
    INTENT_STOP_PULL,
    INTENT_STOP_PUSH
}
