/*
 * Converts between dp, sp and pixels using the context's display metrics, rounding to the nearest
 * int, and hides the soft keyboard for a view's window.
 */
package com.ralrobex.kittools.density

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * dp / px / sp 换算
 */
object DensityUtils {

    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest int: 10 dp at density 2.75 is 27.5 +
        // 0.5, giving 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    @JvmStatic
    fun sp2px(context: Context, spValue: Float): Int {
        // scaledDensity includes the user's font size setting, so sp results grow with it.
        val scale = context.resources.displayMetrics.scaledDensity
        return (spValue * scale + 0.5f).toInt()
    }

    /**
     * 收起 view 所在窗口的软键盘；view 为空时不处理
     */
    @JvmStatic
    fun closeKeyboard(view: View?) {
        if (view == null) {
            return
        }
        // as? yields null instead of throwing, and the hide call is then skipped.
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
