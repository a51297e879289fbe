package com.ralrobex.live.room.fragment

/**
 * Private to this file; the same name in LiveBroadcastIntroductionFragment.kt does not conflict.
 */
private const val ARG_PARAM1 = "LiveChatImFragment"
