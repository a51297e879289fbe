/*
 * Supplies the live room's ViewPager2 pages, one per tab title: the first page is the broadcast
 * introduction and the rest are chat pages, each given its tab title and the room info.
 */
package com.ralrobex.live.room.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean

/**
 * 直播间 - viewpager
 */
class ViewPagerAdapter(
    fa: FragmentActivity,
    private val tabs: ArrayList<String>,
    private val getLiveRoomListInforBean: GetLiveRoomListInforBean
) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0 is the introduction; any other position, even beyond 1, builds a
        // LiveChatImFragment.
        return when (position) {
            0 -> {
                LiveBroadcastIntroductionFragment.newInstance(tabs[position], getLiveRoomListInforBean)
            }
            else -> {
                LiveChatImFragment.newInstance(tabs[position], getLiveRoomListInforBean)
            }
        }
    }
}
