/*
 * Declares a strategy that turns a chat message model into an optional image span. Also provides a
 * helper that renders an unattached View into a Bitmap at its natural size.
 */
package com.zallemex.cn.commonlive.tool

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.style.ImageSpan
import android.view.View
import android.widget.TextView
import com.zallemex.cn.commonlive.model.LiveMessageIntrinsicModel

/**
 * 图片 span 策略（等级、称号、勋章、头像）
 */
interface LiveMessageImageSpanStrategy {
    /**
     * @return 该消息的图片 span，没有则返回 null
     */
    fun imageSpan(model: LiveMessageIntrinsicModel, tagTextView: TextView): ImageSpan?
}

/**
 * 把一个未挂到窗口上的 View 量好尺寸后画成 Bitmap（标签 -> 图片）
 */
fun convertViewToBitmap(view: View): Bitmap? {
    return try {
        // UNSPECIFIED in both directions lets the view choose its own size.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        val width = view.measuredWidth
        val height = view.measuredHeight
        // A zero or negative size returns null, because a bitmap needs positive dimensions.
        if (width <= 0 || height <= 0) return null
        // Layout must follow measure so that the view and its children have positions before
        // drawing.
        view.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        bitmap
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
