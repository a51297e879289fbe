/*
 * Shows a small popup near the bottom end of the screen. onCreate picks a null-background style
 * before the dialog is built, and onCreateView inflates the commodity_dialog layout. Once the
 * dialog window exists, onStart sets its position, transparent background and animation.
 */
package com.zallemex.cn.commonlive.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.ralrobex.common.R
import com.ralrobex.kittools.density.DensityUtils

class CommodityDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogBackgroundNull)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.zallemex.cn.commonlive.R.layout.commodity_dialog, container, false)
        return view
    }

    private fun initData() {
    }

    private fun initView(view: View) {
    }

    override fun onStart() {
        super.onStart()
        // Anchor the dialog to the bottom end corner with a small offset
        val dialog = dialog
        val params = dialog?.window?.attributes
        // Offsets are 10dp and 50dp converted to pixels. With END and BOTTOM gravity they push the
        // window inward from those edges, and without a context they fall back to 0.
        params?.x = context?.let { DensityUtils.dip2px(it, 10f) } ?: 0
        params?.y = context?.let { DensityUtils.dip2px(it, 50f) } ?: 0
        params?.gravity = Gravity.END or Gravity.BOTTOM
        // Writing the attributes back makes the window apply the new position.
        dialog?.window?.attributes = params
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(com.zallemex.cn.commonlive.R.style.commodity_dialog_anim_style)
    }

}
