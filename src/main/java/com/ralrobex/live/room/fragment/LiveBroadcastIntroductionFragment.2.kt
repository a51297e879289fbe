package com.ralrobex.live.room.fragment

/**
 * File-private, so LiveChatImFragment.kt can declare its own ARG_PARAM1 without a clash.
 */
private const val ARG_PARAM1 = "LiveBroadcastIntroductionFragment"
private const val Data = "Data"
