/*
 * Declares a fragment built on BaseFragment that overrides the log tag, layout resource and view
 * setup hooks.
 */
package com.ralrobex.live.room.fragment

import android.view.View

import com.ralrobex.common.base.BaseFragment

class LiveListFragment : BaseFragment() {
    override fun getLogTag(): String {
        TODO("Not yet implemented")
    }

    override fun getLayout(): Int {
        TODO("Not yet implemented")
    }

    override fun initView(rootView: View) {
        TODO("Not yet implemented")
    }
}
